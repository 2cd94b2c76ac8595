/*
 * Binds each subscription entry to a subscribe_record_item row: the name with the bare stock code
 * after it, the issue price and the per-account share limit. Rows are reused by the list, so every
 * text view is set on each call.
 */
package com.dorvolin.a1.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockFormatter;
import com.stock.rador.model.request.stock.SubscribeList;

/**
 * Today's new shares under the subscription form: name and code, issue price, and the most shares
 * one account may ask for.
 */
public class BrokerAdapter extends BaseListAdapter<SubscribeList.DataEntity> {
    public BrokerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are dropped
            // and the list supplies its own; a recycled convertView skips this step.
            convertView = mInflater.inflate(R.layout.subscribe_record_item, null);
        }
        SubscribeList.DataEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.ipo_name)).setText(item.getName() + "(" + StockFormatter.format(item.getStock()) + ")");
        ((TextView) convertView.findViewById(R.id.ipo_amount)).setText("发行价 " + item.getPrice());
        ((TextView) convertView.findViewById(R.id.ipo_state)).setText("上限 " + item.getMax_amount() + "股");
        return convertView;
    }
}
