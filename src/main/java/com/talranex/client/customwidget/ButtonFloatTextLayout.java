/*
 * Wraps a ButtonFloatText in a LinearLayout the same way: every constructor inflates the layout
 * into this view, looks up the button and gives it a square size from one fixed dimension
 * resource. Callers reach the button through getButtonFloatText.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.ButtonFloatText;
import com.talranex.client.R;

public class ButtonFloatTextLayout extends LinearLayout {

    private ButtonFloatText buttonFloatText;

    public ButtonFloatTextLayout(Context context) {
        super(context);
        initView(context);
    }

    public ButtonFloatTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ButtonFloatTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.button_float_text, this, true);
        // findViewById returns null if the inflated layout has no view with this id, and the next
        // lines would then throw.
        buttonFloatText = (ButtonFloatText)findViewById(R.id.playback_day_btn);
        int w = getResources().getDimensionPixelOffset(R.dimen.y20);
        buttonFloatText.setLayoutParams(new LinearLayout.LayoutParams(w,w));

    }

    public ButtonFloatText getButtonFloatText(){
        return buttonFloatText;
    }
}
