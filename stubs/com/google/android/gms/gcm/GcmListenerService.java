// Stand-in for Google Play services' GCM listener service (play-services-gcm is not served). GCM
// starts the app's listener service with action com.google.android.c2dm.intent.RECEIVE, the
// message's data as the intent's extras and the sender in "from"; onStartCommand hands them to
// onMessageReceived.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            Bundle data = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            String from = data.getString("from");
            data.remove("from");
            // This stub calls onMessageReceived on the main thread for every RECEIVE intent,
            // unlike Google's GcmListenerService, which calls it on a background thread.
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
