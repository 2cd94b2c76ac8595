/*
 * Drives a four-group expandable market list. Group 0 shows three market indices, group 1 a grid
 * of sector plates, and groups 2 and 3 the rising and falling stock rankings. Callers push lists
 * through setData, which files each list into one of three maps by the runtime type of its first
 * element, each under one fixed key. The group and child callbacks read those maps on every call,
 * so new data appears once the list redraws, and groups without data render placeholder rows. Taps
 * on headers, index rows and plates open detail activities, started from the inflater's context.
 */
package com.dorvolin.a1.selfstock;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.view.ScrollGridView;
import com.stock.rador.model.request.cache.Utils;
import com.stock.rador.model.request.selfstock.Plate;
import com.stock.rador.model.request.selfstock.Ranking;
import com.stock.rador.model.request.selfstock.RankingStock;
import com.stock.rador.model.request.stock.StockInfoDP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type parameters are never checked against what is stored: setData puts raw lists into the
 * maps and the readers cast elements back to Plate, Ranking, RankingStock or
 * StockInfoDP.IndexInfo, which is why unchecked warnings are suppressed.
 */
@SuppressWarnings("unchecked")
public class SelfStockMarketAdapter<D, T, U> extends BaseExpandableListAdapter {

	/**
	 * Also the only source of the Context used for colours and for starting activities, both here
	 * and inside every click listener.
	 */
	private LayoutInflater inflater;
	/**
	 * Titles for groups 1 to 3 only; group 0 has none, so every lookup subtracts one from the
	 * group position.
	 */
	private String[] group;
	/**
	 * Each of the three maps holds at most one list, under the key "plate", "ranking" or "stock"
	 * respectively; a later setData of the same kind replaces it.
	 */
	private Map<String, List<D>> childplate;
	private Map<String, List<T>> childrank;
	private Map<String, List<U>> childstock;

