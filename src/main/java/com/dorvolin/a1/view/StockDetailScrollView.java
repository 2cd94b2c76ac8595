package com.dorvolin.a1.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * The pull-to-refresh scroll container of the detail screens (plan, discussion, trade details):
 * pulling down from the top calls the OnRefreshListener set on it.
 */
public class StockDetailScrollView extends PullToRefreshScrollView {

    public StockDetailScrollView(Context context) {
        super(context);
    }

    public StockDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
