/*
 * Draws a plan's price line and marks buy and sell trades with small bitmaps next to the points
 * they fall near. Series entries are either plain Float values or TimeLineInfo records. For a
 * record, its publish time is compared with the buy and sell date lists, and a marker is queued
 * for any trade up to five minutes before it. The markers for a series are drawn after its whole
 * line, so they sit on top of it. The points list, filled during drawing, backs getPoint, and
 * drawFrame clamps the touch position to the span that already has data.
 */
package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorvolin.a1.R;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.util.DateUtils;
import com.stock.rador.model.request.plan.PlanDetails;
import com.stock.rador.model.request.stock.TimeLineInfoProto.TimeLineInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PlanLineChart extends BaseChartView {

	private List<ChartSeries> lineData;
	private int maxPointNum;
	private float minValue;
	private float maxValue;
	private float paintWidth;
	private List<PointF> points = new ArrayList<PointF>();
	private boolean whiteBackground;
	private List<String> soldDates;
	private List<String> buyDates;
	/**
	 * Static, so the marker size from the most recently built chart is used by every instance;
	 * each constructor measures the same drawable.
	 */
	private static int markerWidth;
	private static int markerHeight;
	private PlanDetails planDetails;

	public PlanLineChart(Context context) {
		super(context);
		markerWidth = DateUtils.getDrawableSize(context, R.drawable.trade_buy_above_left, false);
		markerHeight = DateUtils.getDrawableSize(context, R.drawable.trade_buy_above_left, true);
	}

	public PlanLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		markerWidth = DateUtils.getDrawableSize(context, R.drawable.trade_buy_above_left, false);
		markerHeight = DateUtils.getDrawableSize(context, R.drawable.trade_buy_above_left, true);
	}

	public PlanLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		markerWidth = DateUtils.getDrawableSize(context, R.drawable.trade_buy_above_left, false);
		markerHeight = DateUtils.getDrawableSize(context, R.drawable.trade_buy_above_left, true);
	}

	public void setSoldDate(List<String> soldDates) {
		this.soldDates = soldDates;
	}

	public void setBuyDate(List<String> buyDates) {
		this.buyDates = buyDates;
	}

	public void setIsWhiteBackground(boolean isWhiteBackground) {
		this.whiteBackground = isWhiteBackground;

	}

	public void setPlanDetails(PlanDetails planDetails) {
		this.planDetails = planDetails;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Lines are drawn before super.onDraw, so whatever the superclass paints comes after them.
		if (lineData != null) {
			drawPlanLines(canvas);
		}
		super.onDraw(canvas);
	    // A dark background is applied only when sell dates exist and the chart is not set to a
	    // white background.
	    if (!CollectionUtils.isEmpty(soldDates) && !whiteBackground) {
	    	super.setBackgroundColor(getContext().getResources().getColor(R.color.chart_dark_bg));
	    }
	}

	/**
	 * Returns the drawn point at index x, or null when no points exist or x is out of range; x
	 * equal to the size is clamped to the last point, e.g. with 5 points x = 5 gives index 4 and x
	 * = 6 gives null.
	 */
	public PointF getPoint(int x) {
		PointF point = null;
		if (!CollectionUtils.isEmpty(points)) {
			if (points.size() >= x && x >= 0) {
				if (x > points.size() - 1) {
					x = points.size() - 1;
				}
				point = points.get(x);
			}
		}
		return point;
	}

	@Override
	protected float getPointX(int index) {
		// Uses the same spacing as drawPlanLines, so the returned x lines up with the drawn point;
		// e.g. left margin 20 and step 10 put index 2 at 20 + 7 + 20 = 47.
		float rowSpace = (getWidth() - getAxisMarginLeft() - getAxisMarginRight() - (float)9)
				/ (getMaxPointNum() - 1);
		for (int i = 0; i < lineData.size(); i++) {
			float x = getAxisMarginLeft() + (float)7;
			if (lineData != null) {
				// Returns from the first series long enough to hold index; 0 is returned when no
				// series has that many values.
				for (int j = 0; j < lineData.get(i).getValues().size(); j++) {
					if (index == j) {
						return x;
					}
					x += rowSpace;
				}
			}
		}
		return 0f;
	}
	
	@Override
	protected void drawFrame(Canvas canvas) {
		// Keep the touch position within the part of the chart that already has data
		if (lineData != null && lineData.size() != 0) {
			// With 120 of 240 values filled the ratio limit is 0.5; a touch further right is moved
			// to half the plot width plus both margins, less 4 px.
			if (Float.valueOf(getAxisXRatio(Float.valueOf(touchX))) >= (float)lineData.get(0).getValues().size() / maxPointNum) {
				touchX = ((float)lineData.get(0).getValues().size() / maxPointNum *
						(getWidth() - getAxisMarginLeft() - getAxisMarginRight())) + getAxisMarginLeft()
							+ getAxisMarginRight() - (float)4;
			}
		}
		
		super.drawFrame(canvas);
	}
	
	protected void drawPlanLines(Canvas canvas) {
		float rowSpace = (getWidth() - getAxisMarginLeft() - getAxisMarginRight() - (float)9)
				/ (getMaxPointNum() - 1);
		// Markers are gathered per series and emptied after drawing, so none carry over into the
		// next series.
		List<PointMarker> markers = new ArrayList<PointMarker>();
		for (int i = 0; i < lineData.size(); i++) {
			// Cleared for every series, so getPoint sees only the points of the last series in the
			// list.
			points.clear();
			ChartSeries lineSeries = lineData.get(i);
			if (lineSeries.isVisible()) {
				Paint paint = new Paint();
				paint.setColor(lineSeries.getColor());
				paint.setStrokeWidth(paintWidth);
				paint.setAntiAlias(true);
				Paint paintBuy = new Paint();
				paintBuy.setColor(getResources().getColor(R.color.chart_buy_line));
				paintBuy.setStrokeWidth(2);

				Paint paintSold = new Paint();
				paintSold.setColor(getResources().getColor(R.color.chart_sell_line));
				paintSold.setStrokeWidth(2);
				List values = lineSeries.getValues();
				// The first point starts 7 px inside the left margin; later points step right by
				// rowSpace.
				float x = getAxisMarginLeft() + (float)7;
				PointF lastPoint = null;
				if (values != null) {
					for (int j = 0; j < values.size(); j++) {
						if (values.get(j) instanceof Float) {
							// Same mapping as for records; e.g. min 10, max 20, value 15 and a
							// plot height of 200 give (1 - 0.5) * 200 + 3 = 103.
							float y = (((float)1 - ((Float)values.get(j) - getMinValue()) / (getMaxValue() - getMinValue())) *
										(getHeight() - getAxisMarginBottom() - getAxisMarginTop()))
											+ (float)3;
							if (lastPoint != null) {
								canvas.drawLine(lastPoint.x, lastPoint.y, x, y, paint);
							}
							lastPoint = new PointF(x, y);
							points.add(lastPoint);
							x += rowSpace;
						} else if (values.get(j) instanceof TimeLineInfo) {
							TimeLineInfo timeLineInfo = (TimeLineInfo)values.get(j);
							// The record's value and publish time give the point's height and the
							// time used to match trades.
							float timeLineValue = Float.valueOf(timeLineInfo.getInstant());
							String timeLinePublicDate = timeLineInfo.getPubTime();
							long publicData = 0l;
							try {
								// If the publish time fails to parse, the catch below skips this
								// record entirely: no point is added and x is not advanced, so
								// later points shift left by one step.
								publicData = DateUtils.parseToMillis(
										timeLinePublicDate, "yy-MM-dd HH:mm");
								float y = (((float)1 - (timeLineValue - getMinValue()) / (getMaxValue() - getMinValue())) *
										(getHeight() - getAxisMarginBottom() - getAxisMarginTop()))
											+ (float)3;
								if (lastPoint != null) {
									canvas.drawLine(lastPoint.x, lastPoint.y, x, y, paint);
								}
								lastPoint = new PointF(x, y);
								points.add(lastPoint);
								x += rowSpace;
								
								// Markers for sales within five minutes before this point
								if (!CollectionUtils.isEmpty(soldDates)) {
									for (String soldDate : soldDates) {
										if (!TextUtils.isEmpty(soldDate) &&
												publicData - DateUtils.parseToMillis(soldDate, "yy-MM-dd HH:mm:ss") >= 0 &&
														publicData - DateUtils.parseToMillis(soldDate, "yy-MM-dd HH:mm:ss") < 300000) {
											// Points in the lower half of the value range get
											// markers above them (y raised by markerHeight);
											// points in the upper half get markers hanging below.
											if (timeLineValue < (maxValue + minValue) / 2) {
												// Room to the right is the number of remaining steps
												// times rowSpace; e.g. 10 values, j = 8 and a step
												// of 5 leave 5 px, so a 30 px marker is placed left
												// of the point instead.
												if ((values.size() - j - 1) * rowSpace > markerWidth) {
													PointMarker pointMarker = new PointMarker(PlanLineChart.this,
															BitmapFactory.decodeResource(getResources(), R.drawable.trade_sell_above_right),
															lastPoint.x, lastPoint.y - markerHeight, paintSold);
													markers.add(pointMarker);
												} else {
													PointMarker pointMarker = new PointMarker(PlanLineChart.this,
															BitmapFactory.decodeResource(getResources(), R.drawable.trade_sell_above_left),
															lastPoint.x - markerWidth, lastPoint.y - markerHeight, paintSold);
													markers.add(pointMarker);
												}
											} else {
												if ((values.size() - j - 1) * rowSpace > markerWidth) {
													PointMarker pointMarker = new PointMarker(PlanLineChart.this,
															BitmapFactory.decodeResource(getResources(), R.drawable.trade_sell_below_right),
															lastPoint.x, lastPoint.y, paintSold);
													markers.add(pointMarker);
												} else {
													PointMarker pointMarker = new PointMarker(PlanLineChart.this,
															BitmapFactory.decodeResource(getResources(), R.drawable.trade_sell_below_left),
															lastPoint.x - markerWidth, lastPoint.y, paintSold);
													markers.add(pointMarker);
												}
											}
										}
									}
								}
								// Markers for purchases within five minutes before this point
								if (!CollectionUtils.isEmpty(buyDates)) {
									for (String soldDate : buyDates) {
										// Unlike the sell loop, empty strings are not skipped
										// here; a ParseException from any trade date ends the
										// marker checks for this point, though its line point is
										// already recorded.
										if (publicData - DateUtils.parseToMillis(soldDate, "yy-MM-dd HH:mm:ss") >= 0 &&
												publicData - DateUtils.parseToMillis(soldDate, "yy-MM-dd HH:mm:ss") < 300000) {
											if (timeLineValue < (maxValue + minValue) / 2) {
												if ((values.size() - j - 1) * rowSpace > markerWidth) {
													PointMarker pointMarker = new PointMarker(PlanLineChart.this,
															BitmapFactory.decodeResource(getResources(), R.drawable.trade_buy_above_right),
															lastPoint.x, lastPoint.y - markerHeight, paintBuy);
													markers.add(pointMarker);
												} else {
													PointMarker pointMarker = new PointMarker(PlanLineChart.this,
															BitmapFactory.decodeResource(getResources(), R.drawable.trade_buy_above_left),
															lastPoint.x - markerWidth, lastPoint.y - markerHeight, paintBuy);
													markers.add(pointMarker);
												}
											} else {
												if ((values.size() - j - 1) * rowSpace > markerWidth) {
													PointMarker pointMarker = new PointMarker(PlanLineChart.this,
															BitmapFactory.decodeResource(getResources(), R.drawable.trade_buy_below_right),
															lastPoint.x, lastPoint.y, paintBuy);
													markers.add(pointMarker);
												} else {
													PointMarker pointMarker = new PointMarker(PlanLineChart.this,
															BitmapFactory.decodeResource(getResources(), R.drawable.trade_buy_below_left),
															lastPoint.x - markerWidth, lastPoint.y, paintBuy);
													markers.add(pointMarker);
												}
											}
										}
									}
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
					// Runs once per series, after all its segments, so markers cover the line.
					if (!CollectionUtils.isEmpty(markers)) {
						for (PointMarker marker : markers) {
							// Each marker is scaled to the measured marker size, drawn with its
							// own paint, and then both bitmaps are recycled, since they are
							// decoded again on every draw.
							Bitmap bitmap = Bitmap.createScaledBitmap(marker.bitmap, markerWidth, markerHeight, true);
							canvas.drawBitmap(bitmap, marker.x, marker.y, marker.paint);
							marker.bitmap.recycle();
							bitmap.recycle();
						}
						markers.clear();
						
					}
				}
			}
		}
	}

	public void setLineData(List<ChartSeries> lineData) {
		this.lineData = lineData;
	}

	public int getMaxPointNum() {
		return maxPointNum;
	}

	public void setMaxPointNum(int maxPointNum) {
		this.maxPointNum = maxPointNum;
	}

	/**
	 * @return the minValue
	 */
	public float getMinValue() {
		return minValue;
	}

	/**
	 * @param min
	 *            the minValue to set
	 */
	public void setMinValue(Float min) {
		this.minValue = min;
	}

	/**
	 * @return the maxValue
	 */
	public float getMaxValue() {
		return maxValue;
	}

	/**
	 * @param max
	 *            the maxValue to set
	 */
	public void setMaxValue(Float max) {
		this.maxValue = max;
	}

	/**
	 * @param paintWidth the paintWidth to set
	 */
	public void setPaintWidth(int paintWidth) {
		// Stored as a float and used as the stroke width of the series line; buy and sell paints
		// keep a fixed width of 2.
		this.paintWidth = paintWidth;
	}

	/**
	 * A buy or sell marker: the bitmap drawn at x, y with its paint.
	 */
	static class PointMarker {
		Bitmap bitmap;
		float x;
		float y;
		Paint paint;

		/**
		 * The chart argument is accepted but not stored.
		 */
		PointMarker(PlanLineChart chart, Bitmap bitmap, float x, float y, Paint paint) {
			this.bitmap = bitmap;
			this.x = x;
			this.y = y;
			this.paint = paint;
		}
	}
}