	public SelfStockMarketAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		group = new String[] { "热门板块", "涨幅榜", "跌幅榜" };
		childplate = new HashMap<String, List<D>>();
		childrank = new HashMap<String, List<T>>();
		childstock = new HashMap<String, List<U>>();
	}

	/**
	 * Routes by the class of element 0 only, so each list is taken to be uniform. Null or empty
	 * lists, and lists whose first element is none of the three known types, are dropped and the
	 * earlier data stays in place.
	 */
	public void setData(List data) {
		if (data == null || data.size() == 0)
			return;
		if (data.get(0) instanceof Plate) {
			childplate.put("plate", data);
		} else if (data.get(0) instanceof Ranking) {
			childrank.put("ranking", data);
		} else if (data.get(0) instanceof StockInfoDP.IndexInfo) {
			childstock.put("stock", data);
		}
	}

	@Override
	public int getGroupCount() {
		// group 0 holds the market indices and has no title
		return group.length + 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Groups 0 and 1 each have a single child row, because the index panel and the plate grid
		// fill that one row by themselves.
		if (groupPosition < 2) {
			return 1;
		} else if (groupPosition == 2) {
			// The rising ranking is the Ranking at index 0 of the stored list. Until it has
			// entries, ten placeholder rows are reported, and getChildView leaves those rows at
			// their layout defaults.
			if (CollectionUtils.isEmpty(childrank.get("ranking"))
					|| CollectionUtils.isEmpty(((Ranking) childrank.get("ranking").get(0))
							.getRankings())) {
				return 10;
			}
			return ((Ranking) childrank.get("ranking").get(0)).getRankings().size();
		} else if (groupPosition == 3) {
			// The falling ranking is the Ranking at index 1 of the same stored list, with the same
			// ten-row fallback.
			if (CollectionUtils.isEmpty(childrank.get("ranking"))
					|| CollectionUtils.isEmpty(((Ranking) childrank.get("ranking").get(1))
							.getRankings())) {
				return 10;
			}
			return ((Ranking) childrank.get("ranking").get(1)).getRankings().size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Group 0 has no title and returns null; other positions shift down by one, e.g. position
		// 2 maps to group[1].
		return groupPosition == 0 ? null : group[groupPosition - 1];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// For groups 0 and 1 the whole stored list is returned rather than one element, matching
		// their single child row. For groups 2 and 3 it is the element at childPosition, or null
		// while the ranking is absent, and getChildView tests that null to tell a real row from a
		// placeholder.
		Object object = null;
		switch (groupPosition) {
		case 0: {
			object = childstock.get("stock");
			break;
		}
		case 1: {
			object = childplate.get("plate");
			break;
		}
		case 2: {
			if (CollectionUtils.isEmpty(childrank.get("ranking"))
					|| CollectionUtils.isEmpty(((Ranking) childrank.get("ranking").get(0))
							.getRankings())) {
				object = null;
			} else {
				object = ((Ranking) childrank.get("ranking").get(0)).getRankings()
						.get(childPosition);
			}
			break;
		}
		case 3: {
			if (CollectionUtils.isEmpty(childrank.get("ranking"))
					|| CollectionUtils.isEmpty(((Ranking) childrank.get("ranking").get(1))
							.getRankings())) {
				object = null;
			} else {
				object = ((Ranking) childrank.get("ranking").get(1)).getRankings()
						.get(childPosition);
			}
			break;
		}
		}
		return object;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions; with hasStableIds true, the list treats a position as the same
		// item across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (every group has a child 0), since only childPosition is
		// used.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is never reused; each call inflates a fresh header, so nothing carries over
		// from a previous binding.
		View itemView;
		if (groupPosition == 0) {
			itemView = inflater.inflate(R.layout.first_group, null);
		} else {
			itemView = inflater.inflate(R.layout.market_group, null);
			TextView tvType = (TextView) itemView
					.findViewById(R.id.market_group_name);
			TextView tvMore = (TextView) itemView
					.findViewById(R.id.market_group_more);
			ImageView ivExpand = (ImageView) itemView
					.findViewById(R.id.iv_expand);
			// The icon follows the expanded flag passed in, so it flips whenever the list rebuilds
			// the header after a toggle.
			if (isExpanded) {
				ivExpand.setImageResource(R.drawable.self_unexpand);
			} else {
				ivExpand.setImageResource(R.drawable.self_expand);
			}
			tvType.setText(group[groupPosition - 1]);
			// Only the "more" text is clickable; groupPosition is final so the listener can tell
			// which list to open.
			tvMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (groupPosition) {
					case 1: {
						Intent plateIntent = new Intent(inflater.getContext(),
								PlateListActivity.class);
						plateIntent.putExtra("plateName", "行业板块");
						inflater.getContext().startActivity(plateIntent);
						break;
					}
					// Both ranking headers open PlateActivity, plateCode "1" for the rising list
					// and "2" for the falling list, and both set isUpDown to true, which the plate
					// taps in group 1 do not.
					case 2: {
						Intent upIntent = new Intent(inflater.getContext(),
								PlateActivity.class);
						upIntent.putExtra("plateName", "股票涨幅榜");
						upIntent.putExtra("plateCode", "1");
						upIntent.putExtra("isUpDown", true);
						inflater.getContext().startActivity(upIntent);
						break;
					}
					case 3: {
						Intent downIntent = new Intent(inflater.getContext(),
								PlateActivity.class);
						downIntent.putExtra("plateName", "股票跌幅榜");
						downIntent.putExtra("plateCode", "2");
						downIntent.putExtra("isUpDown", true);
						inflater.getContext().startActivity(downIntent);
						break;
					}
					}

				}

			});
		}
		return itemView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View itemView;
		// Index panel: entries 0, 1 and 2 of the stock list fill the three rows in that order, so
		// once the list is non-empty it needs at least three entries.
		if (groupPosition == 0) {
			itemView = inflater.inflate(R.layout.self_market_firstchild, null);
			LinearLayout llShangzheng = (LinearLayout) itemView
					.findViewById(R.id.shangzheng);
			LinearLayout llShenzheng = (LinearLayout) itemView
					.findViewById(R.id.shenzheng);
			LinearLayout llChuangye = (LinearLayout) itemView
					.findViewById(R.id.chuangye);
			TextView chuangye_down = (TextView) itemView
					.findViewById(R.id.self_market_chuangyedown_rate);
			TextView shenzheng_down = (TextView) itemView
					.findViewById(R.id.self_market_shenzheng_down_rate);
			TextView shangzheng_down = (TextView) itemView
					.findViewById(R.id.self_market_shangzhengdown_rate);
			TextView chuangye_up = (TextView) itemView
					.findViewById(R.id.self_market_changyeup_rate);
			TextView shenzheng_up = (TextView) itemView
					.findViewById(R.id.self_market_shenzhengup_rate);
			TextView shangzheng_up = (TextView) itemView
					.findViewById(R.id.self_market_shangzhengup_rate);
			TextView chuangye_price = (TextView) itemView
					.findViewById(R.id.self_market_chuangye_price);
			TextView shenzheng_price = (TextView) itemView
					.findViewById(R.id.self_market_shenzheng_price);
			TextView shangzheng_price = (TextView) itemView
					.findViewById(R.id.self_market_shangzheng_price);
			if (childstock != null
					&& !CollectionUtils.isEmpty(childstock.get("stock"))) {
				// Declared final so the three click listeners below can capture it and read each
				// entry's code when tapped.
				final List<StockInfoDP.IndexInfo> lists = (List<StockInfoDP.IndexInfo>) childstock
						.get("stock");
				// Colour and sign come from the change amount alone: above zero gives red text and
				// a "+" prefix on the amount and the rate, while zero or below gives green and no
				// prefix. E.g. a chgQty of "0" takes the green branch.
				if (Double.parseDouble(lists.get(0).getChgQty()) > 0) {
					shangzheng_down.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.red));
					shangzheng_price.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.red));
					shangzheng_up.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.red));
					shangzheng_down.setText("+"
							+ Utils.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(0).getChgQty())));
					shangzheng_up.setText("+"
							+ Utils.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(0).getChgRate()))
							+ "%");
					shangzheng_price.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(0).getInstant())));
				} else {
					shangzheng_down.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.green));
					shangzheng_price.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.green));
					shangzheng_up.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.green));
					shangzheng_down.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(0).getChgQty())));
					shangzheng_up.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(0).getChgRate()))
							+ "%");
					shangzheng_price.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(0).getInstant())));
				}
				// Same red/green and prefix rule, applied to entry 1.
				if (Double.parseDouble(lists.get(1).getChgQty()) > 0) {
					shenzheng_down.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.red));
					shenzheng_up.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.red));
					shenzheng_price.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.red));
					shenzheng_down.setText("+"
							+ Utils.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(1).getChgQty())));
					shenzheng_up.setText("+"
							+ Utils.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(1).getChgRate()))
							+ "%");
					shenzheng_price.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(1).getInstant())));
				} else {
					shenzheng_down.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.green));
					shenzheng_up.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.green));
					shenzheng_price.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.green));
					shenzheng_down.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(1).getChgQty())));
					shenzheng_up.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(1).getChgRate()))
							+ "%");
					shenzheng_price.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(1).getInstant())));
				}
				// Same red/green and prefix rule, applied to entry 2.
				if (Double.parseDouble(lists.get(2).getChgQty()) > 0) {
					chuangye_down.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.red));
					chuangye_up.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.red));
					chuangye_price.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.red));
					chuangye_down.setText("+"
							+ Utils.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(2).getChgQty())));
					chuangye_up.setText("+"
							+ Utils.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(2).getChgRate()))
							+ "%");
					chuangye_price.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(2).getInstant())));
				} else {
					chuangye_down.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.green));
					chuangye_up.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.green));
					chuangye_price.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.green));
					chuangye_down.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(2).getChgQty())));
					chuangye_up.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(2).getChgRate()))
							+ "%");
					chuangye_price.setText(Utils
							.getFormattedTwoDoubleValue(Double
									.parseDouble(lists.get(2).getInstant())));
				}
				// Listeners are attached only when index data exists, so a placeholder panel does
				// nothing on tap. Each one sends its entry's code as stock_id and a fixed display
				// name as stock_name.
				llShangzheng.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent stockActivity = new Intent(inflater.getContext(),
								StockActivity.class);
						stockActivity.putExtra("stock_id", lists.get(0)
								.getSecuCode());
						stockActivity.putExtra("stock_name", "上证指数");
						inflater.getContext().startActivity(stockActivity);
					}
				});
				llShenzheng.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent stockActivity = new Intent(inflater.getContext(),
								StockActivity.class);
						stockActivity.putExtra("stock_id", lists.get(1)
								.getSecuCode());
						stockActivity.putExtra("stock_name", "深证成指");
						inflater.getContext().startActivity(stockActivity);
					}
				});
				llChuangye.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent stockActivity = new Intent(inflater.getContext(),
								StockActivity.class);
						stockActivity.putExtra("stock_id", lists.get(2)
								.getSecuCode());
						stockActivity.putExtra("stock_name", "创业板指");
						inflater.getContext().startActivity(stockActivity);
					}
				});
			}
		} else if (groupPosition == 1) {
			itemView = inflater.inflate(R.layout.second_market_child, null);
			final ScrollGridView gridView = (ScrollGridView) itemView
					.findViewById(R.id.second_child_gridview);
			// A new grid adapter is made on each bind; it reads childplate directly, so the grid
			// always shows the latest plates.
			gridView.setAdapter(new SecondAdapter(inflater));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Placeholder cells return null from getItem, so taps on them are ignored.
					if (gridView.getAdapter().getItem(position) != null
							&& gridView.getAdapter().getItem(position) instanceof Plate) {
						Plate plate = (Plate) gridView.getAdapter()
								.getItem(position);
						Intent plateActivity = new Intent(
								inflater.getContext(), PlateActivity.class);
						plateActivity.putExtra("plateName",
								plate.getPlateName());
						// Plates send their id as plateCode, the same extra the ranking headers
						// fill with "1" or "2".
						plateActivity.putExtra("plateCode", plate.getPlateId());
						inflater.getContext().startActivity(plateActivity);
					}
				}

			});
		} else {
			// Groups 2 and 3 share this row layout and differ only in how the rate is coloured
			// below.
			itemView = inflater.inflate(R.layout.third_child_item, null);
			TextView tvname = (TextView) itemView
					.findViewById(R.id.tv_stock_name);
			TextView tvcode = (TextView) itemView
					.findViewById(R.id.tv_stock_code);
			TextView tvprice = (TextView) itemView
					.findViewById(R.id.tv_stock_price);
			TextView tvrate = (TextView) itemView
					.findViewById(R.id.tv_stock_rate);
			// Null means a placeholder row, and its text views keep their layout defaults.
			if (getChild(groupPosition, childPosition) != null) {
				RankingStock rankingStock = (RankingStock) getChild(
						groupPosition, childPosition);
				tvname.setText(rankingStock.getStockName());
				tvcode.setText(StockUtils.getFixedStockId(rankingStock
						.getStockCode()));
				tvprice.setText(rankingStock.getStockPrice());
				// Colour and sign follow the group, not the value: group 2 is always red with a
				// "+" added, and group 3 is always green with the change shown as given.
				if (groupPosition == 2) {
					tvrate.setTextColor(inflater.getContext().getResources()
							.getColor(R.color.red));
					tvrate.setText("+" + rankingStock.getStockChange() + "%");
				} else if (groupPosition == 3) {
					tvrate.setTextColor(inflater.getContext().getResources()
							.getColor(R.color.green));
					tvrate.setText(rankingStock.getStockChange() + "%");
				}
			}
		}
		return itemView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * An inner, non-static class, so it reads the outer childplate map on every call instead of
	 * holding its own copy.
	 */
	private class SecondAdapter extends BaseAdapter {

		/**
		 * Shadows the outer field and holds the inflater handed in by the constructor.
		 */
		private LayoutInflater inflater;

		public SecondAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public int getCount() {
			// Reports six placeholder cells until plates arrive, then one cell per plate.
			return CollectionUtils.isEmpty(childplate.get("plate")) ? 6
					: childplate.get("plate").size();
		}

		@Override
		public Object getItem(int position) {
			return CollectionUtils.isEmpty(childplate.get("plate")) ? null
					: childplate.get("plate").get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Unlike the outer adapter, cells are recycled here, so a reused cell keeps whatever
			// text and colour were set on it before unless the code below overwrites them.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.second_child_item, null);
			}
			TextView tvName = (TextView) convertView
					.findViewById(R.id.child_name);
			TextView tvNameName = (TextView) convertView
					.findViewById(R.id.child_name_name);
			TextView tvPrice = (TextView) convertView
					.findViewById(R.id.child_price);
			TextView tvRate = (TextView) convertView
					.findViewById(R.id.child_rate);
			if (getItem(position) != null && getItem(position) instanceof Plate) {
				Plate plate = (Plate) getItem(position);
				tvName.setText(plate.getPlateName());
				tvNameName.setText(plate.getPlateStockName());
				// The sign of the parsed change picks the colour and prefix; exactly zero sets no
				// colour, so the text keeps the colour the view already had.
				if (Double.valueOf(plate.getPlateChange()) > 0) {
					tvPrice.setTextColor(inflater.getContext().getResources()
							.getColor(R.color.red));
					tvPrice.setText("+" + plate.getPlateChange() + "%");
				} else if (Double.valueOf(plate.getPlateChange()) < 0) {
					tvPrice.setTextColor(inflater.getContext().getResources()
							.getColor(R.color.green));
					tvPrice.setText(plate.getPlateChange() + "%");
				} else {
					tvPrice.setText(plate.getPlateChange() + "%");
				}
				// The second rate is shown as given with a percent sign, and its colour is never
				// set.
				tvRate.setText(plate.getPlateStockChange() + "%");
			}
			return convertView;
		}

	}
}
