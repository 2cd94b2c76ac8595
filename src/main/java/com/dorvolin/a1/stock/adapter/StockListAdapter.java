/*
 * Backs a pinned-header stock list whose data mixes String section titles with StockListItem rows.
 * getItemViewType tells the two apart by type. getView draws a header for a title and a quote row
 * otherwise. getSectionForPosition walks back to the nearest title so the list can pin it.
 * isForDetails, fixed at construction, swaps the row layout and the header captions, and
 * isEditMode colours rows by selection.
 */
package com.dorvolin.a1.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.adapter.SelectableListAdapter;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.stock.rador.model.request.stock.StockListItem;

import java.util.List;

public class StockListAdapter extends SelectableListAdapter<Object> implements
        PinnedHeaderListView.PinnedSectionedHeaderAdapter{

    /**
     * Set through setEditMode, which calls notifyDataSetChanged so every visible row switches
     * background at once.
     */
    private boolean isEditMode;

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * View type codes returned by getItemViewType; they must stay below the 2 returned by
     * getViewTypeCount for ListView recycling.
     */
    private static final int TITLE = 0;
    private static final int STOCK = 1;

    /**
     * Only the three-argument constructor sets this; otherwise it stays false, and the plain
     * stock_item_layout and default header captions are used.
     */
    private boolean isForDetails;

    public StockListAdapter(Context context) {
        super(context);
    }

    public StockListAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    public StockListAdapter(Context context, List<Object> data, boolean isForDetails){
        super(context, data);
        this.isForDetails = isForDetails;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Title rows inflate a new header on each call instead of reusing convertView. In details
        // mode the header's three captions are rewritten for the real-time price and change
        // columns.
        if(getItemViewType(position) == TITLE){
            convertView = mInflater.inflate(R.layout.stock_list_header, null);
            if(isForDetails){
                TextView nowPriceText = (TextView) convertView.findViewById(R.id.now_price);
                nowPriceText.setText("");
                TextView trendText = (TextView) convertView.findViewById(R.id.trend);
                trendText.setText("实时价格");
                TextView discess = (TextView) convertView.findViewById(R.id.stock_list_adapter_discuss);
                discess.setText("涨跌幅");
            }
        } else {
            ViewHolder holder;
            if (convertView == null) {
                // The layout is chosen only at inflation; since isForDetails never changes after
                // construction, a recycled row always matches.
                if (isForDetails) {
                    convertView = mInflater.inflate(R.layout.attention_details_item, null);
                } else {
                    convertView = mInflater.inflate(R.layout.stock_item_layout, null);
                }
                holder = new ViewHolder();
                holder.trendImage = (ImageView) convertView.findViewById(R.id.trend_image);
                holder.trendText = (TextView) convertView.findViewById(R.id.trend_text);
                holder.stockId = (TextView) convertView.findViewById(R.id.stock_id);
                holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
                holder.nowPrice = (TextView) convertView.findViewById(R.id.now_price);
                holder.change = (TextView) convertView.findViewById(R.id.change);
                holder.preChange = (TextView) convertView.findViewById(R.id.pre_change);
                holder.changePrice = (TextView) convertView.findViewById(R.id.change_price);
                holder.container = (LinearLayout) convertView.findViewById(R.id.container);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // In edit mode a selected row gets the window_bg colour and an unselected one white,
            // as judged by itemSelected.
            if(isEditMode){
               if(itemSelected(getItem(position))){
                   holder.container.setBackgroundResource(R.color.window_bg);
               } else {
                   holder.container.setBackgroundResource(R.color.white);
               }
            } else {
                holder.container.setBackgroundResource(R.drawable.list_selector);
            }

            // The cast relies on getItemViewType having ruled out String items, so any non-String
            // item must be a StockListItem.
            StockListItem stock = (StockListItem) getItem(position);
            if (stock != null) {
                holder.stockName.setText(stock.getStockName());
                holder.stockId.setText(StockUtils.getFixedStockId(stock.getStockId()));

                //设置实时价格涨幅
                if(stock == null || stock.getInfo() == null || TextUtils.isEmpty(stock.getInfo().getChgRate())){
                    holder.change.setTextColor(getColor(R.color.black1));
                    holder.preChange.setTextColor(getColor(R.color.black1));
                    holder.changePrice.setTextColor(getColor(R.color.black1));
                    holder.preChange.setText("—");
                }
                else if(Float.valueOf(stock.getInfo().getChgRate())>0){
                    holder.change.setTextColor(getColor(R.color.red));
                    holder.preChange.setTextColor(getColor(R.color.red));
                    holder.changePrice.setTextColor(getColor(R.color.red));
                    holder.preChange.setText("+");
                }else if(Float.valueOf(stock.getInfo().getChgRate())<0){
                    holder.change.setTextColor(getColor(R.color.green));
                    holder.preChange.setTextColor(getColor(R.color.green));
                    holder.changePrice.setTextColor(getColor(R.color.green));
                    holder.preChange.setText("—");
                } else {
                    holder.change.setTextColor(getColor(R.color.black1));
                    holder.preChange.setTextColor(getColor(R.color.black1));
                    holder.changePrice.setTextColor(getColor(R.color.black1));
                    holder.preChange.setText("");
                }
                if (stock != null && stock.getInfo() != null && !TextUtils.isEmpty(stock.getInfo().getChgRate())){
                    // The rate is treated as a fraction: "-0.0123" becomes 1.23 before
                    // getTwoValueStr formats it, with the sign already carried by preChange.
                    holder.change.setText(com.dorvolin.a1.stock.StockUtils.getTwoValueStr(Math.abs(Double.valueOf(stock.getInfo().getChgRate())*100)) + "%");
                } else {
                    holder.change.setText("0.00%");
                }

                if (stock != null && stock.getInfo() != null && !TextUtils.isEmpty(stock.getInfo().getChgQty())){
                    // The change amount is also shown as an absolute value, with its sign in
                    // preChange; a missing amount shows "0.00".
                    holder.changePrice.setText(com.dorvolin.a1.stock.StockUtils.getTwoValueStr(Math.abs(Double.valueOf(stock.getInfo().getChgQty()))));
                } else {
                    holder.changePrice.setText("0.00");
                }
                if (stock.getInfo() != null && !TextUtils.isEmpty(stock.getInfo().getInstant())){
                    // A price that fails to parse or format is shown as the raw text rather than
                    // failing the row.
                    try {
                        holder.nowPrice.setText(com.dorvolin.a1.stock.StockUtils.getTwoValueStr(Double.valueOf(stock.getInfo().getInstant())));
                    } catch (Exception e) {
                        holder.nowPrice.setText(stock.getInfo().getInstant());
                    }
                } else {
                    holder.nowPrice.setText("");
                }

                //设置走势
                if (stock == null || stock.getInfo() == null) {
                    holder.trendImage.setImageResource(R.drawable.trend_same);
                    holder.trendText.setText("中性");
                } else {
                    // The trend is an int field, 0 when missing. -2 is bearish, -1 cautious,
                    // 0 neutral, 1 optimistic and 2 bullish.
                    switch (Integer.valueOf(stock.getInfo().getTrend())) {
                        case -1:
                            holder.trendImage.setImageResource(R.drawable.careful);
                            holder.trendText.setText("谨慎");
                            break;
                        case 1:
                            holder.trendImage.setImageResource(R.drawable.hopeful);
                            holder.trendText.setText("乐观");
                            break;
                        case -2:
                            holder.trendImage.setImageResource(R.drawable.down);
                            holder.trendText.setText("看跌");
                            break;
                        case 0:
                            holder.trendImage.setImageResource(R.drawable.trend_same);
                            holder.trendText.setText("中性");
                            break;
                        case 2:
                            holder.trendImage.setImageResource(R.drawable.up);
                            holder.trendText.setText("看涨");
                            break;
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof String ? TITLE : STOCK;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return false;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Scans backward from the position to the closest title and returns that title's index as
        // the section number. With items [title, A, B, title, C], position 4 gives 3 and position
        // 2 gives 0. Index 0 is never tested and is the fallback when no title is found.
        for (int i = position; i > 0; i --){
            if(getItemViewType(i) == TITLE){
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A new header is inflated on every call, ignoring section and convertView, with the same
        // details-mode captions as the title rows in getView.
        View header = mInflater.inflate(R.layout.stock_list_header, null);
        if (isForDetails) {
            ((TextView) header.findViewById(R.id.now_price)).setText("");
            ((TextView) header.findViewById(R.id.trend)).setText("实时价格");
            ((TextView) header.findViewById(R.id.stock_list_adapter_discuss)).setText("涨跌幅");
        }
        return header;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        // All pinned headers share view type 0.
        return 0;
    }

    /**
     * Holds the child views found once at inflation. Both row layouts must contain every id looked
     * up, since each field is used on every draw.
     */
    static class ViewHolder{
        private LinearLayout container;
        private ImageView trendImage;
        private TextView trendText;
        private TextView stockId;
        private TextView stockName;
        private TextView nowPrice;
        private TextView change;
        private TextView preChange;
        private TextView changePrice;
    }
}
