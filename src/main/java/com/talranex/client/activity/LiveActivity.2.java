package com.talranex.client.activity;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.DBhelper;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.layouteffect.LayoutEffectManager;
import com.talranex.client.mediamanager.DualTalkManager;
import com.talranex.client.network.SCDevice;
import com.talranex.client.viewdata.MenuData;
import com.talranex.client.viewdata.PlayVideoData;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Live view fragment showing a pageable grid of up to 48 video windows. Most UI choices are sent
 * to mLiveHandler as messages: 101 sets the window count, 185 the installation mode, 186 the
 * display mode, and 164 handles dual talk.
 */
public class LiveActivity extends AppBaseFragment {
	private final int FLING_MIN_DISTANCE = 20; // 手指移动大于多少像素才算翻页
	private int oldPage = 0;
	private int oldShowViews = 4;
	private int mTotalViews = 48;
	private int mCurrPageIndex = 0;
	private int isShowBarType = -1; // -1 normal, 0 snapshot, 1 record, 2 stream type, 3 video size, 4 all stream type, 5 PTZ
	private ProcessHandler mLiveHandler;
	private int mLand = 0;
	private int mSelPosInWindows = 0;
	private boolean isPTZToolInit = false;
	private boolean isPTZDialogInit = false;
	/**
	 * This field is static, so the flag is shared by every instance of this fragment.
	 */
	public static boolean isShowPTZTool = false;
	private boolean isFullScreen = false;
	private boolean isOnSnapShotAll = false;
	private int mCurrPosition = 0;
	private Timer mRelayStopTimer = new Timer();
	private ArrayList<PlayVideoData> mPlayVideoDataList = new ArrayList<PlayVideoData>();
	private boolean isSecond = false;
	private int oldPlayMode = 4;
	private SCDevice mScDevice;

	// 显示模式
	private List<MenuData> mFishEyeDisPlayModeList = new ArrayList<MenuData>();
	private List<ButtonIcon> mFishEyeDisPlayModeBtnList = new ArrayList<ButtonIcon>();
	private List<MenuData> mFishEyeInstallationList = new ArrayList<MenuData>();
	private List<ButtonIcon> mFishEyeInstallationBtnList = new ArrayList<ButtonIcon>();

	private ButtonIcon mLiveFavoriteBtn;
	private ButtonIcon mLivePlaySoundBtn;
	private ButtonIcon mLivePlayStopBtn;
	private ButtonIcon mLivePlayStopAllBtn;

	private DualTalkManager mDualTalkManager;
	private boolean isOpenAudio = false;
	private boolean isOnPauseBackground = false;

	private ArrayList<View> viewList = new ArrayList<View>();

	/**
	 **** DBhelper, DevicesManager for get devices msg
	 **** LayoutEffectManager for effect
	 */
	private DBhelper mDBhelper;
	private LayoutEffectManager mLayoutEffectManager;
	private DevicesManager mDevManager;
	private PlayVideoData mCurrPlayVideoData;
	private EyeHomeDevice eyeHomeDevice;

	private List<MenuData> mPlayModeList = new ArrayList<MenuData>();

	private LinearLayout mPlayModeLayout;

	private ViewPager mToolBarViewPager;
	private LinearLayout mToolBarLayout;
	private LinearLayout mCloudLayout;
	private LinearLayout mLiveScreenLayout;
	private LinearLayout mSnapshotRecordLayout;
	private Button mCaptureAllBtn;
	private Button mStartRecordAllBtn;
	private Button mStopRecordAllBtn;
	private LinearLayout mFishEyesModeLayout;
	private LinearLayout mInstallationModeLayout;
	private LinearLayout mDisPlayModeLayout;
	private LinearLayout mLiveToolBar;
	private VideoViewerLayoutGroup mLiveViewPager;
	private RadioButton mStretchBtn;
	private RadioButton mOriginBtn;
	private RadioButton mFourThreeBtn;
	private RadioButton mSixteenNineBtn;
	private RadioButton mClearBtn;
	private RadioButton mBalancedBtn;
	private RadioButton mFluentBtn;
	private Button mCustomBtn;

