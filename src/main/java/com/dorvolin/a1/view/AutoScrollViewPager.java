/*
 * Page turning runs as a self-repeating handler message: startAutoScroll posts one, each delivery
 * moves one page and posts the next, and stopAutoScroll or a detach removes the pending one.
 * isAutoScroll gates every delivery, and stopByTouch marks a pause made by a finger, so lifting
 * the finger resumes only that pause.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager that moves to the next page every interval ms while started. A touch pauses the
 * turning until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int SCROLL_WHAT = 0;

    private long interval = 1500;
    private boolean isAutoScroll;
    private boolean stopByTouch;

    /**
     * The handler is bound to the looper of the thread that builds the view, so the page turns run
     * on that thread.
     */
    private final Handler handler = new ScrollHandler(this);

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    private void sendScrollMessage(long delay) {
        // Removing first keeps at most one turn pending, so repeated starts do not speed up the
        // pager.
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delay);
    }

    /** Next page, back to the first after the last. */
    void scrollOnce() {
        if (getAdapter() == null || getAdapter().getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // With three pages and item 2 showing, next is 3, which wraps to 0.
        setCurrentItem(next >= getAdapter().getCount() ? 0 : next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A touch that lands while turning is already stopped does not set stopByTouch, so lifting
        // the finger then starts nothing.
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            stopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stopByTouch) {
            stopByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }

    private static class ScrollHandler extends Handler {
        private final AutoScrollViewPager pager;

        ScrollHandler(AutoScrollViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_WHAT && pager.isAutoScroll) {
                pager.scrollOnce();
                // The next turn is posted only after this one, so the interval counts from each
                // page change.
                pager.sendScrollMessage(pager.interval);
            }
        }
    }
}
