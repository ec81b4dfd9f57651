/*
 * Contract for a View that mirrors a VideoViewerLayoutGroup's current page: it listens to the
 * pager itself and accepts another listener to pass the events on to.
 */
package com.talranex.client.viewpage;

import com.talranex.client.customwidget.VideoViewerLayoutGroup;

/**
 * Shows which page of a VideoViewerLayoutGroup is on screen; implementations are Views.
 */
public interface PageIndicator extends VideoViewerLayoutGroup.OnPageChangeListener {
    void setViewPager(VideoViewerLayoutGroup view);

    void setOnPageChangeListener(VideoViewerLayoutGroup.OnPageChangeListener listener);

    void setCurrentItem(int item);

    void notifyDataSetChanged();
}
