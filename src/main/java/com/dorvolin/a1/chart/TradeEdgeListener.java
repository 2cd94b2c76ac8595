package com.dorvolin.a1.chart;

/**
 * Told when a ScrollStickChart is dragged past the first or the last loaded bar.
 */
public interface TradeEdgeListener {

    void onReachStart();

    void onReachEnd();
}
