/*
 * Draws one row per StockFeed news item: its title, the first 10 characters of the publish date,
 * the site name and a trend marker. Rows reuse a Holder kept as the view tag. Content, date,
 * source and trend image are reset on each call, so a reused row shows only its current item.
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

public class StockNewsAdapter extends BaseListAdapter<StockFeed> {
    public StockNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Inflation and view lookup run only for a fresh row; a recycled one brings its Holder in
        // the tag.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.stock_new_item, null);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.trend = (TextView) convertView.findViewById(R.id.trend);
            holder.from = (TextView) convertView.findViewById(R.id.from);
            holder.trendImage = (ImageView) convertView.findViewById(R.id.trend_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        StockFeed stockNews = getItem(position);
        holder.content.setText(stockNews.getTitle());
        // getPubDate must have at least 10 characters, or substring throws
        // StringIndexOutOfBoundsException; a longer value is cut to its first 10.
        holder.date.setText(stockNews.getPubDate().substring(0, 10));
        holder.from.setText("来自: "+stockNews.getSiteName());

        // An empty trend shows a plain fill. A non-empty trend must be integer text. 1 shows
        // up, 2 shows down, and anything else shows a plain fill.
        if(!TextUtils.isEmpty(stockNews.getTrend())){
            switch (Integer.valueOf(stockNews.getTrend())){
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
     * Keeps the views found once at inflation, so recycled rows skip findViewById.
     */
    private static class Holder{
        TextView content;
        TextView date;
        ImageView trendImage;
        TextView trend;
        TextView from;
    }
}
