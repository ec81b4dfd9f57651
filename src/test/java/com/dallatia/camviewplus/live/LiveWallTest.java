/*
 * Tests MainActivity's live wall. Devices are saved through DeviceRepostiory and logged in, and
 * the activity lays out their channels in an RSGridView backed by LiveGridAdapter. Each test
 * drives the wall with synthetic touches, clicks, drag events and lifecycle steps, then reads cell
 * labels, adapter positions and each channel's isPreviewPlaying flag. Time only moves through
 * idle, so every gesture is followed by an idle long enough for posted and delayed work. The
 * static helpers are package-visible or public because other tests, such as PushAlarmTest, reuse
 * them.
 */
package com.dallatia.camviewplus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.RSGridView;
import com.dallatia.camviewplus.faceintelligence.addnewmembers.AddingNewMembersActivity;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceInfoModifyActivity;
import com.dallatia.camviewplus.faceintelligence.editgroupinfo.FaceListActivity;
import com.dallatia.camviewplus.faceintelligence.search.SearchByImageActivity;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.utils.AppUtil;
import com.dallatia.camviewplus.utils.FaceIntelligenceUtil;
import com.dallatia.camviewplus.utils.RSKeys;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallTest {

    /**
     * The device logs in right away so its channels exist before MainActivity builds the wall. The
     * login result is not checked here.
     */
    static RSDevice addDevice(String name, String address, int port, String password) {
        RSDevice device = DeviceRepostiory.INSTANCE.addDevice(new DeviceModel(name, address, port, "admin", password));
        device.login();
        return device;
    }

    /**
     * idleFor runs the main-looper tasks due within the given span, delayed ones included, so
     * timeouts such as the double-tap window can expire.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static RSGridView grid(MainActivity activity) {
        return activity.findViewById(R.id.live_grid);
    }

    public static LiveGridAdapter adapter(MainActivity activity) {
        return (LiveGridAdapter) grid(activity).getAdapter();
    }

    static LiveVideoView cell(MainActivity activity, int index) {
        return (LiveVideoView) grid(activity).getChildAt(index);
    }

    static String state(LiveVideoView cell) {
        return ((TextView) cell.findViewById(R.id.live_video_state)).getText().toString();
    }

    /**
     * A down and an up at one point, 50 ms apart and stamped from uptimeMillis, which the grid
     * handles as a single tap.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Two 10 ms taps start 100 ms apart. The 500 ms idle afterwards lets any pending single-tap
     * callback run before the caller asserts.
     */
    static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 110, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    /**
     * Each toolbar click is followed by a 100 ms idle so the UI work it posts is done.
     */
    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    /**
     * live_panel is filled by the toolbar button clicked before, so index picks an option of that
     * button's panel.
     */
    static void clickPanel(MainActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.live_panel)).getChildAt(index).performClick();
        idle(100);
    }

    /**
     * ShadowToast returns null when no toast was shown, which the tests use to assert that no
     * error appeared.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wallPlaysTheOnlineChannelsSplitsAndPages() {
        RSDevice dvr = addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        addDevice("Yard NVR", "127.0.0.1", 9002, "nvr8888");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);

        RSGridView grid = grid(activity);
        LiveGridAdapter adapter = adapter(activity);
        // Twelve channels give a 16 split: the DVR's four fill cells 0 to 3 and the NVR's eight
        // fill cells 4 to 11, which leaves cell 12 empty.
        assertEquals(16, adapter.getmShowView());
        assertEquals(16, grid.getChildCount());
        assertEquals("Shop DVR CH1", state(cell(activity, 0)));
        assertEquals("Yard NVR CH8", state(cell(activity, 11)));
        assertNotNull(cell(activity, 0).getOpenGLSurfaceView().getDrawable());
        assertTrue(dvr.getChannelList().get(3).isPreviewPlaying.get());
        assertEquals("", state(cell(activity, 12)));

        // live_split moves to the next split; here it goes from 16 to a single cell.
        activity.findViewById(R.id.live_split).performClick();
        assertEquals(1, adapter.getmShowView());
        assertEquals(1, grid.getChildCount());
        // A drag from the right edge to the left edge moves one page forward. In the single split,
        // page 1 is DVR CH2, so CH2 plays and CH1 stops.
        long t = SystemClock.uptimeMillis();
        float y = grid.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, grid.getWidth() - 10, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, grid.getWidth() / 2f, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
        idle(500);
        assertEquals(1, grid.getCurrentPage());
        assertSame(dvr.getChannelList().get(1), cell(activity, 0).getVideoViewModel().getRsChannel());
        assertTrue(dvr.getChannelList().get(1).isPreviewPlaying.get());
        assertFalse(dvr.getChannelList().get(0).isPreviewPlaying.get());
        assertEquals(1, adapter.getCurrentPosition());
        // Setting the page in code also starts that page's channel and moves the adapter's current
        // position.
        grid.setCurrentPage(3);
        assertTrue(dvr.getChannelList().get(3).isPreviewPlaying.get());
        assertEquals(3, adapter.getCurrentPosition());

        // The next split is 4, and changing the split resets the page to 0.
        activity.findViewById(R.id.live_split).performClick();
        assertEquals(4, adapter.getmShowView());
        assertEquals(0, grid.getCurrentPage());
        // Three quarters of the width and height falls in the bottom-right cell, which is index 3
        // of a 2x2 grid.
        tap(grid, grid.getWidth() * 3 / 4, grid.getHeight() * 3 / 4);
        idle(500);
        assertEquals(3, adapter.getCurrentPosition());
        assertTrue(cell(activity, 3).isSelected());
    }

    @Test
    public void doubleTapGoesFullScreenAndBackCellsSwapAndClose() {
        RSDevice dvr = addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        RSGridView grid = grid(activity);
        LiveGridAdapter adapter = adapter(activity);
        int w = grid.getWidth();
        int h = grid.getHeight();

        // A single DVR gives a 4 split. Double-tapping the top-right quarter, cell 1, opens it
        // alone on page 1, which shows CH2.
        doubleTap(grid, w * 3 / 4, h / 4);
        assertEquals(1, adapter.getmShowView());
        assertEquals(1, grid.getCurrentPage());
        assertEquals("Shop DVR CH2", state(cell(activity, 0)));
        // A second double tap goes back to the 4 split at page 0.
        doubleTap(grid, w / 2, h / 2);
        assertEquals(4, adapter.getmShowView());
        assertEquals(0, grid.getCurrentPage());

        // The down is held for 1000 ms before the up lands in cell 3, which makes a long-press
        // drag. Cell 0's and cell 3's channels swap, and the target cell becomes selected.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4, h / 4, 0));
        idle(1000);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, w * 3 / 4, h * 3 / 4, 0));
        idle(500);
        assertSame(dvr.getChannelList().get(0), adapter.getChannel(3));
        assertSame(dvr.getChannelList().get(3), adapter.getChannel(0));
        assertEquals("Shop DVR CH1", state(cell(activity, 3)));
        assertTrue(cell(activity, 3).isSelected());

        // Close empties the selected cell and stops its channel. Changing the split afterwards
        // does not refill it, and three channels remain in the play list.
        click(activity, R.id.live_close);
        assertNull(cell(activity, 3).getVideoViewModel().getRsChannel());
        assertFalse(dvr.getChannelList().get(0).isPreviewPlaying.get());
        assertEquals("", state(cell(activity, 3)));
        click(activity, R.id.live_split);
        assertNull(cell(activity, 3).getVideoViewModel().getRsChannel());
        assertEquals(3, adapter.getPlayChannels().size());
    }

    @Test
    public void aCellSwapsWithACellThatHasNoViewYet() {
        RSDevice dvr = addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        // Position 4 lies past the four cells on screen. After the swap, the adapter holds CH1 at
        // position 4 and child 0's view model reports position 4.
        adapter(activity).exchangeView(0, 4);
        assertSame(dvr.getChannelList().get(0), adapter(activity).getChannel(4));
        assertEquals(4, cell(activity, 0).getVideoViewModel().getPostion());
    }

    @Test
    public void theClosedWallsAdapterLeavesTheEventBus() {
        addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        LiveGridAdapter adapter = adapter(controller.get());
        // After a full teardown the adapter must no longer be registered on the default EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }

    @Test
    public void droppedChannelAndDeviceGoOnTheWall() {
        RSDevice dvr = addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        RSDevice nvr = addDevice("Yard NVR", "127.0.0.1", 9002, "nvr8888");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        RSGridView grid = grid(activity);
        RSChannel ch6 = nvr.getChannelList().get(5);

        // One eighth of the width and height is inside cell 0. The clip text is the device key and
        // the channel key joined by a comma, which names a single channel.
        DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(grid.getWidth() / 8f)
                .setY(grid.getHeight() / 8f).setClipData(ClipData.newPlainText("channel",
                        nvr.getModel().getPrimaryKey() + "," + ch6.getModel().getPrimaryKey())).build();
        assertTrue(grid.onDragEvent(drop));
        idle(300);
        assertSame(ch6, adapter(activity).getChannel(0));
        assertEquals("Yard NVR CH6", state(cell(activity, 0)));
        assertTrue(ch6.isPreviewPlaying.get());

        android.widget.ListView list = activity.findViewById(R.id.device_list);
        // Long-pressing the first device row starts a device drag. The drop then carries only the
        // device key, under the label "device".
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(1).setY(1)
                .setClipData(ClipData.newPlainText("device", String.valueOf(dvr.getModel().getPrimaryKey()))).build();
        assertTrue(grid.onDragEvent(drop));
        idle(300);
        // Dropping a device replaces the wall with the device's four channels in a 4 split, so the
        // NVR channel placed before stops.
        assertEquals(4, adapter(activity).getmShowView());
        assertEquals(4, adapter(activity).getPlayChannels().size());
        assertEquals("Shop DVR CH4", state(cell(activity, 3)));
        assertFalse(ch6.isPreviewPlaying.get());
    }

    @Test
    public void wallComesBackAfterLeavingAndRenderPausesWhileHidden() {
        RSDevice dvr = addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        addDevice("Gate IPC", "127.0.0.1", 9001, "admin");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        MainActivity activity = controller.get();
        // Five channels, four from the DVR and one from the IPC, give a 6 split.
        assertEquals(6, adapter(activity).getmShowView());
        click(activity, R.id.live_split);
        grid(activity).setCurrentPage(1);
        // Leaving the wall after moving to the 9 split and page 1 stops every preview.
        controller.pause().stop().destroy();
        assertFalse(dvr.getChannelList().get(0).isPreviewPlaying.get());

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        // The reopened wall keeps the 9 split but returns to page 0, and its channels play again.
        assertEquals(9, adapter(activity).getmShowView());
        assertEquals(0, grid(activity).getCurrentPage());
        assertEquals("Gate IPC CH1", state(cell(activity, 4)));
        assertTrue(dvr.getChannelList().get(0).isPreviewPlaying.get());

        android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.live_container);
        ImageView surface = cell(activity, 0).getOpenGLSurfaceView();
        // While the fragment is hidden the surface keeps the same drawable object for a full
        // second. Once shown again, the drawable is replaced by a new frame.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        Object frame = surface.getDrawable();
        idle(1000);
        assertSame(frame, surface.getDrawable());
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        idle(500);
        assertFalse(frame == surface.getDrawable());
    }

    @Test
    public void emptiedWallComesBackEmpty() {
        // The wall goes through a full open and close with no devices before any device is added.
        // The next wall still fills from the new device.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        assertEquals("Shop DVR CH4", state(cell(controller.get(), 3)));
        RSGridView grid = grid(controller.get());
        for (int i = 0; i < 4; i++) {
            // i % 2 picks the column and i / 2 the row. For i from 0 to 3 the taps land at quarter
            // points (1/4,1/4), (3/4,1/4), (1/4,3/4) and (3/4,3/4), selecting each cell of the 2x2
            // grid before it is closed.
            tap(grid, grid.getWidth() * (1 + i % 2 * 2) / 4, grid.getHeight() * (1 + i / 2 * 2) / 4);
            idle(500);
            click(controller.get(), R.id.live_close);
        }
        // With every cell closed, getStopChannels is an empty string. The next wall reads it and
        // stays empty instead of refilling from the device list.
        assertEquals("", adapter(controller.get()).getStopChannels());
        controller.pause().stop().destroy();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        assertEquals("", adapter(activity).getStopChannels());
        assertEquals("", state(cell(activity, 0)));
    }

    @Test
    public void snapshotRecordAudioStreamAndFisheyeOfTheSelectedCell() {
        RSDevice dvr = addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        addDevice("Gate IPC", "127.0.0.1", 9001, "admin");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        // AppUtil's folders are fixed when it loads, so earlier tests' files may be there too
        int images = new File(AppUtil.imagesPath).list().length;
        int covers = new File(AppUtil.videoCoverPath).list().length;
        int videos = new File(AppUtil.videoPath).list().length;
        click(activity, R.id.live_snapshot);
        assertEquals("Snapshot saved", toast());
        assertEquals(images + 1, new File(AppUtil.imagesPath).list().length);

        click(activity, R.id.live_record);
        assertEquals("Recording", toast());
        // The second record click stops recording and writes both a video and its cover image.
        click(activity, R.id.live_record);
        assertEquals("Record saved", toast());
        assertEquals(videos + 1, new File(AppUtil.videoPath).list().length);
        assertEquals(covers + 1, new File(AppUtil.videoCoverPath).list().length);

        click(activity, R.id.live_audio);
        assertEquals("Audio on", toast());

        click(activity, R.id.live_stream);
        ViewGroup panel = activity.findViewById(R.id.live_panel);
        // The stream panel lists the stream types. Picking child 0 sets the selected channel's
        // stream type observable to the main stream.
        assertEquals("Main stream", ((TextView) panel.getChildAt(0)).getText().toString());
        assertEquals("Mobile stream", ((TextView) panel.getChildAt(2)).getText().toString());
        clickPanel(activity, 0);
        assertEquals(RSDefine.StreamType.MainStream, dvr.getChannelList().get(0).streamTypeObservable.get());

        click(activity, R.id.live_fisheye);
        // Fisheye option 1 fails on the DVR channel and leaves show mode 0. After the IPC cell is
        // selected by a tap at its centre, the same option sets mode 1.
        clickPanel(activity, 1);
        assertEquals("Fisheye mode failed", toast());
        assertEquals(0, cell(activity, 0).getOpenGLSurfaceView().getShowMode());
        LiveVideoView ipc = cell(activity, 4);
        assertEquals("Gate IPC CH1", state(ipc));
        tap(grid(activity), ipc.getLeft() + ipc.getWidth() / 2, ipc.getTop() + ipc.getHeight() / 2);
        idle(500);
        click(activity, R.id.live_fisheye);
        clickPanel(activity, 1);
        assertEquals(1, ipc.getOpenGLSurfaceView().getShowMode());
    }

    @Test
    public void ptzDirectionsAndCruiseList() {
        addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        click(activity, R.id.live_ptz);
        // Opening PTZ shrinks the grid without hiding it. It also fills the panel with five
        // buttons, and clicking the first one shows no toast.
        assertTrue(grid(activity).getHeight() > 0);
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.live_panel)).getChildCount());
        clickPanel(activity, 0);
        assertNull(toast());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_curise_list).getVisibility());
        tapCruise(activity, 0);
        assertEquals("Cruise 1 (running)", cruise(activity, 0));
    }

    static String cruise(MainActivity activity, int row) {
        // Reads the name text of a cruise row, which carries a "(running)" suffix while that
        // cruise runs.
        RecyclerView list = activity.findViewById(R.id.live_curise_list);
        return ((TextView) list.getChildAt(row).findViewById(R.id.curise_name)).getText().toString();
    }

    static void tapCruise(MainActivity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.live_curise_list)).getChildAt(row).performClick();
        idle(100);
    }

    @Test
    public void cruiseListShowsTheSelectedChannelsCruises() {
        addDevice("Yard NVR", "127.0.0.1", 9002, "nvr8888");
        addDevice("Gate IPC", "127.0.0.1", 9001, "admin");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        RSGridView grid = grid(activity);
        // Twelve cells are filled: the NVR's eight take cells 0 to 7 and the IPC's one takes cell
        // 8, in a 3x3 layout. A tap at width/6 and height/2 selects cell 3, the NVR CH4. A tap at
        // five sixths of both selects cell 8, the IPC.
        assertEquals("Yard NVR CH4", state(cell(activity, 3)));
        assertEquals("Gate IPC CH1", state(cell(activity, 8)));
        tap(grid, grid.getWidth() / 6, grid.getHeight() / 2);
        idle(500);
        click(activity, R.id.live_ptz);
        tapCruise(activity, 2);
        assertEquals("Cruise 3 (running)", cruise(activity, 2));

        tap(grid, grid.getWidth() * 5 / 6, grid.getHeight() * 5 / 6);
        idle(500);
        click(activity, R.id.live_ptz);
        // Running state is kept per channel. The IPC's third cruise is not marked running after
        // the NVR's was started.
        assertEquals("Cruise 3", cruise(activity, 2));
        tapCruise(activity, 2);
        assertEquals("Cruise 3 (running)", cruise(activity, 2));

        tap(grid, grid.getWidth() / 6, grid.getHeight() / 2);
        idle(500);
        click(activity, R.id.live_ptz);
        // Back on the NVR, its third cruise still runs, and tapping it again stops it.
        tapCruise(activity, 2);
        assertEquals("Cruise 3", cruise(activity, 2));
        assertNull(toast());
    }

    @Test
    public void talkRoutesAudioThroughAudioUtil() {
        addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        AudioManager audio = activity.getSystemService(AudioManager.class);
        click(activity, R.id.live_talk);
        assertEquals("Talking", toast());
        // Talk sets the audio mode to in-communication with the speakerphone on. The second click
        // puts the mode back to normal.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        click(activity, R.id.live_talk);
        assertEquals("Talk ended", toast());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void facePanelOpensTheFaceScreens() {
        addDevice("Gate IPC", "127.0.0.1", 9001, "admin");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        Class<?>[] screens = {AddingNewMembersActivity.class, SearchByImageActivity.class, FaceListActivity.class};
        Intent started = null;
        for (int i = 0; i < screens.length; i++) {
            click(activity, R.id.live_face);
            // Face panel options 0 to 2 each start one face screen. The button is clicked again
            // each round because choosing an option closes the panel.
            clickPanel(activity, i);
            started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // search by name lists the registered faces of the session opened on the selected channel
        assertEquals("success", FaceIntelligenceUtil.INSTANCE.obserStatus.get());
        ListView faces = Robolectric.buildActivity(FaceListActivity.class, started).setup().get().findViewById(R.id.facelist_list);
        idle(100);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < faces.getAdapter().getCount(); i++) names.add(faces.getAdapter().getItem(i));
        assertTrue(names.contains("Max Kern"));

        click(activity, R.id.live_face);
        clickPanel(activity, 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceInfoModifyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Visitors", started.getStringExtra(RSKeys.RS_TITLE));
    }

    @Test
    public void missingChannelAndOfflineDeviceEndInAMessage() {
        RSDevice dvr = addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        // A channel built by hand rather than taken from the device's list fails to open. Its cell
        // shows the device and channel name followed by the failure.
        adapter(activity).insertData(1, new RSChannel(dvr, new ChannelModel(99L, dvr.getModel().getPrimaryKey(), 7, "CH8")));
        idle(100);
        assertEquals("Shop DVR CH8: failed to open the video", state(cell(activity, 1)));

        click(activity, R.id.live_face);
        // The DVR has no face function, so the face button only shows a toast.
        assertEquals("The device has no face recognition", toast());

        dvr.logout();
        idle(500);
        // After logout the cell shows the device as offline, and snapshot refuses because no cell
        // plays a channel.
        assertEquals("Device offline", state(cell(activity, 0)));
        click(activity, R.id.live_snapshot);
        assertEquals("Select a cell that plays a channel", toast());
    }
}
