/*
 * A scrollable candlestick (OHLC) chart view that shows a sliding window over a list of price
 * items. setOHLCData or addData fill allSticks and track the lowest low and highest high as the
 * vertical range. A copy of at most maxSticks items starting at fromIndex is kept in
 * visibleSticks. onDraw builds x-axis titles from that window, then drawSticks scales each price
 * into the plot height, draws bodies and wicks, and collects buy and sell markers that drawMarkers
 * paints last. moveLeft and moveRight turn a drag distance into a stick count and shift the
 * window, or call the edge listener when the window cannot move that far.
 */
package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.TradeDetailActivity;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.discuss.DiscussTradeDetailsActivity;
import com.dorvolin.a1.home.TradeLineDialog;
import com.dorvolin.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 可以随意拖动的ohlc的k线图
 */
public class ScrollStickChart extends BaseChartView {
	/**
	 * Host screens whose ready or loaded state decides whether the edge listener is called in
	 * moveLeft and moveRight; each setter keeps only the first one given.
	 */
	private TradeLineDialog tradeLineDialog;
	private TradeDetailActivity tradeDetailActivity; 
	private DiscussTradeDetailsActivity discussDetailsActivity;
	/**
	 * 是否白色背景
	 */
	private boolean isWhiteBackground;
	/**
	 * k线类型（日K，周K，月K）
	 */
	private String lineType;
	private int defaultColor = 0xFFCCCCCC;

	/**
	 * The window being drawn: a copy of at most maxSticks items of allSticks. updateVisibleSticks
	 * rebuilds it, drawSticks seeds it from index 0 when it is empty, and setOHLCData and
	 * clearData set it to null.
	 */
	CopyOnWriteArrayList<KLineData> visibleSticks;
	/**
	 * 股票或指数的数据
	 */
	protected CopyOnWriteArrayList<KLineData> allSticks;

	/**
	 * 设定最大的k线个数
	 */
	private int maxSticks;

	/**
	 * Date strings matched against each stick according to lineType: "d" strips dashes and parses
	 * the first eight characters as an int, "m" compares the first six digits, "w" asks
	 * DateUtils.isSameWeek; any other lineType matches nothing.
	 */
	private List<String> buyDates;
	private List<String> soldDates;

	// 绘制的图形数据的最大值和最小值
	private float maxValue = 0;
	/**
	 * Together with maxValue this is the span used for scaling; addData sets them to the lowest
	 * low and highest high, and the setters can override them.
	 */
	private float minValue = 0;
	// 绘制区域的高度
	float axisHeight = 0;
	// 当前偏移值
	float axisOffset = 0;

	/**
	 * 当前的索引
	 */
	private int fromIndex = 0;

	// 滑到数据边界时的监听
	private TradeEdgeListener dataListener;
	/**
	 * Static, so shared by all instances; every constructor overwrites both with the size of the
	 * buy icon drawable, and every marker bitmap is scaled to this size.
	 */
	private static int iconWidth = 0;
	private static int iconHeight = 0;
	/**
	 * 滑动的偏移值
	 */
	private float touchOffset = 0f;

	public ScrollStickChart(Context context) {
		super(context);
		// The boolean argument is false for the value stored as width and true for the value
		// stored as height.
		iconWidth = DateUtils.getDrawableSize(context, R.drawable.trade_buy_count_above_left, false);
		iconHeight = DateUtils.getDrawableSize(context, R.drawable.trade_buy_count_above_left, true);
	}

