/*
 * Drives a paged live-video screen of 48 window slots. Slot i of mPlayVideoDataList and adapter
 * item i always describe the same window, and most play, stop, record, snapshot, stream-type, PTZ
 * and fisheye actions work on the slot at mCurrPosition. Toolbar and menu clicks either act at
 * once or post numbered messages to the nested ProcessHandler, which calls back into the fragment
 * on the main thread; the worker threads started here for live start, snapshots and recording
 * report back the same way. A stream is started by calling onActivityResult with synthetic request
 * and result codes, which clears the target slot and runs handleLiveStart on a new thread. Slot
 * contents and layout are written to shared preferences in onStop and read back, then erased, by
 * message 123, which onResume posts. The handler must exist before initDevice, initPageView and
 * the viewer manager are created, because each of them is given it.
 */
package com.talranex.client.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonIcon;
import com.gc.materialdesign.views.ButtonIconText;
import com.gc.materialdesign.views.DualTalkButtonFloatText;
import com.gc.materialdesign.views.Slider;
import com.talranex.client.R;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.CustomCountDownTimer;
import com.talranex.client.customwidget.CustomNumberPicker;
import com.talranex.client.customwidget.CustomStreamPopupWindow;
import com.talranex.client.customwidget.DataUpdater;
import com.talranex.client.customwidget.FixedScroller;
import com.talranex.client.customwidget.HeadLayout;
import com.talranex.client.customwidget.OpenGLSurfaceView;
import com.talranex.client.customwidget.RepeatingImageButton;
import com.talranex.client.customwidget.ResideMenu;
import com.talranex.client.customwidget.VideoViewer;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.ApplicationAttr;
import com.talranex.client.db.DBhelper;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.layouteffect.LayoutEffectManager;
import com.talranex.client.mediamanager.DualTalkManager;
import com.talranex.client.mediamanager.LiveVideoViewerManager;
import com.talranex.client.network.FishEyeInfo;
import com.talranex.client.network.PTZController;
import com.talranex.client.network.PlayInfo;
import com.talranex.client.network.SCDevice;
import com.talranex.client.network.UserRightParam;
import com.talranex.client.service.PNotificationService;
import com.talranex.client.util.AppUtil;
import com.talranex.client.util.CrashHandler;
import com.talranex.client.util.RalayStopTimerTask;
import com.talranex.client.util.TimerTaskManager;
import com.talranex.client.viewdata.ChildInfo;
import com.talranex.client.viewdata.DevChnInfoData;
import com.talranex.client.viewdata.DvrInfo;
import com.talranex.client.viewdata.LoginRsp;
import com.talranex.client.viewdata.MenuData;
import com.talranex.client.viewdata.NotificationInfo;
import com.talranex.client.viewdata.PlayVideoData;
import com.talranex.client.viewdata.RemoteChnStatusRptData;
import com.talranex.client.viewdata.SnapshotInfo;
import com.talranex.client.viewpage.IconPageIndicator;
import com.talranex.client.viewpage.PageIndicator;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Live-view fragment that shows a paged grid of up to 48 video windows and keeps the screen's
 * state: paging, toolbars, fisheye modes, per-window snapshot, recording and stream-type controls,
 * and PTZ presets, movement and speed and two-way talk for the selected window's channel. Slot
 * index = page start + position on the page; a position indexes both mPlayVideoDataList and the
 * adapter items, so it must be valid for both. Layout and slot state are kept in the "live" shared
 * preferences. Most UI choices are sent to mLiveHandler as messages: 101 sets the window count, 185
 * the installation mode, 186 the display mode, and 164 handles dual talk. All fields are per
 * instance except the three statics below.
 */
public class LiveActivity extends AppBaseFragment {
    private static final String TAG = LiveActivity.class.getSimpleName();
    /**
     * Whether mLiveVideoViewerManager is registered with mDataUpdater right now. onResume and
     * onActivityResult register it only while this is false, and onStop unregisters it and clears
     * the flag, so the next resume or result registers it again exactly once.
     */
    private boolean isRegister = false;
    // UI Handler
    private ProcessHandler mLiveHandler = null;
    //播放模式
    private LinearLayout mPlayModeLayout;
    // mOriginBtn: 原始
    // mStretchBtn: 拉伸
    private RadioButton mStretchBtn, mOriginBtn;// 适应屏幕按钮
    // mFourThreeBtn: 4:3
    // mSixteenNineBtn: 16:9
    private RadioButton mSixteenNineBtn, mFourThreeBtn;// 设备屏幕比例
    // mFluentBtn: 流畅
    // mBalancedBtn: 均衡
    // mClearBtn: 清晰
    private RadioButton mFluentBtn, mClearBtn, mBalancedBtn;// 图像质量
    /**
     * Root view inflated from the live layout; every findViewById in this class goes through it.
     * onConfigurationChanged inflates a new one, which is why the init methods look all their
     * views up again after a rotation instead of keeping the old references.
     */
    private View parentView;
    /**
     * Kept from onCreateView so onConfigurationChanged can inflate the layout again into the same
     * container without going through the fragment lifecycle.
     */
    private LayoutInflater inflater;
    private ViewGroup container;
    /**
     * Singleton from SCDevice.getInstance, initialised once in initDevice. Live start and stop,
     * mute, stream changes, recording, cruise, fisheye modes, logout and user rights all go
     * through it.
     */
    private SCDevice mScDevice;
    private EyeHomeDevice eyeHomeDevice;
    // 是否恢复数据
    private boolean isRestoreData = false;

    /**
     * Indicator bound to mLiveViewPager in initPageView. notifyDataSetChanged is called on it
     * after each change of windows per page, so its page count follows the grid.
     */
    private PageIndicator mIndicator;

    /**
     * Launch data handed in by setPlayVideoBundle. playVideoForDeviceLogined or
     * playVideoByNotification reads it and sets it back to null, so each bundle is acted on at
     * most once.
     */
    private Bundle playVideoBundle;
    private FrameLayout mLiveViewPagerLayout;
    private LinearLayout mToolBarLayout;
    private LinearLayout mLiveViewPageIndicatorLayout;
    /**
     * Number of window slots. onActivityCreated fills mPlayVideoDataList with exactly this many
     * entries, and the renderer and aspect loops index adapter items 0 to 47, so the adapter must
     * supply at least this many items.
     */
    public static final int MAX_MINIVIEW_COUNT = 48;
    /**
     * Last custom stream popup. onConfigurationChanged dismisses it and builds a new one sized for
     * the new orientation when it was showing.
     */
    CustomStreamPopupWindow popupWindow;
    /**
     * Selection list from the last processed result. onResume uses its size as arg1 of message
     * 162, falling back to mChannelCount when no list came back.
     */
    private ArrayList<ChildInfo> mSelList;

    /**
     * Observer registered with mDataUpdater between resume and stop. It is created in
     * onActivityCreated with mLiveHandler, so the handler must exist before it.
     */
    private LiveVideoViewerManager mLiveVideoViewerManager;
    // 是否是非停止状态
    private boolean isLiveToStop, isOnLive;
    private DataUpdater mDataUpdater;
    private DevicesManager mDevManager;
    /**
     **** DBhelper, DevicesManager for get devices msg
     **** LayoutEffectManager for effect
     */
    private DBhelper mDBhelper;

    /**
     * Cached slot of the selected window. It is refreshed on each window selection, at the start
     * of each onActivityResult and by handleLiveStart when it starts the selected window. The
     * fisheye setters write their modes into it, so it must be non-null before message 185 or 186
     * is handled.
     */
    private PlayVideoData mCurrPlayVideoData;
    /**
     * Channel count from the launch bundle's "count" key; onResume uses it for message 162 when
     * mSelList is null.
     */
    private int mChannelCount;
    // mStartRecordAllBtn: 视频录像
    // mStopRecordAllBtn: 停止录像
    private Button mStartRecordAllBtn, mStopRecordAllBtn;
    //视频截图
    private Button mCaptureAllBtn;

    /**
     * Holds relay stop tasks keyed by device ddnsid. startRelayTimerTask adds at most one per
     * ddnsid, and the stop paths remove it only once no other live window uses that ddnsid.
     */
    private TimerTaskManager mTimerTaskManager;
    /**
     * Raw x of the last touch down; setTouchUp compares the release point with it to tell a tap
     * from a horizontal swipe.
     */
    private float mRawX;

    private LayoutEffectManager mLayoutEffectManager;
    /* drag gridview specific */
    private DragGridViewAdapter mDragGridViewAdapter;
    /**
     * Grid container over mPlayVideoDataList. getmShowViews is the number of windows per page and
     * getCurrentItem the page, so the first slot on screen is page times windows per page.
     */
    private VideoViewerLayoutGroup mLiveViewPager;
    /**
     * Surface of the window that fisheye mode drives. It is set from the selected window before
     * enterFishMode and at the start of each onActivityResult; quitFishMode and setDisPlayMode act
     * on whatever it holds at that moment.
     */
    private OpenGLSurfaceView mGLView;
    //滑动视频窗口时状态显示
    private TextView mMsgText;

    /**
     * True only while the stop-all button is replaying stopped windows. onActivityResult checks
     * it, so those synthetic results do not quit fisheye mode the way a fresh pick does.
     */
    private boolean isPlayAll = false;

    private LinearLayout mLiveScreenLayout;
    private ButtonIcon mLiveListBtn;
    private ButtonIcon mLivePlayTypeBtn;
    private LinearLayout mLiveToolBar;
    private LinearLayout mLiveTooLBarLayout;
    private ButtonIcon mLivePlayAllTypeBtn;
    private ButtonIcon mLivePlayScreenBtn;
    /**
     * Window count buttons; playModeOnClickListener maps them to 4, 6, 8, 9 and 16 windows per
     * page and posts message 101.
     */
    private ButtonIcon mShowEightWindowsBtn,  mShowSixteenWindowsBtn, mShowNineWindowsBtn, mShowSixWindowsBtn, mShowFourWindowsBtn;

    // mLivePlayCloudBtn: 云台
    private ButtonIcon mLiveDualTalkBtn, mLivePlayCloudBtn, mLivePlaySoundBtn, mLiveSnapshotBtn, mLivePlayRecordBtn, mLivePlayStopBtn,
            mLivePlayStopAllBtn, mLiveFishEyesBtn;
    /**
     * Shows whether the selected channel is stored as a favorite; messages 132 and 149, window
     * selection and liveIsFavorite switch its icon.
     */
    private ButtonIcon mLiveFavoriteBtn;
    /**
     * Portrait only: the two arrows switch the two-page toolbar pager to page 0 or page 1.
     */
    private ButtonIcon mToolArrowLeftBtn, mToolArrowRightBtn;
    /**
     * Static, so one value is shared by every instance and outlives a single fragment. True while
     * the PTZ panel is open; window selection and the first-frame handler show the per-window PTZ
     * arrows only while it is set.
     */
    public static boolean isShowPTZTool = false;

    /**
     * Landscape bottom menu; setTouchUp excludes its rectangle from the taps that hide the
     * landscape overlay.
     */
    private LinearLayout mLiveMenuBottomLand;
    private Button mCustomBtn;
    /**
     * Singleton; onResume initialises it with the handler, the activity and mScDevice on every
     * resume, and onStop resets the talker.
     */
    private DualTalkManager mDualTalkManager;
    /**
     * Side menu taken from MainActivity on first use. onDestroy drops it, and message 2002 reopens
     * it only while it is set.
     */
    private ResideMenu resideMenu;
    /**
     * Landscape overlay that holds the menus. Taps toggle it in setTouchUp, and message 124 hides
     * it 8 seconds after initLandView runs.
     */
    private RelativeLayout mLiveViewMenuLandLayout;

    /**
     * Portrait toolbar split over two pages; initPlayTool builds a new one on every call.
     */
    private ViewPager mToolBarViewPager;

    //安装方式
    private LinearLayout mInstallationModeLayout;// 安装模式
    //壁挂模式
    private LinearLayout mWallModeLayout;// 墙装模式
    //倾斜模式
    private LinearLayout mTiltModeLayout;// 倾斜模式
    //吸顶模式
    private LinearLayout mCeilModelayout;// 吸顶模式
    //桌面模式
    private LinearLayout mDesktopModeLayout;// 地面模式
    //显示模式
    private LinearLayout mDisPlayModeLayout;// 显示模式
    //鱼眼菜单
    private LinearLayout mFishEyesModeLayout;// 鱼眼模式

    /**
     * Opens the display mode panel; its icon mirrors the chosen display mode through
     * setDisPlayModeBtn.
     */
    private ButtonIcon mDisplayModeBtn;// 显示模式
    /**
     * Opens the installation panel; its icon mirrors mInstallationMode through the installation
     * button setters.
     */
    private ButtonIcon mInstallationModeBtn;// 安装模式
    /**
     * Wall installation button plus its three display buttons. initFishEyeViews adds all fourteen
     * display buttons to mFishEyeDisPlayModeBtnList in the order that matches the codes 0 to 13
     * sent with message 186.
     */
    private ButtonIcon mWallBtn, mWallFourDivideBtn, mWallUpDownBtn, mWallUnfoldBtn;// 墙装模式下的按钮
    private ButtonIcon mTiltBtn, mTiltFourDivideBtn, mTiltUpDownBtn, mTiltUnfoldBtn;// 倾斜模式下的按钮
    private ButtonIcon mCeilBtn, mCeilTowDivideBtn, mCeilFourDivideBtn, mCeilCylinderBtn, mCeilUpDownBtn;// 吸顶模式下的按钮
    private ButtonIcon mDesktopBtn, mDesktopTowDivideBtn, mDesktopFourDivideBtn, mDesktopCylinderBtn, mDesktopUpdownBtn;// 地面模式下的按钮

    // 是否是鱼眼模式
    private boolean isFishEyeMode;

    // -------------------PTZTool Start-----------------------------
    private ButtonIcon mCloudSetBtn;
    /**
     * Opens the PTZ speed dialog; the chosen speed is kept in ptzSpeed and sent with every later
     * PTZ command.
     */
    private ButtonIcon mCloudSpeedBtn;

    /**
     * Hold-to-repeat PTZ buttons. Each reports to ptzCloudListener, which picks the command from
     * the view id. Only the four arrows are null-checked in initCloudButton, so a layout may lack
     * them but not the zoom, focus or iris buttons.
     */
    private RepeatingImageButton mCloudArrowUpBtn;
    private RepeatingImageButton mCloudArrowDownBtn;
    private RepeatingImageButton mCloudArrowLeftBtn;
    private RepeatingImageButton mCloudArrowRightBtn;
    private RepeatingImageButton mCloudFocusNearBnt;
    private RepeatingImageButton mCloudFocusFarBtn;
    private RepeatingImageButton mCloudScaleFocusNearBtn;
    private RepeatingImageButton mCloudScaleFocusFarBtn;
    private RepeatingImageButton mCloudApertureOnBtn;
    private RepeatingImageButton mCloudApertureOffBtn;
    private RepeatingImageButton mCloudRevolveBtn;
    /**
     * Landscape only: closes the PTZ panel through the same branch as the PTZ toolbar button.
     */
    private ButtonIcon mGoBackCloudBtn;
    //巡航
    private ButtonIcon mCruiseBtn;
    //云台菜单
    private LinearLayout mCloudLayout;
    //截图选择
    private LinearLayout mSnapshotRecordLayout;

    /**
     * Three digit pickers of the PTZ preset dialog; their values are joined as text to form the
     * preset number.
     */
    private CustomNumberPicker numberPicker0;
    private CustomNumberPicker numberPicker1;
    private CustomNumberPicker numberPicker2;
    private TextView ptzSpTextView;
    /**
     * Speed slider, created once together with the speed dialog; each value change writes ptzSpeed
     * and its label directly.
     */
    private Slider ptzspeexBar;
    /**
     * Built once by initPTZDialog. PTZspeexDialog only shows it, so initCloudButton must have run
     * while an activity was attached before the speed button is clicked.
     */
    private Dialog ptzspeexDialog;
    /**
     * Set on the first PTZ toolbar click, which is when ptzCloudListener is created; that same
     * click then calls initCloudButton, so the repeat buttons receive the new listener.
     */
    private boolean isPTZToolInit = false;
    /**
     * Guards initPTZDialog so the controller and the speed dialog are built only once per
     * instance.
     */
    private boolean isPTZDialogInit = false;
    private PTZCloudListener ptzCloudListener;
    /**
     * Sends direction, zoom, focus, iris, scan and preset commands through mScDevice; created in
     * initPTZDialog.
     */
    private PTZController ptzController;

	private final int FLING_MIN_DISTANCE = 20; // 手指移动大于多少像素才算翻页
	// 1显示模式下开始放大的view的下标
	private int oldPage = 0;
	// 1显示模式下开始放大的前一个是几显模式
	private int oldShowViews = 4;
	// 视频暂用控件总数
	private int mTotalViews = MAX_MINIVIEW_COUNT;
	// 当前的页Index
	/**
	 * Equals the current page number times the views per page.
	 * Used as the index of the first window on the current page, not as a page number.
	 */
	private int mCurrPageIndex = 0;
	// 标记那个菜单条为可见状态
	private int isShowBarType = -1; // -1 normal, 0 snapshot, 1 record, 2 stream type, 3 video size, 4 all stream type, 5 PTZ
	/**
	 * Measured landscape pager width, 0 until the first landscape layout pass. While it is 0,
	 * initLandView waits for a global layout callback before sizing the pager.
	 */
	private int mLand = 0;
	/**
	 * Selected window's index within the current page, derived as slot minus page start; the PTZ
	 * dialogs refuse to open when it is -1.
	 */
	private int mSelPosInWindows = 0;
	/**
	 * Set by messages 119 and 120. In full screen, message 101 takes the full-screen path and
	 * refreshVideoActive reports only the selected window's channel.
	 */
	private boolean isFullScreen = false;
	/**
	 * Set by the page snapshot thread while it runs, so another capture-all click is ignored until
	 * that thread finishes.
	 */
	private boolean isOnSnapShotAll = false;
	// 当前播放视频的Position
	private int mCurrPosition = 0;
	/**
	 * One entry per window slot, with the same index as the adapter item. Entries are reused and
	 * never replaced, so other objects such as the countdown timers can keep references to them;
	 * onDestroy empties the list.
	 */
	private ArrayList<PlayVideoData> mPlayVideoDataList = new ArrayList<PlayVideoData>();
	/**
	 * Set once any result has been processed; from then on onResume posts message 162 to re-sync
	 * the window count button.
	 */
	private boolean isSecond = false;
	// 之前的播放模式
	private int oldPlayMode = 4;

	// 显示模式
	private List<MenuData> mFishEyeDisPlayModeList = new ArrayList<MenuData>();
	/**
	 * Buttons in the same order as mFishEyeDisPlayModeList. setDisPlayModeBtn highlights by index,
	 * so index i is display code i.
	 */
	private List<ButtonIcon> mFishEyeDisPlayModeBtnList = new ArrayList<ButtonIcon>();
	/**
	 * Installation icons in the order ceiling, desktop, wall, tilt, which matches the codes 0 to 3
	 * sent with message 185.
	 */
	private List<MenuData> mFishEyeInstallationList = new ArrayList<MenuData>();
	private List<ButtonIcon> mFishEyeInstallationBtnList = new ArrayList<ButtonIcon>();
	/**
	 * Audio state for the selected window: liveMute gets 0 when this is true and -1 when false. On
	 * a selection change the previous window is muted with -1 whatever this holds.
	 */
	private boolean isOpenAudio = false;
	/**
	 * Set by onStop's teardown and cleared only in onActivityCreated; while set, onResume does not
	 * call playVideoByNotification.
	 */
	private boolean isOnPauseBackground = false;

	/**
	 * The two page views of the portrait toolbar pager; its adapter returns them by position.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();

	/**
	 * Icons for the window count buttons, in the child order of mPlayModeLayout; the highlight
	 * loops pair child i with entry i.
	 */
	private List<MenuData> mPlayModeList = new ArrayList<MenuData>();

	/*
	 * cloud ptz layout components.
	 */
	private int ptzSpeed = 50;
	// 总展示页数
	private int mPages = 20;
	/**
	 * Whether the launch bundle came from a push notification. onResume then plays from the bundle
	 * instead of posting the delayed restore, and clears the flag.
	 */
	private boolean isPush = false;
	// 鱼眼模式中是否是巡航模式，true巡航，反之
	//巡航
	private boolean isCruise = false;
	/**
	 * Number of windows searched when mapping a button tag back to a slot; it starts at the full
	 * 48.
	 */
	private int allWindowCount = mTotalViews;

	/**
	 * Selected slot before the latest selection; used to mute that window and reset its
	 * background.
	 */
	private int mOldCurrPosition = 0;
	//port size
	private int mViewPageWidthPort = 0;
	/**
	 * Portrait pager size, measured once on the first layout pass; the custom stream popup and
	 * page repositioning use it.
	 */
	private int mViewPageHeightPort = 0;
	//land size
	private int mViewPageWidthLand = 0;
	/**
	 * Landscape size taken from the display metrics in initLandView; the landscape stream popup
	 * uses half of its width.
	 */
	private int mViewPageHeightLand = 0;
	/**
	 * Installation code: 0 ceiling, 1 desktop, 2 wall, 3 tilt, following the ids in
	 * installationModeClickListener; -1 until one is chosen.
	 */
	private int mInstallationMode = -1;
	/**
	 * Fisheye display code 0 to 13 as mapped in displaymodeClickListener; -1 until one is set.
	 */
	private int mDisPlayMode = -1;
	/**
	 * Whether the installation button shows its pressed icon; the next flag does the same for the
	 * display button, and clicking either panel button clears the other flag.
	 */
	private boolean isInstallationMode = false;
	private boolean isDisPlayMode = false;
	/**
	 * Quadrant being cruised in a four-divide display mode, or -1 when none; quitFishMode resets
	 * it.
	 */
	private int mSelectScreenNum = -1;

	private int mNormalPage = 0;

	// 用来记录当前正准备停止或播放的视频数
	private int isGoingToBePlayOrStopNum = 0;

	/*
	 * oneShowViewPageIndex:在只显示一个视频的viewpage的下标 oldPage:1显示模式下开始放大的view的下标
	 * oldShowViews:1显示模式下开始放大的前一个是几显模式
	 */
	// 在只显示一个视频的viewpage的下标
	private int oneShowViewPageIndex = -1;

