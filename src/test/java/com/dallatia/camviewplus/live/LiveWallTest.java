package com.dallatia.camviewplus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.RSGridView;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveWallTest {

    static RSDevice addDevice(String name, String address, int port, String password) {
        RSDevice device = DeviceRepostiory.INSTANCE.addDevice(new DeviceModel(name, address, port, "admin", password));
        device.login();
        return device;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static RSGridView grid(MainActivity activity) {
        return activity.findViewById(R.id.live_grid);
    }

    static LiveGridAdapter adapter(MainActivity activity) {
        return (LiveGridAdapter) grid(activity).getAdapter();
    }

    static LiveVideoView cell(MainActivity activity, int index) {
        return (LiveVideoView) grid(activity).getChildAt(index);
    }

    static String state(LiveVideoView cell) {
        return ((TextView) cell.findViewById(R.id.live_video_state)).getText().toString();
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void wallPlaysTheOnlineChannelsSplitsAndPages() {
        RSDevice dvr = addDevice("Shop DVR", "127.0.0.1", 9000, "123456");
        addDevice("Yard NVR", "127.0.0.1", 9002, "nvr8888");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);

        RSGridView grid = grid(activity);
        LiveGridAdapter adapter = adapter(activity);
        assertEquals(16, adapter.getmShowView());
        assertEquals(16, grid.getChildCount());
        assertEquals("Shop DVR CH1", state(cell(activity, 0)));
        assertEquals("Yard NVR CH8", state(cell(activity, 11)));
        assertNotNull(((ImageView) cell(activity, 0).getOpenGLSurfaceView()).getDrawable());
        assertTrue(dvr.getChannelList().get(3).isPreviewPlaying.get());
        assertEquals("", state(cell(activity, 12)));

        activity.findViewById(R.id.live_split).performClick();
        assertEquals(1, adapter.getmShowView());
        assertEquals(1, grid.getChildCount());
        grid.setCurrentPage(3);
        assertSame(dvr.getChannelList().get(3), cell(activity, 0).getVideoViewModel().getRsChannel());
        assertTrue(dvr.getChannelList().get(3).isPreviewPlaying.get());
        assertFalse(dvr.getChannelList().get(0).isPreviewPlaying.get());
        assertEquals(3, adapter.getCurrentPosition());

        activity.findViewById(R.id.live_split).performClick();
        assertEquals(4, adapter.getmShowView());
        assertEquals(0, grid.getCurrentPage());
        tap(grid, grid.getWidth() * 3 / 4, grid.getHeight() * 3 / 4);
        idle(500);
        assertEquals(3, adapter.getCurrentPosition());
        assertTrue(cell(activity, 3).isSelected());
    }
}
