/*
 * Runs a Runnable that posts itself again on the view's message queue. Attaching to a window
 * starts it and detaching removes it. A touch pauses it from down until up or cancel. Each run
 * moves one page with a smooth scroll.
 */
package com.bribelor.ttqg.base.view.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every few seconds while shown, and holds still while
 * touched.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds between page moves, and also the wait after a touch ends.
     */
    private static final long INTERVAL_MS = 3000;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With zero or one page nothing moves, but the task keeps posting itself, so scrolling
            // begins once pages arrive.
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startAutoScroll() {
        // Removing first leaves only one pending task, so repeated starts do not speed up the
        // paging.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL_MS);
    }

    private void stopAutoScroll() {
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching so no queued task is left for a view that has left the window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        // The pager still gets every event, so swiping works as usual.
        return super.dispatchTouchEvent(ev);
    }
}
