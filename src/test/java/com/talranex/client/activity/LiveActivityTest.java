package com.talranex.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talranex.client.R;
import com.talranex.client.customwidget.VideoViewerLayout;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    @Test
    public void hostShowsTheGridOfWindows() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoViewerLayoutGroup grid = (VideoViewerLayoutGroup) ((android.view.ViewGroup) host.findViewById(R.id.pager_layout)).getChildAt(0);
        assertEquals(48, grid.getChildCount());
        assertEquals(4, grid.getmShowViews());
        VideoViewerLayout first = (VideoViewerLayout) grid.getChildAt(0);
        assertEquals(View.VISIBLE, first.getVideoViewer().getmLivePlusImageBtn().getVisibility());
        assertTrue(first.isShown());
    }
}
