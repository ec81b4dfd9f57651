package com.talranex.client.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonIcon;
import com.gc.materialdesign.views.ButtonIconText;
import com.gc.materialdesign.views.DualTalkButtonFloatText;
import com.gc.materialdesign.views.Slider;
import com.talranex.client.R;
import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.customwidget.CustomNumberPicker;
import com.talranex.client.customwidget.ResideMenu;
import com.talranex.client.customwidget.VideoViewer;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.mediamanager.DualTalkManager;
import com.talranex.client.network.PTZController;
import com.talranex.client.network.PlayInfo;
import com.talranex.client.network.SCDevice;
import com.talranex.client.util.AppUtil;
import com.talranex.client.viewdata.DvrInfo;
import com.talranex.client.viewdata.PlayVideoData;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Live-view fragment that plays video in a paged grid of windows and drives PTZ presets, PTZ
 * movement, the PTZ speed dialog and two-way talk for the selected window's channel.
 */
public class LiveActivity extends AppBaseFragment {

    private ResideMenu resideMenu;
    private VideoViewerLayoutGroup mLiveViewPager;
    private DragGridViewAdapter mDragGridViewAdapter;
    private DualTalkManager mDualTalkManager;
    private ProcessHandler mLiveHandler;
    private ArrayList<PlayVideoData> mPlayVideoDataList;
    private Bundle playVideoBundle;
    private int mSelPosInWindows;
    private int mCurrPosition = 0;
    private int mCurrPageIndex = 0;
    private boolean isOnLive = false, isPush = false, isFullScreen = false;
    private boolean isLiveToStop;
    private int isGoingToBePlayOrStopNum = 0;
    private Timer mRelayStopTimer;
    private DevicesManager mDevManager;

    private int mChannelCount;

    private ButtonIcon mCloudSetBtn;
    private ButtonIcon mCloudSpeedBtn;
    private ButtonIcon mLiveDualTalkBtn;

    private Dialog ptzspeexDialog;
    private TextView ptzSpTextView;
    private Slider ptzspeexBar;
    private int ptzSpeed;
    private PTZController ptzController;
    private SCDevice mScDevice;
    private CustomNumberPicker numberPicker0, numberPicker1, numberPicker2;

