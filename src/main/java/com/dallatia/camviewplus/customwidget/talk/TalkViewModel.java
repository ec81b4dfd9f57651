/*
 * Starts and stops two-way talk through RSDeviceTalk and mirrors the state in an observable flag
 * for binding. The system audio mode is returned to normal whenever talk ends or fails to start.
 */
package com.dallatia.camviewplus.customwidget.talk;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.media.AudioManager;

import com.dallatia.camviewplus.functions.RSDeviceTalk;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine.RSErrorCode;
import com.dallatia.camviewplus.utils.AudioUtil;

/**
 * Two-way talk with the device of a live cell. While talking, audio goes through AudioUtil
 * (communication mode, speaker).
 */
public class TalkViewModel {
    public final ObservableBoolean isTalking = new ObservableBoolean(false);
    private final Context mContext;
    private final RSDeviceTalk mDeviceTalk = new RSDeviceTalk();

    public TalkViewModel(Context context) {
        mContext = context;
    }

    public RSErrorCode startTalk(RSChannel channel) {
        // A null channel or a disconnected device fails before any audio setup.
        if (channel == null || !channel.getmDevice().isConnected.get()) {
            return RSErrorCode.rs_fail;
        }
        // Audio is set up before the start call and undone at once if the call does not succeed.
        AudioUtil.getManager().init(mContext);
        RSErrorCode ret = mDeviceTalk.startToDeviceTalk(channel, this);
        isTalking.set(ret == RSErrorCode.rs_success);
        if (!isTalking.get()) {
            stopAudio();
        }
        return ret;
    }

    public void stopTalk() {
        // This resets the flag and the audio mode even when no talk was running.
        mDeviceTalk.stopTalk();
        isTalking.set(false);
        stopAudio();
    }

    private void stopAudio() {
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
    }
}
