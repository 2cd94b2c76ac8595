/*
 * Static helpers for a stock detail screen that turn quote and K-line data into text, colors and
 * chart settings. initStockData fills a quote panel: prices are compared with the previous close
 * and colored red, green or black1, and volumes are scaled by numToText. The chart methods
 * (initDayDate, the two initHourStickDate overloads, initHourDate and initProfileChartData) each
 * compute a value range and axis labels, pass the data to the chart, and register a listener. Each
 * listener maps a touch fraction to a data index, updates labels, and can mirror the touch on a
 * paired chart through drawWithFingerClick. The daily volume overload fills the shared static
 * dayCount list, and its listener reads that same list later.
 */
package com.dorvolin.a1.stock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.chart.LineChart;
import com.dorvolin.a1.chart.LineEntity;
import com.dorvolin.a1.chart.MACandleStickChart;
import com.dorvolin.a1.chart.OHLCEntity;
import com.dorvolin.a1.chart.StickChart;
import com.dorvolin.a1.chart.XData;
import com.dorvolin.a1.common.CollectionUtils;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.account.ProfileChartData;
import com.stock.rador.model.request.account.ProfileChartItem;
import com.stock.rador.model.request.cache.Utils;
import com.stock.rador.model.request.stock.StockInstInfoProto;
import com.stock.rador.model.request.stock.StockKInfoProto;
import com.stock.rador.model.request.stock.StockKInfoProto.StockKInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import roboguice.util.Ln;

/**
 * Every member is static. The only mutable state is dayCount, which is shared by every caller of
 * the daily volume overload of initHourStickDate.
 */
public class StockUtils {

	// 日K成交量数据，按时间正序
	private static List<Long> dayCount = new ArrayList<Long>();

	/**
	 * 显示的股票代码
	 * @param stockId 可能带有前缀
	 * @return
	 */
	public static String getFixedStockId(String stockId){
		// The prefixes are tested in the order sha-, sza-, shz-, us-, hk-, szz-, and only the
		// first match is removed; replace drops every occurrence of it, wherever it appears.
		// Example: "sha-600000" gives "600000", and an id with no prefix comes back unchanged. A
		// null id throws NullPointerException at the first contains.
		String showId = stockId;
		if(showId.contains("sha-")){
			showId = showId.replace("sha-", "");
		}else if(showId.contains("sza-")){
			showId = showId.replace("sza-", "");
		}else if(showId.contains("shz-")){
			showId = showId.replace("shz-", "");
		}else if(showId.contains("us-")){
			showId = showId.replace("us-", "");
		}else if(showId.contains("hk-")){
			showId = showId.replace("hk-", "");	
		}else if(showId.contains("szz-")){
			showId = showId.replace("szz-", "");	
		}

		return showId;
	}
	
