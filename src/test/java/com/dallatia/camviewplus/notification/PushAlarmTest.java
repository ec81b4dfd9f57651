/*
 * Tests the push alarm path. Devices are logged in, and their push switch is flipped on the push
 * screen reached from the device list. Alarms then arrive either as a Baidu push broadcast
 * carrying JSON or as a GCM service intent carrying string extras. Each accepted message becomes
 * an RSAlarmInfo in AlarmInfoRepostiory and posts a notification. tapNotifications replays each
 * notification's intent into PNotificationService, which starts MainActivity while the app is in
 * the background and sends an ActionEvent on RxBus while it is in the foreground. Every activity
 * goes through start, so closeActivities can close it both after a test and midway in switchPush.
 */
package com.dallatia.camviewplus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.bus.RxBus;
import com.dallatia.camviewplus.live.LiveWallTest;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.service.GcmPushService;
import com.dallatia.camviewplus.notification.service.PNotificationService;
import com.dallatia.camviewplus.playback.RemotePlaybackActivity;
import com.dallatia.camviewplus.utils.RSKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class PushAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controllers of activities still open. It is emptied by closeActivities, which can
     * run several times in one test.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();

    /**
     * utilcode keeps the app's foreground state (AppUtils.isAppForeground) in a singleton that
     * outlives a test: start each test as a new process starts it, and close what a test started.
     */
    @Before
    public void newProcessState() throws ReflectiveOperationException {
        // The fields are private to the library, so they are found and written by reflection.
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        for (String name : new String[]{"mForegroundCount", "mConfigCount", "mIsBackground"}) {
            Field field = lifecycle.getDeclaredField(name);
            field.setAccessible(true);
            // Boolean fields go back to false and counters to 0. Field.set unboxes the Integer
            // into the int field.
            field.set(instance.get(null), field.getType() == boolean.class ? false : 0);
        }
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> activity : activities) {
            activity.close();
        }
        activities.clear();
    }

    private <T extends android.app.Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup runs create through resume, so the activity counts as foreground until it is
        // paused and stopped.
        ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
        activities.add(activity);
        return activity;
    }

    /** A device of devices.json, saved (push off), logged in once so that its channels are known. */
    private RSDevice device(String name, String address, int port, String password) {
        RSDevice device = DeviceRepostiory.INSTANCE.addDevice(new DeviceModel(name, address, port, "admin", password));
        // The login must succeed so the device's channel list is known when alarm channels are
        // looked up.
        assertEquals(RSDefine.RSErrorCode.rs_success, device.login());
        return device;
    }

    private ActivityController<MainActivity> appInBackground() {
        // Paused and stopped but still alive, MainActivity leaves the app in the background for
        // utilcode's count.
        return start(MainActivity.class, null).pause().stop();
    }

    private void baidu(String json) {
        // The broadcast reaches the registered receivers only when the main looper runs, so the
        // idle below is needed before the records can be read.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void gcm(Bundle data) {
        // The service is created and its startCommand called at once, so the message is handled
        // before this returns.
        Robolectric.buildService(GcmPushService.class, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data))
                .create().startCommand(0, 1);
    }

    /** GCM hands every value as a string. */
    private static Bundle gcmMessage(String pushID, String channelID, int alarmType, String alarmTime) {
        Bundle data = new Bundle();
        data.putString("pushID", pushID);
        data.putString("channelID", channelID);
        data.putString("alarmType", String.valueOf(alarmType));
        data.putString("alarmTime", alarmTime);
        data.putString("channelName", "");
        return data;
    }

    private static String now() {
        // This is the format the Baidu messages use for alarmTime, so the alarm is stamped with
        // the current time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** Taps each posted notification; returns the intents that opened the alarm. */
    private List<Intent> tapNotifications() {
        List<Intent> opened = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // The Robolectric shadow of the notification's content PendingIntent returns the
            // intent it wraps. That intent is fed to PNotificationService as if the notification
            // had been tapped.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(PNotificationService.class.getName(), tap.getComponent().getClassName());
            Robolectric.buildService(PNotificationService.class, tap).create().startCommand(0, 1);
            Intent started = shadowOf(app).getNextStartedActivity();
            // No activity starts while the app is in the foreground, so that tap adds nothing to
            // the list.
            if (started != null) {
                opened.add(started);
            }
        }
        return opened;
    }

    @Test
    public void baiduAndGcmMessagesBecomeAlarmRecords() {
        // device saves with push off, so switchPush turns it on here.
        switchPush(device("Shop DVR", "127.0.0.1", 9000, "123456"));
        switchPush(device("Porch P2P camera", "RSV0A1B2C3D4E5F6", 9003, "p2p1234"));
        start(MainActivity.class, null);

        baidu("{\"pushID\":\"127.0.0.1\",\"channelID\":\"1\",\"alarmType\":8,\"alarmTime\":\"2026-12-15 07:45:00\",\"channelName\":\"\"}");
        baidu("{\"pushID\":\"127.0.0.1\",\"channelID\":\"2\",\"alarmType\":1,\"alarmTime\":\"2026-12-15 08:00:00\",\"channelName\":\"\"}");
        // GCM gives its time as "HH:mm:ss - MM/dd/yyyy", and it comes back below in the common
        // "yyyy-MM-dd HH:mm:ss" form.
        gcm(gcmMessage("RSV0A1B2C3D4E5F6", "1", RSDefine.RSAlarmType.INTF_ALARM_TYPE_PIR_E.getValue(), "08:30:00 - 12/15/2026"));

        List<RSAlarmInfo> alarms = AlarmInfoRepostiory.INSTANCE.getRSAlarmInfoList();
        assertEquals(3, alarms.size());
        // Index 0 holds the last message received, which is also the latest of the three times.
        AlarmInfoModel pir = alarms.get(0).getAlarmInfoModel();
        assertEquals(Arrays.asList(6, "PIR Alarm", "2026-12-15 08:30:00", "Porch P2P camera", "CH1"),
                Arrays.asList(pir.getAlarmType(), pir.getAlarmTypeContent(), pir.getAlarmTimeFormat(), pir.getDeviceName(), pir.getChannelName()));
        AlarmInfoModel motion = alarms.get(1).getAlarmInfoModel();
        assertEquals(Arrays.asList(1, "Motion Detection", "2026-12-15 08:00:00", "Shop DVR", "CH2"),
                Arrays.asList(motion.getAlarmType(), motion.getAlarmTypeContent(), motion.getAlarmTimeFormat(), motion.getDeviceName(), motion.getChannelName()));
        AlarmInfoModel face = alarms.get(2).getAlarmInfoModel();
        assertEquals(Arrays.asList("Face Alarm", "CH1"), Arrays.asList(face.getAlarmTypeContent(), face.getChannelName()));
    }

    @Test
    public void faceAlarmNamesItsGroupAndFace() {
        switchPush(device("Gate IPC", "127.0.0.1", 9001, "admin"));
        Bundle data = new Bundle();
        // A face alarm comes as one JSON string under ALARM_FACEALARMBEAN, with every value
        // quoted, rather than as separate extras.
        data.putString(RSKeys.ALARM_FACEALARMBEAN, "{\"pushID\":\"127.0.0.1\",\"channelID\":\"0\",\"alarmType\":\"8\","
                + "\"alarmTime\":\"08:45:00 - 12/15/2026\",\"groupId\":\"1\",\"groupName\":\"Staff\",\"faceId\":\"00031\",\"faceName\":\"Alice\"}");
        gcm(data);

        AlarmInfoModel face = AlarmInfoRepostiory.INSTANCE.getRSAlarmInfoList().get(0).getAlarmInfoModel();
        assertEquals(Arrays.asList("Face Alarm", "2026-12-15 08:45:00", "CH1", "Staff", "Alice"),
                Arrays.asList(face.getAlarmTypeContent(), face.getAlarmTimeFormat(), face.getChannelName(),
                        face.getFaceAlarmInfo().getGroupName(), face.getFaceAlarmInfo().getFaceName()));
    }

    /**
     * A fresh alarm of CH3 plays on the live wall in the selected cell; an older one of CH1 opens
     * playback of CH1 at its time (MainActivity, started anew for each, opens them).
     */
    @Test
    public void inBackgroundANotificationOpensTheAlarmLiveOrInPlayback() {
        RSDevice dvr = device("Shop DVR", "127.0.0.1", 9000, "123456");
        switchPush(dvr);
        appInBackground();
        // The alarm stamped now opens live, while the one at an older time opens remote playback.
        baidu("{\"pushID\":\"127.0.0.1\",\"channelID\":\"4\",\"alarmType\":1,\"alarmTime\":\"" + now() + "\",\"channelName\":\"\"}");
        baidu("{\"pushID\":\"127.0.0.1\",\"channelID\":\"1\",\"alarmType\":1,\"alarmTime\":\"2026-12-01 08:30:00\",\"channelName\":\"\"}");

        List<String> playModels = new ArrayList<>();
        for (Intent open : tapNotifications()) {
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue(), open.getAction());
            assertTrue(open.getSerializableExtra(RSKeys.ALARM_INFO) instanceof RSAlarmInfo);
            playModels.add(open.getStringExtra(RSKeys.PLAY_MODEL));
            MainActivity main = start(MainActivity.class, open).get();
            if ("Live".equals(open.getStringExtra(RSKeys.PLAY_MODEL))) {
                RSChannel ch3 = dvr.getChannelByNo(2);
                // Live mode puts the alarm's channel in the selected cell and plays it.
                assertSame(ch3, LiveWallTest.adapter(main).getChannel(LiveWallTest.adapter(main).getCurrentPosition()));
                assertTrue(ch3.isPreviewPlaying.get());
            } else {
                // In playback mode MainActivity forwards to RemotePlaybackActivity, whose first
                // cell is labelled with the channel and the alarm time.
                RemotePlaybackActivity playback = start(RemotePlaybackActivity.class, shadowOf(main).getNextStartedActivity()).get();
                View cell = ((ViewGroup) playback.findViewById(R.id.playback_grid)).getChildAt(0);
                assertEquals("CH1  2026-12-01 08:30:00", ((TextView) cell.findViewById(R.id.video_label)).getText().toString());
            }
        }
        // Sorting makes the check independent of the order in which the notifications were posted.
        playModels.sort(null);
        assertEquals(Arrays.asList("Live", "remote_playback"), playModels);
        assertTrue(AlarmInfoRepostiory.INSTANCE.getRSAlarmInfoList().get(0).getAlarmInfoModel().getSelected());
    }

    @Test
    public void inForegroundTheOpenedAlarmGoesOutOnRxBus() {
        RSDevice dvr = device("Shop DVR", "127.0.0.1", 9000, "123456");
        switchPush(dvr);
        ActivityController<MainActivity> main = appInBackground();
        gcm(gcmMessage("127.0.0.1", "4", RSDefine.RSAlarmType.INTF_MOTION_ALARM_E.getValue(),
                new SimpleDateFormat("HH:mm:ss - MM/dd/yyyy", Locale.getDefault()).format(new Date())));
        // The notification was posted while in the background, and the app is in the foreground
        // again before it is tapped.
        main.start().resume();
        List<ActionEvent> events = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().register(ActionEvent.class).subscribe(events::add);

        assertEquals(0, tapNotifications().size());
        subscription.dispose();
        assertEquals(1, events.size());
        assertEquals(RSDefine.ActionEventType.ProcessPlayAlarmVideo, events.get(0).getEventType());
        assertEquals("Live", ((Bundle) events.get(0).getData()).getString(RSKeys.PLAY_MODEL));
        // The idle lets MainActivity handle the event and select the alarm's channel in the live
        // wall.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dvr.getChannelByNo(2), LiveWallTest.adapter(main.get()).getChannel(LiveWallTest.adapter(main.get()).getCurrentPosition()));
    }

    @Test
    public void pushSwitchOnThePushScreenRecordsAndNotifiesAlarmsOnlyWhileOn() {
        RSDevice ipc = device("Gate IPC", "127.0.0.1", 9001, "admin");
        switchPush(ipc);
        // push_on is saved as 1, together with the GCM push type.
        assertEquals(Arrays.asList(1, RSDefine.RSPushType.GCMPush.getValue()), savedPush());
        gcm(gcmMessage("127.0.0.1", "1", 1, "08:30:00 - 12/15/2026"));
        baidu("{\"pushID\":\"127.0.0.1\",\"channelID\":\"1\",\"alarmType\":1,\"alarmTime\":\"2026-12-15 08:00:00\"}");
        assertEquals(2, AlarmInfoRepostiory.INSTANCE.getRSAlarmInfoList().size());
        assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // The switch toggles, so a second flip turns push off. Later messages are then dropped,
        // and the record count stays at 2.
        switchPush(ipc);
        assertEquals(0, (int) savedPush().get(0));
        gcm(gcmMessage("127.0.0.1", "1", 1, "08:30:00 - 12/15/2026"));
        baidu("{\"pushID\":\"127.0.0.1\",\"channelID\":\"1\",\"alarmType\":1,\"alarmTime\":\"2026-12-15 08:00:00\"}");
        assertEquals(2, AlarmInfoRepostiory.INSTANCE.getRSAlarmInfoList().size());
    }

    @Test
    public void messagesForUnknownDevicesOrWithPushOffAreDropped() {
        // This device is saved with push left off. The Baidu message names a pushID that matches
        // no device.
        device("Gate IPC", "127.0.0.1", 9001, "admin");
        appInBackground();
        gcm(gcmMessage("127.0.0.1", "1", 1, "08:30:00 - 12/15/2026"));
        baidu("{\"pushID\":\"unknown-device\",\"channelID\":\"1\",\"alarmType\":1,\"alarmTime\":\"2026-12-15 08:00:00\"}");

        assertEquals(0, AlarmInfoRepostiory.INSTANCE.getRSAlarmInfoList().size());
        assertEquals(0, tapNotifications().size());
    }

    /** The device's push button in the device list opens its push screen. */
    private PushSubscriptionActivity pushScreen(RSDevice device) {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ListView devices = main.findViewById(R.id.device_list);
        // The row view is built from the adapter at the device's position in the repository list
        // rather than read from a laid-out child.
        devices.getAdapter().getView(DeviceRepostiory.INSTANCE.getDeviceList().indexOf(device), null, devices)
                .findViewById(R.id.device_push).performClick();
        return start(PushSubscriptionActivity.class, shadowOf(main).getNextStartedActivity()).get();
    }

    /** Flips the push switch on the device's push screen, then leaves the app. */
    private void switchPush(RSDevice device) {
        pushScreen(device).findViewById(R.id.push_switch).performClick();
        // Closing everything leaves no activity open, so the next step runs with the app in the
        // background.
        closeActivities();
    }

    /** push_on and push_type as saved in the devices database. */
    private List<Integer> savedPush() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("devices.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT push_on, push_type FROM device", null)) {
            // Only the first row is read, which is the single device saved in that test.
            c.moveToFirst();
            return Arrays.asList(c.getInt(0), c.getInt(1));
        }
    }

    private List<String> subscriptionRows(RSDevice device) {
        PushSubscriptionActivity activity = pushScreen(device);
        RecyclerView list = activity.findViewById(R.id.push_subscription_list);
        // A 20000-pixel height lets the RecyclerView lay out every row at once, not just those a
        // screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row's label gets a "+" appended when its checkbox is checked.
            rows.add(((TextView) row.findViewById(R.id.tv_level_name)).getText()
                    + (((CheckBox) row.findViewById(R.id.cb_level_selected)).isChecked() ? "+" : ""));
        }
        return rows;
    }

    @Test
    public void subscriptionListShowsTheAlarmTypesADeviceOffers() {
        RSDevice dvr = device("Shop DVR", "127.0.0.1", 9000, "123456");
        RSDevice ipc = device("Gate IPC", "127.0.0.1", 9001, "admin");

        // Category rows are followed by channel rows, or by group rows for face alarms. A trailing
        // "+" marks a checked row, and which categories appear depends on the device.
        assertEquals(Arrays.asList("HDD", "HDD Unformatted+", "HDD Format Error", "HDD Full+",
                "Motion Detection", "CH1+", "CH2", "CH3+", "CH4", "PIR Alarm", "CH1+", "CH2", "CH3", "CH4",
                "Video Loss+", "CH1+", "CH2+", "CH3+", "CH4+", "Intelligent Alarm", "CH1", "CH2", "CH3", "CH4"), subscriptionRows(dvr));
        assertEquals(Arrays.asList("HDD", "No HDD", "HDD Unformatted", "HDD Format Error", "HDD Full+", "HDD Bad",
                "Motion Detection+", "CH1+", "Video Loss", "CH1", "I/O Alarm+", "CH1+", "Intelligent Alarm+", "CH1+",
                "Face Alarm", "Staff+", "CH1+", "Visitors", "CH1"), subscriptionRows(ipc));
    }
}
