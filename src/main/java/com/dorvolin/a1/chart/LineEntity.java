package com.dorvolin.a1.chart;

import java.util.List;

/**
 * Series of the first chart API (LineChart.setLineData, StickChart.setStickData): a titled,
 * coloured list of values.
 */
public class LineEntity<T> extends ChartSeries<T> {

    public void setLineColor(int lineColor) {
        setColor(lineColor);
    }

    public void setLineData(List<T> lineData) {
        setData(lineData);
    }
}
