/*
 * A number picker limited to the range 0 to 9, set once in the constructor that layout inflation
 * uses.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * One decimal digit (0 to 9).
 */
public class CustomNumberPicker extends NumberPicker {
    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(0);
        setMaxValue(9);
    }
}
