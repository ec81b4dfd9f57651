package com.talranex.client.activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.OpenGLSurfaceView;
import com.talranex.client.customwidget.RepeatingImageButton;
import com.talranex.client.customwidget.ResideMenu;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.ApplicationAttr;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.layouteffect.LayoutEffectManager;
import com.talranex.client.network.PTZController;
import com.talranex.client.network.SCDevice;
import com.talranex.client.util.AppUtil;
import com.talranex.client.util.CrashHandler;
import com.talranex.client.viewdata.PlayVideoData;
import com.talranex.client.viewpage.PageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


public class LiveActivity extends AppBaseFragment{

	public VideoViewerLayoutGroup.OnDragMultiViewListener onDragMultiViewListener;

	private LayoutEffectManager mLayoutEffectManager;

	private DragGridViewAdapter mDragGridViewAdapter;
	private int mCurrPageIndex;

	private OpenGLSurfaceView mGLView;
	
	private ResideMenu resideMenu;

	private ArrayList<PlayVideoData> mPlayVideoDataList;

	private int ptzSpeed;

	private int oneShowViewPageIndex;

	private boolean isFullScreen;
	private int isShowBarType;

	private boolean isFishEyeMode;

	
	private RelativeLayout mLiveViewMenuLandLayout;
	private ButtonIcon mLiveFavoriteBtn;

	private SCDevice mScDevice;
	private PTZController ptzController;

	private int mCurrPosition;
	
	
	private DevicesManager mDevManager;

	private int oldPage;
	private PageIndicator mIndicator;

	private VideoViewerLayoutGroup mLiveViewPager;