	public ScrollStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconWidth = DateUtils.getDrawableSize(context, R.drawable.trade_buy_count_above_left, false);
		iconHeight = DateUtils.getDrawableSize(context, R.drawable.trade_buy_count_above_left, true);
	}

	public ScrollStickChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		iconWidth = DateUtils.getDrawableSize(context, R.drawable.trade_buy_count_above_left, false);
		iconHeight = DateUtils.getDrawableSize(context, R.drawable.trade_buy_count_above_left, true);
	}

	/**
	 * 提示卖点
	 * 
	 * @param soldDate
	 */
	public void setSoldDate(List<String> soldDate) {
		this.soldDates = soldDate;
	}

	/**
	 * 提示买点
	 * 
	 * @param buyDate
	 */
	public void setBuyDate(List<String> buyDate) {
		this.buyDates = buyDate;
	}

	/**
	 * 是否白色背景
	 * 
	 * @param isWhiteBackground
	 */
	public void setIsWhiteBackground(boolean isWhiteBackground) {
		this.isWhiteBackground = isWhiteBackground;
	}

	/**
	 * k线类型
	 */
	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	public void clearData() {
		// Resets only when the window holds items; with a null or empty window nothing is cleared.
		// Afterwards allSticks is null, so drawSticks draws nothing until new data arrives.
		if (visibleSticks != null && !CollectionUtils.isEmpty(visibleSticks)) {
			visibleSticks.clear();
			visibleSticks = null;
			this.maxValue = 0;
			this.minValue = 0;
			this.buyDates = null;
			this.soldDates = null;
			this.lineType = null;
			this.allSticks.clear();
			this.allSticks = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Titles are set before super.onDraw so the base class draws labels that match the current
		// window.
		initAxisXTitles();
		super.onDraw(canvas);
		// y轴最大值的真实位置
		axisHeight = super.getHeight() - super.getAxisMarginTop()
				- super.getAxisMarginBottom();
		// Recomputed on every draw; drawSticks works out its own viewHeight the same way instead
		// of reading these fields.
		axisOffset = 0;

		// 绘制数据
		drawSticks(canvas);
		// The dark background is reapplied on each draw unless setIsWhiteBackground(true) was
		// called.
		if (!isWhiteBackground) {
			super.setBackgroundColor(getContext().getResources().getColor(
					R.color.chart_dark_bg));
		}
	}

	@Override
	public String getAxisYGraduate(Object value) {
		// Treats the base class label as a fraction of the range: "0.25" with min 10 and max 30
		// gives floor(0.25 * 20 + 10) = 15.
		return String.valueOf((int) Math.floor(Float.valueOf(
				super.getAxisYGraduate(value)).floatValue()
				* (maxValue - minValue) + minValue));
	}

	/**
	 * 设置X轴的标题
	 */
	protected void initAxisXTitles() {
		List<String> titles = new ArrayList<String>();
		// Window shorter than maxSticks: fewer than 17 sticks get only the first date, 34 to 50
		// get first, middle and last, and the rest (17 to 33, or 51 and up) get first and last.
		// substring(4) drops the first four digits, the year part of the yyyyMMdd number that
		// drawSticks compares.
		if (visibleSticks != null && visibleSticks.size() < maxSticks) {
			if (visibleSticks.size() < 17) {
				titles.add(String.valueOf(visibleSticks.get(0).getDate())
						.substring(4));
			} else if (visibleSticks.size() < 51 && visibleSticks.size() > 33) {
				titles.add(String.valueOf(visibleSticks.get(0).getDate())
						.substring(4));
				titles.add(String.valueOf(
						visibleSticks.get(visibleSticks.size() / 2).getDate())
						.substring(4));
				titles.add(String.valueOf(
						visibleSticks.get(visibleSticks.size() - 1).getDate())
						.substring(4));
			} else {
				// 起始点
				titles.add(String.valueOf(visibleSticks.get(0).getDate())
						.substring(4));
				// 终止点
				titles.add(String.valueOf(
						visibleSticks.get(visibleSticks.size() - 1).getDate())
						.substring(4));
			}
			// Limits the x axis to the width the sticks cover: plot width 600, maxSticks 60 and 30
			// sticks give 600 / 60 * 30 = 300, plus the left margin.
			super.setAxisXLimit(
					true,
					(super.getWidth() - super.getAxisMarginLeft() - super
							.getAxisMarginRight())
							/ maxSticks
							* visibleSticks.size() + super.getAxisMarginLeft());

		} else {
			// Full window: one title per longitude, spaced maxSticks / getLongitudeNum() sticks
			// apart, then the last stick. With 60 sticks and 4 longitudes the indices are 0, 15,
			// 30, 45 and 59. Any exception is caught and ignored, and the titles collected so far
			// are still passed on.
			try {
				if (visibleSticks != null) {
					float everyWidth = maxSticks / getLongitudeNum();
					for (int i = 0; i < getLongitudeNum(); i++) {
						int type = (int) Math.floor(i * everyWidth);
						// Keeps a rounded-up index inside the window.
						if (type > maxSticks - 1)
							type = maxSticks - 1;
						titles.add(String.valueOf(
								visibleSticks.get(type).getDate())
								.substring(4));
					}
					titles.add(String.valueOf(
							visibleSticks.get(maxSticks - 1).getDate()).substring(4));
				}

				super.setAxisXLimit(false, 0);
			} catch (Exception e) {

			}
		}
		super.setAxisXTitles(titles);
	}

	/**
	 * Sets only the start index; visibleSticks is not rebuilt until the next move.
	 */
	public void setFrom(int from) {
		this.fromIndex = from;
	}

	/**
	 * 从左向右滑动
	 */
	@Override
	public void moveRight(float offsetx) {
		// Converts the drag into sticks using the same per-stick width as drawSticks, at double
		// speed. Plot width 600 and maxSticks 60 give 600 / 60 - 2 = 8, so a 20 px drag moves 20 *
		// 2 / 8 = 5 sticks. The cast truncates, so small drags move 0 sticks.
		int multiple = (int) (offsetx
				* 2
				/ ((super.getWidth() - super.getAxisMarginLeft() - super
						.getAxisMarginRight()) / maxSticks - 2));
		// Moves toward the start of the data. If the index would drop below 0, fromIndex stays as
		// it is and onReachStart is called once for each host that is set and ready, so it can
		// fire more than once.
		if (fromIndex - multiple >= 0) {
			fromIndex = fromIndex - multiple;
			if (updateVisibleSticks(fromIndex)) {
				this.invalidate();
			}
		} else {
			if (dataListener != null) {
				if (tradeLineDialog != null && tradeLineDialog.isReady()) {
					dataListener.onReachStart();
				}
				if (tradeDetailActivity != null && tradeDetailActivity.isLoaded()) {
					dataListener.onReachStart();
				}
				if (discussDetailsActivity != null && discussDetailsActivity.isReady()) {
					dataListener.onReachStart();
				}
			}
		}

	}

	/**
	 * 从右向左滑动
	 */
	@Override
	public void moveLeft(float offsetx) {
		// Same stick-count conversion as moveRight.
		int multiple = (int) (offsetx
				* 2
				/ ((super.getWidth() - super.getAxisMarginLeft() - super
						.getAxisMarginRight()) / maxSticks - 2));
		if (allSticks == null) {
			return;
		}
		// The new start may be at most allSticks.size() - maxSticks, which keeps the window full;
		// beyond that fromIndex is unchanged and onReachEnd is called once per ready host.
		if (fromIndex + multiple <= allSticks.size() - maxSticks) {
			fromIndex = fromIndex + multiple;
			if (updateVisibleSticks(fromIndex)) {
				invalidate();
			}
		} else {
			if (dataListener != null) {
				if (tradeLineDialog != null && tradeLineDialog.isReady()) {
					dataListener.onReachEnd();
				}
				if (tradeDetailActivity != null && tradeDetailActivity.isLoaded()) {
					dataListener.onReachEnd();
				}
				if (discussDetailsActivity != null && discussDetailsActivity.isReady()) {
					dataListener.onReachEnd();
				}
			}
		}
	}

	/**
	 * 构造限定数量的k线数
	 * 
	 * @param from
	 */
	private boolean updateVisibleSticks(int from) {
		// 起始值小于0时不更新
		boolean isSuccess = false;
		// Copies [from, from + maxSticks), or up to the end of the list when fewer remain. Any
		// exception, such as from past the list size or a null allSticks, is caught and returns
		// false, so the old window stays and no redraw is requested.
		if (from >= 0) {
			try {
				if (from + maxSticks < allSticks.size()) {
					visibleSticks = new CopyOnWriteArrayList<KLineData>(allSticks
							.subList(from, maxSticks + from));
				} else {
					visibleSticks = new CopyOnWriteArrayList<KLineData>(allSticks
							.subList(from, allSticks.size()));
				}
				isSuccess = true;
			} catch (Exception e) {

			}
		}
		return isSuccess;
	}

	/**
	 * 绘制k线数据
	 * 
	 * @param canvas
	 */
	protected void drawSticks(Canvas canvas) {
		// Without a configured maximum there is no stick width to compute, so nothing is drawn.
		if (maxSticks == 0) {
			return;
		}
		// 每根k线的宽度
		float everyWidth = (super.getWidth() - super.getAxisMarginLeft() - super
				.getAxisMarginRight())
				/ maxSticks - 2;
		// Each stick is everyWidth wide with a 2 px gap after it, and the first one starts half a
		// width in from the left margin. Plot width 600 and maxSticks 60 give everyWidth 8, so
		// sticks start at left + 4, left + 14, and so on.
		float startX = super.getAxisMarginLeft() + everyWidth / 2;

		// Red and green paints fill falling and rising candles. The 2 px line paints go to the
		// markers: sell markers use backRedLine and buy markers use backGreenLine.
		Paint backRed = new Paint();
		backRed.setColor(getResources().getColor(R.color.candle_red));
		backRed.setStrokeWidth(1);

		Paint backGreen = new Paint();
		backGreen.setColor(getResources().getColor(R.color.candle_green));
		backGreen.setStrokeWidth(1);

		Paint backRedLine = new Paint();
		backRedLine.setColor(getResources().getColor(R.color.chart_buy_line));
		backRedLine.setStrokeWidth(2);

		Paint backGreenLine = new Paint();
		backGreenLine.setColor(getResources().getColor(R.color.chart_sell_line));
		backGreenLine.setStrokeWidth(2);

		Paint backGray = new Paint();
		backGray.setColor(defaultColor);

		// 总高度
		float viewHeight = super.getHeight() - super.getAxisMarginTop()
				- super.getAxisMarginBottom();
		// Without data nothing is drawn; an empty window is seeded with the first maxSticks items,
		// or all of them if there are fewer.
		if (allSticks != null) {
			if (CollectionUtils.isEmpty(visibleSticks)) {
				if (allSticks.size() < maxSticks) {
					visibleSticks = new CopyOnWriteArrayList<KLineData>(
							allSticks.subList(0, allSticks.size()));
				} else {
					visibleSticks = new CopyOnWriteArrayList<KLineData>(
							allSticks.subList(0, maxSticks));
				}
			}
			// 出现买卖点，提示的画笔信息
			List<StickMarker> stickMarks = new ArrayList<StickMarker>();
			for (int i = 0; i < visibleSticks.size(); i++) {
				// y = (maxValue - price) / (maxValue - minValue) * viewHeight, so maxValue maps to
				// 0 and minValue to viewHeight, not shifted by the top margin. With max 20, min
				// 10, height 200 and close 15, closeHeight is 100.
				KLineData k = visibleSticks.get(i);
				// 计算各点高
				float closeHeight = (float) ((maxValue - k.getClose()) / (maxValue - minValue))
						* viewHeight;
				// 计算各点高
				float highHeight = (float) ((maxValue - k.getHigh()) / (maxValue - minValue))
						* viewHeight;
				// 计算各点高
				float lowHeight = (float) ((maxValue - k.getLow()) / (maxValue - minValue))
						* viewHeight;
				// 计算各点高
				float openHeight = (float) ((maxValue - k.getOpen()) / (maxValue - minValue))
						* viewHeight;
				float middleValue = minValue + (maxValue - minValue) / 2;
				// Every sold date that matches this stick adds to repeatNum, but only the marker
				// built for the last match is kept, and its count becomes the number of matches,
				// so each stick gets at most one sell marker.
				if (!CollectionUtils.isEmpty(soldDates)) {
					int repeatNum = 0;
					StickMarker lastStickMarker = null;
					for (String date : soldDates) {
						if (("d".equals(lineType) && k.getDate() == Integer
								.parseInt(date.replaceAll("-", "").substring(0,
										8)))
								|| ("w".equals(lineType) && DateUtils.isSameWeek(
										date, k.getDateText()))
								|| ("m".equals(lineType) && String
										.valueOf(k.getDate())
										.substring(0, 6)
										.equals(date.replaceAll("-", "")
												.substring(0, 6)))) {
							// If the high sits at least one icon height below the top, the icon
							// goes above it; otherwise it hangs down from the high. The width of
							// the sticks to the right is (size - i - 1) * (everyWidth + 2). If
							// that exceeds iconWidth, a right-facing icon starts at the stick
							// centre; otherwise a left-facing one ends there. With everyWidth 8
							// and iconWidth 40, five sticks to the right (50) are enough but four
							// (40) are not.
							if (highHeight >= iconHeight) {
								if ((visibleSticks.size() - i - 1)
										* (2 + everyWidth) > iconWidth) {
									lastStickMarker = new StickMarker(
											this,
											BitmapFactory
													.decodeResource(
															getResources(),
															R.drawable.trade_sell_count_above_right),
											startX + everyWidth / 2, highHeight
													- iconHeight, backRedLine,
											true,
											R.drawable.trade_sell_count_above_right, 0);

								} else {
									lastStickMarker = new StickMarker(
											this,
											BitmapFactory
													.decodeResource(
															getResources(),
															R.drawable.trade_sell_count_above_left),
											startX - iconWidth + everyWidth
													/ 2, highHeight - iconHeight,
											backRedLine, true,
											R.drawable.trade_sell_count_above_left, 0);
								}
							} else {
								if ((visibleSticks.size() - i - 1)
										* (2 + everyWidth) > iconWidth) {
									lastStickMarker = new StickMarker(
											this,
											BitmapFactory
													.decodeResource(
															getResources(),
															R.drawable.trade_sell_count_below_right),
											startX + everyWidth / 2, highHeight,
											backRedLine, true,
											R.drawable.trade_sell_count_below_right, 0);

								} else {
									lastStickMarker = new StickMarker(
											this,
											BitmapFactory
													.decodeResource(
															getResources(),
															R.drawable.trade_sell_count_below_left),
											startX - iconWidth + everyWidth
													/ 2, highHeight, backRedLine, true,
											R.drawable.trade_sell_count_below_left, 0);
								}
							}
							repeatNum++;
						}
					}
					if (repeatNum > 0 && lastStickMarker != null) {
						lastStickMarker.count = repeatNum;
						stickMarks.add(lastStickMarker);
					}
				}
				// Buy markers follow the same counting as sell markers and are added after the
				// sell marker of the same stick.
				if (!CollectionUtils.isEmpty(buyDates)) {
					int repeatNum = 0;
					StickMarker lastStickMarker = null;
					for (String date : buyDates) {
						if (("d".equals(lineType) && k.getDate() == Integer
								.parseInt(date.replaceAll("-", "").substring(0,
										8)))
								|| ("w".equals(lineType) && DateUtils.isSameWeek(
										date, k.getDateText()))
								|| ("m".equals(lineType) && String
										.valueOf(k.getDate())
										.substring(0, 6)
										.equals(date.replaceAll("-", "")
												.substring(0, 6)))) {
							// A low within one icon height of the bottom puts the icon above the
							// low; otherwise it hangs below the low. The left or right choice
							// works as for sell markers.
							if (viewHeight - lowHeight < iconHeight) {
								if ((visibleSticks.size() - i - 1)
										* (2 + everyWidth) > iconWidth) {
									lastStickMarker = new StickMarker(
											this,
											BitmapFactory
													.decodeResource(
															getResources(),
															R.drawable.trade_buy_count_above_right),
											startX + everyWidth / 2, lowHeight
													- iconHeight, backGreenLine,
											false,
											R.drawable.trade_buy_count_above_right, 0);

								} else {
									lastStickMarker = new StickMarker(
											this,
											BitmapFactory
													.decodeResource(
															getResources(),
															R.drawable.trade_buy_count_above_left),
											startX - iconWidth + everyWidth / 2,
											lowHeight - iconHeight,
											backGreenLine, false,
											R.drawable.trade_buy_count_above_left, 0);
								}
							} else {
								if ((visibleSticks.size() - i - 1)
										* (2 + everyWidth) > iconWidth) {
									lastStickMarker = new StickMarker(
											this,
											BitmapFactory
													.decodeResource(
															getResources(),
															R.drawable.trade_buy_count_below_right),
											startX + everyWidth / 2, lowHeight,
											backGreenLine, false,
											R.drawable.trade_buy_count_below_right, 0);

								} else {
									lastStickMarker = new StickMarker(
											this,
											BitmapFactory
													.decodeResource(
															getResources(),
															R.drawable.trade_buy_count_below_left),
											startX - iconWidth + everyWidth / 2,
											lowHeight, backGreenLine, false,
											R.drawable.trade_buy_count_below_left, 0);
								}
							}
							repeatNum++;
						}
					}
					if (repeatNum > 0 && lastStickMarker != null) {
						lastStickMarker.count = repeatNum;
						stickMarks.add(lastStickMarker);
					}

				}

				// A falling candle is red, with the body from open (upper) to close. When both map
				// to the same y, a flat line replaces the zero-height rectangle. The wick runs
				// from high to low through the centre.
				if (k.getClose() < k.getOpen()) {
					if (openHeight == closeHeight) {
						canvas.drawLine(startX, closeHeight, startX
								+ everyWidth, closeHeight, backRed);
					} else {
						canvas.drawRect(startX, openHeight, startX
								+ everyWidth, closeHeight, backRed);
					}
					canvas.drawLine(startX + everyWidth / 2, highHeight,
							startX + everyWidth / 2, lowHeight,
							backRed);
				} else if (k.getClose() > k.getOpen()) {
					if (closeHeight == openHeight) {
						canvas.drawLine(startX, closeHeight, startX
								+ everyWidth, closeHeight, backGreen);
					} else {
						canvas.drawRect(startX, closeHeight, startX
								+ everyWidth, openHeight, backGreen);
					}
					canvas.drawLine(startX + everyWidth / 2, highHeight,
							startX + everyWidth / 2, lowHeight,
							backGreen);
				} else {
					// 如果开盘价和日价相等
					if (closeHeight == openHeight) {
						// For a flat candle, the paint is chosen by comparing this open with the
						// open of the stick one position earlier in the window.
						if (i > 0) {
							KLineData temp = visibleSticks.get(i - 1);
							// Red when this open is at or above the previous stick's open, green
							// when it is lower.
							if (k.getOpen() >= temp.getOpen()) {
								canvas.drawLine(startX, closeHeight, startX
										+ everyWidth, closeHeight, backRed);
								canvas.drawLine(startX + everyWidth / 2,
										highHeight, startX + everyWidth / 2,
										lowHeight, backRed);
							} else {
								canvas.drawLine(startX, closeHeight, startX
										+ everyWidth, closeHeight, backGreen);
								canvas.drawLine(startX + everyWidth / 2,
										highHeight, startX + everyWidth / 2,
										lowHeight, backGreen);
							}
						} else {
							// The window's first stick has no predecessor here, so it is always
							// green, even when earlier items exist in allSticks.
							canvas.drawLine(startX, closeHeight, startX
									+ everyWidth, closeHeight, backGreen);
							canvas.drawLine(startX + everyWidth / 2, highHeight,
									startX + everyWidth / 2, lowHeight,
									backGreen);
						}
					} else {
						canvas.drawRect(startX, closeHeight, startX
								+ everyWidth, openHeight, backGreen);
						canvas.drawLine(startX + everyWidth / 2, highHeight,
								startX + everyWidth / 2, lowHeight,
								backGreen);
					}

				}
				// Advances by the stick width plus the 2 px gap, matching the spacing used for
				// marker room.
				startX = startX + everyWidth + 2;
			}
			// Markers are drawn after every candle so they sit on top of them.
			if (!CollectionUtils.isEmpty(stickMarks)) {
				drawMarkers(stickMarks, canvas);
			}
		}
	}
	
	/**
	 * Markers come in stick order, and for a stick the sell marker comes before the buy marker.
	 * Only the first marker in the list is switched from a right-facing to a left-facing icon. It
	 * moves iconWidth + 2 to the left, so it ends 2 px left of the stick centre.
	 */
	public void drawMarkers(List<StickMarker> stickMarkers, Canvas canvas){
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(DateUtils.sp2px(getContext(), 9));
		for (int i = 0; i < stickMarkers.size(); i++) {
			StickMarker s = stickMarkers.get(i);
			
			// 第一个标记换成朝左的图标
			if (i == 0) {
				switch (s.resId) {
				case R.drawable.trade_buy_count_above_right:
					s.bitmap = BitmapFactory
					.decodeResource(
							getResources(),
							R.drawable.trade_buy_count_above_left);
					s.resId = R.drawable.trade_buy_count_above_left;
					s.x -= (iconWidth+2);
					break;
				case R.drawable.trade_sell_count_above_right:
					s.bitmap = BitmapFactory
					.decodeResource(
							getResources(),
							R.drawable.trade_sell_count_above_left);
					s.resId = R.drawable.trade_sell_count_above_left;
					s.x -= (iconWidth+2);
					break;
				case R.drawable.trade_buy_count_below_right:
					s.bitmap = BitmapFactory
					.decodeResource(
							getResources(),
							R.drawable.trade_buy_count_below_left);
					s.resId = R.drawable.trade_buy_count_below_left;
					s.x -= (iconWidth+2);
					break;
				case R.drawable.trade_sell_count_below_right:
					s.bitmap = BitmapFactory
					.decodeResource(
							getResources(),
							R.drawable.trade_sell_count_below_left);
					s.resId = R.drawable.trade_sell_count_below_left;
					s.x -= (iconWidth+2);
					break;
				default:
					break;
				}
			}
			// Each bitmap is scaled to iconWidth by iconHeight and drawn with the marker's paint.
			// The source bitmap is then recycled, so a StickMarker can be drawn only once.
			Bitmap bit = Bitmap.createScaledBitmap(s.bitmap, iconWidth, iconHeight,
					true);
			canvas.drawBitmap(bit, s.x, s.y, s.paint);
			s.bitmap.recycle();
			// Writes the buy label 买(count) or the sell label 卖(count), iconWidth / 15 in from the
			// icon's left edge. The baseline sits at half the icon height for icons placed above a
			// price and at four fifths for icons placed below it.
			switch (s.resId) {
			case R.drawable.trade_buy_count_above_right:
				canvas.drawText(
						"买(" + s.count + ")",
						s.x + iconWidth / 15, s.y + iconHeight / 2, paint);
				break;
			case R.drawable.trade_sell_count_above_right:
				canvas.drawText(
						"卖(" + s.count + ")",
						s.x + iconWidth / 15, s.y + iconHeight / 2, paint);
				break;
			case R.drawable.trade_buy_count_below_right:
				canvas.drawText(
						"买(" + s.count + ")",
						s.x + iconWidth / 15, s.y + iconHeight * 4 / 5, paint);
				break;
			case R.drawable.trade_sell_count_below_right:
				canvas.drawText(
						"卖(" + s.count + ")",
						s.x + iconWidth / 15, s.y + iconHeight * 4 / 5, paint);
				break;
			case R.drawable.trade_buy_count_above_left:
				canvas.drawText(
						"买(" + s.count + ")",
						s.x + iconWidth / 15, s.y + iconHeight / 2, paint);
				break;
			case R.drawable.trade_sell_count_above_left:
				canvas.drawText(
						"卖(" + s.count + ")",
						s.x + iconWidth / 15, s.y + iconHeight / 2, paint);
				break;
			case R.drawable.trade_buy_count_below_left:
				canvas.drawText(
						"买(" + s.count + ")",
						s.x + iconWidth / 15, s.y + iconHeight * 4 / 5, paint);
				break;
			case R.drawable.trade_sell_count_below_left:
				canvas.drawText(
						"卖(" + s.count + ")",
						s.x + iconWidth / 15, s.y + iconHeight * 4 / 5, paint);
				break;
			}
			// The scaled copy is made per marker and recycled once its label is drawn.
			bit.recycle();
		}
		
	}

	/**
	 * A buy or sell marker of one stick: its bitmap and resource, where it is drawn, and how
	 * many trades it stands for.
	 */
	static class StickMarker {
		Bitmap bitmap;
		float x;
		float y;
		Paint paint;
		boolean sold;
		int resId;
		int count;

		StickMarker(ScrollStickChart chart, Bitmap bitmap, float x, float y, Paint paint,
				boolean sold, int resId, int count) {
			this.bitmap = bitmap;
			this.x = x;
			this.y = y;
			this.paint = paint;
			this.sold = sold;
			this.resId = resId;
			this.count = count;
		}
	}

	/**
	 * 设置单根数据
	 * 
	 * @param ohlc
	 */
	public void addData(KLineData ohlc) {
		// null items are ignored. The first item added to a null or empty list starts a new list
		// and resets the range to its own low and high, so the range of earlier data is dropped.
		// Lows 10 then 8 and highs 12 then 15 give min 8 and max 15.
		if (ohlc != null) {
			if (allSticks == null || allSticks.size() == 0) {
				allSticks = new CopyOnWriteArrayList<KLineData>();
				this.minValue = (float) ohlc.getLow();
				this.maxValue = (float) ohlc.getHigh();
			}
			allSticks.add(ohlc);
			if (this.minValue > ohlc.getLow()) {
				this.minValue = (float) ohlc.getLow();
			}
			if (this.maxValue < ohlc.getHigh()) {
				this.maxValue = (float) ohlc.getHigh();
			}
		}
	}

	/**
	 * Resets the window and start index, and clears the old list so the first addData resets the
	 * range. It does not request a redraw itself.
	 */
	public void setOHLCData(List<KLineData> allSticks) {
		visibleSticks = null;
		fromIndex = 0;
		if (this.allSticks != null) {
			this.allSticks.clear();
		}
		// 设置股票或指数数据
		for (KLineData temp : allSticks) {
			addData(temp);
		}
	}

	/**
	 * 设置最大显示的k线数量
	 * 
	 * @param maxSticksNum
	 */
	public void setMaxSticksNum(int maxSticksNum) {
		// Sets both the window size and the stick width; 0 turns drawing off. The current window
		// is not rebuilt.
		this.maxSticks = maxSticksNum;
	}

	/**
	 * 最大值设置
	 * 
	 * @param maxValue
	 */
	public void setMaxValue(float maxValue) {
		// Overrides the computed top of the range. An addData on an empty list replaces it, and
		// any later item with a higher high raises it.
		this.maxValue = maxValue;
	}

	/**
	 * 最小值设置
	 * 
	 * @param minValue
	 */
	public void setMinValue(float minValue) {
		// Overrides the computed bottom of the range. An addData on an empty list replaces it, and
		// any later item with a lower low lowers it.
		this.minValue = minValue;
	}

	/**
	 * The listener is called only while at least one host screen is set and reports ready or
	 * loaded.
	 */
	public void setDataListener(TradeEdgeListener dataListener) {
		this.dataListener = dataListener;
	}
	
	/**
	 * Only the first host is kept; later calls are ignored while one is set.
	 */
	public void setTradeLineDialog(TradeLineDialog d) {
		if (tradeLineDialog == null) {
			this.tradeLineDialog = d;
		}
	}
	
	/**
	 * Kept only if none is set yet; its isLoaded() gates the edge callbacks.
	 */
	public void setTradeDetailActivity(TradeDetailActivity d) {
		if (tradeDetailActivity == null) {
			this.tradeDetailActivity = d;
		}
	}
	
	/**
	 * Kept only if none is set yet; its isReady() gates the edge callbacks.
	 */
	public void setDiscussTradeDetailsActivity(DiscussTradeDetailsActivity d) {
		if (discussDetailsActivity == null) {
			this.discussDetailsActivity = d;
		}
	}
	

}
