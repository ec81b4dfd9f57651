/*
 * Plain serializable holder for one alarm. Its setters do no checks, so any field may stay null or
 * zero. AlarmInfoRepostiory writes each field to its own column and reads it back into a new
 * instance, so a field added here is lost on storage unless both its write and its read are added
 * there.
 */
package com.dallatia.camviewplus.model;

import com.dallatia.camviewplus.model.alarmmodel.FaceAlarmInfo;

import java.io.Serializable;

/**
 * One alarm from a push message: a row of the alarm table (see AlarmInfoRepostiory).
 */
public class AlarmInfoModel implements Serializable {
    /**
     * Null for alarms without a face. The repository stores its four values only when it is set,
     * and rebuilds it on read only when the group id or group name is non-null.
     */
    private FaceAlarmInfo faceAlarmInfo;
    private String pushID;
    private String channelID;
    /**
     * Held as text, like channelID, and stored in a TEXT column.
     */
    private String channelIndex;
    private int alarmType;
    private String alarmTypeContent;
    private String alarmTimeFormat;
    /**
     * Kept apart from alarmTimeFormat; nothing here keeps the two in agreement.
     */
    private long alarmTime;
    private String deviceName;
    private String channelName;
    private String ioName;
    private String hddsn;
    private String hddmodel;
    private String hddSubType;
    private long nowTime;
    private int pushType;
    /**
     * Stored as 1 or 0 in the selected column.
     */
    private boolean selected;

    public FaceAlarmInfo getFaceAlarmInfo() {
        return faceAlarmInfo;
    }

    public void setFaceAlarmInfo(FaceAlarmInfo faceAlarmInfo) {
        this.faceAlarmInfo = faceAlarmInfo;
    }

    public String getPushID() {
        return pushID;
    }

    public void setPushID(String pushID) {
        this.pushID = pushID;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(String channelIndex) {
        this.channelIndex = channelIndex;
    }

    /**
     * An RSDefine.RSAlarmType value.
     */
    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmTypeContent() {
        return alarmTypeContent;
    }

    public void setAlarmTypeContent(String alarmTypeContent) {
        this.alarmTypeContent = alarmTypeContent;
    }

    /**
     * The alarm time as shown, yyyy-MM-dd HH:mm:ss.
     */
    public String getAlarmTimeFormat() {
        return alarmTimeFormat;
    }

    public void setAlarmTimeFormat(String alarmTimeFormat) {
        this.alarmTimeFormat = alarmTimeFormat;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getIoName() {
        return ioName;
    }

    public void setIoName(String ioName) {
        this.ioName = ioName;
    }

    public String getHddsn() {
        return hddsn;
    }

    public void setHddsn(String hddsn) {
        this.hddsn = hddsn;
    }

    public String getHddmodel() {
        return hddmodel;
    }

    public void setHddmodel(String hddmodel) {
        this.hddmodel = hddmodel;
    }

    public String getHddSubType() {
        return hddSubType;
    }

    public void setHddSubType(String hddSubType) {
        this.hddSubType = hddSubType;
    }

    /**
     * When the push was handled.
     */
    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * An RSDefine.RSPushType value.
     */
    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    /**
     * True once the alarm was opened.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
