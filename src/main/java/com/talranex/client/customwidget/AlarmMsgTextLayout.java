/*
 * Wraps an AlarmButtonFloatText in a LinearLayout inflated from its own layout resource, so the
 * control can be declared in XML or built in code. Every constructor runs initView, which inflates
 * the layout into this view, finds the button and sizes it from a dimension resource, choosing a
 * different dimension when AppUtil.isTable is set. getButtonFloatText exposes the button so
 * callers can configure it.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.AlarmButtonFloatText;
import com.talranex.client.R;
import com.talranex.client.util.AppUtil;

public class AlarmMsgTextLayout extends LinearLayout {

    private AlarmButtonFloatText buttonFloatText;

    public AlarmMsgTextLayout(Context context) {
        super(context);
        initView(context);
    }

    public AlarmMsgTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlarmMsgTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.alarm_button_float_text, this, true);
        buttonFloatText = (AlarmButtonFloatText)findViewById(R.id.playback_day_btn);
        int w = getResources().getDimensionPixelOffset(R.dimen.y12);
        if(AppUtil.isTable){
            w = getResources().getDimensionPixelOffset(R.dimen.y7);
        }
        // The same value w is used for width and height, so the button is always square.
        buttonFloatText.setLayoutParams(new LinearLayout.LayoutParams(w,w));

    }

    public AlarmButtonFloatText getButtonFloatText(){
        return buttonFloatText;
    }
}
