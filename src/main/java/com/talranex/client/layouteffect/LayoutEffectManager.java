/*
 * Hides the first child of a pressed LinearLayout, makes the layout unclickable and, 300 ms later,
 * has message 10004 deliver the layout as obj so the handler can undo both.
 */
package com.talranex.client.layouteffect;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Press feedback of the tool buttons: a pressed button layout hides its icon for a moment; the
 * handler (message 10004) brings it back.
 */
public class LayoutEffectManager {
    private static final long DELAY = 300;
    private Handler mHandler;

    public void init(Handler handler, Context context) {
        mHandler = handler;
    }

    public void delayTimeAndHideIcon(View v) {
        // Does nothing before init has set a handler, or for a view that is not a LinearLayout
        // with at least one child.
        if (mHandler != null && v instanceof LinearLayout && ((LinearLayout) v).getChildCount() > 0) {
            LinearLayout layout = (LinearLayout) v;
            // Stays unclickable until the handler's message is handled, so presses within the
            // delay are ignored.
            layout.setClickable(false);
            layout.getChildAt(0).setVisibility(View.INVISIBLE);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(10004, 0, 0, layout), DELAY);
        }
    }
}
