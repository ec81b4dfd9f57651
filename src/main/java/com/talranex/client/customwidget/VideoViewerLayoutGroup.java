/*
 * Lays out the child windows as a paged grid and turns touch input into selection, paging and
 * full-screen changes. Every touch goes through dispatchTouchEvent to one GestureDetector. Its
 * callbacks use windowAt to find the window under the finger on the page shown, then call the
 * listener, turnPage or toggleFullScreen. mShowViews and mCurrentItem are the state they all
 * share: onMeasure and onLayout size and place every child from them, and setCurrentItem clamps
 * the page and requests a new layout. Children must be VideoViewerLayout instances, because the
 * full-screen toggle casts them to save and restore each window's grid page.
 */
package com.talranex.client.customwidget;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talranex.client.customadapter.DragGridViewAdapter;
import com.talranex.client.viewdata.PlayVideoData;

import java.util.ArrayList;

/**
 * Paged grid of the video windows: page p shows windows p * showViews to (p + 1) * showViews - 1.
 * A tap selects a window, a fling turns the page, a double tap shows one window alone (message
 * 119, arg1 = the window) and a second double tap brings the grid back (120). In that full screen
 * a fling moves to the next window (150, arg1 = the window left, arg2 = the window shown).
 */
public class VideoViewerLayoutGroup extends ViewGroup {
    /**
     * Host callbacks; itemPositionClick gets the child index of the tapped window, which is also
     * its adapter position.
     */
    public interface OnDragMultiViewListener {
        void itemPositionClick(int position);

        void itemsCountChange(int newCounts);
    }

    /**
     * Shaped like a pager's listener, but this class only calls onPageSelected and
     * onPageScrollStateChanged(0), and only after a page change has been applied.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Also set through setScaledToFull and never set by the toggle itself. toggleFullScreen
     * returns to the grid only while it is true, and turnPage sends 150 only while it is true and
     * one window is shown.
     */
    public boolean isScaledToFull = false;
    private final ArrayList<PlayVideoData> mPlayVideoDataList;
    private final Handler mHandler;
    private final GestureDetector mGestureDetector;
    private OnDragMultiViewListener mDragListener;
    private OnPageChangeListener mPageListener;
    private boolean isLiveActivity, isDoubleClick;
    /**
     * mShowViews is the number of windows per page and a divisor in the index and page arithmetic,
     * so it must stay above 0. mOldShowViews and mNormalViewPage hold the grid size and page to
     * return to from full screen. mCurrentItem is the page shown.
     */
    private int mShowViews = 4, mOldShowViews = 4, mFishEyeShowViews = 4, mScreenCount, mNormalViewPage, mCurrentItem;

