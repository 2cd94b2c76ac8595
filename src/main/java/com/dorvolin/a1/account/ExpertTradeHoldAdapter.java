/*
 * Shows one HoldValue as a single list with two row kinds: follow entries (view type 2) drawn from
 * followValueList, then hold entries from holdValueList. HoldValue.getType decides the kind per
 * position, and getItem maps a position into the matching list, so getType and the list order must
 * agree. Follow rows show an avatar loaded by Picasso and figures colored by sign; hold rows use a
 * cached Holder and show extra columns only when showType is 1 or 999. appendData grows and clear
 * empties the same two lists held in the HoldValue, calling notifyDataSetChanged after each.
 */
package com.dorvolin.a1.account;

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

public class ExpertTradeHoldAdapter extends BaseAdapter {

    /**
     * Kept by reference, so appendData and clear change the caller's HoldValue object as well.
     */
    private HoldValue holdValue;

    private LayoutInflater layoutInflater;
    private View.OnClickListener listener;
    private Context mContext;
    private int showType;
    protected Picasso picasso;

    public ExpertTradeHoldAdapter(Context mContext, View.OnClickListener listener, HoldValue holdValue, int showType) {
        this.holdValue = holdValue;
        this.showType = showType;
        this.listener = listener;
        this.mContext = mContext;
        // Picasso comes from the RoboGuice injector for this context rather than being built here.
        picasso = RoboGuice.getInjector(mContext).getInstance(Picasso.class);
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Both lists must be non-null here; a null list throws NullPointerException when the list
        // asks for its count.
        return this.holdValue.followValueList.size() + this.holdValue.holdValueList.size();
    }

