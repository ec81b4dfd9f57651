/*
 * Draws one rectangle, set from outside, as a green 4-pixel outline that redraws on every update.
 */
package com.dallatia.camviewplus.faceintelligence.addnewmembers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the rectangle of a detected face over the camera preview.
 */
public class TestView extends View {
    private final Paint mPaint = new Paint();
    private RectF mFaceRect;

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void setFaceRect(RectF rect, int toolbarHeight) {
        // The rect is copied, so later changes by the caller do not move the outline.
        mFaceRect = new RectF(rect);
        // The rect is shifted up by the toolbar height. For example, a face with top 300 and a
        // 56-pixel toolbar is drawn from 244.
        mFaceRect.offset(0, -toolbarHeight);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the first setFaceRect.
        if (mFaceRect != null) {
            canvas.drawRect(mFaceRect, mPaint);
        }
    }
}