    /**
     * Builds a new preset dialog on every call. Delete, call and set send preset operation 3, 2
     * and 1 for the same point, checked against channel right 3. A value of -1 for
     * mSelPosInWindows means no window is selected, so nothing is shown.
     */
    public void PTZsetDialog(){
        if (mSelPosInWindows == -1) {
            return;
        }
        Dialog ptzsetDialog = new Dialog(getActivity(), R.style.dialog_style);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View ptzsetDialogView = inflater.inflate(R.layout.live_ptzset_dialog, null);
        // These listeners swap the toolbar icon between its pressed and normal image while the
        // dialog is on screen.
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
                // The preset number is the three picker values joined as decimal text, so pickers
                // 0, 1 and 2 give "012", which parses to 12.
                String pointStr = String.valueOf(numberPicker0.getValue())
                        +String.valueOf(numberPicker1.getValue())
                        +String.valueOf(numberPicker2.getValue());
                // When the check fails, the handler returns without sending anything, and the
                // dialog stays open.
                if(pointStr.length() == 0||!AppUtil.checkStrIsNum(pointStr)){
                    return;
                }
                int point = Integer.parseInt(pointStr);
                // The command goes to the window at mCurrPosition. An unused slot sends nothing
                // but still closes the dialog, while a failed right check keeps it open.
                PlayVideoData playVideoData = mPlayVideoDataList.get(mCurrPosition);
                if(playVideoData.isUsed()){
                    // This assumes a used slot's device is registered. Unlike the direction
                    // methods, the rights are checked here without a null test.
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
     * initPTZDialog must have run first, because ptzspeexDialog is only created there. The
     * isShowing test stops a second show of the same dialog.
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
     * The controller and speed dialog are created once and reused, so the starting ptzSpeed is
     * only read on the first call. After that, the slider listener is what keeps ptzSpeed current.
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
                public void onValueChanged(int arg0) {
                    // ptzSpeed is read by every dir_* call, so a slider move takes effect on the
                    // next movement command.
                    ptzSpeed = arg0;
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
     * The direction methods share one pattern. If the device has no rights object, the right-3
     * check is skipped and the command is sent. If ptzController has not been created yet, the
     * command is dropped. The flag is passed through to the controller unchanged.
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
        // The timer is cancelled first so none of its pending tasks runs after the views and the
        // data list below are cleared.
        if(mRelayStopTimer != null)
            mRelayStopTimer.cancel();
        isOnLive = false;
        isLiveToStop=false;
        mLiveHandler = null;
        resideMenu = null;
        mLiveViewPager.removeAllViews();
        mPlayVideoDataList.clear();
        super.onDestroy();
    }

    /**
     * In grid mode, only the call that finds the pending play/stop counter at 1 sends requests.
     * Every other call lowers the counter by one and returns. In full screen, only the current
     * window's channel is reported.
     */
    private void refreshVideoActive(){
        int liveIndex = mCurrPosition;
        int channelMask = 0;
        if(!isFullScreen){
            if(isGoingToBePlayOrStopNum != 1){
                isGoingToBePlayOrStopNum -= 1;
                return;
            }
            ArrayList<DvrInfo> usedDevInfoList = getUsedorPlayedDevInfo();
            for(DvrInfo dvrInfo : usedDevInfoList){
                int dvrID = dvrInfo.getDvrID();
                // A negative id marks a device without a valid id, so it gets no request.
                if(dvrID < 0)
                    continue;
                // Each device gets its own mask built from the channels visible for it. For
                // example, channels 0 and 3 give 0b1001 = 9.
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
     * Collects the windows of the current page, from mCurrPageIndex up to the number of shown
     * views, grouped per device. The list must hold at least mCurrPageIndex plus getmShowViews()
     * entries.
     */
    private ArrayList<DvrInfo> getUsedorPlayedDevInfo(){
        ArrayList<DvrInfo> usedDevInfoList = new ArrayList<DvrInfo>();
        DvrInfo dvrInfo;
        for(int i = 0;i < mLiveViewPager.getmShowViews();i++) {
            int index = i + mCurrPageIndex;
            PlayVideoData playVideoData = mPlayVideoDataList.get(index);
            // A window counts when it is used, or when it has played and is not stopped. Anything
            // else is skipped.
            if(!playVideoData.isUsed() && !(playVideoData.isPlayed() && !playVideoData.isStop()))
                continue;
            // Windows are grouped by device name, not by id. Two windows on one device therefore
            // add both channels to a single entry.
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
     * Linear search by device name that returns the first matching index, or -1 when absent. The
     * window's device name must not be null.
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
     * Missing keys fall back to false for "push" and 0 for "count".
     */
    public void setPlayVideoBundle(Bundle playVideoBundle){
        this.playVideoBundle = playVideoBundle;
        this.isPush = playVideoBundle.getBoolean("push",false);
        this.mChannelCount = playVideoBundle.getInt("count", 0);
    }

    /**
     * A flag of 0 shows the idle talk icon, and any other value shows the active one.
     */
    private void setDualTalkBtnImage(int flag){
        if(flag == 0){
            mLiveDualTalkBtn.getIcon().setImageResource(R.drawable.live_dual_talker);
        }else{
            mLiveDualTalkBtn.getIcon().setImageResource(R.drawable.live_dual_talk_on);
        }
    }

    /**
     * Only windows on the current page are updated. Windows on other pages keep their last
     * visibility.
     */
    private void showDualTalkBtnInWindow(){
        for(int i = 0; i < mLiveViewPager.getmShowViews();i++){
            int pos = i + mCurrPageIndex;
            showDualTalkBtnInWindow(pos);
        }
    }
    private void showDualTalkBtnInWindow(int pos){
        VideoViewerLayout videoViewLayout = (VideoViewerLayout) mDragGridViewAdapter.getItem(pos);
        DualTalkButtonFloatText mDualTalkBtn = videoViewLayout.getmDualTalkBtn();
        PlayVideoData playVideoData = mPlayVideoDataList.get(pos);
        // The per-window talk button is shown only for a used window while two-way talk is active.
        if (!playVideoData.isUsed() || !mDualTalkManager.isDuakTalking()) {
            mDualTalkBtn.setVisibility(View.GONE);
        }else{
            mDualTalkBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing happens for an unknown device, a channel of -1, or a channel with no render window.
     * Otherwise the bar text is "device-channel", a status notice for some states, and a trailing
     * space.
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
        // The analog channel count stays 0 unless a login response exists and the device type is
        // 6. The channel name is built from that count.
        if (dev.getLoginRsp() != null)
        {
            if(AppUtil.getDeviceType(dev) == 6){
                AnalogChNum = dev.getLoginRsp().getAnalogChNum();
            }
        }
        currPlayText.append(dev.getDeviceName() + "-");
        currPlayText.append(AppUtil.getChannelName(getActivity(),playVideoData.getChannel(), dev, AnalogChNum));
        // Only the over-max-user state adds text. The connecting and stream-opening states leave
        // just the name and channel.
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

}
