package com.talranex.client.activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.gc.materialdesign.views.ButtonIcon;
import com.talranex.client.R;
import com.talranex.client.customwidget.OpenGLSurfaceView;
import com.talranex.client.customwidget.RepeatingImageButton;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.ApplicationAttr;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.service.PNotificationService;
import com.talranex.client.util.AppUtil;
import com.talranex.client.viewdata.NotificationInfo;
import com.talranex.client.viewdata.PlayVideoData;
import com.talranex.client.viewpage.PageIndicator;
import java.util.ArrayList;

/**
 * Live-view fragment that shows a paged grid of video slots. Slot index = page start + position on
 * the page. Layout and slot state are kept in the "live" shared preferences.
 */
public class LiveActivity extends AppBaseFragment {

    private View parentView;
    private int mSelPosInWindows;
    private OpenGLSurfaceView mGLView;
    private int mCurrPosition;// 当前播放视频的Position
    private Bundle playVideoBundle;
    /**
     * Set by getPlayorStopVideoNum.
     */
    private int isGoingToBePlayOrStopNum;// 用来记录当前正准备停止或播放的视频数
    /*
     * oneShowViewPageIndex:在只显示一个视频的viewpage的下标 oldPage:1显示模式下开始放大的view的下标
     * oldShowViews:1显示模式下开始放大的前一个是几显模式
     */
    private int oneShowViewPageIndex;// 在只显示一个视频的viewpage的下标
    private int oldPage;// 1显示模式下开始放大的view的下标
    private int oldShowViews;// 1显示模式下开始放大的前一个是几显模式
    /**
     * Equals the current page number times the views per page.
     */
    private int mCurrPageIndex;// 当前的页Index
    private PageIndicator mIndicator;
    private int isShowBarType;// 标记那个菜单条为可见状态
    private int mViewPageWidthPort;
    // 是否是非停止状态
    private boolean isLiveToStop;
    private boolean isPush;
    private ArrayList<PlayVideoData> mPlayVideoDataList;
    private boolean isRestoreData;// 是否恢复数据
    private int oldPlayMode;// 之前的播放模式
    private int mPages;// 总展示页数
    private boolean isFishEyeMode;// 是否是鱼眼模式
    private boolean isCruise;// 鱼眼模式中是否是巡航模式，true巡航，反之
    private int mTotalViews; // 视频暂用控件总数
    private VideoViewerLayoutGroup mLiveViewPager;
    private DevicesManager mDevManager;
    View.OnClickListener toolBarBtnonClickListener;

    private ProcessHandler mLiveHandler;

    private PTZCloudListener ptzCloudListener;
    private boolean isPTZDialogInit;

    // 云台相关
    private RepeatingImageButton mCloudArrowUpBtn, mCloudArrowDownBtn, mCloudArrowLeftBtn, mCloudArrowRightBtn;
    private ButtonIcon mCloudSetBtn, mCloudSpeedBtn, mGoBackCloudBtn;
    private RepeatingImageButton mCloudScaleFocusNearBtn, mCloudScaleFocusFarBtn, mCloudFocusNearBnt, mCloudFocusFarBtn;
    private RepeatingImageButton mCloudApertureOnBtn, mCloudApertureOffBtn;

