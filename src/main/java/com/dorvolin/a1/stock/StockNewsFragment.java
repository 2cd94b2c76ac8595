/*
 * Fills the news tab with a paged feed of the stock's news through BaseStockListFragment's list
 * handling, and for stocks that StockUtils.isHkStock rejects adds a header bar splitting news
 * opinion into up and down shares. The header is inflated in onCreateView and filled by
 * initHeaderView, which runs there and again when StockActivity.setStock delivers the quote. Until
 * a quote arrives, getStock returns null and the header keeps its inflated look.
 */
package com.dorvolin.a1.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.adapter.StockNewsAdapter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.StockFeed;
import com.stock.rador.model.request.stock.StockFeedRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto;

import java.text.DecimalFormat;

public class StockNewsFragment extends BaseStockListFragment {
    @Override
    public Request getRequest() {
        // Asks for the news feed kind starting at the base class's current offset.
        return new StockFeedRequest(getActivity(), stockId, getOffset(), "news");
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new StockNewsAdapter(getActivity());
    }

    private View header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        header = inflater.inflate(R.layout.stock_trend_header, null);
        // The header is inflated for every stock but attached only here; passing false to
        // addHeaderView makes it unselectable, so taps on it trigger no item click.
        if (!StockUtils.isHkStock(stockId)) {
            initHeaderView();
            ListView listView = (ListView) view.findViewById(android.R.id.list);
            listView.addHeaderView(header, null, false);
        }
        return view;
    }

    public void initHeaderView() {
        StockInstInfoProto.StockInstInfo stock = ((StockActivity) getActivity()).getStock();
        // Without a quote nothing changes; the equal bar is hidden and the caption set only once a
        // quote exists.
        if (stock != null) {
            TextView upWidth = (TextView) header.findViewById(R.id.up_width);
            TextView downWidth = (TextView) header.findViewById(R.id.down_width);
            TextView equalWidth = (TextView) header.findViewById(R.id.equal_width);
            equalWidth.setVisibility(View.GONE);
            ((TextView) header.findViewById(R.id.stockHeaderText)).setText("新闻观点分析(红色表示看涨，绿色表示看跌)");
            DecimalFormat df = new DecimalFormat("0");
            int up = Integer.valueOf(stock.getNewsUp());
            int down = Integer.valueOf(stock.getNewsDown());
            // Bar weights use integer percentages while the labels round the exact share: up 1 and
            // down 2 give weights 33 and 66 and labels 33% and 67%. With no votes (sum 0) the bars
            // keep their inflated layout and no division is done.
            int sum = up + down;
            if (sum != 0) {
                LinearLayout.LayoutParams upparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                upparams.weight = Float.valueOf(up * 100 / sum);
                upWidth.setLayoutParams(upparams);
                upWidth.setText(df.format(up * 100.0 / sum) + "%");
                LinearLayout.LayoutParams downparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                downparams.weight = Float.valueOf(down * 100 / sum);
                downWidth.setLayoutParams(downparams);
                downWidth.setText(df.format(down * 100.0 / sum) + "%");
            }
        }
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Opens the feed item's related id in NewsDetailActivity as TYPE_NEWS, the same type the
        // detail tab's news rows use; a null item opens nothing.
        StockFeed stockNews = (StockFeed) getListAdapter().getItem(position);
        if (stockNews != null) {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("id", stockNews.getRealtedId());
            intent.putExtra("type", TYPE_NEWS);
            startActivity(intent);
        }
    }


    public static Fragment newInstance(String stockId) {
        StockNewsFragment fragment = new StockNewsFragment();
        Bundle bundle = new Bundle();
        // Stores the id in the arguments under StockActivity.STOCK_ID; a String is Serializable,
        // so putSerializable accepts it.
        bundle.putSerializable(StockActivity.STOCK_ID, stockId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
