/*
 * Draws one row per StockFeed blog item: its title, publish date, site name after a "来自：" prefix,
 * and an up, down or plain trend marker. getView inflates the row layout only when no recycled
 * view is passed, and keeps the row's child views in a Holder stored as the view tag. It refills
 * all four fields on each call, so a reused row never shows the previous item's data.
 */
package com.dorvolin.a1.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.stock.rador.model.request.stock.StockFeed;

public class StockBlogAdapter extends BaseListAdapter<StockFeed> {
    public StockBlogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Only a fresh row is inflated and wired up; a recycled convertView already carries its
        // Holder in the tag.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.stock_blog_item, null);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.from = (TextView) convertView.findViewById(R.id.from);
            holder.trendImage = (ImageView) convertView.findViewById(R.id.trend_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The getters below are called on the item without a null check.
        StockFeed item = getItem(position);
        holder.content.setText(item.getTitle());
        holder.date.setText(item.getPubDate());
        holder.from.setText("来自："+ item.getSiteName());
        // An empty trend shows the plain background-colour fill. A non-empty trend must be an integer, or
        // Integer.valueOf throws NumberFormatException.
        if(!TextUtils.isEmpty(item.getTrend())){
            switch (Integer.valueOf(item.getTrend())){
                case 1:
                    holder.trendImage.setImageResource(R.drawable.up);
                    break;
                case 2:
                    holder.trendImage.setImageResource(R.drawable.down);
                    break;
                default:
                    holder.trendImage.setImageResource(R.color.window_bg);
                    break;
            }
        } else {
            holder.trendImage.setImageResource(R.color.window_bg);
        }
        return convertView;
    }

    /**
     * Caches the four findViewById results so a recycled row skips the lookups; it lives as the
     * row view's tag.
     */
    private static class Holder{
        TextView content;
        TextView date;
        ImageView trendImage;
        TextView from;
    }
}
