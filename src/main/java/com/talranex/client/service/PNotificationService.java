/*
 * Each start command turns one alarm intent into a notification. The devicename, channel and
 * alarmindex extras fill a NotificationInfo, and tapping the notification reopens MainActivity
 * with the same extras plus push set to true. The info is then added to the shared list. Intents
 * without a devicename post nothing. The service stops itself after every command, so it runs only
 * while one is being handled.
 */
package com.talranex.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.talranex.client.R;
import com.talranex.client.activity.MainActivity;
import com.talranex.client.viewdata.NotificationInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows an alarm of the old client as a notification (tag = device name, id = "alarmindex");
 * tapping it opens the live screen on the alarm's channels. The notifications on show are kept in
 * mNotificationInfoList.
 */
public class PNotificationService extends Service {
    /**
     * Static and copy-on-write so other components can iterate it while alarms are added; entries
     * are only ever added here.
     */
    public static final List<NotificationInfo> mNotificationInfoList = new CopyOnWriteArrayList<NotificationInfo>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && extras.getString("devicename") != null) {
            NotificationInfo info = new NotificationInfo();
            info.deviceName = extras.getString("devicename");
            info.channel = extras.getString("channel");
            info.alarmIndex = extras.getInt("alarmindex");
            // A copy, so adding push leaves the intent's own extras as they were.
            Bundle play = new Bundle(extras);
            play.putBoolean("push", true);
            Intent open = new Intent(this, MainActivity.class).putExtras(play)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // alarmIndex is the PendingIntent request code, so with FLAG_UPDATE_CURRENT each index
            // keeps one PendingIntent whose extras are refreshed. It is also the notify id next to
            // the device-name tag, so a second alarm with the same pair replaces the one on show.
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.menu_live)
                    .setContentTitle(info.deviceName)
                    .setContentText(info.channel)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, info.alarmIndex, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(info.deviceName, info.alarmIndex, notification);
            mNotificationInfoList.add(info);
        }
        // Stops only if no later start has arrived; START_NOT_STICKY keeps the system from
        // restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
