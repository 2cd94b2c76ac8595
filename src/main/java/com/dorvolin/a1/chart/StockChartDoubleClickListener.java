package com.dorvolin.a1.chart;

/**
 * Told when a chart is tapped twice in quick succession.
 */
public interface StockChartDoubleClickListener {

    void onDoubleClick();
}
