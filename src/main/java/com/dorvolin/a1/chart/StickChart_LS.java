/*
 * Adds nothing to StickChart: its three constructors pass straight through, so landscape volume
 * bars draw and scale exactly like the base chart.
 */
package com.dorvolin.a1.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Volume bars of the landscape screen.
 */
public class StickChart_LS extends StickChart {

    public StickChart_LS(Context context) {
        super(context);
    }

    public StickChart_LS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickChart_LS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
