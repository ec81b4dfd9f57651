/*
 * Holds one process-wide AudioManager wrapper for call-style audio: it puts the system into
 * communication mode, routes output to speaker, earpiece or headset, and steps the music stream
 * volume. init must run before any other instance method, since audioManager is null until then.
 * currentMode records only the last route chosen through this class, not the system's actual
 * state. The headset receiver drives the same shared instance when a headset is plugged in or
 * pulled out.
 */
package com.dallatia.camviewplus.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;

public class AudioUtil {

    public static final int MODE_SPEAKER = 0;
    public static final int MODE_HEADSET = 1;
    public static final int MODE_EARPIECE = 2;

    private static AudioUtil playerManager;
    private int currentMode = MODE_SPEAKER;
    private AudioManager audioManager;
    private Context context;

    /**
     * Creates the shared instance on first call; it carries no AudioManager until init is called.
     */
    public static AudioUtil getManager() {
        if (playerManager == null) {
            synchronized (AudioUtil.class){
                playerManager = new AudioUtil();
            }
        }
        return playerManager;
    }

    public void init(Context ctx) {
        this.context = ctx;
        initAudioManager();
    }

    /**
     * Communication mode is set, then the speakerphone is turned on, so output starts on the
     * speaker to match currentMode's default.
     */
    private void initAudioManager() {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }

        audioManager.setSpeakerphoneOn(true);
    }

    public int getCurrentMode() {
        return this.currentMode;
    }



    // 切换到听筒播放模式
    public void changeToEarpieceMode() {
        // Moving to the earpiece also sets the music stream to full volume without showing UI;
        // below Honeycomb the ring stream's maximum is used as that level.
        this.currentMode=MODE_EARPIECE;
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                    0);
        }
    }

    // 切换到耳麦播放模式
    public void changeToHeadsetMode() {

        // Turns the speakerphone off only if it is on, and leaves the music volume alone.
        this.currentMode = MODE_HEADSET;
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    // 切换到正常外放播放模式
    public void changeToSpeakerMode() {
        this.currentMode = MODE_SPEAKER;
        audioManager.setSpeakerphoneOn(true);
    }

    // 调高外放音量
    public void raiseVolume() {
        // 声音调整的方法
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
        int maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取最大值
        // Steps up by one level with the system volume UI shown, and only while below the maximum.
        if (currentVolume < maxVolume) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
            );
        }
    }

    // 调低外放音量
    public void lowerVolume() {
        // 声音调整的方法
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
        // Steps down only while above 0, so the stream never goes below silent.
        if (currentVolume > 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
            );
        }
    }

    public void raiseVolume(Context context) {//up
        setVolume(context, true);
    }

    public void lowerVolume(Context context) {//down
        setVolume(context, false);
    }

    //True 增加音量，false 减小音量
    private void setVolume(Context context, boolean raise) {
        // Computes the target one step up or down and writes it only when it stays within 0 to
        // max. At a limit the call does nothing: raising volume 15 of 15 gives 16, which is
        // skipped.
        AudioManager am = audioManager;
        int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (raise){
            ++currentVolume;
        }else {
            --currentVolume;
        }
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume>=0 && currentVolume<=maxVolume) {//控制音量范围为0-maxVolume
            am.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume, AudioManager.FLAG_SHOW_UI);
            LogUtils.e(String.format("%s->volume:%d,maxVolume:%d",raise?"upVolume":"downVolume",currentVolume,maxVolume));
        }
    }

    // 耳麦插入广播接受者
    class HeadsetReceiver extends BroadcastReceiver {

        /**
         * A state extra of 1 means plugged in and switches to headset mode; 0, or a missing extra,
         * switches back to the speaker. It acts on the static shared instance, not on the
         * enclosing object.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action){
                case Intent.ACTION_HEADSET_PLUG:// 耳麦插入和拔出的事件
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) { // 耳麦插入
                        AudioUtil.playerManager.changeToHeadsetMode();
                    } else if (state == 0) { // 切换到扬声器
                        AudioUtil.playerManager.changeToSpeakerMode();
                    }
                    break;
                default:break;
            }
        }

    }

}
