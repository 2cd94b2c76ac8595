/*
 * Draws one polyline per visible series over the axes drawn by the superclass. The vertical range
 * and point count come from the caller, not from the data. Set the data, min and max Y, and the
 * point count before the view draws. onDraw then maps each value into the plot area and joins each
 * pair of neighbouring points with a straight segment.
 */
package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NoTitleLineChart extends AxisChartView {

	private List<ChartSeries> lineData;
	private int maxPointNum;
	private float maxYValue = 0;
	private float minYValue = 0;

	private float lineWidth = 3f;

	/**
	 * Screen points of the last series in the list; they are cleared per series, so the list is
	 * empty when that series is hidden.
	 */
	private List<PointF> points = new ArrayList<PointF>();

	public NoTitleLineChart(Context context) {
		super(context);
	}

	public NoTitleLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoTitleLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setMaxNoTitleYValue(float maxYValue) {
		this.maxYValue = maxYValue;
	}

	public void setMinNoTitleYValue(float minYValue) {
		this.minYValue = minYValue;
	}

	public float getMaxNoTitleYValue() {
		return maxYValue;
	}

	public float getMinNoTitleYValue() {
		return minYValue;
	}

	public void setNoTitleLineData(List<ChartSeries> lineData) {
		this.lineData = lineData;
	}

	public void setNoTitleMaxPointNum(int maxPointNum) {
		this.maxPointNum = maxPointNum;
	}

	public int getNoTitleMaxPointNum() {
		return maxPointNum;
	}

	public List<ChartSeries> getNoTitleLineData() {
		return lineData;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (lineData != null) {
			drawLines(canvas);
		}
	}

	protected void drawLines(Canvas canvas) {
		// Horizontal step: plot width less 9 px, split into maxPointNum - 1 gaps, so maxPointNum
		// must be at least 2; e.g. width 400 and margins 20 and 11 give 360 / 9 = 40 for 10
		// points.
		float rowSpace = (getWidth() - getAxisMarginLeft() - getAxisMarginRight() - (float)9)
								/ (getNoTitleMaxPointNum() - 1);
		for (int i = 0; i < lineData.size(); i++) {
			points.clear();
			ChartSeries lineSeries = lineData.get(i);
			if (lineSeries.isVisible()) {
				Paint paint = new Paint();
				paint.setColor(lineSeries.getColor());
				paint.setStrokeWidth(getLineWidth());
				paint.setAntiAlias(true);
				List values = lineSeries.getValues();
				float x = getAxisMarginLeft() + (float)7;
				PointF lastPoint = null;
				if (values != null) {
					for (int j = 0; j < values.size(); j++) {
						// Puts maxYValue at the top of the plot, then shifts by 3 px plus the
						// inherited xAxisLabelHorizontalLength; each value is cast to Float.
						float y = (((float)1 - ((Float)values.get(j) - minYValue) / (maxYValue - minYValue)) *
									(getHeight() - getAxisMarginBottom() - getAxisMarginTop()))
										+ (float)3 + this.xAxisLabelHorizontalLength;
						if (j > 0) {
							canvas.drawLine(lastPoint.x, lastPoint.y, x, y, paint);
						}
						lastPoint = new PointF(x, y);
						points.add(lastPoint);
						x += rowSpace;
					}
				}
			}
		}
	}
}
