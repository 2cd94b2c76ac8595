/*
 * Shows up to nine followed stocks in a grid, loaded through a RequestLoader for
 * AttentionListRequest. The loader callback turns each returned string into a StockListItem and
 * sets a new StockRecommendAdapter on the grid. Grid clicks index into stockList, whose order
 * matches the adapter's rows. The add image opens SearchActivity.
 */
package com.dorvolin.a1.selfstock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.search.SearchActivity;
import com.dorvolin.a1.stock.StockActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.attention.AttentionListRequest;
import com.stock.rador.model.request.stock.StockListItem;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class RecommendFragment extends BaseFragment {
    @InjectView(R.id.stock_grid)
    private GridView gridView;
    @InjectView(R.id.add_self_img)
    private ImageView add_self_img;
    /**
     * Refilled by each load; grid clicks read from it, and it is the adapter's own list when eight
     * or fewer stocks arrive.
     */
    private List<StockListItem> stockList = new ArrayList<StockListItem>();

    private LoaderManager.LoaderCallbacks stockListLoader = new LoaderManager.LoaderCallbacks<List<String>>() {
        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {

            // Origin.BOTH is passed to the loader, which returns the list of strings that
            // convertToSampleStockList parses.
            return new RequestLoader(getActivity(), new AttentionListRequest(getActivity()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<String>> dataLoader, List<String> data) {
            convertToSampleStockList(data);
        }

        @Override
        public void onLoaderReset(Loader dataLoader) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 reconnects to an existing loader after a configuration change instead of
        // starting a new request.
        getLoaderManager().initLoader(0, null, stockListLoader);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), StockActivity.class);
                // Grid positions match stockList indexes because the adapter holds stockList or a
                // copy of its first nine entries.
                StockListItem stock = stockList.get(i);
                intent.putExtra("stock_name", stock.getStockName());
                intent.putExtra("stock_id", stock.getStockId());
                startActivity(intent);
            }
        });
        add_self_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }



    // Entries have the form "<part0>-<part1>-<name>"; the first two parts make up the stock id
    private void convertToSampleStockList (List<String> result) {
        stockList.clear();
        if (!CollectionUtils.isEmpty(result)) {
            for (String resultStr : result) {
                StockListItem simpleStock = new StockListItem();
                String[] contents = resultStr.split("-");
                // Entries with fewer than three parts are skipped, and parts after the third are
                // ignored. Example: "x-y-z-w" gives id "x-y" and name "z".
                if (contents != null && contents.length > 2) {
                    simpleStock.setStockId(contents[0] + "-" + contents[1]);
                    simpleStock.setStockName(contents[2]);
                    stockList.add(simpleStock);
                }
            }
            // If no entry parses, the grid adapter is not replaced.
            if (!CollectionUtils.isEmpty(stockList)) {
                if (stockList.size() > 8) {
                    // More than eight stocks shows only the first nine, copied into a new list, so
                    // clearing stockList on the next load does not change this adapter.
                    gridView.setAdapter(new StockRecommendAdapter(getActivity(), new ArrayList<StockListItem>(stockList.subList(0, 9))));
                } else {
                    gridView.setAdapter(new StockRecommendAdapter(getActivity(), stockList));
                }
            }
        }

    }
}
