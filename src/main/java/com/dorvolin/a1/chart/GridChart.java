/*
 * Draws a plot area inside four pixel margins. Horizontal grid lines are spaced evenly up the plot
 * with y titles to its left, vertical lines stand at the x titles spread along the x axis with
 * their titles below, and a border goes around it all. Touches set crosshairX and crosshairY and
 * invalidate the view; onDraw then draws the grid and, when crosshairX is above 0, the crosshair,
 * which reports its place to the ValueChangeListener. Two downs within DOUBLE_CLICK_TIME go to the
 * double-click listener instead.
 */
package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every chart: the plot area inside the axis margins, its border, the latitude
 * (horizontal) and longitude (vertical) grid lines with their titles, and a touch crosshair.
 * The crosshair of one chart can be mirrored on another with drawWithFingerClick; the
 * ValueChangeListener then gets the position as fractions of the plot.
 */
public class GridChart extends View {

    /**
     * Milliseconds between two ACTION_DOWN event times that count as a double click.
     */
    private static final long DOUBLE_CLICK_TIME = 300;

    /**
     * Plot margins in pixels. The setters do not invalidate, so new values show on the next draw.
     */
    protected float marginLeft = 42f;
    protected float marginRight = 5f;
    protected float marginTop = 5f;
    protected float marginBottom = 20f;

    private List<String> axisXTitles = new ArrayList<String>();
    private List<String> axisYTitles = new ArrayList<String>();
    /**
     * Used only when fewer than two y titles are set; two or more titles set the line count
     * themselves.
     */
    private int latitudeNum = 4;
    private int longitudeNum = 3;
    private int latitudeColor = Color.GRAY;
    private int longitudeColor = Color.GRAY;
    private int borderColor = Color.LTGRAY;
    private int latitudeFontColor = Color.BLACK;
    private int longitudeFontColor = Color.BLACK;
    private float latitudeFontSize = 16f;
    private float longitudeFontSize = 16f;
    private boolean displayAxisXTitle;
    private boolean displayAxisYTitle;
    private boolean displayLatitude;
    private boolean displayLongitude;
    /**
     * When false, a touch on this chart draws just the vertical line, with no horizontal line or y
     * value.
     */
    private boolean displayCrossYOnTouch = true;
    private boolean touchEnable = true;

    /** Crosshair position in pixels; x 0 means no crosshair. */
    protected float crosshairX;
    protected float crosshairY;
    /** True when the crosshair was passed on from another chart. */
    protected boolean linkedCrosshair;
    /** While true the data is not drawn (new data is loading). */
    protected boolean dataHidden;

    private ValueChangeListener valueChangeListener;
    private StockChartDoubleClickListener doubleClickListener;
    /**
     * Event time of the last down. It is set to 0 after a double click so that a third tap starts
     * a new pair.
     */
    private long lastDownTime;

    public GridChart(Context context) {
        super(context);
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        // crosshairX 0 means no crosshair, so a touch exactly at x 0 draws none.
        if (crosshairX > 0) {
            drawCrosshair(canvas);
        }
    }

    protected float getPlotWidth() {
        // Example: width 300 with margins 42 and 5 gives a plot width of 253.
        return getWidth() - marginLeft - marginRight;
    }

    protected float getPlotHeight() {
        return getHeight() - marginTop - marginBottom;
    }

    /** Right end of the x axis: the x titles and longitude lines are spread up to it. */
    protected float getAxisXEnd() {
        return getWidth() - marginRight;
    }

    /** x of x title i of n, spread evenly from the left margin to getAxisXEnd. */
    protected float getAxisXTitleX(int i, int n) {
        if (n <= 1) {
            return marginLeft;
        }
        // Example: marginLeft 42, axis end 295 and n 3 give 42, 168.5 and 295.
        return marginLeft + (getAxisXEnd() - marginLeft) * i / (n - 1);
    }

    protected void drawGrid(Canvas canvas) {
        float bottom = getHeight() - marginBottom;
        float right = getWidth() - marginRight;
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Example: 4 lines on a 175 px plot are 58.3 px apart, from the bottom edge up to
        // marginTop. Title 0 labels the bottom line.
        int latitudes = axisYTitles.size() > 1 ? axisYTitles.size() : latitudeNum;
        if (latitudes > 1) {
            float step = getPlotHeight() / (latitudes - 1);
            for (int i = 0; i < latitudes; i++) {
                float y = bottom - step * i;
                if (displayLatitude) {
                    paint.setColor(latitudeColor);
                    canvas.drawLine(marginLeft, y, right, y, paint);
                }
                if (displayAxisYTitle && i < axisYTitles.size()) {
                    paint.setColor(latitudeFontColor);
                    paint.setTextSize(latitudeFontSize);
                    String title = axisYTitles.get(i);
                    // Adding a third of the font size centres the text on its line. The max keeps
                    // the top title inside the view, and the min keeps the bottom one from
                    // dropping below the plot.
                    float textY = Math.max(y + latitudeFontSize / 3, latitudeFontSize);
                    // Right-aligned 2 px left of the plot, but never left of x 0.
                    canvas.drawText(title, Math.max(0, marginLeft - paint.measureText(title) - 2), Math.min(textY, bottom), paint);
                }
            }
        }

        int n = axisXTitles.size();
        for (int i = 0; i < n; i++) {
            float x = getAxisXTitleX(i, n);
            if (displayLongitude) {
                paint.setColor(longitudeColor);
                canvas.drawLine(x, marginTop, x, bottom, paint);
            }
            if (displayAxisXTitle) {
                paint.setColor(longitudeFontColor);
                paint.setTextSize(longitudeFontSize);
                String title = axisXTitles.get(i);
                float w = paint.measureText(title);
                // Centred on its line and clamped to the view's width, so the first and last
                // titles are not cut off.
                float textX = Math.min(Math.max(x - w / 2, 0), getWidth() - w);
                canvas.drawText(title, textX, bottom + longitudeFontSize, paint);
            }
        }

        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        // Drawn last, over the ends of the grid lines.
        canvas.drawRect(marginLeft, marginTop, right, bottom, paint);
    }

