/*
 * Draws a candlestick price chart over the grid that GridChart paints. Entities come in through
 * addData, pushData or setOHLCData, which keep minValue and maxValue at the lowest low and highest
 * high and grow maxSticksNum to fit. onDraw lays out maxSticksNum equal slots from left to right
 * and maps prices onto the plot height, with the highest price at the top.
 * drawCandleSticks(OHLCEntity) paints one entity into the last drawn slot, holding it in
 * mPendingEntity until the next onDraw when no canvas is active. getSelectedIndex and
 * getAxisYGraduate turn a touch position or an axis fraction back into a slot or a price.
 */
package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dorvolin.a1.R;

import java.util.ArrayList;
import java.util.List;

public class CandleStickChart extends GridChart {

	public static final int DEFAULT_CROSS_STAR_COLOR = 0xFFCCCCCC;

	private List<OHLCEntity> OHLCData;
	private int crossStarColor = DEFAULT_CROSS_STAR_COLOR;
	private float maxValue = 0;
	private float minValue = 0;
	/**
	 * Number of sticks in the last full draw; drawCandleSticks(OHLCEntity) uses it to find the
	 * last slot.
	 */
	private int dayInftSize = 0;
	private Canvas mCanvas;
	/**
	 * Entity passed to drawCandleSticks(OHLCEntity) while no canvas was active; onDraw paints it
	 * and then clears it.
	 */
	private OHLCEntity mPendingEntity;
	/**
	 * Number of equal-width slots across the plot; addData grows it, and zoomIn and zoomOut change
	 * it by three.
	 */
	private int maxSticksNum;
	private int mLastDate;

	public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CandleStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CandleStickChart(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Titles are set before super.onDraw so the grid is drawn with four empty X titles on
		// every pass.
		initAxisX();
		super.onDraw(canvas);	
		// Set only during the draw pass so drawCandleSticks(OHLCEntity) draws on it; it is null
		// outside onDraw.
		mCanvas = canvas;
		drawCandleSticks(canvas);
		// The pending entity is painted after the full set so it overlays the last slot; the field
		// is cleared first so it is drawn only once.
		if (mPendingEntity != null) {
			OHLCEntity pending = mPendingEntity;
			mPendingEntity = null;
			drawCandleSticks(pending);
		}
		mCanvas = null;
	}	

	/**
	 * Maps the touch x to a slot: the X-axis fraction times maxSticksNum, floored and clamped to
	 * 0..maxSticksNum-1, or 0 with no touch. A fraction of 0.37 with 10 slots gives floor(3.7) =
	 * 3.
	 */
	public int getSelectedIndex() {
		if (super.getTouchPoint() == null) {
			return 0;
		}

		Float selectedGraduate = Float.valueOf(super.getAxisXGraduate(super.getTouchPoint().x));
		int selectedIndex = (int) Math.floor(maxSticksNum * selectedGraduate);
		if (selectedIndex >= maxSticksNum) {
			selectedIndex = maxSticksNum - 1;
		} else if (selectedIndex < 0) {
			selectedIndex = 0;
		}
		return selectedIndex;
	}

	/**
	 * Turns the base Y-axis fraction into a price between minValue and maxValue, floored to an
	 * int; with min 90, max 110 and fraction 0.5 it gives 100.
	 */
	@Override
	public String getAxisYGraduate(Object value) {
		Float graduate = Float.valueOf(super.getAxisYGraduate(value));
		return String.valueOf((int) Math.floor((maxValue - minValue) * graduate + minValue));
	}

	protected void initAxisX() {
		List<String> TitleX = new ArrayList<String>();
		TitleX.add("");
		TitleX.add("");
		TitleX.add("");
		TitleX.add("");
		super.setAxisXTitles(TitleX);
	}

	/**
	 * Date of the newest entity; returns 1 when no data list exists.
	 */
	public int getLastDate() {
		if (OHLCData != null)
			return OHLCData.get(OHLCData.size() - 1).getDate();
		return 1;
	}

