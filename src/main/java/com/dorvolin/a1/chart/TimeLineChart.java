package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of the landscape screen; its subclass keeps the drawn points, the fill flag, the
 * pulse step and the first marker times under these names.
 */
public class TimeLineChart extends LineChart {

    protected List<PointF> plottedPoints = new ArrayList<PointF>();
    protected boolean fillUnderLine;
    protected int pulseStep;
    protected List<String> primaryTimes;

    public TimeLineChart(Context context) {
        super(context);
    }

    public TimeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public PointF getValuePoint(int index) {
        if (index < 0 || index >= plottedPoints.size()) {
            return null;
        }
        return plottedPoints.get(index);
    }
}
