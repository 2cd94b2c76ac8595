/*
 * Renders one mixed list of section title strings, held stock positions and expert trade feed
 * entries, picking a layout for each item by its runtime class. getItemViewType maps each item to
 * one of three type ids, and getView dispatches to the matching bind method. The hold and feed
 * binders reuse convertView through holder objects stored as the row's tag, while title rows
 * inflate a new view every time. Tapping a holding opens the stock screen, tapping a feed's stock
 * area goes to the listener passed to the constructor, and a feed with a buy trend shows a button
 * that opens the trade screen in buy mode.
 */
package com.dorvolin.a1.expert;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.trade.TradeActivity;
import com.stock.rador.model.request.expert.ExpertFeed;
import com.stock.rador.model.request.trade.MyHoldValue;

public class BackupExpertFeedAdapter extends BaseListAdapter<Object> {
    private View.OnClickListener clickListener;
    private static final int TYPE_HOLD = 1;
    private static final int TYPE_FEED = 2;
    private static final int TYPE_STRING = 3;
    public BackupExpertFeedAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every view type id to be below this count, so four slots cover the ids
        // 1 to 3 used here and slot 0 is never returned.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // An item that matches none of the three checks below keeps this default and is bound as a
        // feed row.
        int type = TYPE_FEED;
        if (getItem(position) instanceof ExpertFeed) {
            type = TYPE_FEED;
        } else if (getItem(position) instanceof MyHoldValue) {
            type = TYPE_HOLD;
        } else if (getItem(position) instanceof String){
            type = TYPE_STRING;
        }
        return type;
    }

    /**
     * Caches the child views of one holding row so a recycled row skips the findViewById lookups.
     */
    private static class Holder {
        LinearLayout stockContainer;
        TextView stockId;
        TextView stockName;
        public TextView upDownRate;
        public TextView holdCount;
        public TextView currentValue;
        public TextView earnRate;
        public TextView costValue;
        public TextView totalValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (getItemViewType(position) == TYPE_HOLD) {
            view = bindHoldView(convertView, position);
        } else if (getItemViewType(position) == TYPE_FEED) {
            view = bindFeedView(convertView, position);
        } else if (getItemViewType(position) == TYPE_STRING) {
            view = bindTextView(convertView,position);
        }
        return view;
    }

    private View bindTextView(View convertView,int position){
        // Ignores convertView and inflates a fresh view on every call, and the inflated root
        // itself is cast to TextView, so the title layout's root must be a TextView.
        View view = mInflater.inflate(R.layout.profile_list_text_title, null);
        ((TextView)view).setText((String) getItem(position));
        return view;
    }

    private View bindHoldView(View convertView,int position) {
        Holder holder;
        // A null convertView means there is no row to recycle; otherwise its tag holds the Holder
        // set below, and the view-type split keeps rows of other types from arriving here.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.profile_trade_hold_layout, null);
            holder.stockContainer = (LinearLayout) convertView.findViewById(R.id.stock_container);
            holder.stockId = (TextView) convertView.findViewById(R.id.stock_id);
            holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
            holder.holdCount = (TextView) convertView.findViewById(R.id.holdvalue);
            holder.currentValue = (TextView) convertView.findViewById(R.id.current_price);
            holder.costValue = (TextView) convertView.findViewById(R.id.cost_price);
            holder.upDownRate = (TextView) convertView.findViewById(R.id.up_down_rate);
            holder.earnRate = (TextView) convertView.findViewById(R.id.earn_rate);
            holder.totalValue = (TextView) convertView.findViewById(R.id.total_value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final MyHoldValue value = (MyHoldValue) getItem(position);
        // The listener reads the holding from the container's tag, set just below, rather than
        // from a captured variable, so a recycled row opens the stock it currently shows.
        holder.stockContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,StockActivity.class);
                intent.putExtra("stock_id",((MyHoldValue)v.getTag()).getStockId());
                intent.putExtra("stock_name",((MyHoldValue)v.getTag()).getStockName());
                mContext.startActivity(intent);
            }
        });
        holder.stockContainer.setTag(value);
        // The labels read shares held, current price and cost price, each followed by the raw
        // value.
        holder.holdCount.setText("持股数："+value.getStockNum());
        holder.currentValue.setText("当前价："+value.getNowPrice());
        holder.costValue.setText("成本价："+value.getCostPrice());
        holder.stockId.setText(StockUtils.getFixedStockId(value.getStockId()));
        holder.stockName.setText(value.getStockName());
        // A positive earning colors earnRate with the buy color; zero or negative use the sold
        // color.
        if (value.getEarn()>0) {
            holder.earnRate.setTextColor(mContext.getResources().getColor(R.color.buy));
        } else {
            holder.earnRate.setTextColor(mContext.getResources().getColor(R.color.sold));
        }
        holder.upDownRate.setText(""+StockUtils.getTwoValue(value.getEarn()));
        // Fractional price change against cost; for double prices, now 11.0 and cost 10.0 give
        // (11.0 - 10.0) / 10.0 = 0.1, which earnRate shows as 100 times that plus a percent sign.
        double upDown = (value.getNowPrice() - value.getCostPrice()) / value.getCostPrice();
        if (upDown>0) {
            holder.upDownRate.setTextColor(mContext.getResources().getColor(R.color.buy));
        } else {
            holder.upDownRate.setTextColor(mContext.getResources().getColor(R.color.sold));
        }
        holder.earnRate.setText(StockUtils.getTwoValue(100d*upDown)+"%");
        // Latest market value is share count times current price, for example 200 shares at 11.0
        // give 2200.
        holder.totalValue.setText("最新市值："+StockUtils.getTwoValue(value.getStockNum()*value.getNowPrice()));
        return convertView;
    }

    private View bindFeedView(View convertView, int position) {
        FeedHolder viewHolder;
        // Same recycling pattern as bindHoldView, with FeedHolder as the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.expert_feed,null);
            viewHolder = new FeedHolder();
            viewHolder.stockId = (TextView) convertView.findViewById(R.id.stock_id);
            viewHolder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.trend = (TextView) convertView.findViewById(R.id.trend);
            viewHolder.profit = (TextView) convertView.findViewById(R.id.profit);
            viewHolder.profitContainer = (LinearLayout) convertView.findViewById(R.id.profit_container);
            viewHolder.stockContainer = (LinearLayout) convertView.findViewById(R.id.stock_container);
            viewHolder.btnTrade = (TextView) convertView.findViewById(R.id.btn_trade);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FeedHolder) convertView.getTag();
        }
       final ExpertFeed expertFeed = (ExpertFeed)getItem(position);
        viewHolder.trend.setText(expertFeed.getTrend());
        viewHolder.stockId.setText(StockUtils.getFixedStockId(expertFeed.getStock()));
        viewHolder.stockName.setText(expertFeed.getStockName());
        viewHolder.content.setText(expertFeed.getContent().toString());
        // Keeps the first ten characters of the date, so getDate must return at least ten
        // characters or substring throws.
        viewHolder.date.setText(expertFeed.getDate().substring(0,10));
        // The stock area gets the caller's listener, and the feed as its tag so that listener can
        // tell which entry was tapped, only when a listener was passed in.
        if (clickListener != null) {
            viewHolder.stockContainer.setOnClickListener(clickListener);
            viewHolder.stockContainer.setTag(expertFeed);
        }
        // Zero profit hides the profit area; a positive value shows it in red and a negative one
        // in green, each followed by a percent sign, and visibility is set in every branch so
        // recycled rows don't keep a stale state.
        if (expertFeed.getProfit() == 0) {
            viewHolder.profitContainer.setVisibility(View.GONE);
        } else if (expertFeed.getProfit() > 0) {
            viewHolder.profitContainer.setVisibility(View.VISIBLE);
            viewHolder.profit.setText(StockUtils.getTwoValueStr(expertFeed.getProfit())+"%");
            viewHolder.profit.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (expertFeed.getProfit() < 0) {
            viewHolder.profitContainer.setVisibility(View.VISIBLE);
            viewHolder.profit.setText(StockUtils.getTwoValueStr(expertFeed.getProfit())+"%");
            viewHolder.profit.setTextColor(mContext.getResources().getColor(R.color.green));
        }
        // Reset on every bind because rows are recycled: the trade button starts invisible and the
        // trend label visible, and only the switch below changes them.
        viewHolder.btnTrade.setVisibility(View.INVISIBLE);
        viewHolder.trend.setVisibility(View.VISIBLE);
        // An empty trend skips the switch and leaves the raw trend text set above; a non-numeric
        // trend makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(expertFeed.getTrend())) {
            // trend codes: -1 hides the label, 1 is a buy, 2 is a sell
            switch (Integer.valueOf(expertFeed.getTrend())) {
                case -1 :
                    viewHolder.trend.setVisibility(View.INVISIBLE);
                    break;
                // Only a buy trend shows the trade button; its listener captures this row's feed
                // and is replaced each time a buy row is bound.
                case 1 :
                    viewHolder.trend.setVisibility(View.VISIBLE);
                    viewHolder.trend.setText("买入");
                    viewHolder.trend.setBackgroundResource(R.color.buy);
                    viewHolder.btnTrade.setVisibility(View.VISIBLE);
                    viewHolder.btnTrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TradeActivity.class);
                            intent.putExtra("stock_id", expertFeed.getStock());
                            intent.putExtra("stock_name",expertFeed.getStockName());
                            intent.putExtra("type", TradeActivity.TRADE_BUY);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                // A sell only relabels and recolors the trend; the trade button stays invisible
                // from the reset above.
                case 2 :
                    viewHolder.trend.setVisibility(View.VISIBLE);
                    viewHolder.trend.setText("卖出");
                    viewHolder.trend.setBackgroundResource(R.color.sold);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * Child views of one feed row, stored as the row's tag by bindFeedView.
     */
    static class FeedHolder {
        TextView trend;
        TextView stockId;
        TextView stockName;
        TextView content;
        TextView date;
        TextView profit;
        LinearLayout profitContainer;
        LinearLayout stockContainer;
        TextView btnTrade;
    }
}
