/*
 * Draws one row per StockFeed in a feed: its content, date, site, a trend marker and the poster's
 * round picture. getView reuses rows through a Holder tag. On every call it attaches fresh click
 * listeners that capture this position's feed, so a recycled row acts on its current item. Tapping
 * the text switches between a shortened and the full content, and tapping the picture opens
 * ProfileActivity.
 */
package com.dorvolin.a1.stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.dorvolin.a1.view.LinkTextView;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.stock.StockFeed;

public class StockFeedAdapter extends BaseListAdapter<StockFeed> {
    public StockFeedAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.stock_feed_item, null);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.from = (TextView) convertView.findViewById(R.id.from);
            holder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            holder.trendImage = (ImageView) convertView.findViewById(R.id.trend_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final StockFeed feed = getItem(position);
        LinkTextView.extractMention2Link(holder.content, feed.getContent());
        final TextView feedText = holder.content;
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch relies on a shortened text being exactly FEED_CONTENT_COUNT
                // characters plus "...". For a count of 100, a shown length of 103 is taken as the
                // shortened form and replaced by the full origin content. Any longer length is cut
                // back to the first 100 origin characters plus "...", and anything under 103 is
                // left alone. The chosen form is written into the feed, so it survives the row
                // being redrawn from getContent.
                if(feedText.getText().length() >= Consts.FEED_CONTENT_COUNT + 3){
                    if(feedText.getText().length() == Consts.FEED_CONTENT_COUNT + 3){
                        feed.setContent(feed.getOriginContent());
                    } else {
                        feed.setContent(feed.getOriginContent().substring(0, Consts.FEED_CONTENT_COUNT) + "...");
                    }
                    feedText.setText(feed.getContent());
                }
            }
        });

        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen receives tab number 3 and the expert's id and picture URL;
                // the name extra is filled from getStockName.
                Intent intent = new Intent(mContext, ProfileActivity.class);
                intent.putExtra("tab_type", 3);
                intent.putExtra("expert_url", feed.getUserImageUrl());
                intent.putExtra("expert_id", feed.getExpertId());
                intent.putExtra("expert_name", feed.getStockName());
                mContext.startActivity(intent);
            }
        });

        if(!TextUtils.isEmpty(feed.getTrend())){
            // A 10-pixel gap between the content text and its compound drawables is set only when
            // a trend is present.
            holder.content.setCompoundDrawablePadding(10);
            switch (Integer.valueOf(feed.getTrend())){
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
        // getPubDate must have at least 10 characters, or substring throws
        // StringIndexOutOfBoundsException.
        holder.date.setText(feed.getPubDate().substring(0, 10));
        holder.from.setText("来自："+ feed.getSiteName());
        // Only a non-empty URL starts a Picasso load, rounded by CircleImageTransaction and
        // falling back to user_top on error; an empty URL leaves the image view as it was.
        if(!TextUtils.isEmpty(feed.getUserImageUrl())){
            picasso.load(feed.getUserImageUrl())
                    .error(R.drawable.user_top)
                    .transform(new CircleImageTransaction(20))
                    .into(holder.userImage);
        }
        return convertView;
    }

    private static class Holder{
        TextView content;
        TextView date;
        ImageView userImage;
        ImageView trendImage;
        TextView from;
    }
}
