/*
 * Fills a list with one row per held stock from a HoldValue: the share count, the earning (green
 * below zero, red otherwise), the current price and the stock name. Rows are recycled. A row's
 * first use inflates it and stores its text views in a Holder tag, and later uses read that tag
 * back.
 */
package com.dorvolin.a1.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.stock.rador.model.request.trade.HoldValue;
import com.stock.rador.model.request.trade.MyHoldValue;

import java.util.List;

public class MyHolderListAdapter extends BaseAdapter {
    private Context context;
    private List<MyHoldValue> myHoldValue;

    public MyHolderListAdapter(Context context, HoldValue myHoldValue) {
        this.context = context;
        // Keeps the HoldValue's own list reference, so getCount needs holdValueList to be
        // non-null.
        this.myHoldValue = myHoldValue.holdValueList;
    }

    @Override
    public int getCount() {
        return this.myHoldValue.size();
    }

    @Override
    public Object getItem(int position) {
        return this.myHoldValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.myholder_list_layout, null);
            holder.holderNum = (TextView) convertView.findViewById(R.id.lv_tv_holdernum);
            holder.profile = (TextView) convertView.findViewById(R.id.lv_tv_profit);
            holder.marketValue = (TextView) convertView.findViewById(R.id.lv_tv_market_value);
            holder.myHolder = (TextView) convertView.findViewById(R.id.lv_tv_holder);
            convertView.setTag(holder);
        } else {
            // A recycled row comes from this adapter's own rows, so its tag is the Holder set
            // above.
            holder = (Holder) convertView.getTag();
        }
        MyHoldValue myHoldValueItem = (MyHoldValue) getItem(position);
        holder.holderNum.setText("" + myHoldValueItem.getStockNum());
        // Both branches set a color because a recycled row keeps its previous one. An earning of
        // -12 is green, while 0 and 3 are red.
        if (myHoldValueItem.getEarn() < 0) {
            holder.profile.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.profile.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.profile.setText("" + myHoldValueItem.getEarn());
        holder.marketValue.setText("" + myHoldValueItem.getNowPrice());
        holder.myHolder.setText(myHoldValueItem.getStockName());
        return convertView;
    }

    private static class Holder {
        TextView holderNum;
        TextView profile;
        TextView marketValue;
        TextView myHolder;
    }
}
