/*
 * Binds a list of StockListItem to rows that show the stock name and a formatted stock ID.
 */
package com.dorvolin.a1.selfstock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockUtils;
import com.stock.rador.model.request.stock.StockListItem;

import java.util.List;

public class StockRecommendAdapter extends BaseListAdapter<StockListItem> {

    public StockRecommendAdapter(Context context, List<StockListItem> stockList) {
        super(context, stockList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates a row only when none is recycled and caches its two TextViews in a Holder tag,
        // so reused rows skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.simple_stock_item, null);
            holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
            holder.stockId = (TextView) convertView.findViewById(R.id.stock_id);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        StockListItem item = getItem(position);
        // The raw ID is passed through StockUtils.getFixedStockId before it is displayed.
        holder.stockId.setText(StockUtils.getFixedStockId(item.getStockId()));
        holder.stockName.setText(item.getStockName());
        return convertView;
    }

    private class Holder {
        private TextView stockName;
        private TextView stockId;
    }
}
