package com.dorvolin.a1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView holding a header and a pager of lists. It takes a touch for itself only while the
 * current page's listener says the page is at its top (needIntercept), so the page scrolls first.
 */
public class ScrollViewSuperExtend extends ScrollView {

    public interface OnInterceptTouchListener {
        boolean needIntercept();
    }

    private OnInterceptTouchListener mOnInterceptTouchListener;
    private float lastY;

    public ScrollViewSuperExtend(Context context) {
        super(context);
    }

    public ScrollViewSuperExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewSuperExtend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        mOnInterceptTouchListener = listener;
    }

    public OnInterceptTouchListener getmOnInterceptTouchListener() {
        return mOnInterceptTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mOnInterceptTouchListener != null) {
            // Header scrolled away and the page is not at its top: the page keeps the gesture.
            boolean atBottom = getChildCount() > 0
                    && getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight();
            if (atBottom && (ev.getY() > lastY ? !mOnInterceptTouchListener.needIntercept() : true)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
