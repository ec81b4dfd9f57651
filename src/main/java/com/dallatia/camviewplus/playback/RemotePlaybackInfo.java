/*
 * Holds what one playback cell plays: its channel, stream type, SDK record type, and begin and end
 * times as "yyyy-MM-dd HH:mm:ss" text, plus the time the cell had reached. The channel and end
 * time are fixed at construction, while stream type, record type, begin time and current time can
 * be changed through their setters.
 */
package com.dallatia.camviewplus.playback;

import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;

/**
 * What one playback cell plays: channel, stream, record type and time span.
 */
public class RemotePlaybackInfo {
    private RSChannel mChannel;
    private RSDefine.StreamType mStreamType;
    /**
     * A value of SDKDefine.RecordType, passed on to the device search and to playback.
     */
    private int recordType;
    private String mBeginTime;
    private String mEndTime;
    /**
     * Null until set; a resuming startPlayBack starts from it, and otherwise the begin time is
     * used.
     */
    private String mCurrentTime;

    public RemotePlaybackInfo(RSChannel channel, RSDefine.StreamType streamType, int recordType, String beginTime, String endTime) {
        this.mChannel = channel;
        this.mStreamType = streamType;
        this.recordType = recordType;
        this.mBeginTime = beginTime;
        this.mEndTime = endTime;
    }

    public RSChannel getmChannel() {
        return mChannel;
    }

    public RSDefine.StreamType getmStreamType() {
        return mStreamType;
    }

    public void setmStreamType(RSDefine.StreamType streamType) {
        this.mStreamType = streamType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getmBeginTime() {
        return mBeginTime;
    }

    public void setmBeginTime(String beginTime) {
        this.mBeginTime = beginTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public String getmCurrentTime() {
        return mCurrentTime;
    }

    public void setmCurrentTime(String currentTime) {
        this.mCurrentTime = currentTime;
    }
}
