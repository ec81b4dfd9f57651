/*
 * Turns push-message extras into stored alarm records and, when the app is in the background, into
 * custom system notifications, and routes a stored alarm record to video playback. Both
 * incoming-push handlers drop the message unless its pushID matches a known device with push
 * enabled, then build an AlarmInfoModel through generationAlarmInfoModel, wrap it in RSAlarmInfo
 * and insert it into AlarmInfoRepostiory before any notification is posted. The title text comes
 * from the alarm-type map filled at construction plus storage subtype text, and the channel text
 * either comes from the push or is rebuilt from channel flag bytes and the device's channel names.
 * progressPlayAlarmVideo picks live or recorded playback, hands the request to the running UI over
 * RxBus or by starting MainActivity, and marks the record as selected. The rotating noticeIndex
 * and the date formatters are instance state shared by all calls on one object.
 */
package com.dallatia.camviewplus.notification.pushUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.AppUtils;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.bus.RxBus;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.service.PNotificationService;
import com.dallatia.camviewplus.utils.AppUtil;
import com.dallatia.camviewplus.utils.RSLog;
import com.dallatia.camviewplus.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class PushMessageUtil {

    private static final String TAG = PushMessageUtil.class.getSimpleName();
    /**
     * Initial size for mAlarmTypeMap, which initData fills with 14 alarm types.
     */
    private static final int DEFAULT_CAPACITY = 15;
    private NotificationManager mNotificationManager;

    private final Context mContext;

    /**
     * push 管理的设备信息
     */
    private DeviceRepostiory mDeviceRepostiory = DeviceRepostiory.INSTANCE;
    /**
     * Every accepted push is inserted here, and progressPlayAlarmVideo writes the selected flag
     * back to the same store.
     */
    private AlarmInfoRepostiory alarmInfoRepostiory = AlarmInfoRepostiory.INSTANCE;
    /**
     * Parses GCM alarm times from devices whose push type is not DallaTia, whose text puts the
     * clock time before the date.
     */
    private SimpleDateFormat HHmmss_MMddyyyy_DataFormat = new SimpleDateFormat("HH:mm:ss - MM/dd/yyyy", Locale.getDefault());
    /**
     * Parses DallaTia alarm times; it has the same pattern as the output format below, so that
     * path only round-trips the text through milliseconds.
     */
    private SimpleDateFormat yyMMdd_T_HHmmss_DataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Output pattern for every GCM alarm time; the formatted text becomes the model's
     * alarmTimeFormat and the source of its millisecond alarmTime.
     */
    private SimpleDateFormat yyMMdd_HHmmss_DataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Keyed by alarm type, valued by the localized title; generationAlarmInfoModel starts every
     * title from this lookup.
     */
    private HashMap<RSDefine.RSAlarmType, String> mAlarmTypeMap;

    /**
     * Offset added to the notification request code; it cycles through 0 to 48, so 49 alarm
     * notifications stay apart before the oldest slot is reused.
     */
    private int noticeIndex = 0;

    public PushMessageUtil(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Strings are resolved once at construction, so titles follow the locale active when this
        // object was created.
        initData();
    }

    private void initData() {
        mAlarmTypeMap = new HashMap<>(DEFAULT_CAPACITY);
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_IO_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_IO));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_MOTION_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_MOTION));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_VIDEOLOSS_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_VIDEO_LOSS));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_DEVSTATUS_REPORT_E, mContext.getString(R.string.NOTIFICATIONS_SERVICE_ALARM_NAME_DEV_STATUS));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_HDDSTATUS_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_SERVICE_ALARM_NAME_HDD));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_INTELLECT_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_INTELLECT));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_ALARM_TYPE_PIR_E, mContext.getString(R.string.NOTIFICATIONS_SERVICE_ALARM_NAME_PIR));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_LOWBATTERY_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_LOWPOWER));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_FACE_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_FACE));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_STORAGEERROR_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_FERROR));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_STORAGEFULL_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_FULL));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_STORAGEUNFORMATTED_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_UNFORMAT));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_STORAGENULL_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_NULL));
        mAlarmTypeMap.put(RSDefine.RSAlarmType.INTF_STORAGEREADONLY_ALARM_E, mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_READONLY));
    }

    /**
     * Filters the push, stores the alarm, and posts a notification only when the app is in the
     * background; nothing is returned, so the caller cannot tell whether the push was accepted.
     */
    public void processBaiDuPushMsg(Bundle extras) {
        if (extras == null || extras.isEmpty()) {
            return;
        }
        // 拿出pushId 查找设备信息
        String pushID = extras.getString("pushID");
        // A missing pushID ends processing; trim is applied only for the device lookup, while the
        // untrimmed value is stored in the model and used as the notification tag.
        if (pushID == null) {
            return;
        }
        RSDevice deviceByPushID = mDeviceRepostiory.getDeviceByPushID(pushID.trim());
        // Pushes for unknown devices, or for devices whose push switch is not 1, are dropped
        // before anything is stored.
        if (deviceByPushID == null || deviceByPushID.getModel().getPushOn() != 1) {
            return;
        }
        // 获取报警通道
        String channelID = extras.getString("channelID");
        // 报警类型
        int alarmType = extras.getInt("alarmType");
        // 报警开始时间
        String alarmTime = extras.getString("alarmTime");
        // 报警通道名称
        String channelName = extras.getString("channelName");
        // 报警外设IO名称
        String ioName = extras.getString("ioName");
        // HHD 名称
        String hddsn = extras.getString("HDDSN");
        // HHD 型号
        String hddmodel = extras.getString("HDDModel");
        // HHD 状态
        int hddSubType = extras.getInt("HDDState");

        // Unlike the GCM path, the alarm time is passed on as received and the HDD subtype comes
        // from the HDDState key; Bundle.getInt gives 0 for an absent key, which the storage text
        // maps to the error subtype.
        AlarmInfoModel alarmInfoModel = generationAlarmInfoModel(RSDefine.RSPushType.BaiDuPush.getValue(), alarmTime, alarmType, hddSubType,
                channelID, channelName, ioName, pushID, hddsn);

        // The record is stored before the foreground check, so alarms arriving while the app is in
        // front are saved without any notification.
        RSAlarmInfo rsAlarmInfo = new RSAlarmInfo(alarmInfoModel);
        // 报警列表插入到数据库
        alarmInfoRepostiory.insertRSAlarmInfo(rsAlarmInfo);

        if (AppUtils.isAppForeground()) {
            // app在前台；
        } else {
            // The intent carries the stored record to PNotificationService under the
            // play-alarm-video action; as the notification's content intent it fires only when the
            // user taps it.
            Bundle bundle = new Bundle();
            bundle.putSerializable("RSAlarmInfo", rsAlarmInfo);
            Intent m_intent = new Intent(mContext, PNotificationService.class);
            m_intent.setAction(RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue());
            m_intent.putExtras(bundle);
            // Request code example: with noticeIndex 3 the code is the constant plus 3, and the
            // same number is the notification id, so a later alarm from the same pushID landing on
            // index 3 replaces this one.
            sendCustomNotification(m_intent, noticeIndex + 2131558401, pushID, alarmInfoModel.getAlarmTypeContent(),
                    alarmInfoModel.getChannelName(), alarmInfoModel.getIoName(), alarmInfoModel.getAlarmTimeFormat(), deviceByPushID.getModel().getDevName());
            noticeIndex++;
            // Wraps after 49 notifications: at index 48 the increment gives 49, which resets to 0.
            if (noticeIndex >= 49) {
                noticeIndex = 0;
            }
        }
    }

    /**
     * Same filter, storage and background notification as the Baidu path, but the alarm time is
     * normalized and the stored record is returned, or null when the push was dropped.
     */
    @Nullable
    public RSAlarmInfo processGCMPushMsg(Bundle extras) {
        if (extras == null || extras.isEmpty()) {
            return null;
        }
        // 拿出pushId 查找设备信息
        String pushID = extras.getString("pushID");
        if (pushID == null) {
            return null;
        }
        RSDevice deviceByPushID = mDeviceRepostiory.getDeviceByPushID(pushID.trim());
        if (deviceByPushID == null || deviceByPushID.getModel().getPushOn() != 1) {
            return null;
        }

        // 获取报警通道
        String channelID = extras.getString("channelID");
        // 报警类型
        int alarmType = extras.getInt("alarmType");
        // 报警开始时间
        String alarmTime = extras.getString("alarmTime");
        // 报警通道名称
        String channelName = extras.getString("channelName");
        // HHD 名称
        String hddsn = extras.getString("HDDSN");
        // HHD 型号
        String hddmodel = extras.getString("HDDModel");
        // 报警外设IO名称
        String ioName = extras.getString("ioName");
        // 硬盘报警子类型
        int hddSubType = extras.getInt("hddSubType");

        // DallaTia push 的时间是 年-月-日 时:分:秒，其他的是 时:分:秒 - 月/日/年，统一格式化为 年-月-日 时:分:秒
        String Time = (deviceByPushID.getModel().getPushType() == RSDefine.RSPushType.DallaTiaPush.getValue()) ?
                TimeUtil.millis2String(TimeUtil.string2Millis(alarmTime, yyMMdd_T_HHmmss_DataFormat), yyMMdd_HHmmss_DataFormat) :
                TimeUtil.millis2String(TimeUtil.string2Millis(alarmTime, HHmmss_MMddyyyy_DataFormat), yyMMdd_HHmmss_DataFormat);

        // The time passed here is the normalized yyyy-MM-dd HH:mm:ss text, and the subtype comes
        // from the hddSubType key rather than HDDState as in the Baidu path.
        AlarmInfoModel alarmInfoModel = generationAlarmInfoModel(RSDefine.RSPushType.GCMPush.getValue(), Time, alarmType, hddSubType,
                channelID, channelName, ioName, pushID, hddsn);

        RSAlarmInfo rsAlarmInfo = new RSAlarmInfo(alarmInfoModel);
        // 报警列表插入到数据库
        alarmInfoRepostiory.insertRSAlarmInfo(rsAlarmInfo);

        if (AppUtils.isAppForeground()) {
            // app在前台，do nothing
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("RSAlarmInfo", rsAlarmInfo);
            Intent m_intent = new Intent(mContext, PNotificationService.class);
            m_intent.setAction(RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue());
            m_intent.putExtras(bundle);
            // Both push paths share noticeIndex, so their notifications draw request codes and ids
            // from one cycle.
            sendCustomNotification(m_intent, noticeIndex + 2131558401, pushID, alarmInfoModel.getAlarmTypeContent(),
                    alarmInfoModel.getChannelName(), alarmInfoModel.getIoName(), alarmInfoModel.getAlarmTimeFormat(), deviceByPushID.getModel().getDevName());
            noticeIndex++;
            if (noticeIndex >= 49) {
                noticeIndex = 0;
            }
        }
        // Returned even when a notification was posted, so processGCMBgMessage can go on to start
        // playback.
        return rsAlarmInfo;
    }


    /**
     * Runs the GCM handler and then playback in that order; a dropped push yields a null record,
     * the bundle still holds the key so it is not empty, and progressPlayAlarmVideo stops at its
     * null check without acting.
     */
    public void processGCMBgMessage(final Bundle extras) {
        RSAlarmInfo alarmInfo = processGCMPushMsg(extras);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RSAlarmInfo", alarmInfo);
        progressPlayAlarmVideo(bundle);
    }

    /**
     * 获取硬盘报警提示信息
     *
     * @param hddSubType 硬盘报警子类型
     * @return
     */
    private String generationalArmTypeContent(int hddSubType) {
        // Builds only the parenthesized suffix for the HDD-status title: subtypes 0, 3 and 5 give
        // the error text, 1 and 4 the full text, 2 the unformatted text; any other value gives an
        // empty string and leaves the title unchanged.
        StringBuilder alarmTypeContent = new StringBuilder();
        if (hddSubType == 0 || hddSubType == 3 || hddSubType == 5) {
            alarmTypeContent.append("(");
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_FERROR));
            alarmTypeContent.append(")");
        } else if (hddSubType == 1) { // HDD_FULL
            alarmTypeContent.append("(");
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_FULL));
            alarmTypeContent.append(")");
        } else if (hddSubType == 2) { // HDD_UNFORMATTED
            alarmTypeContent.append("(");
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_UNFORMAT));
            alarmTypeContent.append(")");
        } else if (hddSubType == 4) {
            alarmTypeContent.append("(");
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_FULL));
            alarmTypeContent.append(")");
        }
        return alarmTypeContent.toString();
    }


    /**
     * 获取存储报警提示信息，前面加上存储的名称
     *
     * @param hddSubType 硬盘报警子类型
     * @return
     */
    private String generationRSAlArmTypeContent(int hddSubType) {
        // Builds the whole title for storage alarms, prefixed by the storage label, with the same
        // subtype mapping as the HDD suffix plus 6 for read-only; an unlisted subtype returns an
        // empty string, and since the caller discards the mapped title, the stored title ends up
        // empty.
        StringBuilder alarmTypeContent = new StringBuilder();
        if (hddSubType == 0 || hddSubType == 3 || hddSubType == 5) {
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_SETTING_STORAGE) + "(");
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_FERROR));
            alarmTypeContent.append(")");
        } else if (hddSubType == 1) { // HDD_FULL
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_SETTING_STORAGE) + "(");
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_FULL));
            alarmTypeContent.append(")");
        } else if (hddSubType == 2) { // HDD_UNFORMATTED
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_SETTING_STORAGE) + "(");
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_UNFORMAT));
            alarmTypeContent.append(")");
        } else if (hddSubType == 4) {
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_SETTING_STORAGE) + "(");
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_FULL));
            alarmTypeContent.append(")");
        } else if (hddSubType == 6) { // 只读
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_SETTING_STORAGE) + "(");
            alarmTypeContent.append(mContext.getString(R.string.NOTIFICATIONS_PUSH_HDD_READONLY));
            alarmTypeContent.append(")");
        }
        return alarmTypeContent.toString();
    }

    /**
     * 以", "拼接报警通道名称
     *
     * @param device
     * @param channelStatus 通道报警状态，'1' 为报警
     * @param sx            channelID 切割后的段数
     * @return 报警通道名称列表
     */
    private String generationChannelContent(RSDevice device, byte[] channelStatus, int sx) {
        // Walks the flag bytes channel by channel and joins the names of flagged channels; the
        // name of channel i comes from device.getChannelByNo(i), so each flagged index must exist
        // on the device.
        StringBuilder channelNameBuilder = new StringBuilder();
        boolean isAddComma = false;
        // With no analog channels every flagged name is joined by ", "; otherwise analog and
        // digital names are grouped as below.
        int mAnalogChannelNum = device.getmAnalogChannelNum();
        boolean digitalSplitter = false;
        for (int i = 0; i < channelStatus.length; i++) {
            // Flags are read from the end of an sx*32-byte span: with sx = 2, channel 0 checks
            // byte 63 and channel 5 checks byte 58, and any byte other than 0x31 leaves that
            // channel out.
            if (channelStatus[sx * 32 - i - 1] == 0x31) {
                // '1' 为报警状态
                String channelName = device.getChannelByNo(i).getModel().getChannelName();
                // Analog entries, those with an index below mAnalogChannelNum, set isAddComma so
                // later names get a separator; a digital entry met before any analog one gets no
                // leading separator.
                if (mAnalogChannelNum > 0) {
                    if (i < mAnalogChannelNum) {
                        if (isAddComma)
                            channelNameBuilder.append(", ");
                        channelNameBuilder.append(channelName);
                    } else {
                        if (isAddComma && !digitalSplitter) {
                            channelNameBuilder.append("    ");
                        }
                        //数字通道
                        if (digitalSplitter || isAddComma)
                            channelNameBuilder.append(", ");
                        channelNameBuilder.append(channelName);
                        digitalSplitter = true;
                        // Digital entries skip the isAddComma update; the analog names and the
                        // digital ones are parted by "    , ", and each later digital name by ", ".
                        continue;
                    }
                } else {
                    if (isAddComma)
                        channelNameBuilder.append(", ");
                    channelNameBuilder.append(channelName);
                }
                // Reached only by analog names, or by every name when the device has no analog
                // channels.
                isAddComma = true;
            }
        }
        return channelNameBuilder.toString();
    }


    /**
     * Assembles the stored alarm model: title from the alarm-type map and storage subtype, channel
     * flag bytes and channel text from the push fields and the device, then fixed defaults; the
     * device is looked up again by trimmed pushId, so callers must have confirmed it exists.
     */
    private AlarmInfoModel generationAlarmInfoModel(int pushType, String alarmTimeFormat, int alarmType, int hddSubType,
                                                    String channelID, String channelName, String ioName, String pushId, String hddsn) {

        RSDevice deviceByPushID = mDeviceRepostiory.getDeviceByPushID(pushId.trim());
        // Stays empty for HDD and storage alarms, so their channelIndex is an empty string.
        byte[] channelMergers = new byte[0];
        StringBuilder channelContentStringBuilder = new StringBuilder();
        //报警类型字符串 ：Motion Detection、I/O Alarm等
        StringBuilder alarmTypeContent = new StringBuilder();
        // RSAlarmType.valueOf turns the numeric alarm type into the enum key of the title map.
        alarmTypeContent.append(mAlarmTypeMap.get(RSDefine.RSAlarmType.valueOf(alarmType)));

        // HDD status keeps the mapped title and appends the subtype suffix, e.g. subtype 2 gives
        // the HDD title followed by the unformatted text in parentheses.
        if (RSDefine.RSAlarmType.INTF_HDDSTATUS_ALARM_E.getValue() == alarmType) {
            alarmTypeContent.append(generationalArmTypeContent(hddSubType));
        } else if (RSDefine.RSAlarmType.INTF_STORAGEERROR_ALARM_E.getValue() == alarmType ||
                RSDefine.RSAlarmType.INTF_STORAGEFULL_ALARM_E.getValue() == alarmType ||
                RSDefine.RSAlarmType.INTF_STORAGEUNFORMATTED_ALARM_E.getValue() == alarmType ||
                RSDefine.RSAlarmType.INTF_STORAGENULL_ALARM_E.getValue() == alarmType ||
                RSDefine.RSAlarmType.INTF_STORAGEREADONLY_ALARM_E.getValue() == alarmType) {
            // Storage alarms drop the mapped title and use the storage-prefixed text alone.
            alarmTypeContent = new StringBuilder();
            alarmTypeContent.append(generationRSAlArmTypeContent(hddSubType));
        } else {
            // sx counts the '-' segments and sets how many 32-byte blocks generationChannelContent
            // reads, e.g. "1-0" gives 2; channelID must be non-null on this path.
            String[] tempchannel = channelID.split("-");
            int sx = tempchannel.length;
            // For DallaTia pushes channelID is one channel number turned into a single set bit:
            // "3" gives 1L << 3 = 8 before conversion to bytes.
            if (deviceByPushID.getModel().getPushType() == RSDefine.RSPushType.DallaTiaPush.getValue()) {
                // DallaTia push：channelID 为通道号，转为对应的位
                channelMergers = AppUtil.bytesMerger(AppUtil.long2Bytes(1L << (int) Long.parseLong(channelID)), channelMergers);
            } else { // 其他 push：以'-'分隔的各段依次合并
                // Other pushes parse each non-empty segment as a long; each merge passes the new
                // segment's bytes first and the accumulated bytes second.
                for (String channel : tempchannel) {
                    if (!TextUtils.isEmpty(channel)) {
                        channelMergers = AppUtil.bytesMerger(AppUtil.long2Bytes(Long.parseLong(channel)), channelMergers);
                    }
                }
            }

            String[] channelContents = null;
            // A null channelName leaves channelContents null and an empty one splits to a single
            // empty element; both lead to rebuilding the text from the flag bytes.
            if (channelName != null) {
                channelContents = channelName.split(",");
            }
            // Baidu pushes use the pushed names when present and the rebuilt list otherwise;
            // ioName is not folded into the channel text for Baidu.
            if (deviceByPushID.getModel().getPushType() == RSDefine.RSPushType.BaiDuPush.getValue()) {
                // 百度：channelName不为空，使用推送的channelName，反之拼接通道名
                if (channelContents == null || channelContents.length == 0 || TextUtils.isEmpty(channelContents[0])) {
                    channelContentStringBuilder.append(generationChannelContent(deviceByPushID, channelMergers, sx));
                } else {
                    channelContentStringBuilder.append(channelName);
                }

            } else if (deviceByPushID.getModel().getPushType() == RSDefine.RSPushType.GCMPush.getValue()) {
                // 谷歌：
                if (!TextUtils.isEmpty(ioName)) { // 通道名称为多个的拼接通道名称，反之直接显示通道名称；
                    // Whether or not ioName is set, GCM channel text is the pushed names or the
                    // rebuilt list; sendCustomNotification wraps it with ioName later.
                    if (channelContents == null || channelContents.length == 0 || TextUtils.isEmpty(channelContents[0])) {
                        channelContentStringBuilder.append(generationChannelContent(deviceByPushID, channelMergers, sx));
                    } else {
                        channelContentStringBuilder.append(channelName);

                    }
                } else {
                    // 通道名称为多个的拼接通道名称，反之直接显示通道名称；
                    if (channelContents == null || channelContents.length == 0 || TextUtils.isEmpty(channelContents[0])) {
                        channelContentStringBuilder.append(generationChannelContent(deviceByPushID, channelMergers, sx));
                    } else {
                        channelContentStringBuilder.append(channelName);
                    }
                }
            } else {

                // DallaTia：有ioName时以 ioName(通道名) 显示
                if (!TextUtils.isEmpty(ioName)) {
                    // Other push types fold ioName into the channel text, e.g. ioName "Door" with
                    // pushed names "Cam1" gives Door(Cam1).
                    if (channelContents == null || channelContents.length == 0 || TextUtils.isEmpty(channelContents[0])) {
                        channelContentStringBuilder.append(ioName + "(" + generationChannelContent(deviceByPushID, channelMergers, sx) + ")");
                    } else {
                        channelContentStringBuilder.append(ioName + "(" + channelName + ")");
                    }
                } else {
                    // 通道名称为多个的拼接通道名称，反之直接显示通道名称；
                    if (channelContents == null || channelContents.length == 0 || TextUtils.isEmpty(channelContents[0])) {
                        channelContentStringBuilder.append(generationChannelContent(deviceByPushID, channelMergers, sx));
                    } else {
                        channelContentStringBuilder.append(channelName);
                    }
                }
            }

        }
        // 生成模型数据
        AlarmInfoModel alarmInfoModel = new AlarmInfoModel();
        alarmInfoModel.setPushID(pushId);
        alarmInfoModel.setChannelID(channelID);
        // channelIndex keeps the raw flag bytes decoded as a String with the platform default
        // charset.
        alarmInfoModel.setChannelIndex(new String(channelMergers));
        alarmInfoModel.setAlarmType(alarmType);
        alarmInfoModel.setAlarmTypeContent(alarmTypeContent.toString().trim());
        alarmInfoModel.setAlarmTimeFormat(alarmTimeFormat);
        // The millisecond alarmTime is parsed from the same text, and progressPlayAlarmVideo
        // compares it with the current time to choose the play mode.
        alarmInfoModel.setAlarmTime(TimeUtil.string2Millis(alarmTimeFormat));
        alarmInfoModel.setChannelID(channelID);
        DeviceModel model = deviceByPushID.getModel();
        alarmInfoModel.setDeviceName(model.getDevName());
        alarmInfoModel.setIoName(ioName);
        // Trimmed, so a rebuilt list that begins or ends with spaces is stored without them.
        alarmInfoModel.setChannelName(channelContentStringBuilder.toString().trim());
        alarmInfoModel.setHddsn(hddsn);
        // HDD model and subtype are stored as empty strings whatever the push carried.
        alarmInfoModel.setHddmodel("");
        alarmInfoModel.setHddSubType("");
        alarmInfoModel.setNowTime(System.currentTimeMillis());
        alarmInfoModel.setPushType(pushType);
        // New records start unselected; progressPlayAlarmVideo sets the flag once the alarm has
        // been acted on.
        alarmInfoModel.setSelected(false);
        return alarmInfoModel;
    }

    /**
     * Posts a notification with a custom layout: the title is the alarm-type text, the content
     * line depends on push type and ioName, and the time line is the stored alarm text; tapping it
     * starts the service with m_intent.
     */
    private void sendCustomNotification(Intent m_intent, int requestCode, String pushID, String alarmTypeContent, String channelName, String ioName, String alarmTimeFormat, String devName) {
        // FLAG_UPDATE_CURRENT makes a reused request code replace the extras of the earlier
        // pending intent, so an older notification in the same slot would open the newer record.
        PendingIntent pendingIntent = PendingIntent.getService(mContext, requestCode, m_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews view = new RemoteViews(mContext.getPackageName(), R.layout.layout_custom_notification);
        view.setImageViewResource(R.id.notification_icon, R.mipmap.ic_launcher);

        view.setTextViewText(R.id.notification_title, alarmTypeContent);
        // The device is fetched again by trimmed pushID only to read its push type; callers reach
        // here only after confirming it exists.
        RSDevice deviceByPushID = mDeviceRepostiory.getDeviceByPushID(pushID.trim());
        DeviceModel model = deviceByPushID.getModel();
        // Baidu: with ioName the channel text is shown alone; without it the device name is
        // prefixed unless the text already contains it, e.g. device Home and channel text Cam1
        // give Home-Cam1.
        if (model.getPushType() == RSDefine.RSPushType.BaiDuPush.getValue()) {
            if (!TextUtils.isEmpty(ioName)) {
                view.setTextViewText(R.id.notification_content, channelName);
            } else {
                if (channelName.contains(devName)) {
                    view.setTextViewText(R.id.notification_content, channelName);
                } else
                    view.setTextViewText(R.id.notification_content, devName + "-" + channelName);
            }
        } else if (model.getPushType() == RSDefine.RSPushType.GCMPush.getValue()) {
            // GCM and the other push types always prefix the device name, and wrap the channel
            // text in ioName(...) when ioName is set.
            if (!TextUtils.isEmpty(ioName)) {
                view.setTextViewText(R.id.notification_content, devName + "-"
                        + ioName + "(" + channelName + ")");
            } else {
                view.setTextViewText(R.id.notification_content, devName + "-"
                        + channelName);
            }
        } else {
            if (!TextUtils.isEmpty(ioName)) {
                view.setTextViewText(R.id.notification_content, devName + "-"
                        + ioName + "(" + channelName + ")");
            } else {
                view.setTextViewText(R.id.notification_content, devName + "-"
                        + channelName);
            }
        }
        view.setTextViewText(R.id.notification_time, alarmTimeFormat);

        Notification m_notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the app name string; Android keeps the settings of an existing
            // channel with the same id, so creating it on every alarm re-registers the same
            // channel.
            NotificationChannel mChannel = new NotificationChannel(mContext.getString(R.string.app_name), "alarm", NotificationManager.IMPORTANCE_DEFAULT);
            // 配置通知渠道的属性
            mChannel.enableLights(true);
            // 设置通知出现时的闪光灯
            mChannel.setLightColor(Color.GREEN);
            // 是否在桌面icon右上角展示小圆点
            mChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(mChannel);

            // The builder must use the same channel id, since Android O and later drop
            // notifications posted without a valid channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mContext.getString(R.string.app_name));
            m_notification = builder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContent(view).setContentIntent(pendingIntent).build();
        } else {
            // Before Android O channels do not exist, so the builder takes no channel id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            m_notification = builder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setCustomContentView(view).setContentIntent(pendingIntent).build();
        }

        // Sound and default lights are added to the built notification's defaults after the
        // builder has run.
        m_notification.defaults |= Notification.DEFAULT_SOUND;
        m_notification.defaults |= Notification.DEFAULT_LIGHTS;//设置默认的提示声音，闪光
        m_notification.ledARGB = Color.BLUE;
        m_notification.ledOnMS = 5000; //闪光时间，毫秒
        // Plain assignment replaces any flags set by the builder, leaving only auto-cancel, so the
        // notification is cleared when tapped.
        m_notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The tag pushID and the id requestCode together identify the notification; posting the
        // same pair again replaces it.
        mNotificationManager.notify(pushID, requestCode, m_notification);
    }

    /**
     * Chooses a playback mode for a stored alarm and delivers it to the UI; the bundle must hold
     * an RSAlarmInfo under the RSAlarmInfo key, otherwise nothing happens.
     */
    public void progressPlayAlarmVideo(Bundle bundle) {
        if (bundle == null || bundle.isEmpty()) {
            return;
        }
        RSAlarmInfo rsAlarmInfo = (RSAlarmInfo) bundle.getSerializable("RSAlarmInfo");
        if (rsAlarmInfo == null) {
            return;
        }
        AlarmInfoModel alarmInfoModel = rsAlarmInfo.getAlarmInfoModel();
        Bundle bundleObj = new Bundle();
        // Alarms less than 60,000 ms old play live and older ones from recording: an alarm 30 s
        // old gives Live, one 90 s old gives remote_playback.
        if (System.currentTimeMillis() - alarmInfoModel.getAlarmTime() < 1000 * 60 * 1) {
            bundleObj.putString("playModel", "Live");
        } else {
            bundleObj.putString("playModel", "remote_playback");
        }
        // Only IO, motion, PIR, intellect and face alarms carry the record; other types send just
        // the play mode.
        if (RSDefine.RSAlarmType.INTF_IO_ALARM_E.getValue() == alarmInfoModel.getAlarmType() ||
                RSDefine.RSAlarmType.INTF_MOTION_ALARM_E.getValue() == alarmInfoModel.getAlarmType() ||
                RSDefine.RSAlarmType.INTF_ALARM_TYPE_PIR_E.getValue() == alarmInfoModel.getAlarmType() ||
                RSDefine.RSAlarmType.INTF_INTELLECT_ALARM_E.getValue() == alarmInfoModel.getAlarmType() ||
                RSDefine.RSAlarmType.INTF_FACE_ALARM_E.getValue() == alarmInfoModel.getAlarmType()
        ) {
            bundleObj.putSerializable("RSAlarmInfo", rsAlarmInfo);
        }
        RSLog.e(TAG, "===============>>isAppForeground:  " + AppUtils.isAppForeground());
        // In the foreground the running UI receives the event through RxBus and no activity is
        // started.
        if (AppUtils.isAppForeground()) {
            // APP在前台，发送RxBus处理
            RxBus.getInstance().post(new ActionEvent(RSDefine.ActionEventType.ProcessPlayAlarmVideo, bundleObj));
        } else {
            // APP不在前台，启动主界面
            Intent intent = new Intent(mContext, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context
            // such as a service, and CLEAR_TOP brings an existing MainActivity forward with the
            // activities above it removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundleObj);
            intent.setAction(RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue());
            mContext.startActivity(intent);
        }
        // The record is written back only on its first use, so replaying an already selected alarm
        // skips the database update.
        if (!alarmInfoModel.getSelected()) {
            // 状态更新到数据库
            rsAlarmInfo.updateSeleted(true);
            alarmInfoRepostiory.updateRSAlarmInfo(rsAlarmInfo);
        }
    }

}