    /**
     * Sets the count of slots about to start or stop. A single play always counts 1. Starting
     * counts current-page slots that are played but not in use, skipping indices outside the list.
     * Stopping counts played, in-use slots from index showViews to the end. Null arguments throw
     * on unboxing.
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
     * Returns true as soon as any slot is played but not in use. Returns false on an empty list.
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
     * Returns true if any slot is in use. Returns false on an empty list.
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
     * Returns true if any in-use slot is not recording. Returns false on an empty list.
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
     * Returns true if any slot is played. Returns false on an empty list.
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

    private boolean checkCurrPageVideoViewIsPause() {
        int size = mPlayVideoDataList.size();
        int currSize = mCurrPageIndex + mLiveViewPager.getmShowViews();
        // This is checked only when the list covers the whole current page; otherwise the method
        // returns false. For example, page start 4 with 4 views needs at least 8 slots.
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

    private void initCloudButton() {

        // The back button exists only in landscape.
        if (isOrientationLand()) {
            mGoBackCloudBtn = (ButtonIcon) parentView.findViewById(R.id.goback_liveplaycloud);
            mGoBackCloudBtn.setOnClickListener(toolBarBtnonClickListener);
        }

        // 云台控制相关控件
        mCloudSetBtn = (ButtonIcon) parentView.findViewById(R.id.cloudset_btn);
        mCloudArrowUpBtn = (RepeatingImageButton) parentView.findViewById(R.id.cloud_arrow_up_btn);
        // The arrow buttons may be absent from the layout and are null-checked. The zoom, focus
        // and aperture buttons below are not, so their ids must exist in every layout that reaches
        // this.
        if (mCloudArrowUpBtn != null) {
            // Each button takes the listener held now. Assigning ptzCloudListener later does not
            // reach buttons already set up.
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

        // The PTZ dialog is built once per fragment instance, and only while attached to an
        // activity.
        if(!isPTZDialogInit && getActivity() != null) {
            isPTZDialogInit = true;
            initPTZDialog();
        }
    }

    public void getOneChannel() {
        isLiveToStop = false;
        // Request code 2 asks for one channel, with the active list. getAllChannel uses 4 and
        // sends none.
        int requestCode = 2;
        Intent intent = new Intent(getActivity(), ChannelSetActivity.class);
        Bundle fetch = new Bundle();
        fetch.putInt("fetchDevice", 1);
        fetch.putInt("requestCode", requestCode);
        // The picker receives the slots now playing, in the getAllStopInfo format, so it can show
        // which channels are active.
        String data = getAllStopInfo();
        fetch.putString("dataList", data);
        intent.putExtras(fetch);
        startActivityForResult(intent, requestCode);
    }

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

    private void saveLiveStatus() {
        // Nothing is saved unless some slot is in use and the serialized list is non-empty.
        if (checkAllVideoViewIsUsed()) {
            String data = getAllPlayedInfo();
            if (!data.equalsIgnoreCase("")) {
                // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously before this
                // returns.
                SharedPreferences saveLiveContent = getActivity().getSharedPreferences("live", 0);
                SharedPreferences.Editor editor = saveLiveContent.edit();

                editor.putString("datalist", data);
                editor.putInt("currPosition", mCurrPosition);
                editor.putInt("showViews", mLiveViewPager.getmShowViews());
                editor.putBoolean("isScaledToFull", mLiveViewPager.isScaledToFull());
                editor.putInt("focusView", mSelPosInWindows);
                editor.putInt("playViewCount", mLiveViewPager.getmScreenCount());
                editor.putInt("oldShowViews", mLiveViewPager.getmOldShowViews());
                editor.putInt("currPage", mLiveViewPager.getCurrentItem());
                editor.putInt("oldPlayMode", oldPlayMode);
                editor.putInt("oneShowViewPageIndex", oneShowViewPageIndex);
                editor.putInt("mNormalViewPage", mLiveViewPager.getmNormalViewPage());
                // mCurrPosition must be a valid slot index here, or get() throws.
                editor.putInt("playtype", mPlayVideoDataList.get(mCurrPosition).getStreamType());
                editor.putInt("isShowBarType", isShowBarType);
                editor.putBoolean("isFishEyeMode", isFishEyeMode);
                editor.putBoolean("isCruise", isCruise);
                editor.commit();
            }
        }
    }

    private String getAllPlayedInfo() {
        int size = mPlayVideoDataList.size();
        StringBuffer data = new StringBuffer();
        for (int i = 0; i < size; i++) {
            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
            // Format per slot:
            // channel:device:played:used:offline:displayMode:installMode:index:streamType; and
            // restoreLiveStatus reads the fields by these positions.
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

    private String getAllStopInfo() {
        int size = mPlayVideoDataList.size();
        StringBuffer data = new StringBuffer();
        for (int i = 0; i < size; i++) {
            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
            // Only slots that are in use, played and not stopped are listed. The stop field
            // written here is therefore always false. Format per slot: channel:device:stop:index;
            if (playVideoData.isUsed() && !playVideoData.isStop() && playVideoData.isPlayed() == true) {
                data.append(playVideoData.getChannel() + ":");
                data.append(playVideoData.getDeviceName() + ":");
                data.append(playVideoData.isStop() + ":");
                data.append(i + ";");
            }
        }
        return data.toString().trim();
    }

    private void restoreLiveStatus() {
        if (getActivity() == null) {
            return;
        }
        SharedPreferences restoreLiveContent = getActivity().getSharedPreferences("live", 0);
        SharedPreferences.Editor editor = restoreLiveContent.edit();
        String data = restoreLiveContent.getString("datalist", "").trim();
        try {
            if (!"".equals(data)) {
                isRestoreData = true;
                String[] dataArray = data.split(";");
                if (dataArray != null && dataArray.length > 0) {
                    mCurrPosition = restoreLiveContent.getInt("currPosition", 0);
                    mSelPosInWindows = restoreLiveContent.getInt("focusView", 0);
                    mLiveViewPager.setmShowViews(restoreLiveContent.getInt("showViews", 4));
                    // Four views is treated as the default layout, so no switch message is sent
                    // for it. In one-view mode, arg1 carries the layout that was showing before it
                    // was enlarged.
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
                    // "pages" falls back to 8 when absent.
                    mPages = restoreLiveContent.getInt("pages", 8);
                    oldPlayMode = restoreLiveContent.getInt("oldPlayMode", 4);
                    mLiveViewPager.setmScreenCount(restoreLiveContent.getInt("playViewCount", 0));
                    mLiveViewPager.setScaledToFull(restoreLiveContent.getBoolean("isScaledToFull", false));
                    mLiveViewPager.setmOldShowViews(restoreLiveContent.getInt("oldShowViews", 0));
                    mLiveViewPager.setmNormalViewPage(restoreLiveContent.getInt("mNormalViewPage", 0));
                    mTotalViews = mLiveViewPager.getChildCount();
                    oldShowViews = mLiveViewPager.getmShowViews();

                    oneShowViewPageIndex = restoreLiveContent.getInt("oneShowViewPageIndex", -1);
                    isShowBarType = restoreLiveContent.getInt("isShowBarType", -1);
                    // Restore writes the shared ApplicationAttr flag, not the isFishEyeMode field
                    // that saveLiveStatus reads.
                    ApplicationAttr.isFishEyeMode = restoreLiveContent.getBoolean("isFishEyeMode", false);
                    isCruise = restoreLiveContent.getBoolean("isCruise", false);

                    oldPage = restoreLiveContent.getInt("currPage", 0);
                    mLiveViewPager.setCurrentItem(oldPage, mViewPageWidthPort);
                    // The page's first slot index is page times views per page, e.g. page 2 with 4
                    // views gives 8.
                    mCurrPageIndex = mLiveViewPager.getCurrentItem() * mLiveViewPager.getmShowViews();
                    mLiveViewPager.requestLayout();
                    mIndicator.notifyDataSetChanged();
                    int size = dataArray.length;
                    // Restoring needs at least as many slots as saved entries, and a device
                    // manager. Otherwise only the layout values above are applied.
                    if (mPlayVideoDataList != null &&
                            mPlayVideoDataList.size() >= size && mDevManager != null) {
                        for (int i = 0; i < size; i++) {
                            String[] dataValues = dataArray[i].split(":");
                            // Each entry is written back to the slot at its saved index (field 7),
                            // not to the slot matching its place in the string. Fields must be
                            // read in the order getAllPlayedInfo writes them, and a short or
                            // non-numeric field throws into the catch below.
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
                            playVideoData.setStop(false);
                        }
                        getPlayorStopVideoNum(false, false);
                        // This runs after getPlayorStopVideoNum, so the count reflects the
                        // restored flags before any playback starts. The loop walks list slots
                        // 0..size-1, not the saved entries.
                        for (int i = 0; i < size; i++) {
                            PlayVideoData playVideoData = mPlayVideoDataList.get(i);
                            if (playVideoData.isUsedBeforeSaveStatus() || playVideoData.isChannelOffline()) {
                                playVideo(playVideoData.getDeviceName(), playVideoData.getChannel(),
                                        playVideoData.getPosition(), playVideoData.getStreamType(), true);
                            }
                            // Fish-eye mode is checked after playVideo for the same slot, so
                            // isUsed() sees the playback just requested. Keep this order.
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
            // Any parse or index error drops the whole snapshot. Slots already written in the loop
            // keep their new values.
            editor.clear();
            editor.commit();
        }
        // Saved state is cleared after every restore attempt, whether it worked, failed or found
        // nothing, so a snapshot is restored at most once.
        editor.clear();
        editor.commit();
    }

    private void cleanSharedPreferences() {
        SharedPreferences restoreLiveContent = getActivity().getSharedPreferences("live", 0);
        SharedPreferences.Editor editor = restoreLiveContent.edit();
        editor.clear();
        editor.commit();
    }

    private void playVideo(String deviceName, int channel, int position, int streamType, boolean fromRestoreData) {
        // Positions outside the slot list are ignored.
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
        // Playback goes through the same result path (3, 2) as a channel picked in
        // ChannelSetActivity, so restore and push share one start path.
        onActivityResult(3, 2, intent);
    }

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
            // With no channel given, only the device name is handed on, through result codes 4/4.
            if (channel == null || channel.equals("")) {
                Intent it = new Intent();
                Bundle data = new Bundle();
                deviceName = playVideoBundle.getString("devicename");
                data.putString("devicename", deviceName);
                it.putExtras(data);
                onActivityResult(4, 4, it);
            } else {
                if (pushType == 1) {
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
                    int count = AppUtil.getShowViews(size);
                    // The layout changes only when at least one channel is selected. The j % count
                    // below is reached only after a selected byte is found, so size is above zero
                    // there.
                    if (size > 0) {
                        selectedModeAndRefreshViews(count, false);
                    }
                    int j = 0;
                    for (int i = 0; i < len; i++) {
                        // The index (bytesNum * 32) - i - 1 stays in range only while len equals
                        // bytesNum * 32. The scan walks from the last byte backwards, and i is
                        // used as the channel number.
                        if (channels[(bytesNum * 32) - i - 1] == (byte) 49) {
                            // The first count selected channels start playing in views 0..count-1.
                            // Later ones are only stored in slot j, with position j % count. For
                            // example, with count 4, the sixth selected channel (j = 5) gets
                            // position 1.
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
                    // Any other push type carries a single channel number, which goes to view 0. A
                    // non-numeric value throws here.
                    data.putInt("channel", Integer.parseInt(channel));
                    data.putInt("view", 0);
                    it.putExtras(data);
                    onActivityResult(3, 2, it);
                }
            }
            // Every notification with the same device and channel is cancelled, using the device
            // name as tag and the alarm index as id. The channel check also matches when both
            // sides are null.
            if (index != -1) {
                for (NotificationInfo notificationInfo : PNotificationService.mNotificationInfoList) {
                    if (notificationInfo.deviceName.equals(deviceName)) {
                        if (notificationInfo.channel == null ? channel == null
                                : notificationInfo.channel.equals(channel)) {
                            ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(
                                    deviceName, notificationInfo.alarmIndex);
                        }
                    }
                }
            }
        }
        // The bundle is consumed once here. The early return on a negative push type leaves it in
        // place.
        playVideoBundle = null;
    }

}
