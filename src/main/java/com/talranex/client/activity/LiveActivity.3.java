package com.talranex.client.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.DataUpdater;
import com.talranex.client.customwidget.HeadLayout;
import com.talranex.client.customwidget.ResideMenu;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.DBhelper;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.layouteffect.LayoutEffectManager;
import com.talranex.client.mediamanager.DualTalkManager;
import com.talranex.client.mediamanager.LiveVideoViewerManager;
import com.talranex.client.network.SCDevice;
import com.talranex.client.util.AppUtil;
import com.talranex.client.util.TimerTaskManager;
import com.talranex.client.viewdata.PlayVideoData;
import com.talranex.client.viewpage.IconPageIndicator;
import com.talranex.client.viewpage.PageIndicator;
import java.util.ArrayList;

public class LiveActivity extends AppBaseFragment {

    //--view------------------------------------------------------------------------------------------------------

    private VideoViewerLayoutGroup mLiveViewPager;

    private FrameLayout mLiveViewPagerLayout;

    private LinearLayout mLiveViewPageIndicatorLayout;

    private RelativeLayout mLiveViewMenuLandLayout;

    private PageIndicator mIndicator;

    //ui tool for player
    private LinearLayout mPlayModeLayout;

    private LinearLayout mDisPlayModeLayout;

    private LinearLayout mInstallationModeLayout;

    private ButtonIcon mCruiseBtn;
    private LinearLayout mLiveMenuBottomLand;

    //--handler------------------------------------------------------------------------------------------------------

    private ProcessHandler mLiveHandler;

    //--manager------------------------------------------------------------------------------------------------------

    private LiveVideoViewerManager mLiveVideoViewerManager;
    private TimerTaskManager mTimerTaskManager;
    private DualTalkManager mDualTalkManager;
    private LayoutEffectManager mLayoutEffectManager;

    //--adapter------------------------------------------------------------------------------------------------------

    private DragGridViewAdapter mDragGridViewAdapter;

    //--data-------------------------------------------------------------------------------------------------------------------

    private Bundle playVideoBundle;

    private ArrayList<PlayVideoData> mPlayVideoDataList;

    //--other------------------------------------------------------------------------------------------------------------------

    private DataUpdater mDataUpdater;
    private DevicesManager mDevManager;
    private SCDevice mScDevice;
    private DBhelper mDBhelper;
    private ResideMenu resideMenu;
    private View parentView;
    private LayoutInflater inflater;
    private ViewGroup container;

    private int isShowBarType;

    /**
     * A width of 0 means the portrait pager has not been measured yet.
     */
    private int mViewPageWidthPort, mViewPageHeightPort;//port size
    private int mViewPageWidthLand, mViewPageHeightLand;//land size

    /**
     * This holds the measured landscape pager width, and 0 means not yet measured.
     */
    private int mLand = 0;

    private boolean isOnLive;
    private boolean isLiveToStop;
    private boolean isOnPauseBackground;
    private float mRawX;

    //--listener------------------------------------------------------------------------------------------------------

    View.OnClickListener onLivePlusImageBtnClickListener;
    View.OnTouchListener onLivePlusImageBtnTouchListener;
    public VideoViewerLayoutGroup.OnDragMultiViewListener onDragMultiViewListener;
    View.OnClickListener onLiveRefreshBtnClickListener;
    View.OnTouchListener onLiveRefreshBtnTouchListener;

    /**
     * LifeCycle
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        parentView = inflater.inflate(R.layout.live, container, false);
        return parentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * init data list
         */
        int i = 0;
        for (i = 0; i < 48; i++) {

            PlayVideoData playVideoData = new PlayVideoData();

            mPlayVideoDataList.add(playVideoData);
        }

        // The order matters. The handler must exist before the managers and adapter receive it,
        // and initPageView must build the pager and indicator before the orientation views attach
        // them.
        initHandler();

        initDevice();

        initPageView();

        if (isOrientationPort()) {
            initPortView();
        }
        if (isOrientationLand()) {
            initLandView();
        }

        isOnLive = true;
        isLiveToStop = true;
        isOnPauseBackground = false;

        // This is created after the views and before playVideoForDeviceLogined, which may start
        // playback through the result path.
        mLiveVideoViewerManager = new LiveVideoViewerManager(mLiveHandler);
        mDualTalkManager = DualTalkManager.getInstance();
        playVideoForDeviceLogined();

