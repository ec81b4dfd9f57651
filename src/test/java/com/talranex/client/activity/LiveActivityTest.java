package com.talranex.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.talranex.client.R;
import com.talranex.client.customwidget.HeadLayout;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;
import com.talranex.client.db.DevicesManager;
import com.talranex.client.db.EyeHomeDevice;
import com.talranex.client.network.SCDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private MainActivity host;

    private VideoViewerLayoutGroup grid() {
        return (VideoViewerLayoutGroup) ((ViewGroup) host.findViewById(R.id.pager_layout)).getChildAt(0);
    }

    private VideoViewerLayout window(int i) {
        return (VideoViewerLayout) grid().getChildAt(i);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.call());
    }

    /** The shop DVR (4 channels) of the SDK stand-in's devices, added as the add-device screen adds it. */
    private EyeHomeDevice addDvr() throws Exception {
        DeviceRepostiory.INSTANCE.addDevice(new DeviceModel("Shop DVR", "127.0.0.1", 9000, "admin", "123456"));
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        final EyeHomeDevice dev = DevicesManager.getInstance(host).getEyeHomeDeviceByDevName("Shop DVR");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dev.isLogined();
            }
        });
        return dev;
    }

    /** Opens the channel picker with the given button, taps row `row` (and OK when asked), hands its result back. */
    private void pick(View button, int row, boolean ok) {
        button.performClick();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        ChannelSetActivity picker = Robolectric.buildActivity(ChannelSetActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.channel_list);
        list.performItemClick(null, row, row);
        if (ok) {
            picker.findViewById(R.id.channel_ok).performClick();
        }
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private Callable<Boolean> playing(final int window, final int dvrId, final int channel) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return window(window).getVideoViewer().getGLView().getVisibility() == View.VISIBLE
                        && SCDevice.mobileApi.isPlaying(dvrId, channel);
            }
        };
    }

    @Test
    public void hostShowsTheGridOfWindows() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(48, grid().getChildCount());
        assertEquals(4, grid().getmShowViews());
        assertEquals(View.VISIBLE, window(0).getVideoViewer().getmLivePlusImageBtn().getVisibility());
        assertTrue(window(0).isShown());
    }

    @Test
    public void pickedDevicePlaysInTheGridAndPickedChannelInTheSelectedWindow() throws Exception {
        EyeHomeDevice dev = addDvr();
        // whole device: row 1 (row 0 is the favorites)
        pick(((HeadLayout) host.findViewById(R.id.live_head)).mNextBtn, 1, false);
        for (int ch = 0; ch < 4; ch++) {
            waitFor(playing(ch, dev.getDvrId(), ch));
        }
        // one channel from the window's "+": stop window 0, then pick CH3 for it
        host.findViewById(R.id.liveplaystop).performClick();
        assertFalse(SCDevice.mobileApi.isPlaying(dev.getDvrId(), 0));
        assertEquals(View.VISIBLE, window(0).getVideoViewer().getmLivePlusImageBtn().getVisibility());
        pick(window(0).getVideoViewer().getmLivePlusImageBtn(), 2, false);
        waitFor(playing(0, dev.getDvrId(), 2));
        assertFalse(SCDevice.mobileApi.isPlaying(dev.getDvrId(), 0));
    }
}
