/*
 * Lists blog posts for one stock and opens a post's detail screen when a row is tapped.
 * newInstance stores the stock id in the fragment arguments under "stock_id". getRequest asks for
 * the "blog" feed of the stockId field, starting at the current offset. createAdapter supplies the
 * adapter that draws each StockFeed row.
 */
package com.dorvolin.a1.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.adapter.StockBlogAdapter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.StockFeed;
import com.stock.rador.model.request.stock.StockFeedRequest;

public class StokBlogFragment extends BaseStockListFragment{
    @Override
    public Request getRequest() {
        return new StockFeedRequest(getActivity(), stockId, getOffset(), "blog");
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new StockBlogAdapter(getActivity());
    }

    public static Fragment newInstance(String stockId){
        StokBlogFragment fragment = new StokBlogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("stock_id", stockId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The cast needs the adapter's items to be StockFeed, which StockBlogAdapter holds; a null
        // item opens nothing.
        StockFeed stockNews = (StockFeed) getListAdapter().getItem(position);
        if(stockNews != null){
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            // NewsDetailActivity gets the item's related id together with the blog type constant.
            intent.putExtra("id", stockNews.getRealtedId());
            intent.putExtra("type", TYPE_BLOG);
            startActivity(intent);
        }
    }
}
