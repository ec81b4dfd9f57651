/*
 * Builds a horizontal title bar in code. The left and right buttons take their natural width, and
 * the title fills the space between them. Callers reach the buttons through the public fields to
 * set listeners, and setTitle fills in texts and the icon from resource ids.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a left ("undo") text button, the title and a right ("next") icon button.
 */
public class HeadLayout extends LinearLayout {
    public final TextView mUndoBtn;
    public final ImageButton mNextBtn;
    private final TextView mTitle;

    public HeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mUndoBtn = new TextView(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mNextBtn = new ImageButton(context);
        mUndoBtn.setTextColor(Color.WHITE);
        mTitle.setTextColor(Color.WHITE);
        addView(mUndoBtn);
        // Zero width with weight 1 gives the title all the space the two buttons leave.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mNextBtn);
    }

    /** Resource ids of the left text, the title, the right text and the right icon; 0 is none. */
    public void setTitle(int leftText, int title, int rightText, int rightIcon) {
        // A zero id skips that part and keeps whatever it showed before, rather than clearing it.
        if (leftText != 0) {
            mUndoBtn.setText(leftText);
        }
        if (title != 0) {
            mTitle.setText(title);
        }
        if (rightText != 0) {
            // The right control is an image button, so its text is set only as the content
            // description read by accessibility services.
            mNextBtn.setContentDescription(getResources().getString(rightText));
        }
        if (rightIcon != 0) {
            mNextBtn.setImageResource(rightIcon);
        }
    }
}
