/*
 * Keeps a single line of text inside the view's width by lowering the text size one pixel at a
 * time from the size it had when created.
 */
package com.talranex.client.customwidget.autotextview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text view that shrinks its text size until the text fits its width.
 */
public class FitTextView extends TextView {
    private final float maxSize;

    public FitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        maxSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getPaddingLeft() - getPaddingRight();
        float size = maxSize;
        // The view's own paint, which the text is drawn with, is reset to the starting size before
        // each measurement.
        getPaint().setTextSize(size);
        // Each pass starts again from the original size, so text that becomes shorter grows back.
        // The loop stops at 8 pixels, and does not run while the width is 0 or less.
        while (width > 0 && size > 8 && getPaint().measureText(getText().toString()) > width) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
