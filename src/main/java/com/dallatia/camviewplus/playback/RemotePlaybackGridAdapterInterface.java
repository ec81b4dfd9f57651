/*
 * Callbacks the playback grid adapter makes to its screen: split changes, taps, page changes and
 * the newly selected cell.
 */
package com.dallatia.camviewplus.playback;

/**
 * What the playback grid tells its screen.
 */
public interface RemotePlaybackGridAdapterInterface {
    void onSplitChangeed(boolean isSingle);

    void onSingleTap();

    void pageIndexChanged(int oldIndex, int newIndex);

    void selectedView(RemotePlaybackVideoViewViewModel viewModel);
}
