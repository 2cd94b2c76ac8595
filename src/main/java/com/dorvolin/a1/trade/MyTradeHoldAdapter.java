/*
 * Feeds a ListView with two kinds of holding rows taken from one HoldValue: followed holdings
 * (view type 2) from followValueList, then the user's own stock holdings from holdValueList.
 * getCount sums both lists, getItemViewType defers to HoldValue.getType, and getItem maps a
 * position into the matching list; getView then inflates and fills the layout for that type. The
 * adapter keeps and changes the HoldValue given to its constructor: appendData adds later pages
 * into its lists and clear empties them, and each then calls notifyDataSetChanged. Each
 * own-holding row's stock container carries the supplied click listener, tagged with that row's
 * MyHoldValue.
 */
package com.dorvolin.a1.trade;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.StockUtils;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.trade.FollowHoldValue;
import com.stock.rador.model.request.trade.HoldValue;
import com.stock.rador.model.request.trade.MyHoldValue;

import roboguice.RoboGuice;

public class MyTradeHoldAdapter extends BaseAdapter {

    /**
     * Owned and changed in place by this adapter; both of its lists must be non-null, since
     * getCount calls size() on each.
     */
    private HoldValue holdValue;
    private LayoutInflater layoutInflater;
    /**
     * Set on each own-holding row's stock container; the MyHoldValue stored in the container's tag
     * tells the listener which stock was tapped.
     */
    private View.OnClickListener listener;
    private Context mContext;
    protected Picasso picasso;

    public MyTradeHoldAdapter(Context context, View.OnClickListener listener, HoldValue holdValue) {
        this.holdValue = holdValue;
        this.listener = listener;
        this.mContext = context;
        // Picasso is taken from the RoboGuice injector for this context; it loads the avatars
        // shown on followed rows.
        picasso = RoboGuice.getInjector(context).getInstance(Picasso.class);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // Example: 2 followed and 5 own holdings give 7 rows, with positions 0-1 followed and 2-6
        // own.
        return holdValue.followValueList.size() + holdValue.holdValueList.size();
    }

