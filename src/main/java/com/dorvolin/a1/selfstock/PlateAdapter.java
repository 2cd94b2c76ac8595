/*
 * Adapter for the plate list. Its data mixes String title markers with PlateItem rows, and
 * getItemViewType splits them into two view types. Title rows inflate plate_header. Stock rows
 * show the name, code, price and change percent, coloured red for a rise and green for a fall. For
 * the pinned-header list, every section header is of type TITLE and is drawn from the same header
 * layout. setEditMode stores a flag and redraws the list.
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
import com.stock.rador.model.request.selfstock.PlateItem;

import java.util.List;

public class PlateAdapter extends SelectableListAdapter<Object> implements
		PinnedHeaderListView.PinnedSectionedHeaderAdapter {

	private boolean isEditMode;

	public PlateAdapter(Context context, List<Object> data) {
		super(context, data);
	}

	public PlateAdapter(Context context) {
		super(context);
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isSectionHeader(int position) {
		return false;
	}

	private static final int TITLE = 0;
	private static final int STOCK = 1;

	@Override
	public int getItemViewType(int position) {
		// Any String item is a title. Any other item is cast to PlateItem in getView, so other
		// types would throw ClassCastException.
		return getItem(position) instanceof String ? TITLE : STOCK;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (getItemViewType(position) == TITLE) {
			// Title rows are inflated anew each time, so the recycled view is ignored.
			contentView = mInflater.inflate(R.layout.plate_header, null);
		} else {
			ViewHolder holder;
			if (contentView == null) {
				contentView = mInflater.inflate(R.layout.plate_item_layout,
						null);
				holder = new ViewHolder();
				holder.stockId = (TextView) contentView
						.findViewById(R.id.stock_id);
				holder.stockName = (TextView) contentView
						.findViewById(R.id.stock_name);

				holder.nowPrice = (TextView) contentView
						.findViewById(R.id.now_price);
				holder.change = (TextView) contentView.findViewById(R.id.change);
				holder.prechange = (TextView) contentView
						.findViewById(R.id.pre_change);
				holder.container = (LinearLayout) contentView
						.findViewById(R.id.container);
				// The layout's own colours are saved at inflation. Recycled rows reset to them
				// before applying red or green, so an unchanged stock does not keep the previous
				// row's colour.
				holder.changeColor = holder.change.getTextColors();
				holder.prechangeColor = holder.prechange.getTextColors();
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}
			PlateItem stock = (PlateItem) getItem(position);
			if (stock != null) {
				holder.stockName.setText(stock.getStockName());
				holder.stockId.setText(StockUtils.getFixedStockId(stock
						.getStockCode()));
				holder.prechange.setText("");
				holder.change.setTextColor(holder.changeColor);
				holder.prechange.setTextColor(holder.prechangeColor);

				if (!TextUtils.isEmpty(stock.getStockChange())) {
					// The sign and colour come from the change value. A zero change keeps the
					// default colour and shows no sign.
					if (Float.valueOf(stock.getStockChange()) > 0) {
						holder.change.setTextColor(getColor(R.color.red));
						holder.prechange.setTextColor(getColor(R.color.red));
						holder.prechange.setText("+");
					} else if (Float.valueOf(stock.getStockChange()) < 0) {
						holder.change.setTextColor(getColor(R.color.green));
						holder.prechange.setTextColor(getColor(R.color.green));
						holder.prechange.setText("-");
					}
				}
				if (!TextUtils.isEmpty(stock.getStockChange())) {
					// The sign is shown in prechange, so the change shows the absolute value. For
					// example, "-1.5" shows a green "-" and the formatted 1.5 followed by "%".
					holder.change.setText(StockUtils.getTwoValueStr(Math.abs(Double.valueOf(stock.getStockChange())))+ "%");
				} else {
					holder.change.setText("");
				}
				if (!TextUtils.isEmpty(stock.getStockPrice())) {
					try {
						holder.nowPrice.setText(StockUtils
								.getTwoValueStr(Double.valueOf(stock
										.getStockPrice())));
					} catch (Exception e) {
						// A price that does not parse as a number is shown as the raw string.
						holder.nowPrice.setText(stock.getStockPrice());
					}
				} else {
					holder.nowPrice.setText("");
				}
			}

		}
		return contentView;
	}

	static class ViewHolder {
		private TextView stockId;
		private TextView stockName;
		private TextView nowPrice;
		private TextView prechange;
		private TextView change;
		private LinearLayout container;
		private ColorStateList changeColor;
		private ColorStateList prechangeColor;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Scans back from position to index 1 for a title and returns its index. A title only at
		// index 0, as PlateActivity builds the data, gives section 0 for every position.
		for (int i = position; i > 0; i--) {
			if (getItemViewType(i) == TITLE) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		// The pinned header repeats the title row (plate_header), inflated anew on every call.
		return mInflater.inflate(R.layout.plate_header, null);
	}

	@Override
	public int getSectionHeaderViewType(int section) {
		// Every section uses the title view type, matching the layout that getSectionHeaderView
		// inflates.
		return TITLE;
	}

}
