package com.talranex.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.CustomCountDownTimer;
import com.talranex.client.customwidget.VideoViewer;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.network.PlayInfo;
import com.talranex.client.network.SCDevice;
import com.talranex.client.util.TimerTaskManager;
import com.talranex.client.viewdata.MenuData;
import com.talranex.client.viewdata.PlayVideoData;
import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends AppBaseFragment {

    private View parentView;
    /**
     * Upper bound of the DDNS sharing scan when a window stops.
     */
    private int mTotalViews;
    private int mCurrPosition;
    /**
     * Used as the index of the first window on the current page, not as a page number.
     */
    private int mCurrPageIndex;
	private DevicesManager mDevManager;
	private DragGridViewAdapter mDragGridViewAdapter;
	private ArrayList<PlayVideoData> mPlayVideoDataList;
	private int allWindowCount;
	private SCDevice mScDevice;
	private TextView mMsgText;    //滑动视频窗口时状态显示

    private ProcessHandler mLiveHandler;
    private TimerTaskManager mTimerTaskManager;

	//FishEyes
	private LinearLayout mFishEyesModeLayout;
	private LinearLayout mDisPlayModeLayout;
	private LinearLayout mInstallationModeLayout;
	private LinearLayout mCeilModelayout;
	private LinearLayout mDesktopModeLayout;
	private LinearLayout mWallModeLayout;
	private LinearLayout mTiltModeLayout;

	/**
	 * Parallel to mFishEyeDisPlayModeBtnList, one entry per display-mode button in the same order.
	 */
	private List<MenuData> mFishEyeDisPlayModeList;
	private List<ButtonIcon> mFishEyeDisPlayModeBtnList;

	/**
	 * Parallel to mFishEyeInstallationBtnList, one entry per installation button in the same
	 * order.
	 */
	private List<MenuData> mFishEyeInstallationList;
	private List<ButtonIcon> mFishEyeInstallationBtnList;

    private VideoViewerLayoutGroup mLiveViewPager;



    private ButtonIcon mInstallationModeBtn;
    private ButtonIcon mDisplayModeBtn;
    private ButtonIcon mCruiseBtn;
    private ButtonIcon mCeilBtn;
    private ButtonIcon mDesktopBtn;
    private ButtonIcon mWallBtn;
    private ButtonIcon mTiltBtn;

    //Ceil
    private ButtonIcon mCeilUpDownBtn;
    private ButtonIcon mCeilCylinderBtn;
    private ButtonIcon mCeilTowDivideBtn;
    private ButtonIcon mCeilFourDivideBtn;
    //Desktop
    private ButtonIcon mDesktopUpdownBtn;
    private ButtonIcon mDesktopCylinderBtn;
    private ButtonIcon mDesktopTowDivideBtn;
    private ButtonIcon mDesktopFourDivideBtn;
    //Wall
    private ButtonIcon mWallUpDownBtn;
    private ButtonIcon mWallUnfoldBtn;
    private ButtonIcon mWallFourDivideBtn;
    //Tilt
    private ButtonIcon mTiltUpDownBtn;
    private ButtonIcon mTiltUnfoldBtn;
    private ButtonIcon mTiltFourDivideBtn;

    /**
     * These listeners must be set before the init methods run, since the buttons receive whatever
     * the fields hold at that time.
     */
    View.OnClickListener fishEyesModeOnClickListener;
    View.OnClickListener displaymodeClickListener;
    View.OnClickListener installationModeClickListener;


    /**
     * viewNum must be a valid index into mPlayVideoDataList. Playback restarts with the window's
     * stored device name, channel and stream type.
     */
    private void refreshRelayModeVideo(int viewNum) {
        PlayVideoData playVideoData = mPlayVideoDataList.get(viewNum);
        int pos = viewNum;
        if (pos >= 0) {
            playVideo(playVideoData.getDeviceName(), playVideoData.getChannel(), pos, playVideoData.getStreamType(), false);
        }
    }

    /**
     * Adapter item i is assumed to be the view for mPlayVideoDataList entry i. Every window's
     * countdown is cancelled, whatever its state.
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
     * Every window goes back to the empty state: refresh button hidden, plus button shown.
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

    private boolean checkCurrPageVideoViewIsRelayModeStop() {
        int size = mPlayVideoDataList.size();
        // mCurrPageIndex is used as the first window index of the page. With mCurrPageIndex 4 and
        // 4 shown views, windows 4 to 7 are checked and the list must hold at least 8 entries.
        // Otherwise the method returns false.
        int currSize = mCurrPageIndex + mLiveViewPager.getmShowViews();
        if (size > 0 && size >= currSize) {
            for (int i = mCurrPageIndex; i < currSize; i++) {
                PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                // True only when a window on the page is both in relay mode and stopped in relay
                // mode.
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
        // Only login type 1 connected over the P2P relay network type gets a countdown. Every
        // other connection cancels it and marks it finished.
        if (dev.getLoginType() == 1 && dev.getP2pConnectStatus() == PlayInfo.NetTypeP2PRelay.getValue()) {
            playVideoData.setRelayModeStop(false);
            playVideoData.setRelayMode(true);
            playVideoData.setStop(false);
            countDownTimer.setmHandler(mLiveHandler);
            countDownTimer.setPosition(viewnum);
            countDownTimer.setDevice(dev);
            countDownTimer.setPlayVideoData(playVideoData);
            countDownTimer.setChannelMsg(channelMsg);
            // Starts the countdown only if it is finished or was cancelled. A running countdown is
            // not restarted, but it is re-pointed at this window, device and data by the setters
            // above.
            if (countDownTimer.isFinish() || countDownTimer.ismCancelled()) {
                countDownTimer.start();
            }
        } else {
            countDownTimer.cancel();
            countDownTimer.setFinish(true);
            videoViewer.getmCountTimer().setText(channelMsg);
        }
    }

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

        // A relay-mode stop only tears down this window's animation and view and leaves the relay
        // flags as they are. A normal stop marks the window as out of relay mode and stopped.
        if (isRelayMode) {
            removeLiveAnimAndView(stopView, 0, isRelayMode);
        } else {
            playVideoData.setRelayMode(false);
            playVideoData.setRelayModeStop(true);
        }

        // The stop command is sent only when the window was occupied or still loading and a device
        // connection object exists. Otherwise only the local state below is changed.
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
                // Scans the first mTotalViews windows, so mPlayVideoDataList must hold at least
                // that many entries. The stopped window is skipped by index, not by its flags,
                // which are cleared only afterwards.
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
                // The timer task keyed by this DDNS id is removed only when no other used window
                // plays a device with the same id, compared ignoring case, so a shared device
                // keeps its task while any window still needs it.
                if (usedDDSNIDCount == 0) {
                    if (mTimerTaskManager.isTimerTaskExist(ddnsid)) {
                        mTimerTaskManager.removeTimerTask(ddnsid);
                    }
                }
            }
            playVideoData.setUsed(false);//取消占用
            playVideoData.setLoading(false);
            // Runs only when the window was occupied, because the device whose user right is
            // cleared is looked up only in this branch.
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
        // Resets the window binding even when the window was never occupied, so closing always
        // leaves channel, DVR id and stream type at -1.
        if (isClose) {
            playVideoData.setUsed(false);
            playVideoData.setChannel(-1);
            playVideoData.setDvrId(-1);
            playVideoData.setPlayed(false);
            playVideoData.setStreamType(-1);
            playVideoData.setRelayMode(false);
            playVideoData.setRelayModeStop(true);
        }
        // Recounted after the flags above change, so the pager's screen count excludes the window
        // just stopped.
        setChannelPlayCount();//统计已播放的视频窗口数
    }

    /**
     * With count above zero, the first count windows (indices 0 to count - 1) are cleared and view
     * is ignored. With count zero or less, only window view is cleared.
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
     * Returns the index of the window whose refresh button tag equals tag, or -1 when none of the
     * first allWindowCount windows match. Every scanned refresh button must carry an Integer tag.
     */
    public int getRefreshBtnPos(int tag) {
        int i = 0;
        for (; i < allWindowCount; i++) {
            VideoViewerLayout videoViewLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(i);
            if (((Integer) videoViewLayout.getVideoViewer().getmLiveRefreshBtn().getTag()).intValue() == tag) {
                return i;
            }
        }
        i = -1;
        return i;
    }

    private void stopViewPagerScorll(boolean isScroll) {}

    /**
     * Counts windows whose data is marked played and passes the total to the pager as its screen
     * count.
     */
    private void setChannelPlayCount() {
        int count = 0;
        for (int i = 0; i < mPlayVideoDataList.size(); i++) {
            PlayVideoData playVideoData1 = mPlayVideoDataList.get(i);
            if (playVideoData1.isPlayed()) {
                count++;
            }
        }
        mLiveViewPager.setmScreenCount(count);
    }

    /**
     * Applies stream type type to every window that has video and has already played. Stopped or
     * unplayed windows keep their current stream.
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
                    // Each played, non-stopped window is sent through onActivityResult with
                    // request code 3, result code 2 and these extras. The keys must match what
                    // that handler reads.
                    onActivityResult(3, 2, intent);
                    // Recorded per window after the switch request, so the new type becomes the
                    // window's old stream type.
                    playVideoData.setOldStreamType(type);
                }

            }
        }

    }


    /**
     * The listener field is read at call time, so fishEyesModeOnClickListener must be assigned
     * before this runs, or these buttons get a null listener.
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

    private void initFishEyeViews() {

        // Cleared first so that calling this again does not append duplicate menu entries and
        // buttons.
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
        // Each display-mode MenuData is appended together with its button, so index i of
        // mFishEyeDisPlayModeList matches index i of mFishEyeDisPlayModeBtnList. MenuData holds
        // the view id, the normal drawable and the "_on" drawable.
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

        // The cruise button is looked up and bound again here with the same listener as in the
        // toolbar setup.
        mCruiseBtn = (ButtonIcon) parentView.findViewById(R.id.cruisebtn);
        mCruiseBtn.setOnClickListener(fishEyesModeOnClickListener);


        //------------------------- InstallationLayout -------------------------
        mCeilBtn = (ButtonIcon) parentView.findViewById(R.id.fisheyes_ceil);
        mCeilBtn.setOnClickListener(installationModeClickListener);
        // Installation entries follow the same pairing rule: index i of mFishEyeInstallationList
        // matches index i of mFishEyeInstallationBtnList.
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


}
