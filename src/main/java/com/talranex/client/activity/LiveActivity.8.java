package com.talranex.client.activity;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.CustomStreamPopupWindow;
import com.talranex.client.customwidget.OpenGLSurfaceView;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.ApplicationAttr;
import com.talranex.client.db.DBhelper;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.mediamanager.DualTalkManager;
import com.talranex.client.network.PlayInfo;
import com.talranex.client.network.SCDevice;
import com.talranex.client.util.AppUtil;
import com.talranex.client.viewdata.PlayVideoData;
import com.talranex.client.viewdata.SnapshotInfo;
import com.talranex.client.viewpage.PageIndicator;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Live view fragment that shows pages of video windows with per-window snapshot, recording and
 * stream-type controls. A position indexes both mPlayVideoDataList and the adapter items, so it
 * must be valid for both.
 */
public class LiveActivity extends AppBaseFragment {
    /**
     * This field is static, so the PTZ tool state is shared by every instance of this fragment.
     */
    public static boolean isShowPTZTool = false;
    private LayoutInflater inflater;
    private ViewGroup container;
    private View parentView;
    private EyeHomeDevice eyeHomeDevice;
    private TextView mMsgText;
    private VideoViewerLayoutGroup mLiveViewPager;
    private SCDevice mScDevice;
    private int mTotalViews;
    private RadioButton mClearBtn;
    private RadioButton mBalancedBtn;
    private RadioButton mFluentBtn;
    private Button mCustomBtn;
    private PageIndicator mIndicator;
    private OpenGLSurfaceView mGLView;
    private DevicesManager mDevManager;
    private DragGridViewAdapter mDragGridViewAdapter;
    private DualTalkManager mDualTalkManager;
    private ProcessHandler mLiveHandler;
    CustomStreamPopupWindow popupWindow;
    private String videopath;
    private int mOldCurrPosition;
    private int mCurrPosition;
    private int mCurrPageIndex;
    private int isShowBarType;
    private int mViewPageWidthPort, mViewPageWidthLand;
    private int mInstallationMode;
    private int mDisPlayMode;
    private boolean isInstallationMode;
    private boolean isDisPlayMode;

    private boolean isOnSnapShotAll;
    private DBhelper mDBhelper;

    private int allWindowCount;

    private ArrayList<PlayVideoData> mPlayVideoDataList;