	/**
	 * Tapping a window's plus button opens the channel picker for one channel; the touch listener
	 * below has already selected that window on the down event.
	 */
	View.OnClickListener onLivePlusImageBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			getOneChannel();

		}
	};

	/**
	 * On touch down, maps the plus button's tag to its slot and selects that window. It returns
	 * false, so the click listener above still fires afterwards.
	 */
	View.OnTouchListener onLivePlusImageBtnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				int tag = (Integer) v.getTag();

				// getOperationPos searches the first allWindowCount windows for the plus button
				// carrying this tag and returns -1 when none does.
				int pos = getOperationPos(tag);

				onDragMultiViewListener.itemPositionClick(pos);

			}

			return false;
		}
	};

	private List<ButtonIcon> toolLayoutsList = new ArrayList<ButtonIcon>();
	/**
	 * Handles every main toolbar button by view id. Most branches toggle one bar below the grid,
	 * hide the other bars in portrait, store the result in isShowBarType and finish with
	 * showOperationBtnInWindow and setShowBarTypeBtnState, so the per-window buttons and the
	 * toolbar highlight follow the new bar.
	 */
	View.OnClickListener toolBarBtnonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			mLayoutEffectManager.delayTimeAndHideIcon(v);

			// Single stop toggles the selected window. A live window is stopped but keeps its
			// channel so it can be replayed; a stopped one that still holds a channel is replayed
			// from its stored device, channel and stream type.
			if (v.getId() == R.id.liveplaystop) {	
				PlayVideoData videoData = mPlayVideoDataList.get(mCurrPosition);		
				if (videoData.isUsed()) {
					// Sets the pending play/stop counter to 1 for the one window about to change.
					getPlayorStopVideoNum(true, true);
					// isStopAnim false stops the stream but keeps channel, device and the played
					// flag, which the replay branch below needs.
					stopLivePlay(mCurrPosition, false);
					videoData.setStop(true);
					mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single_replay);
				} else if (videoData.isPlayed()) {
					// Replay is allowed only when the selected slot is at or after the first slot
					// of the current page.
					int pos = mCurrPosition - mCurrPageIndex;
					if (pos >= 0) {
						getPlayorStopVideoNum(true, false);
						playVideo(videoData.getDeviceName(), videoData.getChannel(), mCurrPosition, videoData.getStreamType(), false);
						mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
					}
				}

				// The stop-all icon shows replay while any window on the current page is played
				// but stopped.
				if (checkCurrPageVideoViewIsPause()) {
					mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all_replay);
				} else {
					mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
				}
			} else if (v.getId() == R.id.liveplaystopall) {
				// Stop-all does nothing while any window on the page is in a relay-mode stop.
				if (!checkCurrPageVideoViewIsRelayModeStop()) {
					// No paused window on the page means stop everything; otherwise resume every
					// stopped window.
					if (!checkCurrPageVideoViewIsPause()) {
						// Stops every slot, not only the page, keeping channels so the resume
						// branch can restart them; cancelTimer then stops every window's
						// countdown.
						stopAllLivePlay(false);
						cancelTimer();
						int size = mPlayVideoDataList.size();
						for (int i = 0; i < size; i++) {
							PlayVideoData vd = mPlayVideoDataList.get(i);
							vd.setStop(true);
						}
						// Played flags survive the stop above, so this is true whenever any slot
						// held a channel, and the icon switches to replay.
						if (checkAllVideoViewIsPlayed()) {
							mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all_replay);
							showOperationBtnInWindow();
						} else {
							mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
						}
					} else {
						// Raised while the replays below run so onActivityResult keeps fisheye
						// mode; it is reset after the icon update further down.
						isPlayAll = true;
						int size = mPlayVideoDataList.size();
						// Counts the windows on the current page that are played but not live,
						// which paces refreshVideoActive.
						getPlayorStopVideoNum(false, false);
						for (int i = 0; i < size; i++) {
							PlayVideoData vd = mPlayVideoDataList.get(i);
							int pos = i;
							// Scans all 48 slots and restarts each one that holds a channel and
							// was stopped, using its own slot index as the target window.
							if (vd.isPlayed() && vd.isStop()) {
								vd.setStop(false);
								if (pos >= 0) {
									playVideo(vd.getDeviceName(), vd.getChannel(), pos, vd.getStreamType(), false);
								}
							}
						}
						mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
						showOperationBtnInWindow();
					}

					// Syncs the single-stop icon with the selected slot after the bulk change.
					PlayVideoData vd = mPlayVideoDataList.get(mCurrPosition);
					if (vd.isPlayed() && vd.isStop()) {
						mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single_replay);
					} else {
						mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
					}
					isPlayAll = false;
				}
			} else if (v.getId() == R.id.liveplaysnapshot) { 
				// isShowBarType 0 means the snapshot bar is open, so a second click closes it and
				// brings back the fisheye or main toolbar.
				if (isShowBarType == 0) {
					if (isOrientationPort())
						showFishEyeLayoutOrToolBarLayout();
					mSnapshotRecordLayout.setVisibility(View.GONE);
					isShowBarType = -1;
				} else {
					if (isOrientationPort()) {
						mToolBarLayout.setVisibility(View.GONE);
						mCloudLayout.setVisibility(View.GONE);
						mFishEyesModeLayout.setVisibility(View.GONE);
						mLiveScreenLayout.setVisibility(View.GONE);
					}
					// For snapshots the shared bar shows only the capture-all button; the record,
					// stream and custom buttons are hidden.
					mSnapshotRecordLayout.setVisibility(View.VISIBLE);
					mCaptureAllBtn.setVisibility(View.VISIBLE);
					mStartRecordAllBtn.setVisibility(View.GONE);
					mStopRecordAllBtn.setVisibility(View.GONE);
					mClearBtn.setVisibility(View.GONE);
					mBalancedBtn.setVisibility(View.GONE);
					mFluentBtn.setVisibility(View.GONE);
					mCustomBtn.setVisibility(View.GONE);
					isShowBarType = 0;
				}
				// Opening or closing the snapshot bar also closes the PTZ panel and hides the
				// selected window's PTZ arrows.
				isShowPTZTool = false;
				refreshCloudStatus();
				showOperationBtnInWindow();
				setShowBarTypeBtnState();
			} else if (v.getId() == R.id.liveplaysrecord) { 
				// Same toggle as snapshot with code 1; the bar shows the start-all and stop-all
				// record buttons instead of capture-all.
				if (isShowBarType == 1) {
					if (isOrientationPort())
						showFishEyeLayoutOrToolBarLayout();
					mSnapshotRecordLayout.setVisibility(View.GONE);
					isShowBarType = -1;
				} else {
					if (isOrientationPort()) {
						mCloudLayout.setVisibility(View.GONE);
						mToolBarLayout.setVisibility(View.GONE);
						mFishEyesModeLayout.setVisibility(View.GONE);
						mLiveScreenLayout.setVisibility(View.GONE);
					}
					mSnapshotRecordLayout.setVisibility(View.VISIBLE);
					mCaptureAllBtn.setVisibility(View.GONE);
					mStartRecordAllBtn.setVisibility(View.VISIBLE);
					mStopRecordAllBtn.setVisibility(View.VISIBLE);
					mClearBtn.setVisibility(View.GONE);
					mBalancedBtn.setVisibility(View.GONE);
					mFluentBtn.setVisibility(View.GONE);
					mCustomBtn.setVisibility(View.GONE);
					isShowBarType = 1;
				}
				isShowPTZTool = false;
				refreshCloudStatus();
				showOperationBtnInWindow();
				setShowBarTypeBtnState();
			} else if (v.getId() == R.id.liveplaylist) {
				getAllChannel();
			} else if (v.getId() == R.id.liveplaycloud || v.getId() == R.id.goback_liveplaycloud) {
				// PTZ works on the selected slot, so that slot is cached before the panel toggles.
				mCurrPlayVideoData = mPlayVideoDataList.get(mCurrPosition);

				// isShowPTZTool still holds the old value here: open means close the panel and
				// bring back the toolbar, closed means replace the toolbar with the PTZ panel.
				if (isShowPTZTool) {
					mSnapshotRecordLayout.setVisibility(View.GONE);
					mCloudLayout.setVisibility(View.GONE);
					mFishEyesModeLayout.setVisibility(View.GONE);
					if (isOrientationPort()) {
						mToolBarLayout.setVisibility(View.VISIBLE);
					} else {
						mLiveToolBar.setVisibility(View.VISIBLE);
					}

					isShowBarType = -1;
				} else {
					mSnapshotRecordLayout.setVisibility(View.GONE);
					mFishEyesModeLayout.setVisibility(View.GONE);
					if (isOrientationPort()) {
						mToolBarLayout.setVisibility(View.GONE);
					} else {
						mLiveToolBar.setVisibility(View.GONE);
					}
					mCloudLayout.setVisibility(View.VISIBLE);
					isShowBarType = 5;
				}

				// The listener is created on first use; initCloudButton below attaches it to the
				// repeat buttons.
				if (!isPTZToolInit) {
					isPTZToolInit = true;
					ptzCloudListener = new PTZCloudListener();
				}

				// controller switch
				isShowPTZTool = !isShowPTZTool;
				initCloudButton();
				refreshCloudStatus();
				showOperationBtnInWindow();
				setShowBarTypeBtnState();
			} else if (v.getId() == R.id.videosizebtn) {
				// Code 3 shows the four aspect buttons in the portrait screen tool layout; those
				// buttons are looked up only in portrait.
				if (isShowBarType == 3) {
					if (isOrientationPort()) {
						showFishEyeLayoutOrToolBarLayout();
						mLiveScreenLayout.setVisibility(View.GONE);
					}
					mSnapshotRecordLayout.setVisibility(View.GONE);
					isShowBarType = -1;
				} else {
					if (isOrientationPort()) {
						mToolBarLayout.setVisibility(View.GONE);
						mCloudLayout.setVisibility(View.GONE);
						mFishEyesModeLayout.setVisibility(View.GONE);
						mLiveScreenLayout.setVisibility(View.VISIBLE);
					}
					mSnapshotRecordLayout.setVisibility(View.GONE);
					mCaptureAllBtn.setVisibility(View.GONE);
					mStartRecordAllBtn.setVisibility(View.GONE);
					mStopRecordAllBtn.setVisibility(View.GONE);
					mClearBtn.setVisibility(View.GONE);
					mBalancedBtn.setVisibility(View.GONE);
					mFluentBtn.setVisibility(View.GONE);
					mCustomBtn.setVisibility(View.GONE);
					mStretchBtn.setVisibility(View.VISIBLE);
					mOriginBtn.setVisibility(View.VISIBLE);
					mFourThreeBtn.setVisibility(View.VISIBLE);
					mSixteenNineBtn.setVisibility(View.VISIBLE);
					isShowBarType = 3;
				}
				showOperationBtnInWindow();
				setShowBarTypeBtnState();
			} else if (v.getId() == R.id.playtype) {
				// Per-window stream bar, code 2; it opens only when the selected window is live,
				// otherwise the click changes nothing.
				PlayVideoData vd = mPlayVideoDataList.get(mCurrPosition);
				EyeHomeDevice homeDevice = mDevManager.getEyeHomeDeviceByDevName(vd.getDeviceName());
				if (vd.isUsed()) {
					if (isShowBarType == 2) {
						mSnapshotRecordLayout.setVisibility(View.GONE);
						if (isOrientationPort())
							showFishEyeLayoutOrToolBarLayout();
						isShowBarType = -1;
					} else {
						mSnapshotRecordLayout.setVisibility(View.VISIBLE);
						if (isOrientationPort()) {
							mCloudLayout.setVisibility(View.GONE);
							mToolBarLayout.setVisibility(View.GONE);
							mFishEyesModeLayout.setVisibility(View.GONE);
							mLiveScreenLayout.setVisibility(View.GONE);
						}
						mCaptureAllBtn.setVisibility(View.GONE);
						mStartRecordAllBtn.setVisibility(View.GONE);
						mStopRecordAllBtn.setVisibility(View.GONE);
						isShowBarType = 2;
						// Shows only the stream buttons the selected channel supports and the
						// custom button when the device allows it, then marks the current stream
						// type.
						checkIsHaveFluentAndCustomBtn(homeDevice);
						setBtnTextColorByStreamType(vd.getStreamType());
					}

					isShowPTZTool = false;
					refreshCloudStatus();
					showOperationBtnInWindow();
					setShowBarTypeBtnState();
				}
			} else if (v.getId() == R.id.playalltype) {

				// Stream bar for all windows, code 4. The clear and balanced texts are reset
				// first, then the same support check and marking run as for the per-window bar.
				PlayVideoData vd = mPlayVideoDataList.get(mCurrPosition);
				EyeHomeDevice homeDevice = mDevManager.getEyeHomeDeviceByDevName(vd.getDeviceName());
				if (vd.isUsed()) {
					if (isShowBarType == 4) {
						mSnapshotRecordLayout.setVisibility(View.GONE);
						if (isOrientationPort())
							showFishEyeLayoutOrToolBarLayout();
						isShowBarType = -1;
					} else {
						mSnapshotRecordLayout.setVisibility(View.VISIBLE);
						if (isOrientationPort()) {
							mCloudLayout.setVisibility(View.GONE);
							mToolBarLayout.setVisibility(View.GONE);
							mFishEyesModeLayout.setVisibility(View.GONE);
							mLiveScreenLayout.setVisibility(View.GONE);
						}
						mCaptureAllBtn.setVisibility(View.GONE);
						mStartRecordAllBtn.setVisibility(View.GONE);
						mStopRecordAllBtn.setVisibility(View.GONE);
						mClearBtn.setTextColor(getResources().getColor(R.color.sel_channel_text_color));
						mBalancedBtn.setTextColor(getResources().getColor(R.color.sel_channel_text_color));
						isShowBarType = 4;
						checkIsHaveFluentAndCustomBtn(homeDevice);
						setBtnTextColorByStreamType(vd.getStreamType());
					}
					isShowPTZTool = false;
					refreshCloudStatus();
					showOperationBtnInWindow();
					setShowBarTypeBtnState();
				}
			} else if (v.getId() == R.id.favorite) { 
				progressActionFavorite();
			} else if (v.getId() == R.id.device_arrow_left_btn) {
				// The arrows page the two-part portrait toolbar.
				mToolBarViewPager.setCurrentItem(0);

			} else if (v.getId() == R.id.device_arrow_right_btn) {
				mToolBarViewPager.setCurrentItem(1);
			} else if (v.getId() == R.id.liveplaysound) { 
				// Flips the audio flag and icon first, then applies the new state to the selected
				// window only when it is live: 0 unmutes, -1 mutes.
				if (isOpenAudio) {
					mLivePlaySoundBtn.getIcon().setImageResource(R.drawable.sound_off);
					isOpenAudio = false;
				} else {
					mLivePlaySoundBtn.getIcon().setImageResource(R.drawable.sound_on);
					isOpenAudio = true;
				}

				PlayVideoData vd = mPlayVideoDataList.get(mCurrPosition);
				if (vd != null && vd.isUsed()) {
					int sound = 0;
					if (!isOpenAudio)
						sound = -1;
					mScDevice.liveMute(vd.getDvrId(), vd.getChannel(), sound);
				}
			} else if (v.getId() == R.id.livedualtalk) { 
				// Dual talk reads the device's dual talk tag. 0 posts message 164, which shows a
				// not-supported toast; 1 starts talking when the selected window is live; any
				// non-zero tag then refreshes the talk buttons on the page.
				PlayVideoData vd = mPlayVideoDataList.get(mCurrPosition);
				EyeHomeDevice veiwDev = mDevManager.getEyeHomeDeviceByDvrID(vd.getDvrId());

				if (veiwDev != null && veiwDev.getLoginRsp() != null) {
					int ret = veiwDev.getLoginRsp().getDualtalkShowTag();
					if (ret == 0) {
						if (mLiveHandler != null) {
							Message msg = mLiveHandler.obtainMessage();
							msg.what = 164;
							mLiveHandler.sendMessage(msg);
						}
					} else {
						if (ret == 1 && vd != null && vd.isUsed()) {
							mDualTalkManager.doDualtalk(vd.getDvrId());
						}
						showDualTalkBtnInWindow();
					}
				}
			} else if (v.getId() == R.id.fisheyes) {
				// A fisheye channel in the selected window enters fisheye mode, a second click
				// leaves it; any other channel gets message 187.
				if (ApplicationAttr.isFishEyeMode) {
					quitFishMode();
				} else if (mCurrPlayVideoData != null && mCurrPlayVideoData.isUsed() && mCurrPlayVideoData.isFishEyeAbility()) {
					// enterFishMode draws on mGLView, so it is pointed at the selected window's
					// surface first.
					mGLView = ((VideoViewerLayout) mDragGridViewAdapter.getItem(mCurrPosition)).getVideoViewer().getGLView();
					enterFishMode();
				} else if (mLiveHandler != null) {
					mLiveHandler.sendEmptyMessage(187);
				}
			}
		}
	};

	/**
	 * Filled by initPlayTool in the same order as the isShowBarType codes, so
	 * setShowBarTypeBtnState can highlight the button whose index equals the code; index 5 is the
	 * PTZ button.
	 */
	private List<MenuData> mShowBarTypeList = new ArrayList<MenuData>();
	private List<ButtonIcon> mShowBarTypeBtnList = new ArrayList<ButtonIcon>();
	/**
	 * Maps the clicked count button to 4, 6, 8, 9 or 16 windows and posts message 101; an unknown
	 * id leaves arg1 at the 0 that obtainMessage starts with. The icons change before the post, so
	 * they change even when the handler then ignores an unchanged count.
	 */
	View.OnClickListener playModeOnClickListener = new View.OnClickListener() { 

		@Override
		public void onClick(View v) {
			if (mLiveHandler != null) {
				Message msg = mLiveHandler.obtainMessage();
				msg.what = 101;

				if (v.getId() == R.id.show_four_windows) { // 4
					msg.arg1 = 4;
				} else if (v.getId() == R.id.show_six_windows) { // 6
					msg.arg1 = 6;
				} else if (v.getId() == R.id.show_eight_windows) { // 8
					msg.arg1 = 8;
				} else if (v.getId() == R.id.show_nine_windows) {// 9
					msg.arg1 = 9;
				} else if (v.getId() == R.id.show_sixteen_windows) {// 16
					msg.arg1 = 16;
				}

				// Pairs child i of mPlayModeLayout with entry i of mPlayModeList; the layout must
				// hold only these five ButtonIcons in that order.
				for (int i = 0; i < mPlayModeList.size(); i++) {
					MenuData data = mPlayModeList.get(i);
					ButtonIcon btn = (ButtonIcon) mPlayModeLayout.getChildAt(i);
					if (btn.getId() == v.getId()) {
						btn.getIcon().setImageResource(data.getImagePre());
					} else {
						btn.getIcon().setImageResource(data.getImage());
					}
				}

				mLiveHandler.sendMessage(msg);
			}
		}
	};

	View.OnClickListener snapshotRecordOnClickListener = new View.OnClickListener() { // snapshotrecord window

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.live_capture_all_btn:
				// -1 is outside the slot list, which makes saveSnapshot capture every live window
				// on the current page.
				saveSnapshot(-1);
				break;
			case R.id.live_start_record_all_btn:
				startALLRecordState();
				break;
			case R.id.live_stop_record_all_btn:
				stopALLRecordState();
				break;
			// Stream codes: clear 0, balanced 1, fluent 2. From the per-window bar (code 2) only
			// the selected window changes; from the all-streams bar every live window on a
			// different type does.
			case R.id.live_clear_btn:
				if (isSupportStream(0)) {
					setBtnTextColorByStreamType(0);
					if (isShowBarType == 2) {
						resetPlayTypeInVideo(0, false);
					} else {
						resetPlayTypeInVideo(0, true);
					}
				} else {
					showToast(R.string.ids_stream_not_support);
					mClearBtn.setChecked(false);
					mClearBtn.setTextColor(getResources().getColor(R.color.sel_channel_text_color));
				}
				break;
			case R.id.live_balanced_btn:
				if (isSupportStream(1)) {
					setBtnTextColorByStreamType(1);
					if (isShowBarType == 2) {
						resetPlayTypeInVideo(1, false);
					} else {
						resetPlayTypeInVideo(1, true);
					}
				} else {
					showToast(R.string.ids_stream_not_support);
					mBalancedBtn.setChecked(false);
					mBalancedBtn.setTextColor(getResources().getColor(R.color.sel_channel_text_color));
				}
				break;
			case R.id.live_fluent_btn:
				if (isSupportStream(2)) {
					setBtnTextColorByStreamType(2);
					if (isShowBarType == 2) {
						resetPlayTypeInVideo(2, false);
					} else {
						resetPlayTypeInVideo(2, true);
					}
				} else {
					showToast(R.string.ids_stream_not_support);
					mFluentBtn.setChecked(false);
					mFluentBtn.setTextColor(getResources().getColor(R.color.sel_channel_text_color));
				}
				break;
			case R.id.live_custom_btn:
				// Opens the custom stream popup for the selected window, sized for the current
				// orientation.
				initCustomStreamLayout(mCustomBtn);
				break;
			case R.id.video_stretch:
				// The renderer type is applied to all 48 windows, not only the visible page, so
				// every window keeps the same aspect; the four buttons' checked states are then
				// set one by one. The stretch, origin, four by three and sixteen by nine buttons
				// set types 0, 1, 2 and 3.
				for (int i = 0; i < MAX_MINIVIEW_COUNT; i++) {
					VideoViewerLayout itemView = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
					itemView.getVideoViewer().getGLView().getRenderer().setType(0);
				}
				mStretchBtn.setChecked(true);
				mOriginBtn.setChecked(false);
				mFourThreeBtn.setChecked(false);
				mSixteenNineBtn.setChecked(false);

				break;
			case R.id.video_origin:
				for (int i = 0; i < MAX_MINIVIEW_COUNT; i++) {
					VideoViewerLayout itemView = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
					itemView.getVideoViewer().getGLView().getRenderer().setType(1);
				}
				mStretchBtn.setChecked(false);
				mOriginBtn.setChecked(true);
				mFourThreeBtn.setChecked(false);
				mSixteenNineBtn.setChecked(false);
				break;
			case R.id.video_four_three:
				for (int i = 0; i < MAX_MINIVIEW_COUNT; i++) {
					VideoViewerLayout itemView = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
					itemView.getVideoViewer().getGLView().getRenderer().setType(2);
				}
				mStretchBtn.setChecked(false);
				mOriginBtn.setChecked(false);
				mFourThreeBtn.setChecked(true);
				mSixteenNineBtn.setChecked(false);
				break;
			case R.id.video_sixteen_nine:
				for (int i = 0; i < MAX_MINIVIEW_COUNT; i++) {
					VideoViewerLayout itemView = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
					itemView.getVideoViewer().getGLView().getRenderer().setType(3);
				}
				mStretchBtn.setChecked(false);
				mOriginBtn.setChecked(false);
				mFourThreeBtn.setChecked(false);
				mSixteenNineBtn.setChecked(true);
				break;
			}
		}
	};

	/**
	 * On touch down, maps the refresh button's tag to its slot and selects that window before the
	 * click listener replays it.
	 */
	View.OnTouchListener onLiveRefreshBtnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				int tag = (Integer) v.getTag();

				int pos = getRefreshBtnPos(tag);

				onDragMultiViewListener.itemPositionClick(pos);

			}

			return false;
		}
	};

	View.OnClickListener fishEyesModeOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles the installation panel and closes the display panel, resetting the display
			// button's pressed state.
			if (v.getId() == R.id.installationmodeBtn) {
				isInstallationMode = isInstallationMode ? false : true;
				isDisPlayMode = false;
				setDisPlayModeBtn(mDisPlayMode, isDisPlayMode);
				setInstallationModeBtn();
				if (mInstallationModeLayout.getVisibility() == View.VISIBLE) {
					mInstallationModeLayout.setVisibility(View.GONE);
				} else {
					mInstallationModeLayout.setVisibility(View.VISIBLE);
				}
				mDisPlayModeLayout.setVisibility(View.GONE);
			} else if (v.getId() == R.id.cruisebtn) {

				// four-divide display modes cruise per selected screen
				if (mDisPlayMode == 3 || mDisPlayMode == 7
						|| mDisPlayMode == 10 || mDisPlayMode == 13) {

					// getFourScreenModeIndex returns the quadrant now selected. With no quadrant
					// cruising, cruise starts on it; a different quadrant moves cruise there; the
					// same quadrant again stops it and resets to -1. Example: -1, then quadrant 2
					// starts; 2 again stops.
					int selectScreenNum = mScDevice.getFourScreenModeIndex();

					if (mSelectScreenNum == -1) {

						mScDevice.setCruise(true);
						mSelectScreenNum = selectScreenNum;

					} else if (mSelectScreenNum != selectScreenNum) {

						mScDevice.setCruise(true);
						mSelectScreenNum = selectScreenNum;

					} else if (mSelectScreenNum == selectScreenNum) {

						mScDevice.setCruise(false);
						mSelectScreenNum = -1;

					}

				} else {

					// Other display modes keep a plain on/off cruise flag.
					isCruise = isCruise ? false : true;
					mScDevice.setCruise(isCruise);
				}
			} else if (v.getId() == R.id.displaymodeBtn) {
				// Same toggle for the display panel, which closes the installation panel.
				isDisPlayMode = isDisPlayMode ? false : true;
				isInstallationMode = false;
				setInstallationModeBtn();
				setDisPlayModeBtn(mDisPlayMode, isDisPlayMode);
				if (mDisPlayModeLayout.getVisibility() == View.VISIBLE) {
					mDisPlayModeLayout.setVisibility(View.GONE);
				} else {
					mDisPlayModeLayout.setVisibility(View.VISIBLE);
				}
				mInstallationModeLayout.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Maps the fourteen display buttons to codes 0 to 13 in groups: ceiling 0 to 3, desktop 4 to
	 * 7, wall 8 to 10, tilt 11 to 13. The codes must match the order in which initFishEyeViews
	 * fills mFishEyeDisPlayModeBtnList, because the highlight goes by index. Message 186 calls
	 * setDisPlayMode.
	 */
	View.OnClickListener displaymodeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mLiveHandler != null) {
				Message msg = mLiveHandler.obtainMessage();
				msg.what = 186;
				if (v.getId() == R.id.fisheyes_ceil_updown) {
					msg.arg1 = 0;
				} else if (v.getId() == R.id.fisheyes_ceil_cylinder) {
					msg.arg1 = 1;
				} else if (v.getId() == R.id.fisheyes_ceil_panorama180) {
					msg.arg1 = 2;
				} else if (v.getId() == R.id.fisheyes_ceil_four_divide) {
					msg.arg1 = 3;
				} else if (v.getId() == R.id.fisheyes_desktop_updown) {
					msg.arg1 = 4;
				} else if (v.getId() == R.id.fisheyes_desktop_cylinder) {
					msg.arg1 = 5;
				} else if (v.getId() == R.id.fisheyes_desktop_panorama180) {
					msg.arg1 = 6;
				} else if (v.getId() == R.id.fisheyes_desktop_four_divide) {
					msg.arg1 = 7;
				} else if (v.getId() == R.id.fisheyes_wall_updown) {
					msg.arg1 = 8;
				} else if (v.getId() == R.id.fisheyes_wall_unfold) {
					msg.arg1 = 9;
				} else if (v.getId() == R.id.fisheyes_wall_four_divide) {
					msg.arg1 = 10;
				} else if (v.getId() == R.id.fisheyes_tilt_updown) {
					msg.arg1 = 11;
				} else if (v.getId() == R.id.fisheyes_tilt_unfold) {
					msg.arg1 = 12;
				} else if (v.getId() == R.id.fisheyes_tilt_four_divide) {
					msg.arg1 = 13;
				}
				// Marks the display button pressed before setDisPlayMode runs, so its icon takes
				// the highlighted image.
				isDisPlayMode = true;
				mLiveHandler.sendMessage(msg);
			}
		}
	};
	/**
	 * Maps the four installation buttons to codes 0 to 3, highlights the button with that index
	 * and posts message 185, which calls setInstallationMode.
	 */
	View.OnClickListener installationModeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mLiveHandler != null) {
				Message msg = mLiveHandler.obtainMessage();
				msg.what = 185;
				if (v.getId() == R.id.fisheyes_ceil) {
					msg.arg1 = 0;
				} else if (v.getId() == R.id.fisheyes_desktop) {
					msg.arg1 = 1;
				} else if (v.getId() == R.id.fisheyes_wall) {
					msg.arg1 = 2;
				} else if (v.getId() == R.id.fisheyes_tilt) {
					msg.arg1 = 3;
				}

				for (int i = 0; i < mFishEyeInstallationBtnList.size(); i++) {
					ButtonIcon btn = mFishEyeInstallationBtnList.get(i);
					MenuData data = mFishEyeInstallationList.get(i);
					if (i == msg.arg1) {
						btn.getIcon().setImageResource(data.getImagePre());
					} else {
						btn.getIcon().setImageResource(data.getImage());
					}
				}
				mLiveHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Runs whenever a window is selected: by tap, by page change or after a count change. It
	 * records old and new positions, repaints both backgrounds and the channel text, and when the
	 * window changed it mutes the old one, applies isOpenAudio to the new one and resyncs the
	 * stream, favorite and stop icons.
	 */
	public VideoViewerLayoutGroup.OnDragMultiViewListener onDragMultiViewListener = new VideoViewerLayoutGroup.OnDragMultiViewListener() {

		@Override
		public void itemPositionClick(int position) {
			// The old position must be saved before mCurrPosition changes, because
			// setSelectedVideoViewsBGColor repaints both.
			mOldCurrPosition = mCurrPosition;
			// Position within the page, e.g. page start 8 and tapped slot 10 give 2; the PTZ
			// dialogs check it against -1.
			int pos = position - mCurrPageIndex;
			mSelPosInWindows = pos;

			mLiveViewPager.getCurrentItem();

			mCurrPosition = position;

			setSelectedVideoViewsBGColor();

			setChannelMsg(mCurrPosition);
			mCurrPlayVideoData = mPlayVideoDataList.get(mCurrPosition);

			// Looked up by name for the stream bar check and for the PTZ and fisheye state at the
			// end.
			EyeHomeDevice eyeHomeDevice = mDevManager.getEyeHomeDeviceByDevName(mCurrPlayVideoData.getDeviceName());

			if (mOldCurrPosition != mCurrPosition) {
				PlayVideoData vd = mPlayVideoDataList.get(mOldCurrPosition);

				// Only a live old window needs muting and, in full-screen PTZ, its arrows hidden.
				if (vd.isUsed() && vd.isPlayed()) {

					if (isFullScreen && isShowPTZTool) {
						VideoViewerLayout videoViewerLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(mOldCurrPosition);
						videoViewerLayout.hidePTZArrowTool();
					}

					mScDevice.liveMute(vd.getDvrId(), vd.getChannel(), -1);
				}

				// An open stream bar is rebuilt for the new window's device and marked with its
				// stream type.
				if (isShowBarType == 2 || isShowBarType == 4) {
					checkIsHaveFluentAndCustomBtn(eyeHomeDevice);
					setBtnTextColorByStreamType(mCurrPlayVideoData.getStreamType());
				}

				if (mCurrPlayVideoData != null && mCurrPlayVideoData.isUsed()) {
					PlayVideoData vd1 = mPlayVideoDataList.get(mCurrPosition);
					String devname = vd1.getDeviceName();
					int channel = vd1.getChannel();
					if (mDBhelper.isFavorite(devname, channel)) {
						mLiveFavoriteBtn.getIcon().setImageResource(R.drawable.live_favorite_on);
					} else {
						mLiveFavoriteBtn.getIcon().setImageResource(R.drawable.live_favorite);
					}

					if (isFullScreen && isShowPTZTool) {
						VideoViewerLayout videoViewerLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(mCurrPosition);
						videoViewerLayout.showPTZArrowTool();
					}

					int sound = 0;
					if (!isOpenAudio)
						sound = -1;
					mScDevice.liveMute(mCurrPlayVideoData.getDvrId(), mCurrPlayVideoData.getChannel(), sound);
				}

				// A played window that is not live shows the replay icon.
				if (!mCurrPlayVideoData.isUsed() && mCurrPlayVideoData.isPlayed()) {
					mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single_replay);
				} else {
					mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
				}

				if (checkCurrPageVideoViewIsPause()) {
					mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all_replay);
				} else {
					mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
				}

			}

			// Runs even when the same window is tapped again, so the fisheye ability of the
			// selected slot stays current.
			setPTZandFishEyeBtnStatus(eyeHomeDevice, mCurrPlayVideoData.getChannel());

		}

		@Override
		public void itemsCountChange(int newCounts) {
			// Overwrites the selected position with the value passed in.
			mCurrPosition = newCounts;

		}

	};

	/**
	 * Replays the window whose refresh button was clicked, using its stored device, channel and
	 * stream type.
	 */
	View.OnClickListener onLiveRefreshBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int tag = (Integer) v.getTag();

			int pos = getRefreshBtnPos(tag);

			refreshRelayModeVideo(pos);

		}
	};

    /**
     * LifeCycle
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // attachToRoot is false because the fragment framework adds the returned view itself.
        parentView = inflater.inflate(R.layout.live, container, false);
        return parentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: the slot list must be full before any view reads it, the handler must
        // exist before initDevice, initPageView and LiveVideoViewerManager take it, and the grid
        // must exist before the orientation views attach it.
        super.onActivityCreated(savedInstanceState);
        /**
         * init data list
         */
        int i = 0;
        for (i = 0; i < MAX_MINIVIEW_COUNT; i++) {

            PlayVideoData playVideoData = new PlayVideoData();

            mPlayVideoDataList.add(playVideoData);
        }

        initHandler();

        initDevice();

        initPageView();

        if (isOrientationPort()) {
            initPortView();
        }
        if (isOrientationLand()) {
            initLandView();
        }

        // isLiveToStop true makes onStop save state and stop the streams; isOnLive true lets
        // startRender draw frames.
        isOnLive = true;
        isLiveToStop = true;
        isOnPauseBackground = false;

        mLiveVideoViewerManager = new LiveVideoViewerManager(mLiveHandler, this);
        mDualTalkManager = DualTalkManager.getInstance();
        // Consumes a launch bundle that names a device, if one was set before this point.
        playVideoForDeviceLogined();

        // Every window starts with renderer type 0, the same type the stretch button sets.
        for (i = 0; i < MAX_MINIVIEW_COUNT; i++) {
            ((VideoViewerLayout) mDragGridViewAdapter.getItem(i)).getVideoViewer().
                    getGLView().getRenderer().setType(0);
        }
    }
    /**
     * Rebuilds the portrait screen: detaches the pager and indicator from any previous layout,
     * attaches them to the new one, then wires all toolbars. A view can have only one parent, so
     * removeAllViews on the old containers must come before addView.
     */
    private void initPortView() {

        //------ delete

        if (mLiveViewPagerLayout != null) {

            mLiveViewPagerLayout.removeAllViews();
        }

        if (mLiveViewPageIndicatorLayout != null) {

            mLiveViewPageIndicatorLayout.removeAllViews();
        }

        //------create

        mLiveViewPagerLayout = (FrameLayout) parentView.findViewById(R.id.pager_layout);

        // Width 0 means not measured yet, so the size is read in the first global layout callback;
        // the listener stays registered but does nothing once the width is set.
        if (mViewPageWidthPort == 0) {

            ViewTreeObserver vto = mLiveViewPagerLayout.getViewTreeObserver();

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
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
        // The indicator was already added in initPageView; the old container was emptied above, so
        // adding it again is allowed.
        mLiveViewPageIndicatorLayout.addView((View) mIndicator);
        // Head, toolbar, play mode, snapshot bar, PTZ, fisheye toolbar and fisheye views are wired
        // in this order; enterFishMode later relies on the snapshot bar buttons looked up here.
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

    /**
     * Landscape counterpart of initPortView. It takes its size from the full display metrics and
     * schedules the overlay to hide.
     */
    private void initLandView() {

        //------window size

        DisplayMetrics metric = new DisplayMetrics();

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

        // Same one-shot measurement as portrait, keyed on mLand.
        if (mLand == 0) {

            ViewTreeObserver vto = mLiveViewPagerLayout.getViewTreeObserver();

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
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
        // Any earlier pending hide is removed, so the 8000 ms delay starts from now and only one
        // hide is queued.
        if (mLiveHandler != null) {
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

        // Landscape starts in grid mode with the count buttons shown and the fisheye panels and
        // cruise button hidden.
        mPlayModeLayout.setVisibility(View.VISIBLE);
        mDisPlayModeLayout.setVisibility(View.GONE);
        mInstallationModeLayout.setVisibility(View.GONE);
        mCruiseBtn.setVisibility(View.GONE);
    }


    private void setViewPageLandWidthAndHeight() {

        mLiveViewPagerLayout.requestLayout();

    }

    /**
     * Stores the x of a touch down for setTouchUp.
     */
    public void setTouchDown(float x) {

        mRawX = x;
    }

    /**
     * A release that moved less than 20 pixels horizontally counts as a tap, and only in
     * landscape. With the overlay shown, a tap outside the bottom menu, the count buttons and both
     * fisheye panels hides it; with it hidden, any tap shows it.
     */
    public void setTouchUp(float pointX, float pointY) {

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

                // The y is shifted by the status bar height and clamped at 0, e.g. y 30 with a 60
                // pixel bar is tested at 0.
                int h = (int) (pointY - hight);

                if (h < 0) {

                    h = 0;
                }

                // getHitRect gives each panel's rectangle in its parent's coordinates.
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

    /**
     * Wires the title bar: next opens the whole-device channel picker, undo opens the side menu.
     */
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
                // The side menu is fetched from MainActivity once; it gets the live handler on
                // every open, so its messages reach this fragment.
                if (resideMenu == null) {
                    resideMenu = ((MainActivity) getActivity()).getResideMenu();

                }
                resideMenu.setmHandler(mLiveHandler);
                resideMenu.openMenu(R.drawable.menu_live);
            }
        });
    }

    /**
     * Init View
     */
    private void initPageView() {

        // The adapter gets the plus and refresh listeners for every window and the handler; the
        // grid gets the slot list, so adapter item i and slot i describe the same window.
        mDragGridViewAdapter = new DragGridViewAdapter(
                getActivity(), onLivePlusImageBtnTouchListener,
                onLivePlusImageBtnClickListener, onLiveRefreshBtnTouchListener,
                onLiveRefreshBtnClickListener, mLiveHandler);

        mLiveViewPager = new VideoViewerLayoutGroup(getActivity(), mPlayVideoDataList, mLiveHandler);

        mLiveViewPager.setAdapter(mDragGridViewAdapter);

        mLiveViewPager.setOnDragMultiViewListener(onDragMultiViewListener);

        mLiveViewPager.setLiveActivity(true);

        mIndicator = new IconPageIndicator(getActivity());

        // The indicator follows the grid's pages and reports page changes to
        // LivePageChangeListener.
        mIndicator.setViewPager(mLiveViewPager);

        mIndicator.notifyDataSetChanged();

        mIndicator.setOnPageChangeListener(new LivePageChangeListener());

        // Starts on page 0, so the first slot on screen is slot 0.
        mLiveViewPager.setCurrentItem(0);
        mLiveViewPageIndicatorLayout = (LinearLayout) parentView.findViewById(R.id.indicator_layout);

        mLiveViewPageIndicatorLayout.addView((View) mIndicator);
    }
    /**
     * Fetches the shared singletons once. mScDevice is initialised before the DataUpdater is
     * attached to it, and the devices manager and layout effects are given the handler.
     */
    private void initDevice() {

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

    /**
     * Plays every channel of the device named in the launch bundle. Saved state is erased first so
     * a later restore cannot overwrite the new layout, and isLiveToStop false makes the next
     * onResume skip the delayed restore.
     */
    public void playVideoForDeviceLogined() {

        if (playVideoBundle != null) {

            String name = playVideoBundle.getString("name");

            if (name != null && (!name.equalsIgnoreCase(""))) {
                cleanSharedPreferences();

                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString("devicename", name);
                data.putInt("channel", 0);
                intent.putExtras(data);

                // Synthetic result 4,4 takes the whole-device path of progressPlayVideo.
                onActivityResult(4, 4,
                        intent);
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
        // Rounds up to the nearest supported layout, e.g. 5 gives 6, 7 gives 8, 9 gives 9, 10 or
        // more gives 16, and a negative count falls through to 4.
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

	/**
	 * Builds the main toolbar for the current orientation. The lists are cleared first because
	 * this runs again after each rotation.
	 */
	private void initPlayTool() {
		toolLayoutsList.clear();
		mShowBarTypeList.clear();
		mShowBarTypeBtnList.clear();
		mLiveMenuBottomLand = (LinearLayout) parentView.findViewById(R.id.liveview_menu_bottom_land);
		mLiveToolBar = (LinearLayout) parentView.findViewById(R.id.livetool_layout);
		mLiveTooLBarLayout = (LinearLayout) parentView.findViewById(R.id.live_tool_bar);
		mLivePlayStopBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaystop);
		mLivePlayStopAllBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaystopall);
		mLivePlaySoundBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaysound);
		mLiveSnapshotBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaysnapshot);
		// Added in the order snapshot, record, stream, video size, all streams, PTZ, which is the
		// isShowBarType order.
		mShowBarTypeList.add(new MenuData(R.id.liveplaysnapshot, R.drawable.snapshot,
				R.drawable.snapshot_on));
		mShowBarTypeBtnList.add(mLiveSnapshotBtn);
		mLivePlayRecordBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaysrecord);
		mShowBarTypeList.add(new MenuData(R.id.liveplaysrecord, R.drawable.record,
				R.drawable.record_on));
		mShowBarTypeBtnList.add(mLivePlayRecordBtn);

		mLiveListBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaylist);
		mLivePlayTypeBtn = (ButtonIcon) parentView.findViewById(R.id.playtype);
		mShowBarTypeList.add(new MenuData(R.id.playtype,
				R.drawable.live_stream_turn, R.drawable.live_stream_turn_on));
		mShowBarTypeBtnList.add(mLivePlayTypeBtn);

		mLivePlayScreenBtn = (ButtonIcon) parentView.findViewById(R.id.videosizebtn);
		mShowBarTypeList.add(new MenuData(R.id.videosizebtn,
				R.drawable.live_video_scale, R.drawable.live_video_scale_on));
		mShowBarTypeBtnList.add(mLivePlayScreenBtn);

		mLivePlayAllTypeBtn = (ButtonIcon) parentView.findViewById(R.id.playalltype);
		mShowBarTypeList.add(new MenuData(R.id.playalltype,
				R.drawable.live_stream_all_turn, R.drawable.live_stream_all_turn_on));
		mShowBarTypeBtnList.add(mLivePlayAllTypeBtn);

		mLiveFavoriteBtn = (ButtonIcon) parentView.findViewById(R.id.favorite);

		mLiveDualTalkBtn = (ButtonIcon) parentView.findViewById(R.id.livedualtalk);

		mLiveFishEyesBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes);

		mLivePlayCloudBtn = (ButtonIcon) parentView.findViewById(R.id.liveplaycloud);
		mShowBarTypeList.add(new MenuData(R.id.liveplaycloud, R.drawable.live_ptz,
				R.drawable.live_ptz_on));
		mShowBarTypeBtnList.add(mLivePlayCloudBtn);

		mToolArrowLeftBtn = (ButtonIcon) parentView.findViewById(R.id.device_arrow_left_btn);
		mToolArrowRightBtn = (ButtonIcon) parentView.findViewById(R.id.device_arrow_right_btn);
		mCloudLayout = (LinearLayout) parentView.findViewById(R.id.liveplay_cloudtool);
		mToolBarLayout = (LinearLayout) parentView.findViewById(R.id.toolbar_layout);
		mLiveScreenLayout = (LinearLayout) parentView.findViewById(R.id.live_screen_tool_layout);

		// Landscape toolbar: list, snapshot, record, PTZ, stream, stop all, sound, talk. Portrait
		// drops list and adds video size before talk, so both hold eight buttons.
		if (isOrientationLand()) {
			toolLayoutsList.add(mLiveListBtn);
		}
		toolLayoutsList.add(mLiveSnapshotBtn);
		toolLayoutsList.add(mLivePlayRecordBtn);

		toolLayoutsList.add(mLivePlayCloudBtn);
		toolLayoutsList.add(mLivePlayTypeBtn);

		toolLayoutsList.add(mLivePlayStopAllBtn);
		toolLayoutsList.add(mLivePlaySoundBtn);

		if (isOrientationPort()) {
			toolLayoutsList.add(mLivePlayScreenBtn);
		}
		toolLayoutsList.add(mLiveDualTalkBtn);
		mLiveTooLBarLayout.removeAllViews();

		int playToolBarSize = toolLayoutsList.size();

		// Portrait splits the eight buttons over two pager pages: the first five plus a right
		// arrow, then a left arrow, the remaining three and weighted fillers.
		if (isOrientationPort()) {
			viewList.clear();
			mToolBarViewPager = new ViewPager(getActivity());
			// Replaces the pager's private scroller with FixedScroller by reflection; if the field
			// is missing or not accessible, the default scroller stays.
			try {
				Field mScroller = ViewPager.class.getDeclaredField("mScroller");
				mScroller.setAccessible(true);
				Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
				FixedScroller scroller = new FixedScroller(
						mToolBarViewPager.getContext(), sInterpolator);
				mScroller.set(mToolBarViewPager, scroller);
			} catch (NoSuchFieldException | IllegalArgumentException
					| IllegalAccessException e) {
			}
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			LinearLayout view1 = new LinearLayout(getActivity());
			view1.setLayoutParams(layoutParams);

			LinearLayout view2 = new LinearLayout(getActivity());
			view2.setLayoutParams(layoutParams);

			viewList.add(view1);
			viewList.add(view2);

			// Takes the first five entries without a size check, so the list must hold at least
			// five.
			for (int i = 0; i < 5; i++) {
				ButtonIcon buttonIcon = toolLayoutsList.get(i);
				buttonIcon.setVisibility(View.VISIBLE);
				view1.addView(buttonIcon);
			}
			if (playToolBarSize > 5) {
				mToolArrowRightBtn.setVisibility(View.VISIBLE);
				view1.addView(mToolArrowRightBtn);
			}

			if (playToolBarSize > 5) {
				mToolArrowLeftBtn.setVisibility(View.VISIBLE);
				view2.addView(mToolArrowLeftBtn);
				for (int i = 5; i < playToolBarSize; i++) {
					ButtonIcon buttonIcon = toolLayoutsList.get(i);
					buttonIcon.setVisibility(View.VISIBLE);
					view2.addView(buttonIcon);
				}

				// fill the remaining slots of the second page with empty weighted layouts
				int size2 = playToolBarSize - 5;
				if (size2 > 0) {
					for (int i = 0; i < (5 - size2); i++) {
						LinearLayout vLayout = new LinearLayout(getActivity());
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
						vLayout.setLayoutParams(params);
						view2.addView(vLayout);
					}
				}
			}

			// Serves the two fixed toolbar pages; instantiateItem adds the stored view and
			// destroyItem removes it, so no page is ever rebuilt.
			PagerAdapter pagerAdapter = new PagerAdapter() {

				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}

				@Override
				public int getCount() {
					return viewList.size();
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView(viewList.get(position));
				}

				@Override
				public int getItemPosition(Object object) {

					return super.getItemPosition(object);
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					container.addView(viewList.get(position));

					return viewList.get(position);
				}
			};

			// The pager fills the toolbar layout, which was emptied above.
			mToolBarViewPager.setAdapter(pagerAdapter);
			mLiveTooLBarLayout.addView(mToolBarViewPager);
		} else {
			// Landscape puts all buttons in one row.
			mLiveTooLBarLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < playToolBarSize; i++) {
				ButtonIcon buttonIcon = toolLayoutsList.get(i);
				buttonIcon.setVisibility(View.VISIBLE);
				mLiveTooLBarLayout.addView(buttonIcon);
			}
		}
		mLiveTooLBarLayout.requestLayout();
		mMsgText = (TextView) parentView.findViewById(R.id.liveplay_msg_textview);
		// Every toolbar button shares one listener that branches on the view id.
		mLivePlayStopBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayStopAllBtn.setOnClickListener(toolBarBtnonClickListener);
		mLiveSnapshotBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayScreenBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayRecordBtn.setOnClickListener(toolBarBtnonClickListener);

		mLiveListBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayCloudBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayTypeBtn.setOnClickListener(toolBarBtnonClickListener);
		mLivePlayAllTypeBtn.setOnClickListener(toolBarBtnonClickListener);
		mLiveFavoriteBtn.setOnClickListener(toolBarBtnonClickListener);
		mLiveDualTalkBtn.setOnClickListener(toolBarBtnonClickListener);
		mLiveFishEyesBtn.setOnClickListener(toolBarBtnonClickListener);
		if (isOrientationPort()) {
			mToolArrowLeftBtn.setOnClickListener(toolBarBtnonClickListener);
			mToolArrowRightBtn.setOnClickListener(toolBarBtnonClickListener);
		}
		mLivePlaySoundBtn.setOnClickListener(toolBarBtnonClickListener);
		// Syncs the sound and stop icons with the current state.
		setButtonState();
	}

	/**
	 * The single-stop icon changes only when the selected slot is live or played; an empty slot
	 * keeps whatever icon it had.
	 */
	private void setButtonState() {
		if (!isOpenAudio) {
			mLivePlaySoundBtn.getIcon().setImageResource(R.drawable.sound_off);
		} else {
			mLivePlaySoundBtn.getIcon().setImageResource(R.drawable.sound_on);
		}

		PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
		if (playVideoData.isUsed()) {
			mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
		} else if (playVideoData.isPlayed()) {
			mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single_replay);
		}

		// Replay icon when any slot is played but not live.
		if (checkAllVideoViewIsNotUsedAndPlayed()) {
			mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all_replay);
		} else {
			mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
		}

	}

	/**
	 * Decides which stream buttons the bar shows. The custom button needs a non-zero device type,
	 * a type other than one fixed high and low pair, and an admin login. The clear, balanced and
	 * fluent buttons follow the selected window's support, not the device passed in.
	 */
	private void checkIsHaveFluentAndCustomBtn(final EyeHomeDevice eyeHomeDevice) {
		if (null == eyeHomeDevice) {
			return;
		}
		LoginRsp loginRsp = eyeHomeDevice.getLoginRsp();
		if (null == loginRsp) {
			return;
		}
		// Splits the 64 bit device type into its high 32 bits, by shifting right by 32, and its
		// low 32 bits, by masking.
		long devType = loginRsp.getDevType();
		long HightType = devType >> 32;
		int LowType = (int) (devType & 0x00000000FFFFFFFFL);

		if ((AppUtil.getDeviceType(eyeHomeDevice) != 0)
				&& !(HightType == 1381171973L
				&& LowType == 34734341)) {
			if (eyeHomeDevice.getLoginRsp().getIsAdmin() == 1) {
				mCustomBtn.setVisibility(View.VISIBLE);
			} else {
				mCustomBtn.setVisibility(View.GONE);
			}

		} else {
			mCustomBtn.setVisibility(View.GONE);
		}

		if (isSupportStream(0)) {
			mClearBtn.setVisibility(View.VISIBLE);
		} else {
			mClearBtn.setVisibility(View.GONE);
		}

		if (isSupportStream(1)) {
			mBalancedBtn.setVisibility(View.VISIBLE);
		} else {
			mBalancedBtn.setVisibility(View.GONE);
		}

		if (isSupportStream(2)) {
			mFluentBtn.setVisibility(View.VISIBLE);
		} else {
			mFluentBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Wires the five count buttons and highlights the one matching the grid's current count; a
	 * count other than 4, 6, 8, 9 or 16 highlights none.
	 */
	private void initPlayModeToolBar() {
		mPlayModeList.clear();
		mPlayModeLayout = (LinearLayout) parentView.findViewById(R.id.view_mode_layout);
		mShowFourWindowsBtn = (ButtonIcon) parentView.findViewById(R.id.show_four_windows);
		mPlayModeList.add(new MenuData(R.id.show_four_windows, R.drawable.mode_4,
				R.drawable.mode_4_on));
		mShowFourWindowsBtn.setOnClickListener(playModeOnClickListener);

		mShowSixWindowsBtn = (ButtonIcon) parentView.findViewById(R.id.show_six_windows);
		mPlayModeList.add(new MenuData(R.id.show_six_windows, R.drawable.mode_6,
				R.drawable.mode_6_on));
		mShowSixWindowsBtn.setOnClickListener(playModeOnClickListener);

		mShowEightWindowsBtn = (ButtonIcon) parentView.findViewById(R.id.show_eight_windows);
		mPlayModeList.add(new MenuData(R.id.show_eight_windows, R.drawable.mode_8,
				R.drawable.mode_8_on));
		mShowEightWindowsBtn.setOnClickListener(playModeOnClickListener);

		mShowNineWindowsBtn = (ButtonIcon) parentView.findViewById(R.id.show_nine_windows);
		mPlayModeList.add(new MenuData(R.id.show_nine_windows, R.drawable.mode_9,
				R.drawable.mode_9_on));
		mShowNineWindowsBtn.setOnClickListener(playModeOnClickListener);

		mShowSixteenWindowsBtn = (ButtonIcon) parentView
				.findViewById(R.id.show_sixteen_windows);
		mPlayModeList.add(new MenuData(R.id.show_sixteen_windows,
				R.drawable.mode_16, R.drawable.mode_16_on));
		mShowSixteenWindowsBtn.setOnClickListener(playModeOnClickListener);

		switch (mLiveViewPager.getmShowViews()) {
			case 4:
				mShowFourWindowsBtn.getIcon().setImageResource(R.drawable.mode_4_on);
				break;
			case 6:
				mShowSixWindowsBtn.getIcon().setImageResource(R.drawable.mode_6_on);
				break;
			case 8:
				mShowEightWindowsBtn.getIcon().setImageResource(R.drawable.mode_8_on);
				break;
			case 9:
				mShowNineWindowsBtn.getIcon().setImageResource(R.drawable.mode_9_on);
				break;
			case 16:
				mShowSixteenWindowsBtn.getIcon().setImageResource(R.drawable.mode_16_on);
				break;
			default:
				break;
		}
	}

	/**
	 * Wires the shared bar below the grid; the aspect buttons are looked up only in portrait.
	 */
	private void initSnapshotRecordBar() {
		mSnapshotRecordLayout = (LinearLayout) parentView
				.findViewById(R.id.live_snapshot_record_tool);
		mCaptureAllBtn = (Button) parentView.findViewById(R.id.live_capture_all_btn);
		mCaptureAllBtn.setOnClickListener(snapshotRecordOnClickListener);
		mStartRecordAllBtn = (Button) parentView.findViewById(R.id.live_start_record_all_btn);
		mStartRecordAllBtn.setOnClickListener(snapshotRecordOnClickListener);
		mStopRecordAllBtn = (Button) parentView.findViewById(R.id.live_stop_record_all_btn);
		mStopRecordAllBtn.setOnClickListener(snapshotRecordOnClickListener);
		mClearBtn = (RadioButton) parentView.findViewById(R.id.live_clear_btn);
		mClearBtn.setOnClickListener(snapshotRecordOnClickListener);
		mBalancedBtn = (RadioButton) parentView.findViewById(R.id.live_balanced_btn);
		mBalancedBtn.setOnClickListener(snapshotRecordOnClickListener);
		mFluentBtn = (RadioButton) parentView.findViewById(R.id.live_fluent_btn);
		mFluentBtn.setOnClickListener(snapshotRecordOnClickListener);
		mCustomBtn = (Button) parentView.findViewById(R.id.live_custom_btn);
		mCustomBtn.setOnClickListener(snapshotRecordOnClickListener);

		if (isOrientationPort()) {
			mStretchBtn = (RadioButton) parentView.findViewById(R.id.video_stretch);
			mStretchBtn.setOnClickListener(snapshotRecordOnClickListener);
			mOriginBtn = (RadioButton) parentView.findViewById(R.id.video_origin);
			mOriginBtn.setOnClickListener(snapshotRecordOnClickListener);
			mFourThreeBtn = (RadioButton) parentView.findViewById(R.id.video_four_three);
			mFourThreeBtn.setOnClickListener(snapshotRecordOnClickListener);
			mSixteenNineBtn = (RadioButton) parentView.findViewById(R.id.video_sixteen_nine);
			mSixteenNineBtn.setOnClickListener(snapshotRecordOnClickListener);
		}
	}

	/**
	 * Checks the requested type against the selected window's device and channel.
	 */
	private boolean isSupportStream(int playType) {
		PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
		return mDevManager.checkSupportStreamType(playVideoData.getDvrId(),
				playVideoData.getChannel(), playType);
	}

	/**
	 * Shows the custom stream popup for a live selected window: portrait width by four thirds of
	 * the portrait height, e.g. 1080 by 600 gives 1080 by 800; landscape half the display width by
	 * its full height.
	 */
	protected void initCustomStreamLayout(View view) {
		PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
		if (playVideoData.isUsed()) {
			if (isOrientationPort()) {
				popupWindow = new CustomStreamPopupWindow(getActivity(),
						mViewPageWidthPort,
						(mViewPageHeightPort * 4) / 3, mLiveHandler,
						playVideoData);
				popupWindow.showPortPopupWindow(view);
			} else {
				popupWindow = new CustomStreamPopupWindow(getActivity(),
						mViewPageWidthLand / 2, mViewPageHeightLand,
						mLiveHandler, playVideoData);
				popupWindow.showLandPopupWindow(view);
			}
		}
	}

	/**
	 * Toggles the selected channel's favorite entry; messages 132 and 149 then update the icon and
	 * show a toast.
	 */
	private void progressActionFavorite() {
		PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
		if (playVideoData.isUsed()) {
			String name = playVideoData.getDeviceName();
			int channel = playVideoData.getChannel();
			if (!mDBhelper.isFavorite(name, channel)) {
				mDBhelper.saveFavorite(name, channel);
				if (mLiveHandler != null) {
					mLiveHandler.sendEmptyMessage(132);
				}
			} else {
				mDBhelper.deleteFavorite(name, channel);
				if (mLiveHandler != null) {
					mLiveHandler.sendEmptyMessage(149);
				}
			}
		}
	}

    /**
     * Sets the counter refreshVideoActive uses. Single gives 1. Play counts current-page windows
     * that are played but not live. Stop counts slots from index showViews to the end that are
     * played and live, e.g. with 4 views slots 4 to 47.
     */
    protected void getPlayorStopVideoNum(Boolean isPlaySingle, Boolean isStop) {
        isGoingToBePlayOrStopNum = 0;
        if (isPlaySingle) {
            isGoingToBePlayOrStopNum = 1;
        } else {
            if (isStop == false) {
                for (int i = 0; i < mLiveViewPager.getmShowViews(); i++) {
                    int index = i + mCurrPageIndex;
                    if (index < 0 || index >= mPlayVideoDataList.size()) {
                        continue;
                    }
                    PlayVideoData playVideoData = mPlayVideoDataList.get(index);
                    if (playVideoData.isPlayed() && !playVideoData.isUsed()) {
                        isGoingToBePlayOrStopNum++;
                    }
                }
            } else {
                int size = mPlayVideoDataList.size();
                for (int i = mLiveViewPager.getmShowViews(); i < size; i++) {
                    PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                    if (playVideoData.isPlayed() && playVideoData.isUsed()) {
                        isGoingToBePlayOrStopNum++;
                    }
                }
            }
        }
    }

    /**
     * True as soon as one slot is played but not live.
     */
    private boolean checkAllVideoViewIsNotUsedAndPlayed() {
        int size = mPlayVideoDataList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                if (!playVideoData.isUsed() && playVideoData.isPlayed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as one slot is live.
     */
    private boolean checkAllVideoViewIsUsed() {
        int size = mPlayVideoDataList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                if (playVideoData.isUsed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as one live slot is not recording.
     */
    private boolean checkAllVideoViewIsNotRecording() {
        int size = mPlayVideoDataList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                if (playVideoData.isUsed() && !playVideoData.isRecording()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as one slot holds a played channel.
     */
    private boolean checkAllVideoViewIsPlayed() {
        int size = mPlayVideoDataList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                if (playVideoData.isPlayed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the current page, e.g. page start 8 with 4 views covers slots 8 to 11; a page whose
     * end runs past the list returns false.
     */
    private boolean checkCurrPageVideoViewIsPause() {
        int size = mPlayVideoDataList.size();
        int currSize = mCurrPageIndex + mLiveViewPager.getmShowViews();
        if (size > 0 && size >= currSize) {
            for (int i = mCurrPageIndex; i < currSize; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                if (playVideoData.isPlayed() && playVideoData.isStop()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wires the PTZ panel. The four arrows are null-checked and the focus, zoom and iris buttons
     * are assumed present. ptzCloudListener may still be null on the first call; it is attached
     * when the PTZ button runs this again.
     */
    private void initCloudButton() {

        if (isOrientationLand()) {
            mGoBackCloudBtn = (ButtonIcon) parentView.findViewById(R.id.goback_liveplaycloud);
            mGoBackCloudBtn.setOnClickListener(toolBarBtnonClickListener);
        }

        // 云台控制相关控件
        mCloudSetBtn = (ButtonIcon) parentView.findViewById(R.id.cloudset_btn);
        mCloudArrowUpBtn = (RepeatingImageButton) parentView.findViewById(R.id.cloud_arrow_up_btn);
        if (mCloudArrowUpBtn != null) {
            mCloudArrowUpBtn.setRepeatListener(ptzCloudListener);
        }

        mCloudArrowDownBtn = (RepeatingImageButton) parentView.findViewById(R.id.cloud_arrow_down_btn);
        if (mCloudArrowDownBtn != null) {
            mCloudArrowDownBtn.setRepeatListener(ptzCloudListener);
        }

        mCloudArrowLeftBtn = (RepeatingImageButton) parentView.findViewById(R.id.cloud_arrow_left_btn);
        if (mCloudArrowLeftBtn != null) {
            mCloudArrowLeftBtn.setRepeatListener(ptzCloudListener);
        }

        mCloudArrowRightBtn = (RepeatingImageButton) parentView.findViewById(R.id.cloud_arrow_right_btn);
        if (mCloudArrowRightBtn != null) {
            mCloudArrowRightBtn.setRepeatListener(ptzCloudListener);
        }

        mCloudScaleFocusNearBtn = (RepeatingImageButton) parentView.findViewById(R.id.cloudscalefocus_near_btn);
        mCloudScaleFocusNearBtn.setRepeatListener(ptzCloudListener);
        mCloudScaleFocusFarBtn = (RepeatingImageButton) parentView.findViewById(R.id.cloudscalefocus_far_btn);
        mCloudScaleFocusFarBtn.setRepeatListener(ptzCloudListener);
        mCloudFocusNearBnt = (RepeatingImageButton) parentView.findViewById(R.id.cloudfocus_near_btn);
        mCloudFocusNearBnt.setRepeatListener(ptzCloudListener);
        mCloudFocusFarBtn = (RepeatingImageButton) parentView.findViewById(R.id.cloudfocus_far_btn);
        mCloudFocusFarBtn.setRepeatListener(ptzCloudListener);
        mCloudApertureOnBtn = (RepeatingImageButton) parentView.findViewById(R.id.cloudaperture_on_btn);
        mCloudApertureOnBtn.setRepeatListener(ptzCloudListener);
        mCloudApertureOffBtn = (RepeatingImageButton) parentView.findViewById(R.id.cloudaperture_off_btn);
        mCloudApertureOffBtn.setRepeatListener(ptzCloudListener);
        mCloudSpeedBtn = (ButtonIcon) parentView.findViewById(R.id.cloudspeex_btn);
        if (mCloudSetBtn != null) {
            mCloudSetBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PTZsetDialog();
                }
            });
        }
        if (mCloudSpeedBtn != null) {
            mCloudSpeedBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PTZspeexDialog();
                }
            });
        }

        // The dialog needs an activity, so it is built on the first call that has one.
        if(!isPTZDialogInit && getActivity() != null) {
            isPTZDialogInit = true;
            initPTZDialog();
        }
    }

    /**
     * Opens the picker with request code 2 and the running channels; isLiveToStop false keeps
     * onStop from saving and stopping while the picker is in front.
     */
    public void getOneChannel() {
        isLiveToStop = false;
        int requestCode = 2;
        Intent intent = new Intent(getActivity(), ChannelSetActivity.class);
        Bundle fetch = new Bundle();
        fetch.putInt("fetchDevice", 1);
        fetch.putInt("requestCode", requestCode);
        // Sends only live, unstopped, played slots, in getAllStopInfo's format.
        String data = getAllStopInfo();
        fetch.putString("dataList", data);
        intent.putExtras(fetch);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the picker for a whole device with request code 4; isLiveToStop false again protects
     * the streams.
     */
    private void getAllChannel() {
        isLiveToStop = false;
        int requestCode = 4;
        Intent intent = new Intent(getActivity(), ChannelSetActivity.class);
        Bundle data = new Bundle();
        data.putInt("fetchDevice", 1);
        data.putInt("requestCode", requestCode);
        intent.putExtras(data);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Saves slot and layout state only when at least one slot is live and the slot string is not
     * empty.
     */
    private void saveLiveStatus() {
        if (checkAllVideoViewIsUsed()) {
            String data = getAllPlayedInfo();
            if (!data.equalsIgnoreCase("")) {
                // commit() writes synchronously before this returns.
                SharedPreferences saveLiveContent = getActivity().getSharedPreferences("live", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = saveLiveContent.edit();

                editor.putString("datalist", data);
                editor.putInt("currPosition", mCurrPosition);
                editor.putInt("showViews", mLiveViewPager.getmShowViews());
                editor.putBoolean("isScaledToFull", mLiveViewPager.isScaledToFull());
                editor.putInt("focusView", mSelPosInWindows);
                editor.putInt("playViewCount", mLiveViewPager.getmScreenCount());
                editor.putInt("oldShowViews", mLiveViewPager.getmOldShowViews());
                // Page number, not slot index; restoreLiveStatus multiplies it by the window
                // count.
                editor.putInt("currPage", mLiveViewPager.getCurrentItem());
                editor.putInt("oldPlayMode", oldPlayMode);
                editor.putInt("oneShowViewPageIndex", oneShowViewPageIndex);
                editor.putInt("mNormalViewPage", mLiveViewPager.getmNormalViewPage());
                editor.putInt("playtype", mPlayVideoDataList.get(mCurrPosition).getStreamType());
                editor.putInt("isShowBarType", isShowBarType);
                editor.putBoolean("isFishEyeMode", isFishEyeMode);
                editor.putBoolean("isCruise", isCruise);
                editor.commit();
            }
        }
    }

    /**
     * One record per slot, nine colon-separated fields ending in a semicolon: channel, device
     * name, played, live, offline, display mode, installation mode, slot index, stream type.
     * restoreLiveStatus reads them by position, so the order here and there must match.
     */
    private String getAllPlayedInfo() {
        int size = mPlayVideoDataList.size();
        StringBuffer data = new StringBuffer();
        for (int i = 0; i < size; i++) {
            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
            data.append(playVideoData.getChannel() + ":");
            data.append(playVideoData.getDeviceName() + ":");
            data.append(playVideoData.isPlayed() + ":");
            data.append(playVideoData.isUsed() + ":");
            data.append(playVideoData.isChannelOffline() + ":");
            data.append(playVideoData.getDisPlayMode() + ":");
            data.append(playVideoData.getInstallationMode() + ":");
            data.append(i + ":");
            data.append(playVideoData.getStreamType() + ";");
        }
        return data.toString().trim();
    }

    /**
     * Four fields per live, unstopped, played slot: channel, device name, stop flag and slot
     * index; the filter makes the stop flag false in every record.
     */
    private String getAllStopInfo() {
        int size = mPlayVideoDataList.size();
        StringBuffer data = new StringBuffer();
        for (int i = 0; i < size; i++) {
            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
            if (playVideoData.isUsed() && !playVideoData.isStop() && playVideoData.isPlayed() == true) {
                data.append(playVideoData.getChannel() + ":");
                data.append(playVideoData.getDeviceName() + ":");
                data.append(playVideoData.isStop() + ":");
                data.append(i + ";");
            }
        }
        return data.toString().trim();
    }

    /**
     * Runs from message 123. It restores layout counters and every saved slot, replays slots that
     * were live or offline, re-enters fisheye for the selected slot when saved so, and erases the
     * preferences whether it succeeds or not, so a saved state is read once.
     */
    private void restoreLiveStatus() {
        if (getActivity() == null) {
            return;
        }
        SharedPreferences restoreLiveContent = getActivity().getSharedPreferences("live", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = restoreLiveContent.edit();
        // An empty string means nothing was saved; the else branch only lays the grid out again.
        String data = restoreLiveContent.getString("datalist", "").trim();
        try {
            if (!"".equals(data)) {
                isRestoreData = true;
                String[] dataArray = data.split(";");
                if (dataArray != null && dataArray.length > 0) {
                    mCurrPosition = restoreLiveContent.getInt("currPosition", 0);
                    mSelPosInWindows = restoreLiveContent.getInt("focusView", 0);
                    mLiveViewPager.setmShowViews(restoreLiveContent.getInt("showViews", 4));
                    // Message 162 updates the count button; a single-window layout reports the
                    // count it came from.
                    if (mLiveHandler != null && mLiveViewPager.getmShowViews() != 4) {
                        Message msg = mLiveHandler.obtainMessage();
                        if (mLiveViewPager.getmShowViews() == 1) {
                            msg.arg1 = restoreLiveContent.getInt("oldShowViews", 0);
                        } else {
                            msg.arg1 = mLiveViewPager.getmShowViews();
                        }
                        // 切换显示模式
                        msg.what = 162;
                        mLiveHandler.sendMessage(msg);
                    }
                    // saveLiveStatus writes no "pages" key, so this falls back to 8.
                    mPages = restoreLiveContent.getInt("pages", 8);
                    oldPlayMode = restoreLiveContent.getInt("oldPlayMode", 4);
                    mLiveViewPager.setmScreenCount(restoreLiveContent.getInt("playViewCount", 0));
                    mLiveViewPager.setScaledToFull(restoreLiveContent.getBoolean("isScaledToFull", false));
                    mLiveViewPager.setmOldShowViews(restoreLiveContent.getInt("oldShowViews", 0));
                    mLiveViewPager.setmNormalViewPage(restoreLiveContent.getInt("mNormalViewPage", 0));
                    // mTotalViews follows the grid's child count.
                    mTotalViews = mLiveViewPager.getChildCount();
                    oldShowViews = mLiveViewPager.getmShowViews();

                    oneShowViewPageIndex = restoreLiveContent.getInt("oneShowViewPageIndex", -1);
                    isShowBarType = restoreLiveContent.getInt("isShowBarType", -1);
                    ApplicationAttr.isFishEyeMode = restoreLiveContent.getBoolean("isFishEyeMode", false);
                    isCruise = restoreLiveContent.getBoolean("isCruise", false);

                    oldPage = restoreLiveContent.getInt("currPage", 0);
                    mLiveViewPager.setCurrentItem(oldPage, mViewPageWidthPort);
                    // First slot of the restored page, e.g. page 2 with 4 views gives 8.
                    mCurrPageIndex = mLiveViewPager.getCurrentItem() * mLiveViewPager.getmShowViews();
                    mLiveViewPager.requestLayout();
                    mIndicator.notifyDataSetChanged();
                    int size = dataArray.length;
                    // Requires no more records than slots.
                    if (mPlayVideoDataList != null &&
                            mPlayVideoDataList.size() >= size && mDevManager != null) {
                        for (int i = 0; i < size; i++) {
                            String[] dataValues = dataArray[i].split(":");
                            // Field 7 is the slot index, so each record lands in its own slot
                            // whatever its order in the string.
                            PlayVideoData playVideoData = mPlayVideoDataList.get(Integer.valueOf(dataValues[7]));
                            playVideoData.setChannel(Integer.valueOf(dataValues[0]));
                            playVideoData.setDeviceName(dataValues[1]);
                            playVideoData.setPlayed(Boolean.valueOf(dataValues[2]));
                            playVideoData.setUsedBeforeSaveStatus(Boolean.valueOf(dataValues[3]));
                            playVideoData.setChannelOffline(Boolean.valueOf(dataValues[4]));
                            playVideoData.setDisPlayMode(Integer.valueOf(dataValues[5]));
                            playVideoData.setInstallationMode(Integer.valueOf(dataValues[6]));
                            playVideoData.setPosition(Integer.valueOf(dataValues[7]));
                            playVideoData.setStreamType(Integer.valueOf(dataValues[8]));
                            // Cleared so every restored slot can be replayed.
                            playVideoData.setStop(false);
                        }
                        // Counter for the replays below.
                        getPlayorStopVideoNum(false, false);
                        for (int i = 0; i < size; i++) {
                            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                            // fromRestoreData true tells onActivityResult to keep fisheye mode
                            // during these replays.
                            if (playVideoData.isUsedBeforeSaveStatus() || playVideoData.isChannelOffline()) {
                                playVideo(playVideoData.getDeviceName(), playVideoData.getChannel(),
                                        playVideoData.getPosition(), playVideoData.getStreamType(), true);
                            }
                            if (playVideoData.getPosition() == mCurrPosition && ApplicationAttr.isFishEyeMode) {
                                if (playVideoData.isUsed()) {
                                    enterFishMode();
                                    if (mGLView != null) {
                                        if (isCruise) {
                                            mGLView.getRenderer().setCruise(true);
                                        } else {
                                            mGLView.getRenderer().setCruise(false);
                                        }
                                        mGLView.getRenderer().setRestoreData(true);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                mLiveViewPager.requestLayout();
            }
        } catch (Exception e) {
            // Any parse error, such as a non-numeric field, erases the saved state.
            editor.clear();
            editor.commit();
        }
        editor.clear();
        editor.commit();
    }

    private void cleanSharedPreferences() {
        SharedPreferences restoreLiveContent = getActivity().getSharedPreferences("live", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = restoreLiveContent.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Replays one window through the synthetic result 3,2, which clears the slot and any other
     * slot showing the same channel before starting; out-of-range positions are ignored.
     */
    private void playVideo(String deviceName, int channel, int position, int streamType, boolean fromRestoreData) {
        if (position < 0 || position >= mPlayVideoDataList.size()) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("devicename", deviceName);
        bundle.putInt("channel", channel);
        bundle.putInt("view", position);
        bundle.putInt("playtype", streamType);
        bundle.putBoolean("fromRestoreData", fromRestoreData);
        intent.putExtras(bundle);
        onActivityResult(3, 2, intent);
    }

    /**
     * Plays the channels named by a push bundle. An empty channel plays the whole device; push
     * type 1 carries a channel set; any other type plays one channel in window 0. Matching
     * notifications are then cancelled, and the bundle is cleared in every case except a negative
     * push type.
     */
    public void playVideoByNotification() {
        if (playVideoBundle == null) {
            return;
        }
        if (isPush) {
            int index = playVideoBundle.getInt("alarmindex", -1);
            mLiveViewPager.setCurrentItem(0);
            int pushType = playVideoBundle.getInt("pushType", -1);
            if (pushType < 0) {
                return;
            }
            String deviceName = playVideoBundle.getString("devicename");
            String channel = playVideoBundle.getString("channel");
            if (channel == null || channel.equals("")) {
                Intent it = new Intent();
                Bundle data = new Bundle();
                deviceName = playVideoBundle.getString("devicename");
                data.putString("devicename", deviceName);
                it.putExtras(data);
                onActivityResult(4, 4, it);
            } else {
                if (pushType == 1) {
                    // Each '-' separated number is converted by int2Bytes and put in front of the
                    // bytes gathered so far.
                    String[] channelStr = AppUtil.String2StringsArr(channel, "-");// 通道集中包含的通道数
                    int bytesNum = channelStr.length;
                    byte[] channels = new byte[0];
                    for (String str : channelStr) {
                        byte[] temp = AppUtil.int2Bytes(Integer.parseInt(str));// 通道
                        channels = AppUtil.byteMerger(temp, channels);
                    }

                    // 49 即字符 '1'，表示该通道被选中
                    int len = channels.length;
                    int size = 0;
                    for (int i = 0; i < len; i++) {
                        if (channels[i] == (byte) 49) {
                            size++;
                        }
                    }
                    // Windows are sized from how many bytes equal 49; the grid switches only when
                    // at least one does.
                    int count = AppUtil.getShowViews(size);
                    if (size > 0) {
                        selectedModeAndRefreshViews(count, false);
                    }
                    int j = 0;
                    for (int i = 0; i < len; i++) {
                        // Reads the bytes from the end, so i counts from the last byte and becomes
                        // the channel number; the index assumes 32 bytes per part. The j-th match
                        // plays in window j while j is below count; later matches are only stored,
                        // e.g. count 4 with six matches stores slots 4 and 5 with positions 0 and
                        // 1.
                        if (channels[(bytesNum * 32) - i - 1] == (byte) 49) {
                            if (j < count) {
                                Intent it = new Intent();
                                Bundle data = new Bundle();
                                data.putString("devicename", deviceName);
                                data.putInt("channel", i);
                                data.putInt("view", j);
                                it.putExtras(data);
                                onActivityResult(3, 2, it);
                            } else {
                                PlayVideoData playVideoData = mPlayVideoDataList.get(j);
                                playVideoData.setChannel(i);
                                playVideoData.setDeviceName(deviceName);
                                playVideoData.setPlayed(true);
                                playVideoData.setPosition(j % count);
                            }
                            j++;
                        }
                    }
                } else {
                    Intent it = new Intent();
                    Bundle data = new Bundle();
                    data.putString("devicename", deviceName);
                    data.putInt("channel", Integer.parseInt(channel));
                    data.putInt("view", 0);
                    it.putExtras(data);
                    onActivityResult(3, 2, it);
                }
            }
            if (index != -1) {
                for (NotificationInfo notificationInfo : PNotificationService.mNotificationInfoList) {
                    if (notificationInfo.deviceName.equals(deviceName)) {
                        // Compares channels null-safely and cancels each matching notification by
                        // device name and alarm index.
                        if (notificationInfo.channel == null ? channel == null
                                : notificationInfo.channel.equals(channel)) {
                            ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(
                                    deviceName, notificationInfo.alarmIndex);
                        }
                    }
                }
            }
        }
        playVideoBundle = null;
    }

	/**
	 * Runs the teardown only when isLiveToStop is set, so a stop caused by opening the channel
	 * picker keeps the streams and state.
	 */
	@Override
	public void onStop() {
		if (isLiveToStop) {
		    isOnPauseBackground = true;
			// stop play video when mActivity moves to background
			saveLiveStatus();
			if (checkAllVideoViewIsUsed()) {
				// isStopAnim true wipes channels from the slots; the saved string is what message
				// 123 restores from.
				stopAllLivePlay(true);
			}
			setAllVideoViewsToNormalScreen();
			dismissPTZ();
			showOperationBtnInWindow();
			showPlusBtn();
			mDualTalkManager.resetDualTalker();
			showDualTalkBtnInWindow();
			// Unregistered here and registered again on the next resume.
			mDataUpdater.unRegisterObserver(mLiveVideoViewerManager);
			isRegister = false;
			showFishEyeLayoutOrToolBarLayout();
			mSnapshotRecordLayout.setVisibility(View.GONE);
			isShowPTZTool = false;
			isFullScreen = false;
			isSecond = false;
			cancelTimer();
			refreshCloudStatus();
			// Leaves fisheye last, after the toolbars were reset.
			quitFishMode();
		}
		super.onStop();
	}
	
	/**
	 * Closes the PTZ arrows in portrait, or brings back the landscape toolbar and hides the PTZ
	 * panel.
	 */
	private void dismissPTZ(){
		if (isOrientationPort()) {
			VideoViewerLayout videoViewLayout = (VideoViewerLayout) mDragGridViewAdapter
					.getItem(mCurrPosition);
			if (isShowPTZTool) {
				videoViewLayout.hidePTZArrowTool();
			}
		} else {
			if (isShowPTZTool) {
				mLiveToolBar.setVisibility(View.VISIBLE);
				if (isOrientationLand()) {
					mCloudLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	public void onResume() {

		super.onResume();
		
        // The dual talk manager is initialised on every resume.
        mDualTalkManager.init(mLiveHandler, getActivity(), mScDevice);
		// After any result, message 162 re-syncs the count button with the last selection size.
		if (mLiveHandler != null && isSecond) {
			Message msg = mLiveHandler.obtainMessage();
			if (mSelList != null) {
				msg.arg1 = mSelList.size();
			} else {
				msg.arg1 = mChannelCount;
			}
			msg.what = 162;
			mLiveHandler.sendMessage(msg);
		}
		if (!isRegister) {
			mDataUpdater.registerObserver(mLiveVideoViewerManager);
			isRegister = true;
		}
		
		// A push bundle is played only while isOnPauseBackground is false, that is before any
		// onStop that ran the teardown.
		if(!isOnPauseBackground){
			if(isPush){
				playVideoByNotification();
			}
		}
		
		// A normal resume restores saved state through message 123 after 1000 ms; after the
		// picker, a bundle launch or a push it only re-arms isLiveToStop and clears isPush.
		if (isLiveToStop && !isPush) {
			if (mLiveHandler != null) {
				Message msg = mLiveHandler.obtainMessage();
				msg.what = 123;
				mLiveHandler.sendMessageDelayed(msg, 1000);
			}
		} else {
			if (!isLiveToStop) { // first enter live mActivity
				isLiveToStop = true;
			}
			if (isPush) {
				isPush = false;
			}
		}
	}


	/**
	 * play the videos chosen in the returned result
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Receives real picker results and the synthetic ones this class builds: request 3 result
		// 2 for one window, 4 and 4 for a whole device. A null intent, such as a cancelled pick,
		// does nothing beyond registering the observer.
		super.onActivityResult(requestCode, resultCode, data);
		
		if (!isRegister) {
			mDataUpdater.registerObserver(mLiveVideoViewerManager);
			isRegister = true;
		}
		if (data != null) {
			// isSecond makes later resumes re-sync the count button.
			isSecond = true;
			Bundle bundle = data.getExtras();
			boolean isFavorite = bundle.getBoolean("isFavorite");
			String deviceName = bundle.getString("devicename");
			
			int channel = bundle.getInt("channel");
			// -1 means no stream type was given; handleLiveStart then picks the default.
			int streamType = bundle.getInt("playtype", -1);
			int previousView = bundle.getInt("view");
			ArrayList<ChildInfo> selList = bundle.getParcelableArrayList("sel_list");
			mSelList = selList;
			boolean isFromRestoreData = bundle.getBoolean("fromRestoreData",false);
			
			// The selected window's surface is captured before any fisheye exit, so quitFishMode
			// works on it.
			mGLView = ((VideoViewerLayout) mDragGridViewAdapter.getItem(mCurrPosition)).getVideoViewer().getGLView();
			// A fresh pick leaves fisheye mode; replays from a restore or from stop-all keep it.
			if (ApplicationAttr.isFishEyeMode && !isFromRestoreData && !isPlayAll) {
				quitFishMode();
			}
			mCurrPlayVideoData = mPlayVideoDataList.get(mCurrPosition);
			// Favorites, a single channel or whole device, or a multi-channel list each go to
			// their own player.
			if (isFavorite) {
				progressFavoriteListPlay();
			} else if (selList == null || selList.size() <= 0) {
				
				progressPlayVideo(streamType, deviceName, requestCode, resultCode, previousView, channel);
			} else {
				progressPlayVideoList(selList);
			}
			
			// The stop-all icon is resynced after every result.
			if (checkCurrPageVideoViewIsPause()) {
				mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all_replay);
			} else  {
				mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
			}
		}
	}


	/**
	 * Plays one channel or a whole device. The login response is fetched and cached on the device
	 * when missing, and a user without preview right only gets a toast.
	 */
	private void progressPlayVideo(int streamType, String deviceName, int requestCode, int resultCode, int previousView, int channel) {
		EyeHomeDevice eDevice = mDevManager.getEyeHomeDeviceByDevName(deviceName);
		if (eDevice != null) {
			if (eDevice.getLoginRsp() == null) {
				LoginRsp loginRsp = mDevManager.scDevice.getLoginRsp(eDevice.getDvrId());
				eDevice.setLoginRsp(loginRsp);
			}
			if(eDevice.getLoginRsp() != null){
				eDevice.setChannelNum(eDevice.getLoginRsp().getChannelNum());
			}

			UserRightParam right = eDevice.getUsrRight();
			if (right != null && right.UserPreview == 0) {
				toastUserAuthorized();
			} else {
				// Result 4 fills the grid with the device's online channels. Counts of 7 to 9 use
				// 9 windows; others round by getPageViews, e.g. 12 channels give 16.
				if (resultCode == 4) {
					// set page views
					int count = eDevice.getChannelNum();
					oldPage = 0;

					int showViews = 0;
					if (count <= 6) {
						showViews = getPageViews(count);
					} else if (count > 6 && count <= 9) {
						showViews = getPageViews(9);
					} else {
						showViews = getPageViews(count);
					}
					oldPlayMode = showViews;
					oldShowViews = showViews;
					// Page count for 80 slots, e.g. 4 views give 20 and 6 views give 14.
					mPages = (int) Math.ceil(80 * 1.0f
							/ showViews);
					mTotalViews = mLiveViewPager.getChildCount();

					mCurrPageIndex = 0;
					setAllVideoViewsToNormalScreen();
					mLiveViewPager.setmShowViews(showViews);
					mLiveViewPager.requestLayout();
					mLiveViewPager.setCurrentItem(0);
					
					// size caps the channel count at the number of windows and playSize at one
					// page, e.g. 12 channels with 16 views and 48 windows give 12 and 12.
					int size = count > mTotalViews ? mTotalViews : count;
					int playSize = (size < showViews) ? size : showViews;
					// stop the views beyond the channel count
					for(int i = size;i<MAX_MINIVIEW_COUNT;i++){
						stopPreVideoView(i, false);
					}
					isGoingToBePlayOrStopNum = 0;
					int j = 0;
					// Online channels are packed into consecutive windows j, skipping offline
					// ones; the first playSize start loading and count toward the pending counter,
					// the rest only store their channel for later pages.
					for (int i = 0; i < size; i++) {
						if (mDevManager.checkChannleIsOnline(eDevice.getDvrId(), i)) {
							if (j < playSize) {
								isGoingToBePlayOrStopNum++;
								playVideoAfterStopPreVideo(j, deviceName, i, true, true, streamType);
							} else {
								playVideoAfterStopPreVideo(j, deviceName, i, false, false, streamType);
							}
							j++;
						}
					}
					// stop the views between the online count and the channel count
					for(int i = j;i<size;i++){
						stopPreVideoView(i, false);
					}
					mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
					mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
				} else if (resultCode == 2) {
					// Result 2: request 3 replays in the given view and stops duplicates; request
					// 4 plays in the given view without the duplicate check; any other request,
					// such as 2 from getOneChannel, plays in the selected window.
					if (requestCode == 3){
						playVideoAfterStopPreVideo(previousView, deviceName, channel, true, true, streamType);
					}else if (requestCode == 4) {
						playVideoAfterStopPreVideo(previousView, deviceName, channel, true, false, streamType);
					} else {
						playVideoAfterStopPreVideo(mCurrPosition, deviceName, channel, true, true, streamType);
						previousView = mCurrPosition;
					}
					mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
					// The single-stop icon changes only when the target window is the selected
					// one.
					if (previousView == mCurrPosition) {
						mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
					} 
				}

				// Recounts played windows and refreshes the page indicator.
				setChannelPlayCount();
				mIndicator.notifyDataSetChanged();
			}
		}
	}
	/**
	 * get default play stream type
	 * @param eDevice device
	 * @param channel channel
	 * @return stream type
	 */
	private int getDefaultSupportStream(EyeHomeDevice eDevice, int channel) {
		// Default stream: device type 0 gets 1; types 1 and 6 get the first supported of 2, 1 and
		// 0, else 2; a missing device, a missing login response or any other type gets 2.
		int streamType = 2;
		if (eDevice == null || eDevice.getLoginRsp() == null)
			return streamType;
		
		int deviceType = AppUtil.getDeviceType(eDevice);
		switch (deviceType) {
			case 0:
				streamType = 1;
				break;
			case 6:
			case 1:
				if(mDevManager.checkSupportStreamType(eDevice.getDvrId(), channel, 2)){
					streamType = 2;
				}else if (mDevManager.checkSupportStreamType(eDevice.getDvrId(), channel, 1)) {
					streamType = 1;
				}else if(mDevManager.checkSupportStreamType(eDevice.getDvrId(), channel, 0)){
					streamType = 0;
				}else {
					streamType = 2;
				}
				break;
			default:
			    streamType = 2;
                break;
		}
		
		return streamType;
	}
	
	/**
	 * 播放选中的通道列表
	 * @param selList
	 */
	private void progressPlayVideoList(ArrayList<ChildInfo> selList) {
		// Plays a multi-channel selection. Windows are sized as for a whole device, every slot is
		// fully stopped first, and the pending counter is set to the first page's size.
		EyeHomeDevice[] eyeHomeDevices = mDevManager.getAllDevices();
		if (eyeHomeDevices != null && eyeHomeDevices.length > 0) {
			int size = selList.size();
			if (size > 0) {
				// set page views
				oldPage = 0;

				int showViews = 0;
				if (size <= 6) {
					showViews = getPageViews(size);
				} else if (size > 6 && size <= 9) {
					showViews = getPageViews(9);
				} else {
					showViews = getPageViews(size);
				}
				oldPlayMode = showViews;
				oldShowViews = showViews;
				mPages = (int) Math.ceil(80 * 1.0f / showViews);
				mTotalViews = mLiveViewPager.getChildCount();

				mCurrPageIndex = 0;
				setAllVideoViewsToNormalScreen();
				mLiveViewPager.setmShowViews(showViews);
				mLiveViewPager.requestLayout();
				mLiveViewPager.setCurrentItem(0);

				size = size > mTotalViews ? mTotalViews : size;
				int playSize = (size < showViews) ? size : showViews;
				stopAllLivePlay(true);
				isGoingToBePlayOrStopNum = playSize;
				for (int i = 0; i < size; i++) {
					ChildInfo childInfo = selList.get(i);
					EyeHomeDevice eDevice = null;
					eDevice = mDevManager.getEyeHomeDeviceByDevName(childInfo.getDeviceName());
					
					// A missing or logged-out device is skipped but its index still advances, so
					// that window stays empty.
					if (eDevice == null || !eDevice.isLogined())
						continue;
					int streamType = getDefaultSupportStream(eDevice, childInfo.getChannel());
					
					if (eDevice.getLoginRsp() == null) {
						LoginRsp loginRsp = mDevManager.scDevice.getLoginRsp(eDevice.getDvrId());
						eDevice.setLoginRsp(loginRsp);
					}

					if (eDevice.getLoginRsp() != null) {
						eDevice.setChannelNum(eDevice.getLoginRsp().getChannelNum());
					}

					UserRightParam right = eDevice.getUsrRight();
					// One device without preview right ends the whole loop after a toast.
					if (right != null && right.UserPreview == 0) {
						toastUserAuthorized();
						return;
					}

					if (i >= MAX_MINIVIEW_COUNT) {
						break;
					}
					if (i < playSize) {
						playVideoAfterStopPreVideo(i, eDevice.getDeviceName(), childInfo.getChannel(), true, true, streamType);
					} else {
						playVideoAfterStopPreVideo(i,
								eDevice.getDeviceName(),
								childInfo.getChannel(),
								false, false, streamType);
					}
				}
				mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
				mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
			}
		}
		
		setChannelPlayCount();
		mIndicator.notifyDataSetChanged();	
	}
	
	/**
	 * 播放收藏列表
	 */
	private void progressFavoriteListPlay() {
		// Plays the stored favorites of the known devices, sized from their count; 7 or 8
		// favorites use 9 windows.
		EyeHomeDevice[] eyeHomeDevices = mDevManager.getAllDevices();
		if (eyeHomeDevices != null && eyeHomeDevices.length > 0) {
			List<ChildInfo> childInfos = mDBhelper.loadFavoriteChannels(eyeHomeDevices);
			
			if(childInfos != null){
				int size = childInfos.size();

				// set page views
				oldPage = 0;

				int showViews = 0;
				if (size > 6 && size < 9) {
					showViews = getPageViews(9);
				} else {
					showViews = getPageViews(size);
				}
				oldPlayMode = showViews;
				oldShowViews = showViews;
				mPages = (int) Math.ceil(80 * 1.0f/ showViews);
				mTotalViews = mLiveViewPager.getChildCount();

				mCurrPageIndex = 0;
				setAllVideoViewsToNormalScreen();
				mLiveViewPager.setmShowViews(showViews);
				mLiveViewPager.requestLayout();
				mLiveViewPager.setCurrentItem(0);
				
				size = size > mTotalViews ? mTotalViews : size;
				int playSize = (size < showViews) ? size : showViews;
				for(int i = size;i<MAX_MINIVIEW_COUNT;i++){
					stopPreVideoView(i, false);
				}
				isGoingToBePlayOrStopNum = playSize;
				
				for (int i = 0; i < size; i++) {
					ChildInfo childInfo = childInfos.get(i);
					EyeHomeDevice eDevice = null;
					eDevice = mDevManager.getEyeHomeDeviceByDevName(childInfo.getDeviceName());
					
					int streamType = getDefaultSupportStream(eDevice, childInfo.getChannel());
					// A favorite whose device is no longer known ends the loop; the default stream
					// lookup just before it accepts a null device.
					if (eDevice == null)  return;
					
					if (eDevice.getLoginRsp() == null) {
						LoginRsp loginRsp = mDevManager.scDevice.getLoginRsp(eDevice.getDvrId());
						eDevice.setLoginRsp(loginRsp);
					}
					if (eDevice.getLoginRsp() != null) {
						eDevice.setChannelNum(eDevice.getLoginRsp().getChannelNum());
					}

					UserRightParam right = eDevice.getUsrRight();
					if (right != null && right.UserPreview == 0) {
						toastUserAuthorized();
						return;
					}

					if (i < playSize) {
						playVideoAfterStopPreVideo(i,
								childInfo.getDeviceName(),
								childInfo.getChannel(),
								true,
								true, streamType);
					} else {
						playVideoAfterStopPreVideo(i,
								childInfo.getDeviceName(),
								childInfo.getChannel(),
								false,
								false, streamType);
					}
				}
				mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
				mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
			}
		}
		
		setChannelPlayCount();
		mIndicator.notifyDataSetChanged();	
	}

	/**
	 * 检测并停掉页面中已经开启的和播放的视频是同一个的，不同就不作处理
	 */
	private void checkAndStopSameVideoView(String deviceName, int ch){
		int size = mPlayVideoDataList.size();
		for(int i=0; i<size; i++){
			PlayVideoData pvd = mPlayVideoDataList.get(i);
			if(pvd.getChannel() == ch && pvd.getDeviceName().equalsIgnoreCase(deviceName)){
				stopPreVideoView(i, false);
				break;
			}
		}
	}
	
	/**
	 * Runs on a worker thread for each start. It marks the slot and, when isPlay, waits for the
	 * login, checks rights, chooses the stream, starts it unless the channel is offline and, for
	 * the selected window, applies mute and posts message 192. View changes go through the
	 * handler.
	 */
	private void handleLiveStart(String deviceName, int ch, int view,
			boolean isPlay, int streamType) {
		EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDevName(deviceName);
		int devType = AppUtil.getDeviceType(dev);
		int dvrId = dev.getDvrId();
		PlayVideoData playVideoData = mPlayVideoDataList.get(view);
		if(playVideoData != null){
			playVideoData.setPlaySuccessful(false);
		}
		
		playVideoData.setDvrId(dvrId);
		// When isPlay is false only the dvr id and success flag change; the caller already stored
		// the channel for a later start.
		final PlayVideoData finalPlayVideoData = playVideoData;
		if (isPlay) {
			playVideoData.setUsed(true);
			// Message 127 shows the channel text for this window on the main thread.
			if (mLiveHandler != null) {
				Message message = mLiveHandler.obtainMessage();
				message.what = 127;
				Bundle data = new Bundle();
				data.putInt("view", view);
				message.setData(data);
				mLiveHandler.sendMessage(message);
			}
		}
		
        if (isPlay) {
			// if not logined
			while(true){
				// Polls every 500 ms until the device logs in; stopping the slot, which clears its
				// live flag, ends the wait.
				if(!dev.isLogined()){
					if(finalPlayVideoData.isUsed()){
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
						continue;
					}else{
						return;
					}
				}
				if (devType == -1) {
					devType = AppUtil.getDeviceType(dev);
				}
				 // Device types 1 and 6 need the channel status list before the offline check can
				 // read it, so the loop goes round again while it is empty.
				 if ((devType == 6 || devType == 1)
						 && dev.getChnStatusList().size() <= 0) {
                    continue;
                }
				// Blocks for up to about 5 seconds fetching the user right; see
				// checkUserAuthority.
				checkUserAuthority(dev, view, dvrId, ch, finalPlayVideoData);
				// Right code 0 is checked on the channel; without it the window is hidden and the
				// slot released.
				if (!AppUtil.checkChannelRight(dev.getUsrRight(), ch, 0)) {
					toastHideVideoView(view);
					toastChannelAuthorized();
					finalPlayVideoData.setLoading(false);
					finalPlayVideoData.setUsed(false);
					return;
				}
				if (streamType == -1)
					streamType = getDefaultSupportStream(dev, ch);
				
				EyeHomeDevice eDevice = mDevManager
						.getEyeHomeDeviceByDevName(deviceName);
				// An offline channel is not started and is marked, so refreshVideoStatus replays
				// it when the device reports it back.
				if (checkIsChannelOffline(eDevice, view, ch)) {
					finalPlayVideoData.setUsed(false);
					finalPlayVideoData.setChannelOffline(true);
				} else {
					// The slot's flag, stamped by playVideoAfterStopPreVideo, goes with the start,
					// so getRenderView can match later callbacks to this start only.
					mScDevice.liveStart(dvrId, ch, streamType, finalPlayVideoData.getFlag());
					finalPlayVideoData.setChannelOffline(false);
                    
                }
				finalPlayVideoData.setStreamType(streamType);
				// Only the selected window gets audio, and only while isOpenAudio is set.
				if (view == mCurrPosition) {
					int mute = 0;
					if (!isOpenAudio) {
						mute = -1;
					}
					mScDevice.liveMute(dvrId, ch, mute);
					mCurrPlayVideoData = finalPlayVideoData;
					if (mLiveHandler != null) {
						Message message = mLiveHandler.obtainMessage();
						message.what = 192;
						message.obj = eDevice;
						message.arg1 = finalPlayVideoData.getChannel();
						mLiveHandler.sendMessage(message);
					}
				}
				break;
			}
		}
	}

    /**
     * check whether user have authority to play video at channel or not
     */
    private void checkUserAuthority(EyeHomeDevice dev, int view, int dvrId,
                                    int ch, PlayVideoData finalPlayVideoData) {
        // Polls the user right up to ten times, 500 ms apart, about 5 seconds in all. Once
        // obtained it is cached on the device, and a zero preview right hides the window and
        // releases the slot. Ten failures post message 128, which shows a connect-failure toast
        // and fully stops the window; stopping the slot meanwhile ends the wait.
        UserRightParam userRight = getUserRight(dev.getDvrId());
        
        int j = 0;
        while (true) {
            if (j == 10) {
                if (mLiveHandler != null) {
                    Message message = mLiveHandler.obtainMessage();
                    message.what = 128;
                    Bundle data = new Bundle();
                    data.putInt("view", view);
                    data.putInt("dvrId", dvrId);
                    data.putInt("channel", ch);
                    message.setData(data);
                    mLiveHandler.sendMessage(message);
                }
                break;
            }
            j++;
            if (userRight != null) {
                dev.setUsrRight(userRight);
                boolean isPlayForRight = userRight.UserPreview != 0;
                if (!isPlayForRight) {
                    toastHideVideoView(view);
                    toastUserAuthorized();
                    finalPlayVideoData.setLoading(false); // close animation
                    finalPlayVideoData.setUsed(false);
                }
                break;
            } else {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
            if (!finalPlayVideoData.isUsed()) {
                break;
            }
            userRight = getUserRight(dev.getDvrId());
        }

    }


	/**
	 * Creates the handler once; it must exist before any helper that is given it.
	 */
	private void initHandler() {
        if (mLiveHandler == null) {
            mLiveHandler = new ProcessHandler(this);
		}
	}


	/**
	 * check current channel is favorite or not
	 */
	public void liveIsFavorite() {
		// Sets the favorite icon for the selected window when it is live.
		PlayVideoData playVideoData = getPlayVideoData(mCurrPosition);
		if (playVideoData != null && playVideoData.isUsed()) {
			String devname = playVideoData.getDeviceName();
			int channel = playVideoData.getChannel();
			if (mDBhelper.isFavorite(devname, channel)) {
				mLiveFavoriteBtn.getIcon().setImageResource(R.drawable.live_favorite_on);
			} else {
				mLiveFavoriteBtn.getIcon().setImageResource(R.drawable.live_favorite);
			}
		}
	}

	/**
	 * get PlayVideoData by position
	 * 
	 * @param position
	 * @return
	 */
	public PlayVideoData getPlayVideoData(int position) {
		// Returns null for any position outside 0 to size minus 1.
		if (position < mPlayVideoDataList.size() && position >= 0){
			return mPlayVideoDataList.get(position);
		} else {
			return null;
		}
	}


	/**
	 * Message 150 during a full-screen swipe: replays the slot being swiped to when it holds an
	 * unstopped channel, passing stream type 0 to progressPlayVideo, and stops the live slot being
	 * left while keeping its channel.
	 */
	private void stopPrePlayCurrVideoByScrollFullView(int stopPos, int playPos) {
		int listSize = mPlayVideoDataList.size();
		
		for (int j = 0; j < listSize; j++) {
			PlayVideoData playVideoData = mPlayVideoDataList.get(j);
			if (j == playPos && playVideoData.isPlayed() && !playVideoData.isStop()) {
				progressPlayVideo(0, playVideoData.getDeviceName(), 3, 
						2, j, playVideoData.getChannel());
			}
			
			if(j == stopPos && playVideoData.isUsed()){
				stopLivePlay(j, false);
			}
		}
		setChannelPlayCount();
	}

    /*---------------------------------------- Play Methods -----------------------*/


    private void changeLivePlayModeBtn(int previousView) {
        //change play mode icon bitmap
        int BtnId = 0;
        // Maps a window count to its button: 1 to 4 the four button, 5 to 6 six, 7 to 9 nine,
        // above 9 sixteen; 0 or less highlights none, and the eight button is never chosen here.
        if (previousView>0&&previousView <= 4) {
            BtnId = R.id.show_four_windows;
        } else if (4 < previousView && previousView <= 6) {
            BtnId = R.id.show_six_windows;
        } else if (6 < previousView && previousView <= 9) {
            BtnId = R.id.show_nine_windows;
        } else if (9 < previousView) {
            BtnId = R.id.show_sixteen_windows;
        }
        int size = mPlayModeList.size();
        for (int i = 0; i < size; i++) {
            MenuData menuData = mPlayModeList.get(i);
            ButtonIcon buttonIcon = (ButtonIcon)mPlayModeLayout.getChildAt(i);
            if (buttonIcon.getId() == BtnId) {
                buttonIcon.getIcon().setImageResource(menuData.getImagePre());
            } else {
                buttonIcon.getIcon().setImageResource(menuData.getImage());
            }
        }
    }


    /**
     * Message 125: fully stops every live slot of the device before it is logged out.
     */
    private void stopAllPlayByDvrId(int devId) {
        int size = mPlayVideoDataList.size();
        for (int i=0;i<size;i++) {
            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
            if (playVideoData.isUsed()) {
                if (devId == playVideoData.getDvrId()) {
                    stopLivePlay(i, true);
                }
            }
        }
        setChannelPlayCount();
    }

    /**
     * Messages 119 and 120 enter and leave full screen; the grid's scaled flag follows.
     */
    private void showNextOrPreViewPager(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        mIndicator.notifyDataSetChanged();
        if (isFullScreen) {
            mLiveViewPager.isScaledToFull = true;
        } else {
            mLiveViewPager.isScaledToFull = false;
        }
    }

    private void setAllVideoViewsToNormalScreen() {
    }

    /**
     * Message 15, first frame of a start: for a live slot on the current page that has not
     * succeeded yet, shows its buttons, clears loading and stop, and refreshes the viewer. PTZ
     * arrows appear only in single-window view with PTZ open.
     */
    private void processPlayVideoViewSuccessful(PlayVideoData object) {
        int view = getRenderView(object.getDvrId(), object.getChannel(), object.getFlag());
        if (view>=mCurrPageIndex&&view<mCurrPageIndex + mLiveViewPager.getmShowViews()) {
            if (view>=0) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(view);
                if (playVideoData.isUsed() && !playVideoData.isPlaySuccessful()) {
                    showOperationBtnInWindow(view);
                    showDualTalkBtnInWindow(view);
                    playVideoData.setPlaySuccessful(true);
                    if (playVideoData.isLoading()) {
                        playVideoData.setLoading(false);
                    }
                    if (playVideoData.isStop()) {
                        playVideoData.setStop(false);
                    }
                    VideoViewerLayout videoViewLayout =  (VideoViewerLayout)mDragGridViewAdapter.getItem(view);
                    videoViewLayout.getVideoViewer().playRefresh(object.getDvrId(), object.getChannel(), null);
                    if (isShowPTZTool) {
                        if (mLiveViewPager.getmShowViews()==1) {
                            videoViewLayout.showPTZArrowTool();
                        }
                    } else {
                        videoViewLayout.hidePTZArrowTool();
                    }


                    if (view == mCurrPosition && (isShowBarType == 2 || isShowBarType == 4)) {
                        setBtnTextColorByStreamType(playVideoData.getStreamType());
                    }

                }
            }


        }
    }

    /**
     * First slot whose channel, dvr id and start flag all match, or -1; the flag keeps callbacks
     * from an older start of the same channel from reaching a reused slot.
     */
    public int getRenderView(int devId, int channel, long flag) {
        int size = mPlayVideoDataList.size();
        for (int i=0;i<size;i++) {
            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
            if (playVideoData.getChannel() == channel && playVideoData.getDvrId() == devId && playVideoData.getFlag() == flag) {
                return i;
            }
        }
        return -1;
    }

    /**
     * In full screen a different count first leaves full screen and stops the selected window.
     */
    private void selectedModeAndRefreshViewsInFullScreen(int showViews, boolean isUseOldStreamType) {
        if (showViews != oldPlayMode) {
            isFullScreen = false;
            stopLivePlay(mCurrPosition, false);
            selectedModeAndRefreshViews(showViews, isUseOldStreamType);
        }
    }

    /**
     * Switches windows per page when the count differs from oldPlayMode: goes to page 0, stops
     * played slots beyond the new count when shrinking, replays the first page's unstopped played
     * slots, then selects slot 0. Example: 16 to 4 stops played slots 4 to 47 and replays 0 to 3.
     */
    private void selectedModeAndRefreshViews(int showViews, boolean isUseOldStreamType) {
        setAllVideoViewsToNormalScreen();
        if (showViews != oldPlayMode) {
            mLiveViewPager.setmShowViews(showViews);
            mLiveViewPager.requestLayout();
            // change show view mode
            oldPage = 0;
            oldPlayMode = showViews;

            // e.g. 9 views give ceil(80 / 9) = 9 pages.
            mPages = (int) Math.ceil(80 / (float) showViews);
            mTotalViews = mLiveViewPager.getChildCount();
            mCurrPageIndex = 0;
            mIndicator.notifyDataSetChanged();
            mLiveViewPager.setCurrentItem(0);

            getPlayorStopVideoNum(false, true);
            //stop streams
            if (oldShowViews > showViews) {
                for (int i=showViews;i<mTotalViews;i++) {
                    PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                    if (playVideoData.isPlayed()) {
                        int j = i / showViews * showViews;
                        // isStopAnim false keeps the channel, so the slot can play again when its
                        // page is shown.
                        stopLivePlay(i, false);
                    }
                }
            }
            // The play count replaces the stop count before the replays.
            getPlayorStopVideoNum(false, false);
            //play stream
            if (oldShowViews != showViews) {
                for (int i = 0; i < showViews; i++) {
                    PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                    if (!playVideoData.isStop() && playVideoData.isPlayed()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("devicename", playVideoData.getDeviceName());
                        bundle.putInt("channel", playVideoData.getChannel());
                        bundle.putInt("view", i);
                        if (isUseOldStreamType) {
                            bundle.putInt("playtype", playVideoData.getOldStreamType());
                        } else {
                            bundle.putInt("playtype", playVideoData.getStreamType());
                        }

                        intent.putExtras(bundle);
                        // Synthetic result 3,2 restarts the window with the stored or the old
                        // stream type, as requested.
                        onActivityResult(3, 2, intent);
                    }
                }
            }

            oldShowViews = showViews;
            onDragMultiViewListener.itemPositionClick(0);

        }
    }

    /*---------------------------------------- Handler Methods -----------------------*/




    private void toastHideVideoView(int view) {
        // Messages 105, 106 and 107 exist because their callers run on the start worker thread and
        // must not touch views.
        if (mLiveHandler != null) {
            Message msg = mLiveHandler.obtainMessage();
            msg.what = 105;
            msg.arg1 = view;
            mLiveHandler.sendMessage(msg);
        }
    }

    private void toastUserAuthorized() {
        if (mLiveHandler != null) {
            mLiveHandler.sendEmptyMessage(106);
        }
    }

    private void toastChannelAuthorized() {
        if(mLiveHandler != null){
            mLiveHandler.sendEmptyMessage(107);
        }
    }

    public Handler getHandler() {
        return mLiveHandler;
    }

    /**
     * Checks only the first four slots.
     */
    public boolean getUsedDeviceChannel(String deviceName, int channel) {
        boolean flag = false;
        for (int i = 0; i < 4; i++) {
            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
            if (playVideoData.isUsed()) {
                EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
                if (channel == playVideoData.getChannel() && deviceName.equals(dev.getDeviceName())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Asks the device for the user's rights; a negative result gives null.
     */
    private UserRightParam getUserRight(int dvrId) {
        UserRightParam userRight = null;
        if (mScDevice != null) {
            //获取用户权限
            UserRightParam right = new UserRightParam();
            int result = mScDevice.getUserRight(dvrId, right);
            if (result >= 0) {
                //获取权限成功
                userRight = right;
            }
        }
        return userRight;
    }

    /**
     * Arms a relay stop for a P2P relay login (login type 1 with relay connect status) when none
     * exists for its ddnsid, and shows a notice.
     */
    private void startRelayTimerTask(int pos) {
        final PlayVideoData playVideoData = mPlayVideoDataList.get(pos);
        if (playVideoData != null) {
            final EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            if (dev != null) {
				if (dev.getLoginType()== 1 && dev.getP2pConnectStatus() == PlayInfo.NetTypeP2PRelay.getValue()
				        && !mTimerTaskManager.isTimerTaskExist(dev.getDdnsid())) {
					final Handler handler = mLiveHandler;
					RalayStopTimerTask relayTimerTask = new RalayStopTimerTask(dev.getDdnsid()) {
						@Override
						public boolean cancel() {
							handler.removeCallbacks(this);
							return super.cancel();
						}

						@Override
					    public void run() {
					        // It only posts message 108 with the ddnsid to mLiveHandler. If the
					        // handler is gone, nothing is sent.
					        String ddnsid = getDdnsid();
					        if (mLiveHandler != null) {
					            Message msg = mLiveHandler.obtainMessage();
					            msg.what = 108;
					            Bundle bundle = new Bundle();
					            bundle.putString("ddnsid", ddnsid);
					            msg.setData(bundle);
					            mLiveHandler.sendMessage(msg);

					        }
					    }
					};
					// The delay is in milliseconds: 600 * 1000 = 600000 ms, which is ten minutes
					// after scheduling. It runs on the live handler, on the clock of the windows'
					// count-downs (10 min + 100 ms, started after this), so it comes first.
					handler.postDelayed(relayTimerTask,600*1000);
					// Registered by ddnsid so the stop paths can remove it.
					mTimerTaskManager.insertTimerTask(relayTimerTask);
                    showToast(R.string.msg_relay);
				}
            }
        }
    }

    /**
     * Removes the relay task for a non-empty ddnsid.
     */
    private void stopRelayTimerTask(String ddnsid) {
        if (ddnsid != null && !"".equals(ddnsid)) {
            mTimerTaskManager.removeTimerTask(ddnsid);
        }
    }

    private void stopAllRelayTimerTask() {
        mTimerTaskManager.clearTimerTask();
    }

    /**
     * Message 108 when a relay task fires: fully stops every live slot whose device has the same
     * ddnsid, compared without case.
     */
    private void stopLivePlay(String ddnsid) {
        if (mScDevice != null) {
            for (int i =0;i<mTotalViews; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                if (playVideoData.isUsed()) {
                    EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
                    if (ddnsid.equalsIgnoreCase(dev.getDdnsid())) {
                        stopLivePlay(i,true);
                    }
                }
            }
        }
        setChannelPlayCount();
    }

    /**
     * Stops one slot. A live or loading slot has recording ended, its stream stopped and its view
     * cleared, and its relay task is removed once no other live slot shares the ddnsid. isStopAnim
     * true also wipes channel, dvr id, played flag, stream type and the device's cached right.
     */
    private void stopLivePlay(final int pos, final boolean isStopAnim) {
        if (pos == mCurrPosition && mMsgText != null) {
            mMsgText.setText("");
        }
        PlayVideoData playVideoData = mPlayVideoDataList.get(pos);
        if (playVideoData != null) {
            playVideoData.setPlaySuccessful(false);
        }
        if ((playVideoData.isUsed() || playVideoData.isLoading()) && mScDevice != null) {
            int devId = playVideoData.getDvrId();
            int channel = playVideoData.getChannel();
            if (playVideoData.isRecording()) {
                changeRecordState(pos, false);
            }
            mScDevice.liveStop(devId, channel);
            removeLiveAnimAndView(pos,0);
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            if (dev.isUseDDNSid()) {
                String ddnsid = dev.getDdnsid();
                // e.g. two windows on one relay device: stopping one finds a count of 1, so the
                // task stays for the other.
                int usedDDSNIDCount = 0;
                for (int i=0;i<mTotalViews;i++) {
                    PlayVideoData playVideoDataTemp = mPlayVideoDataList.get(i);
                    if (playVideoDataTemp.isUsed() && i != pos) {
                        EyeHomeDevice otherDev = mDevManager.getEyeHomeDeviceByDvrID(playVideoDataTemp.getDvrId());
                        if (otherDev.isUseDDNSid()) {
                            if (ddnsid.equalsIgnoreCase(otherDev.getDdnsid())) {
                                usedDDSNIDCount++;
                            }
                        }
                    }
                }
                if (usedDDSNIDCount == 0) {
                    if (mTimerTaskManager.isTimerTaskExist(ddnsid)) {
                        mTimerTaskManager.removeTimerTask(ddnsid);
                    }
                }
            }
            playVideoData.setUsed(false);
            playVideoData.setLoading(false);
            if (isStopAnim) {
                playVideoData.setChannel(-1);
                dev.setUsrRight(null);
                playVideoData.setDvrId(-1);
                playVideoData.setPlayed(false);
                playVideoData.setStreamType(-1);
            }
        }

        // The wipe also applies to a slot that was not live.
        if (isStopAnim) {
            playVideoData.setUsed(false);
            playVideoData.setChannel(-1);
            playVideoData.setDvrId(-1);
            playVideoData.setPlayed(false);
            playVideoData.setStreamType(-1);
        }
        setChannelPlayCount();
    }

    /**
     * Stops every slot, then clears the first mTotalViews views.
     */
    private void stopAllLivePlay(final boolean isStopAnim) {

        stopAllLiveVideoViews(isStopAnim);
        removeLiveAnimAndView(0, mTotalViews);
    }

    /**
     * Cancels all relay tasks first. Recordings are ended in a separate pass before any stream
     * stops; isStopAnim true also resets fisheye ability and modes.
     */
    private void stopAllLiveVideoViews(final boolean isStopAnim) {

        if (mMsgText != null) {
            mMsgText.setText("");
        }

        stopAllRelayTimerTask();
        //stop all videos.
        int size = mPlayVideoDataList.size();
        if (mScDevice != null) {
            for (int i = 0; i< size; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                if (playVideoData.isUsed() && playVideoData.isRecording()) {
                    changeRecordState(i, false);
                }
            }
            for (int i = 0; i< size; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                if (playVideoData != null) {
                    playVideoData.setPlaySuccessful(false);
                }
                if (playVideoData.isUsed() || playVideoData.isLoading()) {
                    int devId = playVideoData.getDvrId();
                    int channel = playVideoData.getChannel();
                    mScDevice.liveStop(devId, channel);
                    playVideoData.setUsed(false);
                }
                playVideoData.setLoading(false);
                if (isStopAnim) {
                    playVideoData.setChannel(-1);
                    playVideoData.setDvrId(-1);
                    playVideoData.setPlayed(false);
                    playVideoData.setFishEyeAbility(false);
                    playVideoData.setDisPlayMode(0);
                    playVideoData.setInstallationMode(0);
                }
            }
        }
        setChannelPlayCount();
    }

    /**
     * Same as stopAllLiveVideoViews but keeps exceptPos playing; message 119 uses it for the
     * full-screen window. Fisheye fields are not reset here.
     */
    private void stopAppointedLiveVideoViews(final boolean isStopAnim, int exceptPos) {

        if (mMsgText != null) {
            mMsgText.setText("");
        }

        stopAllRelayTimerTask();
        //stop all videos except the given one.
        int size = mPlayVideoDataList.size();
        if (mScDevice != null) {
            for (int i = 0; i< size; i++) {
                if (i != exceptPos) {
                    PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                    if (playVideoData.isUsed() && playVideoData.isRecording()) {
                        changeRecordState(i, false);
                    }
                }
            }
            for (int i = 0; i< size; i++) {
                if (i != exceptPos) {
                    PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                    if (playVideoData != null) {
                        playVideoData.setPlaySuccessful(false);
                    }
                    if (playVideoData.isUsed() || playVideoData.isLoading()) {
                        int devId = playVideoData.getDvrId();
                        int channel = playVideoData.getChannel();
                        mScDevice.liveStop(devId, channel);
                        playVideoData.setUsed(false);
                    }
                    playVideoData.setLoading(false);
                    if (isStopAnim) {
                        playVideoData.setChannel(-1);
                        playVideoData.setDvrId(-1);
                        playVideoData.setPlayed(false);
                    }
                }
            }
        }

        setChannelPlayCount();
    }

    /**
     * Prepares the slot on the main thread, then starts it on a new thread. isLoading doubles as
     * the play flag: false only stores device and channel, so a later page change can start it.
     */
    private void playVideoAfterStopPreVideo(final int pos, final String deviceName, final int channel, final boolean isLoading, final boolean isPlayAgain, final int streamType) {
        stopPreVideoView(pos, isLoading);
        //If the device is playing, stop the device.
        if (isPlayAgain) {
            checkAndStopSameVideoView(deviceName,channel);
        }

        PlayVideoData playVideoData = mPlayVideoDataList.get(pos);
        playVideoData.setChannel(channel);
        playVideoData.setDeviceName(deviceName);
        playVideoData.setPlayed(true);
        playVideoData.setStop(false);
        // A fresh flag per start, e.g. two starts a few ms apart get different values, so
        // getRenderView maps callbacks only to the latest.
        playVideoData.setFlag(System.currentTimeMillis());

        //play new video
        new Thread() {
            @Override
            public void run() {
                handleLiveStart(deviceName, channel, pos, isLoading, streamType);
                super.run();
            }
        }.start();
    }

    /*
	 * Before start video, stop current video.
	 */
    private void stopPreVideoView(final int pos, final boolean isStartNewApp) {
        // Clears a slot before reuse. isStartNewApp true shows loading and keeps it played; false
        // shows stopped and clears played. In both cases channel and dvr id go to -1, stop is set,
        // fisheye ability is cleared and any live stream is stopped.
        if (pos == mCurrPosition && mMsgText != null) {
            mMsgText.setText("");
        }
        EyeHomeDevice dev = null;
        VideoViewerLayout videoViewerLayout = (VideoViewerLayout)mDragGridViewAdapter.getItem(pos);
        if (videoViewerLayout != null) {
            videoViewerLayout.hidePTZArrowTool();
            PlayVideoData playVideoData = mPlayVideoDataList.get(pos);
            if (playVideoData != null) {
                playVideoData.setPlaySuccessful(false);
            }

            if (isStartNewApp) {
                videoViewerLayout.getVideoViewer().loadingRefresh(-1, -1,null,false);
            } else {
                videoViewerLayout.getVideoViewer().stopRefresh(-1, -1);
            }
            if ((playVideoData.isUsed() || playVideoData.isLoading()) && mScDevice != null) {
                dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
                int devId = playVideoData.getDvrId();
                int channel = playVideoData.getChannel();
                if (playVideoData.isRecording()) {
                    changeRecordState(pos, false);
                }
                if (mCurrPosition == pos) {
                    // Only the selected window was unmuted, so only it is muted again.
                    mScDevice.liveMute(devId, channel, -1);
                }
                mScDevice.liveStop(devId, channel);
                if (dev != null && dev.isUseDDNSid()) {
                    String ddnsid = dev.getDdnsid();
                    int usedDDSNIDCount = 0;
                    for (int i=0;i<mTotalViews;i++) {
                        PlayVideoData playVideoDataTemp = mPlayVideoDataList.get(i);
                        if (playVideoDataTemp.isUsed() && i != pos) {
                            EyeHomeDevice otherDev = mDevManager.getEyeHomeDeviceByDvrID(playVideoDataTemp.getDvrId());
                            if (otherDev.isUseDDNSid()) {
                                if (ddnsid.equalsIgnoreCase(otherDev.getDdnsid())) {
                                    usedDDSNIDCount++;
                                }
                            }
                        }
                    }
                    if (usedDDSNIDCount == 0) {
                        if (mTimerTaskManager.isTimerTaskExist(ddnsid)) {
                            mTimerTaskManager.removeTimerTask(ddnsid);
                        }
                    }
                }
            }
            playVideoData.setUsed(false);

            if (isStartNewApp) {
                playVideoData.setLoading(true);
                playVideoData.setPlayed(true);
            } else {
                playVideoData.setLoading(false);
                playVideoData.setPlayed(false);
            }
            playVideoData.setChannel(-1);
            if (dev != null) {
                dev.setUsrRight(null);
            }
            playVideoData.setDvrId(-1);
            playVideoData.setStop(true);
            playVideoData.setFishEyeAbility(false);
            setChannelPlayCount();
        }

    }

    /**
     * With addViews above 0, shows loading on items 0 to the window count minus 1; otherwise on
     * one slot within allWindowCount.
     */
    private void startLiveAnim(int pos, int addViews) {
        if (addViews > 0) {
            for (int i=0;i<mLiveViewPager.getmShowViews();i++) {
                VideoViewerLayout videoViewLayout = (VideoViewerLayout)mDragGridViewAdapter.getItem(i);
                videoViewLayout.getVideoViewer().loadingRefresh(-1, -1, null,false);
            }
        } else {
            if (pos>=0&&pos<allWindowCount) {
                VideoViewerLayout videoViewLayout = (VideoViewerLayout)mDragGridViewAdapter.getItem(pos);
                videoViewLayout.getVideoViewer().loadingRefresh(-1, -1, null,false);
            }
        }
    }


    /*
     * remove Animation and view
     */
    private void removeLiveAnimAndView(int pos, int addViews) {
        // With addViews above 0, clears the first addViews slots; otherwise only pos.
        if (addViews>0) {  // the first addViews views
            for (int i=0;i<addViews;i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                VideoViewerLayout videoViewLayout = (VideoViewerLayout)mDragGridViewAdapter.getItem(i);
                videoViewLayout.getVideoViewer().stopRefresh(playVideoData.getDvrId(), playVideoData.getChannel());
                videoViewLayout.hidePTZArrowTool();
            }
        } else {  // a single live view
            PlayVideoData playVideoData = mPlayVideoDataList.get(pos);
            VideoViewerLayout videoViewLayout = (VideoViewerLayout)mDragGridViewAdapter.getItem(pos);
            videoViewLayout.getVideoViewer().stopRefresh(playVideoData.getDvrId(), playVideoData.getChannel());
            videoViewLayout.hidePTZArrowTool();
        }
    }
    /*---------------------------------------- Other Methods -----------------------*/

    public void startRender(PlayVideoData playVideoData) {
        // Draws a frame only while live, for a slot on the current page that is live and has
        // succeeded.
        if (isOnLive) {
            if (playVideoData != null) {
                int pos = getRenderView(playVideoData.getDvrId(), playVideoData.getChannel(), playVideoData.getFlag());
                if (pos != -1 && pos>=mCurrPageIndex&&pos<mCurrPageIndex + mLiveViewPager.getmShowViews()) {
                    PlayVideoData temp = mPlayVideoDataList.get(pos);
				if (temp.isUsed() && temp.isPlaySuccessful()) {
						VideoViewerLayout videoViewLayout =  (VideoViewerLayout)mDragGridViewAdapter.getItem(pos);
                        videoViewLayout.videoViewerDraw();
					}
				}
            }
        }
    }

    private void showOperationBtnInWindow() {
        // Updates the operation button of each window on the current page.
        for (int i = 0; i < mLiveViewPager.getmShowViews(); i++) {
            int pos = i + mCurrPageIndex;
            showOperationBtnInWindow(pos);
        }
    }

    // Shows the snapshot or record button of one window, depending on the bar type
    private void showOperationBtnInWindow(int pos) {
        VideoViewerLayout videoViewLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(pos);

        ButtonIcon buttonIcon = videoViewLayout.getmOperationBtn();
        PlayVideoData playVideoData = mPlayVideoDataList.get(pos);
        // Visible only for a live window while the snapshot or record bar is open; the record bar
        // shows the recording or idle icon.
        if (playVideoData.isUsed()) {
            if (isShowBarType == 0 || isShowBarType == 1) {
                buttonIcon.setVisibility(View.VISIBLE);
                if (isShowBarType == 1) {
                    if (playVideoData.isRecording()) {
                        buttonIcon.getIcon().setImageResource(R.drawable.record_btn_pre_selector);
                    } else {
                        buttonIcon.getIcon().setImageResource(R.drawable.record_btn_selector);
                    }
                } else if (isShowBarType == 0) {
                    buttonIcon.getIcon().setImageResource(R.drawable.snapshot_btn_selector);
                }
            } else {
                buttonIcon.setVisibility(View.GONE);
            }
        } else {
            buttonIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search over allWindowCount windows for the plus button with this tag; -1 if none.
     */
    public int getOperationPos(int tag) {
        int operatePos = -1;
        VideoViewerLayout videoViewLayout;
        for (int i = 0; i < allWindowCount; i++) {
            videoViewLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
            Integer posTag = (Integer) videoViewLayout.getVideoViewer().getmLivePlusImageBtn().getTag();
            if (posTag == tag) {
                operatePos = i;
                break;
            }
        }

        return operatePos;
    }

    // A position outside the list takes a snapshot of every window on the current page
    private void saveSnapshot(int pos) {
        // Only the unmountable and removed storage states are rejected here.
        if (Environment.getExternalStorageState().equals("unmountable")
                || Environment.getExternalStorageState().equals("removed")) {
            showToast(R.string.nostorage);
            return;
        }
        mDBhelper.getSqlDB();
        if (pos < 0 || pos >= mPlayVideoDataList.size()) {
            // The page capture runs on a worker; the caller then sleeps 500 ms on its own thread.
            if (!isOnSnapShotAll) {
                new Thread() {

                    public void run() {

                        isOnSnapShotAll = true;
                        SCDevice.snapshotCapture();
                        // num packs the live windows into the first entries; images are named from
                        // slot index plus 1 and all share one timestamp.
                        int count = 0;
                        int num = 0;
                        int pageIndex = mCurrPageIndex;
                        int snapViews = mLiveViewPager.getmShowViews();

                        SnapshotInfo[] info = new SnapshotInfo[snapViews];
                        for (int n = 0; n < snapViews; n++) {
                            info[n] = new SnapshotInfo();
                        }

                        String time = String.valueOf(Calendar.getInstance().getTimeInMillis());

                        int endIndex = pageIndex + snapViews;
                        for (int index = pageIndex; index < endIndex; index++) {
                            PlayVideoData playVideoData = mPlayVideoDataList.get(index);
                            if (playVideoData.isUsed() && mScDevice != null) {
                                info[num].dvrId = playVideoData.getDvrId();
                                info[num].channel = playVideoData.getChannel();
                                info[num].devName = playVideoData.getDeviceName();
                                info[num].imagepath = AppUtil.getMediaFileName("IMAGE", String.valueOf(index + 1));
                                info[num].gotPic = true;
                                num++;
                            }
                        }

                        for (int m = 0; m < snapViews; m++) {
                            if (!info[m].gotPic)
                                continue;
                            // Mode 1 is used in the page capture and 0 for a single window; a
                            // positive result counts as saved.
                            int ret = SCDevice.snapshot(info[m].dvrId, info[m].channel, ApplicationAttr
                                    .getSnapshotImageDir() + info[m].imagepath, 1);
                            if (ret > 0) {
                                mDBhelper.savePicture(info[m].devName, info[m].channel, info[m].imagepath,
                                        time);
                                count++;
                            }
                        }

                        SCDevice.releaseSnapshotCapture();

                        isOnSnapShotAll = false;
                        // Message 501 shows one success toast when at least one image was saved.
                        if (count > 0 && mLiveHandler != null) {
                            mLiveHandler.sendEmptyMessage(501);
                        }
                    }
                }.start();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
            return;
        }
        PlayVideoData playVideoData;
        if (mPlayVideoDataList.size() > pos && pos >= 0) {
            playVideoData = mPlayVideoDataList.get(pos);
            if (!playVideoData.isUsed()) {
                playVideoData = null;
            }
        } else {
            playVideoData = null;
        }

        // Single capture of a live slot; the image is named from channel plus 1.
        if (playVideoData != null && mScDevice != null) {

            final PlayVideoData playVideoData2 = playVideoData;

            final int dvrId = playVideoData.getDvrId();
            final int channel = playVideoData.getChannel();

            final String imageName = AppUtil.getMediaFileName("IMAGE", String.valueOf(channel + 1));
            final String imagepath = ApplicationAttr.getSnapshotImageDir() + imageName;

            new Thread() {

                public void run() {

                    int ret = SCDevice.snapshot(dvrId, channel, imagepath, 0);
                    if (ret > 0) {
                        mDBhelper.savePicture(playVideoData2.getDeviceName(), playVideoData2.getChannel(),
                                imageName, String.valueOf(Calendar.getInstance().getTimeInMillis()));
                        if (mLiveHandler != null) {
                            mLiveHandler.sendEmptyMessage(501);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Toggles recording of one live slot; storage must be mounted. Starting marks the slot, takes
     * a thumbnail and starts recording on two threads and writes the record row at once; stopping
     * ends it on a thread and may show a toast.
     */
    private void changeRecordState(int pos, boolean isShowMsg) {
        PlayVideoData playVideoData;
        if (mPlayVideoDataList.size() > pos && pos >= 0) {
            playVideoData = mPlayVideoDataList.get(pos);
            if (!playVideoData.isUsed()) {
                playVideoData = null;
            }
        } else {
            playVideoData = null;
        }
        if (playVideoData == null || mScDevice == null) {
            return;
        }
        if (!Environment.getExternalStorageState().equals("mounted")) {
            showToast(R.string.nostorage);
            return;
        }

        final int dvrId = playVideoData.getDvrId();
        final int channel = playVideoData.getChannel();

        if (!playVideoData.isRecording()) {
            playVideoData.setRecording(true);
            showOperationBtnInWindow(pos);
            String imageName = AppUtil.getMediaFileName("IMAGE", String.valueOf(channel + 1));
            String imagepath = ApplicationAttr.getSnapshotImageDir() + imageName;

            String videoName = AppUtil.getMediaFileName("VIDEO", String.valueOf(channel + 1));
            final String videopath = ApplicationAttr.getRecordVideoDir() + videoName;

            new Thread() {

                public void run() {
                    SCDevice.snapshot(dvrId, channel, imagepath, 0);
                    super.run();
                }
            }.start();
            new Thread() {
                public void run() {
                    mScDevice.liveStartRecord(dvrId, channel, videopath);
                }
            }.start();

            mDBhelper.saveRecord(playVideoData.getDeviceName(), playVideoData.getChannel(), videoName,
                    imageName, String.valueOf(Calendar.getInstance().getTimeInMillis()));
        } else if (playVideoData.isRecording()) {
            playVideoData.setRecording(false);
            showOperationBtnInWindow(pos);
            new Thread() {
                public void run() {
                    mScDevice.liveStopRecord(dvrId, channel);
                }
            }.start();
            if (isShowMsg) {
                showToast(R.string.record_done);
            }
        }
    }

    // Starts recording in every window of the current page
    private void startALLRecordState() {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            showToast(R.string.nostorage);
            return;
        }

        PlayVideoData playVideoData;

        // One timestamp for every record row of this batch.
        String time = String.valueOf(Calendar.getInstance().getTimeInMillis());

        // Skips slots that are not live or already recording.
        for (int index = 0; index < mLiveViewPager.getmShowViews(); index++) {
            final int pos = index + mCurrPageIndex;
            if (mPlayVideoDataList.size() > pos && pos >= 0) {
                playVideoData = mPlayVideoDataList.get(pos);
                if (playVideoData != null && !playVideoData.isUsed()) {
                    playVideoData = null;
                }
            } else {
                playVideoData = null;
            }
            if (playVideoData == null || mScDevice == null) {
                continue;
            }

            final int dvrId = playVideoData.getDvrId();
            final int channel = playVideoData.getChannel();

            if (!playVideoData.isRecording()) {
                playVideoData.setRecording(true);

                String imageName = AppUtil.getMediaFileName("IMAGE", String.valueOf(channel + 1));
                String imagepath = ApplicationAttr.getSnapshotImageDir() + imageName;

                String videoName = AppUtil.getMediaFileName("VIDEO", String.valueOf(channel + 1));

                final String videopath = ApplicationAttr.getRecordVideoDir() + videoName;

                new Thread() {

                    public void run() {
                        SCDevice.snapshot(dvrId, channel, imagepath, 0);
                        super.run();
                    }
                }.start();
                new Thread() {
                    public void run() {
                        mScDevice.liveStartRecord(dvrId, channel, videopath);
                    }
                }.start();

                mDBhelper.saveRecord(playVideoData.getDeviceName(), playVideoData.getChannel(), videoName,
                        imageName, time);
            }
        }
        showOperationBtnInWindow();

    }

    // Stops recording in every window of the current page
    private void stopALLRecordState() {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            showToast(R.string.nostorage);
            return;
        }
        PlayVideoData playVideoData;
        // The toast shows only if at least one window was recording.
        boolean isExist = false;
        for (int index = 0; index < mLiveViewPager.getmShowViews(); index++) {
            final int pos = index + mCurrPageIndex;
            if (mPlayVideoDataList.size() > pos && pos >= 0) {
                playVideoData = mPlayVideoDataList.get(pos);
                if (playVideoData == null || !playVideoData.isUsed()) {
                    continue;
                }
                if (mScDevice != null) {
                    final int dvrId = playVideoData.getDvrId();
                    final int channel = playVideoData.getChannel();

                    if (playVideoData.isRecording()) {
                        playVideoData.setRecording(false);

                        new Thread() {
                            public void run() {
                                mScDevice.liveStopRecord(dvrId, channel);
                            }
                        }.start();
                        isExist = true;
                    }
                }
            }
        }
        if (isExist) {
            showToast(R.string.record_done);

        }
        showOperationBtnInWindow();
    }

    /**
     * Hides the selected window's PTZ arrows while the panel is closed.
     */
    private void refreshCloudStatus() {

        VideoViewerLayout videoViewLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(mCurrPosition);

        if (!isShowPTZTool) {
            videoViewLayout.hidePTZArrowTool();
        }
    }

    /**
     * Setup Button Text Color by current display mode
     */
    public void setBtnTextColorByStreamType(int streamType) {

        PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
        if (!playVideoData.isUsed()) {
            mClearBtn.setChecked(false);
            mBalancedBtn.setChecked(false);
            mFluentBtn.setChecked(false);
            mClearBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
            mBalancedBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
            mFluentBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));

        } else {

            boolean bHide = !mDevManager.checkSupportStreamType(playVideoData.getDvrId(),
                    playVideoData.getChannel(), 2);

            if (streamType == 2) {
                mClearBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
                mBalancedBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
                mClearBtn.setChecked(false);
                mBalancedBtn.setChecked(false);

                if (!bHide) {
                    mFluentBtn.setChecked(true);
                    mFluentBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mFluentBtn.setChecked(false);
                    mFluentBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
                }

            } else if (streamType == 1) {
                mClearBtn.setChecked(false);
                mBalancedBtn.setChecked(true);
                mFluentBtn.setChecked(false);
                mClearBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
                mBalancedBtn.setTextColor(getResources().getColor(R.color.white));
                mFluentBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
            } else if (streamType == 0) {
                mClearBtn.setChecked(true);
                mBalancedBtn.setChecked(false);
                mFluentBtn.setChecked(false);
                mClearBtn.setTextColor(getResources().getColor(R.color.white));
                mBalancedBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
                mFluentBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
            } else {
                mClearBtn.setChecked(false);
                mBalancedBtn.setChecked(false);
                mFluentBtn.setChecked(false);
                mClearBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
                mBalancedBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
                mFluentBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
            }
        }

    }

    // Changes the stream type of the current channel, or of every playing channel
    private void resetPlayTypeInVideo(int type, boolean isChangeAllChannel) {
        // Changes slots that are live, played and on a different type; the old stream type is
        // updated too, so a later count change that asks for it reuses the new one.
        PlayVideoData playVideoData;
        if (isChangeAllChannel) {
            int size = mPlayVideoDataList.size();
            for (int i = 0; i < size; i++) {
                playVideoData = mPlayVideoDataList.get(i);
                if (playVideoData.isUsed() && playVideoData.isPlayed()
                        && playVideoData.getStreamType() != type) {
                    mScDevice.changeStreamType(playVideoData.getDvrId(), playVideoData.getChannel(), type);
                    playVideoData.setOldStreamType(type);
                    playVideoData.setStreamType(type);

                    EyeHomeDevice eyeHomeDevice = mDevManager.getEyeHomeDeviceByDevName(playVideoData
                            .getDeviceName());
                    checkIsHaveFluentAndCustomBtn(eyeHomeDevice);
                    setBtnTextColorByStreamType(playVideoData.getStreamType());
                }
            }
        } else {
            playVideoData = mPlayVideoDataList.get(mCurrPosition);
            if (playVideoData.isUsed() && playVideoData.isPlayed()
                    && playVideoData.getStreamType() != type) {
                mScDevice.changeStreamType(playVideoData.getDvrId(), playVideoData.getChannel(), type);
                playVideoData.setOldStreamType(type);
                playVideoData.setStreamType(type);

                EyeHomeDevice eyeHomeDevice = mDevManager.getEyeHomeDeviceByDevName(playVideoData
                        .getDeviceName());
                checkIsHaveFluentAndCustomBtn(eyeHomeDevice);
                setBtnTextColorByStreamType(playVideoData.getStreamType());
            }
        }
    }

    /**
     * Builds the status text for the selected window: device name, channel name and, for a P2P
     * device using a ddnsid, a relay or direct tag. A slot without a known device clears the text.
     */
    private void setChannelMsg(int viewnum) {
        if (viewnum < 0 || viewnum > mTotalViews || mPlayVideoDataList.size() <= 0)
            return;
        PlayVideoData playVideoData = mPlayVideoDataList.get(viewnum);
        EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
        if (dev == null) {
            if (viewnum == mCurrPosition && mMsgText != null) {
                mMsgText.setText("");
            }
            return;
        }

        String devName = dev.getDeviceName();
        if (devName != null && !devName.equals("") && viewnum == mCurrPosition) {
            if (playVideoData.isUsed()) {
                StringBuffer currPlayText = new StringBuffer();
                // Device type 6 passes its analog channel count into the channel name.
                int AnalogChNum = 0;
                if (dev.getLoginRsp() != null
                        && AppUtil.getDeviceType(dev) == 6) {

                    AnalogChNum = dev.getLoginRsp().getAnalogChNum();
                }
                currPlayText.append(devName + "-");
                currPlayText.append(AppUtil.getChannelName(this.getActivity(), playVideoData.getChannel(), dev,
                        AnalogChNum));
                if (dev.getP2pType() != 0 && dev.isUseDDNSid()) {// P2P
                    int tunnelStatus = dev.getP2pConnectStatus();
                    if (tunnelStatus == PlayInfo.NetTypeP2PRelay.getValue()) {
                        currPlayText.append(" [RELAY]");// P2P Relay mode
                    } else {
                        currPlayText.append(" [P2P]");// P2P direct mode
                    }

                }
                if (mMsgText != null) {
                    mMsgText.setText(currPlayText);
                }
            } else {
                if (mMsgText != null) {
                    mMsgText.setText("");
                }
            }
        }
    }

    public void setAllViewPageScrolling(boolean isViewPageScrolling) {
    }

    /**
     * Calls setBgColor(true) on the old window, then setBgColor(false) on the current one; with
     * the same position the second call wins.
     */
    private void setSelectedVideoViewsBGColor() {
        VideoViewerLayout oldLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(mOldCurrPosition);
        if (oldLayout != null) {
            oldLayout.setBgColor(true);
        }
        VideoViewerLayout currLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(mCurrPosition);
        if (currLayout != null) {
            currLayout.setBgColor(false);
        }

    }

    /**
     * Rebuilds the whole screen for the new orientation: re-inflates into the same container,
     * rebuilds toolbars, keeps the page, reapplies fisheye modes and button states, reopens the
     * custom popup, closes PTZ and resyncs dual talk.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        container.removeAllViews();
        // attachToRoot true because this bypasses onCreateView and the container was emptied
        // above.
        parentView = inflater.inflate(R.layout.live, container, true);

        if (isOrientationPort()) {
            initPortView();
            // Keeps the current page, passing the orientation's pager width.
            mLiveViewPager.setCurrentItem(mLiveViewPager.getCurrentItem(), mViewPageWidthPort);
            mIndicator.notifyDataSetChanged();
            setChannelMsg(mCurrPosition);
            showFishEyeLayoutOrToolBarLayout();
            setShowBarTypeBtnState();
        } else {
            initLandView();
            mLiveViewPager.setCurrentItem(mLiveViewPager.getCurrentItem(), mViewPageWidthLand);
            mIndicator.notifyDataSetChanged();
        }

        if (ApplicationAttr.isFishEyeMode) {
            // Display mode 0 depends on orientation, so message 191 reapplies it; other modes are
            // sent to the GL view again as they are.
            if (mDisPlayMode == 0) {
                isDisPlayMode = false;
                if (mLiveHandler != null) {
                    Message msg = mLiveHandler.obtainMessage();
                    msg.what = 191;
                    mLiveHandler.sendMessage(msg);
                }
            } else {
                OpenGLSurfaceView mGLView = ((VideoViewerLayout) mDragGridViewAdapter.getItem(mCurrPosition))
                        .getVideoViewer().getGLView();
                mGLView.setmDisplayMode(outPutFishEyeInfo(mDisPlayMode));
            }
        }
        setInstallationModeBtn(mInstallationMode, isInstallationMode);
        setDisPlayModeBtn(mDisPlayMode, isDisPlayMode);
        setLandDisPlayModeLayout();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            initCustomStreamLayout(mCustomBtn);
        }

        mDragGridViewAdapter.initPTZArrowTool();
        isShowPTZTool = false;
        refreshCloudStatus();
        // An ongoing talk keeps its icon: message 163 with arg1 1 sets the talking image.
        if (mDualTalkManager.isDuakTalking()) {
            if (mLiveHandler != null) {
                Message msg = mLiveHandler.obtainMessage();
                msg.what = 163;
                msg.arg1 = 1;
                mLiveHandler.sendMessage(msg);
            }
        }
        showDualTalkBtnInWindow();
        showOperationBtnInWindow();
        super.onConfigurationChanged(newConfig);
    }

    private boolean isOrientationPort() {
        Configuration mConfiguration = this.getResources().getConfiguration();

        return mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private boolean isOrientationLand() {
        Configuration mConfiguration = this.getResources().getConfiguration();

        return mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Preset dialog for the selected window. The three digits are joined as text, e.g. 0, 1, 2
     * give "012" and point 12; delete, call and set pass 3, 2 and 1 to presetPoint, each after
     * checking channel right 3.
     */
    public void PTZsetDialog(){
        if (mSelPosInWindows == -1) {
            return;
        }
        Dialog ptzsetDialog = new Dialog(getActivity(), R.style.dialog_style);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View ptzsetDialogView = inflater.inflate(R.layout.live_ptzset_dialog, null);
        ptzsetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCloudSetBtn.getIcon().setImageResource(R.drawable.ptz_set_selector);
            }
        });
        ptzsetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mCloudSetBtn.getIcon().setImageResource(R.drawable.ptz_set_pre_selector);
            }
        });
        numberPicker0 = (CustomNumberPicker) ptzsetDialogView.findViewById(R.id.numberPicker0);
        numberPicker1 = (CustomNumberPicker) ptzsetDialogView.findViewById(R.id.numberPicker1);
        numberPicker2 = (CustomNumberPicker) ptzsetDialogView.findViewById(R.id.numberPicker2);
        ButtonIconText ptzset_del = (ButtonIconText)ptzsetDialogView.findViewById(R.id.ptzset_del);
        ptzset_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pointStr = String.valueOf(numberPicker0.getValue())
                        +String.valueOf(numberPicker1.getValue())
                        +String.valueOf(numberPicker2.getValue());
                // Rejects an empty or non-numeric joined string.
                if(pointStr.length() == 0||!AppUtil.checkStrIsNum(pointStr)){
                    return;
                }
                int point = Integer.parseInt(pointStr);
                PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
                if(playVideoData.isUsed()){
                    EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
                    int dvrId = dev.getDvrId();
                    int channel = playVideoData.getChannel();
                    if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                        toastChannelAuthorized();
                        return;
                    }
                    ptzController.presetPoint(dvrId, channel, 3, point, 0);
                }
                ptzsetDialog.dismiss();
            }
        });
        ButtonIconText ptzset_call = (ButtonIconText)ptzsetDialogView.findViewById(R.id.ptzset_call);
        ptzset_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pointStr = String.valueOf(numberPicker0.getValue())
                        +String.valueOf(numberPicker1.getValue())
                        +String.valueOf(numberPicker2.getValue());
                if(pointStr.length() == 0 || !AppUtil.checkStrIsNum(pointStr)){
                    return;
                }
                int point = Integer.parseInt(pointStr);
                PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
                if(playVideoData.isUsed()){
                    EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
                    int dvrId = dev.getDvrId();
                    int channel = playVideoData.getChannel();
                    if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                        toastChannelAuthorized();
                        return;
                    }
                    ptzController.presetPoint(dvrId, channel, 2, point, 0);
                }
                ptzsetDialog.dismiss();
            }
        });
        ButtonIconText ptzset_set = (ButtonIconText)ptzsetDialogView.findViewById(R.id.ptzset_set);
        ptzset_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pointStr = String.valueOf(numberPicker0.getValue())
                        +String.valueOf(numberPicker1.getValue())
                        +String.valueOf(numberPicker2.getValue());
                if(pointStr.length() == 0 || !AppUtil.checkStrIsNum(pointStr)){
                    return;
                }
                int point = Integer.parseInt(pointStr);
                PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
                if(playVideoData.isUsed()){
                    EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
                    int dvrId = dev.getDvrId();
                    int channel = playVideoData.getChannel();
                    if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                        toastChannelAuthorized();
                        return;
                    }
                    ptzController.presetPoint(dvrId, channel, 1, point, 0);
                }
                ptzsetDialog.dismiss();
            }
        });
        ptzsetDialog.setContentView(ptzsetDialogView);
        ptzsetDialog.setCanceledOnTouchOutside(true);
        ptzsetDialog.show();
    }

    /**
     * Shows the prebuilt speed dialog unless it is already showing.
     */
    public void PTZspeexDialog(){
        if(mSelPosInWindows == -1) {
            return;
        }
        if (!ptzspeexDialog.isShowing()) {
            ptzspeexDialog.show();
        }
    }

    /**
     * Builds the PTZ controller and the speed dialog once; the slider writes ptzSpeed, which every
     * later PTZ command sends.
     */
    private void initPTZDialog(){
        if (ptzController == null) {
            ptzController = new PTZController(mScDevice);
        }
        if(ptzspeexDialog == null) {
            ptzspeexDialog = new Dialog(getActivity(), R.style.dialog_style);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View ptzspeexDialogView = inflater.inflate(R.layout.live_ptzspeex_dialog, null);
            if (ptzspeexBar == null) {
                ptzspeexBar = (Slider) ptzspeexDialogView.findViewById(R.id.ptzspeexseek);
                ptzSpTextView = (TextView) ptzspeexDialogView.findViewById(R.id.ptz_speexseek_textview);
                ptzspeexBar.setValue(ptzSpeed);
                ptzSpTextView.setText("" + ptzSpeed);
            } else {
                ptzspeexBar.setValue(ptzSpeed);
                ptzSpTextView.setText("" + ptzSpeed);
            }
            ptzspeexBar.setOnValueChangedListener(new Slider.OnValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    ptzSpeed = value;
                    ptzSpTextView.setText("" + ptzSpeed);
                }
            });
            ptzspeexDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mCloudSpeedBtn.getIcon().setImageResource(R.drawable.ptz_speed_selector);
                }
            });
            ptzspeexDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    mCloudSpeedBtn.getIcon().setImageResource(R.drawable.ptz_speed_pre_selector);
                }
            });
            ptzspeexDialog.setContentView(ptzspeexDialogView);
            ptzspeexDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Sends an up command for the selected channel at ptzSpeed; the right check runs only when the
     * device's right is known. The other direction methods follow the same pattern.
     */
    private void dir_up(int flag){
        PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
        if(playVideoData.isUsed()){
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            int dvrId = dev.getDvrId();
            int channel = playVideoData.getChannel();
            if (dev.getUsrRight() != null) {
                if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                    toastChannelAuthorized();
                    return;
                }
            }
            if (ptzController != null) {
                ptzController.directionUp(dvrId, channel, ptzSpeed, flag);
            }
        }
    }

    private void dir_down(int flag){
        PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
        if(playVideoData.isUsed()){
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            int dvrId = dev.getDvrId();
            int channel = playVideoData.getChannel();
            if (dev.getUsrRight() != null) {
                if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                    toastChannelAuthorized();
                    return;
                }
            }
            if (ptzController != null) {
                ptzController.directionDown(dvrId, channel, ptzSpeed, flag);
            }
        }
    }

    private void dir_left(int flag){
        PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
        if(playVideoData.isUsed()){
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            int dvrId = dev.getDvrId();
            int channel = playVideoData.getChannel();
            long inChannel = 0;
            if (dev.getUsrRight() != null) {
                if (channel > 32 && channel < 64)
                    inChannel = dev.getUsrRight().PtzControlChannelEX[0];
                else
                    inChannel = dev.getUsrRight().PtzControlChannel;
            }
            if (dev.getUsrRight() != null) {
                if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                    toastChannelAuthorized();
                    return;
                }
            }
            if (ptzController != null) {
                ptzController.directionLeft(dvrId, channel, ptzSpeed, flag);
            }
        }
    }

    private void dir_right(int flag){
        PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
        if(playVideoData.isUsed()){
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            int dvrId = dev.getDvrId();
            int channel = playVideoData.getChannel();
            if (dev.getUsrRight() != null) {
                if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                    toastChannelAuthorized();
                    return;
                }
            }
            if (ptzController != null) {
                ptzController.directionRight(dvrId, channel, ptzSpeed, flag);
            }
        }
    }

    private void dir_left_down(int flag){
        PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
        if(playVideoData.isUsed()){
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            int dvrId = dev.getDvrId();
            int channel = playVideoData.getChannel();
            if (dev.getUsrRight() != null) {
                if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                    toastChannelAuthorized();
                    return;
                }
            }
            if (ptzController != null) {
                ptzController.directionLeftDown(dvrId, channel, ptzSpeed, flag);
            }
        }
    }

    private void dir_right_down(int flag){
        PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
        if(playVideoData.isUsed()){
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            int dvrId = dev.getDvrId();
            int channel = playVideoData.getChannel();
            if (dev.getUsrRight() != null) {
                if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                    toastChannelAuthorized();
                    return;
                }
            }
            if (ptzController != null) {
                ptzController.directionRightDown(dvrId, channel, ptzSpeed, flag);
            }
        }
    }

    private void dir_left_up(int flag){
        PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
        if(playVideoData.isUsed()){
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            int dvrId = dev.getDvrId();
            int channel = playVideoData.getChannel();
            if (dev.getUsrRight() != null) {
                if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                    toastChannelAuthorized();
                    return;
                }
            }
            if (ptzController != null) {
                ptzController.directionLeftUp(dvrId, channel, ptzSpeed, flag);
            }
        }
    }

    private void dir_right_up(int flag){
        PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
        if(playVideoData.isUsed()){
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            int dvrId = dev.getDvrId();
            int channel = playVideoData.getChannel();
            if (dev.getUsrRight() != null) {
                if (!AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3)) {
                    toastChannelAuthorized();
                    return;
                }
            }
            if (ptzController != null) {
                ptzController.directionRightUp(dvrId, channel, ptzSpeed, flag);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The relay timers are cancelled and the manager leaves the DataUpdater first, so no relay
        // stop runs and no new play event is posted after the views and the data list below are
        // cleared.
        stopAllRelayTimerTask();
        mDataUpdater.unRegisterObserver(mLiveVideoViewerManager);
        isOnLive = false;
        isLiveToStop=false;
        // With the handler null, later posts from this fragment's helpers are skipped;
        // ProcessHandler holds the fragment only weakly.
        mLiveHandler = null;
        resideMenu = null;
        mLiveViewPager.removeAllViews();
        mPlayVideoDataList.clear();
        super.onDestroy();
    }

    /**
     * In grid mode, a call that finds the pending play/stop counter above 1 lowers it by one and
     * returns; one that finds it at 1 or below (0 before any count) sends requests. In full
     * screen, only the current window's channel is reported.
     */
    private void refreshVideoActive(){
        // Full screen reports only the selected slot. In the grid, each device with live or
        // pending channels on the page gets one request whose mask has a bit per channel, e.g.
        // channels 0, 2 and 5 give 1 + 4 + 32 = 37.
        int liveIndex = mCurrPosition;
        int channelMask = 0;
        if(!isFullScreen){
            if(isGoingToBePlayOrStopNum > 1){
                isGoingToBePlayOrStopNum -= 1;
                return;
            }
            ArrayList<DvrInfo> usedDevInfoList = getUsedorPlayedDevInfo();
            for(DvrInfo dvrInfo : usedDevInfoList){
                int dvrID = dvrInfo.getDvrID();
                if(dvrID < 0)
                    continue;
                channelMask = 0;
                for (Integer channel: dvrInfo.getChannelList()) {
                    channelMask |= (1<<channel);
                }
                mScDevice.sendVideoActiveReq(dvrID, channelMask);
            }
        }else{
            PlayVideoData playVideoData = mPlayVideoDataList.get(liveIndex);
            if(playVideoData.isUsed()){
                int dvrID = playVideoData.getDvrId();
                if(dvrID < 0)
                    return;
                channelMask |= (1<<((playVideoData.getChannel())));
                mScDevice.sendVideoActiveReq(dvrID, channelMask);
            }
        }
    }
    /**
     * Groups the current page's slots by device name, taking slots that are live, or played and
     * not stopped.
     */
    private ArrayList<DvrInfo> getUsedorPlayedDevInfo(){
        ArrayList<DvrInfo> usedDevInfoList = new ArrayList<DvrInfo>();
        DvrInfo dvrInfo;
        for(int i = 0;i < mLiveViewPager.getmShowViews();i++) {
            int index = i + mCurrPageIndex;
            PlayVideoData playVideoData = mPlayVideoDataList.get(index);
            if(!playVideoData.isUsed() && !(playVideoData.isPlayed() && !playVideoData.isStop()))
                continue;
            int res = checkDevListIsHaveThisDev(playVideoData,usedDevInfoList);
            if(res < 0){
                dvrInfo = new DvrInfo();
                dvrInfo.setDvrName(playVideoData.getDeviceName());
                dvrInfo.setDvrID(playVideoData.getDvrId());
                dvrInfo.channelList.add(playVideoData.getChannel());
                usedDevInfoList.add(dvrInfo);
            }else{
                dvrInfo = usedDevInfoList.get(res);
                dvrInfo.channelList.add(playVideoData.getChannel());
            }
        }
        return usedDevInfoList;
    }
    /**
     * Index of the first entry with the slot's device name, or -1.
     */
    private int checkDevListIsHaveThisDev(PlayVideoData playVideoData, ArrayList<DvrInfo> usedDevInfoList){
        int res = -1;
        for(int i = 0;i < usedDevInfoList.size();i++){
            if(playVideoData.getDeviceName().equals(usedDevInfoList.get(i).getDvrName()))
                return i;
        }
        return res;
    }

    /**
     * The bundle must not be null; the push flag and the count are read from it here.
     */
    public void setPlayVideoBundle(Bundle playVideoBundle){
        this.playVideoBundle = playVideoBundle;
        this.isPush = playVideoBundle.getBoolean("push",false);
        this.mChannelCount = playVideoBundle.getInt("count", 0);
    }

    /**
     * 0 shows the idle talk icon, any other value the talking icon.
     */
    private void setDualTalkBtnImage(int flag){
        if(flag == 0){
            mLiveDualTalkBtn.getIcon().setImageResource(R.drawable.live_dual_talker);
        }else{
            mLiveDualTalkBtn.getIcon().setImageResource(R.drawable.live_dual_talk_on);
        }
    }

    private void showDualTalkBtnInWindow(){
        for(int i = 0; i < mLiveViewPager.getmShowViews();i++){
            int pos = i + mCurrPageIndex;
            showDualTalkBtnInWindow(pos);
        }
    }
    /**
     * A window's talk button shows only while it is live and a talk is active.
     */
    private void showDualTalkBtnInWindow(int pos){
        VideoViewerLayout videoViewLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(pos);
        DualTalkButtonFloatText mDualTalkBtn = videoViewLayout.getmDualTalkBtn();
        PlayVideoData playVideoData = mPlayVideoDataList.get(pos);
        if (!playVideoData.isUsed() || !mDualTalkManager.isDuakTalking()) {
            mDualTalkBtn.setVisibility(View.GONE);
        }else{
            mDualTalkBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Message 226: builds the status line for the window matching dvr id, channel and flag, adding
     * a fixed notice when the device reports too many users, and hands it with a trailing space to
     * startCountDownTimer.
     */
    private void setInformationBar(int dvrId, int channel, int data, long flag){
        EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(dvrId);
        if(dev == null || channel == -1)
            return;
        int viewnum = getRenderView(dvrId, channel, flag);
        if (viewnum == -1)
            return;
        PlayVideoData playVideoData = mPlayVideoDataList.get(viewnum);
        VideoViewerLayout mVideoViewLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(viewnum);
        VideoViewer videoViewer = mVideoViewLayout.getVideoViewer();
        StringBuffer currPlayText = new StringBuffer();
        int AnalogChNum=0;
        if (dev.getLoginRsp() != null)
        {
            if(AppUtil.getDeviceType(dev) == 6){
                AnalogChNum = dev.getLoginRsp().getAnalogChNum();
            }
        }
        currPlayText.append(dev.getDeviceName() + "-");
        currPlayText.append(AppUtil.getChannelName(getActivity(),playVideoData.getChannel(), dev, AnalogChNum));
        if (data == PlayInfo.NetMsgConnectStart.getValue()){
            // no extra text for this state
        }else if(data == PlayInfo.NetMsgPreviewOpenStream.getValue()){
            // no extra text for this state
        }else if(data == PlayInfo.NetMsgPreviewOpenStreamSuccess.getValue()){
            // no extra text for this state
        }else if(data == PlayInfo.NetMsgOverMaxUser.getValue()){
            currPlayText.append("当前链接用户过多，请稍后重试");
        }
        String channelMsg = currPlayText.toString() + " ";
        startCountDownTimer(dev, playVideoData, videoViewer, viewnum, channelMsg);
    }

    /**
     * Replays the slot with its stored device, channel and stream type.
     */
    private void refreshRelayModeVideo(int viewNum) {
        PlayVideoData playVideoData = mPlayVideoDataList.get(viewNum);
        int pos = viewNum;
        if (pos >= 0) {
            playVideo(playVideoData.getDeviceName(), playVideoData.getChannel(), pos, playVideoData.getStreamType(), false);
        }
    }

    /**
     * Cancels every window's countdown.
     */
    private void cancelTimer() {
        int size = mPlayVideoDataList.size();
        for (int i = 0; i < size; i++) {
            PlayVideoData data = mPlayVideoDataList.get(i);
            VideoViewerLayout videoViewerlayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
            VideoViewer videoViewer = videoViewerlayout.getVideoViewer();
            CustomCountDownTimer countDownTimer = (CustomCountDownTimer)videoViewer.getmCountDownTimer();
            countDownTimer.cancel();
        }
    }

    /**
     * Every window shows its plus button and hides refresh, as after a full stop.
     */
    private void showPlusBtn() {
        int size = mPlayVideoDataList.size();
        for (int i = 0; i < size; i++) {
            VideoViewerLayout videoViewerlayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
            VideoViewer videoViewer = videoViewerlayout.getVideoViewer();
            videoViewer.getmLiveRefreshBtn().setVisibility(View.GONE);
            videoViewer.getmLivePlusImageBtn().setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when any window on the page is in relay mode and relay-stopped.
     */
    private boolean checkCurrPageVideoViewIsRelayModeStop() {
        int size = mPlayVideoDataList.size();
        int currSize = mCurrPageIndex + mLiveViewPager.getmShowViews();
        if (size > 0 && size >= currSize) {
            for (int i = mCurrPageIndex; i < currSize; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                if (playVideoData.isRelayModeStop() && playVideoData.isRelayMode()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Starts the relay countdown for P2P relay logins; otherwise stops it and shows the channel text.
    private void startCountDownTimer(EyeHomeDevice dev, PlayVideoData playVideoData, VideoViewer videoViewer,
            int viewnum, String channelMsg) {
        CustomCountDownTimer countDownTimer = (CustomCountDownTimer) videoViewer.getmCountDownTimer();
        if (dev.getLoginType() == 1 && dev.getP2pConnectStatus() == PlayInfo.NetTypeP2PRelay.getValue()) {
            playVideoData.setRelayModeStop(false);
            playVideoData.setRelayMode(true);
            playVideoData.setStop(false);
            countDownTimer.setmHandler(mLiveHandler);
            countDownTimer.setPosition(viewnum);
            countDownTimer.setDevice(dev);
            countDownTimer.setPlayVideoData(playVideoData);
            countDownTimer.setChannelMsg(channelMsg);
            // Started only when finished or cancelled, so repeated reports do not restart a
            // running countdown.
            if (countDownTimer.isFinish() || countDownTimer.ismCancelled()) {
                countDownTimer.start();
            }
        } else {
            countDownTimer.cancel();
            countDownTimer.setFinish(true);
            videoViewer.getmCountTimer().setText(channelMsg);
        }
    }

    /**
     * Message 227 from a window's relay countdown. isRelayMode true clears the view in relay
     * style; false marks the slot as out of relay mode and relay-stopped. A live or loading slot
     * is then stopped as in stopLivePlay; isClose also wipes it.
     */
    private void stopLivePlay(int stopView, boolean isClose, boolean isRelayMode) {
        if (stopView == mCurrPosition) {//是当前页被点击的videoview的“停止预览”则需要置状态栏为空
            if (mMsgText != null) {
                mMsgText.setText("");
            }

        }


        PlayVideoData playVideoData = mPlayVideoDataList.get(stopView);//停止的videoview对应的播放对象
        if (playVideoData != null) {
            playVideoData.setPlaySuccessful(false);
        }

        if (isRelayMode) {
            removeLiveAnimAndView(stopView, 0, isRelayMode);
        } else {
            playVideoData.setRelayMode(false);
            playVideoData.setRelayModeStop(true);
        }

        if ((playVideoData.isUsed() || playVideoData.isLoading()) && mScDevice != null) {
            int stopdvrId = playVideoData.getDvrId();   //获取待停止的VideoView的播放设备和播放通道号
            int stopChannel = playVideoData.getChannel();
            if (playVideoData.isRecording()) {//正在录像
                changeRecordState(stopView, false);
            }
            mScDevice.liveStop(stopdvrId, stopChannel);//发送停止播放
            removeLiveAnimAndView(stopView, 0, isRelayMode);
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());//根据播放对象的dvrid获取播放设备dev
            if (dev.isUseDDNSid()) {//播放设备是否采用ddnsid
                String ddnsid = dev.getDdnsid();
                int usedDDSNIDCount = 0;
                for (int i = 0; i < mTotalViews; i++) {
                    PlayVideoData playVideoDataTemp = mPlayVideoDataList.get(i);
                    if (playVideoDataTemp.isUsed() && i != stopView) {//判断是设备是否被多用户使用
                        EyeHomeDevice otherDev = mDevManager.getEyeHomeDeviceByDvrID(playVideoDataTemp.getDvrId());
                        if (otherDev.isUseDDNSid()) {
                            if (ddnsid.equalsIgnoreCase(otherDev.getDdnsid())) {
                                usedDDSNIDCount++;
                            }
                        }
                    }
                }
                if (usedDDSNIDCount == 0) {
                    if (mTimerTaskManager.isTimerTaskExist(ddnsid)) {
                        mTimerTaskManager.removeTimerTask(ddnsid);
                    }
                }
            }
            playVideoData.setUsed(false);//取消占用
            playVideoData.setLoading(false);
            if (isClose) {
                playVideoData.setChannel(-1);
                dev.setUsrRight(null);
                playVideoData.setDvrId(-1);
                playVideoData.setPlayed(false);
                playVideoData.setStreamType(-1);
                playVideoData.setRelayMode(false);
                playVideoData.setRelayModeStop(true);
            }
        }
        if (isClose) {
            playVideoData.setUsed(false);
            playVideoData.setChannel(-1);
            playVideoData.setDvrId(-1);
            playVideoData.setPlayed(false);
            playVideoData.setStreamType(-1);
            playVideoData.setRelayMode(false);
            playVideoData.setRelayModeStop(true);
        }
        setChannelPlayCount();//统计已播放的视频窗口数
    }

    /**
     * Relay-aware variant of removeLiveAnimAndView.
     */
    private void removeLiveAnimAndView(int view, int count, boolean isRelayMode) {
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                VideoViewerLayout videoViewerLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
                videoViewerLayout.getVideoViewer().stopRefresh(playVideoData.getDvrId(), playVideoData.getChannel(), isRelayMode);
                videoViewerLayout.hidePTZArrowTool();
            }
        } else {
            PlayVideoData playVideoData = mPlayVideoDataList.get(view);
            VideoViewerLayout videoViewerLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(view);
            videoViewerLayout.getVideoViewer().stopRefresh(playVideoData.getDvrId(), playVideoData.getChannel(), isRelayMode);
            videoViewerLayout.hidePTZArrowTool();
        }
    }

    /**
     * Linear search for the refresh button with this tag; -1 if none.
     */
    public int getRefreshBtnPos(int tag) {
        int i = 0;
        for (; i < allWindowCount; i++) {
            VideoViewerLayout videoViewLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
            if ((Integer) videoViewLayout.getVideoViewer().getmLiveRefreshBtn().getTag() == tag) {
                return i;
            }
        }
        return -1;
    }

    private void stopViewPagerScorll(boolean isScroll) {}

    /**
     * Counts played slots, including stopped ones that kept their channel, and gives the total to
     * the grid.
     */
    private void setChannelPlayCount() {
        int count = 0;
        for (int i = 0; i < mPlayVideoDataList.size(); i++) {
            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
            if (playVideoData.isPlayed()) {
                count++;
            }
        }
        mLiveViewPager.setmScreenCount(count);
    }

    /**
     * Restarts every unstopped, played slot with the given type and records it as the old type.
     */
    private void changePlayStreamInVideo(int type) {
        int size = mPlayVideoDataList.size();
        for (int i = 0; i < size; i++) {
            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
            if (!playVideoData.isStop()) {//该播放视频窗口当前有视频
                if(playVideoData.isPlayed()){//该播放视频窗口视频已播放
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("devicename", playVideoData.getDeviceName());
                    bundle.putInt("channel", playVideoData.getChannel());
                    bundle.putInt("view", i);
                    bundle.putInt("playtype", type);
                    intent.putExtras(bundle);
                    onActivityResult(3, 2, intent);
                    playVideoData.setOldStreamType(type);
                }

            }
        }

    }


    /**
     * Wires the three fisheye toolbar buttons.
     */
    private void initFishEyesModeToolBar() {
        mFishEyesModeLayout = (LinearLayout) parentView.findViewById(R.id.fisheyes_mode_layout);

        mInstallationModeBtn = (ButtonIcon) parentView.findViewById(R.id.installationmodeBtn);
        mInstallationModeBtn.setOnClickListener(fishEyesModeOnClickListener);

        mCruiseBtn = (ButtonIcon) parentView.findViewById(R.id.cruisebtn);
        mCruiseBtn.setOnClickListener(fishEyesModeOnClickListener);

        mDisplayModeBtn = (ButtonIcon) parentView.findViewById(R.id.displaymodeBtn);
        mDisplayModeBtn.setOnClickListener(fishEyesModeOnClickListener);
    }

    /**
     * Builds the fisheye panels. Display buttons are added ceiling, desktop, wall, tilt, giving
     * indexes 0 to 13, and installation buttons ceiling, desktop, wall, tilt, giving 0 to 3; both
     * orders must match the listeners' codes. The lists are cleared first because this runs again
     * on rotation.
     */
    private void initFishEyeViews() {

        mFishEyeDisPlayModeList.clear();
        mFishEyeDisPlayModeBtnList.clear();
        mFishEyeInstallationList.clear();
        mFishEyeInstallationBtnList.clear();

        mDisPlayModeLayout = (LinearLayout) parentView.findViewById(R.id.fisheyes_displaymode_layout);
        mInstallationModeLayout = (LinearLayout) parentView.findViewById(R.id.fisheyes_intallermode_layout);

        mCeilModelayout = (LinearLayout) parentView.findViewById(R.id.fisheyes_ceilmode_layout);
        mDesktopModeLayout = (LinearLayout) parentView.findViewById(R.id.fisheyes_desktopmode_layout);
        mWallModeLayout = (LinearLayout) parentView.findViewById(R.id.fisheyes_wallmode_layout);
        mTiltModeLayout = (LinearLayout) parentView.findViewById(R.id.fisheyes_tiltmode_layout);


        //Ceil
        mCeilUpDownBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_ceil_updown);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_ceil_updown, R.drawable.fisheyes_updown, R.drawable.fisheyes_updown_on));
        mFishEyeDisPlayModeBtnList.add(mCeilUpDownBtn);
        mCeilUpDownBtn.setOnClickListener(displaymodeClickListener);

        mCeilCylinderBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_ceil_cylinder);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_ceil_cylinder, R.drawable.fisheyes_cylinder, R.drawable.fisheyes_cylinder_on));
        mFishEyeDisPlayModeBtnList.add(mCeilCylinderBtn);
        mCeilCylinderBtn.setOnClickListener(displaymodeClickListener);

        mCeilTowDivideBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_ceil_panorama180);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_ceil_panorama180, R.drawable.fisheyes_panorama180, R.drawable.fisheyes_panorama180_on));
        mFishEyeDisPlayModeBtnList.add(mCeilTowDivideBtn);
        mCeilTowDivideBtn.setOnClickListener(displaymodeClickListener);

        mCeilFourDivideBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_ceil_four_divide);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_ceil_four_divide, R.drawable.fisheyes_four_divide, R.drawable.fisheyes_four_divide_on));
        mFishEyeDisPlayModeBtnList.add(mCeilFourDivideBtn);
        mCeilFourDivideBtn.setOnClickListener(displaymodeClickListener);

        //Desktop
        mDesktopUpdownBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_desktop_updown);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_desktop_updown, R.drawable.fisheyes_updown, R.drawable.fisheyes_updown_on));
        mFishEyeDisPlayModeBtnList.add(mDesktopUpdownBtn);
        mDesktopUpdownBtn.setOnClickListener(displaymodeClickListener);

        mDesktopCylinderBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_desktop_cylinder);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_desktop_cylinder, R.drawable.fisheyes_cylinder, R.drawable.fisheyes_cylinder_on));
        mFishEyeDisPlayModeBtnList.add(mDesktopCylinderBtn);
        mDesktopCylinderBtn.setOnClickListener(displaymodeClickListener);

        mDesktopTowDivideBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_desktop_panorama180);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_desktop_panorama180, R.drawable.fisheyes_panorama180, R.drawable.fisheyes_panorama180_on));
        mFishEyeDisPlayModeBtnList.add(mDesktopTowDivideBtn);
        mDesktopTowDivideBtn.setOnClickListener(displaymodeClickListener);

        mDesktopFourDivideBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_desktop_four_divide);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_desktop_four_divide, R.drawable.fisheyes_four_divide, R.drawable.fisheyes_four_divide_on));
        mFishEyeDisPlayModeBtnList.add(mDesktopFourDivideBtn);
        mDesktopFourDivideBtn.setOnClickListener(displaymodeClickListener);

        //Wall
        mWallUpDownBtn= (ButtonIcon) parentView.findViewById(R.id.fisheyes_wall_updown);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_wall_updown, R.drawable.fisheyes_updown, R.drawable.fisheyes_updown_on));
        mFishEyeDisPlayModeBtnList.add(mWallUpDownBtn);
        mWallUpDownBtn.setOnClickListener(displaymodeClickListener);

        mWallUnfoldBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_wall_unfold);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_wall_unfold, R.drawable.fisheyes_unfold, R.drawable.fisheyes_unfold_on));
        mFishEyeDisPlayModeBtnList.add(mWallUnfoldBtn);
        mWallUnfoldBtn.setOnClickListener(displaymodeClickListener);

        mWallFourDivideBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_wall_four_divide);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_wall_four_divide, R.drawable.fisheyes_four_divide, R.drawable.fisheyes_four_divide_on));
        mFishEyeDisPlayModeBtnList.add(mWallFourDivideBtn);
        mWallFourDivideBtn.setOnClickListener(displaymodeClickListener);

        //Tilt
        mTiltUpDownBtn= (ButtonIcon) parentView.findViewById(R.id.fisheyes_tilt_updown);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_tilt_updown, R.drawable.fisheyes_updown, R.drawable.fisheyes_updown_on));
        mFishEyeDisPlayModeBtnList.add(mTiltUpDownBtn);
        mTiltUpDownBtn.setOnClickListener(displaymodeClickListener);

        mTiltUnfoldBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_tilt_unfold);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_tilt_unfold, R.drawable.fisheyes_unfold, R.drawable.fisheyes_unfold_on));
        mFishEyeDisPlayModeBtnList.add(mTiltUnfoldBtn);
        mTiltUnfoldBtn.setOnClickListener(displaymodeClickListener);

        mTiltFourDivideBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_tilt_four_divide);
        mFishEyeDisPlayModeList.add(new MenuData(R.id.fisheyes_tilt_four_divide, R.drawable.fisheyes_four_divide, R.drawable.fisheyes_four_divide_on));
        mFishEyeDisPlayModeBtnList.add(mTiltFourDivideBtn);
        mTiltFourDivideBtn.setOnClickListener(displaymodeClickListener);

        mCruiseBtn = (ButtonIcon) parentView.findViewById(R.id.cruisebtn);
        mCruiseBtn.setOnClickListener(fishEyesModeOnClickListener);


        //------------------------- InstallationLayout -------------------------
        mCeilBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_ceil);
        mCeilBtn.setOnClickListener(installationModeClickListener);
        mFishEyeInstallationList.add(new MenuData(R.id.fisheyes_ceil, R.drawable.fisheyes_ceil, R.drawable.fisheyes_ceil_on));
        mFishEyeInstallationBtnList.add(mCeilBtn);

        mDesktopBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_desktop);
        mDesktopBtn.setOnClickListener(installationModeClickListener);
        mFishEyeInstallationList.add(new MenuData(R.id.fisheyes_desktop, R.drawable.fisheyes_desktop, R.drawable.fisheyes_desktop_on));
        mFishEyeInstallationBtnList.add(mDesktopBtn);

        mWallBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_wall);
        mWallBtn.setOnClickListener(installationModeClickListener);
        mFishEyeInstallationList.add(new MenuData(R.id.fisheyes_wall, R.drawable.fisheyes_wall, R.drawable.fisheyes_wall_on));
        mFishEyeInstallationBtnList.add(mWallBtn);

        mTiltBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_tilt);
        mTiltBtn.setOnClickListener(installationModeClickListener);
        mFishEyeInstallationList.add(new MenuData(R.id.fisheyes_tilt, R.drawable.fisheyes_tilt, R.drawable.fisheyes_tilt_on));
        mFishEyeInstallationBtnList.add(mTiltBtn);
    }

    /**
     * Message 185: stores the installation on the selected slot, shows its display group, sends
     * its default view and sets the display code to the group's first: ceiling 0, desktop 4, wall
     * 8, tilt 11. Ceiling sends a different default view in landscape.
     */
    public void setInstallationMode(int installationMode) {
        mInstallationMode = installationMode;
        isInstallationMode = true;
        mCurrPlayVideoData.setInstallationMode(mInstallationMode);
        setInstallationModeBtn(installationMode, isInstallationMode);
        mDisplayModeBtn.getIcon().setImageResource(R.drawable.fisheyes_updown);

        if (installationMode == 0) {
            mCeilModelayout.setVisibility(View.VISIBLE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.GONE);
            if (isOrientationPort()) {
                mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_VR.ordinal());
            } else {
                mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_CYLIND360.ordinal());
            }
            mDisPlayMode = 0;

        } else if (installationMode == 1) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.VISIBLE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.GONE);

            mScDevice.setFishMode(FishEyeInfo.FISH_DESKTOP_VR.ordinal());
            mDisPlayMode = 4;
        } else if (installationMode == 2) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.VISIBLE);
            mTiltModeLayout.setVisibility(View.GONE);

            mScDevice.setFishMode(FishEyeInfo.FISH_WALL_VR.ordinal());
            mDisPlayMode = 8;
        } else if (installationMode == 3) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.VISIBLE);

            mScDevice.setFishMode(FishEyeInfo.FISH_TILT_VR.ordinal());
            mDisPlayMode = 11;
        }
        mCurrPlayVideoData.setDisPlayMode(mDisPlayMode);
        setDisPlayModeBtn(mDisPlayMode, isDisPlayMode);
    }

    /**
     * Highlights the installation with index showType; the mode button takes its pressed or plain
     * icon. -1 highlights none and leaves the mode button as it is.
     */
    public void setInstallationModeBtn(int showType, boolean isShowClick) {
        for (int i = 0; i < mFishEyeInstallationBtnList.size(); i++) {
            MenuData menuData = mFishEyeInstallationList.get(i);
            if (i == showType) {
                mFishEyeInstallationBtnList.get(i).getIcon().setImageResource(menuData.getImagePre());
                if (isShowClick) {
                    mInstallationModeBtn.getIcon().setImageResource(menuData.getImagePre());
                } else {
                    mInstallationModeBtn.getIcon().setImageResource(menuData.getImage());
                }
            } else {
                mFishEyeInstallationBtnList.get(i).getIcon().setImageResource(menuData.getImage());
            }
        }
    }

    /**
     * Message 186: stores the display code on the selected slot, clears cruise unless this call
     * follows a restore, updates the buttons and sends the view to the GL surface and the device.
     * For code 0 the GL view follows orientation while the device gets the ceiling VR view.
     */
    public void setDisPlayMode(int disPlayModeValue) {
        mDisPlayMode = disPlayModeValue;
        mCurrPlayVideoData.setDisPlayMode(mDisPlayMode);
        // isRestoreData is consumed by the first call after a restore, so only that call keeps the
        // restored cruise flag.
        if (!isRestoreData) {
            isCruise = false;
        } else {
            isRestoreData = false;
        }

        setDisPlayModeBtn(mDisPlayMode, isDisPlayMode);
        mGLView.setmDisplayMode(outPutFishEyeInfo(disPlayModeValue));

        if (disPlayModeValue == 0) {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_VR.ordinal());
        } else if (disPlayModeValue == 1) {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_CYLIND3D.ordinal());
        } else if (disPlayModeValue == 2) {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_CYLIND180.ordinal());
        } else if (disPlayModeValue == 3) {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_4PTZ.ordinal());
        } else if (disPlayModeValue == 4) {
            mScDevice.setFishMode(FishEyeInfo.FISH_DESKTOP_VR.ordinal());
        } else if (disPlayModeValue == 5) {
            mScDevice.setFishMode(FishEyeInfo.FISH_DESKTOP_CYLIND3D.ordinal());
        } else if (disPlayModeValue == 6) {
            mScDevice.setFishMode(FishEyeInfo.FISH_DESKTOP_CYLIND180.ordinal());
        } else if (disPlayModeValue == 7) {
            mScDevice.setFishMode(FishEyeInfo.FISH_DESKTOP_4PTZ.ordinal());
        } else if (disPlayModeValue == 8) {
            mScDevice.setFishMode(FishEyeInfo.FISH_WALL_VR.ordinal());
        } else if (disPlayModeValue == 9) {
            mScDevice.setFishMode(FishEyeInfo.FISH_WALL_NORMAL.ordinal());
        } else if (disPlayModeValue == 10) {
            mScDevice.setFishMode(FishEyeInfo.FISH_WALL_4PTZ.ordinal());
        } else if (disPlayModeValue == 11) {
            mScDevice.setFishMode(FishEyeInfo.FISH_TILT_VR.ordinal());
        } else if (disPlayModeValue == 12) {
            mScDevice.setFishMode(FishEyeInfo.FISH_TILT_NORMAL.ordinal());
        } else if (disPlayModeValue == 13) {
            mScDevice.setFishMode(FishEyeInfo.FISH_TILT_4PTZ.ordinal());
        }
    }

    /**
     * Maps display codes to fisheye view ordinals; 0 depends on orientation and unknown codes give
     * 0.
     */
    private int outPutFishEyeInfo(int oldToNewFishEyeInfo) {
        int newFishEyeInfo = 0;
        if (oldToNewFishEyeInfo == 0) {
            if (isOrientationPort()) {
                newFishEyeInfo = FishEyeInfo.FISH_CEILING_VR.ordinal();
            } else {
                newFishEyeInfo = FishEyeInfo.FISH_CEILING_CYLIND360.ordinal();
            }
        } else if (oldToNewFishEyeInfo == 1) {
            newFishEyeInfo = FishEyeInfo.FISH_CEILING_CYLIND3D.ordinal();
        } else if (oldToNewFishEyeInfo == 2) {
            newFishEyeInfo = FishEyeInfo.FISH_CEILING_CYLIND180.ordinal();
        } else if (oldToNewFishEyeInfo == 3) {
            newFishEyeInfo = FishEyeInfo.FISH_CEILING_4PTZ.ordinal();
        } else if (oldToNewFishEyeInfo == 4) {
            newFishEyeInfo = FishEyeInfo.FISH_DESKTOP_VR.ordinal();
        } else if (oldToNewFishEyeInfo == 5) {
            newFishEyeInfo = FishEyeInfo.FISH_DESKTOP_CYLIND3D.ordinal();
        } else if (oldToNewFishEyeInfo == 6) {
            newFishEyeInfo = FishEyeInfo.FISH_DESKTOP_CYLIND180.ordinal();
        } else if (oldToNewFishEyeInfo == 7) {
            newFishEyeInfo = FishEyeInfo.FISH_DESKTOP_4PTZ.ordinal();
        } else if (oldToNewFishEyeInfo == 8) {
            newFishEyeInfo = FishEyeInfo.FISH_WALL_VR.ordinal();
        } else if (oldToNewFishEyeInfo == 9) {
            newFishEyeInfo = FishEyeInfo.FISH_WALL_NORMAL.ordinal();
        } else if (oldToNewFishEyeInfo == 10) {
            newFishEyeInfo = FishEyeInfo.FISH_WALL_4PTZ.ordinal();
        } else if (oldToNewFishEyeInfo == 11) {
            newFishEyeInfo = FishEyeInfo.FISH_TILT_VR.ordinal();
        } else if (oldToNewFishEyeInfo == 12) {
            newFishEyeInfo = FishEyeInfo.FISH_TILT_NORMAL.ordinal();
        } else if (oldToNewFishEyeInfo == 13) {
            newFishEyeInfo = FishEyeInfo.FISH_TILT_4PTZ.ordinal();
        }
        return newFishEyeInfo;
    }

    /**
     * Same highlight scheme as setInstallationModeBtn for the fourteen display buttons.
     */
    public void setDisPlayModeBtn(int showType, boolean isShowClick) {
        for (int i = 0; i < mFishEyeDisPlayModeBtnList.size(); i++) {
            MenuData menuData = mFishEyeDisPlayModeList.get(i);
            if (i == showType) {
                mFishEyeDisPlayModeBtnList.get(i).getIcon().setImageResource(menuData.getImagePre());
                if (isShowClick) {
                    mDisplayModeBtn.getIcon().setImageResource(menuData.getImagePre());
                } else {
                    mDisplayModeBtn.getIcon().setImageResource(menuData.getImage());
                }
            } else {
                mFishEyeDisPlayModeBtnList.get(i).getIcon().setImageResource(menuData.getImage());
            }
        }
    }

    /**
     * Sets the installation button icon from mInstallationMode and the pressed flag; -1 leaves it
     * as it is.
     */
    private void setInstallationModeBtn() {
        if (isInstallationMode) {
            if (mInstallationMode == 0) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_ceil_on);
            } else if (mInstallationMode == 1) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_desktop_on);
            } else if (mInstallationMode == 2) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_wall_on);
            } else if (mInstallationMode == 3) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_tilt_on);
            }
        } else {
            if (mInstallationMode == 0) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_ceil);
            } else if (mInstallationMode == 1) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_desktop);
            } else if (mInstallationMode == 2) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_wall);
            } else if (mInstallationMode == 3) {
                mInstallationModeBtn.getIcon().setImageResource(R.drawable.fisheyes_tilt);
            }
        }
    }

    /**
     * In fisheye mode shows the fisheye toolbar and sets bar code 5; otherwise restores the
     * portrait toolbar and code -1.
     */
    private void showFishEyeLayoutOrToolBarLayout() {
        if (ApplicationAttr.isFishEyeMode) {
            if (mToolBarLayout != null) {
                if (isOrientationPort()) {
                    mToolBarLayout.setVisibility(View.GONE);
                }
            }
            mCloudLayout.setVisibility(View.GONE);
            mFishEyesModeLayout.setVisibility(View.VISIBLE);
            mInstallationModeBtn.setVisibility(View.VISIBLE);
            mCruiseBtn.setVisibility(View.VISIBLE);
            mDisplayModeBtn.setVisibility(View.VISIBLE);
            isShowBarType = 5;
        } else {
            if (mToolBarLayout != null) {
                if (isOrientationPort()) {
                    mToolBarLayout.setVisibility(View.VISIBLE);
                }
            }
            mCloudLayout.setVisibility(View.GONE);
            mFishEyesModeLayout.setVisibility(View.GONE);
            mInstallationModeBtn.setVisibility(View.GONE);
            mCruiseBtn.setVisibility(View.GONE);
            mDisplayModeBtn.setVisibility(View.GONE);
            isShowBarType = -1;
        }
    }

    /**
     * In fisheye mode the PTZ entry, index 5, shows fisheye icons instead.
     */
    private void setShowBarTypeBtnState() {
        for (int i = 0; i < mShowBarTypeBtnList.size(); i++) {
            MenuData menuData = mShowBarTypeList.get(i);
            if (i == isShowBarType) {
                if (ApplicationAttr.isFishEyeMode && i == 5) {
                    mShowBarTypeBtnList.get(i).getIcon().setImageResource(R.drawable.fisheyes_mode_on);
                } else {
                    mShowBarTypeBtnList.get(i).getIcon().setImageResource(menuData.getImagePre());
                }
            } else {
                if (ApplicationAttr.isFishEyeMode && i == 5) {
                    mShowBarTypeBtnList.get(i).getIcon().setImageResource(R.drawable.fisheyes_mode);
                } else {
                    mShowBarTypeBtnList.get(i).getIcon().setImageResource(menuData.getImage());
                }
            }
        }
    }

    /**
     * Leaves fisheye: restores the previous count, returns to the page holding the page start,
     * resets toolbars, cruise and flags, and restarts the GL view with the fisheye source released
     * in between.
     */
    private void quitFishMode() {
        mLiveViewPager.setmShowViews(mLiveViewPager.getmFishEyeShowViews());
        // Integer division runs before Math.ceil, so this is the page that holds slot
        // mCurrPageIndex at the restored count, e.g. 6 with 4 windows gives page 1, slots 4 to 7.
        oldPage = (int) Math.ceil(mCurrPageIndex / mLiveViewPager.getmFishEyeShowViews());
        mLiveViewPager.setCurrentItem(oldPage);
        mLiveViewPager.requestLayout();

        if (isOrientationPort()) {
            if (mToolBarLayout != null) {
                mToolBarLayout.setVisibility(View.VISIBLE);
                mCloudLayout.setVisibility(View.GONE);
                mFishEyesModeLayout.setVisibility(View.GONE);
            }
        } else {
            mPlayModeLayout.setVisibility(View.VISIBLE);
            mDisPlayModeLayout.setVisibility(View.GONE);
            mInstallationModeLayout.setVisibility(View.GONE);
        }
        mSnapshotRecordLayout.setVisibility(View.GONE);
        isShowBarType = -1;
        mSelectScreenNum = -1;
        isCruise = false;
        ApplicationAttr.isFishEyeMode = false;
        isFishEyeMode = false;
        if (mGLView != null) {
            // The surface is paused before the fisheye source is released and resumed afterwards.
            mGLView.waitPause();
            mScDevice.releaseFishEyeSource();
            mGLView.onResume();
            mGLView.setFishEyeMode(false);
            mGLView.getRenderer().setFishEyeMode(false);
        }

        mLivePlayCloudBtn.getIcon().setImageResource(R.drawable.fisheyes_mode);
    }

    /**
     * Enters fisheye for the selected window: remembers the count, shows that window alone, swaps
     * in the fisheye panels, flags the GL view and renderer, and posts the slot's stored display
     * code as message 186. mGLView and mCurrPlayVideoData must be set first.
     */
    private void enterFishMode() {
        mLiveViewPager.setmFishEyeShowViews(mLiveViewPager.getmShowViews());
        mLiveViewPager.setmShowViews(1);
        // With one window per page the page number equals the slot index.
        mLiveViewPager.setCurrentItem(mCurrPosition);
        mLiveViewPager.requestLayout();

        if (isOrientationPort()) {
            mToolBarLayout.setVisibility(View.GONE);
            mCloudLayout.setVisibility(View.GONE);
            mFishEyesModeLayout.setVisibility(View.VISIBLE);
            mSnapshotRecordLayout.setVisibility(View.GONE);
        } else {
            mPlayModeLayout.setVisibility(View.GONE);
            mDisPlayModeLayout.setVisibility(View.VISIBLE);
            mInstallationModeLayout.setVisibility(View.VISIBLE);
            mSnapshotRecordLayout.setVisibility(View.VISIBLE);
        }

        mCaptureAllBtn.setVisibility(View.GONE);
        mStartRecordAllBtn.setVisibility(View.GONE);
        mStopRecordAllBtn.setVisibility(View.GONE);
        mClearBtn.setVisibility(View.GONE);
        mBalancedBtn.setVisibility(View.GONE);
        mFluentBtn.setVisibility(View.GONE);
        mStretchBtn.setVisibility(View.GONE);
        mOriginBtn.setVisibility(View.GONE);
        mFourThreeBtn.setVisibility(View.GONE);
        mSixteenNineBtn.setVisibility(View.GONE);

        mInstallationModeBtn.setVisibility(View.VISIBLE);
        mCruiseBtn.setVisibility(View.VISIBLE);
        mDisplayModeBtn.setVisibility(View.VISIBLE);
        isShowBarType = 5;
        ApplicationAttr.isFishEyeMode = true;
        isFishEyeMode = true;
        mGLView.getRenderer().setFishEyeMode(true);
        mGLView.setFishEyeMode(true);

        mGLView.waitPause();
        mGLView.onResume();

        if (mLiveHandler != null) {
            Message msg = mLiveHandler.obtainMessage();
            // 鱼眼显示模式消息
            msg.what = 186;
            mGLView.setmDisplayMode(outPutFishEyeInfo(mCurrPlayVideoData.getDisPlayMode()));
            msg.arg1 = mCurrPlayVideoData.getDisPlayMode();
            mLiveHandler.sendMessage(msg);
        }
        setInstallationModeBtn(mCurrPlayVideoData.getInstallationMode(), false);
        mLivePlayCloudBtn.getIcon().setImageResource(R.drawable.fisheyes_mode_on);
    }

    /**
     * Shows the display group for mInstallationMode after a rotation; -1 leaves every group as it
     * is.
     */
    private void setLandDisPlayModeLayout() {
        if (mInstallationMode == 0) {
            mCeilModelayout.setVisibility(View.VISIBLE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.GONE);
        } else if (mInstallationMode == 1) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.VISIBLE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.GONE);
        } else if (mInstallationMode == 2) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.VISIBLE);
            mTiltModeLayout.setVisibility(View.GONE);
        } else if (mInstallationMode == 3) {
            mCeilModelayout.setVisibility(View.GONE);
            mDesktopModeLayout.setVisibility(View.GONE);
            mWallModeLayout.setVisibility(View.GONE);
            mTiltModeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a device status report, replays each slot of that device whose channel came back online;
     * channels still offline are marked, and message 189 stops their slots.
     */
    public void refreshVideoStatus(int dvrId, int event) {
        if (mDevManager != null) {
            EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(dvrId);
            if (event == PlayInfo.MsgDevStatReport.getValue()) {
                for (int i = 0; i < mPlayVideoDataList.size(); i++) {
                    PlayVideoData temp = mPlayVideoDataList.get(i);
                    if (temp.getDvrId() == dvrId) {
                        if (!checkIsChannelOffline(dev, i, temp.getChannel())) {
                            if (temp.isChannelOffline()) {
                                playVideo(temp.getDeviceName(), temp.getChannel(), i, temp.getStreamType(), false);
                                temp.setChannelOffline(false);
                            }
                        } else {
                            temp.setChannelOffline(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty status list or channel state 2 counts as online. Otherwise message 189 is posted
     * with the slot, viewer, dvr id and channel, and the handler stops the slot without wiping it.
     * The list is indexed by channel number.
     */
    private boolean checkIsChannelOffline(EyeHomeDevice dev, int pos, int channel) {
        boolean isOffLine = false;
        ArrayList<RemoteChnStatusRptData> statusLists = dev.getChnStatusList();
        if (statusLists.size() != 0) {
            RemoteChnStatusRptData remoteChnStatusRptData = statusLists.get(channel);
            DevChnInfoData curChnData = remoteChnStatusRptData.getChnInfo();
            if (curChnData.getCurChnState() == 2) {
                return isOffLine;
            }
            VideoViewerLayout videoViewerLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(pos);
            if (mLiveHandler != null) {
                Message msg = mLiveHandler.obtainMessage();
                // 通道离线消息
                msg.what = 189;
                Bundle bundle = new Bundle();
                bundle.putInt("position", pos);
                msg.setData(bundle);
                msg.obj = videoViewerLayout.getVideoViewer();
                msg.arg1 = dev.getDvrId();
                msg.arg2 = channel;
                mLiveHandler.sendMessage(msg);
            }

            isOffLine = true;
        }
        return isOffLine;
    }

    /**
     * Message 191: resets the fisheye view to the orientation default on both the device and the
     * GL surface.
     */
    public void setonConfigurationChangedDisPlayMode() {
        if (isOrientationPort()) {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_VR.ordinal());
            mGLView.setmDisplayMode(FishEyeInfo.FISH_CEILING_VR.ordinal());
        } else {
            mScDevice.setFishMode(FishEyeInfo.FISH_CEILING_CYLIND360.ordinal());
            mGLView.setmDisplayMode(FishEyeInfo.FISH_CEILING_CYLIND360.ordinal());
        }
    }

    /**
     * Resets the PTZ icon and stores on the selected slot whether the channel has fisheye ability;
     * the fisheye button reads that flag.
     */
    private void setPTZandFishEyeBtnStatus(EyeHomeDevice dev, int channel) {
        boolean fishEyeAbility = AppUtil.checkFishEyeAblity(dev, channel);

        mLivePlayCloudBtn.getIcon().setImageResource(R.drawable.live_ptz);
        mCurrPlayVideoData.setFishEyeAbility(fishEyeAbility);
    }

	/**
	 * Runs view work on the main thread for the fragment and its workers. It holds the fragment
	 * weakly, so pending messages do not keep it alive, and once the fragment is gone it writes a
	 * crash note and drops the message.
	 */
	static class ProcessHandler extends Handler {

		WeakReference<LiveActivity> mWeakReference;

		public ProcessHandler(LiveActivity liveActivity) {
			mWeakReference = new WeakReference<LiveActivity>(liveActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mWeakReference == null)
			{
				CrashHandler.saveCrashInfo2File("LiveActivity-889");
				return;
			}
			LiveActivity mLiveActivity = mWeakReference.get();
			if (mLiveActivity == null)
			{
				CrashHandler.saveCrashInfo2File("LiveActivity-888");
				return;
			}
			Bundle updataData = msg.getData();
			switch (msg.what) {

			// First frame of a start arrived.
			case 15:
			{
				PlayVideoData playVideoData = (PlayVideoData) msg.obj;
				if (playVideoData != null)
					mLiveActivity.processPlayVideoViewSuccessful(playVideoData);
			}
				break;
			// Loading again: shows the loading view on the matching slot; an unmatched callback is
			// dropped.
			case 16: {
				PlayVideoData playVideoData = (PlayVideoData) msg.obj;
				if (playVideoData != null)
				{
					int pos = mLiveActivity.getRenderView(playVideoData.getDvrId(), playVideoData.getChannel(),
							playVideoData.getFlag());
					if (pos < 0)
						return;
					mLiveActivity.startLiveAnim(pos, 0);
					mLiveActivity.mPlayVideoDataList.get(pos).setLoading(true);
				}
			}
				break;
			// Full screen takes its own path; otherwise an unchanged count is ignored.
			case 101: {
				if (mLiveActivity.isFullScreen)
				{
					mLiveActivity.selectedModeAndRefreshViewsInFullScreen(msg.arg1, true);
				} else if (mLiveActivity.mLiveViewPager.getmShowViews() != msg.arg1)
				{
					mLiveActivity.selectedModeAndRefreshViews(msg.arg1, false);
				}
			}
				break;
			case 102:
				mLiveActivity.playVideoForDeviceLogined();
				break;
			case 105:
				mLiveActivity.removeLiveAnimAndView(msg.arg1, 0);
				break;
			case 106: {
				mLiveActivity.showToast(R.string.msg_no_authority);
				break;
			}
			case 107: {
				mLiveActivity.showToast(R.string.channel_authority_limited);

				break;
			}
			// A relay task fired for this ddnsid.
			case 108: {
				if (updataData != null)
				{
					String deviceID = updataData.getString("ddnsid");
					if (deviceID != null && !deviceID.equals(""))
					{
						mLiveActivity.stopLivePlay(deviceID);
						mLiveActivity.stopRelayTimerTask(deviceID);
					}
				}
			}
				break;
			case 109: {
				PlayVideoData playVideoData = (PlayVideoData) msg.obj;
				if (playVideoData != null)
					mLiveActivity.startRender(playVideoData);
			}
				break;
			// PTZ directions posted from elsewhere, with arg1 passed on as the command flag.
			case 112: {

				mLiveActivity.dir_up(msg.arg1);
			}
				break;
			case 113: {

				mLiveActivity.dir_down(msg.arg1);
			}
				break;
			case 114: {

				mLiveActivity.dir_left(msg.arg1);
			}
				break;
			case 115: {
				mLiveActivity.dir_right(msg.arg1);
			}
				break;
			case 119:
			{
				mLiveActivity.showNextOrPreViewPager(true);
				// Enter full screen and stop all windows except arg1.
				mLiveActivity.stopAppointedLiveVideoViews(false, msg.arg1);
			}
				break;
			case 120:
				mLiveActivity.showNextOrPreViewPager(false);
				break;
			// Delayed restore posted by onResume.
			case 123: {
				mLiveActivity.restoreLiveStatus();
				mLiveActivity.setSelectedVideoViewsBGColor();
				mLiveActivity.liveIsFavorite();
			}
				break;
			case 124: {
				if (mLiveActivity.mLiveViewMenuLandLayout != null && mLiveActivity.mLiveViewMenuLandLayout.isShown())
				{
					mLiveActivity.mLiveViewMenuLandLayout.setVisibility(View.GONE);
				}
			}
				break;
			// Stops the device's windows, then logs it out when the id is valid.
			case 125:
			{
				int dvrID = msg.arg1;
				mLiveActivity.stopAllPlayByDvrId(dvrID);
				if (dvrID > -1)
					mLiveActivity.mScDevice.logoutDevice(dvrID);
			}
				break;
			case 127: {
				// The view index comes from the message bundle.
				int pos = updataData.getInt("view");
				mLiveActivity.setChannelMsg(pos);
			}
				break;
			// The user right never arrived: toast and full stop.
			case 128: {
				int pos = updataData.getInt("view");
				if (pos >= 0)
				{
					mLiveActivity.showToast(R.string.connect_fail);
					mLiveActivity.stopLivePlay(pos, true);
				}
			}
				break;
			case 129: {
				int pos = msg.arg1;
				mLiveActivity.startRelayTimerTask(pos);

			}
				break;
			case 132: {

				mLiveActivity.mLiveFavoriteBtn.getIcon().setImageResource(R.drawable.live_favorite_on);
				mLiveActivity.showToast(R.string.msg_favorite_add);
			}
				break;
			case 135:
				mLiveActivity.stopLivePlay(msg.arg1, true);
				break;
			case 149: {
				mLiveActivity.mLiveFavoriteBtn.getIcon().setImageResource(R.drawable.live_favorite);
				mLiveActivity.showToast(R.string.msg_favorite_del);
			}
				break;
			case 150: {
				int pos = msg.arg1;
				int nextPos = msg.arg2;
				mLiveActivity.stopPrePlayCurrVideoByScrollFullView(pos, nextPos);

			}
				break;
			case 151: {
				mLiveActivity.refreshVideoActive();
			}
				break;
			// A window's operation button: snapshot or record, depending on the open bar.
			case 153: {
				int pos = mLiveActivity.getOperationPos(msg.arg1);
				if (mLiveActivity.isShowBarType == 0)
				{
					mLiveActivity.saveSnapshot(pos);
				} else if (mLiveActivity.isShowBarType == 1)
				{
					mLiveActivity.changeRecordState(pos, true);
				}
			}
				break;
			case 160:
				mLiveActivity.stopViewPagerScorll(true);
				break;
			case 161:
				mLiveActivity.stopViewPagerScorll(false);
				break;
			case 162:
				mLiveActivity.changeLivePlayModeBtn(msg.arg1);
				break;
			case 163: {
				mLiveActivity.setDualTalkBtnImage(msg.arg1);
			}
				break;
			case 164:
				mLiveActivity.showToast(R.string.label_not_support_daul_talker);
				break;
			case 165:
				mLiveActivity.showToast(R.string.label_daul_busy);
				break;
			case 185: {
				mLiveActivity.setInstallationMode(msg.arg1);
			}
				break;
			case 186:
				mLiveActivity.setDisPlayMode(msg.arg1);
				break;
			case 187: {
				mLiveActivity.showToast(R.string.label_not_support_fisheye);
				break;
			}
			case 189: {
				int pos = updataData.getInt("position");
				mLiveActivity.stopLivePlay(pos, false);
			}
				break;
			case 191:
				mLiveActivity.setonConfigurationChangedDisPlayMode();
				break;
			case 192: {
				EyeHomeDevice dev = (EyeHomeDevice) msg.obj;
				mLiveActivity.setPTZandFishEyeBtnStatus(dev, msg.arg1);
			}
				break;
			// State report from the device layer, passed to setInformationBar together with the
			// start flag.
			case 226: {
				Bundle data = msg.getData();
				int timer = data.getInt("data", -1);
				long flag = data.getLong("flag", -1);
				final int dvrId = msg.arg1;
				final int channel = msg.arg2;
				mLiveActivity.mDevManager.getEyeHomeDeviceByDvrID(dvrId);
				mLiveActivity.setInformationBar(dvrId, channel, timer, flag);
			}
				break;
			// Relay countdown ended for window arg1.
			case 227: {
				int pos = msg.arg1;
				boolean isModeStop = false;
				if (updataData != null)
					isModeStop = updataData.getBoolean("isRelayMode");
				mLiveActivity.stopLivePlay(pos, false, isModeStop);

			}
				break;
			case 501:
				mLiveActivity.showToast(R.string.msg_screenshot_save_succeed);
				break;
			case 1122:
				mLiveActivity.resetPlayTypeInVideo(msg.arg1, false);
				break;
			case 2002: {
				if (mLiveActivity.resideMenu != null)
				{
					mLiveActivity.resideMenu.openMenu(R.drawable.menu_live);

				}

			}
				break;
			// Status 0 re-enables a preview layout given in obj; other values put image arg2 on
			// the image view given in obj.
			case 10004: {
				int status = msg.arg1;
				if (status == 0)
				{
					LinearLayout ImageView_Take = (LinearLayout) msg.obj;
					ImageView_Take.setClickable(true);
					ImageView mainPreview = (ImageView) ImageView_Take.getChildAt(0);
					ImageView_Take.setBackgroundResource(R.drawable.imagebutton);
					mainPreview.setVisibility(View.VISIBLE);
				} else
				{
					ImageView mainPreview = (ImageView) msg.obj;
					mainPreview.setBackgroundResource(R.drawable.imagebutton);
					mainPreview.setImageResource(msg.arg2);
				}
			}
				break;

			default:
				break;
			}
		}
	}
	

	/**
	 * Handles the hold-to-repeat PTZ buttons of the selected window. isClose becomes flag 1,
	 * otherwise 0, and goes with every command; in landscape a closing event also schedules the
	 * icons to hide.
	 */
	class PTZCloudListener implements RepeatingImageButton.RepeatListener {

		@Override
		public void onRepeat(ImageView v, boolean isClose) {
			PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);

			if (isClose)
			{
				if (isOrientationLand())
				{
					mLayoutEffectManager.delayTimeAndHideIcon(v);
				}
			}

			if (playVideoData.isUsed())
			{

				EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());

				int dvrId = dev.getDvrId();
				int channel = playVideoData.getChannel();

				// A known right without code 3 blocks the command; an unknown right lets it
				// through.
				if (dev.getUsrRight() != null && !AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3))
				{
					toastChannelAuthorized();
				} else
				{
					int flag = 0;
					if (isClose) flag = 1;
					if (v.getId() == R.id.cloud_arrow_up_btn)
					{
						dir_up(flag);
					} else if (v.getId() == R.id.cloud_arrow_down_btn)
					{
						dir_down(flag);
					} else if (v.getId() == R.id.cloud_arrow_left_btn)
					{
						dir_left(flag);
					} else if (v.getId() == R.id.cloud_arrow_right_btn)
					{
						dir_right(flag);
					} else if (v.getId() == R.id.ptz_tool_revolve_imageview)
					{
						ptzController.directionAutoScan(dvrId, channel, ptzSpeed, flag);
					} else if (v.getId() == R.id.cloudscalefocus_near_btn)
					{
						ptzController.cameraZoomin(dvrId, channel, ptzSpeed, flag);
					} else if (v.getId() == R.id.cloudscalefocus_far_btn)
					{
						ptzController.cameraZoomout(dvrId, channel, ptzSpeed, flag);
					} else if (v.getId() == R.id.cloudfocus_near_btn)
					{
						ptzController.cameraFocusNear(dvrId, channel, ptzSpeed, flag);
					} else if (v.getId() == R.id.cloudfocus_far_btn)
					{
						ptzController.cameraFocusFar(dvrId, channel, ptzSpeed, flag);
					} else if (v.getId() == R.id.cloudaperture_on_btn)
					{
						ptzController.cameraIrisClose(dvrId, channel, ptzSpeed, flag);
					} else if (v.getId() == R.id.cloudaperture_off_btn)
					{
						ptzController.cameraIrisOpen(dvrId, channel, ptzSpeed, flag);
					}
				}
			}
		}
	}


	/**
	 * Tracks page changes of the grid and moves streams between pages.
	 */
	class LivePageChangeListener implements VideoViewerLayoutGroup.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			
			// A selected page sets the page start and, when it differs from oldPage, selects its
			// first window.
			if (mLiveViewPager.getmShowViews()==1)
				oneShowViewPageIndex = position;

			if (mLiveViewPager.isDoubleClick())
				oldPage = position;
			
			mCurrPageIndex = position * mLiveViewPager.getmShowViews();
			if(oldPage != position){
				onDragMultiViewListener.itemPositionClick(mCurrPageIndex);
			}
			
			
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// only act once scrolling has settled (idle state)
			if (state != 0)
				return;

			// Page moves are ignored in fisheye mode.
			if (!ApplicationAttr.isFishEyeMode)
			{
				int currPage = mLiveViewPager.getCurrentItem();
				mCurrPageIndex = currPage * mLiveViewPager.getmShowViews();

				// Leaving single-window view after a double click: the page start comes from the
				// single window's old page times the old count, and that page's unstopped played
				// slots are replayed.
				if (mLiveViewPager.isDoubleClick())
				{

					PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
					mGLView = ((VideoViewerLayout) mDragGridViewAdapter.getItem(mCurrPosition)).getVideoViewer().getGLView();

					
					VideoViewerLayout oneVideoViewerLayout = null;
					if (oneShowViewPageIndex != -1)
						oneVideoViewerLayout = (VideoViewerLayout) mLiveViewPager
								.getChildAt(oneShowViewPageIndex);
					if (oneVideoViewerLayout != null)
						mCurrPageIndex = oneVideoViewerLayout.getOldPageIndex() * mLiveViewPager.getmOldShowViews();
					for (int i = 0; i < mLiveViewPager.getmOldShowViews(); i++)
					{
						int operatePos = i + mCurrPageIndex;
						playVideoData = mPlayVideoDataList.get(operatePos);

						if (!playVideoData.isStop() && playVideoData.isPlayed())
						{
							int streamType = playVideoData.getStreamType();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("devicename", playVideoData.getDeviceName());
							bundle.putInt("channel", playVideoData.getChannel());
							bundle.putInt("playtype", streamType);
							bundle.putInt("view", mCurrPageIndex + i);
							intent.putExtras(bundle);
							onActivityResult(3, 2, intent);
						}

						oldPage = mLiveViewPager.getmNormalViewPage();
					}
				}

				// A normal page change: played, relay-stopped slots on the old page are stopped,
				// arrows hidden, then the new page's unstopped played slots are replayed and
				// oldPage updated.
				if (oldPage != currPage && !mLiveViewPager.isDoubleClick())
				{
					for (int i = 0; i < mLiveViewPager.getmShowViews(); i++)
					{
						// e.g. old page 1 with 4 views covers slots 4 to 7.
						int operatePos = i + oldPage * mLiveViewPager.getmShowViews();
						PlayVideoData playVideoData = mPlayVideoDataList.get(operatePos);
						VideoViewerLayout videoViewerLayout = (VideoViewerLayout) mLiveViewPager
								.getChildAt(operatePos);

						
						if (playVideoData.isPlayed() && playVideoData.isRelayModeStop())
						{
							stopLivePlay(operatePos, false);
						}
						if (videoViewerLayout != null)
							videoViewerLayout.hidePTZArrowTool();
					}
					getPlayorStopVideoNum(false, false);


					for (int i = 0; i < mLiveViewPager.getmShowViews(); i++)
					{

						int operatePos = i + mCurrPageIndex;
						PlayVideoData playVideoData = mPlayVideoDataList.get(operatePos);

						if (!playVideoData.isStop() && playVideoData.isPlayed())
						{
							int streamType = playVideoData.getStreamType();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("devicename", playVideoData.getDeviceName());
							bundle.putInt("channel", playVideoData.getChannel());
							bundle.putInt("playtype", streamType);
							bundle.putInt("view", mCurrPageIndex + i);
							intent.putExtras(bundle);
							onActivityResult(3, 2, intent);
						}
					}

					
					oldPage = currPage;
				}

				mIndicator.setCurrentItem(currPage);
			}
		}
	}
	/**
	 * Pairs an image view with a slot position, which stays -1 until set.
	 */
	class RecordData {
		public int position = -1;
		public ImageView imageView;

		public RecordData(ImageView imageView) {
			this.imageView = imageView;
		}
	};
}