	/*
	 * cloud ptz layout components.
	 */
	private int ptzSpeed = 50;
	private int mPages = 20;

	private boolean isOnLive = true;
	private boolean isLiveToStop = true;
	private boolean isRegister = false;
	private boolean isPush = false;
	private boolean isCruise = false;
	/**
	 * Copied from mTotalViews once at construction. Later changes to mTotalViews do not update it.
	 */
	private int allWindowCount = mTotalViews;

	private int mOldCurrPosition = 0;
	private int mViewPageWidthPort = 0;
	private int mViewPageHeightPort = 0;
	private int mViewPageWidthLand = 0;
	private int mViewPageHeightLand = 0;

	/* drag gridview specific */
	private DragGridViewAdapter mDragGridViewAdapter;
	private int mInstallationMode = -1;
	private int mDisPlayMode = -1;
	private boolean isInstallationMode = false;
	private boolean isDisPlayMode = false;
	private int mSelectScreenNum = -1;

	private int mNormalPage = 0;

	private PTZCloudListener ptzCloudListener;

	private int isGoingToBePlayOrStopNum = 0;

	private int oneShowViewPageIndex = -1;

	private boolean isPlayAll;

	View.OnClickListener onLivePlusImageBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			getOneChannel();

		}
	};

	View.OnTouchListener onLivePlusImageBtnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// The view tag must hold an Integer. A missing or non-Integer tag throws during
				// unboxing or the cast.
				int tag = (Integer) v.getTag();

				int pos = getOperationPos(tag);

				onDragMultiViewListener.itemPositionClick(pos);

			}

			// Returning false leaves the touch unconsumed, so the click listener still fires. The
			// window is selected on ACTION_DOWN, before the click handler acts on it.
			return false;
		}
	};

	private List<ButtonIcon> toolLayoutsList = new ArrayList<ButtonIcon>();
	View.OnClickListener toolBarBtnonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			mLayoutEffectManager.delayTimeAndHideIcon(v);

			if (v.getId() == R.id.liveplaystop) {	
				PlayVideoData videoData = mPlayVideoDataList.get(mCurrPosition);		
				if (videoData.isUsed()) {
					getPlayorStopVideoNum(true, true);
					stopLivePlay(mCurrPosition, false);
					videoData.setStop(true);
					mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single_replay);
				} else if (videoData.isPlayed()) {
					// The window is replayed only when mCurrPosition is not before the page start
					// index.
					int pos = mCurrPosition - mCurrPageIndex;
					if (pos >= 0) {
						getPlayorStopVideoNum(true, false);
						playVideo(videoData.getDeviceName(), videoData.getChannel(), mCurrPosition, videoData.getStreamType(), false);
						mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
					}
				}

				// The stop-all icon reflects whether any view on the current page is paused, after
				// this single stop or play.
				if (checkCurrPageVideoViewIsPause()) {
					mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all_replay);
				} else {
					mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
				}
			} else if (v.getId() == R.id.liveplaystopall) {
				// The whole stop-all toggle is skipped while the current page is stopped by relay
				// mode.
				if (!checkCurrPageVideoViewIsRelayModeStop()) {
					if (!checkCurrPageVideoViewIsPause()) {
						stopAllLivePlay(false);
						// The timer is cancelled after all streams stop.
						cancelTimer();
						int size = mPlayVideoDataList.size();
						// Every entry is marked stopped, not only those on the current page, so
						// the replay branch can later restart them all.
						for (int i = 0; i < size; i++) {
							PlayVideoData vd = mPlayVideoDataList.get(i);
							vd.setStop(true);
						}
						// Once every view has played, the replay icon and the per-window overlay
						// buttons are shown.
						if (checkAllVideoViewIsPlayed()) {
							mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all_replay);
							showOperationBtnInWindow();
						} else {
							mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
						}
					} else {
						// isPlayAll stays true only while the replay loop runs and is cleared
						// after the icons are synced.
						isPlayAll = true;
						int size = mPlayVideoDataList.size();
						getPlayorStopVideoNum(false, false);
						for (int i = 0; i < size; i++) {
							PlayVideoData vd = mPlayVideoDataList.get(i);
							int pos = i;
							// Only windows that had played and were then stopped are restarted.
							// Windows that never played stay empty.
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

					// After stop-all or play-all, the single stop icon is synced to the selected
					// window.
					PlayVideoData vd = mPlayVideoDataList.get(mCurrPosition);
					if (vd.isPlayed() && vd.isStop()) {
						mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single_replay);
					} else {
						mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
					}
					isPlayAll = false;
				}
			} else if (v.getId() == R.id.liveplaysnapshot) { 
				// Pressing the active bar button again closes it and returns isShowBarType to -1.
				// In portrait the hidden toolbar or fisheye layout comes back.
				if (isShowBarType == 0) {
					if (isOrientationPort())
						showFishEyeLayoutOrToolBarLayout();
					mSnapshotRecordLayout.setVisibility(View.GONE);
					isShowBarType = -1;
				} else {
					// In portrait every other bottom panel is hidden, so only the snapshot bar
					// stays visible.
					if (isOrientationPort()) {
						mToolBarLayout.setVisibility(View.GONE);
						mCloudLayout.setVisibility(View.GONE);
						mFishEyesModeLayout.setVisibility(View.GONE);
						mLiveScreenLayout.setVisibility(View.GONE);
					}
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
				// Opening or closing the snapshot bar always closes the PTZ tool.
				isShowPTZTool = false;
				refreshCloudStatus();
				showOperationBtnInWindow();
				setShowBarTypeBtnState();
			} else if (v.getId() == R.id.liveplaysrecord) { 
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
				mCurrPlayVideoData = mPlayVideoDataList.get(mCurrPosition);

				// isShowPTZTool is flipped only further down, so this branch reads the state
				// before the click. If the PTZ panel was open, it is closed and the normal toolbar
				// for the current orientation comes back.
				if (isShowPTZTool) {
					mSnapshotRecordLayout.setVisibility(View.GONE);
					mCloudLayout.setVisibility(View.GONE);
					mFishEyesModeLayout.setVisibility(View.GONE);
					// Portrait and landscape use different toolbars, so only the one for the
					// current orientation is toggled.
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

				// The PTZ listener is created once, on the first open, and reused afterwards.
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
				PlayVideoData vd = mPlayVideoDataList.get(mCurrPosition);
				EyeHomeDevice homeDevice = mDevManager.getEyeHomeDeviceByDevName(vd.getDeviceName());
				// The stream type bar opens only for a window in use. Otherwise the click does
				// nothing, and the PTZ state is not reset either.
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
						checkIsHaveFluentAndCustomBtn(homeDevice);
						setBtnTextColorByStreamType(vd.getStreamType());
					}

					isShowPTZTool = false;
					refreshCloudStatus();
					showOperationBtnInWindow();
					setShowBarTypeBtnState();
				}
			} else if (v.getId() == R.id.playalltype) {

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
							mLiveScreenLayout.setVisibility(View.GONE);
						}
						mCaptureAllBtn.setVisibility(View.GONE);
						mStartRecordAllBtn.setVisibility(View.GONE);
						mStopRecordAllBtn.setVisibility(View.GONE);
						// Clear and balanced text colors are reset first, so that
						// setBtnTextColorByStreamType leaves only the current stream highlighted.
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
				mToolBarViewPager.setCurrentItem(0);

			} else if (v.getId() == R.id.device_arrow_right_btn) {
				mToolBarViewPager.setCurrentItem(1);
			} else if (v.getId() == R.id.liveplaysound) { 
				if (isOpenAudio) {
					mLivePlaySoundBtn.getIcon().setImageResource(R.drawable.sound_off);
					isOpenAudio = false;
				} else {
					mLivePlaySoundBtn.getIcon().setImageResource(R.drawable.sound_on);
					isOpenAudio = true;
				}

				PlayVideoData vd = mPlayVideoDataList.get(mCurrPosition);
				if (vd != null && vd.isUsed()) {
					// liveMute gets 0 to unmute and -1 to mute, after the isOpenAudio flag has
					// been flipped.
					int sound = 0;
					if (!isOpenAudio)
						sound = -1;
					mScDevice.liveMute(vd.getDvrId(), vd.getChannel(), sound);
				}
			} else if (v.getId() == R.id.livedualtalk) { 
				PlayVideoData vd = mPlayVideoDataList.get(mCurrPosition);
				EyeHomeDevice veiwDev = mDevManager.getEyeHomeDeviceByDvrID(vd.getDvrId());

				if (veiwDev != null && veiwDev.getLoginRsp() != null) {
					// Tag 0 is passed to the handler as message 164. Tag 1 starts dual talk only
					// when the current window is in use. Any other non-zero tag just refreshes the
					// dual talk buttons.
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
			}
		}
	};

	private List<MenuData> mShowBarTypeList = new ArrayList<MenuData>();
	private List<ButtonIcon> mShowBarTypeBtnList = new ArrayList<ButtonIcon>();
	View.OnClickListener playModeOnClickListener = new View.OnClickListener() { 

		@Override
		public void onClick(View v) {
			if (mLiveHandler != null) {
				Message msg = mLiveHandler.obtainMessage();
				msg.what = 101;

				// arg1 carries the window count. An unmatched id leaves arg1 at 0, because
				// obtainMessage returns a cleared Message.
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

				for (int i = 0; i < mPlayModeList.size(); i++) {
					MenuData data = mPlayModeList.get(i);
					// This relies on the children of mPlayModeLayout being in the same order as
					// mPlayModeList.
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
				saveSnapshot(-1);
				break;
			case R.id.live_start_record_all_btn:
				startALLRecordState();
				break;
			case R.id.live_stop_record_all_btn:
				stopALLRecordState();
				break;
			case R.id.live_clear_btn:
				if (isSupportStream(0)) {
					setBtnTextColorByStreamType(0);
					// Bar type 2 is the per-window stream bar and passes false. Bar type 4 is the
					// all-stream bar and passes true.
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
				initCustomStreamLayout(mCustomBtn);
				break;
			case R.id.video_stretch:
				// The fixed count of 48 equals mTotalViews, so the adapter must hold at least 48
				// items. Renderer types are 0 stretch, 1 origin, 2 for 4:3 and 3 for 16:9.
				for (int i = 0; i < 48; i++) {
					VideoViewerLayout itemView = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
					itemView.getVideoViewer().getGLView().getRenderer().setType(0);
				}
				mStretchBtn.setChecked(true);
				mOriginBtn.setChecked(false);
				mFourThreeBtn.setChecked(false);
				mSixteenNineBtn.setChecked(false);

				break;
			case R.id.video_origin:
				for (int i = 0; i < 48; i++) {
					VideoViewerLayout itemView = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
					itemView.getVideoViewer().getGLView().getRenderer().setType(1);
				}
				mStretchBtn.setChecked(false);
				mOriginBtn.setChecked(true);
				mFourThreeBtn.setChecked(false);
				mSixteenNineBtn.setChecked(false);
				break;
			case R.id.video_four_three:
				for (int i = 0; i < 48; i++) {
					VideoViewerLayout itemView = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
					itemView.getVideoViewer().getGLView().getRenderer().setType(2);
				}
				mStretchBtn.setChecked(false);
				mOriginBtn.setChecked(false);
				mFourThreeBtn.setChecked(true);
				mSixteenNineBtn.setChecked(false);
				break;
			case R.id.video_sixteen_nine:
				for (int i = 0; i < 48; i++) {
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

	View.OnTouchListener onLiveRefreshBtnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				int tag = (Integer) v.getTag();

				int pos = getRefreshBtnPos(tag);

				onDragMultiViewListener.itemPositionClick(pos);

			}

			// Returning false lets onLiveRefreshBtnClickListener still receive the click after the
			// window was selected here.
			return false;
		}
	};

	View.OnClickListener fishEyesModeOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.installationmodeBtn) {
				// Installation and display mode panels are exclusive: opening one clears the
				// other's flag and hides its layout.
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

					// Every other display mode uses a single on/off cruise toggle that ignores the
					// selected screen.
					isCruise = isCruise ? false : true;
					mScDevice.setCruise(isCruise);
				}
			} else if (v.getId() == R.id.displaymodeBtn) {
				// Same exclusivity as the installation button, the other way round.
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

	View.OnClickListener displaymodeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mLiveHandler != null) {
				Message msg = mLiveHandler.obtainMessage();
				msg.what = 186;
				// Display mode ids map to 0 to 14 in groups: ceiling 0 to 3, desktop 4 to 7, wall
				// 8 to 10, tilt 11 to 13.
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
				// The display mode panel counts as active as soon as a mode is chosen, before the
				// handler applies it.
				isDisPlayMode = true;
				mLiveHandler.sendMessage(msg);
			}
		}
	};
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
					// The index is compared with arg1, so mFishEyeInstallationBtnList must be in
					// the order ceiling, desktop, wall, tilt.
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

	public VideoViewerLayoutGroup.OnDragMultiViewListener onDragMultiViewListener = new VideoViewerLayoutGroup.OnDragMultiViewListener() {

		@Override
		public void itemPositionClick(int position) {
			// The previous position is saved before it is overwritten, so the old window can be
			// muted and its PTZ arrows hidden below.
			mOldCurrPosition = mCurrPosition;
			// mSelPosInWindows is relative to mCurrPageIndex, while mCurrPosition stays an
			// absolute index into mPlayVideoDataList.
			int pos = position - mCurrPageIndex;
			mSelPosInWindows = pos;

			mLiveViewPager.getCurrentItem();

			mCurrPosition = position;

			setSelectedVideoViewsBGColor();

			setChannelMsg(mCurrPosition);
			mCurrPlayVideoData = mPlayVideoDataList.get(mCurrPosition);

			EyeHomeDevice eyeHomeDevice = mDevManager.getEyeHomeDeviceByDevName(mCurrPlayVideoData.getDeviceName());

			// A click on the already selected window skips muting and icon refresh, and only the
			// PTZ and fisheye status is updated below.
			if (mOldCurrPosition != mCurrPosition) {
				PlayVideoData vd = mPlayVideoDataList.get(mOldCurrPosition);

				if (vd.isUsed() && vd.isPlayed()) {

					if (isFullScreen && isShowPTZTool) {
						VideoViewerLayout videoViewerLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(mOldCurrPosition);
						videoViewerLayout.hidePTZArrowTool();
					}

					// The old window is muted on every switch. This keeps at most one window
					// audible, the selected one.
					mScDevice.liveMute(vd.getDvrId(), vd.getChannel(), -1);
				}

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

					// liveMute gets 0 when audio is on and -1 when it is off.
					int sound = 0;
					if (!isOpenAudio)
						sound = -1;
					mScDevice.liveMute(mCurrPlayVideoData.getDvrId(), mCurrPlayVideoData.getChannel(), sound);
				}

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

			// PTZ and fisheye buttons are refreshed on every click, even when the selection did
			// not change.
			setPTZandFishEyeBtnStatus(eyeHomeDevice, mCurrPlayVideoData.getChannel());

		}

		@Override
		public void itemsCountChange(int newCounts) {
			mCurrPosition = newCounts;

		}

	};

	View.OnClickListener onLiveRefreshBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int tag = (Integer) v.getTag();

			int pos = getRefreshBtnPos(tag);

			refreshRelayModeVideo(pos);

		}
	};

}
