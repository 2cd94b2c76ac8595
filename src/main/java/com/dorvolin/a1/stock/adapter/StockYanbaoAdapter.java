/*
 * Binds each report feed item to a stock_yanbao_item row, keeping the row's three text views in a
 * Holder stored as the view's tag so recycled rows skip the findViewById lookups.
 */
package com.dorvolin.a1.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.stock.rador.model.request.stock.StockFeed;

/**
 * Binds the research reports of a stock (StockFeed items of type "report"): title, publish date
 * and the issuing site.
 */
public class StockYanbaoAdapter extends BaseListAdapter<StockFeed> {
    public StockYanbaoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.stock_yanbao_item, null);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.from = (TextView) convertView.findViewById(R.id.from);
            convertView.setTag(holder);
        } else {
            // A recycled view carries a Holder because the branch above sets one as the tag on
            // every view it creates.
            holder = (Holder) convertView.getTag();
        }
        StockFeed item = getItem(position);
        holder.content.setText(item.getTitle());
        holder.date.setText(item.getPubDate());
        // The site name gets the 来自： prefix; a null name comes out as the text "null" through
        // string concatenation.
        holder.from.setText("来自：" + item.getSiteName());
        return convertView;
    }

    private static class Holder {
        TextView content;
        TextView date;
        TextView from;
    }
}
