/*
 * Backs the plate list with mixed rows: each String item is a title row and each Plate item is a
 * stock row with code, names and a colored change percent. getItemViewType tells the two apart,
 * and getViewTypeCount returns 2 so the ListView recycles each kind separately. The
 * PinnedSectionedHeaderAdapter methods treat the title row as the single section:
 * getSectionForPosition finds it, and getSectionHeaderView draws the same header layout.
 */
package com.dorvolin.a1.selfstock;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.adapter.SelectableListAdapter;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.stock.rador.model.request.selfstock.Plate;

import java.util.List;

public class PlateListAdapter extends SelectableListAdapter<Object> implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    /**
     * The two view types. Their values must stay below getViewTypeCount(), since ListView uses
     * them as indexes.
     */
    private static final int TITLE = 0;
    private static final int STOCK = 1;
    private boolean isEditMode;

    public PlateListAdapter(Context context) {
        super(context);
    }

    public PlateListAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // Redraws every visible row after the mode changes.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TITLE) {
            // Title rows are inflated anew and convertView is not reused, so they carry no
            // ViewHolder.
            convertView = mInflater.inflate(R.layout.plate_list_header, null);
        } else {
            ViewHolder holder;
            // Because stock rows have their own view type, a recycled convertView here is always
            // an item layout with a ViewHolder tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.plate_list_item_layout, null);
                holder = new ViewHolder();
                holder.stockId = (TextView) convertView
                        .findViewById(R.id.plate_list_stock_id);
                holder.stockName = (TextView) convertView
                        .findViewById(R.id.plate_list_stock_name);
                holder.nowPrice = (TextView) convertView
                        .findViewById(R.id.plate_list_now_price);
                // Saved before any color change, so rows with zero change can restore the layout's
                // color on a recycled view that was red or green before.
                holder.defaultPriceColors = holder.nowPrice.getTextColors();
                holder.name = (TextView) convertView
                        .findViewById(R.id.plate_list_name);
                holder.container = (LinearLayout) convertView.findViewById(R.id.container);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Plate stock = (Plate) getItem(position);
            // getItem may return null here, and such a row keeps the text of the recycled view.
            if (stock != null) {
                holder.stockName.setText(stock.getPlateStockName());
                holder.name.setText(stock.getPlateName());
                holder.stockId.setText(StockUtils.getFixedStockId(stock.getPlateStockCode()));
                if (!TextUtils.isEmpty(stock.getPlateChange())) {
                    try {
                        // Rising values are red with a "+" prefix and falling ones green. Zero
                        // uses the layout's default color. All values get a "%" suffix; for example "1.5"
                        // shows in red with "+" in front.
                        if (Double.valueOf(stock.getPlateChange()) > 0) {
                            holder.nowPrice.setTextColor(getColor(R.color.red));
                            holder.nowPrice.setText("+" + StockUtils.getTwoValueStr(Double.valueOf(stock.getPlateChange())) + "%");
                        } else if (Double.valueOf(stock.getPlateChange()) < 0){
                            holder.nowPrice.setTextColor(getColor(R.color.green));
                            holder.nowPrice.setText("" + StockUtils.getTwoValueStr(Double.valueOf(stock.getPlateChange())) + "%");
                        } else {
                            holder.nowPrice.setTextColor(holder.defaultPriceColors);
                            holder.nowPrice.setText("" + StockUtils.getTwoValueStr(Double.valueOf(stock.getPlateChange())) + "%");
                        }
                    } catch (Exception e) {
                        // Not a number: show the raw value
                        holder.nowPrice.setText(stock.getPlateChange() + "%");
                    }
                } else {
                    // An empty change value clears the text.
                    holder.nowPrice.setText("");
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView stockId;
        private TextView stockName;
        private TextView nowPrice;
        private ColorStateList defaultPriceColors;
        private TextView name;
        private LinearLayout container;
    }

    @Override
    public int getItemViewType(int position) {
        // The literal "title" added by PlateListActivity is the only String in the data, so it is
        // the only title row.
        if (getItem(position)  instanceof String) {
            return TITLE;
        }
        return STOCK;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isSectionHeader(int position) {
        // No row counts as a section header.
        return false;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Walks back from position to index 1 for a title row and returns its index, or 0.
        // Example: with data ["title", p1, p2], position 2 checks 2 and 1, finds none and returns
        // 0, which is the title.
        for (int i = position; i > 0; i--){
            if (getItemViewType(i) == TITLE) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        // The pinned header repeats the title row (plate_list_header), inflated anew on each call.
        return mInflater.inflate(R.layout.plate_list_header, null);
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        // There is one header view type, because getSectionHeaderView inflates the same layout for
        // every section.
        return 0;
    }
}
