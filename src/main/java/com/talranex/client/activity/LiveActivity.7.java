package com.talranex.client.activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.network.PlayInfo;
import com.talranex.client.network.SCDevice;
import com.talranex.client.network.UserRightParam;
import com.talranex.client.util.RalayStopTimerTask;
import com.talranex.client.util.TimerTaskManager;
import com.talranex.client.viewdata.MenuData;
import com.talranex.client.viewdata.PlayVideoData;
import com.talranex.client.viewpage.PageIndicator;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Live view screen.
 */
public class LiveActivity extends AppBaseFragment {

    /*--------------------------------------Internal Use--------------------*/

    public static boolean isShowPTZTool = false;


    private int oldPlayMode;
    private int oldPage;
    private int oldShowViews;
    private int mTotalViews;

    private List<MenuData> mPlayModeList;

    private boolean isOnLive;

    private int allWindowCount;

    private int mPages;
    private int mCurrPageIndex;
    private int mCurrPosition;
    private VideoViewerLayoutGroup mLiveViewPager;
    private DragGridViewAdapter mDragGridViewAdapter;
    private ArrayList<PlayVideoData> mPlayVideoDataList;


    private ProcessHandler mLiveHandler;

    private DevicesManager mDevManager;
    private SCDevice mScDevice;
    private TimerTaskManager mTimerTaskManager;
    private Timer mRelayStopTimer;
    private int isShowBarType;
    private boolean isFullScreen;
    private TextView mMsgText;

    private LinearLayout mPlayModeLayout;
    private PageIndicator mIndicator;

    public VideoViewerLayoutGroup.OnDragMultiViewListener onDragMultiViewListener;

    /*---------------------------------------- Play Methods -----------------------*/


