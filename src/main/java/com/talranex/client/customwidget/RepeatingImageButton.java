/*
 * Handles its own touches. On down, the repeater runs once at once and then re-posts itself every
 * INTERVAL, so the listener gets isClose false at 0, 500, 1000 ms and so on. On up or cancel, the
 * queued run is removed before the final isClose true call, so no repeat can follow it.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * An image button that reports to its listener every 500 ms while held down, and once more with
 * isClose true when released.
 */
public class RepeatingImageButton extends ImageButton {
    public interface RepeatListener {
        void onRepeat(ImageView v, boolean isClose);
    }

    private static final long INTERVAL = 500;
    private RepeatListener mListener;
    private final Runnable mRepeater = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onRepeat(RepeatingImageButton.this, false);
            }
            // Re-posting itself keeps the repeat going until removeCallbacks in onTouchEvent stops
            // it.
            postDelayed(this, INTERVAL);
        }
    };

    public RepeatingImageButton(Context context) {
        this(context, null);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
    }

    public void setRepeatListener(RepeatListener l) {
        mListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                // The first report runs at once rather than after the first interval.
                mRepeater.run();
                // Consuming the down keeps the rest of the gesture coming to this view.
                return true;
            // Down and up never reach ImageButton's own handling, so a plain OnClickListener is
            // not called by a tap.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                removeCallbacks(mRepeater);
                if (mListener != null) {
                    mListener.onRepeat(this, true);
                }
                return true;
            default:
                // Other actions, such as moves, go to ImageButton's normal handling.
                return super.onTouchEvent(event);
        }
    }
}
