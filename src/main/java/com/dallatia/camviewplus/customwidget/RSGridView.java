package com.dallatia.camviewplus.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A paged grid of video cells. Positions are global: with a split of n cells, page p shows
 * positions p*n .. p*n+n-1. Each position keeps its own cell view. A tap selects a cell, a double
 * tap goes to the adapter, a long press on one cell and a release on another swaps them, a fling
 * turns the page, and drops go to the cell under them.
 */
public class RSGridView extends ViewGroup {

    public static abstract class RSBaseGridAdapter {
        protected int mCurrentPageIndex = 0;
        protected int mSelectedPosition = 0;
        protected int mTotalPageCount = 1;
        private int mShowView = 4;
        private int mPreShowView = 4;
        private RSGridView mGridView;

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

        public abstract boolean dragEventProcess(int position, DragEvent dragEvent);

        public abstract void exchangeView(int fromPosition, int toPosition);

        public void pageIndexChanged(int oldPageIndex, int newPageIndex) {
            mCurrentPageIndex = newPageIndex;
        }

        public void selectedViewChanged(int position) {
            mSelectedPosition = position;
        }
    }

    private static final int[] SIX_SLOTS = {0, 2, 5, 6, 7, 8};

    private RSBaseGridAdapter mAdapter;
    private final SparseArray<View> mViews = new SparseArray<>();
    private int mShownPage = -1;
    private int mShownCount = 0;
    private int mDragFrom = -1;
    private final GestureDetector mDetector;

    public RSGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int position = positionAt(e.getX(), e.getY());
                if (position >= 0) {
                    select(position);
                    mAdapter.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                int position = positionAt(e.getX(), e.getY());
                if (position >= 0) {
                    select(position);
                    mAdapter.onDoubleTap(position);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mDragFrom = positionAt(e.getX(), e.getY());
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mDragFrom < 0 && Math.abs(velocityX) > Math.abs(velocityY)) {
                    setCurrentPage(mAdapter.mCurrentPageIndex + (velocityX < 0 ? 1 : -1));
                }
                return true;
            }
        });
    }

    public void setAdapter(RSBaseGridAdapter adapter) {
        mAdapter = adapter;
        adapter.mGridView = this;
        refresh();
    }

    public RSBaseGridAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentPage() {
        return mAdapter.mCurrentPageIndex;
    }

    public void setCurrentPage(int page) {
        if (page >= 0 && page < mAdapter.mTotalPageCount && page != mAdapter.mCurrentPageIndex) {
            mAdapter.mCurrentPageIndex = page;
            refresh();
        }
    }

    public void select(int position) {
        mAdapter.selectedViewChanged(position);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(position == mShownPage * mShownCount + i);
        }
    }

    public boolean closeSelectedView() {
        return mAdapter.closePlayView(mAdapter.mSelectedPosition);
    }

    /** Shows the cells of the current page and tells the adapter which page is shown. */
    void refresh() {
        int count = mAdapter.getmShowView();
        int page = Math.max(0, Math.min(mAdapter.mCurrentPageIndex, mAdapter.mTotalPageCount - 1));
        for (int i = 0; i < getChildCount(); i++) {
            mAdapter.willReleaseView(mShownPage * mShownCount + i);
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            int position = page * count + i;
            View view = mAdapter.getView(position, mViews.get(position), this);
            mViews.put(position, view);
            addView(view);
            mAdapter.willShowView(position);
        }
        int oldPage = mShownPage < 0 ? page : mShownPage;
        mShownPage = page;
        mShownCount = count;
        mAdapter.pageIndexChanged(oldPage, page);
        int selected = mAdapter.mSelectedPosition;
        select(selected >= page * count && selected < (page + 1) * count ? selected : page * count);
    }

    private void exchange(int from, int to) {
        mAdapter.exchangeView(from, to);
        View view = mViews.get(from);
        mViews.put(from, mViews.get(to));
        mViews.put(to, view);
        mAdapter.mSelectedPosition = to;
        refresh();
    }

    private Rect cellRect(int index, int width, int height) {
        int cols = mShownCount == 6 ? 3 : (int) Math.sqrt(mShownCount);
        int slot = mShownCount == 6 ? SIX_SLOTS[index] : index;
        int span = mShownCount == 6 && index == 0 ? 2 : 1;
        int w = width / cols;
        int h = height / cols;
        return new Rect(slot % cols * w, slot / cols * h, (slot % cols + span) * w, (slot / cols + span) * h);
    }

    private int positionAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            if (cellRect(i, getWidth(), getHeight()).contains((int) x, (int) y)) {
                return mShownPage * mShownCount + i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            Rect r = cellRect(i, width, height);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(r.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(r.height(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            Rect rect = cellRect(i, r - l, b - t);
            getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mAdapter == null || mAdapter.canInterceptTouchEvent(positionAt(ev.getX(), ev.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mDragFrom >= 0) {
            int to = positionAt(event.getX(), event.getY());
            if (to >= 0 && to != mDragFrom) {
                exchange(mDragFrom, to);
            }
            mDragFrom = -1;
        }
        return true;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        int position = positionAt(event.getX(), event.getY());
        return mAdapter.dragEventProcess(position < 0 ? mAdapter.mSelectedPosition : position, event);
    }
}