    private void changeLivePlayModeBtn(int previousView) {
        //change play mode icon bitmap
        int BtnId = 0;
        // 1 to 4 windows maps to the four-window button, 5 to 6 to six, 7 to 9 to nine, and above
        // 9 to sixteen. A count of 0 or less matches no button, so every icon shows its normal
        // image.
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
            // Children of mPlayModeLayout are read by the same index as mPlayModeList, so both
            // must hold the same modes in the same order.
            ButtonIcon buttonIcon = (ButtonIcon)mPlayModeLayout.getChildAt(i);
            if (buttonIcon.getId() == BtnId) {
                buttonIcon.getIcon().setImageResource(menuData.getImagePre());
            } else {
                buttonIcon.getIcon().setImageResource(menuData.getImage());
            }
        }
    }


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
        // The play count is refreshed once more after all matching slots are stopped and emptied.
        setChannelPlayCount();
    }

    private void showNextOrPreViewPager(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        mIndicator.notifyDataSetChanged();
        // The pager's scaled flag mirrors the full-screen state passed in.
        if (isFullScreen) {
            mLiveViewPager.isScaledToFull = true;
        } else {
            mLiveViewPager.isScaledToFull = false;
        }
    }

    private void setAllVideoViewsToNormalScreen() {
    }

    private void processPlayVideoViewSuccessful(PlayVideoData object) {
        int view = getRenderView(object.getDvrId(), object.getChannel(), object.getFlag());
        // Only views on the current page react, from mCurrPageIndex up to but not including
        // mCurrPageIndex plus the window count.
        if (view>=mCurrPageIndex&&view<mCurrPageIndex + mLiveViewPager.getmShowViews()) {
            if (view>=0) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(view);
                // isPlaySuccessful makes this setup run once per start. Later success callbacks
                // for the same slot are ignored until a stop clears the flag.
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
                        // PTZ arrows are shown only in single-window mode, even when the PTZ tool
                        // is on.
                        if (mLiveViewPager.getmShowViews()==1) {
                            videoViewLayout.showPTZArrowTool();
                        }
                    } else {
                        videoViewLayout.hidePTZArrowTool();
                    }


                    // The stream-type button colours follow only the selected window, and only
                    // with bar type 2 or 4.
                    if (view == mCurrPosition && (isShowBarType == 2 || isShowBarType == 4)) {
                        setBtnTextColorByStreamType(playVideoData.getStreamType());
                    }

                }
            }


        }
    }

    /**
     * Returns the first slot matching device, channel and flag, or -1 when none does.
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

    private void selectedModeAndRefreshViewsInFullScreen(int showViews, boolean isUseOldStreamType) {
        // Nothing happens unless the window count changes. The selected view is stopped first,
        // keeping its channel and device.
        if (showViews != oldPlayMode) {
            isFullScreen = false;
            stopLivePlay(mCurrPosition, false);
            selectedModeAndRefreshViews(showViews, isUseOldStreamType);
        }
    }

    private void selectedModeAndRefreshViews(int showViews, boolean isUseOldStreamType) {
        setAllVideoViewsToNormalScreen();
        if (showViews != oldPlayMode) {
            mLiveViewPager.setmShowViews(showViews);
            mLiveViewPager.requestLayout();
            // change show view mode
            oldPage = 0;
            oldPlayMode = showViews;

            // The page count is the ceiling of 80 over the window count. For example, 4 gives 20
            // pages, 9 gives ceil(8.89) = 9, and 16 gives 5.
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
                        stopLivePlay(i, false);
                    }
                }
            }
            getPlayorStopVideoNum(false, false);
            //play stream
            if (oldShowViews != showViews) {
                // Each played, unstopped slot on the first page is restarted through
                // onActivityResult(3, 2, ...), with the same extras a channel pick supplies. It
                // uses either the old or the current stream type.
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
                        onActivityResult(3, 2, intent);
                    }
                }
            }

            // This is updated only after both loops, because they compare against the previous
            // window count.
            oldShowViews = showViews;
            // After a mode change, the first window becomes the selected one.
            onDragMultiViewListener.itemPositionClick(0);

        }
    }

    /*---------------------------------------- Handler Methods -----------------------*/




    private void toastHideVideoView(int view) {
        if (mLiveHandler != null) {
            Message msg = mLiveHandler.obtainMessage();
            // Message 105 carries the view index in arg1. Nothing is sent while the handler is
            // null.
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

    public boolean getUsedDeviceChannel(String deviceName, int channel) {
        boolean flag = false;
        // Only the first four slots are checked.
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

    private UserRightParam getUserRight(int dvrId) {
        UserRightParam userRight = null;
        if (mScDevice != null) {
            //获取用户权限
            UserRightParam right = new UserRightParam();
            int result = mScDevice.getUserRight(dvrId, right);
            // A negative result means the rights could not be read, and null is returned.
            if (result >= 0) {
                //获取权限成功
                userRight = right;
            }
        }
        return userRight;
    }

    private void startRelayTimerTask(int pos) {
        final PlayVideoData playVideoData = mPlayVideoDataList.get(pos);
        if (playVideoData != null) {
            final EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
            if (dev != null) {
				// A relay timer is only armed for login type 1 over a P2P relay connection, and at
				// most one per ddnsid.
				if (dev.getLoginType()== 1 && dev.getP2pConnectStatus() == PlayInfo.NetTypeP2PRelay.getValue()
				        && !mTimerTaskManager.isTimerTaskExist(dev.getDdnsid())) {
					RalayStopTimerTask relayTimerTask = new RalayStopTimerTask(dev.getDdnsid()) {
						@Override
					    public void run() {
					        // This runs on the Timer thread, so it only posts message 108 with the
					        // ddnsid to mLiveHandler. If the handler is gone, nothing is sent.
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
					// after scheduling.
					mRelayStopTimer.schedule(relayTimerTask,600*1000);
					// The task is registered so that isTimerTaskExist sees it and a second view on
					// the same ddnsid does not arm another timer.
					mTimerTaskManager.insertTimerTask(relayTimerTask);
                    showToast(R.string.msg_relay);
				}
            }
        }
    }

    private void stopRelayTimerTask(String ddnsid) {
        // A null or empty ddnsid leaves the timers untouched.
        if (ddnsid != null && !"".equals(ddnsid)) {
            mTimerTaskManager.removeTimerTask(ddnsid);
        }
    }

    private void stopAllRelayTimerTask() {
        mTimerTaskManager.clearTimerTask();
    }

    private void stopLivePlay(String ddnsid) {
        if (mScDevice != null) {
            for (int i =0;i<mTotalViews; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                if (playVideoData.isUsed()) {
                    EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
                    // The ddnsid comparison ignores case. Each match is stopped and emptied.
                    if (ddnsid.equalsIgnoreCase(dev.getDdnsid())) {
                        stopLivePlay(i,true);
                    }
                }
            }
        }
        setChannelPlayCount();
    }

    private void stopLivePlay(final int pos, final boolean isStopAnim) {
        if (pos == mCurrPosition && mMsgText != null) {
            mMsgText.setText("");
        }
        PlayVideoData playVideoData = mPlayVideoDataList.get(pos);
        if (playVideoData != null) {
            playVideoData.setPlaySuccessful(false);
        }
        // The remote stop only happens for a slot that is used or loading, and only while
        // mScDevice exists.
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
                // The relay timer for this ddnsid is dropped only when no other used view still
                // shows a device with the same ddnsid. The comparison ignores case.
                if (usedDDSNIDCount == 0) {
                    if (mTimerTaskManager.isTimerTaskExist(ddnsid)) {
                        mTimerTaskManager.removeTimerTask(ddnsid);
                    }
                }
            }
            playVideoData.setUsed(false);
            playVideoData.setLoading(false);
            // With isStopAnim set, the slot is emptied: channel and dvrId go to -1, played is
            // cleared and the stream type goes to -1. Without it, the slot keeps what it was
            // showing.
            if (isStopAnim) {
                playVideoData.setChannel(-1);
                dev.setUsrRight(null);
                playVideoData.setDvrId(-1);
                playVideoData.setPlayed(false);
                playVideoData.setStreamType(-1);
            }
        }

        // The same reset is repeated outside the branch, so it also applies when the slot was idle
        // or mScDevice is null.
        if (isStopAnim) {
            playVideoData.setUsed(false);
            playVideoData.setChannel(-1);
            playVideoData.setDvrId(-1);
            playVideoData.setPlayed(false);
            playVideoData.setStreamType(-1);
        }
        setChannelPlayCount();
    }

    private void stopAllLivePlay(final boolean isStopAnim) {

        stopAllLiveVideoViews(isStopAnim);
        removeLiveAnimAndView(0, mTotalViews);
    }

    private void stopAllLiveVideoViews(final boolean isStopAnim) {

        if (mMsgText != null) {
            mMsgText.setText("");
        }

        // Relay timers are all cleared even when mScDevice is null.
        stopAllRelayTimerTask();
        //stop all videos.
        int size = mPlayVideoDataList.size();
        // Recording is ended for every used slot in a first pass, before any stream is stopped in
        // the second.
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
                // A full stop also resets the fisheye ability and the display and installation
                // modes.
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
        // The play count is refreshed even when no stream could be stopped.
        setChannelPlayCount();
    }

    private void stopAppointedLiveVideoViews(final boolean isStopAnim, int exceptPos) {

        if (mMsgText != null) {
            mMsgText.setText("");
        }

        stopAllRelayTimerTask();
        //stop all videos except the given one.
        int size = mPlayVideoDataList.size();
        if (mScDevice != null) {
            for (int i = 0; i< size; i++) {
                // The slot at exceptPos keeps its stream, recording and fields untouched.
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
     * The old stream in this slot is stopped first. Optionally, the same device and channel is
     * stopped wherever else it plays. Then the slot is stamped and the start runs on a new thread.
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
        // The timestamp becomes this start's flag. getRenderView matches dvrId, channel and flag
        // together, so a callback from an earlier start of the same channel in this slot carries
        // an older flag and finds no view.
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

            // When a new start follows, the view shows the loading state instead of the stopped
            // state, and the slot stays marked loading and played.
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
                // Audio is muted only for the selected window.
                if (mCurrPosition == pos) {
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
            // The slot is marked stopped here. playVideoAfterStopPreVideo clears this again once
            // it assigns the new channel.
            playVideoData.setStop(true);
            playVideoData.setFishEyeAbility(false);
            setChannelPlayCount();
        }

    }

    /**
     * A positive addViews refreshes every window of the current page to loading. Otherwise only
     * pos is refreshed, and only if it is within allWindowCount.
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
        // The first addViews slots are counted from index 0, not from pos.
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
        if (isOnLive) {
            if (playVideoData != null) {
                int pos = getRenderView(playVideoData.getDvrId(), playVideoData.getChannel(), playVideoData.getFlag());
                // A frame is drawn only for a slot on the current page whose start has been marked
                // successful.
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

}
