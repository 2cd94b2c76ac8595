/*
 * Fills the report tab by reusing BaseStockListFragment's paged list with a report feed request
 * and its own adapter, opening a tapped item's related id in NewsDetailActivity with TYPE_REPORT.
 */
package com.dorvolin.a1.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.adapter.StockYanbaoAdapter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.StockFeed;
import com.stock.rador.model.request.stock.StockFeedRequest;

public class StockYanbaoFragment extends BaseStockListFragment {
    @Override
    public Request getRequest() {
        // The same feed request as the news tab, here with the report kind and the base class's
        // current offset.
        return new StockFeedRequest(getActivity(), stockId, getOffset(), "report");
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new StockYanbaoAdapter(getActivity());
    }

    public static Fragment newInstance(String stockId) {
        StockYanbaoFragment fragment = new StockYanbaoFragment();
        Bundle bundle = new Bundle();
        // The id goes into the arguments under StockActivity.STOCK_ID, as StockNewsFragment does.
        bundle.putSerializable(StockActivity.STOCK_ID, stockId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        StockFeed stockNews = (StockFeed) getListAdapter().getItem(position);
        // A null item opens nothing; otherwise the detail screen gets the related id and
        // TYPE_REPORT.
        if (stockNews != null) {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("id", stockNews.getRealtedId());
            intent.putExtra("type", TYPE_REPORT);
            startActivity(intent);
        }
    }
}
