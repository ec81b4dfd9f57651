/*
 * Keeps a selected flag and paints the background from it: the selected colour, the normal frame
 * colour, or transparent when cleared.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talranex.client.R;

/**
 * Background of a video window: a frame colour shows whether the window is selected.
 */
public class CustomLinearLayout extends LinearLayout {
    private boolean select;

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view starts with the unselected frame.
        setBGColor(false);
    }

    public void setSelect(boolean select) {
        this.select = select;
        // Repaints with a frame, so a cleared background comes back after any selection change.
        setBGColor(false);
    }

    public boolean isSelect() {
        return select;
    }

    /** Paints the frame of the selection state; {@code clear} paints no frame at all. */
    public void setBGColor(boolean clear) {
        setBackgroundResource(clear ? R.color.transparent
                : select ? R.color.video_select_bg : R.color.video_frame_bg);
    }
}
