package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart: each visible series is a polyline of maxPointNum evenly spaced slots across the
 * plot, scaled between minValue (bottom) and maxValue (top). The points of the last series drawn
 * are kept for getValuePoint. x titles may be pinned to point indexes (setAxisXIndexTitles).
 */
public class LineChart extends GridChart {

    protected List<ChartSeries> seriesList;
    /** Points of the last series drawn. */
    protected List<PointF> linePoints = new ArrayList<PointF>();
    // Settings of the time-sharing subclasses (pulsing last point, fill, trade markers).
    protected boolean fillBelowLine;
    protected boolean animateLastPoint;
    protected int dotPulseStep;
    protected List<String> primaryMarkerTimes;
    protected List<String> secondaryMarkerTimes;
    protected float topValue;
    protected float bottomValue;
    protected int markerWidth;
    protected int markerHeight;

    private int maxPointNum;
    private float maxValue;
    private float minValue;
    private float paintWidth = 2;
    private List<XData> axisXIndexTitles;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines first, so the points are ready when the crosshair listener asks for them.
        if (seriesList != null && !dataHidden) {
            drawLines(canvas);
        }
        super.onDraw(canvas);
    }

    protected float getPointStep() {
        return getPlotWidth() / (maxPointNum - 1);
    }

    protected void drawLines(Canvas canvas) {
        if (maxPointNum < 2) {
            return;
        }
        float step = getPointStep();
        for (ChartSeries series : seriesList) {
            if (!series.isVisible() || series.getValues() == null) {
                continue;
            }
            linePoints.clear();
            Paint paint = new Paint();
            paint.setColor(series.getColor());
            paint.setStrokeWidth(paintWidth);
            paint.setAntiAlias(true);
            float x = marginLeft;
            PointF lastPoint = null;
            for (Object value : series.getValues()) {
                if (value instanceof Number) {
                    float ratio = maxValue != minValue
                            ? (((Number) value).floatValue() - minValue) / (maxValue - minValue) : 0.5f;
                    float y = marginTop + (1 - ratio) * getPlotHeight();
                    if (lastPoint != null) {
                        canvas.drawLine(lastPoint.x, lastPoint.y, x, y, paint);
                    }
                    lastPoint = new PointF(x, y);
                    linePoints.add(lastPoint);
                }
                x += step;
            }
        }
    }

    @Override
    protected float getAxisXTitleX(int i, int n) {
        if (axisXIndexTitles != null && i < axisXIndexTitles.size() && maxPointNum > 1) {
            return marginLeft + getPointStep() * axisXIndexTitles.get(i).index;
        }
        return super.getAxisXTitleX(i, n);
    }

    /** The price at pixel y. */
    @Override
    public String getAxisYGraduate(Object value) {
        return String.valueOf(Float.valueOf(super.getAxisYGraduate(value)) * (maxValue - minValue) + minValue);
    }

    /** Point index of the last series drawn, or null when there is no such point. */
    public PointF getValuePoint(int index) {
        if (index < 0 || index >= linePoints.size()) {
            return null;
        }
        return linePoints.get(index);
    }

    public void setLineData(List<? extends ChartSeries> lineData) {
        this.seriesList = lineData != null ? new ArrayList<ChartSeries>(lineData) : null;
    }

    public void setAxisXIndexTitles(List<XData> titles) {
        this.axisXIndexTitles = titles;
        List<String> texts = new ArrayList<String>();
        for (XData title : titles) {
            texts.add(title.title);
        }
        setAxisXTitles(texts);
    }

    public int getMaxPointNum() {
        return maxPointNum;
    }

    public void setMaxPointNum(int maxPointNum) {
        this.maxPointNum = maxPointNum;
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

    public void setPaintWidth(int paintWidth) {
        this.paintWidth = paintWidth;
    }

    public void setIsWhiteBackground(boolean isWhiteBackground) {
        if (isWhiteBackground) {
            setBackgroundColor(Color.WHITE);
        }
    }
}
