package com.dorvolin.a1.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * K-line candles of the stock page (the candle chart with its linked volume chart).
 */
public class MACandleStickChart extends CandleStickChart {

    public MACandleStickChart(Context context) {
        super(context);
    }

    public MACandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MACandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
