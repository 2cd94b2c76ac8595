/*
 * Renders the series of a line chart: for each visible series drawLines walks the values once,
 * turns ValuePoint and TimeLineInfo entries into screen points perPixels apart, joins them with
 * segments, and gathers average points and trade markers along the way. After the walk it joins
 * the gathered average points in avgLineColor, then draws the queued markers scaled to markerWidth
 * by markerHeight. It reads the layout, value range and marker times from the superclass, and it
 * rewrites linePoints and the pulse step on every call.
 */
package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorvolin.a1.R;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.util.DateUtils;
import com.stock.rador.model.request.stock.TimeLineInfoProto.TimeLineInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws each visible series as a polyline, a second polyline through the per-point averages, and
 * image markers at values published shortly after a listed marker time. Values of any type other
 * than ValuePoint or TimeLineInfo are skipped without moving x.
 */
public class AverageLineChart extends LineChart {
    /**
     * Average points of the current draw, cleared once per drawLines call rather than per series,
     * so with several visible series each later average pass also runs through the points kept for
     * earlier series.
     */
    protected List<AvgPoint> avgPoints = new ArrayList<AvgPoint>();

    /**
     * Colour of the average polyline as a Paint colour int; it stays zero until setAvgLineColor is
     * called.
     */
    protected int avgLineColor;

    public int getAvgLineColor() {
        return avgLineColor;
    }

    public void setAvgLineColor(int avgLineColor) {
        this.avgLineColor = avgLineColor;
    }

    public AverageLineChart(Context context) {
        super(context);
    }

