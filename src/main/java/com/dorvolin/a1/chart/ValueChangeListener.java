package com.dorvolin.a1.chart;

import android.graphics.Canvas;

/**
 * Told on every draw that shows the crosshair: x and y as fractions of the plot (0 = left /
 * bottom, 1 = right / top), the crosshair's pixel x, and whether the touch was on this chart
 * (true) or passed on from a linked chart through drawWithFingerClick (false).
 */
public interface ValueChangeListener {

    void valueChanged(Canvas canvas, float x, float y, float v, boolean isRight);
}