	/**
	 * Redraws one entity in the last slot of the last full draw; outside onDraw it is drawn in the
	 * next draw pass.
	 */
	public void drawCandleSticks(OHLCEntity entity) {
		if (mCanvas == null) {
			mPendingEntity = entity;
			super.postInvalidate();
			return;
		}
		// With zero slots nothing is drawn.
		if (maxSticksNum != 0) {
			// Slot width is the plot width split into maxSticksNum parts less a two-pixel gap: a
			// 500-pixel view with 50-pixel margins and 10 slots gives 40 - 2 = 38, so the first
			// body starts at 50 + 19 = 69.
			float widthSingleCandleStick = (super.getWidth() - super.getAxisMarginLeft() - super.getAxisMarginRight())
					/ maxSticksNum - 2;
			float xpos = super.getAxisMarginLeft() + widthSingleCandleStick / 2;
			Paint mPaintPositive = new Paint();
			mPaintPositive.setColor(getResources().getColor(R.color.red));
			mPaintPositive.setStrokeWidth(2);

			Paint mPaintNegative = new Paint();
			mPaintNegative.setColor(getResources().getColor(R.color.green));
			mPaintNegative.setStrokeWidth(2);

			Paint mPaintCross = new Paint();
			mPaintCross.setColor(crossStarColor);

			// Pixel height of the plot area; a price p lands at (maxValue - p) / (maxValue -
			// minValue) times this height, so with max 110, min 90 and height 200 a price of 100
			// sits at y = 100.
			float yRatioPerUnit = super.getHeight() - super.getAxisMarginTop() - super.getAxisMarginBottom();
			// move to the slot of the last stick drawn
			for (int i = 0; i < dayInftSize - 1; i++) {
				xpos += widthSingleCandleStick + 2;
			}
			float topY = (float) ((maxValue - entity.getOpen()) / (maxValue - minValue)) * yRatioPerUnit;
			float fixY = (float) ((maxValue - entity.getHigh()) / (maxValue - minValue)) * yRatioPerUnit;
			float fiyY = (float) ((maxValue - entity.getLow()) / (maxValue - minValue)) * yRatioPerUnit;
			float bottomY = (float) ((maxValue - entity.getClose()) / (maxValue - minValue)) * yRatioPerUnit;

			// A close above the open is painted in R.color.red, with the body running from the
			// close down to the open; otherwise R.color.green runs from the open down to the
			// close. Equal body ends become a flat line, and the wick runs from the high to the
			// low through the slot centre.
			if (entity.getOpen() < entity.getClose()) {
				if (bottomY == topY) {// cross star
					mCanvas.drawLine(xpos, topY, xpos + widthSingleCandleStick, topY, mPaintPositive);
				} else {// normal
					mCanvas.drawRect(xpos, bottomY, xpos + widthSingleCandleStick, topY, mPaintPositive);
				}
				mCanvas.drawLine(xpos + widthSingleCandleStick / 2, fixY, xpos + widthSingleCandleStick / 2, fiyY,
						mPaintPositive);
			}

			else {
				if (topY == bottomY) {// cross star
					mCanvas.drawLine(xpos, topY, xpos + widthSingleCandleStick, topY, mPaintNegative);
				} else {// normal
					mCanvas.drawRect(xpos, topY, xpos + widthSingleCandleStick, bottomY, mPaintNegative);
				}
				mCanvas.drawLine(xpos + widthSingleCandleStick / 2, fixY, xpos + widthSingleCandleStick / 2, fiyY,
						mPaintNegative);
			}
		}
	}

	/**
	 * Replaces the newest entity in place, with no redraw and with minValue and maxValue left as
	 * they are; a missing or empty list is left untouched.
	 */
	public void setLastData(OHLCEntity ohlcEntity) {
		if (OHLCData == null || OHLCData.size() <= 0) {
			return;
		}
		OHLCData.remove(OHLCData.size() - 1);
		OHLCData.add(OHLCData.size(), ohlcEntity);
	}

