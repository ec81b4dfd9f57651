/*
 * Custom LinearLayout that hosts one video tile: an OpenGL surface, a progress view, a count-down
 * label and plus and refresh buttons, with different views used for phone and Table, chosen by
 * AppUtil.isTable. The state methods loadingRefresh, playRefresh and both stopRefresh overloads
 * switch the visibility of those views, bind the surface when dvrId and channel are not -1, and
 * leave it paused; draw resumes it and renders a frame. isPause records whether onPause was the
 * last call made to the surface, so onPause and onResume are never issued twice in a row, and
 * isShowProgressBar records whether the progress view is attached. setBgWidthHeight sizes the
 * background for popup or embedded display.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customwidget.autotextview.FitTextView;
import com.talranex.client.util.AppUtil;

public class VideoViewer extends LinearLayout {
    private static final String TAG = VideoViewer.class
            .getSimpleName();

    /**
     * Kept from construction and used only to build the count-down timer.
     */
    private Context mContext;

    /**
     * for access video UI component
     */
    private CustomLinearLayout videoSelectBg;
    /**
     * Inflated detached in the constructor, from a different layout for phone and Table, and
     * attached or detached only by addProgress and removeProgress.
     */
    private LinearLayout loadingProgressBar = null;
    /**
     * Starts GONE with a transparent background; it is never null after construction, so the
     * unguarded onPause calls below rely on the layout containing video_view.
     */
    private OpenGLSurfaceView mGLView = null;
    private ButtonIcon mLiveRefreshBtn;
    private FitTextView mCountTimer;
    private CustomCountDownTimer mCountDownTimer;

    /**
     * inLayoutParam fills the parent and is used when the viewer is embedded; outLayoutParam is
     * rewritten with explicit sizes for popup display.
     */
    private LinearLayout.LayoutParams inLayoutParam = null;
    private LinearLayout.LayoutParams outLayoutParam = null;

    /**
     * True exactly while loadingProgressBar is attached through addProgress.
     */
    private boolean isShowProgressBar = false;
    private boolean isPause = false;

    //For DialogFragment
    private LinearLayout showLivePlusLayout = null;
    /**
     * Set only in the Table branch; match-parent params used when the progress view is added to
     * videoSelectBg.
     */
    private ViewGroup.LayoutParams loadingProgressBarLayoutParam = null;

    //For Table DialogFragment
    private LinearLayout viewBackgroundLayout = null;
    private String mChannlInfo = "";
    private String mStreamType = "";

    /*=====================================================================>*
   Constructors
  *======================================================================>*/
    public VideoViewer(Context context) {
        this(context, null);
    }

    public VideoViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true places the layout's views under this LinearLayout, so
        // the findViewById calls below search them.
        inflater.inflate(R.layout.videoviewer, this, true);

        outLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        videoSelectBg = (CustomLinearLayout) findViewById(R.id.video_select_bg);
        mGLView = (OpenGLSurfaceView) findViewById(R.id.video_view);
        mGLView.setBackgroundResource(R.color.transparent);
        mGLView.setVisibility(GONE);
        mLiveRefreshBtn = (ButtonIcon) findViewById(R.id.live_refresh_btn);

        mCountTimer = (FitTextView) findViewById(R.id.count_timer);
        // 1000 * 60 * 10 + 100 evaluates to 600100; the timer is given mCountTimer as the view to
        // write its text into.
        mCountDownTimer = new CustomCountDownTimer(mContext, 1000 * 60 * 10 + 100);
        mCountDownTimer.setCountDownText(mCountTimer);

        //Phone
        if (!AppUtil.isTable) {
            // On phone the progress view goes into showLivePlusLayout and the plus button starts
            // visible. mLivePlusImageBtn and showLivePlusLayout stay null on Table, and
            // viewBackgroundLayout stays null on phone, so every later method must branch on the
            // same flag.
            mLivePlusImageBtn = (ButtonIcon) findViewById(R.id.live_plus_btn);
            showLivePlusLayout = (LinearLayout) findViewById(R.id.show_live_plus_btn);
            loadingProgressBar = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.progress,null);

            //For dialogFragment progressbar
            showLivePlusLayout.setVisibility(VISIBLE);
            mLivePlusImageBtn.setVisibility(VISIBLE);
            mLiveRefreshBtn.setVisibility(GONE);
        }
        //table
        else {
            viewBackgroundLayout = (LinearLayout) findViewById(R.id.videoview_bg);
            loadingProgressBar = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.circle_progress,null);
            loadingProgressBarLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mLiveRefreshBtn.setVisibility(GONE);
        }
    }

    /**
     * With isPopup the single shared outLayoutParam gets the given width and height, so each popup
     * call overwrites the previous size; otherwise the match-parent inLayoutParam is applied and
     * width and height are ignored. Phone resizes videoSelectBg, Table resizes
     * viewBackgroundLayout; for example (640, 360, true) on phone gives videoSelectBg a 640 by 360
     * size.
     */
    public void setBgWidthHeight(int width, int height, boolean isPopup) {
        if (isPopup) {
            outLayoutParam.width = width;
            outLayoutParam.height = height;
            //Phone
            if (!AppUtil.isTable) {
                videoSelectBg.setLayoutParams(outLayoutParam);
            }
            //Table
            else {
                viewBackgroundLayout.setLayoutParams(outLayoutParam);
            }
        } else {
            //Phone
            if (!AppUtil.isTable) {
                videoSelectBg.setLayoutParams(inLayoutParam);
            }
            //Table
            else {
                viewBackgroundLayout.setLayoutParams(inLayoutParam);
            }
        }
    }

    // for UI videoViewer
    public void setBgColor(boolean isDefaultBGColor) {
        // The default colour means not selected, so true maps to setSelect(false) and false to
        // setSelect(true).
        if (isDefaultBGColor) {
            videoSelectBg.setSelect(false);
        } else {
            videoSelectBg.setSelect(true);
        }
    }

    /**
     * Shows the surface and resumes it first if paused, keeping isPause accurate, then sets the
     * clear flag and the device and channel to render. Callers that want the surface paused call
     * onPause afterwards.
     */
    private void setGLSurfaceView(int dvrId, int channel, boolean isClean) {
        if (mGLView != null) {
            mGLView.setVisibility(VISIBLE);
            if (isPause) {
                isPause = false;
                mGLView.onResume();
            }
            mGLView.setClearFlag(isClean);
            mGLView.setRenderDevice(dvrId, channel);
        }
    }

    public boolean isShowProgressBar() {
        return isShowProgressBar;
    }

    private void addProgress() {
        // The parent check makes a second call while shown a no-op; ViewGroup.addView throws
        // IllegalStateException for a child that already has a parent.
        if (loadingProgressBar != null && loadingProgressBar.getParent() == null) {
            //Phone
            if(!AppUtil.isTable) {
                showLivePlusLayout.addView(loadingProgressBar);
            }
            //Table
            else {
                videoSelectBg.addView(loadingProgressBar,loadingProgressBarLayoutParam);
            }
            isShowProgressBar = true;
        }
    }

    private void removeProgress() {
        // Mirrors addProgress: it removes only when attached, from the container chosen by the
        // same flag, so repeated calls keep isShowProgressBar false.
        if (loadingProgressBar != null && loadingProgressBar.getParent() != null) {
            //Phone
            if(!AppUtil.isTable) {
                showLivePlusLayout.removeView(loadingProgressBar);
            }
            //Table
            else {
                videoSelectBg.removeView(loadingProgressBar);
            }
            isShowProgressBar = false;
        }
    }

    /**
     * Assigned only in the phone branch and null on Table; VideoViewerLayout reads its tag when
     * the operation button is clicked.
     */
    private ButtonIcon mLivePlusImageBtn;

    public ButtonIcon getmLivePlusImageBtn() {
        return mLivePlusImageBtn;
    }

    public LinearLayout getShowLivePlusLayout() {
        return showLivePlusLayout;
    }

    public ButtonIcon getmLiveRefreshBtn() {
        return mLiveRefreshBtn;
    }

    /*=====================================================================>*
   Public Methods
  *======================================================================>*/

    /**
     * Shows the loading state: resets the background, pauses rendering
     * and displays the progress indicator.
     */
    public void loadingRefresh(int dvrId, int channel, String channelInfo, boolean isFromDragOpenStream) {
        // Resets the background to the embedded match-parent size and clears the timer text before
        // binding the surface.
        videoSelectBg.setBGColor(false);
        setBgWidthHeight(0, 0, false);
        //Phone
        if(!AppUtil.isTable) {
            mLiveRefreshBtn.setVisibility(View.GONE);
            mLivePlusImageBtn.setVisibility(View.GONE);
            showLivePlusLayout.setVisibility(View.VISIBLE);
            mCountTimer.setText("");
        }
        //Table
        else {
            mLiveRefreshBtn.setVisibility(View.GONE);
            mCountTimer.setText("");
            mCountTimer.setVisibility(View.VISIBLE);
        }

        // A -1 for either id skips binding, so the surface keeps its previous device and clear
        // flag.
        if(dvrId != -1 && channel != -1) {
            setGLSurfaceView(dvrId, channel, true);
        }
        // setGLSurfaceView has just resumed the surface, so this check pauses it again: the
        // surface ends bound, flagged to clear, and paused while loading.
        if (!isPause) {
            isPause = true;
            mGLView.onPause();
        }

        // A stream opened by dragging keeps the paused surface visible; any other load hides it.
        if(isFromDragOpenStream)
            mGLView.setVisibility(VISIBLE);
        else
            mGLView.setVisibility(View.GONE);

        addProgress();
    }

    /**
     * Binds without clearing (isClean false), then leaves the surface paused and hidden and
     * removes the progress view; frames appear only after draw() resumes it.
     */
    public void playRefresh(int dvrId, int channel, String channelInfo) {
        videoSelectBg.setBGColor(false);
        //Phone
        if(!AppUtil.isTable) {
            showLivePlusLayout.setVisibility(View.GONE);
            mCountTimer.setVisibility(View.VISIBLE);
        }
        //Table
        else {
            mCountTimer.setVisibility(View.VISIBLE);
            mLiveRefreshBtn.setVisibility(View.GONE);
        }

        if(dvrId != -1 && channel != -1) {
            setGLSurfaceView(dvrId, channel, false);
        }
        if (!isPause) {
            isPause = true;
            mGLView.onPause();
        }
        mGLView.setVisibility(View.GONE);
        removeProgress();
    }

    /**
     * Binds with clearing, removes the progress view, pauses and hides the surface and the timer.
     * isRelayMode chooses the refresh button over the plus button on phone; on Table it only
     * decides whether the refresh button shows.
     */
    public void stopRefresh(int dvrId, int channel, boolean isRelayMode)
    {
        videoSelectBg.setBGColor(false);

        if(dvrId != -1 && channel != -1) {
            setGLSurfaceView(dvrId, channel, true);
        }

        removeProgress();
        if (!isPause) {
            isPause = true;
            mGLView.onPause();
        }
        mGLView.setVisibility(View.GONE);

        //Phone
        if(!AppUtil.isTable) {
            showLivePlusLayout.setVisibility(View.VISIBLE);
            mCountTimer.setVisibility(View.GONE);

            if (isRelayMode)
            {
                mLivePlusImageBtn.setVisibility(View.GONE);
                mLiveRefreshBtn.setVisibility(View.VISIBLE);
            }
            else
            {
                mLivePlusImageBtn.setVisibility(View.VISIBLE);
                mLiveRefreshBtn.setVisibility(View.GONE);
            }
        }
        //Table
        else {
            if (isRelayMode)
                mLiveRefreshBtn.setVisibility(View.VISIBLE);
            else
                mLiveRefreshBtn.setVisibility(View.GONE);

            mCountTimer.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the progress view, shows and resumes the surface if paused, and renders one frame
     * through DrawFrame; VideoViewerLayout calls it only while this viewer is attached.
     */
    public void draw() {
        videoSelectBg.setBGColor(false);
        removeProgress();
        if (mGLView != null) {
            mGLView.setVisibility(VISIBLE);
            if (isPause) {
                isPause = false;
                mGLView.onResume();
            }
            mGLView.DrawFrame();
        }
    }

    public OpenGLSurfaceView getGLView() {
        return mGLView;
    }

    /*=====================================================================>*
   Getters / Setters
  *======================================================================>*/
    public FitTextView getmCountTimer() {
        return mCountTimer;
    }

    /**
     * Only replaces the reference held here; this method does not call setCountDownText on the new
     * timer.
     */
    public void setmCountDownTimer(CustomCountDownTimer mCountDownTimer) {
        this.mCountDownTimer = mCountDownTimer;
    }

    public CountDownTimer getmCountDownTimer() {
        return mCountDownTimer;
    }

    /**
     * Same surface handling as the three-argument overload, but the refresh button is always
     * hidden and on phone the plus button is shown, as in the non-relay case.
     */
    public void stopRefresh(int dvrId, int channel)
    {
        videoSelectBg.setBGColor(false);

        if(dvrId != -1 && channel != -1) {
            setGLSurfaceView(dvrId, channel, true);
        }
        removeProgress();
        if (!isPause) {
            isPause = true;
            mGLView.onPause();
        }
        mGLView.setVisibility(View.GONE);

        mLiveRefreshBtn.setVisibility(View.GONE);

        mCountTimer.setVisibility(View.GONE);

        if(!AppUtil.isTable) {
            showLivePlusLayout.setVisibility(View.VISIBLE);
            mLivePlusImageBtn.setVisibility(View.VISIBLE);
        }
    }
}
