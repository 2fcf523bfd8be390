/*
 * Stacks page views from the adapter and shows only the current one. setCurrentItem is the single
 * path for page changes: it checks the index and tells the adapter which page is current. It
 * builds and adds the page view on its first visit, sets every other built page to GONE, and then
 * notifies listeners. Touches go through a GestureDetector, where a mostly horizontal fling moves
 * one page. setAdapter clears the old pages and shows page 0.
 */
package com.calvalio.announcement.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one notice page at a time; a horizontal fling moves to the next or the previous one. A page
 * is built the first time it is shown.
 */
public class AnnouncementViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public AnnouncementPagerAdapter adapter;
    /**
     * -1 means no page. Resetting to it lets setAdapter's setCurrentItem(0) pass the equal-item
     * check.
     */
    public int currentItem = -1;
    /**
     * Only setAdapter clears this, so visited pages stay as GONE children.
     */
    public final SparseArray<View> pages = new SparseArray<>();
    public final List<OnPageChangeListener> listeners = new ArrayList<>();
    public final GestureDetector gestures;

    public AnnouncementViewPager(Context context) {
        this(context, null);
    }

    public AnnouncementViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on and report the fling for that
                // gesture.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling must be more horizontal than vertical. For example, velocityX -1200
                // with velocityY 300 moves to the next page.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A leftward (negative) fling goes forward. On the last page the index is out of
                // range, so setCurrentItem ignores it.
                setCurrentItem(currentItem + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(AnnouncementPagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        pages.clear();
        currentItem = -1;
        setCurrentItem(0);
    }

    public AnnouncementPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setCurrentItem(int item) {
        // An out-of-range or repeated index reaches neither the adapter nor the listeners.
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        // Runs before the view is built, so the fragment is already cached and recorded as shown.
        adapter.setPrimaryItem(item);
        if (pages.get(item) == null) {
            View page = adapter.instantiateItem(this, item);
            pages.put(item, page);
            addView(page);
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setVisibility(pages.keyAt(i) == item ? VISIBLE : GONE);
        }
        currentItem = item;
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the event from the children only on an UP that the detector reports as handled,
        // such as the end of a fling. Every other event still reaches the child views.
        return gestures.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always consumed, so the detector sees the whole gesture.
        gestures.onTouchEvent(event);
        return true;
    }
}
