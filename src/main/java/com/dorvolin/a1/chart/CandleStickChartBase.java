package com.dorvolin.a1.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * K-line candles of the landscape screen; the live quote replaces the last bar (setLastData takes a KLineData).
 */
public class CandleStickChartBase extends CandleStickChart {

    public CandleStickChartBase(Context context) {
        super(context);
    }

    public CandleStickChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
