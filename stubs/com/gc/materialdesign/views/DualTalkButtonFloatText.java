// Stand-in for com.gc.materialdesign.views.DualTalkButtonFloatText, an addition to the app's copy
// of the MaterialDesign library (no registry serves it): the "talking" badge over a video window.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DualTalkButtonFloatText extends TextView {
    public DualTalkButtonFloatText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
