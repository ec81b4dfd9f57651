/*
 * Keeps the dvrId of the one device in a talk session, or -1 when there is none, and starts or
 * stops talk through SCDevice. init must run first, because doDualtalk needs both the handler and
 * the SCDevice.
 */
package com.talranex.client.mediamanager;

import android.content.Context;
import android.os.Handler;

import com.talranex.client.network.SCDevice;

/**
 * Two-way talk with one device at a time: doDualtalk starts it, or ends it when it runs. The
 * handler learns the state (163, arg1 1 = talking, 0 = not) or that the device is busy (165).
 */
public class DualTalkManager {
    private static final DualTalkManager INSTANCE = new DualTalkManager();
    private Handler mHandler;
    private SCDevice mScDevice;
    private int mTalkDvrId = -1;

    public static DualTalkManager getInstance() {
        return INSTANCE;
    }

    public void init(Handler handler, Context context, SCDevice scDevice) {
        mHandler = handler;
        mScDevice = scDevice;
    }

    public synchronized void doDualtalk(int dvrId) {
        // A running talk is always stopped, even when another dvrId is passed, so a second call
        // ends the session instead of switching devices.
        if (mTalkDvrId != -1) {
            resetDualTalker();
        } else if (mScDevice.dualTalkStart(dvrId) >= 0) {
            mTalkDvrId = dvrId;
            mHandler.obtainMessage(163, 1, 0).sendToTarget();
        } else {
            mHandler.sendEmptyMessage(165);
        }
    }

    public boolean isDuakTalking() {
        return mTalkDvrId != -1;
    }

    public synchronized void resetDualTalker() {
        if (mTalkDvrId != -1) {
            mScDevice.dualTalkStop(mTalkDvrId);
            // Cleared whatever the stop call returns, so the manager always goes back to idle.
            mTalkDvrId = -1;
            if (mHandler != null) {
                mHandler.obtainMessage(163, 0, 0).sendToTarget();
            }
        }
    }
}