	protected void drawCandleSticks(Canvas canvas) {
		if (maxSticksNum != 0) {
			float widthSingleCandleStick = (super.getWidth() - super.getAxisMarginLeft() - super.getAxisMarginRight())
					/ maxSticksNum - 2;
			float xpos = super.getAxisMarginLeft() + widthSingleCandleStick / 2;
			Paint mPaintPositive = new Paint();
			mPaintPositive.setColor(getResources().getColor(R.color.red));
			mPaintPositive.setStrokeWidth(2);

			Paint mPaintNegative = new Paint();
			mPaintNegative.setColor(getResources().getColor(R.color.green));
			mPaintNegative.setStrokeWidth(2);

			Paint mPaintCross = new Paint();
			mPaintCross.setColor(crossStarColor);

			float yRatioPerUnit = super.getHeight() - super.getAxisMarginTop() - super.getAxisMarginBottom();
			if (OHLCData != null) {
				// Recorded so a later drawCandleSticks(OHLCEntity) knows which slot is the last
				// one.
				dayInftSize = OHLCData.size();
				for (int i = 0; i < OHLCData.size(); i++) {
					OHLCEntity ohlc = OHLCData.get(i);
					float topY = (float) ((maxValue - ohlc.getOpen()) / (maxValue - minValue)) * yRatioPerUnit;
					float fixY = (float) ((maxValue - ohlc.getHigh()) / (maxValue - minValue)) * yRatioPerUnit;
					float fiyY = (float) ((maxValue - ohlc.getLow()) / (maxValue - minValue)) * yRatioPerUnit;
					float bottomY = (float) ((maxValue - ohlc.getClose()) / (maxValue - minValue)) * yRatioPerUnit;

					if (ohlc.getOpen() < ohlc.getClose()) {
						if (bottomY == topY)// cross star
						{
							canvas.drawLine(xpos, topY, xpos + widthSingleCandleStick, topY, mPaintPositive);
						} else {// normal
							canvas.drawRect(xpos, bottomY, xpos + widthSingleCandleStick, topY, mPaintPositive);
						}
						canvas.drawLine(xpos + widthSingleCandleStick / 2, fixY, xpos + widthSingleCandleStick / 2, fiyY,
								mPaintPositive);
					}

					else {
						if (topY == bottomY)// cross star
						{
							canvas.drawLine(xpos, topY, xpos + widthSingleCandleStick, topY, mPaintNegative);
						} else {// normal
							canvas.drawRect(xpos, topY, xpos + widthSingleCandleStick, bottomY, mPaintNegative);
						}
						canvas.drawLine(xpos + widthSingleCandleStick / 2, fixY, xpos + widthSingleCandleStick / 2, fiyY,
								mPaintNegative);
					}

					// Each stick advances by its width plus the two-pixel gap taken off the slot.
					xpos += widthSingleCandleStick + 2;

				}
			}
		}
	}

	/**
	 * Appends the entity and requests a redraw; postInvalidate may be called off the UI thread.
	 */
	public void pushData(OHLCEntity entity) {
		if (entity != null) {
			addData(entity);
			super.postInvalidate();
		}
	}

	public void addData(OHLCEntity entity) {
		if (entity != null) {
			// A new or emptied list restarts the range from this entity's low and high, so
			// setOHLCData recomputes the range from scratch.
			if (OHLCData == null || OHLCData.size() == 0) {
				OHLCData = new ArrayList<OHLCEntity>();
				minValue = (float) entity.getLow();
				maxValue = (float) entity.getHigh();
			}
			OHLCData.add(entity);
			if (minValue > entity.getLow())
				minValue = (float) entity.getLow();
			if (maxValue < entity.getHigh())
				maxValue = (float) entity.getHigh();

			// Grows by one only when the entities outnumber the slots; a count set lower through
			// setMaxSticksNum stays behind by the same gap.
			if (OHLCData.size() > maxSticksNum) {
				maxSticksNum++;
			}
		}
	}

	/**
	 * Each step removes three slots, making the sticks wider; it stops once the count is 10 or
	 * fewer.
	 */
	protected void zoomIn() {
		if (maxSticksNum > 10) {
			maxSticksNum -= 3;
		}
	}

	/**
	 * Each step adds three slots while the count is below the entity count minus one.
	 */
	protected void zoomOut() {
		if (maxSticksNum < OHLCData.size() - 1) {
			maxSticksNum += 3;
		}
	}

	public List<OHLCEntity> getOHLCData() {
		return OHLCData;
	}

	/**
	 * Clears the held list and re-adds each entity through addData; maxSticksNum is not reset, so
	 * it keeps any larger earlier value.
	 */
	public void setOHLCData(List<OHLCEntity> oHLCData) {
		if (OHLCData != null) {
			OHLCData.clear();
		}
		for (OHLCEntity e : oHLCData) {
			addData(e);
		}
	}

	public int getMaxSticksNum() {
		return maxSticksNum;
	}

	public void setMaxSticksNum(int maxSticksNum) {
		this.maxSticksNum = maxSticksNum;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}
}
