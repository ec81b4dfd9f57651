package com.talranex.client.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonIcon;
import com.gc.materialdesign.views.Slider;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.CustomNumberPicker;
import com.talranex.client.customwidget.CustomStreamPopupWindow;
import com.talranex.client.customwidget.DataUpdater;
import com.talranex.client.customwidget.OpenGLSurfaceView;
import com.talranex.client.customwidget.RepeatingImageButton;
import com.talranex.client.customwidget.ResideMenu;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.DBhelper;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.layouteffect.LayoutEffectManager;
import com.talranex.client.mediamanager.DualTalkManager;
import com.talranex.client.mediamanager.LiveVideoViewerManager;
import com.talranex.client.network.PTZController;
import com.talranex.client.network.SCDevice;
import com.talranex.client.util.TimerTaskManager;
import com.talranex.client.viewdata.ChildInfo;
import com.talranex.client.viewdata.MenuData;
import com.talranex.client.viewdata.PlayVideoData;
import com.talranex.client.viewpage.PageIndicator;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Fragment holding the live-view screen state: the video grid, paging, toolbars, fisheye modes and
 * PTZ controls. All fields are per instance except the two statics below.
 */
public class LiveActivity extends AppBaseFragment {
    private static final String TAG = LiveActivity.class.getSimpleName();
    private boolean isRegister = false;
    private ProcessHandler mLiveHandler = null;
    private LinearLayout mPlayModeLayout;
    private ArrayList<View> viewList;
    private RadioButton mStretchBtn, mOriginBtn;// 适应屏幕按钮
    private RadioButton mSixteenNineBtn, mFourThreeBtn;// 设备屏幕比例
    private RadioButton mFluentBtn, mClearBtn, mBalancedBtn;// 图像质量
    private View parentView;
    private LayoutInflater inflater;
    private ViewGroup container;
    private int mSelPosInWindows, mNormalPage;
    private String videopath;
    private boolean isPush, isFullScreen, isOpenAudio, isOnPauseBackground;
    private int oldPage;
    private SCDevice mScDevice;
    private EyeHomeDevice eyeHomeDevice;
    private boolean isRestoreData = false;

    private PageIndicator mIndicator;

    private Bundle playVideoBundle;
    private FrameLayout mLiveViewPagerLayout;
    private LinearLayout mToolBarLayout;
    private LinearLayout mLiveViewPageIndicatorLayout;
    private ArrayList<PlayVideoData> mPlayVideoDataList;
    /**
     * A public static final int is a compile-time constant, so other classes that read it copy the
     * value in when they compile. After changing it, rebuild every class that uses it.
     */
    public static final int MAX_MINIVIEW_COUNT = 48;
    /**
     * java.util.Timer runs its tasks on its own background thread, so any task that touches views
     * must post back to the main thread. A cancelled Timer throws IllegalStateException on a later
     * schedule call, so create a new one rather than reusing it.
     */
    private Timer mRelayStopTimer;
    private int isGoingToBePlayOrStopNum;
    CustomStreamPopupWindow popupWindow;
    private ArrayList<ChildInfo> mSelList;

    private LiveVideoViewerManager mLiveVideoViewerManager;
    private boolean isLiveToStop, isOnLive;
    private boolean isOnSnapShotAll;
    private DataUpdater mDataUpdater;
    private DevicesManager mDevManager;
    private DBhelper mDBhelper;

    private PlayVideoData mCurrPlayVideoData;
    private int allWindowCount;
    private int mChannelCount;

    private int mCurrPosition;
    private int mOldCurrPosition;

    private int mCurrPageIndex;
    private int mPages;
    private int mTotalViews;
    private Button mStartRecordAllBtn, mStopRecordAllBtn;
    private Button mCaptureAllBtn;

    private TimerTaskManager mTimerTaskManager;
    private float mRawX;

    private LayoutEffectManager mLayoutEffectManager;
    private DragGridViewAdapter mDragGridViewAdapter;
    private VideoViewerLayoutGroup mLiveViewPager;
    private OpenGLSurfaceView mGLView;
    private TextView mMsgText;

    private boolean isPlayAll = false;

    private LinearLayout mLiveScreenLayout;
    private ButtonIcon mLiveListBtn;
    private ButtonIcon mLivePlayTypeBtn;
    private LinearLayout mLiveToolBar;
    private LinearLayout mLiveTooLBarLayout;
    private ButtonIcon mLivePlayAllTypeBtn;
    private ButtonIcon mLivePlayScreenBtn;
    private ButtonIcon mShowEightWindowsBtn,  mShowSixteenWindowsBtn, mShowNineWindowsBtn, mShowSixWindowsBtn, mShowFourWindowsBtn;

