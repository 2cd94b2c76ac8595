/*
 * Lists feed items for a set of stock IDs and one feed type in a pull-to-refresh list, building
 * each request from the IDs, the type and the current offset. Tapping an item opens its detail
 * page unless the type is shequ. Tapping a view tagged with a StockFeed opens that stock's page.
 */
package com.dorvolin.a1.selfstock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.stock.BaseStockListFragment;
import com.dorvolin.a1.stock.NewsDetailActivity;
import com.dorvolin.a1.stock.StockActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.StockFeed;
import com.stock.rador.model.request.stock.StockFeedRequest;

public class StockFeedFragment extends PullToRefreshListFragment implements View.OnClickListener {

    private String ids;
    private String type;

    /**
     * The arguments travel in a Bundle so they survive fragment recreation, and onCreate reads
     * them back.
     */
    public static StockFeedFragment newInstance(String ids, String type) {
        StockFeedFragment feedFragment = new StockFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("ids", ids);
        feedFragment.setArguments(bundle);
        return feedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, so getRequest and createAdapter depend on onCreate having run first.
        ids = getArguments().getString("ids");
        type = getArguments().getString("type");
    }

    @Override
    public Request getRequest() {
        // getOffset comes from the base list fragment, so successive calls can page through the
        // same feed.
        return new StockFeedRequest(getActivity(), ids, getOffset(), type);
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // shequ items open no detail page. Every other type passes the item's related id to the
        // detail page.
        if (!"shequ".equals(type)) {
            StockFeed stockNews = (StockFeed) getListAdapter().getItem(position);
            if (stockNews != null) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", stockNews.getRealtedId());
                // Maps feed type to the detail type code. Any other type sends no "type" extra.
                if ("news".equals(type)) {
                    intent.putExtra("type", BaseStockListFragment.TYPE_NEWS);
                } else if ("report".equals(type)) {
                    intent.putExtra("type", BaseStockListFragment.TYPE_REPORT);
                } else if ("blog".equals(type)) {
                    intent.putExtra("type", BaseStockListFragment.TYPE_BLOG);
                }
                startActivity(intent);
            }
        }
    }


    @Override
    public BaseListAdapter createAdapter() {
        // Only report feeds pass false as the third adapter argument, and every other type passes
        // true. The fragment is passed as the click listener.
        return "report".equals(type) ? new SelfStockFeedAdapter(getActivity(), this, false, type) : new SelfStockFeedAdapter(getActivity(), this, true, type);
    }

    @Override
    protected CharSequence getEmptyText() {
        // Picks an empty-list message for each known type, with a general message for any other
        // type, including null.
        return "news".equals(type) ? "暂无自选股新闻" : "shequ".equals(type) ? "暂无自选股微博" : "report".equals(type) ? "暂无自选股研报" : "blog".equals(type) ? "暂无自选股博客" : "暂无自选股资讯";
    }

    @Override
    public void onClick(View v) {
        // Only views whose tag is a StockFeed open the stock page, and they pass its id and name.
        if (v.getTag() instanceof StockFeed) {
            Intent intent = new Intent(getActivity(), StockActivity.class);
            intent.putExtra("stock_id", ((StockFeed) v.getTag()).getStockId());
            intent.putExtra("stock_name", ((StockFeed) v.getTag()).getStockName());
            startActivity(intent);
        }
    }

}
