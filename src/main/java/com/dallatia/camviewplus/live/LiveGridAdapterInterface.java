/*
 * Callbacks the live grid makes to its host screen; an implementer must provide all four, even as
 * empty bodies.
 */
package com.dallatia.camviewplus.live;

/**
 * What the live grid tells its screen.
 */
public interface LiveGridAdapterInterface {
    void onSplitChangeed(boolean isSingle, boolean isAnim);

    void onSingleTap();

    void pageIndexChanged(int oldPageIndex, int newPageIndex);

    void selectedView(LiveVideoViewViewModel viewModel);
}
