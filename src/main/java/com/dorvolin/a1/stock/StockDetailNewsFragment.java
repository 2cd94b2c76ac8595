/*
 * Shows a short list of a stock's latest news inside the detail tab, one inflated row per item,
 * each row opening the full story, plus a button that switches the host StockActivity's pager to
 * the news tab. The stock id travels through the arguments bundle: the one-argument constructor
 * writes it and onViewCreated reads it back before starting the loader, whose request is built
 * from the field.
 */
package com.dorvolin.a1.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.StockNews;
import com.stock.rador.model.request.stock.StockNewsRequest;

import java.util.List;

import roboguice.inject.InjectView;

public class StockDetailNewsFragment extends BaseFragment {

    private String stockId;

    /**
     * stockId is also kept in the arguments, so an instance that the system makes again with the
     * no-argument constructor requests the same stock's news.
     */
    public StockDetailNewsFragment(String stockId) {
        this.stockId = stockId;
        Bundle args = new Bundle();
        args.putString("stockId", stockId);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; the id then comes only from the arguments.
     */
    public StockDetailNewsFragment() {
    }

    @InjectView(R.id.stock_news_container)
    private LinearLayout newsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stock_detail_news, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initLoader, because onCreateLoader runs at once and builds the request
        // from stockId.
        if (getArguments() != null) stockId = getArguments().getString("stockId");
        getLoaderManager().initLoader(0, null, newsLoader);
        // Position 1 is the StockNewsFragment tab in StockActivity's adapter; the cast expects
        // this fragment to be hosted by StockActivity.
        view.findViewById(R.id.btn_show_more_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StockActivity)getActivity()).getViewPager().setCurrentItem(1);
            }
        });
    }

    private LoaderManager.LoaderCallbacks<List<StockNews>> newsLoader = new LoaderManager.LoaderCallbacks<List<StockNews>>() {
        @Override
        public Loader<List<StockNews>> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<List<StockNews>>(getActivity(), new StockNewsRequest(stockId, 0, "5"), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<StockNews>> loader, List<StockNews> data) {
            // Rows and the more button appear only for a non-empty result; a null or empty list
            // leaves the container and the button as inflated.
            if (!CollectionUtils.isEmpty(data)) {
                getView().findViewById(R.id.btn_show_more_news).setVisibility(View.VISIBLE);
                for (final StockNews news : data) {
                    // Each row shows the title, the first ten characters of the date (so a date
                    // needs at least ten) and the source after a label prefix.
                    View view = getActivity().getLayoutInflater().inflate(R.layout.stock_detail_news_item, null);
                    ((TextView) view.findViewById(R.id.content)).setText(news.getTitle());
                    ((TextView) view.findViewById(R.id.date)).setText(news.getDate().substring(0, 10));
                    ((TextView) view.findViewById(R.id.from)).setText("来自: " + news.getOrg());
                    // Trend 1 shows the up image, 2 the down image and any other number the window
                    // background colour; an empty trend leaves the image as inflated.
                    if (!TextUtils.isEmpty(news.getTrend()))
                        switch (Integer.valueOf(news.getTrend())) {
                            case 1:
                                ((ImageView) view.findViewById(R.id.trend_image)).setImageResource(R.drawable.up);
                                break;
                            case 2:
                                ((ImageView) view.findViewById(R.id.trend_image)).setImageResource(R.drawable.down);
                                break;
                            default:
                                ((ImageView) view.findViewById(R.id.trend_image)).setImageResource(R.color.window_bg);
                                break;
                        }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                            intent.putExtra("id", news.getId());
                            // The same detail type the full news tab uses.
                            intent.putExtra("type", BaseStockListFragment.TYPE_NEWS);
                            startActivity(intent);
                        }
                    });
                    // Rows are appended after whatever the container already holds.
                    newsContainer.addView(view);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<List<StockNews>> loader) {

        }
    };

}
