/*
 * setViewPager makes the indicator the pager's page listener and builds one ImageView per page.
 * Every pager event then arrives here: onPageSelected relights the dots first, and all three
 * events are passed on to the listener given through setOnPageChangeListener. When the page count
 * changes, notifyDataSetChanged must be called again, because the dots are built only there.
 */
package com.talranex.client.viewpage;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talranex.client.R;
import com.talranex.client.customwidget.VideoViewerLayoutGroup;

/**
 * A row of dots, one per page, the current page's dot lit. It passes the pager's page events on.
 */
public class IconPageIndicator extends LinearLayout implements PageIndicator {
    private VideoViewerLayoutGroup mPager;
    private VideoViewerLayoutGroup.OnPageChangeListener mListener;
    private int mSelected;

    public IconPageIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setViewPager(VideoViewerLayoutGroup view) {
        mPager = view;
        // The indicator takes the pager's listener, so outside code gets pager events through
        // setOnPageChangeListener here.
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setOnPageChangeListener(VideoViewerLayoutGroup.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        mSelected = item;
        // Only existing children are touched, so an item past the last page lights no dot. With 4
        // pages and item 2, the third dot is on.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(
                    i == item ? R.drawable.page_indicator_on : R.drawable.page_indicator);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilt from scratch each time; with no pager there are no dots, and selection 0 is
        // kept.
        removeAllViews();
        int count = mPager == null ? 0 : mPager.getPageCount();
        for (int i = 0; i < count; i++) {
            addView(new ImageView(getContext()));
        }
        setCurrentItem(mPager == null ? 0 : mPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The dots change before the event is passed on, so the listener sees them already
        // current.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