        // This must cover the same 48 slots created above, so the adapter is expected to return a
        // VideoViewerLayout for indexes 0 to 47.
        for (i = 0; i < 48; i++) {
            ((VideoViewerLayout) mDragGridViewAdapter.getItem(i)).getVideoViewer().
                    getGLView().getRenderer().setType(0);
        }
    }
    private void initPortView() {

        //------ delete

        if (mLiveViewPagerLayout != null) {

            // initPageView already put mIndicator in the indicator layout. Both containers are
            // cleared so the pager and indicator have no parent when re-added, because Android
            // rejects adding a child that already has one.
            mLiveViewPagerLayout.removeAllViews();
        }

        if (mLiveViewPageIndicatorLayout != null) {

            mLiveViewPageIndicatorLayout.removeAllViews();
        }

        //------create

        mLiveViewPagerLayout = (FrameLayout) parentView.findViewById(R.id.pager_layout);

        // Width 0 means the pager has not been measured yet, so sizing waits for layout. Later
        // calls reuse the cached size.
        if (mViewPageWidthPort == 0) {

            ViewTreeObserver vto = mLiveViewPagerLayout.getViewTreeObserver();

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This listener stays registered and fires on every layout pass. The zero
                    // check keeps the first non-zero measurement, and a pass that measures 0 is
                    // retried on the next one.
                    if (mViewPageWidthPort == 0) {
                        mViewPageWidthPort = mLiveViewPagerLayout.getMeasuredWidth();
                        mViewPageHeightPort = mLiveViewPagerLayout.getMeasuredHeight();
                        setViewPagePortWidthAndHeight();
                    }
                }
            });

        } else {

            setViewPagePortWidthAndHeight();
        }

        mLiveViewPagerLayout.addView(mLiveViewPager);
        mLiveViewPager.requestLayout();

        //--------------------------------------------------------------------

        mLiveViewPageIndicatorLayout = (LinearLayout) parentView.findViewById(R.id.indicator_layout);
        mLiveViewPageIndicatorLayout.addView((View) mIndicator);
        initHeadListener();
        initPlayTool();
        initPlayModeToolBar();
        initSnapshotRecordBar();
        initCloudButton();
        initFishEyesModeToolBar();
        initFishEyeViews();
    }
    private void setViewPagePortWidthAndHeight() {
    }

    private void initLandView() {

        //------window size

        DisplayMetrics metric = new DisplayMetrics();

        // The landscape size comes from the whole display, not from the pager container.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

        mViewPageWidthLand = metric.widthPixels;

        mViewPageHeightLand =  metric.heightPixels;

        //------ delete

        if (mLiveViewPagerLayout != null) {

            mLiveViewPagerLayout.removeAllViews();
        }

        if (mLiveViewPageIndicatorLayout != null) {

            mLiveViewPageIndicatorLayout.removeAllViews();
        }

        //------ create

        mLiveViewMenuLandLayout = (RelativeLayout) parentView.findViewById(R.id.liveview_menu_land);

        mLiveViewPagerLayout = (FrameLayout) parentView.findViewById(R.id.pager_layout);

        if (mLand == 0) {

            ViewTreeObserver vto = mLiveViewPagerLayout.getViewTreeObserver();

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // mLand caches the measured landscape width, and 0 means not measured yet. A
                    // zero measurement stays 0 and is retried on the next pass.
                    if (mLand == 0) {
                        mLand = mLiveViewPagerLayout.getMeasuredWidth();
                        setViewPageLandWidthAndHeight();
                    }
                }
            });

        } else {

            setViewPageLandWidthAndHeight();
        }

        mLiveViewPagerLayout.addView(mLiveViewPager);
        mLiveViewPager.requestLayout();

        //--------------------------------------------------------------------

        mLiveViewPageIndicatorLayout = (LinearLayout) parentView.findViewById(R.id.indicator_layout);
        mLiveViewPageIndicatorLayout.addView((View) mIndicator);
        if (mLiveHandler != null) {
            // Any pending 124 is dropped first, so only one is ever queued and each entry into
            // landscape restarts the 8 second delay.
            mLiveHandler.removeMessages(124);
            Message msg = mLiveHandler.obtainMessage();
            msg.what = 124;
            mLiveHandler.sendMessageDelayed(msg, 8000L);
        }
        initPlayTool();
        initPlayModeToolBar();
        initSnapshotRecordBar();
        initCloudButton();
        initFishEyeViews();
        if(isShowBarType == 5){

        }

        // Landscape always starts with only the play-mode bar shown.
        mPlayModeLayout.setVisibility(View.VISIBLE);
        mDisPlayModeLayout.setVisibility(View.GONE);
        mInstallationModeLayout.setVisibility(View.GONE);
        mCruiseBtn.setVisibility(View.GONE);
    }


    private void setViewPageLandWidthAndHeight() {

        mLiveViewPagerLayout.requestLayout();

    }

    public void setTouchDown(float x) {

        mRawX = x;
    }

    public void setTouchUp(float pointX, float pointY) {

        // A horizontal move under 20 pixels counts as a tap rather than a page swipe, and only in
        // landscape; vertical movement is not checked.
        if (Math.abs(pointX - mRawX) < 20 && isOrientationLand()) {

            if (mLiveViewMenuLandLayout.isShown()) {

                Rect frameProgressbar = new Rect();
                Rect frameBottom = new Rect();
                Rect frameDisplayBtn = new Rect();
                Rect frameInstallBtn = new Rect();
                mPlayModeLayout.getHitRect(frameProgressbar);
                mLiveMenuBottomLand.getHitRect(frameBottom);
                mDisPlayModeLayout.getHitRect(frameDisplayBtn);
                mInstallationModeLayout.getHitRect(frameInstallBtn);

                int hight = AppUtil.getStatusBarHeight(getActivity());

                // Touch y is shifted up by the status bar height so it can be compared with hit
                // rects, which are in parent coordinates. Touches inside the status bar clamp to 0
                // instead of going negative.
                int h = (int) (pointY - hight);

                if (h < 0) {

                    h = 0;
                }

                // The menu hides only for a tap outside all four control areas, so a tap on a
                // control keeps the menu visible.
                if (!frameBottom.contains((int) pointX, h)
                        && !frameProgressbar.contains((int) pointX, h)
                        && !frameDisplayBtn.contains((int) pointX, h)
                        && !frameInstallBtn.contains((int) pointX, h)) {

                    mLiveViewMenuLandLayout.setVisibility(View.GONE);

                }

            } else {

                mLiveViewMenuLandLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initHeadListener() {

        mHead = (HeadLayout) parentView.findViewById(R.id.live_head);

        mHead.setTitle(R.string.home,R.string.title_menu_live,0,R.drawable.titlebar_select_dev);
        mHead.mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllChannel();
            }
        });
        // open resideMenu
        mHead.mUndoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is fetched from the host once. The host must be a MainActivity, or the
                // cast throws.
                if (resideMenu == null) {
                    resideMenu = ((MainActivity) getActivity()).getResideMenu();

                }
                // The handler is rebound on every open so menu events reach this fragment.
                resideMenu.setmHandler(mLiveHandler);
                resideMenu.openMenu(R.drawable.menu_live);
            }
        });
    }

    /**
     * Init View
     */
    private void initPageView() {

        mDragGridViewAdapter = new DragGridViewAdapter(
                getActivity(), onLivePlusImageBtnTouchListener,
                onLivePlusImageBtnClickListener, onLiveRefreshBtnTouchListener,
                onLiveRefreshBtnClickListener, mLiveHandler);

        mLiveViewPager = new VideoViewerLayoutGroup(getActivity(), mPlayVideoDataList, mLiveHandler);

        mLiveViewPager.setAdapter(mDragGridViewAdapter);

        mLiveViewPager.setOnDragMultiViewListener(onDragMultiViewListener);

        mLiveViewPager.setLiveActivity(true);

        mIndicator = new IconPageIndicator(getActivity());

        mIndicator.setViewPager(mLiveViewPager);

        mIndicator.notifyDataSetChanged();

        mIndicator.setOnPageChangeListener(new LivePageChangeListener());

        mLiveViewPager.setCurrentItem(0);
        mLiveViewPageIndicatorLayout = (LinearLayout) parentView.findViewById(R.id.indicator_layout);

        mLiveViewPageIndicatorLayout.addView((View) mIndicator);
    }
    private void initDevice() {

        // Each dependency is fetched or created only when the field is still null, so calling this
        // again does not re-init them.
        if (mDevManager == null) {
            mDevManager = DevicesManager.getInstance(getActivity());
            mDevManager.setPlayHandler(mLiveHandler);
        }

        if (mScDevice == null) {
            mScDevice = SCDevice.getInstance();
            mScDevice.init();
        }

        if (mTimerTaskManager == null) {
            mTimerTaskManager = TimerTaskManager.getInstance();
        }

        if (mDataUpdater == null) {
            mDataUpdater = DataUpdater.getInstance();
            // This relies on mScDevice, which is set in the block above.
            mScDevice.setDataUpdater(mDataUpdater);
        }

        if (mDBhelper == null) {
            mDBhelper = DBhelper.getInstance(getActivity());
        }

        if (mLayoutEffectManager == null) {
            mLayoutEffectManager = new LayoutEffectManager();
            mLayoutEffectManager.init(mLiveHandler,getActivity());
        }
    }

    public void playVideoForDeviceLogined() {

        if (playVideoBundle != null) {

            String name = playVideoBundle.getString("name");

            // A missing or empty name skips playback and leaves the bundle untouched.
            if (name != null && (!name.equalsIgnoreCase(""))) {
                cleanSharedPreferences();

                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString("devicename", name);
                data.putInt("channel", 0);
                intent.putExtras(data);

                // Playback reuses the activity-result path with code 4, opening channel 0 of the
                // named device.
                onActivityResult(4, 4,
                        intent);
                // The bundle is cleared so the same device is not replayed on a later call.
                playVideoBundle = null;
                isLiveToStop = false;
            }
        }
    }

    /**
     * Get the number of views of a page for the given count
     *
     * @param maxSize The number of channels
     * @return int
     */
    private int getPageViews(int maxSize) {
        // Rounds the channel count up to a grid size, for example 3 gives 4, 5 gives 6, 9 gives 9
        // and 10 gives 16. A negative count matches no branch and keeps the default of 4.
        int item = 4;
        if (maxSize >= 0 && maxSize <= 4) {
            item = 4;
        } else if (4 < maxSize && maxSize <= 6) {
            item = 6;
        } else if (6 < maxSize && maxSize <= 8) {
            item = 8;
        } else if (8 < maxSize && maxSize <= 9) {
            item = 9;
        } else if (maxSize > 9) {
            item = 16;
        }
        return item;
    }
}
