/*
 * Robolectric tests that drive the remote playback screen the way a user reaches it. A before-step
 * saves a device through the add-device form. open() builds the main screen and follows the intent
 * of the third options-menu item into RemotePlaybackActivity. play() fills the date, start time
 * and channel list and clicks play, and the other helpers read cells, labels and times back from
 * the grid and its adapter. Playback time only moves when a test advances the main looper clock,
 * so every expected time is the start time plus the seconds idled.
 */
package com.dallatia.camviewplus.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.RSGridView;
import com.dallatia.camviewplus.utils.RSKeys;
import com.dallatia.camviewplus.utils.SharePreferenceUtil;
import com.talranex.client.activity.DeviceAddActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemotePlaybackActivityTest {
    /**
     * Reassigned by every open(); tests use it to run the lifecycle down and then reopen or
     * inspect the screen.
     */
    private ActivityController<RemotePlaybackActivity> controller;
    private RemotePlaybackActivity activity;

    /**
     * Runs before each test so that the device list has a device to log in. The form's values are
     * typed into its fields and saved with a click, and the result is not checked.
     */
    @Before
    public void addShopDvr() {
        Activity add = Robolectric.buildActivity(DeviceAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("Shop DVR");
        ((EditText) add.findViewById(R.id.et_address)).setText("127.0.0.1");
        ((EditText) add.findViewById(R.id.et_port)).setText("9000");
        ((EditText) add.findViewById(R.id.et_user)).setText("admin");
        ((EditText) add.findViewById(R.id.et_password)).setText("123456");
        add.findViewById(R.id.btn_save).performClick();
    }

    /** Opens the screen from the device list's menu (the list logs the device in). */
    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // Index 2 is the third menu item; the next assertion fails loudly if the menu order
        // changes, rather than silently opening another screen.
        Intent intent = menu.getItem(2).getIntent();
        assertEquals(RemotePlaybackActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(RemotePlaybackActivity.class, intent).setup();
        activity = controller.get();
    }

    private void play(String date, String start, int... channels) {
        ((EditText) activity.findViewById(R.id.playback_date)).setText(date);
        ((EditText) activity.findViewById(R.id.playback_start)).setText(start);
        ListView list = activity.findViewById(R.id.playback_channels);
        // Drops the choices left by an earlier play, so only the given channels are checked;
        // positions are zero-based, so 0 is the first channel row.
        list.clearChoices();
        for (int channel : channels) {
            list.setItemChecked(channel, true);
        }
        click(R.id.playback_play);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs everything the click posted to the main looper, so its work has finished before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idle(int seconds) {
        // Moves the looper clock forward and runs the tasks due within that time; this is what
        // advances playback, e.g. seeking to 08:30:00 and then idle(10) gives 08:30:10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RemotePlaybackVideoView cell(int i) {
        return (RemotePlaybackVideoView) ((ViewGroup) activity.findViewById(R.id.playback_grid)).getChildAt(i);
    }

    private String label(int i) {
        return ((TextView) cell(i).findViewById(R.id.video_label)).getText().toString();
    }

    private String time(int i) {
        // A time string such as "2026-12-01 08:30:10", taken from the cell's view model rather
        // than from its label.
        return cell(i).getVideoViewModel().getCurrentTime();
    }

    private RemotePlaybackGridAdapter adapter() {
        return (RemotePlaybackGridAdapter) ((RSGridView) activity.findViewById(R.id.playback_grid)).getAdapter();
    }

    @Test
    public void aCellSwapsWithACellThatHasNoPlayerYet() {
        open();
        // Channels 0 and 1 fill cells 0 and 1, and cell 4 has no player; after the exchange, the
        // channel info sits at 4 and cell 0's view model reports position 4.
        play("2026-12-01", "08:00:00", 0, 1);
        RemotePlaybackInfo ch1 = adapter().getInfo(0);
        adapter().exchangeView(0, 4);
        assertSame(ch1, adapter().getInfo(4));
        assertEquals(4, cell(0).getVideoViewModel().getPostion());
    }

    @Test
    public void theClosedScreensGridLeavesTheEventBus() {
        open();
        RemotePlaybackGridAdapter adapter = adapter();
        // The adapter is kept before destroy because the view is gone afterwards; destroying the
        // screen must unregister it from the default EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }

    @Test
    public void monthSearchShowsDaysOfRecordTypeAndEmptyDayGivesMessage() {
        open();
        // 2026-12-15 has no record, so play only shows the no-record toast; the month search then
        // lists days 1 and 3, and with record type index 1 it lists only day 1.
        play("2026-12-15", "00:00:00", 0, 1);
        assertEquals(activity.getString(R.string.PLAYBACK_MSG_NO_RECORD), ShadowToast.getTextOfLatestToast());
        click(R.id.playback_search);
        assertEquals("Days with records: 1, 3", text(R.id.playback_days));
        ((Spinner) activity.findViewById(R.id.playback_record_type)).setSelection(1);
        click(R.id.playback_search);
        assertEquals("Days with records: 1", text(R.id.playback_days));
    }

    @Test
    public void playsChannelsInStepSeeksAndChangesSpeed() {
        open();
        play("2026-12-01", "08:00:00", 0, 1);
        assertEquals("CH1  2026-12-01 08:00:00", label(0));
        // Each cell labels its channel's own start: CH2 reads 10:00:00 although 08:00:00 was
        // entered.
        assertEquals("CH2  2026-12-01 10:00:00", label(1));
        assertEquals(View.GONE, cell(0).progressBar.getVisibility());
        SeekBar seek = activity.findViewById(R.id.playback_seek);
        // The progress is seconds of the day: 8 * 3600 + 30 * 60 = 30600, i.e. 08:30:00. Calling
        // onStopTrackingTouch directly is needed, since setProgress from code does not fire it.
        seek.setProgress(8 * 3600 + 30 * 60);
        activity.onStopTrackingTouch(seek);
        idle(10);
        assertEquals("2026-12-01 08:30:10", time(0));
        assertEquals("08:00:00-09:00:00", text(R.id.playback_records));
        assertTrue(((LinearLayout) activity.findViewById(R.id.playback_thumbnails)).getChildCount() > 0);
        ((Spinner) activity.findViewById(R.id.playback_speed)).setSelection(6);
        idle(10);
        assertEquals("2026-12-01 08:30:50", time(0));
        // While paused, 10 more seconds of clock leave the time at 08:30:50.
        click(R.id.playback_pause);
        idle(10);
        assertEquals("2026-12-01 08:30:50", time(0));
    }

    @Test
    public void cellToolsSaveSnapshotAndRecordAndSwitchStreamSoundFisheye() {
        open();
        play("2026-12-01", "08:00:00", 0);
        click(R.id.playback_capture);
        // The toast carries the snapshot path after its prefix; stripping the prefix lets the test
        // check that the file exists.
        String snapshot = ShadowToast.getTextOfLatestToast().replace("Snapshot saved: ", "");
        assertTrue(new File(snapshot).isFile());
        click(R.id.playback_record);
        // The second click ends the recording, and its toast names the saved file.
        click(R.id.playback_record);
        assertTrue(new File(ShadowToast.getTextOfLatestToast().replace("Record saved: ", "")).isFile());
        click(R.id.playback_stream);
        click(R.id.playback_sound);
        click(R.id.playback_fisheye);
        assertEquals("Sub", text(R.id.playback_stream));
        assertEquals("Mute", text(R.id.playback_sound));
        assertEquals("Fisheye 0", text(R.id.playback_fisheye));
        // The stream, sound and fisheye labels change even though the latest toast is the failure
        // message.
        assertEquals(activity.getString(R.string.PLAYBACK_MSG_FAILED), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comesBackToTheSamePlaybackState() {
        open();
        play("2026-12-01", "08:00:00", 0, 1);
        click(R.id.playback_stream);
        // Five seconds of play before destroy; reopening must resume from there, at 08:00:05 and
        // 10:00:05.
        idle(5);
        controller.pause().stop().destroy();
        open();
        assertEquals("2026-12-01 08:00:05", time(0));
        assertEquals("2026-12-01 10:00:05", time(1));
        assertEquals("2026-12-01", text(R.id.playback_date));
        // After stop, the saved playback channel infos must hold a "SubStream" key, set by the
        // stream click before the restart.
        controller.pause().stop();
        assertTrue(SharePreferenceUtil.getString(activity, RSKeys.CHANNEL_INFOS_PLAYBACK, "").contains("\"SubStream\""));
    }
}
