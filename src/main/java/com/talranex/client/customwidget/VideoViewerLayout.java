/*
 * FrameLayout that wraps a VideoViewer with extra controls and reports user actions as messages to
 * a Handler set through setmHandler. On phone it holds a RelativeLayout with a hidden PTZ arrow
 * tool layout, whose four repeating buttons send codes 112 to 115, and an operation button that
 * sends 153; on Table it holds a FrameLayout with an image view and a dual-talk button.
 * pushVideoViewer and popVideoViewer attach and detach the viewer together with those companion
 * views, so a viewer can be moved between layouts, and videoViewerDraw draws only while the viewer
 * is attached. startRow, startCol, pageIndex and oldPageIndex are stored for callers and not read
 * here.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonIcon;
import com.gc.materialdesign.views.DualTalkButtonFloatText;
import com.talranex.client.R;
import com.talranex.client.util.AppUtil;

public class VideoViewerLayout extends FrameLayout {
    private static final String TAG = VideoViewerLayout.class
            .getSimpleName();

    /**
     * for access video UI component
     */
    public VideoViewer videoViewer = null;
    /**
     * mVideoLayout is set only on phone and mFrameLayout only on Table; both come from the id
     * vlayout_framelayout, cast to different types.
     */
    public RelativeLayout mVideoLayout = null;
    public FrameLayout mFrameLayout = null;

    private RelativeLayout mPTZArrowTooLayout;
    private PTZArrowListener mPTZArrowListener;
    private RepeatingImageButton arrowupBtn;
    private RepeatingImageButton arrowdownBtn;
    private RepeatingImageButton arrowleftBtn;
    private RepeatingImageButton arrowrightBtn;
    private ImageView showImageView = null;

    private RelativeLayout.LayoutParams layoutParam;
    private FrameLayout.LayoutParams tableLayoutParam;

    /**
     * Used to construct the PTZ arrow tool layout.
     */
    private Context mContext;
    //custom ui interface
    private Handler mHandler;

    private DualTalkButtonFloatText mDualTalkBtn;
    private ButtonIcon mOperationBtn;
    /**
     * for save videoviewer's state of widget
     */
    private int startRow;
    private int startCol;
    private int pageIndex;
    private int oldPageIndex;

    /*=====================================================================>*
   Constructors
  *======================================================================>*/
    public VideoViewerLayout(Context context) {
        this(context, null);
    }

    public VideoViewerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.videoviewer_layout, this, true);
        mContext = context;

        // Public and replaceable through pushVideoViewer(VideoViewer), so it may not stay the
        // instance inflated here.
        videoViewer = (VideoViewer) findViewById(R.id.videoviewer_layout);
        //Phone
        if(!AppUtil.isTable) {
            mVideoLayout = (RelativeLayout) findViewById(R.id.vlayout_framelayout);
            // One match-parent params object shared by the viewer and the PTZ tool layout.
            layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mPTZArrowListener = new PTZArrowListener();
            initPTZArrowLayout();
            mDualTalkBtn = (DualTalkButtonFloatText) findViewById(R.id.dual_talker_btn);
            mOperationBtn = (ButtonIcon) findViewById(R.id.operation_btn);

            mOperationBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while no handler is set. arg1 is the plus button's tag
                    // unboxed to int: a tag that is not an Integer throws ClassCastException, and
                    // a null tag throws NullPointerException.
                    if(mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 153;
                        msg.arg1 = (int)videoViewer.getmLivePlusImageBtn().getTag();
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
        //table
        else {
            mFrameLayout = (FrameLayout) findViewById(R.id.vlayout_framelayout);
            tableLayoutParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            showImageView = (ImageView) findViewById(R.id.show_image);
            mDualTalkBtn = (DualTalkButtonFloatText) findViewById(R.id.dualtalking_note_layout);
        }
    }

    /**
     * Needs mVideoLayout, layoutParam and mPTZArrowListener already set, which the phone branch of
     * the constructor does first; on Table mVideoLayout is null. Any earlier tool layout is
     * removed before a new hidden one is added, and the arrow buttons are looked up afterwards so
     * the new layout is part of the searched hierarchy.
     */
    public void initPTZArrowLayout() {
        if (mPTZArrowTooLayout != null) {
            mVideoLayout.removeView(mPTZArrowTooLayout);
        }
        mPTZArrowTooLayout = new PTZArrowToolLayout(mContext);
        mPTZArrowTooLayout.setLayoutParams(layoutParam);
        mPTZArrowTooLayout.setVisibility(GONE);
        mVideoLayout.addView(mPTZArrowTooLayout);

        arrowupBtn = (RepeatingImageButton) findViewById(R.id.ptzarrowup_btn);
        arrowupBtn.setRepeatListener(mPTZArrowListener);
        arrowdownBtn = (RepeatingImageButton) findViewById(R.id.ptzarrowdown_btn);
        arrowdownBtn.setRepeatListener(mPTZArrowListener);
        arrowleftBtn = (RepeatingImageButton) findViewById(R.id.ptzarrowleft_btn);
        arrowleftBtn.setRepeatListener(mPTZArrowListener);
        arrowrightBtn = (RepeatingImageButton) findViewById(R.id.ptzarrowright_btn);
        arrowrightBtn.setRepeatListener(mPTZArrowListener);
    }

    class PTZArrowListener implements RepeatingImageButton.RepeatListener {

        /**
         *
         * @param v
         * The view that was clicked.
         * @param isStop
         * Determines whether or not the button is still pressed.
         */
        @Override
        public void onRepeat(ImageView v, boolean isStop) {
            // arg1 carries 1 when isStop is true and 0 otherwise; arg2 is always 0.
            int stop = 0;
            if (isStop) {
                stop = 1;
            }

            if (mHandler != null) {
                Message msg;
                // Example: releasing the left arrow sends code 114 with arg1 1. Views with other
                // ids, or any press while no handler is set, send nothing.
                if (v.getId() == R.id.ptzarrowup_btn) {
                    msg = mHandler.obtainMessage(112, stop, 0);
                    mHandler.sendMessage(msg);
                } else if (v.getId() == R.id.ptzarrowdown_btn) {
                    msg = mHandler.obtainMessage(113, stop, 0);
                    mHandler.sendMessage(msg);
                } else if (v.getId() == R.id.ptzarrowleft_btn) {
                    msg = mHandler.obtainMessage(114, stop, 0);
                    mHandler.sendMessage(msg);
                } else if (v.getId() == R.id.ptzarrowright_btn) {
                    msg = mHandler.obtainMessage(115, stop, 0);
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    public void hidePTZArrowTool()
    {
        // Works on phone only; on Table mPTZArrowTooLayout is null.
        mPTZArrowTooLayout.setVisibility(GONE);
    }

    public void showPTZArrowTool()
    {
        mPTZArrowTooLayout.setVisibility(VISIBLE);
    }

    /*=====================================================================>*
   Public Methods
  *======================================================================>*/
    public void setmHandler(Handler handler) {
        mHandler = handler;
    }

    public void setBgColor(boolean isDefaultBGColor) {
        videoViewer.setBgColor(isDefaultBGColor);
    }

    /**
     * Attaches only when the current viewer has no parent, after resetting its background to the
     * embedded match-parent size. Companions are added after the viewer, so they draw above it.
     * addView throws if a companion still has a parent, so they must have been detached first, as
     * popVideoViewer does.
     */
    public void pushVideoViewer() {
        if (videoViewer != null && videoViewer.getParent() == null) {
            //Phone
            if (!AppUtil.isTable) {
                videoViewer.setBgWidthHeight(0, 0, false);
                mVideoLayout.addView(videoViewer, layoutParam);
                mVideoLayout.addView(mPTZArrowTooLayout);
                mVideoLayout.addView(mOperationBtn);
            }
            //table
            else{
                videoViewer.setBgWidthHeight(0, 0, false);
                mFrameLayout.addView(videoViewer, tableLayoutParam);
                mFrameLayout.addView(showImageView, tableLayoutParam);
                mFrameLayout.addView(mDualTalkBtn, tableLayoutParam);
            }
        }
    }

    /**
     * Adopts vv as this layout's viewer only when vv is detached; unlike the no-argument version
     * it keeps vv's current background size.
     */
    public void pushVideoViewer(VideoViewer vv) {
        if (vv != null && vv.getParent() == null) {
            videoViewer = vv;
            //Phone
            if (!AppUtil.isTable) {
                mVideoLayout.addView(vv, layoutParam);
                mVideoLayout.addView(mPTZArrowTooLayout);
                mVideoLayout.addView(mOperationBtn);
            }
            //table
            else{
                mFrameLayout.addView(vv, tableLayoutParam);
                mFrameLayout.addView(showImageView, tableLayoutParam);
                mFrameLayout.addView(mDualTalkBtn, tableLayoutParam);
            }
        }
    }

    /**
     * Calls setBgWidthHeight with isPopup true, giving the viewer's background exactly these
     * dimensions.
     */
    public void setPopVideoViewer(int widthSize, int heightSize)
    {
        videoViewer.setBgWidthHeight(widthSize, heightSize, true);
    }

    /**
     * Detaches the viewer and its companions but keeps the videoViewer reference, so the
     * no-argument pushVideoViewer can reattach the same viewer.
     */
    public void popVideoViewer() {
        if (!AppUtil.isTable) {
            mVideoLayout.removeView(videoViewer);
            mVideoLayout.removeView(mPTZArrowTooLayout);
            mVideoLayout.removeView(mOperationBtn);
        } else {
            mFrameLayout.removeView(videoViewer);
            mFrameLayout.removeView(showImageView);
            mFrameLayout.removeView(mDualTalkBtn);
        }
    }

    public VideoViewer getVideoViewer() {
        return videoViewer;
    }

    public void videoViewerDraw() {
        // The parent check skips drawing a viewer that has been popped out of this layout.
        if (videoViewer != null && videoViewer.getParent() != null)
            videoViewer.draw();
    }

    /*=====================================================================>*
   Getters / Setters
  *======================================================================>*/
    public ButtonIcon getmOperationBtn() {
        return mOperationBtn;
    }

    public DualTalkButtonFloatText getmDualTalkBtn() {
        return mDualTalkBtn;
    }

    public ImageView getShowImageView() {
        return showImageView;
    }

    public void hideImage(){
        // showImageView is found only on Table, so this and showImage need that mode.
        showImageView.setVisibility(GONE);
    }

    public void showImage(){
        showImageView.setVisibility(VISIBLE);
    }

    public void hideDualTalkBtn(){
        mDualTalkBtn.setVisibility(GONE);
    }

    public void showDualTalkBtn(){
        mDualTalkBtn.setVisibility(VISIBLE);
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getStartCol() {
        return startCol;
    }

    public void setStartCol(int startCol) {
        this.startCol = startCol;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getOldPageIndex() {
        return oldPageIndex;
    }

    public void setOldPageIndex(int oldPageIndex) {
        this.oldPageIndex = oldPageIndex;
    }
}
