/*
 * Supplies a fixed set of LiveActivity.MAX_MINIVIEW_COUNT window views, all built in the
 * constructor. It returns the same view for a position every time and ignores convertView. Each
 * window gets the shared handler and the shared listeners. The tag i on its buttons lets one
 * listener tell which window was touched.
 */
package com.talranex.client.customadapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talranex.client.activity.LiveActivity;
import com.talranex.client.customwidget.VideoViewer;
import com.talranex.client.customwidget.VideoViewerLayout;

/**
 * The video windows of the live grid, made once: the plus and refresh buttons of window i carry
 * the tag i and the given listeners.
 */
public class DragGridViewAdapter extends BaseAdapter {
    /**
     * There is one view per position for the adapter's life, so a window keeps its state while the
     * grid redraws.
     */
    private final VideoViewerLayout[] mLayouts = new VideoViewerLayout[LiveActivity.MAX_MINIVIEW_COUNT];

    public DragGridViewAdapter(Context context, View.OnTouchListener plusTouch, View.OnClickListener plusClick,
                               View.OnTouchListener refreshTouch, View.OnClickListener refreshClick, Handler handler) {
        for (int i = 0; i < mLayouts.length; i++) {
            VideoViewerLayout layout = new VideoViewerLayout(context);
            layout.setmHandler(handler);
            VideoViewer viewer = layout.getVideoViewer();
            // Some window views have no plus button; only the refresh button is always wired.
            if (viewer.getmLivePlusImageBtn() != null) {
                viewer.getmLivePlusImageBtn().setTag(i);
                viewer.getmLivePlusImageBtn().setOnTouchListener(plusTouch);
                viewer.getmLivePlusImageBtn().setOnClickListener(plusClick);
            }
            viewer.getmLiveRefreshBtn().setTag(i);
            viewer.getmLiveRefreshBtn().setOnTouchListener(refreshTouch);
            viewer.getmLiveRefreshBtn().setOnClickListener(refreshClick);
            mLayouts[i] = layout;
        }
    }

    /** Builds the PTZ arrows of every window anew (after the layout changed). */
    public void initPTZArrowTool() {
        // This works on the cached views, so the change reaches every window, including those not
        // on screen.
        for (VideoViewerLayout layout : mLayouts) {
            layout.initPTZArrowLayout();
        }
    }

    @Override
    public int getCount() {
        return mLayouts.length;
    }

    @Override
    public Object getItem(int position) {
        return mLayouts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, because recycling would move a window's view to another position
        // against its fixed tag.
        return mLayouts[position];
    }
}
