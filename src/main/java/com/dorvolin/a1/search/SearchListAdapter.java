/*
 * Builds the rows of a stock search result list, each with the name, a formatted code and a
 * favourite toggle button. The button's tag carries "type-code,name" for the shared click
 * listener. Its selected state shows whether the id is listed in the comma-separated "selfStock"
 * string in the "selfStock" preferences.
 */
package com.dorvolin.a1.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockUtils;
import com.stock.rador.dao.SearchStock;

import java.util.List;

public class SearchListAdapter extends BaseListAdapter<SearchStock> {
	private SharedPreferences sp;
	private Context context;
	private View.OnClickListener mListener;

	public SearchListAdapter(Context context, List data,
			View.OnClickListener mListener) {
		super(context, data);
		sp = context.getSharedPreferences("selfStock", Context.MODE_PRIVATE);
		this.mListener = mListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are looked up again on every call, because no holder is cached.
			convertView = mInflater.inflate(R.layout.search_item, null);
		}

		final SearchStock stock = getItem(position);

		TextView name = (TextView) convertView.findViewById(R.id.stock_name);
		ImageView button = (ImageView) convertView
				.findViewById(R.id.bt_select_favor);
		name.setText(stock.getName());
		// With type "a" and code "1" the id is "a-1". Against a stored "a-1,b-22," the test below
		// checks ",a-1,b-22," for ",a-1,", so the id "b-2" does not match "b-22".
		String stockId = stock.getType() + "-" + stock.getCode();

		TextView code = (TextView) convertView.findViewById(R.id.stock_code);
		code.setText(StockUtils.getFixedStockId(stockId));

		// Carries the id and the name to mListener in one string, split at the first comma after
		// the id.
		button.setTag(stockId + "," + stock.getName());
		button.setOnClickListener(mListener);

		// This matches the whole id between commas in the stored string. A missing preference reads
		// as "", so the button is shown unselected.
		if (("," + sp.getString("selfStock", "")).contains("," + stockId + ",")) {
			button.setSelected(true);
		} else {
			button.setSelected(false);
		}
		return convertView;
	}
}
