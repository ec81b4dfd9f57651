// Stand-in for com.gc.materialdesign.views.ButtonIconText, an addition to the app's copy of the
// MaterialDesign library (no registry serves it): a button with a text label.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonIconText extends Button {
    public ButtonIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