    public AverageLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AverageLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawLines(Canvas canvas) {
        // The gap between points is the plot width less both axis margins and 9 more pixels, split
        // into maxPointNum - 1 gaps. A 480-pixel view with margins 40 and 10 and 242 points gives
        // (480 - 40 - 10 - 9) / 241, about 1.75.
        float perPixels = (super.getWidth() - super.getAxisMarginLeft() - super.getAxisMarginRight() - 9.0F)
                / (super.getMaxPointNum() - 1);
        // Markers are queued here and drawn after the average line, so they sit above both lines.
        List<BitmapMarker> bitmapMarkers = new ArrayList<BitmapMarker>();
        avgPoints.clear();
        for (int i = 0; i < seriesList.size(); i++) {
            linePoints.clear();
            ChartSeries chartSeries = seriesList.get(i);
            if (!chartSeries.isVisible())
                continue;
            Paint linePaint = new Paint();
            linePaint.setColor(chartSeries.getColor());
            linePaint.setStrokeWidth(2);
            linePaint.setAntiAlias(true);

            Paint bitmapMarkerPaint = new Paint();
            bitmapMarkerPaint.setColor(getResources().getColor(R.color.white));
            bitmapMarkerPaint.setStrokeWidth(2);

            Paint avgPaint = new Paint();
            avgPaint.setColor(avgLineColor);
            avgPaint.setStrokeWidth(2);
            List<Object> values = chartSeries.getValues();
            // The first point starts 7 pixels right of the left margin; x advances only when a
            // ValuePoint, or a TimeLineInfo with a parseable pubTime, is plotted.
            float x = super.getAxisMarginLeft() + 7;
            PointF lastPoint = null;
            if (values != null) {
                for (int j = 0; j < values.size(); j++) {
                    if (values.get(j) instanceof ValuePoint) {
                        ValuePoint point = (ValuePoint) values.get(j);
                        // maxValue maps to y 0 and minValue maps to the height less the bottom
                        // margin and twice the top margin. With min 10, max 12, value 11, height
                        // 300, bottom 30 and top 10: (1 - 0.5) * 250 = 125.
                        float y = (float) ((1 - (point.getValue() - super.getMinValue()) / (super.getMaxValue() - super.getMinValue())) *
                                (super.getHeight() - super.getAxisMarginBottom() - 2.0 * super.getAxisMarginTop()));

                        // The average uses the same scale, so both lines share one axis.
                        float avgY = (float) ((1 - (point.getAvgValue() - super.getMinValue()) / (super.getMaxValue() - super.getMinValue())) *
                                (super.getHeight() - super.getAxisMarginBottom() - 2.0 * super.getAxisMarginTop()));

                        if (lastPoint != null) {
                            // The nudge edits the PointF that is also stored in linePoints, so the
                            // fill below sees the moved y.
                            if (lastPoint.y == 0)
                                lastPoint.y += 1;
                            canvas.drawLine(lastPoint.x, lastPoint.y, x, y,
                                    linePaint);
                            // This is tested before the current point is added, so it holds on the
                            // last value when every earlier value was plotted. The previously
                            // plotted points are then filled with floral-white strokes perPixels
                            // wide down to the bottom of the plot; the last point is not filled.
                            if (fillBelowLine && linePoints.size() + 1 == values.size()) {
                                Paint paint = new Paint();
                                paint.setStrokeWidth(perPixels);
                                paint.setColor(getResources().getColor(R.color.floral_white));
                                for (PointF pf : linePoints) {
                                    canvas.drawLine(pf.x, pf.y, pf.x, super.getHeight() - marginBottom - 2 * marginTop, paint);
                                }
                            }
                        }
                        lastPoint = new PointF(x, y);
                        linePoints.add(lastPoint);
                        // True only on the last value, and only when the series holds fewer points
                        // than the chart can show and animateLastPoint is set.
                        if (linePoints != null &&
                                linePoints.size() == values.size() &&
                                linePoints.size() != super.getMaxPointNum() &&
                                animateLastPoint
                            ) {
                            Paint dotPaint = new Paint();
                            dotPaint.setColor(chartSeries.getColor());
                            dotPaint.setStrokeWidth(2);
                            dotPaint.setAntiAlias(true);

                            // pulsing dot on the latest point, radius changes on every redraw
                            if(dotPulseStep == 0){
                                // The step persists between calls, so successive redraws give
                                // radii 4, 6, 8 and 6, then repeat; a step outside 0 to 3 draws no
                                // dot.
                                dotPulseStep = 1;
                                canvas.drawCircle(lastPoint.x-2, lastPoint.y, 4, dotPaint);
                            }else if(dotPulseStep == 1){
                                dotPulseStep = 2;
                                canvas.drawCircle(lastPoint.x-2, lastPoint.y, 6, dotPaint);
                            }else if(dotPulseStep == 2){
                                dotPulseStep = 3;
                                canvas.drawCircle(lastPoint.x-2, lastPoint.y, 8, dotPaint);
                            }else if(dotPulseStep == 3){
                                dotPulseStep = 0;
                                canvas.drawCircle(lastPoint.x-2, lastPoint.y, 6, dotPaint);
                            }
                        }
                        // Averages equal to zero are dropped rather than stored, so the average
                        // line runs straight between the neighbouring kept points across such a
                        // gap.
                        AvgPoint avgPoint = new AvgPoint(this);
                        avgPoint.point.x = x;
                        avgPoint.point.y = avgY;
                        if (point.getAvgValue() == 0) {
                            avgPoint.hasValue = false;
                        } else {
                            avgPoint.hasValue = true;
                            avgPoints.add(avgPoint);
                        }
                        x += perPixels;
                    } else if (values.get(j) instanceof TimeLineInfo) {
                        TimeLineInfo info = (TimeLineInfo) values.get(j);
                        // The instant is parsed outside the try, so only date errors are caught
                        // below; an unparseable pubTime leaves this entry unplotted and x
                        // unchanged.
                        float instant = Float.valueOf(info.getInstant());
                        String pubTime = info.getPubTime();
                        try {
                            long pubTimeMillis = DateUtils.parse(pubTime, "yy-MM-dd HH:mm");
                            // This uses a different scale from ValuePoints: one top margin, plus a
                            // 3-pixel shift down. With min 10, max 12, instant 11, height 300,
                            // bottom 30 and top 10: 0.5 * 260 + 3 = 133.
                            float y = ((1 - (instant - getMinValue()) / (getMaxValue() - getMinValue()))
                                    * (super.getHeight() - super.getAxisMarginBottom() - super.getAxisMarginTop())) + 3;
                            if (lastPoint != null) {
                                canvas.drawLine(lastPoint.x, lastPoint.y, x, y, linePaint);
                            }
                            lastPoint = new PointF(x, y);
                            linePoints.add(lastPoint);
                            // x moves before the marker checks, so a marker time that fails to
                            // parse stops the search but keeps this point plotted.
                            x += perPixels;
                            // markers for times within five minutes before this point,
                            // placed above or below the line depending on the price level
                            if (!CollectionUtils.isEmpty(primaryMarkerTimes)) {
                                for (String time : primaryMarkerTimes) {
                                    // A time matches when the publish minute is at or after it and
                                    // less than 300000 ms later. For pubTime 10:05, 10:01:30
                                    // matches (210000 ms) but 10:00:00 does not (exactly 300000
                                    // ms). Each matching time queues its own marker.
                                    if (!TextUtils.isEmpty(time)
                                            && pubTimeMillis - DateUtils.parse(time, "yy-MM-dd HH:mm:ss") >= 0L
                                            && pubTimeMillis - DateUtils.parse(time, "yy-MM-dd HH:mm:ss") < 300000L) {
                                        // Below the midpoint of topValue and bottomValue, the
                                        // marker is raised by markerHeight to sit above the point;
                                        // otherwise its top edge is at the point.
                                        if (instant < (topValue + bottomValue) / 2.0F) {
                                            // Room to the right is the number of later values
                                            // times perPixels. If it exceeds markerWidth, the
                                            // marker extends right of the point; otherwise it
                                            // extends left. With 100 values, j = 95, perPixels
                                            // 1.75 and markerWidth 20, the room is 7, so the left
                                            // image is used.
                                            if ((values.size() - j - 1) * perPixels > markerWidth) {
                                                bitmapMarkers.add(new BitmapMarker(this,
                                                        BitmapFactory.decodeResource(getResources(), R.drawable.trade_sell_above_right),
                                                        lastPoint.x, lastPoint.y - markerHeight, bitmapMarkerPaint));
                                            } else {
                                                bitmapMarkers.add(new BitmapMarker(this,
                                                        BitmapFactory.decodeResource(getResources(), R.drawable.trade_sell_above_left),
                                                        lastPoint.x - markerWidth, lastPoint.y - markerHeight, bitmapMarkerPaint));
                                            }
                                        } else if ((values.size() - j - 1) * perPixels > markerWidth) {
                                            bitmapMarkers.add(new BitmapMarker(this,
                                                    BitmapFactory.decodeResource(getResources(), R.drawable.trade_sell_below_right),
                                                    lastPoint.x, lastPoint.y, bitmapMarkerPaint));
                                        } else {
                                            bitmapMarkers.add(new BitmapMarker(this,
                                                    BitmapFactory.decodeResource(getResources(), R.drawable.trade_sell_below_left),
                                                    lastPoint.x - markerWidth, lastPoint.y, bitmapMarkerPaint));
                                        }
                                    }
                                }
                            }
                            if (!CollectionUtils.isEmpty(secondaryMarkerTimes)) {
                                for (String time : secondaryMarkerTimes) {
                                    // Same window and placement as above, using the trade_buy
                                    // images; empty strings are not filtered out before parsing
                                    // here.
                                    if (pubTimeMillis - DateUtils.parse(time, "yy-MM-dd HH:mm:ss") >= 0L
                                            && pubTimeMillis - DateUtils.parse(time, "yy-MM-dd HH:mm:ss") < 300000L) {
                                        if (instant < (topValue + bottomValue) / 2.0F) {
                                            if ((values.size() - j - 1) * perPixels > markerWidth) {
                                                bitmapMarkers.add(new BitmapMarker(this,
                                                        BitmapFactory.decodeResource(getResources(), R.drawable.trade_buy_above_right),
                                                        lastPoint.x, lastPoint.y - markerHeight, bitmapMarkerPaint));
                                            } else {
                                                bitmapMarkers.add(new BitmapMarker(this,
                                                        BitmapFactory.decodeResource(getResources(), R.drawable.trade_buy_above_left),
                                                        lastPoint.x - markerWidth, lastPoint.y - markerHeight, bitmapMarkerPaint));
                                            }
                                        } else if ((values.size() - j - 1) * perPixels > markerWidth) {
                                            bitmapMarkers.add(new BitmapMarker(this,
                                                    BitmapFactory.decodeResource(getResources(), R.drawable.trade_buy_below_right),
                                                    lastPoint.x, lastPoint.y, bitmapMarkerPaint));
                                        } else {
                                            bitmapMarkers.add(new BitmapMarker(this,
                                                    BitmapFactory.decodeResource(getResources(), R.drawable.trade_buy_below_left),
                                                    lastPoint.x - markerWidth, lastPoint.y, bitmapMarkerPaint));
                                        }
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            // The failure is only printed, and the walk goes on with the next
                            // value.
                            e.printStackTrace();
                        }
                    }
                }
                // Joins consecutive kept average points; the first one only starts the first
                // segment.
                if (avgPoints != null && avgPoints.size() > 0) {
                    for (int j = 0; j < avgPoints.size(); j++) {
                        AvgPoint ap = avgPoints.get(j);
                        if (j == 0) continue;
                        canvas.drawLine(avgPoints.get(j - 1).point.x, avgPoints.get(j - 1).point.y, ap.point.x, ap.point.y, avgPaint);
                    }
                }

                if (!CollectionUtils.isEmpty(bitmapMarkers)) {
                    for (BitmapMarker bitmapMarker : bitmapMarkers) {
                        // Each marker is scaled at draw time. The decoded source and the scaled
                        // copy are both recycled after drawing, and clearing the list keeps the
                        // next series from redrawing these markers.
                        Bitmap bitmap = Bitmap.createScaledBitmap(bitmapMarker.bitmap, markerWidth, markerHeight, true);
                        canvas.drawBitmap(bitmap, bitmapMarker.x, bitmapMarker.y, bitmapMarker.paint);
                        bitmapMarker.bitmap.recycle();
                        bitmap.recycle();
                    }
                    bitmapMarkers.clear();
                }
            }
        }
    }

    /**
     * A point of the average line; hasValue is false when the average is not known.
     */
    static class AvgPoint {
        PointF point = new PointF();
        boolean hasValue;

        AvgPoint(AverageLineChart chart) {
        }
    }

    /**
     * A trade marker: the bitmap drawn at x, y with its paint.
     */
    static class BitmapMarker {
        /**
         * Decoded at its natural size; drawLines scales it, draws it and then recycles it.
         */
        Bitmap bitmap;
        float x;
        float y;
        Paint paint;

        BitmapMarker(AverageLineChart chart, Bitmap bitmap, float x, float y, Paint paint) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
            this.paint = paint;
        }
    }
}
