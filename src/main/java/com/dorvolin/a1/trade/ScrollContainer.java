package com.dorvolin.a1.trade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The content of BuyCoinActivity's scroll view: tells its listener when its size changes (e.g. when
 * the keyboard opens), so the screen can scroll to the bottom.
 */
public class ScrollContainer extends LinearLayout {

    public interface SizeChangeListener {
        void onSizeChanged();
    }

    private SizeChangeListener sizeChangeListener;

    public ScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null)
            sizeChangeListener.onSizeChanged();
    }
}
