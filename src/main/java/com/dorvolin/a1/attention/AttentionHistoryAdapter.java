/*
 * Builds history rows from a list of AttentionHistoryItem set by the owning screen. Each row shows
 * the stock's name, code and buy price, plus its day and week returns as coloured percentages. A
 * date header shows only where the publish date changes from the previous row, so consecutive
 * items from one date appear as a group. Views are recycled through a ViewHolder kept in each
 * row's tag.
 */
package com.dorvolin.a1.attention;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.stock.rador.model.request.attention.AttentionHistoryItem;

import java.text.DecimalFormat;
import java.util.List;

public class AttentionHistoryAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context context;
	private List<AttentionHistoryItem> list;
	
	/**
	 * Leaves list null until setList is called; getCount then reports 0 rows.
	 */
	public AttentionHistoryAdapter(Context context) {
		this.context = context;
		this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public AttentionHistoryAdapter(Context context,List<AttentionHistoryItem> list ) {
		this.context = context;
		this.list = list;
		this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Returns null for every position; rows are bound from the list directly in getView.
	 */
	@Override
	public Object getItem(int i) {
		return null;
	}
	
	public List<AttentionHistoryItem> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
	 */
	public void setList(List<AttentionHistoryItem> list) {
		this.list = list;
	}

	/**
	 * Needs a list already set; with the one-argument constructor and no setList call, list is
	 * null here.
	 */
	public void addList(List<AttentionHistoryItem> list) {
		this.list.addAll(list);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// Inflates and looks up the row's views only for a new row; a recycled row brings its
		// holder in the tag.
		if (view == null) {

			view = mInflater.inflate(R.layout.list_item_history, null);
			viewHolder = new ViewHolder();
			viewHolder.date = (TextView)view.findViewById(R.id.date);
			viewHolder.title_layout = view.findViewById(R.id.title_layout);
			viewHolder.stock_name = (TextView)view.findViewById(R.id.stock_name);
			viewHolder.stock_id = (TextView)view.findViewById(R.id.stock_id);
			viewHolder.buying_price = (TextView)view.findViewById(R.id.buying_price);
			viewHolder.earnings_day = (TextView)view.findViewById(R.id.earnings_day);
			viewHolder.earnings_week = (TextView)view.findViewById(R.id.earnings_week);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// The header is shown on the first row and wherever the date differs from the row above,
		// e.g. dates A, A, B give shown, hidden, shown. Both branches set visibility, because a
		// recycled view may carry the other state.
		if (position == 0) {
			viewHolder.date.setVisibility(View.VISIBLE);
			viewHolder.title_layout.setVisibility(View.VISIBLE);
        } else {
        	if (list.get(position).getPub_date().equals(list.get(position-1).getPub_date())) {
        		viewHolder.date.setVisibility(View.GONE);
        		viewHolder.title_layout.setVisibility(View.GONE);
            } else {
            	viewHolder.date.setVisibility(View.VISIBLE);
            	viewHolder.title_layout.setVisibility(View.VISIBLE);
            }
        }
        
        viewHolder.date.setText(list.get(position).getPub_date());
		viewHolder.stock_name.setText(list.get(position).getStock_name());
		viewHolder.stock_id.setText(list.get(position).getStock_code());
		viewHolder.buying_price.setText(list.get(position).getBuy_price());
		// Rates are fractions, scaled by 100 to two decimals, e.g. "0.0123" gives "1.23%" and
		// "-0.05" gives "-5.00%". Empty shows N/A in grey, negative green, positive red and zero
		// black.
		DecimalFormat fnum  = new DecimalFormat("##0.00");
		if(TextUtils.isEmpty(list.get(position).getDay_rate())){
			viewHolder.earnings_day.setText("N/A");
			viewHolder.earnings_day.setTextColor(context.getResources().getColor(R.color.black4));
		}else if(Double.parseDouble(list.get(position).getDay_rate())<0){
			viewHolder.earnings_day.setText(fnum.format(Double.parseDouble(list.get(position).getDay_rate())*100)+"%");
			viewHolder.earnings_day.setTextColor(context.getResources().getColor(R.color.green));
		}else if(Double.parseDouble(list.get(position).getDay_rate())>0){
			viewHolder.earnings_day.setText(fnum.format(Double.parseDouble(list.get(position).getDay_rate())*100)+"%");
			viewHolder.earnings_day.setTextColor(context.getResources().getColor(R.color.red));
		}else{
			viewHolder.earnings_day.setText(fnum.format(Double.parseDouble(list.get(position).getDay_rate())*100)+"%");
			viewHolder.earnings_day.setTextColor(Color.BLACK);
		}
		
		// Same rules as the day return, applied to the week return.
		if(TextUtils.isEmpty(list.get(position).getWeek_rate())){
			viewHolder.earnings_week.setText("N/A");
			viewHolder.earnings_week.setTextColor(context.getResources().getColor(R.color.black4));
		}else if(Double.parseDouble(list.get(position).getWeek_rate())<0){
			viewHolder.earnings_week.setText(fnum.format(Double.parseDouble(list.get(position).getWeek_rate())*100)+"%");
			viewHolder.earnings_week.setTextColor(context.getResources().getColor(R.color.green));
		}else if(Double.parseDouble(list.get(position).getWeek_rate())>0){
			viewHolder.earnings_week.setText(fnum.format(Double.parseDouble(list.get(position).getWeek_rate())*100)+"%");
			viewHolder.earnings_week.setTextColor(context.getResources().getColor(R.color.red));
		}else{
			viewHolder.earnings_week.setText(fnum.format(Double.parseDouble(list.get(position).getWeek_rate())*100)+"%");
			viewHolder.earnings_week.setTextColor(Color.BLACK);
		}
		return view;
	}
	/**
	 * Caches the row's views so recycling skips the lookups.
	 */
	class ViewHolder {
		private TextView date;
        private View title_layout;
		private TextView stock_name;
		private TextView stock_id;
		private TextView buying_price;
		private TextView earnings_day;
		private TextView earnings_week;
    }
}
