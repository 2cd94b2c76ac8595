/*
 * Binds StockFeed items to list rows, reusing inflated rows through a view holder kept in each
 * row's tag. Each row shows the feed text, stock name, formatted stock id, the leading ten
 * characters of the publish date and, when enabled, a trend icon. For the "shequ" type, text is
 * rendered with mention links, and tapping it toggles between the truncated and original content.
 * The stock area of each row carries its feed as a tag, so the single listener passed in can tell
 * which feed was tapped.
 */
package com.dorvolin.a1.selfstock;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.view.LinkTextView;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.stock.StockFeed;

public class SelfStockFeedAdapter extends BaseListAdapter<StockFeed> {
    /**
     * Only "shequ" changes behaviour, enabling mention links and the tap-to-expand toggle.
     */
    private String type;
    private boolean showTrend;
    private View.OnClickListener clickListener;

    public SelfStockFeedAdapter(Context context, View.OnClickListener clickListener, boolean showTrend, String type) {
        super(context);
        this.clickListener = clickListener;
        this.type = type;
        this.showTrend = showTrend;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A fresh row is inflated and its child views are cached in a Holder. A recycled row
        // reuses that Holder, skipping the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.self_stock_feed_item, null);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.trendImage = (ImageView) convertView.findViewById(R.id.trend_image);
            holder.stockId = (TextView) convertView.findViewById(R.id.stock_id);
            holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
            holder.stockContainer = (LinearLayout) convertView.findViewById(R.id.stock_container);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final StockFeed feed = getItem(position);

        if ("shequ".equals(type)) {
            LinkTextView.extractMention2Link(holder.content, feed.getContent());
        } else {
            holder.content.setText(feed.getContent());
        }
        // Captured for the anonymous listener. The listener is replaced on each bind, so it always
        // refers to the row's current feed.
        final TextView feedText = holder.content;
        if ("shequ".equals(type)) {
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With N = FEED_CONTENT_COUNT, a length of exactly N+3 means N characters plus
                    // "...", so the original is restored. A longer text is cut back to N
                    // characters plus "...". A text shorter than N+3 is left unchanged.
                    if (feedText.getText().length() >= Consts.FEED_CONTENT_COUNT + 3) {
                        if (feedText.getText().length() == Consts.FEED_CONTENT_COUNT + 3) {
                            feed.setContent(feed.getOriginContent());
                        } else {
                            feed.setContent(feed.getOriginContent().substring(0, Consts.FEED_CONTENT_COUNT) + "...");
                        }
                        LinkTextView.extractMention2Link(feedText, feed.getContent());
                    }
                }
            });
        }

        holder.stockName.setText(feed.getStockName());
        holder.stockId.setText(StockUtils.getFixedStockId(feed.getStockId()));
        // getPubDate must have at least 10 characters, or substring throws. Only the leading part
        // is kept, such as a yyyy-MM-dd prefix.
        holder.date.setText(feed.getPubDate().substring(0, 10));
        if (!TextUtils.isEmpty(feed.getTrend()) && showTrend) {
            // Trend must parse as an integer: 1 shows up, 2 shows down, anything else a plain
            // background. When trend is empty the image is reset to the plain background; when
            // showTrend is false, the recycled image is left as it was.
            switch (Integer.valueOf(feed.getTrend())) {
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
        } else if (showTrend) {
            holder.trendImage.setImageResource(R.color.window_bg);
        }

        if (clickListener != null) {
            // The tag carries the feed, so the shared listener can read which feed was tapped.
            holder.stockContainer.setTag(feed);
            holder.stockContainer.setOnClickListener(clickListener);
        }
        return convertView;
    }

    private static class Holder {
        TextView stockId;
        TextView stockName;
        TextView date;
        TextView content;
        LinearLayout stockContainer;
        ImageView trendImage;
    }
}
