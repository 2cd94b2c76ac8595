package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Grid chart that can be dragged sideways (moveLeft / moveRight get the drag distance), whose x
 * axis can end before the right margin (setAxisXLimit), and whose crosshair snaps to the nearest
 * point a subclass reports through getPointX.
 */
public class BaseChartView extends GridChart {

    /** Crosshair x while the frame is drawn; drawFrame may move it. */
    protected float touchX;
    private boolean axisXLimited;
    private float axisXLimitX;
    private boolean enableScroll;
    private float lastX;
    private boolean scrolled;

    public BaseChartView(Context context) {
        super(context);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getAxisXEnd() {
        return axisXLimited ? axisXLimitX : super.getAxisXEnd();
    }

    @Override
    protected void drawCrosshair(Canvas canvas) {
        touchX = crosshairX;
        drawFrame(canvas);
    }

    /**
     * Keeps the crosshair within the x limit, snaps it to the nearest point and draws it.
     */
    protected void drawFrame(Canvas canvas) {
        if (axisXLimited && touchX > axisXLimitX) {
            touchX = axisXLimitX;
        }
        float snapped = touchX;
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < 10000; i++) {
            float x = getPointX(i);
            if (x <= 0) {
                break;
            }
            if (Math.abs(x - touchX) < distance) {
                distance = Math.abs(x - touchX);
                snapped = x;
            }
            if (x > touchX) {
                break;
            }
        }
        crosshairX = snapped;
        super.drawCrosshair(canvas);
    }

    /** x of the point at index, or 0 when there is none. */
    protected float getPointX(int index) {
        return 0f;
    }

    public String getAxisXRatio(Object value) {
        return getAxisXGraduate(value);
    }

    public void setAxisXLimit(boolean limited, float limitX) {
        this.axisXLimited = limited;
        this.axisXLimitX = limitX;
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    /** Dragged from left to right by offsetx pixels. */
    public void moveRight(float offsetx) {
    }

    /** Dragged from right to left by offsetx pixels. */
    public void moveLeft(float offsetx) {
    }

    /**
     * With scrolling on, a drag moves the data by steps of a twentieth of the plot width and a
     * tap shows the crosshair.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            scrolled = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            float dx = event.getX() - lastX;
            if (Math.abs(dx) >= getPlotWidth() / 20) {
                scrolled = true;
                crosshairX = 0;
                lastX = event.getX();
                if (dx > 0) {
                    moveRight(dx);
                } else {
                    moveLeft(-dx);
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!scrolled) {
                crosshairX = event.getX();
                crosshairY = event.getY();
                linkedCrosshair = false;
                invalidate();
            }
            return true;
        default:
            return true;
        }
    }
}
