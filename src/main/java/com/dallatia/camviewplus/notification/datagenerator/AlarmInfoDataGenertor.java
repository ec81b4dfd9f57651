/*
 * Converts one face-alarm push payload into an AlarmInfoModel for the notification list. The
 * constructor fills a table of localized labels for alarm types, and each conversion reads it. A
 * conversion resolves the payload's push ID to a device in the shared repository and rejects
 * payloads it cannot show. It then copies the face and group fields, the device and channel names,
 * the type label, and the alarm time as milliseconds and as reformatted text.
 */
package com.dallatia.camviewplus.notification.datagenerator;

import android.content.Context;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.alarmmodel.FaceAlarmInfo;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.gsonbean.vvpush.FaceAlarmBean;
import com.dallatia.camviewplus.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * 处理报警信息
 *
 */
public class AlarmInfoDataGenertor {
    private final Context mContext;
    private DeviceRepostiory mDeviceRepostiory = DeviceRepostiory.INSTANCE ;
    /**
     * Parses the time text as it arrives in the payload: time of day, a dash, then month/day/year;
     * both formats take the default locale when the instance is built.
     */
    private SimpleDateFormat HHmmss_MMddyyyy_DataFormat = new SimpleDateFormat("HH:mm:ss - MM/dd/yyyy", Locale.getDefault());
    /**
     * Renders the parsed instant date-first for display, so the payload's time-first text comes
     * out with the year leading.
     */
    private SimpleDateFormat yyMMdd_HHmmss_DataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 建立报警类型对照表
     */
    private HashMap<RSDefine.RSAlarmType, String> mAlarmTypeMap;


    public AlarmInfoDataGenertor(Context mContext) {
        this.mContext = mContext;
        initData() ;
    }




    /**
     * 初始化报警类型对照表
     */
    private void initData() {
        // Nine alarm types get labels; a payload type outside these has no entry in the table.
        mAlarmTypeMap = new HashMap<>();
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_IO_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_IO));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_MOTION_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_MOTION));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_VIDEOLOSS_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_VIDEO_LOSS));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_DEVSTATUS_REPORT_E, mContext.getString(R.string.NOTIFICATIONS_SERVICE_ALARM_NAME_DEV_STATUS));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_HDDSTATUS_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_SERVICE_ALARM_NAME_HDD));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_INTELLECT_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_INTELLECT));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_ALARM_TYPE_PIR_E, mContext.getString(R.string.NOTIFICATIONS_SERVICE_ALARM_NAME_PIR));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_LOWBATTERY_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_LOWPOWER));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_FACE_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_FACE));
    }

    /**
     * 处理人脸类型报警信息
     *
     */
    public AlarmInfoModel getAlarmInfoModelByFaceAlarm(FaceAlarmBean headBean, int pushType){
        // Every rejected payload yields null rather than a partly filled model: a missing bean, an
        // unknown push ID, or push switched off for the device.
        if (headBean == null) return null;
        // The ID is trimmed only for the repository lookup; the untrimmed value is what is stored
        // on the model below.
        String pushID = headBean.getPushID().trim();
        RSDevice mDevice = mDeviceRepostiory.getDeviceByPushID(pushID);
        if (mDevice==null) return null;
        // Only a push flag of exactly 1 lets the alarm through.
        if (mDevice.getModel().getPushOn() != 1) return null;



        StringBuilder mChannelNamebuilder = new StringBuilder();
        StringBuilder mTemp = new StringBuilder();
        String alarmType = headBean.getAlarmType();
        // The alarm type arrives as decimal text, and Integer.valueOf throws NumberFormatException
        // if it is not a number; the parsed int goes to RSAlarmType.valueOf, and the result keys
        // the label table.
        String alarmTypeContent = mTemp.append(mAlarmTypeMap.get(RSDefine.RSAlarmType.valueOf(Integer.valueOf(alarmType)))).toString().trim();
        String alarmTime = headBean.getAlarmTime();
        long parseMills = TimeUtil.string2Millis(alarmTime, HHmmss_MMddyyyy_DataFormat);
        String alarmTimeFormat = TimeUtil.millis2String(parseMills, yyMMdd_HHmmss_DataFormat);
        String channelId = headBean.getChannelID();
        Integer channelIndexInteger = Integer.valueOf(channelId);
        // The channel ID text is the number passed to getChannelByNo; with no channel or channel
        // model found, the builder stays empty and the model gets an empty channel name.
        if (mDevice.getChannelByNo(channelIndexInteger)!=null&&mDevice.getChannelByNo(channelIndexInteger).getModel()!=null)
            mChannelNamebuilder.append(mDevice.getChannelByNo(channelIndexInteger).getModel().getChannelName());

        String groupId = headBean.getGroupId();
        String groupName = headBean.getGroupName();
        String faceId = headBean.getFaceId();
        String faceName = headBean.getFaceName();

        FaceAlarmInfo faceAlarmInfo = new FaceAlarmInfo();
        faceAlarmInfo.setGroupId(groupId);
        faceAlarmInfo.setGroupName(groupName);
        faceAlarmInfo.setFaceId(faceId);
        faceAlarmInfo.setFaceName(faceName);

        AlarmInfoModel mTempInfo = new AlarmInfoModel();
        mTempInfo.setFaceAlarmInfo(faceAlarmInfo);
        mTempInfo.setPushID(headBean.getPushID());
        mTempInfo.setChannelIndex(headBean.getChannelID());
        mTempInfo.setAlarmType(Integer.valueOf(alarmType));
        mTempInfo.setAlarmTypeContent(alarmTypeContent);
        mTempInfo.setAlarmTimeFormat(alarmTimeFormat);
        // Same text and same format as parseMills above, so the stored milliseconds match the
        // formatted time.
        mTempInfo.setAlarmTime(TimeUtil.string2Millis(alarmTime, HHmmss_MMddyyyy_DataFormat));
        mTempInfo.setChannelID(headBean.getChannelID());
        mTempInfo.setDeviceName(mDevice.getModel().getDevName());
        mTempInfo.setChannelName(mChannelNamebuilder.toString().trim());
        // Records when the model was built, apart from the alarm's own time taken from the
        // payload.
        mTempInfo.setNowTime(System.currentTimeMillis());
        mTempInfo.setPushType(pushType);
        mTempInfo.setSelected(false);

        return mTempInfo;
    }
}
