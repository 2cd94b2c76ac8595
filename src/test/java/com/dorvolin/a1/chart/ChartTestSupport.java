/*
 * Test helpers for the chart views. layout sets fixed margins and lays a chart out at an exact
 * size, so that tests can compute pixel positions. draw renders the chart onto a bitmap of the
 * same size, touch sends a tap and redraws, and Recorder keeps the values from the last
 * valueChanged call.
 */
package com.dorvolin.a1.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Lays a chart out at a fixed size, draws it, and taps it. */
final class ChartTestSupport {

    private ChartTestSupport() {
    }

    /** Plot 200 x 100 px: margins left 40, right 10, top 10, bottom 20 in a 250 x 130 view. */
    static <T extends GridChart> T layout(T chart) {
        chart.setAxisMarginLeft(40);
        chart.setAxisMarginRight(10);
        chart.setAxisMarginTop(10);
        chart.setAxisMarginBottom(20);
        // Measuring before layout mirrors what a parent view does; layout then places the view at
        // the origin, so view coordinates and bitmap coordinates agree.
        chart.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(130, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 250, 130);
        return chart;
    }

    static void draw(View chart) {
        chart.draw(new Canvas(Bitmap.createBitmap(250, 130, Bitmap.Config.ARGB_8888)));
    }

    static void touch(View chart, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down and up events share one point and are 50 ms apart, which makes a short tap; the
        // draw afterwards lets the chart act on the tap before tests read a Recorder.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        chart.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        chart.dispatchTouchEvent(up);
        draw(chart);
    }

    /** Records the last crosshair report. */
    static class Recorder implements ValueChangeListener {
        /**
         * The fields start at -1 so that a test can tell when no report came in.
         */
        float x = -1;
        float y = -1;
        float pixelX = -1;
        boolean own;

        @Override
        public void valueChanged(Canvas canvas, float x, float y, float v, boolean isRight) {
            this.x = x;
            this.y = y;
            // The v argument is stored as pixelX, the crosshair's x position in pixels.
            this.pixelX = v;
            this.own = isRight;
        }
    }
}
