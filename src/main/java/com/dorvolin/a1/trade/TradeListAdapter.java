/*
 * Binds Trade records to rows of trade_layout, reusing recycled row views through a holder cached
 * in each view's tag. Each bind labels and colours the trade's direction and formats price,
 * quantity and times. It also tags the row's stock container with its Trade and attaches the
 * listener given at construction. A click on that container therefore reaches the listener with
 * the Trade as the view's tag.
 */
package com.dorvolin.a1.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockUtils;
import com.stock.rador.model.request.trade.Trade;

public class TradeListAdapter extends BaseListAdapter<Trade> {
    /**
     * Click handler for each row's stock container, supplied by the owning fragment.
     */
    private View.OnClickListener listener;

    public TradeListAdapter(Context activity, View.OnClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated and its child views looked up only once. Recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.trade_layout, null);
            holder.tradeType = (TextView) convertView.findViewById(R.id.trade_type);
            holder.stockId = (TextView) convertView.findViewById(R.id.stock_id);
            holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
            holder.delegatePrice = (TextView) convertView.findViewById(R.id.trade_price);
            holder.count = (TextView) convertView.findViewById(R.id.trade_count);
            holder.startTime = (TextView) convertView.findViewById(R.id.trade_start_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.trade_end_time);
            holder.stockContainer = (LinearLayout) convertView.findViewById(R.id.stock_container);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Trade trade = getItem(position);
        // Type 1 is shown as a buy in the buy colour; every other value is shown as a sell.
        if (trade.getTrandType() == 1) {
            holder.tradeType.setTextColor(mContext.getResources().getColor(R.color.buy));
            holder.tradeType.setText("买入");
        } else {
            holder.tradeType.setTextColor(mContext.getResources().getColor(R.color.sold));
            holder.tradeType.setText("卖出");
        }

        // Listener and tag are set on every bind, because a recycled row still carries the tag of
        // the trade it showed before.
        holder.stockContainer.setOnClickListener(listener);
        holder.stockContainer.setTag(trade);

        holder.stockId.setText(StockUtils.getFixedStockId(trade.getStockId()));
        holder.stockName.setText(trade.getStockName());
        // A price of exactly 0 is shown as a market-price order instead of as a number.
        if (trade.getPrice() == 0) {
            holder.delegatePrice.setText("委托价格：市价");
        } else {
            holder.delegatePrice.setText("委托价格：" + trade.getPrice());
        }
        holder.count.setText("数量：" + trade.getNum());
        holder.startTime.setText("委托时间：" + trade.getCreateTime());
        holder.endTime.setText("挂单截止日：" + trade.getEndTime());
        return convertView;
    }

    /**
     * Caches a row's child views so that binding needs no findViewById calls.
     */
    private static class Holder {
        TextView tradeType;
        TextView stockId;
        TextView stockName;
        TextView delegatePrice;
        TextView count;
        TextView startTime;
        TextView endTime;
        LinearLayout stockContainer;
    }
}
