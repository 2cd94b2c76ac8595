/*
 * Binds ExpertFeed items to rows of a list, reusing each row through a FeedHolder kept in the
 * view's tag. Every bind fills the stock id, name, date, price and position scale, shows profit in
 * a color chosen by its sign, and sets the trade direction from the feed's trend. A trend of 1
 * also shows a trade button that opens TradeActivity for that stock. When a listener is passed in,
 * it is attached to each row's stock area, and the bound feed is put in that area's tag so the
 * listener can read it.
 */
package com.dorvolin.a1.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.trade.TradeActivity;
import com.stock.rador.model.request.expert.ExpertFeed;


public class ExpertHistoryAdapter extends BaseListAdapter<ExpertFeed>{


    /**
     * Shared by every row; it finds out which feed was tapped through the stock container's tag,
     * not through the view position.
     */
    private View.OnClickListener clickListener;
    private int type;
    /**
     * 1 shows the share count and 2 hides it; any other value leaves that view as the recycled row
     * last had it.
     */
    private int showType;



    public ExpertHistoryAdapter(Context mContext, View.OnClickListener listener, int type, int showType) {
        super(mContext);
        this.clickListener = listener;
        this.type = type;
        this.showType = showType;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindAll(position,convertView,parent);
    }

    /**
     * The holder and its views are looked up only when a row is first inflated; recycled rows skip
     * every findViewById call and are simply rebound to the item at this position.
     */
    private View bindAll(int position, View convertView, ViewGroup parent) {
        FeedHolder holder;
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.expert_feed,null);
            holder = new FeedHolder();
            holder.stockId = (TextView)convertView.findViewById(R.id.stock_id);
            holder.stockName = (TextView)convertView.findViewById(R.id.stock_name);
            holder.price = (TextView)convertView.findViewById(R.id.price);
            holder.tradeType = (TextView)convertView.findViewById(R.id.trade_type);
            holder.stockCount = (TextView)convertView.findViewById(R.id.stock_count);
            holder.cagnwei = (TextView)convertView.findViewById(R.id.cangwei);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.profit = (TextView)convertView.findViewById(R.id.profit);
            holder.profitContainer = (LinearLayout) convertView.findViewById(R.id.profit_container);
            holder.stockContainer = (LinearLayout) convertView.findViewById(R.id.stock_container);
            holder.btnTrade = (TextView) convertView.findViewById(R.id.btn_trade);

            // The tag holds the holder so that the else branch can recover all the child views of
            // a recycled row.
            convertView.setTag(holder);
        }else{
            holder = (FeedHolder) convertView.getTag();
        }
        final ExpertFeed expertFeed = getItem(position);

        // The fixed stock id is wrapped in parentheses, so an id "600000" shows as "(600000)" if
        // getFixedStockId returns it as is.
        holder.stockId.setText("(" + StockUtils.getFixedStockId(expertFeed.getStock()) + ")");
        holder.stockName.setText(expertFeed.getStockName());
        holder.date.setText(expertFeed.getDate());
        if(clickListener!=null){
            holder.stockContainer.setOnClickListener(clickListener);
            // The tag is reset on every bind, so a recycled container always points at the current
            // feed rather than the row it showed before.
            holder.stockContainer.setTag(expertFeed);
        }


        // A profit of exactly 0 hides the whole container; a positive value such as 2.5 is shown
        // in red and a negative one in green, each followed by "%".
        if(expertFeed.getProfit() == 0 ){
            holder.profitContainer.setVisibility(View.GONE);
        }else {
            if( expertFeed.getProfit() > 0){
                holder.profitContainer.setVisibility(View.VISIBLE);
                holder.profit.setText(StockUtils.getTwoValueStr(expertFeed.getProfit())+"%");
                holder.profit.setTextColor(mContext.getResources().getColor(R.color.red));
            }else if(expertFeed.getProfit() < 0){
                holder.profitContainer.setVisibility(View.VISIBLE);
                holder.profit.setText(StockUtils.getTwoValueStr(expertFeed.getProfit())+"%");
                holder.profit.setTextColor(mContext.getResources().getColor(R.color.green));
            }
        }
        holder.price.setText("以" + expertFeed.getContent().price + "元");
        // Button visibility and trade text are cleared before the trend check, so a recycled row
        // from a buy feed does not keep its button or label when this feed has no trend or trend
        // 2.
        holder.btnTrade.setVisibility(View.INVISIBLE);
        holder.tradeType.setText("");
        if (!TextUtils.isEmpty(expertFeed.getTrend())) {
            holder.btnTrade.setVisibility(View.INVISIBLE);
            // The trend string is parsed as an integer, so a non-numeric value throws
            // NumberFormatException; values other than 1 and 2 leave the cleared state.
            switch (Integer.valueOf(expertFeed.getTrend())) {
                case 1:
                    holder.btnTrade.setVisibility(View.VISIBLE);
                    holder.tradeType.setText("买入");
                    holder.tradeType.setTextColor(mContext.getResources().getColor(R.color.red));
                    // A new listener is built on each bind and captures this feed, so the button
                    // always opens the trade screen for the row's current stock.
                    holder.btnTrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TradeActivity.class);
                            intent.putExtra("stock_id", expertFeed.getStock());
                            intent.putExtra("stock_name",expertFeed.getStockName());
                            // The type extra is fixed at 1 here, matching the buy case this button
                            // belongs to.
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    holder.tradeType.setText("卖出");
                    holder.tradeType.setTextColor(mContext.getResources().getColor(R.color.green));
                    break;

            }
        }
        if(showType == 1){
            holder.stockCount.setText(expertFeed.getContent().shares+"股");
            holder.stockCount.setVisibility(View.VISIBLE);
        }else if(showType == 2){
            holder.stockCount.setVisibility(View.GONE);
        }

        // The scale is appended to the preceding text with no formatting, so it shows exactly as
        // getContent().scale converts to a string.
        holder.cagnwei.setText("，仓位占比："+expertFeed.getContent().scale);

        return convertView;
    }

    /**
     * Caches the child views of one expert_feed row; one instance lives in each inflated row's
     * tag.
     */
    static class FeedHolder {
        TextView stockId;
        TextView stockName;
        TextView price;
        TextView tradeType;
        TextView stockCount;
        TextView cagnwei;
        TextView date;
        TextView profit;
        LinearLayout profitContainer;
        LinearLayout stockContainer;
        TextView btnTrade;
    }


}
