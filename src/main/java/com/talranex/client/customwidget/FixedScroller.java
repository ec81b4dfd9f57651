/*
 * A Scroller that replaces every requested duration with 500 ms, so each scroll takes the same
 * time whatever its distance.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A scroller whose page moves always take the same time, however far they go.
 */
public class FixedScroller extends Scroller {
    private static final int DURATION = 500;

    public FixedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped; the four-argument startScroll also ends up here, since
        // Scroller's short form calls this one.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
