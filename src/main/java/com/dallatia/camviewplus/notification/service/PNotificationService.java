/*
 * Handles the play-alarm-video action of a tapped notification by passing the intent's extras to
 * the shared PushMessageUtil, then stops. It also owns that PushMessageUtil, which both push
 * receivers reach through pushMessageUtil.
 */
package com.dallatia.camviewplus.notification.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.notification.pushUtil.PushMessageUtil;

/**
 * Where a tapped alarm notification goes: opens the alarm of its "RSAlarmInfo" extra.
 */
public class PNotificationService extends Service {
    private static Context sContext;
    private static PushMessageUtil sPushMessageUtil;

    /**
     * The one PushMessageUtil of the running app, so that its notification slots go round.
     */
    static synchronized PushMessageUtil pushMessageUtil(Context context) {
        // Rebuilt only when the application context differs from the cached one, so within one
        // process every caller gets the same instance.
        if (sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sPushMessageUtil = new PushMessageUtil(sContext);
        }
        return sPushMessageUtil;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue().equals(intent.getAction())) {
            pushMessageUtil(this).progressPlayAlarmVideo(intent.getExtras());
        }
        // Stopping by startId leaves the service running if a newer start has arrived;
        // START_NOT_STICKY keeps it from being restarted with a null intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
