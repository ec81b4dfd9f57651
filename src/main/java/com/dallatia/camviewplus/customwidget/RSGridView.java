package com.dallatia.camviewplus.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * The video wall: shows the cells of the adapter's current page in a square grid (split 1, 4, 9,
 * 16; 6 as 3 x 2). A tap selects a cell, a double tap hands it to the adapter.
 */
public class RSGridView extends ViewGroup {
    private RSBaseGridAdapter mAdapter;
    // cell views by their place on the page, handed back to getView as convertView
    private final SparseArray<View> mCells = new SparseArray<>();
    private final GestureDetector mGestureDetector;

    public RSGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mAdapter.selectedViewChanged(positionAt(e));
                mAdapter.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mAdapter.selectedViewChanged(positionAt(e));
                return mAdapter.onDoubleTap(positionAt(e));
            }
        });
    }

    public void setAdapter(RSBaseGridAdapter adapter) {
        mAdapter = adapter;
        adapter.mGridView = this;
        refresh();
    }

    private int columns() {
        int split = mAdapter.getmShowView();
        return split == 6 ? 3 : (int) Math.ceil(Math.sqrt(split));
    }

    private int positionAt(MotionEvent e) {
        int cols = columns();
        int rows = (mAdapter.getmShowView() + cols - 1) / cols;
        int col = Math.min(cols - 1, (int) (e.getX() * cols / Math.max(1, getWidth())));
        int row = Math.min(rows - 1, (int) (e.getY() * rows / Math.max(1, getHeight())));
        return mAdapter.mCurrentPageIndex * mAdapter.getmShowView() + row * cols + col;
    }

    /** Lays out the current page again and lets the adapter start or stop its cells. */
    void refresh() {
        removeAllViews();
        int split = mAdapter.getmShowView();
        int first = mAdapter.mCurrentPageIndex * split;
        for (int i = 0; i < split; i++) {
            View cell = mAdapter.getView(first + i, mCells.get(i), this);
            mCells.put(i, cell);
            addView(cell);
        }
        mAdapter.pageIndexChanged(mAdapter.mCurrentPageIndex, mAdapter.mCurrentPageIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mAdapter != null && mAdapter.canInterceptTouchEvent(positionAt(event)) && mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAdapter == null) {
            return;
        }
        int cols = columns();
        int rows = (mAdapter.getmShowView() + cols - 1) / cols;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() / cols, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() / rows, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mAdapter == null) {
            return;
        }
        int cols = columns();
        int rows = (mAdapter.getmShowView() + cols - 1) / cols;
        int w = (r - l) / cols;
        int h = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            int x = i % cols * w;
            int y = i / cols * h;
            getChildAt(i).layout(x, y, x + w, y + h);
        }
    }

    /**
     * The cells' content: positions are cells counted over all pages, a page holds getmShowView()
     * cells.
     */
    public abstract static class RSBaseGridAdapter {
        protected int mCurrentPageIndex;
        protected int mSelectedPosition;
        protected int mTotalPageCount = 1;
        private int mShowView = 1;
        private int mPreShowView = 4;
        RSGridView mGridView;

        public RSBaseGridAdapter() {
        }

        public void setmShowView(int showView) {
            if (showView != mShowView) {
                mPreShowView = mShowView;
                mShowView = showView;
            }
        }

        public int getmShowView() {
            return mShowView;
        }

        public int getPreShowView() {
            return mPreShowView;
        }

        /** Goes to the page that holds the selected cell. */
        public void resetCurPageIndex() {
            mCurrentPageIndex = mSelectedPosition / mShowView;
        }

        public void notifyDataSetChanged() {
            if (mGridView != null) {
                mGridView.refresh();
            }
        }

        public abstract void willReleaseView(int position);

        public abstract void willShowView(int position);

        public abstract View getView(int position, View convertView, ViewParent parent);

        public abstract boolean onDoubleTap(int position);

        public abstract void onSingleTap();

        public abstract boolean closePlayView(int position);

        public abstract boolean canInterceptTouchEvent(int position);

        public abstract boolean dragEventProcess(int position, DragEvent event);

        public abstract void exchangeView(int fromPosition, int toPosition);

        public void pageIndexChanged(int oldIndex, int newIndex) {
            mCurrentPageIndex = newIndex;
        }

        public void selectedViewChanged(int position) {
            mSelectedPosition = position;
        }
    }
}
