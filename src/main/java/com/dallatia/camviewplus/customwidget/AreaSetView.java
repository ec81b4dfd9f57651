package com.dallatia.camviewplus.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;

/**
 * A grid of col x row cells over the video. A touch on a cell selects it, or clears it when it was
 * selected, and dragging does the same to every cell passed over.
 */
public class AreaSetView extends View {
    private int col = 1;
    private int row = 1;
    private final HashSet<Point> selectRect = new HashSet<>();
    private final Paint linePaint = new Paint();
    private final Paint cellPaint = new Paint();
    private boolean selecting;

    public AreaSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        cellPaint.setColor(0x80FF0000);
    }

    public void setXYCount(int col, int row) {
        this.col = col;
        this.row = row;
        invalidate();
    }

    public void setSelectRect(HashSet<Point> points) {
        selectRect.clear();
        selectRect.addAll(points);
        invalidate();
    }

    public HashSet<Point> getSelectRect() {
        return selectRect;
    }

    public boolean isEmpty() {
        return selectRect.isEmpty();
    }

    public void selectAll() {
        for (int y = 0; y < row; y++) {
            for (int x = 0; x < col; x++) {
                selectRect.add(new Point(x, y));
            }
        }
        invalidate();
    }

    public void clearAll() {
        selectRect.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int x = (int) (event.getX() * col / getWidth());
        int y = (int) (event.getY() * row / getHeight());
        if (x < 0 || y < 0 || x >= col || y >= row) {
            return true;
        }
        Point cell = new Point(x, y);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selecting = !selectRect.contains(cell);
        }
        if (selecting) {
            selectRect.add(cell);
        } else {
            selectRect.remove(cell);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) col;
        float h = getHeight() / (float) row;
        for (Point p : selectRect) {
            canvas.drawRect(p.x * w, p.y * h, (p.x + 1) * w, (p.y + 1) * h, cellPaint);
        }
        for (int x = 0; x <= col; x++) {
            canvas.drawLine(x * w, 0, x * w, getHeight(), linePaint);
        }
        for (int y = 0; y <= row; y++) {
            canvas.drawLine(0, y * h, getWidth(), y * h, linePaint);
        }
    }
}
