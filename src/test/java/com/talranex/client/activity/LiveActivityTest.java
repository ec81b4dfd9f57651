/*
 * Robolectric tests for the live view host, MainActivity. start() adds a device through
 * DeviceListTest, builds the host and polls until the device reports a login. pick() runs the
 * channel picker round trip: it stops the host, builds ChannelSetActivity from the captured
 * request, taps a row and hands the picker's result back before resuming. Work on other threads is
 * awaited with waitFor, which alternates running the main looper with short sleeps. SdkSessions
 * answers which channels play and with what sound or fisheye mode. Only one host controller is
 * kept, and closeHost destroys it after each test.
 */
package com.talranex.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.RadioButton;

import com.dallatia.camviewplus.DeviceListTest;
import com.dallatia.camviewplus.functions.SdkSessions;
import com.talranex.client.MobileAPI;
import com.talranex.client.R;
import com.talranex.client.customwidget.CustomCountDownTimer;
import com.talranex.client.customwidget.CustomLinearLayout;
import com.talranex.client.customwidget.HeadLayout;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.ApplicationAttr;
import com.talranex.client.db.DBhelper;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.network.FishEyeInfo;
import com.talranex.client.network.SCDevice;
import com.talranex.client.service.PNotificationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * Reassigned by start() and by tests that rebuild the host; host always holds controller.get()
     * of the latest build.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity host;

    /** Only one host lives at a time, as in the app: the SDK's events go to it alone. */
    @After
    public void closeHost() {
        // Skips hosts that a test already destroyed, since destroying twice through the controller
        // would fail.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private VideoViewerLayoutGroup grid() {
        // The grid is the first child of pager_layout; window(i) is its i-th child, counting all
        // created windows, not only the ones shown.
        return (VideoViewerLayoutGroup) ((ViewGroup) host.findViewById(R.id.pager_layout)).getChildAt(0);
    }

    private VideoViewerLayout window(int i) {
        return (VideoViewerLayout) grid().getChildAt(i);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 tries with 25 ms sleeps wait about five seconds of real time.
        waitFor(condition, 200);
    }

    private static void waitFor(Callable<Boolean> condition, int tries) throws Exception {
        // Stops as soon as the condition holds; the sleep gives other threads time to deliver,
        // since idleMainLooper only runs tasks on the main looper.
        for (int i = 0; i < tries && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        // A last idle and check turn a timeout into an assertion failure rather than a silent
        // pass.
        assertTrue(condition.call());
    }

    /** Adds the shop DVR (4 channels), starts the live screen and waits for the DVR's login. */
    private EyeHomeDevice addDvr() throws Exception {
        return start("Shop DVR", "127.0.0.1", 9000, "admin", "123456");
    }

    private EyeHomeDevice start(String name, String address, int port, String user, String password) throws Exception {
        // The port goes in as text, as the add-device form takes it.
        DeviceListTest.addDevice(new Intent(), name, address, String.valueOf(port), user, password);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        // Looked up by name, so the devices in one test need distinct names.
        EyeHomeDevice dev = DevicesManager.getInstance(host).getEyeHomeDeviceByDevName(name);
        waitFor(loggedIn(dev));
        return dev;
    }

    private static Callable<Boolean> loggedIn(final EyeHomeDevice dev) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return dev.isLogined();
            }
        };
    }

    /** Opens the channel picker with the given button, taps row `row`, hands its result back. */
    private void pick(View button, int row) {
        button.performClick();
        // The host is stopped as it would be behind the picker; it is restarted and resumed only
        // after the result arrives.
        controller.pause().stop();
        // Takes the latest request for a result; if the button started nothing, this is null and
        // the next line throws.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        ChannelSetActivity picker = Robolectric.buildActivity(ChannelSetActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.channel_list);
        // The id passed equals the row, and the picker must finish on the tap.
        list.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
        // receiveResult matches the request's intent to the request code the host used, then calls
        // its onActivityResult.
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.restart().resume();
    }

    /** pick with the head's next button. */
    private void pickFromHead(int row) {
        pick(((HeadLayout) host.findViewById(R.id.live_head)).mNextBtn, row);
    }

    private Callable<Boolean> playing(final int window, final String name, final int channel) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Both must hold: the GL view shows, and the SDK session plays that device's
                // channel; either one alone passes with a stalled or hidden stream.
                return window(window).getVideoViewer().getGLView().getVisibility() == View.VISIBLE
                        && SdkSessions.playing(name, channel);
            }
        };
    }

    /** Windows 0 to count - 1 show video. */
    private Callable<Boolean> showing(final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < count; i++) {
                    if (window(i).getVideoViewer().getGLView().getVisibility() != View.VISIBLE) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    private void touch(int action, float x, float y, long down, long at) {
        grid().dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    /** Taps the middle of window i of the page on screen, twice if asked. */
    private void tap(int i, boolean twice) {
        View w = window(i);
        // The window's centre in grid coordinates, since touches go to the grid and not to the
        // window.
        float x = (w.getLeft() + w.getRight()) / 2f, y = (w.getTop() + w.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, t, t);
        touch(MotionEvent.ACTION_UP, x, y, t, t + 50);
        if (twice) {
            // The second tap starts 150 ms after the first, well inside Android's default
            // double-tap timeout.
            touch(MotionEvent.ACTION_DOWN, x, y, t + 150, t + 150);
            touch(MotionEvent.ACTION_UP, x, y, t + 150, t + 200);
        }
        ShadowLooper.idleMainLooper();
    }

    private void swipe(boolean toNext) {
        // A next swipe runs from 90% to 10% of the width, a previous one from 10% to 90%; to
        // mirrors from around the centre.
        float y = grid().getHeight() / 2f, from = grid().getWidth() * (toNext ? 0.9f : 0.1f), to = grid().getWidth() - from;
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, from, y, t, t);
        touch(MotionEvent.ACTION_MOVE, (from + to) / 2, y, t, t + 40);
        touch(MotionEvent.ACTION_UP, to, y, t, t + 80);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hostShowsTheGridOfWindows() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        // 48 windows are created, but a new host shows 4 of them, each with its plus button.
        assertEquals(48, grid().getChildCount());
        assertEquals(4, grid().getmShowViews());
        assertEquals(View.VISIBLE, window(0).getVideoViewer().getmLivePlusImageBtn().getVisibility());
        assertTrue(window(0).isShown());
    }

    @Test
    public void pickedDevicePlaysInTheGridAndPickedChannelInTheSelectedWindow() throws Exception {
        EyeHomeDevice dev = addDvr();
        // whole device: row 1 (row 0 is the favorites)
        pickFromHead(1);
        for (int ch = 0; ch < 4; ch++) {
            waitFor(playing(ch, dev.getDeviceName(), ch));
        }
        assertEquals("Shop DVR-CH1", ((TextView) host.findViewById(R.id.liveplay_msg_textview)).getText().toString());
        // Stop-all is a toggle: the first click stops the streams, and the second plays them
        // again.
        host.findViewById(R.id.liveplaystopall).performClick();
        assertFalse(SdkSessions.playing(dev.getDeviceName(), 3));
        host.findViewById(R.id.liveplaystopall).performClick();
        waitFor(playing(3, dev.getDeviceName(), 3));
        // one channel from the window's "+": stop window 0, then pick CH3 for it
        host.findViewById(R.id.liveplaystop).performClick();
        assertFalse(SdkSessions.playing(dev.getDeviceName(), 0));
        assertEquals(View.VISIBLE, window(0).getVideoViewer().getmLivePlusImageBtn().getVisibility());
        // Row 2 of the window's picker puts channel index 2 in window 0; channel 0 does not
        // resume.
        pick(window(0).getVideoViewer().getmLivePlusImageBtn(), 2);
        waitFor(playing(0, dev.getDeviceName(), 2));
        assertFalse(SdkSessions.playing(dev.getDeviceName(), 0));
        // the favorites: CH3 is one; stopped, it comes back when the favorites are picked
        host.findViewById(R.id.favorite).performClick();
        // With window 0's channel marked favorite and stopped, picking favorites (row 0) plays
        // channel index 2 in window 0 again.
        host.findViewById(R.id.liveplaystop).performClick();
        assertFalse(SdkSessions.playing(dev.getDeviceName(), 2));
        pickFromHead(0);
        waitFor(playing(0, dev.getDeviceName(), 2));
    }

    @Test
    public void aChannelPickedForAWindowAndTheWholeNvrOnNineWindowsTellTheDeviceTheChannelsVisible() throws Exception {
        // what the app tells the devices: the SDK as it is, noting each device's last mask
        final Map<Integer, Integer> visible = new ConcurrentHashMap<Integer, Integer>();
        MobileAPI sdk = SCDevice.mobileApi;
        // The subclass keeps the SDK's behaviour through super, and finally puts the original
        // back, so later tests use the plain SDK.
        SCDevice.mobileApi = new MobileAPI() {
            @Override
            public int sendVideoActiveReq(int dvrId, int channelMask) {
                visible.put(dvrId, channelMask);
                return super.sendVideoActiveReq(dvrId, channelMask);
            }
        };
        try {
            final EyeHomeDevice nvr = start("Yard NVR", "127.0.0.1", 9002, "admin", "nvr8888");
            // a first stream, with no play counted before it: channel 2 on window 0
            pick(window(0).getVideoViewer().getmLivePlusImageBtn(), 2);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // 1 << 2 = 4 is the mask with only channel index 2 set: one window, one
                    // channel.
                    return Integer.valueOf(1 << 2).equals(visible.get(nvr.getDvrId()));
                }
            });
            pickFromHead(1);
            // The whole NVR switches to nine windows; eight of them show video, one for each
            // channel.
            assertEquals(9, grid().getmShowViews());
            waitFor(showing(8));
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // 0xff sets bits 0 to 7, one for each of the eight channels on screen, and the
                    // ninth window keeps its plus button.
                    return Integer.valueOf(0xff).equals(visible.get(nvr.getDvrId()));
                }
            });
            assertEquals(View.VISIBLE, window(8).getVideoViewer().getmLivePlusImageBtn().getVisibility());
        } finally {
            SCDevice.mobileApi = sdk;
        }
    }

    @Test
    public void aHostRecreatedWhileThePickerIsOpenPlaysThePickedChannels() throws Exception {
        addDvr();
        pickFromHead(1);
        waitFor(showing(4));
        ((HeadLayout) host.findViewById(R.id.live_head)).mNextBtn.performClick();
        // The picker opens while the host is stopped; the host is then recreated before the result
        // comes back.
        controller.pause().stop();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        ChannelSetActivity picker = Robolectric.buildActivity(ChannelSetActivity.class, request.intent).setup().get();
        ((ListView) picker.findViewById(R.id.channel_list)).performItemClick(null, 1, 1);
        controller.recreate();
        host = controller.get();
        // The result goes to the new host instance with the original request code, which must
        // still lead to playing the picked device.
        shadowOf(host).callOnActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.restart().resume();
        waitFor(showing(4));
    }

    @Test
    public void layoutsPagesSelectionAndFullScreen() throws Exception {
        EyeHomeDevice dev = addDvr();
        pickFromHead(1);
        waitFor(playing(3, dev.getDeviceName(), 3));
        // Switching to nine windows and back to four keeps channel 3 playing.
        host.findViewById(R.id.show_nine_windows).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(9, grid().getmShowViews());
        waitFor(playing(3, dev.getDeviceName(), 3));
        host.findViewById(R.id.show_four_windows).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, grid().getmShowViews());

        // With four windows per page, swiping moves to page 1 and back to page 0.
        swipe(true);
        assertEquals(1, grid().getCurrentItem());
        swipe(false);
        assertEquals(0, grid().getCurrentItem());

        // Sound follows the selection: tapping window 1 selects it, mutes channel 0 and turns on
        // channel 1's sound.
        host.findViewById(R.id.liveplaysound).performClick();
        assertTrue(SdkSessions.soundOn(dev.getDeviceName(), 0));
        tap(1, false);
        assertTrue(((CustomLinearLayout) window(1).findViewById(R.id.video_select_bg)).isSelect());
        assertFalse(SdkSessions.soundOn(dev.getDeviceName(), 0));
        assertTrue(SdkSessions.soundOn(dev.getDeviceName(), 1));
        assertFalse(((CustomLinearLayout) window(0).findViewById(R.id.video_select_bg)).isSelect());

        // A double tap scales window 1 to full, so only channel 1 plays; swiping then moves to
        // window 2, whose channel plays while channel 1 stops.
        tap(1, true);
        assertEquals(1, grid().getmShowViews());
        assertTrue(grid().isScaledToFull());
        assertFalse(SdkSessions.playing(dev.getDeviceName(), 0));
        assertTrue(SdkSessions.playing(dev.getDeviceName(), 1));
        swipe(true);
        assertEquals(2, grid().getCurrentItem());
        waitFor(playing(2, dev.getDeviceName(), 2));
        assertFalse(SdkSessions.playing(dev.getDeviceName(), 1));

        // A double tap on the full window returns to four windows, and channel 0 plays again.
        tap(2, true);
        assertEquals(4, grid().getmShowViews());
        waitFor(playing(0, dev.getDeviceName(), 0));
    }

    private static int rows(Context context, String table) {
        // Counts every row of the table; the cursor is closed even if the count throws.
        Cursor c = DBhelper.getInstance(context).getReadableDatabase().rawQuery("SELECT * FROM " + table, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private static int files(String dir) {
        // File.list returns null for a missing directory, which counts as no files.
        String[] names = new File(dir).list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void snapshotRecordFavoriteAndStreamOfTheWindows() throws Exception {
        // External storage is mounted first, so snapshots and records have somewhere to be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EyeHomeDevice dev = addDvr();
        pickFromHead(1);
        waitFor(playing(3, dev.getDeviceName(), 3));

        host.findViewById(R.id.liveplaysnapshot).performClick();
        host.findViewById(R.id.live_capture_all_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Four playing windows must give four image files and four picture rows.
                return files(ApplicationAttr.getSnapshotImageDir()) == 4 && rows(host, "picture") == 4;
            }
        });
        assertEquals(host.getString(R.string.msg_screenshot_save_succeed), ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.liveplaysrecord).performClick();
        host.findViewById(R.id.live_start_record_all_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Starting records for all windows adds four record rows, and the files are
                // counted only after stop.
                return rows(host, "record") == 4;
            }
        });
        host.findViewById(R.id.live_stop_record_all_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return files(ApplicationAttr.getRecordVideoDir()) == 4;
            }
        });

        host.findViewById(R.id.favorite).performClick();
        ShadowLooper.idleMainLooper();
        // The favorite applies to the selected window, which is channel 0 of the device.
        assertTrue(DBhelper.getInstance(host).isFavorite("Shop DVR", 0));
        assertEquals(host.getString(R.string.msg_favorite_add), ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.playtype).performClick();
        RadioButton fluent = host.findViewById(R.id.live_fluent_btn);
        assertFalse(fluent.isChecked());
        fluent.performClick();
        assertTrue(fluent.isChecked());
        host.findViewById(R.id.live_custom_btn).performClick();
        // Custom quality opens a popup; clicking its first entry closes it and checks the clear
        // button.
        PopupWindow custom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) custom.getContentView()).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(custom.isShowing());
        assertTrue(((RadioButton) host.findViewById(R.id.live_clear_btn)).isChecked());

        host.findViewById(R.id.playtype).performClick();
        // playalltype applies the balanced choice to all windows.
        host.findViewById(R.id.playalltype).performClick();
        host.findViewById(R.id.live_balanced_btn).performClick();
        assertTrue(((RadioButton) host.findViewById(R.id.live_balanced_btn)).isChecked());

        host.findViewById(R.id.videosizebtn).performClick();
        host.findViewById(R.id.video_origin).performClick();
        // After the origin-size choice, window 2's renderer reports type 1.
        assertEquals(1, window(2).getVideoViewer().getGLView().getRenderer().getType());
    }

    @Test
    public void ptzPresetsSpeedAndTwoWayTalk() throws Exception {
        EyeHomeDevice dev = addDvr();
        pickFromHead(1);
        waitFor(playing(0, dev.getDeviceName(), 0));

        host.findViewById(R.id.liveplaycloud).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.liveplay_cloudtool).getVisibility());
        View up = host.findViewById(R.id.cloud_arrow_up_btn);
        // Toasts are cleared so that a null later proves the PTZ press raised no error.
        ShadowToast.reset();
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowToast.getLatestToast());

        host.findViewById(R.id.cloudset_btn).performClick();
        Dialog presets = ShadowDialog.getLatestDialog();
        ((NumberPicker) presets.findViewById(R.id.numberPicker2)).setValue(5);
        // Preset 5 is set and then deleted, and each action closes its dialog.
        presets.findViewById(R.id.ptzset_set).performClick();
        assertFalse(presets.isShowing());
        host.findViewById(R.id.cloudset_btn).performClick();
        presets = ShadowDialog.getLatestDialog();
        ((NumberPicker) presets.findViewById(R.id.numberPicker2)).setValue(5);
        presets.findViewById(R.id.ptzset_del).performClick();
        assertFalse(presets.isShowing());

        host.findViewById(R.id.cloudspeex_btn).performClick();
        Dialog speed = ShadowDialog.getLatestDialog();
        ((SeekBar) speed.findViewById(R.id.ptzspeexseek)).setProgress(80);
        // The speed label follows the seek bar: progress 80 shows "80".
        assertEquals("80", ((TextView) speed.findViewById(R.id.ptz_speexseek_textview)).getText().toString());

        host.findViewById(R.id.device_arrow_right_btn).performClick();
        // The right arrow moves the tool bar's pager to its second page, where two-way talk lives.
        assertEquals(1, ((ViewPager) ((ViewGroup) host.findViewById(R.id.live_tool_bar)).getChildAt(0)).getCurrentItem());
        host.findViewById(R.id.livedualtalk).performClick();
        ShadowLooper.idleMainLooper();
        // Two-way talk is a toggle that shows and then hides window 0's talk button.
        assertEquals(View.VISIBLE, window(0).getmDualTalkBtn().getVisibility());
        host.findViewById(R.id.livedualtalk).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, window(0).getmDualTalkBtn().getVisibility());
    }

    @Test
    public void liveStateComesBackAndAnAlarmNotificationPlaysItsChannel() throws Exception {
        final EyeHomeDevice dev = addDvr();
        pickFromHead(1);
        waitFor(playing(3, dev.getDeviceName(), 3));
        controller.pause().stop();
        // Stopping the host stops the stream; resuming must start it again.
        assertFalse(SdkSessions.playing(dev.getDeviceName(), 3));
        controller.restart().resume();
        // 1.1 seconds of looper clock run delayed work from the resume before polling.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        waitFor(playing(3, dev.getDeviceName(), 3));
        controller.pause().stop().destroy();

        // The alarm carries the channel as text; the notification is tagged with the device name
        // and has id alarmindex 7.
        Intent alarm = new Intent().putExtra("devicename", "Shop DVR").putExtra("channel", "2")
                .putExtra("alarmindex", 7).putExtra("pushType", 0);
        Robolectric.buildService(PNotificationService.class, alarm).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification("Shop DVR", 7);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        controller = Robolectric.buildActivity(MainActivity.class, open).setup();
        host = controller.get();
        // Opening the notification's intent plays channel index 2 in window 0, and the
        // notification is cancelled.
        waitFor(playing(0, dev.getDeviceName(), 2));
        assertEquals(null, shadowOf(nm).getNotification("Shop DVR", 7));

        // started for a device just logged in: it plays the whole device
        controller.pause().stop().destroy();
        // Started with just a device name, the host plays the whole device.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("name", "Shop DVR")).setup();
        host = controller.get();
        waitFor(playing(3, dev.getDeviceName(), 3));
    }

    private void tapScreen(float x, float y) {
        long t = SystemClock.uptimeMillis();
        host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second of looper clock lets the menu's show or hide run after each tap.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void sideMenuRotationAndTheLandscapeMenu() throws Exception {
        EyeHomeDevice dev = addDvr();
        pickFromHead(1);
        waitFor(playing(3, dev.getDeviceName(), 3));
        ((HeadLayout) host.findViewById(R.id.live_head)).mUndoBtn.performClick();
        assertTrue(host.getResideMenu().isOpened());
        host.getResideMenu().performClick();
        assertFalse(host.getResideMenu().isOpened());

        RuntimeEnvironment.setQualifiers("+land");
        // The grid stays in pager_layout and channel 3 keeps playing across the change to
        // landscape.
        controller.configurationChange(host.getResources().getConfiguration());
        ShadowLooper.idleMainLooper();
        View menu = host.findViewById(R.id.liveview_menu_land);
        assertTrue(menu.isShown());
        assertTrue(grid().getParent() == host.findViewById(R.id.pager_layout));
        assertTrue(SdkSessions.playing(dev.getDeviceName(), 3));
        // The landscape menu hides after 8 seconds without touches, and each tap on the screen
        // toggles it.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertFalse(menu.isShown());
        tapScreen(10, 5);
        assertTrue(menu.isShown());
        tapScreen(10, 5);
        assertFalse(menu.isShown());
    }

    @Test
    public void relayPlayCountsDownStopsAndRefreshes() throws Exception {
        EyeHomeDevice cam = start("Porch P2P camera", "RSV0A1B2C3D4E5F6", 9003, "admin", "p2p1234");
        pickFromHead(1);
        waitFor(playing(0, cam.getDeviceName(), 0));
        // A relay connection is marked in the window's title text.
        assertEquals("Porch P2P camera-CH1 [RELAY]",
                ((TextView) host.findViewById(R.id.liveplay_msg_textview)).getText().toString());
        CustomCountDownTimer timer = (CustomCountDownTimer) window(0).getVideoViewer().getmCountDownTimer();
        assertTrue(shadowOf(timer).hasStarted());

        // invokeFinish runs the timer's finish at once: the stream stops and the refresh button
        // shows; clicking it plays again.
        shadowOf(timer).invokeFinish();
        ShadowLooper.idleMainLooper();
        assertFalse(SdkSessions.playing(cam.getDeviceName(), 0));
        View refresh = window(0).getVideoViewer().getmLiveRefreshBtn();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        waitFor(playing(0, cam.getDeviceName(), 0));
    }

    private Callable<Boolean> toast(final int text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return host.getString(text).equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void aRelayStreamStartsTheRelayTimerWhoseEndStopsTheDevicesStreams() throws Exception {
        start("Porch P2P camera", "RSV0A1B2C3D4E5F6", 9003, "admin", "p2p1234");
        pickFromHead(1);
        View video = window(0).getVideoViewer().getGLView();
        waitFor(showing(1));
        waitFor(toast(R.string.msg_relay));
        // The stream is still visible after 599 seconds and hidden after 600.
        ShadowLooper.idleMainLooper(599, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, video.getVisibility());
        // ten minutes on, before the window's own count-down ends: the device's streams stop
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The device-wide stop leaves the plus button and not the refresh button, unlike the
        // window's own count-down end.
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, window(0).getVideoViewer().getmLivePlusImageBtn().getVisibility());
        assertEquals(View.GONE, window(0).getVideoViewer().getmLiveRefreshBtn().getVisibility());
    }

    @Test
    public void fisheyeChannelTakesInstallationAndDisplayModes() throws Exception {
        EyeHomeDevice cam = start("Gate IPC", "127.0.0.1", 9001, "admin", "admin");
        pickFromHead(1);
        waitFor(playing(0, cam.getDeviceName(), 0));
        // Kept to check that leaving fisheye restores the window count.
        int views = grid().getmShowViews();
        host.findViewById(R.id.fisheyes).performClick();
        assertEquals(1, grid().getmShowViews());
        assertEquals(View.VISIBLE, host.findViewById(R.id.fisheyes_mode_layout).getVisibility());
        host.findViewById(R.id.installationmodeBtn).performClick();
        host.findViewById(R.id.fisheyes_wall).performClick();
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.displaymodeBtn).performClick();
        host.findViewById(R.id.fisheyes_wall_unfold).performClick();
        ShadowLooper.idleMainLooper();
        // Wall installation plus wall unfold display yields FISH_WALL_NORMAL's ordinal, and
        // leaving fisheye resets the mode to 0.
        assertEquals(FishEyeInfo.FISH_WALL_NORMAL.ordinal(), SdkSessions.fisheyeMode(cam.getDeviceName(), 0));
        host.findViewById(R.id.fisheyes).performClick();
        assertEquals(views, grid().getmShowViews());
        assertEquals(0, SdkSessions.fisheyeMode(cam.getDeviceName(), 0));
    }

    @Test
    public void aUserWithoutRightsToSomeChannelsIsToldSo() throws Exception {
        // Logged in as guest, the NVR plays channel 3 but not channel 4, and the limited-rights
        // toast shows.
        EyeHomeDevice nvr = start("Yard NVR", "127.0.0.1", 9002, "guest", "guest1");
        pickFromHead(1);
        waitFor(playing(3, nvr.getDeviceName(), 3));
        waitFor(toast(R.string.channel_authority_limited));
        assertFalse(SdkSessions.playing(nvr.getDeviceName(), 4));
        host.findViewById(R.id.liveplaycloud).performClick();
        ShadowToast.reset();
        long t = SystemClock.uptimeMillis();
        // A PTZ press on this account also shows the limited-rights toast.
        host.findViewById(R.id.cloud_arrow_up_btn).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor(toast(R.string.channel_authority_limited));
    }

    @Test
    public void aChannelGoingOfflineStopsAndComesBackPlaying() throws Exception {
        EyeHomeDevice dev = addDvr();
        pickFromHead(1);
        waitFor(playing(2, dev.getDeviceName(), 2));
        // Only the offline channel stops, and its neighbour keeps playing; going back online
        // restarts it.
        SCDevice.mobileApi.setChannelOnline(dev.getDvrId(), 2, false);
        ShadowLooper.idleMainLooper();
        assertFalse(SdkSessions.playing(dev.getDeviceName(), 2));
        assertTrue(SdkSessions.playing(dev.getDeviceName(), 1));
        SCDevice.mobileApi.setChannelOnline(dev.getDvrId(), 2, true);
        waitFor(playing(2, dev.getDeviceName(), 2));
    }

    @Test
    public void theWholeDeviceWithAChannelOfflineStopsTheWindowsPastItsOnlineChannels() throws Exception {
        DeviceListTest.addDevice(new Intent(), "Yard NVR", "127.0.0.1", "9002", "admin", "nvr8888");
        EyeHomeDevice dvr = addDvr();
        // The NVR was added first, so its rows come before the DVR's in the picker.
        EyeHomeDevice nvr = DevicesManager.getInstance(host).getEyeHomeDeviceByDevName("Yard NVR");
        waitFor(loggedIn(nvr));
        // the NVR's 8 channels, then the DVR's 3 channels on line (row 10: after the NVR's rows)
        pickFromHead(1);
        waitFor(playing(3, nvr.getDeviceName(), 3));
        SCDevice.mobileApi.setChannelOnline(dvr.getDvrId(), 2, false);
        pickFromHead(10);
        // With DVR channel 2 offline, the DVR's channel 3 lands in window 2, and the NVR's streams
        // stop.
        waitFor(playing(2, dvr.getDeviceName(), 3));
        assertFalse(SdkSessions.playing(nvr.getDeviceName(), 3));
    }

    @Test
    public void aDeviceDroppingTheConnectionIsLoggedOutAndThenFailsToPlay() throws Exception {
        EyeHomeDevice dev = addDvr();
        pickFromHead(1);
        waitFor(playing(3, dev.getDeviceName(), 3));
        // After the dropped connection, the windows show their plus buttons and the device has no
        // login response.
        SCDevice.mobileApi.dropConnection(dev.getDvrId());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, window(3).getVideoViewer().getmLivePlusImageBtn().getVisibility());
        assertEquals(null, SCDevice.mobileApi.getLoginRsp(dev.getDvrId()));
        pick(window(0).getVideoViewer().getmLivePlusImageBtn(), 2);
        // 360 tries of 25 ms give the failed login about nine seconds to report connect_fail.
        waitFor(toast(R.string.connect_fail), 360);
        assertFalse(SdkSessions.playing(dev.getDeviceName(), 1));
    }
}