    public VideoViewerLayoutGroup(Context context, ArrayList<PlayVideoData> playVideoDataList, Handler handler) {
        super(context);
        mPlayVideoDataList = playVideoDataList;
        mHandler = handler;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only windows of the page shown are hit-tested, so a tap on empty space gives -1
                // and nothing is reported.
                int pos = windowAt(e.getX(), e.getY());
                if (pos >= 0 && mDragListener != null) {
                    mDragListener.itemPositionClick(pos);
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                int pos = windowAt(e.getX(), e.getY());
                if (pos >= 0) {
                    toggleFullScreen(pos);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // With no first event the distance is 0, so the page does not turn.
                float dx = e2.getX() - (e1 == null ? e2.getX() : e1.getX());
                // A fling must cover more than a fifth of the width; on a 1000-pixel view dx must
                // exceed 200. A leftward fling (negative dx) goes to the next page and a rightward
                // one to the previous page; turnPage ignores pages out of range.
                if (Math.abs(dx) > getWidth() / 5f) {
                    turnPage(dx < 0 ? mCurrentItem + 1 : mCurrentItem - 1);
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds all children from the adapter in position order, so a child's index equals its
     * adapter position, which windowAt and the page arithmetic rely on.
     */
    public void setAdapter(DragGridViewAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    public void setOnDragMultiViewListener(OnDragMultiViewListener l) { mDragListener = l; }
    public void setOnPageChangeListener(OnPageChangeListener l) { mPageListener = l; }
    public void setLiveActivity(boolean liveActivity) { isLiveActivity = liveActivity; }
    public int getmShowViews() { return mShowViews; }
    public void setmShowViews(int showViews) { mShowViews = showViews; }
    public int getmScreenCount() { return mScreenCount; }
    public void setmScreenCount(int count) { mScreenCount = count; }
    public boolean isScaledToFull() { return isScaledToFull; }
    public void setScaledToFull(boolean scaledToFull) { isScaledToFull = scaledToFull; }
    public int getmOldShowViews() { return mOldShowViews; }
    public void setmOldShowViews(int oldShowViews) { mOldShowViews = oldShowViews; }
    public int getmNormalViewPage() { return mNormalViewPage; }
    public void setmNormalViewPage(int page) { mNormalViewPage = page; }
    public int getmFishEyeShowViews() { return mFishEyeShowViews; }
    public void setmFishEyeShowViews(int showViews) { mFishEyeShowViews = showViews; }
    public boolean isDoubleClick() { return isDoubleClick; }
    public int getCurrentItem() { return mCurrentItem; }

    /** Number of pages the windows fill at the current layout. */
    public int getPageCount() {
        // Ceiling division: 9 windows at 4 per page give (9 + 3) / 4 = 3 pages, and no children
        // give 0.
        return (getChildCount() + mShowViews - 1) / mShowViews;
    }

    public void setCurrentItem(int item) {
        // Clamps to the last page and then to 0. For example, item 5 with 3 pages becomes 2, and
        // with no children (count 0) the page becomes 0.
        mCurrentItem = Math.max(0, Math.min(item, getPageCount() - 1));
        requestLayout();
    }

    /** Shows page item; pageWidth is the page's width in pixels, which the layout measures itself. */
    public void setCurrentItem(int item, int pageWidth) {
        setCurrentItem(item);
    }

    private void turnPage(int page) {
        // Out-of-range pages and the current page are ignored, so no message or listener call
        // repeats.
        if (page < 0 || page >= getPageCount() || page == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        setCurrentItem(page);
        // In single-window full screen each page holds one window, so the page numbers old and
        // page are window indexes too and go out as arg1 and arg2 of 150. This branch skips
        // onPageScrollStateChanged.
        if (isScaledToFull && mShowViews == 1) {
            mHandler.obtainMessage(150, old, page).sendToTarget();
            if (mPageListener != null) {
                mPageListener.onPageSelected(page);
            }
            return;
        }
        if (mPageListener != null) {
            mPageListener.onPageSelected(page);
            mPageListener.onPageScrollStateChanged(0);
        }
    }

    private void toggleFullScreen(int pos) {
        // The flag is true only while this method runs, so isDoubleClick() reads true only from
        // the listener calls made inside the toggle.
        isDoubleClick = true;
        // A grid of more than one window enters full screen. A single-window layout returns to the
        // grid only when isScaledToFull is set; otherwise a double tap changes nothing.
        if (mShowViews > 1) {
            mOldShowViews = mShowViews;
            mNormalViewPage = mCurrentItem;
            // Each window records the grid page it was on, so leaving full screen can return to
            // the page of whichever window is then shown. With 4 per page, window 6 records page
            // 1.
            for (int i = 0; i < getChildCount(); i++) {
                ((VideoViewerLayout) getChildAt(i)).setOldPageIndex(i / mShowViews);
            }
            mShowViews = 1;
            // With one window per page, page pos is window pos itself, so the tapped window fills
            // the view.
            setCurrentItem(pos);
            mHandler.obtainMessage(119, pos, 0).sendToTarget();
            if (mPageListener != null) {
                mPageListener.onPageSelected(pos);
            }
        } else if (isScaledToFull) {
            mShowViews = mOldShowViews;
            // pos is the window shown, since windowAt only finds windows of the current page.
            // After flinging through windows in full screen, leaving it shows the grid page of the
            // last window seen.
            mNormalViewPage = ((VideoViewerLayout) getChildAt(pos)).getOldPageIndex();
            setCurrentItem(mNormalViewPage);
            mHandler.sendEmptyMessage(120);
            if (mPageListener != null) {
                mPageListener.onPageSelected(mNormalViewPage);
                mPageListener.onPageScrollStateChanged(0);
            }
        }
        isDoubleClick = false;
    }

    private int windowAt(float x, float y) {
        int first = mCurrentItem * mShowViews;
        for (int i = first; i < first + mShowViews && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to the gesture detector first and then to the children as usual.
        // Returning true keeps this view receiving the rest of each gesture even when no child
        // handles it.
        mGestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    private int columns() {
        // Columns for each page size: 1 gives 1, 2 to 4 give 2, 5, 6 and 9 give 3, and every other
        // count gives 4. For example, 9 windows give 3 columns and 3 rows, and 8 windows give 4
        // columns and 2 rows.
        return mShowViews == 1 ? 1 : mShowViews <= 4 ? 2 : mShowViews <= 6 || mShowViews == 9 ? 3 : 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cols = columns();
        // Ceiling division, so a partly filled last row still gets a full row height. Every child,
        // on any page, gets the same exact cell size.
        int rows = (mShowViews + cols - 1) / cols;
        int cw = MeasureSpec.makeMeasureSpec(width / cols, MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cw, ch);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        int rows = (mShowViews + cols - 1) / cols;
        int w = (r - l) / cols, h = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            int page = i / mShowViews, cell = i % mShowViews;
            // Pages sit side by side one view-width apart, shifted so the current page starts at x
            // = 0; children of other pages lie off-screen. Example: 4 per page, 2 columns, width
            // 800, page 1 shown; child 6 is cell 2 of page 1, so x = 0 and y = h.
            int x = (page - mCurrentItem) * (r - l) + (cell % cols) * w;
            int y = (cell / cols) * h;
            getChildAt(i).layout(x, y, x + w, y + h);
        }
    }
}