    private void showOperationBtnInWindow() {
        // mCurrPageIndex is a window index, not a page number. With 4 views and mCurrPageIndex 8,
        // this refreshes windows 8 to 11.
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
        if (playVideoData.isUsed()) {
            // Bar type 0 shows the snapshot icon, and 1 shows the record icon in its current
            // state. Any other value hides the button, and unused windows always hide it.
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
     * Returns the first window among allWindowCount whose plus button carries the given tag, or -1
     * if none does. The tag is unboxed for the comparison, so each scanned button needs an Integer
     * tag.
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
        // Only the "unmountable" and "removed" states are rejected here, so other states still
        // reach the capture. Recording requires "mounted" instead.
        if (Environment.getExternalStorageState().equals("unmountable")
                || Environment.getExternalStorageState().equals("removed")) {
            showToast(R.string.nostorage);
            return;
        }
        mDBhelper.getSqlDB();
        if (pos < 0 || pos >= mPlayVideoDataList.size()) {
            // While a page-wide capture is running, further page-wide requests are dropped without
            // a message.
            if (!isOnSnapShotAll) {
                new Thread() {

                    public void run() {

                        isOnSnapShotAll = true;
                        // Every capture of the batch sits between snapshotCapture() and
                        // releaseSnapshotCapture(). The release runs only after all snapshot calls
                        // have returned.
                        SCDevice.snapshotCapture();
                        int count = 0;
                        int num = 0;
                        int pageIndex = mCurrPageIndex;
                        int snapViews = mLiveViewPager.getmShowViews();

                        // Entries are filled from the front for used windows only. With 4 views
                        // and only windows 0 and 2 in use, info[0] and info[1] are set, while
                        // info[2] and info[3] keep gotPic false and are skipped below.
                        SnapshotInfo[] info = new SnapshotInfo[snapViews];
                        for (int n = 0; n < snapViews; n++) {
                            info[n] = new SnapshotInfo();
                        }

                        // One timestamp is taken per batch, so all pictures saved in it share the
                        // same time value.
                        String time = String.valueOf(Calendar.getInstance().getTimeInMillis());

                        int endIndex = pageIndex + snapViews;
                        for (int index = pageIndex; index < endIndex; index++) {
                            PlayVideoData playVideoData = mPlayVideoDataList.get(index);
                            if (playVideoData.isUsed() && mScDevice != null) {
                                info[num].dvrId = playVideoData.getDvrId();
                                info[num].channel = playVideoData.getChannel();
                                info[num].devName = playVideoData.getDeviceName();
                                // Page-wide file names use the window position plus one, so window
                                // index 5 gives "6". Single snapshots and recordings use the
                                // channel plus one instead.
                                info[num].imagepath = AppUtil.getMediaFileName("IMAGE", String.valueOf(index + 1));
                                info[num].gotPic = true;
                                num++;
                            }
                        }

                        for (int m = 0; m < snapViews; m++) {
                            if (!info[m].gotPic)
                                continue;
                            int ret = SCDevice.snapshot(info[m].dvrId, info[m].channel, ApplicationAttr
                                    .getSnapshotImageDir() + info[m].imagepath, 1);
                            // Only snapshots returning a positive value are saved to the database
                            // and counted.
                            if (ret > 0) {
                                mDBhelper.savePicture(info[m].devName, info[m].channel, info[m].imagepath,
                                        time);
                                count++;
                            }
                        }

                        SCDevice.releaseSnapshotCapture();

                        isOnSnapShotAll = false;
                        // Message 501 goes out once per batch, and only when at least one picture
                        // was saved.
                        if (count > 0 && mLiveHandler != null) {
                            mLiveHandler.sendEmptyMessage(501);
                        }
                    }
                }.start();
                // The calling thread is blocked for 500 ms after the worker starts. An interrupt
                // only prints the stack trace.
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
            PlayVideoData playVideoDataTemp;
            playVideoDataTemp = mPlayVideoDataList.get(pos);
            // An unused window is handled like a missing one, and nothing is captured for it.
            if (!playVideoDataTemp.isUsed()) {
                playVideoDataTemp = null;
            }
            playVideoData = playVideoDataTemp;
        } else {
            playVideoData = null;
        }

        if (playVideoData != null && mScDevice != null) {

            final PlayVideoData playVideoData2 = playVideoData;

            final int dvrId = playVideoData.getDvrId();
            final int channel = playVideoData.getChannel();

            final String imageName = AppUtil.getMediaFileName("IMAGE", String.valueOf(channel + 1));
            final String imagepath = ApplicationAttr.getSnapshotImageDir() + imageName;

            new Thread() {

                public void run() {

                    // This runs off the caller's thread. The picture is stored and 501 sent only
                    // if the device call returns a positive value.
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
     * Toggles recording for one window. Out-of-range or unused positions and a null device return
     * silently before the storage check, so only a usable window can produce the no-storage toast.
     */
    private void changeRecordState(int pos, boolean isShowMsg) {
        PlayVideoData playVideoData;
        if (mPlayVideoDataList.size() > pos && pos >= 0) {
            PlayVideoData playVideoDataTemp;
            playVideoDataTemp = mPlayVideoDataList.get(pos);
            if (!playVideoDataTemp.isUsed()) {
                playVideoDataTemp = null;
            }
            playVideoData = playVideoDataTemp;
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
            // The flag and button change before the device threads run. The database row is
            // written at once, without waiting for the outcome of liveStartRecord.
            playVideoData.setRecording(true);
            showOperationBtnInWindow(pos);
            String imageName = AppUtil.getMediaFileName("IMAGE", String.valueOf(channel + 1));
            String imagepath = ApplicationAttr.getSnapshotImageDir() + imageName;

            String videoName = AppUtil.getMediaFileName("VIDEO", String.valueOf(channel + 1));
            videopath = ApplicationAttr.getRecordVideoDir() + videoName;

            // The cover snapshot and the recording start run on separate threads, so their order
            // on the device is not fixed.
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
            // isShowMsg lets callers stop a recording without the completion toast.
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

        // All recordings started together share one timestamp.
        String time = String.valueOf(Calendar.getInstance().getTimeInMillis());

        for (int index = 0; index < mLiveViewPager.getmShowViews(); index++) {
            final int pos = index + mCurrPageIndex;
            if (mPlayVideoDataList.size() > pos && pos >= 0) {
                PlayVideoData playVideoDataTemp;
                playVideoDataTemp = mPlayVideoDataList.get(pos);
                if (playVideoDataTemp != null && !playVideoDataTemp.isUsed()) {
                    playVideoDataTemp = null;
                }
                playVideoData = playVideoDataTemp;
            } else {
                playVideoData = null;
            }
            if (playVideoData == null || mScDevice == null) {
                continue;
            }

            final int dvrId = playVideoData.getDvrId();
            final int channel = playVideoData.getChannel();

            // Windows already recording are left alone, so a repeated call does not start a second
            // recording for them.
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
        // Buttons are refreshed once for the whole page after the loop, not per window.
        showOperationBtnInWindow();

    }

    // Stops recording in every window of the current page
    private void stopALLRecordState() {
        // Stopping is refused too when storage is not mounted, which leaves every recording
        // running.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            showToast(R.string.nostorage);
            return;
        }
        PlayVideoData playVideoData;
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
            if (isExist) {
                showToast(R.string.record_done);

            }
        }
        showOperationBtnInWindow();
    }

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

        // Reads the current window's state. streamType is applied only when that window is in use;
        // otherwise all three buttons are cleared.
        PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
        if (!playVideoData.isUsed()) {
            mClearBtn.setChecked(false);
            mBalancedBtn.setChecked(false);
            mFluentBtn.setChecked(false);
            mClearBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
            mBalancedBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));
            mFluentBtn.setTextColor(getResources().getColor(R.color.live_type_btn_def));

        } else {

            // Type 2 is marked only if the device reports support for stream type 2 on this
            // channel; otherwise no button is checked.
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
                // Any type other than 0, 1 or 2 leaves all buttons unchecked.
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
        PlayVideoData playVideoData;
        if (isChangeAllChannel) {
            int size = mPlayVideoDataList.size();
            for (int i = 0; i < size; i++) {
                playVideoData = mPlayVideoDataList.get(i);
                // Only channels that are in use, playing and on a different type are switched.
                // Both the old and the current type are set to the new value.
                if (playVideoData.isUsed() && playVideoData.isPlayed()
                        && playVideoData.getStreamType() != type) {
                    mScDevice.changeStreamType(playVideoData.getDvrId(), playVideoData.getChannel(), type);
                    playVideoData.setOldStreamType(type);
                    playVideoData.setStreamType(type);

                    EyeHomeDevice eyeHomeDevice = mDevManager.getEyeHomeDeviceByDevName(playVideoData
                            .getDeviceName());
                    checkIsHaveFluentAndCustomBtn(eyeHomeDevice);
                    // In all-channel mode the buttons are repainted for each changed channel, so
                    // they end up showing the type of the last changed channel.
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

    private void setChannelMsg(int viewnum) {
        if (viewnum < 0 || viewnum > mTotalViews || mPlayVideoDataList.size() <= 0)
            return;
        PlayVideoData playVideoData = mPlayVideoDataList.get(viewnum);
        EyeHomeDevice dev = mDevManager.getEyeHomeDeviceByDvrID(playVideoData.getDvrId());
        if (dev == null) {
            // The text is only touched for the current window, and an unknown device clears it.
            if (viewnum == mCurrPosition && mMsgText != null) {
                mMsgText.setText("");
            }
            return;
        }

        String devName = dev.getDeviceName();
        if (devName != null && !devName.equals("") && viewnum == mCurrPosition) {
            if (playVideoData.isUsed()) {
                StringBuffer currPlayText = new StringBuffer();
                // The analog channel count is used only for device type 6 with a login response;
                // otherwise 0 is passed to getChannelName.
                int AnalogChNum = 0;
                if (dev.getLoginRsp() != null
                        && AppUtil.getDeviceType(dev) == 6) {

                    AnalogChNum = dev.getLoginRsp().getAnalogChNum();
                }
                currPlayText.append(devName + "-");
                currPlayText.append(AppUtil.getChannelName(this.getActivity(), playVideoData.getChannel(), dev,
                        AnalogChNum));
                // The tunnel tag is added only for P2P devices using a DDNS id. RELAY is shown
                // when the connect status equals the relay net type, and P2P for any other status.
                if (dev.getP2pType() != 0 && dev.isUseDDNSid()) {// P2P
                    int tunnelStatus = dev.getP2pConnectStatus();
                    if (tunnelStatus == PlayInfo.NetTypeP2PRelay.getValue()) {
                        currPlayText.append(" [RELAY]");// P2P Relay mode
                    } else {
                        currPlayText.append(" [P2P]");// P2P direct mode
                    }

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

    private void setSelectedVideoViewsBGColor() {
        // The previous window is painted first and the current one last. When both positions are
        // equal, the current window's colour wins.
        VideoViewerLayout oldLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(mOldCurrPosition);
        if (oldLayout != null) {
            oldLayout.setBgColor(true);
        }
        VideoViewerLayout currLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(mCurrPosition);
        if (currLayout != null) {
            currLayout.setBgColor(false);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The whole layout is inflated again for the new orientation and attached to the
        // container. initPortView or initLandView then binds the view fields to the new views.
        container.removeAllViews();
        parentView = inflater.inflate(R.layout.live, container, true);

        // Only portrait restores the channel text, the fisheye or toolbar layout and the bar-type
        // button states.
        if (isOrientationPort()) {
            initPortView();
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
            // In fisheye mode, display mode 0 clears isDisPlayMode and is handed to the handler as
            // message 191. Other modes are applied directly to the current window's GL view.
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

        // An open stream popup is closed and rebuilt against the newly inflated custom button.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            initCustomStreamLayout(mCustomBtn);
        }

        // The PTZ arrows are reset and hidden after every configuration change.
        mDragGridViewAdapter.initPTZArrowTool();
        isShowPTZTool = false;
        refreshCloudStatus();
        // An active two-way talk is reported to the handler as message 163 with arg1 set to 1.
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
}
