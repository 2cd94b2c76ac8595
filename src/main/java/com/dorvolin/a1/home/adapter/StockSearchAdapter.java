/*
 * Binds SearchStock items to single-TextView rows, one row per stock in the list given at
 * construction.
 */
package com.dorvolin.a1.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.stock.rador.dao.SearchStock;

import java.util.List;

/** Stocks to pick for a comment, one "name(code)" row each. */
public class StockSearchAdapter extends BaseListAdapter<SearchStock> {

    public StockSearchAdapter(Context context, List<SearchStock> stocks) {
        super(context, stocks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.comment_stock_item, parent, false);
        SearchStock stock = getItem(position);
        ((TextView) convertView).setText(stock.getName() + "(" + stock.getCode() + ")");
        return convertView;
    }
}