	/**
	 * Holds the fragment only through a WeakReference, so messages still queued on this handler do
	 * not keep it alive after it is gone.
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
			// Once the fragment has been collected, get() returns null; the message is then logged
			// and dropped without being handled.
			LiveActivity mLiveActivity = mWeakReference.get();
			if (mLiveActivity == null)
			{
				CrashHandler.saveCrashInfo2File("LiveActivity-888");
				return;
			}
			Bundle updataData = msg.getData();
			switch (msg.what) {

			case 15:
			{
				PlayVideoData playVideoData = (PlayVideoData) msg.obj;
				if (playVideoData != null)
					mLiveActivity.processPlayVideoViewSuccessful(playVideoData);
			}
				break;
			case 16: {
				PlayVideoData playVideoData = (PlayVideoData) msg.obj;
				if (playVideoData != null)
				{
					int pos = mLiveActivity.getRenderView(playVideoData.getDvrId(), playVideoData.getChannel(),
							playVideoData.getFlag());
					// A negative position means no view slot matches this stream, so nothing is
					// animated or marked as loading.
					if (pos < 0)
						return;
					mLiveActivity.startLiveAnim(pos, 0);
					mLiveActivity.mPlayVideoDataList.get(pos).setLoading(true);
				}
			}
				break;
			case 101: {
				// In full screen the mode is always re-applied. Otherwise the views are rebuilt
				// only when the requested view count differs from the current one.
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
			case 108: {
				if (updataData != null)
				{
					String deviceID = updataData.getString("ddnsid");
					// A missing or empty "ddnsid" skips both stopping the play and stopping the
					// relay timer.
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
				mLiveActivity.stopAppointedLiveVideoViews(false, msg.arg1);
			}
				break;
			case 120:
				mLiveActivity.showNextOrPreViewPager(false);
				break;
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
			case 125:
			{
				int dvrID = msg.arg1;
				mLiveActivity.stopAllPlayByDvrId(dvrID);
				// A negative dvrID still stops all plays for it, but skips the logout.
				if (dvrID > -1)
					mLiveActivity.mScDevice.logoutDevice(dvrID);
			}
				break;
			case 127: {
				int pos = updataData.getInt("view");
				mLiveActivity.setChannelMsg(pos);
			}
				break;
			case 128: {
				int pos = updataData.getInt("view");
				// A negative view index is ignored, with no toast and no stop.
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
			case 153: {
				int pos = mLiveActivity.getOperationPos(msg.arg1);
				// Only bar types 0 (snapshot) and 1 (record toggle) act; any other value does
				// nothing.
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
			case 226: {
				Bundle data = msg.getData();
				// Both fields fall back to -1 when the bundle lacks the key.
				int timer = data.getInt("data", -1);
				long flag = data.getLong("flag", -1);
				final int dvrId = msg.arg1;
				final int channel = msg.arg2;
				mLiveActivity.mDevManager.getEyeHomeDeviceByDvrID(dvrId);
				mLiveActivity.setInformationBar(dvrId, channel, timer, flag);
			}
				break;
			case 227: {
				int pos = msg.arg1;
				boolean isModeStop = false;
				// isModeStop stays false when the message carries no bundle.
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
			case 10004: {
				int status = msg.arg1;
				// The type of msg.obj depends on the status. For 0 it must be a LinearLayout whose
				// first child is an ImageView. For any other status it must be an ImageView, and
				// arg2 is a drawable resource id. A mismatch throws ClassCastException.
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
	

	class PTZCloudListener implements RepeatingImageButton.RepeatListener {

		@Override
		public void onRepeat(ImageView v, boolean isClose) {
			// mCurrPosition must be a valid index into mPlayVideoDataList, or get() throws.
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

				// The channel right is checked only when the device has a rights value; a null
				// value skips the check.
				if (dev.getUsrRight() != null && !AppUtil.checkChannelRight(dev.getUsrRight(), channel, 3))
				{
					toastChannelAuthorized();
				} else
				{
					// flag is 1 when isClose is set and 0 otherwise. The same flag goes to every
					// direction and PTZ command below.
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


	class LivePageChangeListener implements VideoViewerLayoutGroup.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			
			// Records the page shown in single-view mode, so it can be found again when leaving
			// that mode.
			if (mLiveViewPager.getmShowViews()==1)
				oneShowViewPageIndex = position;

			if (mLiveViewPager.isDoubleClick())
				oldPage = position;
			
			// Index of the first slot on the page, e.g. page 2 with 4 views per page gives slot 8.
			mCurrPageIndex = position * mLiveViewPager.getmShowViews();
			// A double click has already set oldPage to this position, so no click callback fires
			// in that case.
			if(oldPage != position){
				onDragMultiViewListener.itemPositionClick(mCurrPageIndex);
			}
			
			
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// only act once scrolling has settled (idle state)
			if (state != 0)
				return;

			// In fish-eye mode all page handling is skipped, including the indicator update.
			if (!ApplicationAttr.isFishEyeMode)
			{
				int currPage = mLiveViewPager.getCurrentItem();
				mCurrPageIndex = currPage * mLiveViewPager.getmShowViews();

				if (mLiveViewPager.isDoubleClick())
				{

					PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
					mGLView = ((VideoViewerLayout) mDragGridViewAdapter.getItem(mCurrPosition)).getVideoViewer().getGLView();

					
					VideoViewerLayout oneVideoViewerLayout = null;
					// -1 means no single-view page has been recorded.
					if (oneShowViewPageIndex != -1)
						oneVideoViewerLayout = (VideoViewerLayout) mLiveViewPager
								.getChildAt(oneShowViewPageIndex);
					if (oneVideoViewerLayout != null)
						mCurrPageIndex = oneVideoViewerLayout.getOldPageIndex() * mLiveViewPager.getmOldShowViews();
					// Re-issues the play request for each stream of the previous layout that is
					// still playing, passing the slot index as "view".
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

				// On a normal page change, streams on the old page are handled first and the new
				// page is restarted after. Only played streams in relay-stop mode are stopped, and
				// the PTZ arrows are hidden on every slot.
				if (oldPage != currPage && !mLiveViewPager.isDoubleClick())
				{
					for (int i = 0; i < mLiveViewPager.getmShowViews(); i++)
					{
						// Slots of the page being left, e.g. oldPage 1 with 4 views covers slots 4
						// to 7.
						int operatePos = i + oldPage * mLiveViewPager.getmShowViews();
						PlayVideoData playVideoData = mPlayVideoDataList.get(operatePos);
						VideoViewerLayout videoViewerLayout = (VideoViewerLayout) mLiveViewPager
								.getChildAt(operatePos);

						
						if (playVideoData.isPlayed() && playVideoData.isRelayModeStop())
						{
							stopLivePlay(operatePos, false);
						}
						// getChildAt can return null for an index with no child view, so the hide
						// is skipped then.
						if (videoViewerLayout != null)
							videoViewerLayout.hidePTZArrowTool();
					}
					getPlayorStopVideoNum(false, false);


					// Restarts each stream on the new page that is marked played and not stopped.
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

					
					// Updated only after both loops, because the stop loop needs oldPage to still
					// name the page being left.
					oldPage = currPage;
				}

				mIndicator.setCurrentItem(currPage);
			}
		}
	}
	class RecordData {
		/**
		 * -1 until a position is assigned.
		 */
		public int position = -1;
		public ImageView imageView;

		public RecordData(ImageView imageView) {
			this.imageView = imageView;
		}
	};
}