    /**
     * Draws the vertical line at crosshairX (and, for a touch on this chart, the horizontal one
     * at crosshairY with its value) and tells the listener where it is.
     */
    protected void drawCrosshair(Canvas canvas) {
        float right = getWidth() - marginRight;
        float bottom = getHeight() - marginBottom;
        // Outside the plot nothing is drawn and the listener is not told.
        if (crosshairX < marginLeft || crosshairX > right) {
            return;
        }
        if (linkedCrosshair || crosshairY < marginTop || crosshairY > bottom) {
            // A linked crosshair has no y of its own, so it is placed at mid-height, as is a touch
            // above or below the plot.
            crosshairY = marginTop + getPlotHeight() / 2;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(longitudeFontColor);
        canvas.drawLine(crosshairX, marginTop, crosshairX, bottom, paint);
        if (!linkedCrosshair && displayCrossYOnTouch) {
            canvas.drawLine(marginLeft, crosshairY, right, crosshairY, paint);
            paint.setTextSize(latitudeFontSize);
            canvas.drawText(getAxisYGraduate(Float.valueOf(crosshairY)), marginLeft + 2, crosshairY - 2, paint);
        }
        if (valueChangeListener != null) {
            // Example: x 168.5 on a plot from 42 to 295 gives 0.5. The last argument tells whether
            // the touch was on this chart.
            valueChangeListener.valueChanged(canvas, (crosshairX - marginLeft) / getPlotWidth(),
                    (bottom - crosshairY) / getPlotHeight(), crosshairX, !linkedCrosshair);
        }
    }

    /** Fraction of the plot width at pixel x, as a String. */
    public String getAxisXGraduate(Object value) {
        // value must be a Float; any other type throws ClassCastException.
        return String.valueOf((((Float) value) - marginLeft) / getPlotWidth());
    }

    /** Fraction of the plot height at pixel y counted from the bottom, as a String. */
    public String getAxisYGraduate(Object value) {
        return String.valueOf((getHeight() - marginBottom - (Float) value) / getPlotHeight());
    }

    public PointF getTouchPoint() {
        // Null when no crosshair is shown.
        return crosshairX > 0 ? new PointF(crosshairX, crosshairY) : null;
    }

    /** Shows the crosshair at x as passed on from a linked chart. */
    public void drawWithFingerClick(float x) {
        crosshairX = x;
        // linkedCrosshair keeps drawCrosshair from drawing the horizontal line and value for a
        // position passed on from another chart.
        linkedCrosshair = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                // Stops scrolling parents from taking the drag away from the crosshair.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            long now = event.getEventTime();
            // The down time is recorded whether or not a listener is set. A double click returns
            // before the crosshair moves.
            if (doubleClickListener != null && now - lastDownTime < DOUBLE_CLICK_TIME) {
                lastDownTime = 0;
                doubleClickListener.onDoubleClick();
                return true;
            }
            lastDownTime = now;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Up and cancel do not clear it, so the crosshair stays where the finger left the
            // chart.
            crosshairX = event.getX();
            crosshairY = event.getY();
            linkedCrosshair = false;
            invalidate();
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    public void setValueChnageListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void setDoubleClick(StockChartDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setClear(boolean clear) {
        this.dataHidden = clear;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setAxisXTitles(List<String> axisXTitles) {
        // The list is kept, not copied, so later changes to it show on the next draw. Null becomes
        // an empty list so that drawGrid needs no null check.
        this.axisXTitles = axisXTitles != null ? axisXTitles : new ArrayList<String>();
    }

    public void setAxisYTitles(List<String> axisYTitles) {
        this.axisYTitles = axisYTitles != null ? axisYTitles : new ArrayList<String>();
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLongitudeColor(int longitudeColor) {
        this.longitudeColor = longitudeColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        this.longitudeFontColor = longitudeFontColor;
    }

    public void setLatitudeFontSize(float latitudeFontSize) {
        this.latitudeFontSize = latitudeFontSize;
    }

    public void setLongitudeFontSize(float longitudeFontSize) {
        this.longitudeFontSize = longitudeFontSize;
    }

    public float getAxisMarginLeft() {
        return marginLeft;
    }

    public void setAxisMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getAxisMarginRight() {
        return marginRight;
    }

    public void setAxisMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public float getAxisMarginTop() {
        return marginTop;
    }

    public void setAxisMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getAxisMarginBottom() {
        return marginBottom;
    }

    public void setAxisMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setDisplayAxisXTitle(boolean displayAxisXTitle) {
        this.displayAxisXTitle = displayAxisXTitle;
    }

    public void setDisplayAxisYTitle(boolean displayAxisYTitle) {
        this.displayAxisYTitle = displayAxisYTitle;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        this.displayLatitude = displayLatitude;
    }

    public void setDisplayLongitude(boolean displayLongitude) {
        this.displayLongitude = displayLongitude;
    }

    public void setDisplayCrossYOnTouch(boolean displayCrossYOnTouch) {
        this.displayCrossYOnTouch = displayCrossYOnTouch;
    }
}
