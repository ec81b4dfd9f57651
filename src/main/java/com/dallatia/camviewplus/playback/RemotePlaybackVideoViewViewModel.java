/*
 * Drives one cell's playback through an RSPlayback session and an RSThumbnails generator, and asks
 * the device through JniHandler for the days and time spans that have records. startPlayBack opens
 * the session, then fills the day's record list and restarts thumbnail generation; the activity's
 * tick reads back the time, records and thumbnail paths. A record-type change restarts the session
 * and a time change seeks it. setRsChannel must come before startPlayBack, and clearPlayback ends
 * any recording, stops everything and empties the cell.
 */
package com.dallatia.camviewplus.playback;

import android.widget.Toast;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.functions.JniHandler;
import com.dallatia.camviewplus.functions.RSPlayback;
import com.dallatia.camviewplus.functions.RSThumbnails;
import com.dallatia.camviewplus.functions.SDKDefine;
import com.dallatia.camviewplus.model.data.PlaybackCallback;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;
import com.dallatia.camviewplus.utils.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The player of one playback cell: its channel's playback session, record search, thumbnails,
 * snapshot, record, sound and fisheye.
 */
public class RemotePlaybackVideoViewViewModel implements PlaybackCallback {
    private final RemotePlaybackVideoView mVideoView;
    private final RSPlayback mPlayback = new RSPlayback();
    private final RSThumbnails mThumbnails = new RSThumbnails();
    /**
     * Must be set before startPlayBack, which uses it without a null check.
     */
    private RSChannel mRsChannel;
    /**
     * Keeps the info last passed to startPlayBack so record-type and time changes can restart from
     * it; null after clearPlayback.
     */
    private RemotePlaybackInfo mInfo;
    private int mPostion;
    /**
     * Holds the file being recorded, or null when not recording; clearPlayback uses it to end a
     * recording first.
     */
    private String mRecordFile;
    /**
     * Returned as the live list, not a copy.
     */
    private final List<Integer> mMonthDays = new ArrayList<>();
    private final List<String> mDayRecords = new ArrayList<>();
    private final List<String> mThumbnailPaths = new ArrayList<>();

    RemotePlaybackVideoViewViewModel(RemotePlaybackVideoView videoView) {
        mVideoView = videoView;
    }

    public int getPostion() {
        return mPostion;
    }

    public void setPostion(int postion) {
        mPostion = postion;
    }

    public RSChannel getRsChannel() {
        return mRsChannel;
    }

    public void setRsChannel(RSChannel channel) {
        mRsChannel = channel;
    }

    /** Plays the info's channel from its begin time, or, with resume, from the time it was left at. */
    public void startPlayBack(RemotePlaybackInfo info, boolean resume) {
        // Stored before the online check, so a later restart still has the info when this start
        // fails.
        mInfo = info;
        if (!mRsChannel.getmDevice().isConnected.get()) {
            message(R.string.PLAYBACK_SEARCH_RECORD_MSG_NOTONLINE);
            return;
        }
        // Resuming starts from the saved current time when there is one, so a cell left at
        // 10:15:00 picks up there rather than at its begin time.
        String begin = resume && info.getmCurrentTime() != null ? info.getmCurrentTime() : info.getmBeginTime();
        // The spinner shows while the session opens; it is cleared on failure here, or by
        // updateTime once the session reports a time.
        mVideoView.showState(mRsChannel.getModel().getChannelName(), true);
        if (mPlayback.startPlay(mRsChannel, begin, info.getmEndTime(), info.getmStreamType(), info.getRecordType(), this) != RSErrorCode.rs_success) {
            mVideoView.showState(mRsChannel.getModel().getChannelName(), false);
            message(R.string.PLAYBACK_MSG_NO_RECORD);
            return;
        }
        // Only a started session marks the channel as playing; clearPlayback undoes this.
        mRsChannel.isPlaybackPlaying.set(true);
        // Searches the date part of the begin time actually used.
        searchRecordByDay(begin.substring(0, 10));
        // Drops the old thumbnails and restarts the generator for this info, so the strip follows
        // the new session.
        mThumbnailPaths.clear();
        mThumbnails.stopPlayBackThumbnails();
        mThumbnails.startPlayBackThumbnails(info, this, false);
        updateTime();
    }

    @Override
    public void playback_status_callback(int status) {
    }

    /** Called by the device SDK for each thumbnail it has written. */
    public void thumbnail_callback(String path) {
        // Appends in callback order; paths are removed only by the next start or by clearPlayback.
        mThumbnailPaths.add(path);
    }

    /** Stops the session and frees the cell. */
    public void clearPlayback() {
        if (mRecordFile != null) {
            stopRecord();
        }
        mThumbnails.stopPlayBackThumbnails();
        mPlayback.stopPlay();
        if (mRsChannel != null) {
            mRsChannel.isPlaybackPlaying.set(false);
        }
        // Channel and info are cleared, so later record-type and time changes do nothing until a
        // new start.
        mRsChannel = null;
        mInfo = null;
        mDayRecords.clear();
        mThumbnailPaths.clear();
        mVideoView.showState(null, false);
    }

    public String getCurrentTime() {
        return mPlayback.getCurrentTime();
    }

    /** Shows the channel and its play time in the cell. */
    void updateTime() {
        // Leaves the label as it is until the session reports a time, which keeps the spinner up
        // until then.
        if (mRsChannel != null && getCurrentTime() != null) {
            mVideoView.showState(mRsChannel.getModel().getChannelName() + "  " + getCurrentTime(), false);
        }
    }