    /**
     * New entries are added to the end of each existing list, so follow entries from a later page
     * come after earlier ones but still before every hold entry.
     */
    public void appendData(HoldValue holdValue) {
        if (null != holdValue) {
            if (!CollectionUtils.isEmpty(holdValue.followValueList)) {
                this.holdValue.followValueList.addAll(holdValue.followValueList);
            }
            if (!CollectionUtils.isEmpty(holdValue.holdValueList)) {
                this.holdValue.holdValueList.addAll(holdValue.holdValueList);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return this.holdValue.getType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Android requires getItemViewType to return values from 0 to 2 for this count.
        return 3;
    }

    // follow entries come first, hold entries after them
    public Object getItem(int position) {
        // Follow entries use the raw position; hold entries subtract the follow count, so with 2
        // follow and 3 hold entries positions 2, 3 and 4 map to hold indexes 0, 1 and 2.
        if (getItemViewType(position) == 2) {
            return this.holdValue.followValueList.get(position);
        }
        // With no follow entries the offset is 0, so the position indexes holdValueList directly.
        if (!CollectionUtils.isEmpty(holdValue.followValueList)) {
            return (this.holdValue.holdValueList.get(position - this.holdValue.followValueList.size()));
        } else {
            return (this.holdValue.holdValueList.get(position));
        }
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        int type = getItemViewType(position);

        if (type == 2) {

            // Follow rows keep no holder and look up their child views on every bind.
            if (null == convertView) {
                convertView = this.layoutInflater.inflate(R.layout.follow_trade_hold_layout, null);
            }

            FollowHoldValue followHoldValue = (FollowHoldValue) getItem(position);
            ((TextView) convertView.findViewById(R.id.money)).setText("" + followHoldValue.money);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image_url);
            // A missing URL cancels any pending load on a recycled image view before setting the
            // placeholder, so an older download cannot replace it later.
            if (!TextUtils.isEmpty(followHoldValue.imageUrl)) {
                picasso.load(followHoldValue.imageUrl).error(R.drawable.user_top).into(imageView);
            } else {
                picasso.cancelRequest(imageView);
                imageView.setImageResource(R.drawable.user_top);
            }
            imageView.setClickable(false);
            ((TextView) convertView.findViewById(R.id.hold_val)).setText("" + followHoldValue.holdValue);
            ((TextView) convertView.findViewById(R.id.follow_title)).setText(followHoldValue.userName);
            // Positive values use the buy color, negative ones green, and exactly 0 black1; the
            // profit field below follows the same rule.
            if (followHoldValue.holdProfit > 0) {
                ((TextView) convertView.findViewById(R.id.hold_profit)).setTextColor(mContext.getResources().getColor(R.color.buy));
            } else if (followHoldValue.holdProfit < 0) {
                ((TextView) convertView.findViewById(R.id.hold_profit)).setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                ((TextView) convertView.findViewById(R.id.hold_profit)).setTextColor(mContext.getResources().getColor(R.color.black1));
            }

            if (followHoldValue.profit > 0) {
                ((TextView) convertView.findViewById(R.id.profit)).setTextColor(mContext.getResources().getColor(R.color.buy));
            } else if (followHoldValue.profit < 0) {
                ((TextView) convertView.findViewById(R.id.profit)).setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                ((TextView) convertView.findViewById(R.id.profit)).setTextColor(mContext.getResources().getColor(R.color.black1));
            }


            ((TextView) convertView.findViewById(R.id.hold_profit)).setText("" + followHoldValue.holdProfit);
            ((TextView) convertView.findViewById(R.id.profit)).setText("" + followHoldValue.profit);

        } else {
            if (convertView == null) {
                holder = new Holder();
                convertView = layoutInflater.inflate(R.layout.expert_trade_hold_layout, null);
                holder.stockContainer = (LinearLayout) convertView.findViewById(R.id.stock_container);
                holder.stockId = (TextView) convertView.findViewById(R.id.stock_id);
                holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
                holder.holdCount = (TextView) convertView.findViewById(R.id.holdvalue);
                holder.currentValue = (TextView) convertView.findViewById(R.id.current_price);
                holder.costValue = (TextView) convertView.findViewById(R.id.cost_price);
                holder.upDownRate = (TextView) convertView.findViewById(R.id.up_down_rate);
                holder.earnRate = (TextView) convertView.findViewById(R.id.yingkui_rate);
                holder.fudongContainer = (LinearLayout) convertView.findViewById(R.id.fudong_container);
                holder.totalValue = (TextView) convertView.findViewById(R.id.total_value);
                holder.cangwei = (TextView) convertView.findViewById(R.id.cangwei);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            MyHoldValue holdValue = (MyHoldValue) getItem(position);
            // The row's stock area carries its MyHoldValue in the tag so the shared listener can
            // tell which holding was tapped.
            holder.stockContainer.setOnClickListener(listener);
            holder.stockContainer.setTag(holdValue);
            holder.currentValue.setText("当前价：" + holdValue.getNowPrice());

            holder.costValue.setText("成本价：" + holdValue.getCostPrice());
            holder.stockId.setText("(" + StockUtils.getFixedStockId(holdValue.getStockId()) + ")");
            holder.stockName.setText(holdValue.getStockName());

            holder.cangwei.setText("仓位：" + holdValue.getScale());
            // A hold profit of 0 or less uses the sold color, so zero is colored like a loss here.
            if (holdValue.getHoldProfit() > 0) {
                holder.earnRate.setTextColor(mContext.getResources().getColor(R.color.buy));
            } else {
                holder.earnRate.setTextColor(mContext.getResources().getColor(R.color.sold));
            }
            holder.earnRate.setText(""+holdValue.getHoldProfit() + "%");
            // 1 and 999 both show the four extra views; any other showType hides them with GONE so
            // they take no space.
            holder.upDownRate.setVisibility(showType==1||showType==999?View.VISIBLE:View.GONE);
            holder.totalValue.setVisibility(showType==1||showType==999?View.VISIBLE:View.GONE);
            holder.holdCount.setVisibility(showType==1||showType==999?View.VISIBLE:View.GONE);
            holder.fudongContainer.setVisibility(showType==1||showType==999?View.VISIBLE:View.GONE);
            if (holdValue.getHoldProfit() > 0) {
                holder.upDownRate.setTextColor(mContext.getResources().getColor(R.color.buy));
            } else {
                holder.upDownRate.setTextColor(mContext.getResources().getColor(R.color.sold));
            }


            holder.upDownRate.setText("" + holdValue.getEarn());
            // Market value is share count times current price, so 200 shares at 12.5 gives 2500
            // before getTwoValue formats it.
            holder.totalValue.setText("最新市值：" + StockUtils.getTwoValue(holdValue.getStockNum() * holdValue.getNowPrice()));
            holder.holdCount.setText("持股数：" + holdValue.getStockNum());
        }

        return convertView;
    }

    /**
     * The lists are emptied but kept, so a later appendData adds into the same list objects; with
     * a null HoldValue nothing happens and no refresh is sent.
     */
    public void clear() {
        if (this.holdValue != null) {
            if (this.holdValue.followValueList != null) {
                this.holdValue.followValueList.clear();
            }
            if (this.holdValue.holdValueList != null) {
                this.holdValue.holdValueList.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the child views of one expert_trade_hold_layout row, stored in that row's tag.
     */
    private static class Holder {
        LinearLayout stockContainer;
        TextView stockId;
        TextView stockName;
        public TextView currentValue;
        public TextView costValue;
        public TextView upDownRate;
        public TextView earnRate;
        public TextView holdCount;
        public TextView totalValue;
        public TextView cangwei;
        LinearLayout fudongContainer;
    }
}
