package com.dorvolin.a1.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid chart whose plot may sit below a row of x-axis labels: xAxisLabelHorizontalLength is the
 * height that row takes (0 when there is none), and subclasses shift their points down by it.
 */
public class AxisChartView extends GridChart {

    protected float xAxisLabelHorizontalLength;

    public AxisChartView(Context context) {
        super(context);
    }

    public AxisChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
