/*
 * Binds Trade items to recycled row views through a Holder kept in each row's tag. Each row's
 * stock container carries its own Trade as a tag and shares one click listener passed in by the
 * owner. A handler such as TradeHistoryFragment.onClick can therefore read the tapped Trade back
 * from the view.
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

public class TradeHistoryAdapter extends BaseListAdapter<Trade>{

    /**
     * Shared by every row; set once in the constructor.
     */
    private View.OnClickListener listenern;

    public TradeHistoryAdapter(Context context, View.OnClickListener listener){
        super(context);
        this.listenern = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its child views looked up only when there is nothing to
        // recycle; reused rows take the Holder back from their tag.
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
        // Trade type 1 gets the buy colour and the "买入" label; every other value, 0 included, gets
        // the sold colour and "卖出".
        if (trade.getTrandType() ==1 ){
            holder.tradeType.setTextColor(mContext.getResources().getColor(R.color.buy));
            holder.tradeType.setText("买入");
        }else {
            holder.tradeType.setTextColor(mContext.getResources().getColor(R.color.sold));
            holder.tradeType.setText("卖出");
        }
        // The tag is reset on every bind, because a recycled container would otherwise still carry
        // the previous row's Trade and a tap would open the wrong stock.
        holder.stockContainer.setOnClickListener(listenern);
        holder.stockContainer.setTag(trade);
        holder.stockId.setText(StockUtils.getFixedStockId(trade.getStockId()));
        holder.stockName.setText(trade.getStockName());
        holder.delegatePrice.setText("委托价格："+trade.getPrice());
        holder.count.setText("数量："+trade.getNum());
        holder.startTime.setText("委托时间："+trade.getTradeAt());
        holder.endTime.setText("成交金额："+trade.getTradeValue());
        return convertView;
    }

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
