/*
 * Binds discussion feed rows. Each row shows an optional stock code and name, the post text with
 * an expand/collapse toggle, and a date. getView hands off to bindAll, which inflates a row or
 * reuses one through its FeedHolder, restores the row's expanded state from mExpanded, fills the
 * views from the ExpertDiscuss at that position, and wires the clicks. Tapping the stock name or
 * code opens StockActivity for that stock, and tapping the more text toggles expansion.
 */
package com.dorvolin.a1.expert;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.view.ExpandableTextView;
import com.dorvolin.a1.view.LinkTextView;
import com.stock.rador.model.request.expert.ExpertDiscuss;

public class ExpertDiscussAdapter extends BaseListAdapter<ExpertDiscuss> {

    /**
     * Caches the views found once per inflated row, so a reused row skips the findViewById
     * lookups.
     */
    static class FeedHolder {
        TextView stockId;

        TextView stockName;

        ExpandableTextView discuss;

        TextView date;

        TextView tvMore;

        LinearLayout stockContainer;
    }

    /**
     * Holds the expanded state for each list position. The expand and collapse listeners write it,
     * and rebinding a recycled row reads it; a position never recorded reads as false.
     */
    private final SparseBooleanArray mExpanded = new SparseBooleanArray();

    public ExpertDiscussAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindAll(position, convertView, parent);
    }

    private View bindAll(int position, View convertView, ViewGroup parent) {
        FeedHolder holder;
        // A fresh row gets no setExpanded call, so it starts in the ExpandableTextView's default
        // state. Only recycled rows are reset from mExpanded, which keeps a reused view from
        // carrying another position's expansion.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.expert_discuss_feed, null);
            holder = new FeedHolder();
            holder.stockId = (TextView) convertView.findViewById(R.id.stock_id);
            holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
            holder.discuss = (ExpandableTextView) convertView.findViewById(R.id.discuss);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.tvMore = (TextView) convertView.findViewById(R.id.show_more_comment);
            holder.stockContainer = (LinearLayout) convertView.findViewById(R.id.stock_container);
            convertView.setTag(R.id.tag, holder);
            // The more-text view is attached to the discuss view under its own key on both paths,
            // so the ExpandableTextView always sees the toggle of the row it currently sits in.
            holder.discuss.setTag(R.id.tag_expandable_text_view_reused, holder.tvMore);
        } else {
            holder = (FeedHolder) convertView.getTag(R.id.tag);
            holder.discuss.setTag(R.id.tag_expandable_text_view_reused, holder.tvMore);
            holder.discuss.setExpanded(mExpanded.get(position));

        }

        // The plain tag holds the position and is separate from the keyed tags set above.
        holder.discuss.setTag(position);

        // The listeners are replaced on every bind, so they record into mExpanded under the
        // position shown now, not the one the view showed before.
        holder.discuss.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                mExpanded.put(position, true);
            }
        }).setOnCollapseListener(new ExpandableTextView.OnCollapseListener() {
            public void onCollapse(ExpandableTextView view) {
                mExpanded.put(position, false);
            }
        });
        final ExpertDiscuss expertFeed = getItem(position);
        // The stock block appears only when the fixed id is non-empty, and the id is wrapped in
        // brackets: a fixed id of abc shows as (abc).
        if (!TextUtils.isEmpty(StockUtils.getFixedStockId(expertFeed.getStock()))) {
            holder.stockContainer.setVisibility(View.VISIBLE);
            holder.stockId.setText("(" + StockUtils.getFixedStockId(expertFeed.getStock()) + ")");
            holder.stockName.setText(expertFeed.getStockname());
        } else {

            // The text is cleared as well as hidden, because this view may be reused from a post
            // that had a stock.
            holder.stockId.setText("");
            holder.stockName.setText("");
            holder.stockContainer.setVisibility(View.GONE);
        }

        LinkTextView.extractMention2Link(holder.discuss, expertFeed.getContent());
        holder.date.setText(expertFeed.getDate());
        // A final copy of the holder lets the anonymous click listener reach this row's views.
        final FeedHolder clickHolder = holder;
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.discuss.toggle(clickHolder.tvMore);

            }
        });
        holder.stockName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StockActivity.class);
                // stock_id carries the raw getStock value, not the fixed form used for display;
                // the stock code click below sends the same extras.
                intent.putExtra("stock_id", expertFeed.getStock());
                intent.putExtra("stock_name", expertFeed.getStockname());
                mContext.startActivity(intent);
            }
        });
        holder.stockId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StockActivity.class);
                intent.putExtra("stock_id", expertFeed.getStock());
                intent.putExtra("stock_name", expertFeed.getStockname());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
}