	/**
	 * BigDecimal is built from the exact binary value of d, so a double stored just below a half
	 * rounds down. For example 2.675 gives 2.67. Returning a double drops trailing zeros, so 1.50
	 * becomes 1.5.
	 */
	public static double getTwoValue(double d) {
		return (new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP))
				.doubleValue();
	}
	
	/**
	 * 这样处理是为了消除科学计数法的影响
	 * @param d
	 * @return
	 * BigDecimal 中有处理科学计数法的方法
	 */
	public static String getTwoValueStr(double d) {
		// With scale fixed at 2, BigDecimal.toString always prints plain notation with exactly two
		// decimals. For example 1.5 gives "1.50" and 1e-7 gives "0.00".
		return (new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP)).toString();
	}
	
	
	/**
	 * 不带类型的股票代码
	 * @param stockId 可能带有前缀和市场前缀的代码
	 * @return
	 */
	public static String getStockIdWidthoutType(String stockId){
		// Uses the same prefix order and single-removal rule as getFixedStockId, so both return
		// the same text for the same input.
		String showId = stockId;
		if(showId.contains("sha-")){
			showId = showId.replace("sha-", "");
		}else if(showId.contains("sza-")){
			showId = showId.replace("sza-", "");
		}else if(showId.contains("shz-")){
			showId = showId.replace("shz-", "");
		}else if(showId.contains("us-")){
			showId = showId.replace("us-", "");
		}else if(showId.contains("hk-")){
			showId = showId.replace("hk-", "");	
		}else if(showId.contains("szz-")){
			showId = showId.replace("szz-", "");	
		}

		return showId;
	}

	/** 
	 * 获取股票市场类型
	 * @param stockId
	 * @return
	 */
	public static int getStockType(String stockId){
		// The checks are plain substring tests in a fixed order, so the first match wins.
		// "shz-000001" gives 0 because it contains "sh". "sza-000001" gives 1, "hk-00700" gives 2,
		// and an id with none of these substrings gives 4. A null id throws.
		int stockType ;
		if(stockId.contains("sh")){
			stockType = 0;
		}else if(stockId.contains("sz")){
			stockType = 1;
		}else if(stockId.contains("hk")){
			stockType = 2;
		}else if(stockId.contains("us")){
			stockType = 3;
		}else{
			stockType = 4;
		}
		return stockType;
	}
	
	
	/**
	 * The stock whose "name(code)" label a search drop-down row shows, or null. The drop-down
	 * filters its rows as the user types, so a row's position need not index the list.
	 */
	public static SearchStock findByLabel(List<SearchStock> stocks, Object label) {
		// This is a linear scan, and the first stock whose label matches is returned when labels
		// repeat. String.valueOf turns a null label into "null", so null is compared as that text
		// instead of throwing.
		for (SearchStock stock : stocks) {
			if (String.valueOf(label).equals(stock.getName() + "(" + stock.getCode() + ")")) {
				return stock;
			}
		}
		return null;
	}

	/**
	 * Builds a new list in input order and does not modify the input. A stock whose type is null
	 * throws at contains.
	 */
	public static List<SearchStock> getStocksForTrade(List<SearchStock> list){
		List<SearchStock> results = new ArrayList<SearchStock>();
		for(SearchStock searchStock:list){
			if(searchStock.getType().contains("sha") || searchStock.getType().contains("sza")){
				results.add(searchStock);
			}
		}
		return results;
	}

	/**
	 * Parses the text as a double and rounds half-up to two decimal places, not four. "12.3" gives
	 * "12.30". Any failure, such as null, empty or non-numeric text, returns the input unchanged,
	 * so callers can pass raw feed strings.
	 */
	public static String getFourDoubleStr(String value) {
		String s = value;
		try {
			s = new BigDecimal(Double.valueOf(s).doubleValue())
					.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

			return s;

		} catch (Exception e) {
			return s;
		}
	}

	/**
	 * The value is first divided by 100 with truncation, then placed in a band: below 10000 it is
	 * shown as a plain integer; below 1,000,000 as 万 with two decimals; below 100,000,000 as whole
	 * 万, truncated; above that as 亿. Example: 123456789 gives 1234567, which falls in the third
	 * band and shows as "123万". Negative numbers always fall in the first band.
	 */
	private static String numToText(long num) {
		long number = num / 100;
		if (number < 10000) {
			return number + "";
		} else if (number < 1000000) {
			return Utils.getFormattedTwoDoubleValue(number / 10000.0) + "万";
		} else if (number < 100000000) {
			return ((int) number / 10000) + "万";
		} else {
			return Utils.getFormattedTwoDoubleValue(number / 100000000.0) + "亿";
		}

	}

	/**
	 * All the string fields are parsed with Double.valueOf inside a single try block. The first
	 * field that fails to parse stops the rest of the panel, and views already set keep their new
	 * values.
	 */
	public static void initStockData(View view,
			StockInstInfoProto.StockInstInfo stock) {
		try {

			TextView upWidth = (TextView) view.findViewById(R.id.up_width);
			TextView downWidth = (TextView) view.findViewById(R.id.down_width);
			TextView equalWidth = (TextView) view
					.findViewById(R.id.equal_width);

			((TextView) view.findViewById(R.id.now_price))
					.setText(getFourDoubleStr(stock.getInstant()));
			((TextView) view.findViewById(R.id.up_down_rate))
					.setText(getTwoValue(Double.valueOf(stock
							.getChgRate()) * 100)
							+ "%");
		
			((TextView) view.findViewById(R.id.up_down_price))
					.setText(getFourDoubleStr(stock.getChgQty()));

			// The "0" pattern prints whole percents. DecimalFormat rounds half-even, so an exact
			// .5 can round down.
			DecimalFormat df = new DecimalFormat("0");

			// A width of 0 with a weight lets LinearLayout share the row purely by weight. The
			// code treats up and down as hundredths of a percent, so 10000 is the whole bar.
			// Example: up 4520 and down 3000 give weights 45.2, 30 and 24.8, shown as 45%, 30% and
			// 25%.
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.weight = Float.valueOf(stock.getUp() / 100f);
			upWidth.setLayoutParams(layoutParams1);
			upWidth.setText(df.format(stock.getUp() / 100.0) + "%");

			LinearLayout.LayoutParams LayoutParams2 = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);
			LayoutParams2.weight = Float.valueOf(stock.getDown() / 100f);
			downWidth.setLayoutParams(LayoutParams2);
			downWidth.setText(df.format((stock.getDown() / 100.0)) + "%");
	
			LinearLayout.LayoutParams LayoutParams3 = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);
			LayoutParams3.weight = 100f
					- Float.valueOf(stock.getUp() / 100f)
					- Float.valueOf(stock.getDown() / 100f);
			equalWidth.setLayoutParams(LayoutParams3);

			equalWidth.setText(df.format((10000.0 - stock.getUp() - stock.getDown()) / 100.0)
					+ "%");
			
			// The unchanged bar is removed only when its rounded text is "0". For example, up 6000
			// and down 3970 leave 30, which is 0.3% and prints as 0. GONE also removes the bar
			// from the weight split.
			if(df.format((10000.0 - stock.getUp() - stock.getDown()) / 100.0).equals("0")){
				equalWidth.setVisibility(View.GONE);
			}
			

			// getClose is the previous close, the same value shown later as 昨收. Every price on the
			// panel uses this rule: red above it, green below it, black1 when equal. The same rule
			// is repeated for open, low, high and each bid and ask level.
			if (Double.valueOf(stock.getInstant()) > Double.valueOf(stock.getClose())) {
				((TextView) view.findViewById(R.id.now_price)).setTextColor(view
						.getResources().getColor(R.color.red));
				((TextView) view.findViewById(R.id.up_down_rate))
						.setTextColor(view.getResources().getColor(R.color.red));
				((TextView) view.findViewById(R.id.up_down_price))
						.setTextColor(view.getResources().getColor(R.color.red));
			} else if (Double.valueOf(stock.getInstant()) < Double.valueOf(stock
					.getClose())) {
				((TextView) view.findViewById(R.id.now_price)).setTextColor(view
						.getResources().getColor(R.color.green));
				((TextView) view.findViewById(R.id.up_down_rate)).setTextColor(view
						.getResources().getColor(R.color.green));
				((TextView) view.findViewById(R.id.up_down_price))
						.setTextColor(view.getResources().getColor(R.color.green));
			} else {
				((TextView) view.findViewById(R.id.now_price))
						.setTextColor(view.getResources().getColor(R.color.black1));
				((TextView) view.findViewById(R.id.up_down_rate)).setTextColor(view
						.getResources().getColor(R.color.black1));
				((TextView) view.findViewById(R.id.up_down_price))
						.setTextColor(view.getResources().getColor(R.color.black1));
			}

			((TextView) view.findViewById(R.id.today_open)).setText(getFourDoubleStr(stock.getOpen()));
			if (Double.valueOf(stock.getOpen()) > Double.valueOf(stock.getClose())) {
				((TextView) view.findViewById(R.id.today_open))
						.setTextColor(view.getResources().getColor(R.color.red));
			} else if (Double.valueOf(stock.getOpen()) < Double.valueOf(stock
					.getClose())) {
				((TextView) view.findViewById(R.id.today_open))
						.setTextColor(view.getResources().getColor(R.color.green));
			} else {
				((TextView) view.findViewById(R.id.today_open))
						.setTextColor(view.getResources().getColor(R.color.black1));
			}

			((TextView) view.findViewById(R.id.low)).setText(getFourDoubleStr(stock.getLow()));
			if (Double.valueOf(stock.getLow()) > Double.valueOf(stock
					.getClose())) {
				((TextView) view.findViewById(R.id.low)).setTextColor(view
						.getResources().getColor(R.color.red));
			} else if (Double.valueOf(stock.getLow()) < Double.valueOf(stock
					.getClose())) {
				((TextView) view.findViewById(R.id.low)).setTextColor(view
						.getResources().getColor(R.color.green));
			} else {
				((TextView) view.findViewById(R.id.low)).setTextColor(view
						.getResources().getColor(R.color.black1));
			}

			((TextView) view.findViewById(R.id.high)).setText(getFourDoubleStr(stock.getHigh()));
			if (Double.valueOf(stock.getHigh()) > Double.valueOf(stock
					.getClose())) {
				((TextView) view.findViewById(R.id.high)).setTextColor(view
						.getResources().getColor(R.color.red));
			} else if (Double.valueOf(stock.getHigh()) < Double.valueOf(stock
					.getClose())) {
				((TextView) view.findViewById(R.id.high)).setTextColor(view
						.getResources().getColor(R.color.green));
			} else {
				((TextView) view.findViewById(R.id.high)).setTextColor(view
						.getResources().getColor(R.color.black1));
			}

			((TextView) view.findViewById(R.id.yesterday))
					.setText("昨收：" + getFourDoubleStr(stock.getClose()));

			((TextView) view.findViewById(R.id.vol))
					.setText("成交量：" + numToText(stock.getVol()) + "手");

			try {
				// Turnover is truncated to a long and multiplied by 100, which cancels the
				// division by 100 inside numToText. For example, 1234567.8 becomes 123456700,
				// which numToText shows as "123万". The inner try means a bad turnover only skips
				// this line, and the order book is still filled.
				Long volMoney = Double.valueOf(stock.getVolMoney()).longValue() * 100;
				((TextView) view.findViewById(R.id.vol_money))
						.setText("成交额： " + numToText(volMoney));
			} catch (Exception e) {
				Ln.d("");
			}

			// Bid levels one to five. Quantities go through numToText, so they are divided by 100
			// before display.
			String[] buyFive = new String[] { stock.getB1(), stock.getB2(),
					stock.getB3(), stock.getB4(), stock.getB5() };
			String[] buyFiveNum = new String[] {
					numToText(stock.getB1Qty()), numToText(stock.getB2Qty()),
					numToText(stock.getB3Qty()), numToText(stock.getB4Qty()),
					numToText(stock.getB5Qty()) };

			if (buyFive != null) {

				
				((TextView) view.findViewById(R.id.buy1))
						.setText("" + getFourDoubleStr(buyFive[0]));
				((TextView) view.findViewById(R.id.buy2))
						.setText("" + getFourDoubleStr(buyFive[1]));
				((TextView) view.findViewById(R.id.buy3))
						.setText("" + getFourDoubleStr(buyFive[2]));
				((TextView) view.findViewById(R.id.buy4))
						.setText("" + getFourDoubleStr(buyFive[3]));
				((TextView) view.findViewById(R.id.buy5))
						.setText("" + getFourDoubleStr(buyFive[4]));
				((TextView) view.findViewById(R.id.buy1num))
						.setText(buyFiveNum[0]);
				((TextView) view.findViewById(R.id.buy2num))
						.setText(buyFiveNum[1]);
				((TextView) view.findViewById(R.id.buy3num))
						.setText(buyFiveNum[2]);
				((TextView) view.findViewById(R.id.buy4num))
						.setText(buyFiveNum[3]);
				((TextView) view.findViewById(R.id.buy5num))
						.setText(buyFiveNum[4]);

				// getFourDoubleStr above tolerates bad text, but this Double.valueOf comparison
				// does not. An unparseable price throws to the outer catch, which leaves the later
				// bid colors and the whole ask side unset.
				if (Double.valueOf(buyFive[0]) > Double.valueOf(stock
						.getClose())) {
					((TextView) view.findViewById(R.id.buy1)).setTextColor(view
							.getResources().getColor(R.color.red));
				} else if (Double.valueOf(buyFive[0]) < Double
						.valueOf(stock.getClose())) {
					((TextView) view.findViewById(R.id.buy1)).setTextColor(view
							.getResources().getColor(R.color.green));
				} else {
					((TextView) view.findViewById(R.id.buy1)).setTextColor(view
							.getResources().getColor(R.color.black1));
				}

				if (Double.valueOf(buyFive[1]) > Double.valueOf(stock
						.getClose())) {
					((TextView) view.findViewById(R.id.buy2)).setTextColor(view
							.getResources().getColor(R.color.red));
				} else if (Double.valueOf(buyFive[1]) < Double
						.valueOf(stock.getClose())) {
					((TextView) view.findViewById(R.id.buy2)).setTextColor(view
							.getResources().getColor(R.color.green));
				} else {
					((TextView) view.findViewById(R.id.buy2)).setTextColor(view
							.getResources().getColor(R.color.black1));
				}

				if (Double.valueOf(buyFive[2]) > Double.valueOf(stock
						.getClose())) {
					((TextView) view.findViewById(R.id.buy3)).setTextColor(view
							.getResources().getColor(R.color.red));
				} else if (Double.valueOf(buyFive[2]) < Double
						.valueOf(stock.getClose())) {
					((TextView) view.findViewById(R.id.buy3)).setTextColor(view
							.getResources().getColor(R.color.green));
				} else {
					((TextView) view.findViewById(R.id.buy3)).setTextColor(view
							.getResources().getColor(R.color.black1));
				}

				if (Double.valueOf(buyFive[3]) > Double.valueOf(stock
						.getClose())) {
					((TextView) view.findViewById(R.id.buy4)).setTextColor(view
							.getResources().getColor(R.color.red));
				} else if (Double.valueOf(buyFive[3]) < Double
						.valueOf(stock.getClose())) {
					((TextView) view.findViewById(R.id.buy4)).setTextColor(view
							.getResources().getColor(R.color.green));
				} else {
					((TextView) view.findViewById(R.id.buy4)).setTextColor(view
							.getResources().getColor(R.color.black1));
				}

				if (Double.valueOf(buyFive[4]) > Double.valueOf(stock
						.getClose())) {
					((TextView) view.findViewById(R.id.buy5)).setTextColor(view
							.getResources().getColor(R.color.red));
				} else if (Double.valueOf(buyFive[4]) < Double
						.valueOf(stock.getClose())) {
					((TextView) view.findViewById(R.id.buy5)).setTextColor(view
							.getResources().getColor(R.color.green));
				} else {
					((TextView) view.findViewById(R.id.buy5)).setTextColor(view
							.getResources().getColor(R.color.black1));
				}

			}

			// Ask levels one to five use the same text and color rules as the bid side.
			String[] soldFive = new String[] { stock.getS1(), stock.getS2(),
					stock.getS3(), stock.getS4(), stock.getS5() };
			String[] soldFiveNum = new String[] {
					numToText(stock.getS1Qty()), numToText(stock.getS2Qty()),
					numToText(stock.getS3Qty()), numToText(stock.getS4Qty()),
					numToText(stock.getS5Qty()) };

			if (soldFive != null) {

			
				((TextView) view.findViewById(R.id.sold1))
						.setText("" + getFourDoubleStr(soldFive[0]));
				((TextView) view.findViewById(R.id.sold2))
						.setText("" + getFourDoubleStr(soldFive[1]));
				((TextView) view.findViewById(R.id.sold3))
						.setText("" + getFourDoubleStr(soldFive[2]));
				((TextView) view.findViewById(R.id.sold4))
						.setText("" + getFourDoubleStr(soldFive[3]));
				((TextView) view.findViewById(R.id.sold5))
						.setText("" + getFourDoubleStr(soldFive[4]));
				((TextView) view.findViewById(R.id.sold1num))
						.setText(soldFiveNum[0]);
				((TextView) view.findViewById(R.id.sold2num))
						.setText(soldFiveNum[1]);
				((TextView) view.findViewById(R.id.sold3num))
						.setText(soldFiveNum[2]);
				((TextView) view.findViewById(R.id.sold4num))
						.setText(soldFiveNum[3]);
				((TextView) view.findViewById(R.id.sold5num))
						.setText(soldFiveNum[4]);

				if (Double.valueOf(soldFive[0]) > Double.valueOf(stock
						.getClose())) {
					((TextView) view.findViewById(R.id.sold1)).setTextColor(view
							.getResources().getColor(R.color.red));
				} else if (Double.valueOf(soldFive[0]) < Double
						.valueOf(stock.getClose())) {
					((TextView) view.findViewById(R.id.sold1)).setTextColor(view
							.getResources().getColor(R.color.green));
				} else {
					((TextView) view.findViewById(R.id.sold1))
							.setTextColor(view.getResources().getColor(
									R.color.black1));
				}

				if (Double.valueOf(soldFive[1]) > Double.valueOf(stock
						.getClose())) {
					((TextView) view.findViewById(R.id.sold2)).setTextColor(view
							.getResources().getColor(R.color.red));
				} else if (Double.valueOf(soldFive[1]) < Double
						.valueOf(stock.getClose())) {
					((TextView) view.findViewById(R.id.sold2)).setTextColor(view
							.getResources().getColor(R.color.green));
				} else {
					((TextView) view.findViewById(R.id.sold2))
							.setTextColor(view.getResources().getColor(
									R.color.black1));
				}

				if (Double.valueOf(soldFive[2]) > Double.valueOf(stock
						.getClose())) {
					((TextView) view.findViewById(R.id.sold3)).setTextColor(view
							.getResources().getColor(R.color.red));
				} else if (Double.valueOf(soldFive[2]) < Double
						.valueOf(stock.getClose())) {
					((TextView) view.findViewById(R.id.sold3)).setTextColor(view
							.getResources().getColor(R.color.green));
				} else {
					((TextView) view.findViewById(R.id.sold3))
							.setTextColor(view.getResources().getColor(
									R.color.black1));
				}

				if (Double.valueOf(soldFive[3]) > Double.valueOf(stock
						.getClose())) {
					((TextView) view.findViewById(R.id.sold4)).setTextColor(view
							.getResources().getColor(R.color.red));
				} else if (Double.valueOf(soldFive[3]) < Double
						.valueOf(stock.getClose())) {
					((TextView) view.findViewById(R.id.sold4)).setTextColor(view
							.getResources().getColor(R.color.green));
				} else {
					((TextView) view.findViewById(R.id.sold4))
							.setTextColor(view.getResources().getColor(
									R.color.black1));
				}

				if (Double.valueOf(soldFive[4]) > Double.valueOf(stock
						.getClose())) {
					((TextView) view.findViewById(R.id.sold5)).setTextColor(view
							.getResources().getColor(R.color.red));
				} else if (Double.valueOf(soldFive[4]) < Double
						.valueOf(stock.getClose())) {
					((TextView) view.findViewById(R.id.sold5)).setTextColor(view
							.getResources().getColor(R.color.green));
				} else {
					((TextView) view.findViewById(R.id.sold5))
							.setTextColor(view.getResources().getColor(
									R.color.black1));
				}
			}
		} catch (Exception e) {
			// The log message is empty, so the cause of a failure is not recorded.
			Ln.e("");
		}
	}

	/**
	 * Draws the daily candlestick chart and a listener that shows the open, high, low and close of
	 * the touched day. A null list throws at size() and ends in the catch at the bottom.
	 */
	public static void initDayDate(final StickChart mDayStickChart,
			final View view, final MACandleStickChart macandlestickchart,
			List<StockKInfo> infos) {
		try {
			List<StockKInfoProto.StockKInfo> dayInfos = new ArrayList<StockKInfoProto.StockKInfo>();

			for (int i = 0; i < infos.size(); i++) {
				// Reverses the list, so infos [c, b, a] becomes [a, b, c]. Touch indexes below
				// refer to this reversed order.
				dayInfos.add(infos.get(infos.size() - i - 1));
			}

			if (CollectionUtils.isEmpty(dayInfos)) {
				return;
			}

			// Unlike the OHLC loop below, this scan has no guard for empty or "null" text. A bad
			// high or low aborts the whole setup through the final catch.
			float maxValue = Float.valueOf(dayInfos.get(0).getHigh());
			float minValue = Float.valueOf(dayInfos.get(0).getLow());

			for (StockKInfo info : dayInfos) {
				if (maxValue < Float.valueOf(info.getHigh())) {
					maxValue = Float.valueOf(info.getHigh());
				}

				if (minValue > Float.valueOf(info.getLow())) {
					minValue = Float.valueOf(info.getLow());
				}
			}

			List<String> ytitle = new ArrayList<String>();

			// Five labels are evenly spaced from min to max. Example: min 10 and max 14 give a
			// step of 1 and labels 10.0, 11.0, 12.0, 13.0, 14.0.
			float delatY = (maxValue - minValue) / 4;

			ytitle.add("" + getTwoValue(minValue));
			ytitle.add("" + getTwoValue(minValue + delatY));
			ytitle.add("" + getTwoValue(2 * delatY + minValue));
			ytitle.add("" + getTwoValue(3 * delatY + minValue));
			ytitle.add("" + getTwoValue(4 * delatY + minValue));

			macandlestickchart.setAxisYTitles(ytitle);

			macandlestickchart.setLatitudeColor(view.getContext()
					.getResources().getColor(R.color.black4));
			macandlestickchart.setLongitudeColor(view.getContext()
					.getResources().getColor(R.color.black4));

			macandlestickchart.setBorderColor(Color.BLACK);
			macandlestickchart.setLongitudeFontColor(Color.BLACK);
			macandlestickchart.setLatitudeFontColor(Color.BLACK);

			macandlestickchart.setBackgroundColor(view.getResources().getColor(
					R.color.window_bg));

			// One candle slot per day, so all loaded days fit on the chart.
			macandlestickchart.setMaxSticksNum(dayInfos.size());

			macandlestickchart.setLatitudeNum(5);

			macandlestickchart.setMaxValue(maxValue);

			macandlestickchart.setMinValue(minValue);

			macandlestickchart.setAxisMarginRight(5);
			// The same density-based left margin is used by every chart here, so their plot areas
			// line up horizontally.
			macandlestickchart.setAxisMarginLeft(16 * BaseConfig.density
					+ (float) 14);

			macandlestickchart.setDisplayAxisXTitle(true);

			macandlestickchart.setDisplayAxisYTitle(true);

			macandlestickchart.setDisplayLatitude(true);
			
			macandlestickchart.setLongitudeFontSize(16);
			
			macandlestickchart.setLatitudeFontSize(16);
			macandlestickchart.setDisplayLongitude(true);

			final List<OHLCEntity> ohlc = new ArrayList<OHLCEntity>();

			for (StockKInfo dayInfo : dayInfos) {
				double open = 0;
				double high = 0;
				double low = 0;
				double close = 0;

				// An empty field, or the literal text "null", is drawn as 0 instead of throwing.
				if (!TextUtils.isEmpty(dayInfo.getOpen())
						&& !"null".equals(dayInfo.getOpen())) {
					open = Double.valueOf(dayInfo.getOpen() + "");
				}

				if (!TextUtils.isEmpty(dayInfo.getHigh())
						&& !"null".equals(dayInfo.getHigh())) {
					high = Double.valueOf(dayInfo.getHigh() + "");
				}

				if (!TextUtils.isEmpty(dayInfo.getLow())
						&& !"null".equals(dayInfo.getLow())) {
					low = Double.valueOf(dayInfo.getLow() + "");
				}

				if (!TextUtils.isEmpty(dayInfo.getClose())
						&& !"null".equals(dayInfo.getClose())) {
					close = Double.valueOf(dayInfo.getClose() + "");
				}
				// The date must be digits only once every '-' is removed, because it is parsed as
				// an int. Otherwise NumberFormatException ends the setup and the listener is never
				// registered.
				int date = Integer.valueOf(dayInfo.getPubTime().replaceAll("-", ""));
				
				
				OHLCEntity entity = new OHLCEntity(open,high,low,close,date);

				ohlc.add(entity);

			}

			macandlestickchart.setOHLCData(ohlc);

			macandlestickchart
					.setValueChnageListener(new StockDetailFragment.ValueChangeListener() {

						@Override
						public void valueChanged(Canvas canvas,
								float xPerfent, float yPercent, float postX,
								boolean toggleOtherChange) {

							if (CollectionUtils.isEmpty(ohlc)) {
								return;
							}

							// xPerfent is the touch position as a fraction of the width. With 60
							// days and x = 0.5 the index is 30. At x = 1.0 the index equals the
							// size and is skipped by the next check.
							int index = (int) (ohlc.size() * xPerfent);
							if (index < ohlc.size()) {

								// When set, the same horizontal position is forwarded to the
								// volume chart so both crosshairs move together.
								if (toggleOtherChange) {
									mDayStickChart.drawWithFingerClick(postX);
								}

								if (index >= 0) {
									((TextView) view
											.findViewById(R.id.day_k_date))
											.setText(ohlc.get(index).getDate()
													+ "");

									((TextView) view
											.findViewById(R.id.day_k_open))
											.setText("开:" + Utils.getFormattedTwoDoubleValue(ohlc
															.get(index)
															.getOpen()));
									((TextView) view
											.findViewById(R.id.day_k_close))
											.setText("收:" + Utils.getFormattedTwoDoubleValue(ohlc
															.get(index)
															.getClose()));
									((TextView) view
											.findViewById(R.id.day_k_high))
											.setText("高:" + Utils.getFormattedTwoDoubleValue(ohlc
															.get(index)
															.getHigh()));
									((TextView) view
											.findViewById(R.id.day_k_low))
											.setText("低:" + Utils.getFormattedTwoDoubleValue(ohlc
															.get(index).getLow()));
								}
							}
						}
					});
			// Redraws after all settings are applied, so the chart never draws a partly configured
			// state.
			macandlestickchart.invalidate();

		} catch (Exception e) {
			Ln.d(e.toString());
		}
	}

	/**
	 * Intraday volume bars. openData holds one volume per minute and stockData is handed to the
	 * chart unchanged. The 240 slots match the two 120-minute sessions, labelled 9:30, 11:30 and
	 * 15:00.
	 */
	public static void initHourStickDate(final LineChart machart,
			final View view, final StickChart stickchart,
			final List<Long> openData,final List<Float> stockData) {

		stickchart.setLatitudeColor(Color.GRAY);
		stickchart.setLongitudeColor(Color.GRAY);
		stickchart.setBorderColor(Color.LTGRAY);
		stickchart.setLongitudeFontColor(Color.WHITE);
		stickchart.setLatitudeFontColor(Color.WHITE);

		stickchart.setLongitudeFontSize(16);
		stickchart.setLatitudeFontSize(16);

		List<String> ytitle = new ArrayList<String>();

		ytitle.add("");
		ytitle.add("");
		List<String> xtitle = new ArrayList<String>();
		xtitle.add("9:30");
		xtitle.add("11:30");
		xtitle.add("15:00");
		stickchart.setAxisXTitles(xtitle);
		
		stickchart.setAxisYTitles(ytitle);
		
		stickchart.setAxisMarginLeft(16 * BaseConfig.density + (float) 14);

		stickchart.setMaxStickDataNum(240);

		// Starting min at 0 means it only moves for negative values, so non-negative volumes
		// always start their bars at zero. An empty list leaves both bounds at 0.
		long minValue = 0l;

		long maxValue = 0;

		for (Long value : openData) {
			if (minValue > value) {
				minValue = value;
			}

			if (maxValue < value) {
				maxValue = value;
			}
		}

		stickchart.setMaxValue(maxValue);
		stickchart.setMinValue(minValue);
		stickchart.setStockData(stockData);
		stickchart.setDisplayAxisXTitle(true);
		stickchart.setDisplayAxisYTitle(true);
		stickchart.setDisplayLatitude(true);
		stickchart.setDisplayLongitude(true);

		List<LineEntity> lines = new ArrayList<LineEntity>();

		LineEntity MA5 = new LineEntity();
		MA5.setTitle("MA5");
		MA5.setLineColor(Color.BLACK);
		MA5.setLineData(openData);
		lines.add(MA5);

		stickchart.setStickData(lines);
		// Next, the label shows the most recent minute's volume. openData must be non-empty here;
		// get(size - 1) on an empty list throws, and nothing in this method catches it.
		stickchart.invalidate();

		((TextView) view.findViewById(R.id.tv_text_count)).setText("成交量："
				+ numToText(openData.get(openData.size() - 1)));

		stickchart
				.setValueChnageListener(new StockDetailFragment.ValueChangeListener() {

					@Override
					public void valueChanged(Canvas canvas, float xPerfent,
							float yPercent, float postX, boolean toggleOtherChange) {
						if (!CollectionUtils.isEmpty(openData)) {

							if (xPerfent < 0 || yPercent < 0) {
								return;
							}

							if (toggleOtherChange) {
								machart.drawWithFingerClick(postX);
							}

							// The index is scaled by the fixed 240, not by the list size, so a
							// touch maps to its clock minute. Example: x = 0.25 gives 60, the 61st
							// minute. During the day openData is shorter, and touches past the
							// last minute leave the label unchanged.
							int index = (int) (240 * xPerfent);
							
						

							if (index < openData.size() && index >= 0) {
								((TextView) view
										.findViewById(R.id.tv_text_count))
										.setText("成交量："
												+ numToText(openData.get(index)));
							}
						}
					}
				});

	}

	/**
	 * Daily volume bars. This fills the static dayCount list in chronological order, builds
	 * rise/fall flags for the bar colors, and labels the bottom axis with dates.
	 */
	public static void initHourStickDate(final MACandleStickChart machart,
			final View view, final StickChart stickchart,
			final List<StockKInfoProto.StockKInfo> infos) {

		// dayCount is static and shared, so it is cleared before refilling. The listener below
		// reads the list on every touch, so a later call changes what earlier listeners see.
		dayCount.clear();
		List<Boolean> isPositive = new ArrayList<Boolean>();
		for (int i = 0, size = infos.size(); i < size; i++) {
			StockKInfo kINfo = infos.get(size - i - 1);
			// Filling index i in ascending order is the same as appending, which keeps dayCount
			// and isPositive aligned by index.
			dayCount.add(i, Long.valueOf(kINfo.getVol()));
			if (!TextUtils.isEmpty(kINfo.getClose())
					&& !"null".equals(kINfo.getClose())
					&& !TextUtils.isEmpty(kINfo.getOpen())
					&& !"null".equals(kINfo.getOpen())) {
				// add(i, ...) needs every earlier day to have an entry, so a day without a valid
				// open and close is stored as false. Each entry is true only
				// for a strictly rising day, so a flat day counts as false.
				isPositive
						.add(i, (Double.valueOf(kINfo.getClose()) > Double
								.valueOf(kINfo.getOpen())));
			} else {
				isPositive.add(i, false);
			}
		}

		stickchart.setLatitudeColor(Color.GRAY);
		stickchart.setLongitudeColor(Color.GRAY);
		stickchart.setBorderColor(Color.LTGRAY);
		stickchart.setLongitudeFontColor(Color.WHITE);
		stickchart.setLatitudeFontColor(Color.WHITE);

		stickchart.setLongitudeFontSize(16);
		stickchart.setLatitudeFontSize(16);

		List<String> ytitle = new ArrayList<String>();

		ytitle.add("");
		ytitle.add("");
		List<String> xtitle = new ArrayList<String>();

		// dayCount.size() / 3 is an integer division done before the float conversion. With 100
		// days, labels come from chronological positions 0, 33 and 66. Each position is mapped
		// back into the original order with size - index - 1. The first four characters of the
		// dash-free pubTime are dropped.
		float pointNum = dayCount.size() / 3;

		for (int i = 0; i < 3; i++) {
			int index = (int) Math.floor(pointNum * i);
			if (index > dayCount.size() - 1) {
				index = dayCount.size() - 1;
			}
			xtitle.add(infos.get(dayCount.size() - index - 1).getPubTime()
					.replaceAll("-", "").substring(4));
		}
		// infos.get(0) is the last day after the reversal, so this fourth label marks the right
		// edge. infos must be non-empty: with 0 days the loop above clamps the index to -1 and
		// reads infos.get(0), which throws.
		xtitle.add(String.valueOf(infos.get(0).getPubTime()
				.replace("-", "").substring(4)));

		stickchart.setAxisXTitles(xtitle);
		stickchart.setAxisYTitles(ytitle);

		stickchart.setAxisMarginLeft(16 * BaseConfig.density + (float) 14);

		// One bar slot per day, so all days loaded fill the chart width.
		stickchart.setMaxStickDataNum(infos.size());

		long minValue = 0l;

		long maxValue = 0;

		for (Long value : dayCount) {
			if (minValue > value) {
				minValue = value;
			}

			if (maxValue < value) {
				maxValue = value;
			}
		}

		// The flags share dayCount's order, so bar i takes its color from day i.
		stickchart.setIsPositive(isPositive);
		stickchart.setMaxValue(maxValue);
		stickchart.setMinValue(minValue);
		stickchart.setDisplayAxisXTitle(true);
		stickchart.setDisplayAxisYTitle(true);
		stickchart.setDisplayLatitude(true);
		stickchart.setDisplayLongitude(true);

		List<LineEntity> lines = new ArrayList<LineEntity>();

		LineEntity MA5 = new LineEntity();
		MA5.setTitle("MA5");
		MA5.setLineColor(Color.BLACK);
		MA5.setLineData(dayCount);
		lines.add(MA5);

		stickchart.setStickData(lines);
		// After the redraw, the label shows the latest day's volume, the last element in
		// chronological order.
		stickchart.invalidate();

		((TextView) view.findViewById(R.id.tv_text_daycount)).setText("成交量："
				+ numToText(dayCount.get(dayCount.size() - 1)));

		stickchart
				.setValueChnageListener(new StockDetailFragment.ValueChangeListener() {

					@Override
					public void valueChanged(Canvas canvas, float xPerfent,
							float yPercent, float postX, boolean toggleOtherChange) {
						if (!CollectionUtils.isEmpty(dayCount)) {

							if (xPerfent < 0 || yPercent < 0) {
								return;
							}

							if (toggleOtherChange) {
								machart.drawWithFingerClick(postX);
							}

							// Unlike the intraday overload, the index is scaled by the number of
							// days, so the full width always covers the loaded range.
							int index = (int) (dayCount.size() * xPerfent);

							if (index < dayCount.size() && index >= 0) {
								((TextView) view
										.findViewById(R.id.tv_text_daycount))
										.setText("成交量："
												+ numToText(dayCount.get(index)));
							}
						}
					}
				});

	}

	/**
	 * Intraday price line centred on the previous close. The listener shows the touched time and
	 * price and draws a red dot on the line. Any failure, including a bad yesterday string, is
	 * swallowed, so the chart stays unconfigured.
	 */
	public static void initHourDate(final StickChart stickChart,
			final View view, final LineChart machart, final List<Float> openData,
			String yesterday) {
		try {

			float minValue = 0;

			float maxValue = 0;

			// Because minValue starts at 0, it is seeded from the first price. Without that, a
			// start of 0 would stay below every positive price and pin the minimum at zero.
			for (Float value : openData) {
				if (minValue == 0) {
					minValue = value;
				}

				if (minValue > value) {
					minValue = value;
				}

				if (maxValue < value) {
					maxValue = value;
				}
			}

			List<LineEntity> lines = new ArrayList<LineEntity>();

			LineEntity MA5 = new LineEntity();
			MA5.setTitle("MA5");
			MA5.setLineColor(Color.BLACK);
			MA5.setLineData(openData);

			lines.add(MA5);

			List<String> ytitle = new ArrayList<String>();

			float yesterClose = Float.valueOf(yesterday);

			// delat is the larger distance of the day's high or low from the previous close, so
			// the range is symmetric around it. feed adds 11% padding. When every price equals the
			// close, delat is 0 and a fixed padding of 0.11 keeps the range non-empty.
			float delat = Math.max(maxValue - yesterClose, yesterClose
					- minValue);

			float feed = delat * 0.11f;

			if (feed == 0) {
				feed = 0.11f;
			}

			// delat is halved so the five labels are close - 2h - feed, close - h, close, close +
			// h and close + 2h + feed. Example: close 10 with prices from 9.6 to 10.4 gives delat
			// 0.4, feed 0.044 and h 0.2. The labels are 9.56, 9.8, 10.0, 10.2, 10.44.
			delat = delat / 2;

			ytitle.add(getTwoValue(yesterClose - delat - delat - feed) + "");
			ytitle.add(getTwoValue(yesterClose - delat) + "");
			ytitle.add(getTwoValue(yesterClose) + "");
			ytitle.add(getTwoValue(yesterClose + delat) + "");
			ytitle.add(getTwoValue(yesterClose + delat + delat + feed) + "");

			List<String> xtitle = new ArrayList<String>();
			xtitle.add("");
			xtitle.add("");
			xtitle.add("");

			machart.setBorderColor(Color.BLACK);

			machart.setAxisYTitles(ytitle);

			machart.setAxisXTitles(xtitle);

			machart.setLongitudeFontSize(16);
			machart.setLatitudeFontSize(16);

			machart.setAxisMarginLeft(16 * BaseConfig.density + (float) 14);

			machart.setBackgroundColor(view.getResources().getColor(
					R.color.window_bg));

			machart.setLongitudeFontColor(Color.BLACK);
			machart.setLatitudeColor(view.getContext().getResources()
					.getColor(R.color.black4));
			machart.setLongitudeColor(view.getContext().getResources()
					.getColor(R.color.black4));
			machart.setLatitudeFontColor(Color.BLACK);

			// The range equals the outermost labels, so the previous close sits exactly on the
			// middle gridline.
			machart.setMaxValue(yesterClose + delat + delat + feed);
			machart.setMinValue(yesterClose - delat - delat - feed);

			machart.setMaxPointNum(240);
			machart.setDisplayAxisXTitle(true);
			machart.setDisplayAxisYTitle(true);
			machart.setDisplayLatitude(true);
			machart.setDisplayLongitude(true);

			machart.setLineData(lines);
			machart.invalidate();

			machart.setValueChnageListener(new StockDetailFragment.ValueChangeListener() {

				@Override
				public void valueChanged(Canvas canvas, float xPerfent,
						float yPercent, float clickX, boolean toggleOtherChange) {

					if (!CollectionUtils.isEmpty(openData)) {

						if (xPerfent < 0 || yPercent < 0) {
							return;
						}

						if (toggleOtherChange) {
							stickChart.drawWithFingerClick(clickX);
						}

						// Indexes below 120 are the morning session from 9:30; 30 minutes are
						// added and the overflow carries into the hour. Example: index 45 gives
						// minute 75, which becomes hour +1 and minute 15, shown as 10:15. Index
						// 119 gives 11:29. Minutes below 10 are padded with a 0.
						int index = (int) (240 * xPerfent);
						if (index < 120) {
							int minute = index % 60;
							minute += 30;
							int hour = index / 60;
							hour += minute / 60;
							minute = minute >= 60 ? minute % 60 : minute;
							if (minute < 10) {
								((TextView) view.findViewById(R.id.x_value))
										.setText("时间" + (9 + hour)
												+ ":0" + minute);
							} else {
								((TextView) view.findViewById(R.id.x_value))
										.setText("时间" + (9 + hour)
												+ ":" + minute);
							}

						} else if (index <= 240) {
							// The afternoon starts at 13:00, so index 150 shows 13:30. Index 240,
							// reached only at x = 1.0, gives hour 2, and its minute is forced to 0
							// so it shows 15:00.
							int minute = (index - 120) % 60;
							int hour = (index - 120) / 60;
							if (hour == 2) {
								minute = 0;
							}
							if (minute < 10) {
								((TextView) view.findViewById(R.id.x_value))
										.setText("时间" + (13 + hour)
												+ ":0" + minute);
							} else {
								((TextView) view.findViewById(R.id.x_value))
										.setText("时间" + (13 + hour)
												+ ":" + minute);
							}

						}

						// The price label and dot appear only for minutes that already have data.
						// The dot is drawn directly on the chart's canvas and is skipped when
						// getValuePoint returns null.
						if (index < openData.size()) {

							if (index >= 0) {
								((TextView) view.findViewById(R.id.y_value))
										.setText("价格:"
												+ openData.get(index) + " 元");
							}
							
							
							PointF pointF = machart.getValuePoint(index);
							
							if(pointF != null){
								Paint paint = new Paint();
								paint.setColor(Color.RED);
								canvas.drawCircle(pointF.x, pointF.y, 4, paint);
							}
						}
					}
				}

			});

		} catch (Exception e) {

		}
	}

	/**
	 * Draws four fund-flow bars in a 280-pixel column, split into positive and negative panels.
	 * max is clamped to at least 0 and min to at most 0, and each panel's height is proportional
	 * to its share. Example: values 300, -100, 50 and -20 give max 300 and min -100, so the panels
	 * are 210 and 70 pixels.
	 */
	public static void initMoneyTrend(StockInstInfoProto.StockInstInfo stock,
			View view) {

		try {
			int bigDeal = Integer.valueOf(stock.getBigDeal());

			int superBigDeal = Integer.valueOf(stock.getHugeDeal());

			int smallDeal = Integer.valueOf(stock.getSmallDeal());

			int middleDeal = Integer.valueOf(stock.getMediumDeal());

			int max = Math.max(0, getMax(new int[] { bigDeal, superBigDeal, smallDeal,
					middleDeal }));

			int min = Math.min(0, getMin(new int[] { bigDeal, superBigDeal, smallDeal,
					middleDeal }));

			LinearLayout layoutPos = (LinearLayout) view
					.findViewById(R.id.money_pos);

			LinearLayout layoutNeg = (LinearLayout) view
					.findViewById(R.id.money_neg);

			if (max == 0) {// 如果最大正数金额为0，说明都是负数。处理方式将值为0的项隐藏，提高负数的可视化
				layoutPos.setVisibility(View.GONE);
			}

			if (min == 0) {
				layoutNeg.setVisibility(View.GONE);
			}

			// If every value is 0, this is 0f / 0 = NaN, and casting NaN to int gives 0. Both
			// panels are then 0 high and hidden.
			int posHeight = (int) (((float) Math.abs(max) / (Math.abs(max) + Math
					.abs(min))) * 280);

			int negHeight = (int) (((float) Math.abs(min) / (Math.abs(max) + Math
					.abs(min))) * 280);

			layoutPos.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, posHeight));

			layoutNeg.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, negHeight));

			TextView superDeal01 = (TextView) view
					.findViewById(R.id.super_big_deal_01);
			TextView superDeal02 = (TextView) view
					.findViewById(R.id.super_big_deal_02);
			initMoney(superDeal01, superDeal02, superBigDeal, posHeight,
					negHeight, view, max, min);

			TextView bigDeal01 = (TextView) view
					.findViewById(R.id.big_deal_01);

			TextView bigDeal02 = (TextView) view
					.findViewById(R.id.big_deal_02);

			initMoney(bigDeal01, bigDeal02, bigDeal, posHeight, negHeight,
					view, max, min);

			TextView middleDeal01 = (TextView) view
					.findViewById(R.id.middle_deal_01);

			TextView middleDeal02 = (TextView) view
					.findViewById(R.id.middle_deal_02);

			initMoney(middleDeal01, middleDeal02, middleDeal, posHeight,
					negHeight, view, max, min);

			TextView smallDeal01 = (TextView) view
					.findViewById(R.id.small_deal_01);

			TextView smallDeal02 = (TextView) view
					.findViewById(R.id.small_deal_02);

			initMoney(smallDeal01, smallDeal02, smallDeal, posHeight,
					negHeight, view, max, min);
		} catch (Exception e) {

		}

	}

	/**
	 * A positive value draws a red bar in the upper cell, scaled to max within posHeight, and
	 * shows the number in red in the lower cell. A zero or negative value uses the lower cell as a
	 * green bar scaled to min, with the number above. The +1 keeps a bar visible. Example: 150
	 * with max 300 and posHeight 210 gives 106. A 0 with min 0 gives NaN → 0, plus 1, so 1 pixel.
	 */
	private static void initMoney(TextView superDeal01, TextView superDeal02,
			int superBigDeal, int posHeight, int negHeight, View view, int max,
			int min) {
		if (superBigDeal > 0) {
			superDeal01.setBackgroundColor(view.getResources().getColor(
					R.color.red));

			superDeal01.setHeight(((int) (((float) Math.abs(superBigDeal) / Math
					.abs(max)) * posHeight) + 1));

			superDeal02.setTextColor(view.getResources()
					.getColor(R.color.red));
			superDeal02.setText(superBigDeal + "");

		} else {
			superDeal02.setBackgroundColor(view.getResources().getColor(
					R.color.green));

			superDeal02.setHeight(((int) (((float) Math.abs(superBigDeal) / Math
					.abs(min)) * negHeight) + 1));

			superDeal01.setTextColor(view.getResources().getColor(
					R.color.green));
			
			superDeal01.setText(superBigDeal + "");
		}
	}

	/**
	 * A null or empty array returns 0. The loop starts at index 0, so the first element is
	 * compared with itself, which changes nothing.
	 */
	private final static int getMax(int[] numbers) {
		int max = 0;
		if (numbers != null && numbers.length != 0) {
			max = numbers[0];
			for (int i = 0; i < numbers.length; i++) {
				if (max < numbers[i]) {
					max = numbers[i];
				}
			}
		}

		return max;
	}

	/**
	 * A null or empty array returns 0, mirroring getMax.
	 */
	private final static int getMin(int[] numbers) {
		int min = 0;
		if (numbers != null && numbers.length != 0) {
			min = numbers[0];
			for (int i = 0; i < numbers.length; i++) {
				if (min > numbers[i]) {
					min = numbers[i];
				}
			}
		}

		return min;
	}

	/**
	 * Plots two rate series, gList in blue and mList in yellow, on one axis. The bounds are
	 * rounded out to multiples of a step dif so the five labels are evenly spaced by dif.
	 */
	public static void initProfileChartData(View view,
			LineChart machart, ProfileChartData data) {
		try {

			float minValue = 0;

			float maxValue = 0;

			List<ProfileChartItem> allData = new ArrayList<ProfileChartItem>();
			// With no g data both lists are replaced by empty ones. getXTitle then reads index 0
			// of the empty gList and throws, and the catch below only logs it.
			if (data == null || CollectionUtils.isEmpty(data.getgList())) {
				data = new ProfileChartData();
				data.setgList(new ArrayList<ProfileChartItem>());
				data.setmList(new ArrayList<ProfileChartItem>());
			}
			allData.addAll(data.getgList());
			allData.addAll(data.getmList());

			List<Float> mList = new ArrayList<Float>();

			for (ProfileChartItem value : data.getmList()) {

				mList.add(Float.valueOf(value.rate));
			}

			List<Float> gList = new ArrayList<Float>();

			for (ProfileChartItem value : data.getgList()) {

				gList.add(Float.valueOf(value.rate));
			}

			for (ProfileChartItem value : allData) {
				// As in initHourDate, a starting min of 0 is replaced by the first rate, so
				// all-positive rates are not pinned to zero.
				if (minValue == 0) {
					minValue = value.rate;
				}

				if (minValue > value.rate) {
					minValue = value.rate;
				}

				if (maxValue < value.rate) {
					maxValue = value.rate;
				}
			}

			float originMaxValue = maxValue;

			List<LineEntity> lines = new ArrayList<LineEntity>();


			// The cast applies to the range before the integer division by 4, so a range of 15.9
			// gives 15 / 4 = 3. The step is at least 1.
			int dif = (int) (maxValue - minValue) / 4;
			
			if (dif < 1) {
				dif = 1;
			}

			// Each bound moves one step past its truncated multiple. Integer division truncates
			// toward zero, so negative values also move outward. Example: min 1.5 and max 6.2 with
			// step 1 give 0 and 7.
			maxValue = (int) maxValue / dif * dif + dif;
			minValue = (int) minValue / dif * dif - dif;

			dif = (int) (maxValue - minValue) / 4;

			if (dif < 5 && dif >= 1) {

				// Small steps widen max, then min, by one step until the range divides by 4.
				// Continuing the example: a range of 7 grows max to 8, the range 8 divides by 4,
				// and dif becomes 2. The labels are 0, 2, 4, 6, 8.
				while ((maxValue - minValue) % 4 != 0f) {
					int nextDif = dif + 1;
					maxValue = (int) maxValue / dif * dif + dif;
					if ((maxValue - minValue) % 4 != 0f) {
						minValue = (int) minValue / dif * dif - dif;
					}
					dif = (int) (maxValue - minValue) / 4;
				}
			} else {
				// Large steps are rounded up to the next multiple of 10 until the range divides by
				// 40. Example: min -3.2 and max 12.7 end at -10 and 30 with dif 10, labelled -10,
				// 0, 10, 20, 30.
				while ((maxValue - minValue) % 40 != 0f) {
					dif = dif / 10 * 10 + 10;
					maxValue = (int) maxValue / dif * dif + dif;
					if ((maxValue - minValue) % 40 != 0f) {
						minValue = (int) minValue / dif * dif - dif;
					}
					dif = (int) (maxValue - minValue) / 4;
				}
			}
			
			// If the bounds are not multiples of dif, both shift by the same amount, which keeps
			// the span. They shift up when shifting down would drop max below the original
			// maximum.
			if (!(maxValue % dif == 0f && minValue % dif == 0f)) {
				int tmpDif = (int) (maxValue % dif);
				
				if (maxValue - tmpDif < originMaxValue) {
					maxValue += dif - tmpDif;
					minValue += dif - tmpDif;
				} else {
					maxValue -= tmpDif;
					minValue -= tmpDif;
				}
				
			}

			List<String> ytitle = new ArrayList<String>();

			// The five labels step from min by dif. With a span of 4 * dif, the last label equals
			// max.
			ytitle.add(getTwoValue(minValue) + "%");
			ytitle.add(getTwoValue(dif + minValue) + "%");
			ytitle.add(getTwoValue(dif + minValue + dif) + "%");
			ytitle.add(getTwoValue(dif + minValue + dif + dif) + "%");
			ytitle.add(getTwoValue(dif + minValue + dif + dif + dif) + "%");

			machart.setBorderColor(Color.BLACK);
			machart.setAxisMarginTop(10);
			machart.setAxisMarginLeft(16 * BaseConfig.density + (float) 14);
			machart.setAxisYTitles(ytitle);
			machart.setAxisXIndexTitles(getXTitle(data));
			machart.setLongitudeFontSize(16);
			machart.setLatitudeFontSize(16);
			machart.setBackgroundColor(view.getResources().getColor(
					R.color.window_bg));

			machart.setLongitudeFontColor(Color.BLACK);
			machart.setLatitudeColor(view.getContext().getResources()
					.getColor(R.color.black4));
			machart.setLongitudeColor(view.getContext().getResources()
					.getColor(R.color.black4));
			machart.setLatitudeFontColor(Color.BLACK);
			machart.setMaxValue(maxValue);
			machart.setMinValue(minValue);
			// The x range is the g series length. The m line is added first, so the g line draws
			// over it.
			machart.setMaxPointNum(data.getgList().size());

			LineEntity mEntity = new LineEntity();
			mEntity.setLineColor(view.getResources().getColor(R.color.yellow));
			mEntity.setLineData(mList);
			lines.add(mEntity);

			LineEntity gEntity = new LineEntity();
			gEntity.setLineColor(view.getResources().getColor(R.color.blue));
			gEntity.setLineData(gList);
			lines.add(gEntity);

			machart.setLineData(lines);

			machart.invalidate();

		} catch (Exception e) {
			Ln.d("s");
		}
	}

	/**
	 * Uses a calendar fixed at GMT+8, so item.time in milliseconds is read as a month and day in
	 * that zone. Calendar.MONTH is zero-based, hence the +1; % 12 leaves 0 to 11 unchanged. The
	 * label "M月D日" is paired with its point index.
	 */
	private static XData getXTitle(List<ProfileChartItem> items, int index) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

		ProfileChartItem item = items.get(index);

		SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");

		f2.format(item.time + 8 * 60 * 60 * 1000L);

		// 时间按东八区显示
		cal.setTimeInMillis(item.time);
		int month = cal.get(Calendar.MONTH) % 12 + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		return new XData(month + "月" + day + "日", index);
	}

	/**
	 * 获取收益图的x坐标值
	 * 
	 * @param data
	 * @return
	 */
	private static List<XData> getXTitle(ProfileChartData data) {
		// Takes five labels at 0, 25%, 50%, 75% and the last point of gList. With 9 points that is
		// indexes 0, 2, 4, 6, 8. With 1 point all five use index 0, and an empty list throws.
		List<XData> titleList = new ArrayList<XData>();
		titleList.add(getXTitle(data.getgList(), 0));
		titleList.add(getXTitle(data.getgList(), (int) (data.getgList().size() * 0.25)));
		titleList.add(getXTitle(data.getgList(), (int) (data.getgList().size() * 0.5)));
		titleList.add(getXTitle(data.getgList(), (int) (data.getgList().size() * 0.75)));
		titleList.add(getXTitle(data.getgList(), data.getgList().size() - 1));
		return titleList;
	}
	
	/**
	 * Returns false for a null or empty id, and true when the id contains "hk" or "us" anywhere.
	 */
	public static boolean isHkStock(String stockId) {
		
		if (TextUtils.isEmpty(stockId)) {
			return false;
		}
		
		if(stockId.contains("hk")
				|| stockId.contains("us")){
			return true;
		}else{
			return false;
		}
	}
}
