/*
 * Inflates the arrow layout resource straight into this RelativeLayout with attach set to true, so
 * the arrows become its children with no extra wrapper.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.talranex.client.R;

/**
 * The four PTZ arrows laid over a video window.
 */
public class PTZArrowToolLayout extends RelativeLayout {
    public PTZArrowToolLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ptz_arrow_tool, this, true);
    }
}
