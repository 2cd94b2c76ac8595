package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dorvolin.a1.R;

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
        drawMaLines(canvas);
    }

    /**
     * The MA5, MA10 and MA20 of the KLineData bars as three polylines through the candle centres,
     * on the candles' price scale; a bar whose average is 0 (not known) breaks the line.
     */
    protected void drawMaLines(Canvas canvas) {
        if (dataHidden || getOHLCData() == null || getMaxSticksNum() == 0 || getMaxValue() <= getMinValue()) {
            return;
        }
        float step = (getWidth() - getAxisMarginLeft() - getAxisMarginRight()) / getMaxSticksNum();
        float height = getHeight() - getAxisMarginTop() - getAxisMarginBottom();
        int[] colors = {R.color.average_line_color, R.color.tab_selected_color, R.color.global_text_color};
        for (int line = 0; line < colors.length; line++) {
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(colors[line]));
            paint.setStrokeWidth(1.5f);
            paint.setAntiAlias(true);
            float lastX = -1, lastY = 0;
            for (int i = 0; i < getOHLCData().size(); i++) {
                OHLCEntity entity = getOHLCData().get(i);
                double ma = !(entity instanceof KLineData) ? 0 : line == 0 ? ((KLineData) entity).getMa5()
                        : line == 1 ? ((KLineData) entity).getMa10() : ((KLineData) entity).getMa20();
                if (ma == 0) {
                    lastX = -1;
                    continue;
                }
                float x = getAxisMarginLeft() + (step - 2) + step * i;
                float y = (float) ((getMaxValue() - ma) / (getMaxValue() - getMinValue())) * height;
                if (lastX >= 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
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
