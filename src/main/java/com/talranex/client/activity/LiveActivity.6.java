package com.talranex.client.activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.DataUpdater;
import com.talranex.client.customwidget.OpenGLSurfaceView;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.ApplicationAttr;
import com.talranex.client.db.DBhelper;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.mediamanager.DualTalkManager;
import com.talranex.client.mediamanager.LiveVideoViewerManager;
import com.talranex.client.network.SCDevice;
import com.talranex.client.network.UserRightParam;
import com.talranex.client.util.AppUtil;
import com.talranex.client.viewdata.ChildInfo;
import com.talranex.client.viewdata.LoginRsp;
import com.talranex.client.viewdata.PlayVideoData;
import com.talranex.client.viewpage.PageIndicator;
import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends AppBaseFragment  {

	// =====variables===begin
	public static boolean isShowPTZTool = false;
	private boolean isLiveToStop = false;
	private boolean isPlayAll = false;
	private boolean isRegister = false;
	private boolean isPush = false;
	private boolean isFullScreen = false;
	private boolean isOpenAudio = false;
	private boolean isOnPauseBackground = false;
	private boolean isSecond = false;
	private int oldPage;
	private int oldShowViews;
	private int oldPlayMode;
	private int mPages;
	private int mTotalViews;
	private int mCurrPosition;
	private int mCurrPageIndex;
	private int isGoingToBePlayOrStopNum;

	private VideoViewerLayoutGroup mLiveViewPager;
	private PageIndicator mIndicator;
	private DragGridViewAdapter mDragGridViewAdapter;
	private PlayVideoData mCurrPlayVideoData;
	private ButtonIcon mLivePlayStopBtn;
	private ButtonIcon mLivePlayStopAllBtn;
	private ButtonIcon mLiveFavoriteBtn;
	private LinearLayout mLiveToolBar;
	private LiveVideoViewerManager mLiveVideoViewerManager;
	private ArrayList<PlayVideoData> mPlayVideoDataList;
	private int mChannelCount;
	private ArrayList<ChildInfo> mSelList;
    private ProcessHandler mLiveHandler;
	private LinearLayout mCloudLayout;
	private SCDevice mScDevice;
	private DataUpdater mDataUpdater;
	private DualTalkManager mDualTalkManager;
	private EyeHomeDevice eyeHomeDevice;
	private OpenGLSurfaceView mGLView;
	private DevicesManager mDevManager;
	private DBhelper mDBhelper;
	private LinearLayout mSnapshotRecordLayout;


	@Override
	public void onStop() {
		// isLiveToStop only becomes true on the first onResume, so a stop before that changes
		// nothing.
		if (isLiveToStop) {
		    isOnPauseBackground = true;
			// stop play video when mActivity moves to background
			saveLiveStatus();
			if (checkAllVideoViewIsUsed()) {
				stopAllLivePlay(true);
			}
			setAllVideoViewsToNormalScreen();
			dismissPTZ();
			showOperationBtnInWindow();
			showPlusBtn();
			mDualTalkManager.resetDualTalker();
			showDualTalkBtnInWindow();
			// Cleared so that onResume registers the observer again.
			mDataUpdater.unRegisterObserver(mLiveVideoViewerManager);
			isRegister = false;
			showFishEyeLayoutOrToolBarLayout();
			mSnapshotRecordLayout.setVisibility(View.GONE);
			isShowPTZTool = false;
			isFullScreen = false;
			isSecond = false;
			cancelTimer();
			refreshCloudStatus();
			quitFishMode();
		}
		super.onStop();
	}
	
	private void dismissPTZ(){
		// Portrait shows the PTZ arrows inside the selected view; landscape brings back the
		// toolbar instead, with the cloud layout hidden.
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
		
        mDualTalkManager.init(mLiveHandler, getActivity(), mScDevice);
		// After a selection has been returned, message 162 carries the selected count, or the
		// channel count when no list was returned.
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
		
		// Notification playback only happens while isOnPauseBackground is still false, that is,
		// before the fragment has been stopped.
		if(!isOnPauseBackground){
			if(isPush){
				playVideoByNotification();
			}
		}
		
		// Coming back from the background without a push posts message 123 after 1 s. A push is
		// handled once and then cleared.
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
		super.onActivityResult(requestCode, resultCode, data);
		
		// onActivityResult runs before onResume, so the observer may not be registered yet.
		if (!isRegister) {
			mDataUpdater.registerObserver(mLiveVideoViewerManager);
			isRegister = true;
		}
		if (data != null) {
			isSecond = true;
			Bundle bundle = data.getExtras();
			boolean isFavorite = bundle.getBoolean("isFavorite");
			String deviceName = bundle.getString("devicename");
			
			int channel = bundle.getInt("channel");
			int streamType = bundle.getInt("playtype", -1);
			int previousView = bundle.getInt("view");
			ArrayList<ChildInfo> selList = bundle.getParcelableArrayList("sel_list");
			mSelList = selList;
			boolean isFromRestoreData = bundle.getBoolean("fromRestoreData",false);
			
			mGLView = ((VideoViewerLayout) mDragGridViewAdapter.getItem(mCurrPosition)).getVideoViewer().getGLView();
			// Fish-eye mode is left for a new selection, but not when restoring data or while
			// playing all.
			if (ApplicationAttr.isFishEyeMode && !isFromRestoreData && !isPlayAll) {
				quitFishMode();
			}
			mCurrPlayVideoData = mPlayVideoDataList.get(mCurrPosition);
			// Favorites take precedence; an empty or missing selection list means a single device
			// or channel.
			if (isFavorite) {
				progressFavoriteListPlay();
			} else if (selList == null || selList.size() <= 0) {
				
				progressPlayVideo(streamType, deviceName, requestCode, resultCode, previousView, channel);
			} else {
				progressPlayVideoList(selList);
			}
			
			// The stop-all icon shows replay when the current page is paused.
			if (checkCurrPageVideoViewIsPause()) {
				mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all_replay);
			} else  {
				mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
			}
		}
	}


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
				// resultCode 4 lays out a whole device. Every other code except 2 does nothing
				// here, apart from refreshing the play count and indicator below.
				if (resultCode == 4) {
					// set page views
					int count = eDevice.getChannelNum();
					oldPage = 0;

					int showViews = 0;
					// Devices with 7 to 9 channels share the 9-view layout; other counts use their
					// own layout.
					if (count <= 6) {
						showViews = getPageViews(count);
					} else if (count > 6 && count <= 9) {
						showViews = getPageViews(9);
					} else {
						showViews = getPageViews(count);
					}
					oldPlayMode = showViews;
					oldShowViews = showViews;
					// Pages are counted against 80 slots, e.g. 9 views per page gives ceil(80/9) =
					// 9 pages and 4 views gives 20.
					mPages = (int) Math.ceil(80 * 1.0f
							/ showViews);
					mTotalViews = mLiveViewPager.getChildCount();

					mCurrPageIndex = 0;
					setAllVideoViewsToNormalScreen();
					mLiveViewPager.setmShowViews(showViews);
					mLiveViewPager.requestLayout();
					mLiveViewPager.setCurrentItem(0);
					
					// Only as many channels as there are child views can be shown. Of those, only
					// the first page (playSize) is started; the rest are bound with both flags
					// false.
					int size = count > mTotalViews ? mTotalViews : count;
					int playSize = (size < showViews) ? size : showViews;
					// stop the views beyond the channel count
					for(int i = size;i<48;i++){
						stopPreVideoView(i, false);
					}
					isGoingToBePlayOrStopNum = showViews;
					// j counts online channels only, so online channels fill views 0, 1, 2… with
					// no gaps; offline channels get no view.
					int j = 0;
					for (int i = 0; i < size; i++) {
						if (mDevManager.checkChannleIsOnline(eDevice.getDvrId(), i)) {
							if (j < playSize) {
								playVideoAfterStopPreVideo(j, deviceName, i, true, true, streamType);
							} else {
								playVideoAfterStopPreVideo(j, deviceName, i, false, false, streamType);
							}
							j++;
						}
					}
					mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
					mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
				} else if (resultCode == 2) {
					// requestCode 3 and 4 reuse the view that made the request; any other request
					// plays into the selected view and treats it as the previous one.
					if (requestCode == 3){
						playVideoAfterStopPreVideo(previousView, deviceName, channel, true, true, streamType);
					}else if (requestCode == 4) {
						playVideoAfterStopPreVideo(previousView, deviceName, channel, true, false, streamType);
					} else {
						playVideoAfterStopPreVideo(mCurrPosition, deviceName, channel, true, true, streamType);
						previousView = mCurrPosition;
					}
					mLivePlayStopAllBtn.getIcon().setImageResource(R.drawable.live_stop_all);
					if (previousView == mCurrPosition) {
						mLivePlayStopBtn.getIcon().setImageResource(R.drawable.live_stop_single);
					} 
				}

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
		// Stream 2 is the fallback for an unknown device, a missing login response, or a channel
		// that supports none of the probed types.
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
				// For types 1 and 6 the first supported stream wins, probed in the order 2, 1, 0.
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
					
					// Devices that are missing or not logged in are skipped, but a device without
					// preview rights ends the whole list at that point.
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
					if (right != null && right.UserPreview == 0) {
						toastUserAuthorized();
						return;
					}

					// At most 48 views are filled; the cap is checked after the rights check for
					// that entry.
					if (i >= 48) {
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
		EyeHomeDevice[] eyeHomeDevices = mDevManager.getAllDevices();
		if (eyeHomeDevices != null && eyeHomeDevices.length > 0) {
			List<ChildInfo> childInfos = mDBhelper.loadFavoriteChannels(eyeHomeDevices);
			
			if(childInfos != null){
				int size = childInfos.size();

				// set page views
				oldPage = 0;

				int showViews = 0;
				// Unlike the other layouts, exactly 9 favorites goes through getPageViews(size)
				// with size 9, so the 7 to 9 range still ends on the 9-view layout.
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
				// Views beyond the favorites count are stopped so no earlier stream stays on them.
				for(int i = size;i<48;i++){
					stopPreVideoView(i, false);
				}
				isGoingToBePlayOrStopNum = playSize;
				
				for (int i = 0; i < size; i++) {
					ChildInfo childInfo = childInfos.get(i);
					EyeHomeDevice eDevice = null;
					eDevice = mDevManager.getEyeHomeDeviceByDevName(childInfo.getDeviceName());
					
					// getDefaultSupportStream returns 2 for a null device, so it is safe to call
					// before the null check. A missing device then stops the remaining favorites.
					int streamType = getDefaultSupportStream(eDevice, childInfo.getChannel());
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
			// Device names are compared ignoring case, and only the first matching view is
			// stopped.
			if(pvd.getChannel() == ch && pvd.getDeviceName().equalsIgnoreCase(deviceName)){
				stopPreVideoView(i, false);
				break;
			}
		}
	}
	
	private void handleLiveStart(String deviceName, int ch, int view,
			boolean isPlay, int streamType) {
		EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDevName(deviceName);
		int devType = AppUtil.getDeviceType(dev);
		int dvrId = dev.getDvrId();
		PlayVideoData playVideoData = mPlayVideoDataList.get(view);
		// The play result is reset before the view is reused. Message 127 below announces the view
		// as soon as it is marked used.
		if(playVideoData != null){
			playVideoData.setPlaySuccessful(false);
		}
		
		playVideoData.setDvrId(dvrId);
		final PlayVideoData finalPlayVideoData = playVideoData;
		if (isPlay) {
			playVideoData.setUsed(true);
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
				 // Device types 6 and 1 need a channel status list before a channel can be
				 // started, so the loop retries until it is filled.
				 if ((devType == 6 || devType == 1)
						 && dev.getChnStatusList().size() <= 0) {
                    continue;
                }
				// May block for up to about 5 s while the user rights are fetched, and may clear
				// the view's used flag if preview is not allowed.
				checkUserAuthority(dev, view, dvrId, ch, finalPlayVideoData);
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
				// An offline channel is released and flagged instead of being started; the stream
				// type is recorded either way.
				if (checkIsChannelOffline(eDevice, view, ch)) {
					finalPlayVideoData.setUsed(false);
					finalPlayVideoData.setChannelOffline(true);
				} else {
					mScDevice.liveStart(dvrId, ch, streamType, finalPlayVideoData.getFlag());
					finalPlayVideoData.setChannelOffline(false);
                    
                }
				finalPlayVideoData.setStreamType(streamType);
				// Only the selected view gets audio: mute is 0 when audio is open and -1
				// otherwise, and it becomes the current play data.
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
        UserRightParam userRight = getUserRight(dev.getDvrId());
        
        int j = 0;
        // Polls the user rights up to 10 times, 500 ms apart, so the wait is about 5 s at most. If
        // the rights are still missing at the 11th pass, message 128 reports the view, dvrId and
        // channel. Stops early if the view is released.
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


	private void initHandler() {
        if (mLiveHandler == null) {
            mLiveHandler = new ProcessHandler(this);
		}
	}


	/**
	 * check current channel is favorite or not
	 */
	public void liveIsFavorite() {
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
		// Returns null for any position outside the list instead of throwing.
		if (position < mPlayVideoDataList.size() && position >= 0){
			return mPlayVideoDataList.get(position);
		} else {
			return null;
		}
	}


	private void stopPrePlayCurrVideoByScrollFullView(int stopPos, int playPos) {
		int listSize = mPlayVideoDataList.size();
		
		for (int j = 0; j < listSize; j++) {
			PlayVideoData playVideoData = mPlayVideoDataList.get(j);
			// The target view is replayed only if it had played before and was not stopped by the
			// user; it keeps its own view index, which is j.
			if (j == playPos && playVideoData.isPlayed() && !playVideoData.isStop()) {
				progressPlayVideo(0, playVideoData.getDeviceName(), 3, 
						2, j, playVideoData.getChannel());
			}
			
			// The view that scrolled away is stopped only if it is still in use.
			if(j == stopPos && playVideoData.isUsed()){
				stopLivePlay(j, false);
			}
		}
		setChannelPlayCount();
	}

}
