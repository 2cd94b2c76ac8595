/*
 * Replaces the pull-to-refresh wrapper's inner ScrollView with one that forwards each scroll
 * change to the listener given to setScrollViewListener; pull handling stays with the base class.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Pull-to-refresh scroll view of the logged-out home that also reports every scroll of its inner
 * ScrollView to a ScrollViewListener (the floating register bar follows it).
 */
public class UnloginHomeScrollView extends PullToRefreshScrollView {

    private ScrollViewListener scrollViewListener;

    public UnloginHomeScrollView(Context context) {
        super(context);
    }

    public UnloginHomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The anonymous subclass reads scrollViewListener on every scroll, so a listener set after
        // creation still gets later scrolls; with none set, scrolling works as in a plain
        // ScrollView.
        ScrollView scrollView = new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int x, int y, int oldx, int oldy) {
                super.onScrollChanged(x, y, oldx, oldy);
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
                }
            }
        };
        // Gives the view the library's scrollview id, which Android also uses to save and restore
        // its scroll position.
        scrollView.setId(com.handmark.pulltorefresh.library.R.id.scrollview);
        return scrollView;
    }
}