    private ButtonIcon mLiveDualTalkBtn, mLivePlayCloudBtn, mLivePlaySoundBtn, mLiveSnapshotBtn, mLivePlayRecordBtn, mLivePlayStopBtn,
            mLivePlayStopAllBtn, mLiveFishEyesBtn;
    private ButtonIcon mLiveFavoriteBtn;
    private ButtonIcon mToolArrowLeftBtn, mToolArrowRightBtn;

    /**
     * Final with no initializer, so Java requires every constructor to assign it exactly once. It
     * cannot change after construction.
     */
    private final int FLING_MIN_DISTANCE;
    /**
     * Static, so one value is shared by every LiveActivity in the process. It is not reset when an
     * instance is recreated, and any instance can see a value set by another.
     */
    public static boolean isShowPTZTool = false;

    private int mViewPageWidthPort, mViewPageHeightPort;
    private int mViewPageWidthLand, mViewPageHeightLand;
    private int mLand;

    private List<MenuData> mShowBarTypeList;
    private List<ButtonIcon> mShowBarTypeBtnList;
    private List<MenuData> mFishEyeDisPlayModeList;
    private List<ButtonIcon> mFishEyeDisPlayModeBtnList;
    private List<MenuData> mFishEyeInstallationList;
    private List<ButtonIcon> mFishEyeInstallationBtnList;

    private LinearLayout mLiveMenuBottomLand;
    private Button mCustomBtn;
    private int oldShowViews;
    private boolean isSecond;
    private int oldPlayMode;
    private DualTalkManager mDualTalkManager;
    private ResideMenu resideMenu;
    private List<MenuData> mPlayModeList;
    private int isShowBarType;
    private RelativeLayout mLiveViewMenuLandLayout;

    private ViewPager mToolBarViewPager;

    private List<ButtonIcon> toolLayoutsList;

    private LinearLayout mInstallationModeLayout;// 安装模式
    private LinearLayout mWallModeLayout;// 墙装模式
    private LinearLayout mTiltModeLayout;// 倾斜模式
    private LinearLayout mCeilModelayout;// 吸顶模式
    private LinearLayout mDesktopModeLayout;// 地面模式
    private LinearLayout mDisPlayModeLayout;// 显示模式
    private LinearLayout mFishEyesModeLayout;// 鱼眼模式

    private ButtonIcon mDisplayModeBtn;// 显示模式
    private ButtonIcon mInstallationModeBtn;// 安装模式
    private ButtonIcon mWallBtn, mWallFourDivideBtn, mWallUpDownBtn, mWallUnfoldBtn;// 墙装模式下的按钮
    private ButtonIcon mTiltBtn, mTiltFourDivideBtn, mTiltUpDownBtn, mTiltUnfoldBtn;// 倾斜模式下的按钮
    private ButtonIcon mCeilBtn, mCeilTowDivideBtn, mCeilFourDivideBtn, mCeilCylinderBtn, mCeilUpDownBtn;// 吸顶模式下的按钮
    private ButtonIcon mDesktopBtn, mDesktopTowDivideBtn, mDesktopFourDivideBtn, mDesktopCylinderBtn, mDesktopUpdownBtn;// 地面模式下的按钮

    private boolean isFishEyeMode;
    private int mInstallationMode;
    private int mDisPlayMode;
    private boolean isCruise;
    private boolean isInstallationMode;
    private boolean isDisPlayMode;

    private int mSelectScreenNum;
    private int oneShowViewPageIndex;

    View.OnClickListener onLivePlusImageBtnClickListener;
    View.OnTouchListener onLivePlusImageBtnTouchListener;
    View.OnClickListener toolBarBtnonClickListener;
    View.OnClickListener playModeOnClickListener;
    View.OnClickListener snapshotRecordOnClickListener;
    public VideoViewerLayoutGroup.OnDragMultiViewListener onDragMultiViewListener;
    View.OnClickListener onLiveRefreshBtnClickListener;
    View.OnTouchListener onLiveRefreshBtnTouchListener;
    View.OnClickListener fishEyesModeOnClickListener;
    View.OnClickListener displaymodeClickListener;
    View.OnClickListener installationModeClickListener;

    // -------------------PTZTool Start-----------------------------
    private ButtonIcon mCloudSetBtn;
    private ButtonIcon mCloudSpeedBtn;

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
    private ButtonIcon mGoBackCloudBtn;
    private ButtonIcon mCruiseBtn;
    private LinearLayout mCloudLayout;
    private LinearLayout mSnapshotRecordLayout;

    private CustomNumberPicker numberPicker0;
    private CustomNumberPicker numberPicker1;
    private CustomNumberPicker numberPicker2;
    private TextView ptzSpTextView;
    private Slider ptzspeexBar;
    private Dialog ptzspeexDialog;
    private int ptzSpeed;
    private boolean isPTZToolInit = false;
    private boolean isPTZDialogInit = false;
    private PTZCloudListener ptzCloudListener;
    private PTZController ptzController;

}