    /**
     * Adds a later page's rows to the end of each list; a null argument, or an empty list in it,
     * leaves that list unchanged. Because followed rows come first, newly added followed items
     * appear before all own holdings rather than at the bottom.
     */
    public void appendData(HoldValue holdValue) {
        if (holdValue == null)
            return;
        if (!CollectionUtils.isEmpty(holdValue.followValueList)) {
            this.holdValue.followValueList.addAll(holdValue.followValueList);
        }
        if (!CollectionUtils.isEmpty(holdValue.holdValueList)) {
            this.holdValue.holdValueList.addAll(holdValue.holdValueList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type number comes from HoldValue; getItem and getView treat only 2 specially, and
        // every other value means an own holding.
        return holdValue.getType(position);
    }

    @Override
    public int getViewTypeCount() {
        // ListView only hands back a convertView of the same type, so getView can reuse a recycled
        // view without checking which layout it came from; returned types must lie in 0..2.
        return 3;
    }

    // Followed holdings come first, own stock holdings after them; view type 2 marks a followed holding
    @Override
    public Object getItem(int position) {
        // Example with 3 followed items: position 5, not type 2, reads holdValueList.get(2). The
        // subtraction relies on followed items filling positions 0 to size-1.
        if (getItemViewType(position) == 2)
            return holdValue.followValueList.get(position);
        else if (!CollectionUtils.isEmpty(holdValue.followValueList))
            return holdValue.holdValueList.get(position - holdValue.followValueList.size());
        else
            return holdValue.holdValueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        // Followed rows are not cached in a Holder; each bind looks up their child views again
        // with findViewById.
        if (getItemViewType(position) == 2) {
            View view = convertView;
            if (view == null) {
                view = layoutInflater.inflate(R.layout.follow_trade_hold_layout, null);
            }
            FollowHoldValue followHoldValue = (FollowHoldValue) getItem(position);
            ((TextView) view.findViewById(R.id.money)).setText(followHoldValue.money + "");
            ImageView imageView = ((ImageView) view.findViewById(R.id.image_url));
            if (!TextUtils.isEmpty(followHoldValue.imageUrl))
                picasso.load(followHoldValue.imageUrl).error(R.drawable.user_top).into(imageView);
            // Not clickable, so a tap on the avatar does not stop at the image and reaches the row
            // instead.
            imageView.setClickable(false);
            ((TextView) view.findViewById(R.id.hold_val)).setText(followHoldValue.holdValue + "");
            ((TextView) view.findViewById(R.id.follow_title)).setText(followHoldValue.userName);
            // Colour rule: positive uses buy, negative green, zero black1; for example, a
            // holdProfit of -3.5 is shown as "-3.5" in green.
            if (followHoldValue.holdProfit > 0) {
                ((TextView) view.findViewById(R.id.hold_profit)).setTextColor(mContext.getResources().getColor(R.color.buy));
            } else if (followHoldValue.holdProfit < 0) {
                ((TextView) view.findViewById(R.id.hold_profit)).setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                ((TextView) view.findViewById(R.id.hold_profit)).setTextColor(mContext.getResources().getColor(R.color.black1));
            }
            // Same three-way colour rule, applied to profit.
            if (followHoldValue.profit > 0) {
                ((TextView) view.findViewById(R.id.profit)).setTextColor(mContext.getResources().getColor(R.color.buy));
            } else if (followHoldValue.profit < 0) {
                ((TextView) view.findViewById(R.id.profit)).setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                ((TextView) view.findViewById(R.id.profit)).setTextColor(mContext.getResources().getColor(R.color.black1));
            }
            ((TextView) view.findViewById(R.id.hold_profit)).setText(followHoldValue.holdProfit + "");
            ((TextView) view.findViewById(R.id.profit)).setText(followHoldValue.profit + "");
            convertView = view;
        } else {
            // A new row view caches its child views in a Holder stored as the view's tag; recycled
            // rows of this type get it back from getTag.
            if (convertView == null) {
                holder = new Holder();
                convertView = layoutInflater.inflate(R.layout.my_trade_hold_layout, null);
                holder.stockContainer = (LinearLayout) convertView.findViewById(R.id.stock_container);
                holder.stockId = (TextView) convertView.findViewById(R.id.stock_id);
                holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
                holder.holdCount = (TextView) convertView.findViewById(R.id.holdvalue);
                holder.canSellCount = (TextView) convertView.findViewById(R.id.can_sell_count);
                holder.currentValue = (TextView) convertView.findViewById(R.id.current_price);
                holder.costValue = (TextView) convertView.findViewById(R.id.cost_price);
                holder.upDownRate = (TextView) convertView.findViewById(R.id.up_down_rate);
                holder.earnRate = (TextView) convertView.findViewById(R.id.earn_rate);
                holder.totalValue = (TextView) convertView.findViewById(R.id.total_value);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            MyHoldValue holdValue = (MyHoldValue) getItem(position);
            // Listener and tag are set again on every bind, so a recycled container always refers
            // to the holding it now shows.
            holder.stockContainer.setOnClickListener(listener);
            holder.stockContainer.setTag(holdValue);
            holder.holdCount.setText("持股数：" + holdValue.getStockNum());
            holder.canSellCount.setText("可卖数量：" + holdValue.getSellCount());
            holder.currentValue.setText("当前价：" + holdValue.getNowPrice());
            holder.costValue.setText("成本价：" + holdValue.getCostPrice());
            holder.stockId.setText(StockUtils.getFixedStockId(holdValue.getStockId()));
            holder.stockName.setText(holdValue.getStockName());
            // Unlike followed rows there are only two colours here: zero or negative profit takes
            // sold, so 0.0 appears in the sold colour.
            float earn = (float) holdValue.getHoldProfit();
            if (earn > 0) {
                holder.earnRate.setTextColor(mContext.getResources().getColor(R.color.buy));
            } else {
                holder.earnRate.setTextColor(mContext.getResources().getColor(R.color.sold));
            }
            holder.upDownRate.setText(holdValue.getEarn() + "");
            // The sign of nowPrice minus costPrice picks this colour, not the getEarn value shown;
            // equal prices give sold.
            if (holdValue.getNowPrice() - holdValue.getCostPrice() > 0) {
                holder.upDownRate.setTextColor(mContext.getResources().getColor(R.color.buy));
            } else {
                holder.upDownRate.setTextColor(mContext.getResources().getColor(R.color.sold));
            }
            holder.earnRate.setText(StockUtils.getTwoValue(earn) + "%");
            // Market value is share count times current price; for example, 200 shares at 10.5
            // give 2100, which getTwoValue then formats.
            holder.totalValue.setText("最新市值：" + StockUtils.getTwoValue(holdValue.getStockNum() * holdValue.getNowPrice()));
        }

        return convertView;
    }

    /**
     * Empties the lists in place rather than replacing the HoldValue, so appendData can refill the
     * same object after a refresh.
     */
    public void clear() {
        if (holdValue == null)
            return;
        if (holdValue.followValueList != null)
            holdValue.followValueList.clear();
        if (holdValue.holdValueList != null)
            holdValue.holdValueList.clear();
        notifyDataSetChanged();
    }

    /**
     * View cache used only by own-holding rows.
     */
    private static class Holder {
        LinearLayout stockContainer;
        TextView stockId;
        TextView stockName;
        public TextView holdCount;
        public TextView canSellCount;
        public TextView currentValue;
        public TextView costValue;
        public TextView upDownRate;
        public TextView earnRate;
        public TextView totalValue;
    }
}
