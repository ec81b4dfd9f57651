/*
 * Counts down in one-second ticks and writes the channel caption with the minutes and seconds left
 * into a text view. When the time runs out it marks the play data as stopped in relay mode and
 * sends message 227, with the window position as arg1 and "isRelayMode" set to true. The setters
 * need to be called before start() for the caption and message to go out. finish is false from the
 * first tick until onFinish.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.talranex.client.customwidget.autotextview.FitTextView;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.viewdata.PlayVideoData;

import java.lang.reflect.Field;

/**
 * Count-down of a window playing over a P2P relay: shows the channel caption with the time left
 * and, when it runs out, asks the handler (227) to stop the window in relay mode.
 */
public class CustomCountDownTimer extends CountDownTimer {
    private FitTextView countDownText;
    private Handler mHandler;
    private int position;
    private PlayVideoData playVideoData;
    private String channelMsg = "";
    private boolean finish = true;

    public CustomCountDownTimer(Context context, long millisInFuture) {
        // Ticks every 1000 ms; the Context is not kept.
        super(millisInFuture, 1000);
    }

    public void setCountDownText(FitTextView text) { countDownText = text; }
    public void setmHandler(Handler handler) { mHandler = handler; }
    public void setPosition(int position) { this.position = position; }
    public void setDevice(EyeHomeDevice device) { }
    public void setPlayVideoData(PlayVideoData data) { playVideoData = data; }
    public void setChannelMsg(String msg) { channelMsg = msg; }
    public boolean isFinish() { return finish; }
    public void setFinish(boolean finish) { this.finish = finish; }

    /** Whether cancel() stopped the count (CountDownTimer keeps that in its mCancelled). */
    public boolean ismCancelled() {
        // Reads the private flag by reflection; if the field can't be found or read, the method
        // reports false.
        try {
            Field f = CountDownTimer.class.getDeclaredField("mCancelled");
            f.setAccessible(true);
            return f.getBoolean(this);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        finish = false;
        // Whole seconds left, rounded down: 125400 ms gives 125 s, shown as "02:05" after the
        // caption.
        long s = millisUntilFinished / 1000;
        if (countDownText != null) {
            countDownText.setText(String.format("%s%02d:%02d", channelMsg, s / 60, s % 60));
        }
    }

    @Override
    public void onFinish() {
        finish = true;
        if (countDownText != null) {
            countDownText.setText(channelMsg);
        }
        if (playVideoData != null) {
            // The data is marked before the message is sent, so the handler already sees the relay
            // stop state.
            playVideoData.setRelayModeStop(true);
        }
        if (mHandler != null) {
            // arg1 carries the window position, so the handler knows which window to stop.
            Message msg = mHandler.obtainMessage(227, position, 0);
            Bundle data = new Bundle();
            data.putBoolean("isRelayMode", true);
            msg.setData(data);
            mHandler.sendMessage(msg);
        }
    }
}
