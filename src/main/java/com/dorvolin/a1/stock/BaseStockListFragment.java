/*
 * Base class for the stock list screens; onCreate reads the stock id passed under "stock_id" so
 * subclasses can build their paged requests for that stock.
 */
package com.dorvolin.a1.stock;

import android.os.Bundle;

import com.dorvolin.a1.base.PullToRefreshListFragment;

public abstract  class BaseStockListFragment extends PullToRefreshListFragment {


    /**
     * Feed type codes; NewsDetailActivity compares its "type" extra with these to decide whether
     * to show the font-size toggle.
     */
    public static final int TYPE_WEIBO=1;
    public static final int TYPE_GUBA=2;
    public static final int TYPE_NEWS=3;
    public static final int TYPE_REPORT=4;
    public static final int TYPE_BLOG=10;

    protected String stockId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stockId =getArguments().getString("stock_id");
    }


}
