/*
 * Renders each MyHoldValue position as a my_trade_hold_layout row, reusing rows through a Holder
 * stored as the view's tag. Each row shows share count, current and cost price, sellable count,
 * profit, rate of return and market value. Tapping the stock area opens StockActivity for the item
 * stored on that area's tag.
 */
package com.dorvolin.a1.follow;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.StockUtils;
import com.stock.rador.model.request.trade.MyHoldValue;

public class FollowListAdapter extends BaseListAdapter<MyHoldValue> {

    public FollowListAdapter(FragmentActivity context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A new row is inflated and its views are looked up only when no recycled view is
        // supplied. Otherwise the cached Holder comes from the tag.
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.my_trade_hold_layout, null);
            holder.stockContainer = (LinearLayout) view.findViewById(R.id.stock_container);
            holder.stockId = (TextView) view.findViewById(R.id.stock_id);
            holder.stockName = (TextView) view.findViewById(R.id.stock_name);
            holder.holdCount = (TextView) view.findViewById(R.id.holdvalue);
            holder.currentValue = (TextView) view.findViewById(R.id.current_price);
            holder.costValue = (TextView) view.findViewById(R.id.cost_price);
            holder.upDownRate = (TextView) view.findViewById(R.id.up_down_rate);
            holder.canSellCount = (TextView) view.findViewById(R.id.can_sell_count);
            holder.earnRate = (TextView) view.findViewById(R.id.earn_rate);
            holder.totalValue = (TextView) view.findViewById(R.id.total_value);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        MyHoldValue holdValue = getItem(i);
        // The listener reads the item from the clicked view's tag at click time instead of
        // capturing holdValue. Together with setTag below, this makes a recycled row open the
        // stock it currently shows.
        holder.stockContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StockActivity.class);
                intent.putExtra("stock_id", ((MyHoldValue) view.getTag()).getStockId());
                intent.putExtra("stock_name", ((MyHoldValue) view.getTag()).getStockName());
                mContext.startActivity(intent);
            }
        });
        holder.stockContainer.setTag(holdValue);
        holder.holdCount.setText("持股数：" + holdValue.getStockNum());
        holder.currentValue.setText("当前价：" + holdValue.getNowPrice());
        holder.costValue.setText("成本价：" + holdValue.getCostPrice());
        holder.canSellCount.setText("可卖数量：" + (holdValue.getSellCount()));
        holder.stockId.setText(StockUtils.getFixedStockId(holdValue.getStockId()));
        holder.stockName.setText(holdValue.getStockName());
        // The hold profit is narrowed to float before it is coloured and formatted.
        float earnValue = (float) holdValue.getHoldProfit();
        // Each field takes the colour of the value it shows; zero and negative take the sold
        // colour.
        if(earnValue >0){
            holder.upDownRate.setTextColor(mContext.getResources().getColor(R.color.buy));
        }else{
            holder.upDownRate.setTextColor(mContext.getResources().getColor(R.color.sold));
        }
        holder.upDownRate.setText("" + StockUtils.getTwoValue(earnValue));
        // Rate of return relative to cost. Example: cost 10 and current 11.5 give (11.5 - 10) / 10
        // = 0.15. That is scaled to 15 before getTwoValue formats it and a percent sign is added.
        // Zero or a drop takes the sold colour.
        double upDown = (holdValue.getNowPrice() - holdValue.getCostPrice()) / holdValue.getCostPrice();
        if (upDown > 0) {
            holder.earnRate.setTextColor(mContext.getResources().getColor(R.color.buy));
        }else{
            holder.earnRate.setTextColor(mContext.getResources().getColor(R.color.sold));
        }
        holder.earnRate.setText(StockUtils.getTwoValue(upDown * 100) + "%");
        // Market value is share count times current price. For example, 200 shares at 11.5 give
        // 2300 before formatting.
        holder.totalValue.setText("最新市值：" + StockUtils.getTwoValue(holdValue.getStockNum() * holdValue.getNowPrice()));
        return view;
    }

    /**
     * Caches one row's child views so findViewById runs only when a row is inflated.
     */
    private static class Holder {
        public TextView upDownRate;
        public TextView currentValue;
        public TextView costValue;
        LinearLayout stockContainer;
        TextView stockId;
        TextView stockName;
        public TextView holdCount;
        public TextView canSellCount;
        public TextView earnRate;
        public TextView totalValue;
    }
}
