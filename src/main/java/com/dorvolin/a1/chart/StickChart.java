/*
 * Draws volume bars into GridChart's plot and converts a value from the grid back into a volume.
 * Data arrive through setters: setStickData flattens series into one float list, setStockData and
 * setIsPositive give optional colour inputs, and the max/min values and slot count set the scale.
 * onDraw draws the bars before the grid's own drawing unless data are hidden, using getStickX and
 * getStickY for each bar's geometry.
 */
package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dorvolin.a1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Volume bars: maxStickDataNum equal slots across the plot, each bar rising from minValue to its
 * value. A bar is green when its price (setStockData) fell against the previous one, else red;
 * without prices the setIsPositive flags decide.
 */
public class StickChart extends GridChart {

    private List<Float> stickData = new ArrayList<Float>();
    private List<Float> stockData = new ArrayList<Float>();
    private List<Boolean> positiveFlags = new ArrayList<Boolean>();
    private int maxStickDataNum;
    private float maxValue;
    private float minValue;

    public StickChart(Context context) {
        super(context);
    }

    public StickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!dataHidden) {
            drawSticks(canvas);
        }
        super.onDraw(canvas);
    }

    /** Left x of bar index. */
    public float getStickX(int index) {
        // The plot width is split into maxStickDataNum equal slots; with a 300 px plot and 100
        // slots, index 4 starts 12 px right of marginLeft.
        return marginLeft + getPlotWidth() / maxStickDataNum * index;
    }

    /** Top y of a bar of the given value. */
    public float getStickY(float value) {
        // The value's fraction of the range is inverted because pixel y grows downward: with min
        // 0, max 1000 and a 200 px plot, 250 lands 150 px below marginTop.
        return marginTop + (1 - (value - minValue) / (maxValue - minValue)) * getPlotHeight();
    }

    protected void drawSticks(Canvas canvas) {
        // A zero slot count or a flat range would divide by zero in the geometry, so nothing is
        // drawn.
        if (maxStickDataNum == 0 || maxValue == minValue) {
            return;
        }
        float slot = getPlotWidth() / maxStickDataNum;
        // Slots wider than 3 px leave a 1 px gap between bars; narrower ones are drawn with no
        // gap.
        float spacing = slot > 3 ? 1 : 0;
        Paint up = new Paint();
        up.setColor(getResources().getColor(R.color.red));
        Paint down = new Paint();
        down.setColor(getResources().getColor(R.color.green));
        float bottom = getHeight() - marginBottom;
        for (int i = 0; i < stickData.size() && i < maxStickDataNum; i++) {
            Paint paint;
            // Colour order: a price comparison with the previous bar wins when both prices exist
            // (bar 0 never has one), then the positive flag, then red by default; an equal price
            // counts as up.
            if (stockData.size() > i && i > 0) {
                paint = stockData.get(i) < stockData.get(i - 1) ? down : up;
            } else if (positiveFlags.size() > i) {
                paint = positiveFlags.get(i) ? up : down;
            } else {
                paint = up;
            }
            float x = getStickX(i);
            canvas.drawRect(x, getStickY(stickData.get(i)), x + slot - spacing, bottom, paint);
        }
    }

    /** The volume at pixel y. */
    @Override
    public String getAxisYGraduate(Object value) {
        // The superclass's value is parsed, scaled by the range, offset by minValue and truncated
        // to a long; 0.5 with min 0 and max 1000 gives 500.
        return String.valueOf((long) (Float.valueOf(super.getAxisYGraduate(value)) * (maxValue - minValue) + minValue));
    }

    /** Takes the values of every series given, in order. */
    public void setStickData(List<? extends ChartSeries> stickData) {
        // Clearing first makes repeated calls replace the data. Each value must be a Number, or
        // the cast throws.
        this.stickData.clear();
        for (ChartSeries series : stickData) {
            for (Object value : series.getValues()) {
                this.stickData.add(((Number) value).floatValue());
            }
        }
    }

    public void setStockData(List<Float> stockData) {
        // Null becomes an empty list so drawSticks can compare sizes without null checks; the
        // caller's list itself is kept.
        this.stockData = stockData != null ? stockData : new ArrayList<Float>();
    }

    public void setIsPositive(List<Boolean> isPositive) {
        this.positiveFlags = isPositive != null ? isPositive : new ArrayList<Boolean>();
    }

    public int getMaxStickDataNum() {
        return maxStickDataNum;
    }

    public void setMaxStickDataNum(int maxStickDataNum) {
        this.maxStickDataNum = maxStickDataNum;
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