    /** Plays on with the new record type (the adapter has set it on the info) from the time reached. */
    public void playbackChangeRecordType(int recordType) {
        if (mRsChannel == null || mInfo == null) {
            return;
        }
        // Saves the time reached so the resuming start continues from there; with no time yet, it
        // keeps any earlier saved time or falls back to the begin time.
        if (getCurrentTime() != null) {
            mInfo.setmCurrentTime(getCurrentTime());
        }
        // Stops the old session first so the restart opens a new one.
        mPlayback.stopPlay();
        startPlayBack(mInfo, true);
    }

    /** Seeks to the time; a cell that is not playing starts there (the adapter has set it as begin time). */
    public void playbackChangePlayTime(String time) {
        // Seeks first; only a failed seek restarts the whole session.
        if (mRsChannel != null && mInfo != null && mPlayback.dragSeekByTime(time) != RSErrorCode.rs_success) {
            startPlayBack(mInfo, false);
        }
    }

    private JSONObject searchRequest(RSDefine.StreamType streamType, int recordType) throws JSONException {
        // Builds the fields both searches share: the channel number, the stream as the device's
        // text, and the record type run through SDKDefine.checkRecordType along with whether the
        // device is an IPC.
        return new JSONObject().put(SDKDefine.CHANNEL, mRsChannel.getModel().getChannelNO())
                .put(SDKDefine.STREAM_TYPE, streamType == RSDefine.StreamType.SubStream ? "sub stream" : "main stream")
                .put(SDKDefine.RECORD_TYPE, SDKDefine.checkRecordType(recordType, mRsChannel.getmDevice().getmDeviceType() == RSDefine.RSDeviceType.IPC));
    }

    /** Finds the days of the month (calendar: yyyy-MM) that have records. */
    public void searchRecordByMonth(String calendar, RSDefine.StreamType streamType, int recordType) {
        // Cleared first, so a cell with no channel or a failed search reports no days.
        mMonthDays.clear();
        if (mRsChannel == null) {
            return;
        }
        try {
            String days = JniHandler.rs_search_record_by_month(mRsChannel.getmDevice().getmConnection().getDevice_id(),
                    searchRequest(streamType, recordType).put(SDKDefine.TIME, calendar).toString());
            // A null reply counts as no records.
            JSONArray array = new JSONArray(days == null ? "[]" : days);
            for (int i = 0; i < array.length(); i++) {
                mMonthDays.add(array.getInt(i));
            }
        } catch (JSONException e) {
            // A malformed reply keeps the days read before the error.
            e.printStackTrace();
        }
    }

    public List<Integer> getMonthDays() {
        return mMonthDays;
    }

    /** Finds the records of the day (yyyy-MM-dd) for the time bar. */
    private void searchRecordByDay(String date) {
        mDayRecords.clear();
        try {
            String records = JniHandler.rs_search_record_by_day(mRsChannel.getmDevice().getmConnection().getDevice_id(),
                    searchRequest(mInfo.getmStreamType(), mInfo.getRecordType()).put(SDKDefine.BEGIN_TIME, date + " 00:00:00")
                            .put(SDKDefine.END_TIME, date + " 23:59:59").toString());
            JSONArray array = new JSONArray(records == null ? "[]" : records);
            for (int i = 0; i < array.length(); i++) {
                JSONObject record = array.getJSONObject(i);
                // Each span keeps only its clock part, so a record from 08:00:00 to 09:30:00 that
                // day gives "08:00:00-09:30:00".
                mDayRecords.add(record.getString(SDKDefine.BEGIN_TIME).substring(11) + "-" + record.getString(SDKDefine.END_TIME).substring(11));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<String> getDayRecords() {
        return mDayRecords;
    }

    public List<String> getThumbnailPaths() {
        return mThumbnailPaths;
    }

    public RSErrorCode setPlayMode(String mode) {
        return mPlayback.setPlayMode(mode);
    }

    public RSErrorCode changeStreamType(RSDefine.StreamType streamType) {
        try {
            RSErrorCode ret = mPlayback.changeStreamType(streamType);
            // The info's stream type changes only when the player switched, so a restart uses the
            // stream actually shown.
            if (ret == RSErrorCode.rs_success && mInfo != null) {
                mInfo.setmStreamType(streamType);
            }
            return ret;
        } catch (JSONException e) {
            return RSErrorCode.rs_fail;
        }
    }

    /** Saves a snapshot; returns its file, null when the device refused. */
    public String capture() {
        if (mRsChannel == null) {
            return null;
        }
        String path = AppUtil.getMediaFilePath(mRsChannel, "IMAGE")[0];
        try {
            // A refused capture returns null, and the caller reports it as a failure.
            return mPlayback.capture(path) == RSErrorCode.rs_success ? path : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public RSErrorCode startRecord() {
        if (mRsChannel == null) {
            return RSErrorCode.rs_fail;
        }
        String[] paths = AppUtil.getMediaFilePath(mRsChannel, "VIDEO");
        try {
            // Both paths go to the player, but only the first is remembered and later returned by
            // stopRecord.
            if (mPlayback.startRecord(paths[0], paths[1]) == RSErrorCode.rs_success) {
                mRecordFile = paths[0];
                return RSErrorCode.rs_success;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RSErrorCode.rs_fail;
    }

    /** Ends the record; returns its file, null when none was recording. */
    public String stopRecord() {
        String file = mRecordFile;
        // The file is forgotten before the player answers, so after a failed stop the cell no
        // longer counts as recording and null is returned.
        mRecordFile = null;
        return mPlayback.stopRecord() == RSErrorCode.rs_success ? file : null;
    }

    public RSErrorCode setSound(boolean on) {
        return on ? mPlayback.openSound() : mPlayback.closeSound();
    }

    public RSErrorCode setFishEyeMode(int mode) {
        return mPlayback.setFishEyeMode(mode);
    }

    private void message(int resId) {
        Toast.makeText(mVideoView.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
