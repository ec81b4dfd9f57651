/*
 * Draws a text label on an ImageButton before the button's own drawing, so the button image is
 * painted over the text.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton that paints a centred text label, white unless setColor gives another colour.
 */
public class ViewImageButton  extends ImageButton {
    private String text = "";
    private int color = Color.WHITE;
    Paint p =  new Paint();

    public ViewImageButton(Context context) {
        super(context);
    }

    public ViewImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Paint is configured on every draw, so a colour passed to setColor takes effect at the
        // next redraw; the setters do not call invalidate.
        p.setTextAlign(Paint.Align.CENTER);
        p.setColor(color);
        p.setTextSize(24);
        
        p.setStyle(Paint.Style.FILL);
        // Centre x is shifted 5 pixels left and the baseline 3 pixels below the middle: a 100 by
        // 60 button draws at (45, 33).
        canvas.drawText(text, getWidth() / 2-5, getHeight()/ 2+3, p);
        super.onDraw(canvas);
    }
}
