package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class MACandleStickChartLS extends CandleStickChartBase {

    public MACandleStickChartLS(Context context) {
        super(context);
    }

    public MACandleStickChartLS(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MACandleStickChartLS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Sets only X and the linked flag, then invalidates so the chart redraws with the new
     * position.
     */
    public void moveCrosshair(float crosshairX, boolean bl) {
        this.crosshairX = crosshairX;
        linkedCrosshair = bl;
        invalidate();
    }
}
