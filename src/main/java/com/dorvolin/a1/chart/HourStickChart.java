package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */
public class HourStickChart extends StickChart {


    public HourStickChart(Context context) {
        super(context);
    }

    public HourStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HourStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sticks are drawn before super.onDraw, so whatever the base class draws lies over them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!dataHidden && stickData != null && stickData.size() > 0) {
            drawSticks(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Sets only X. crosshairY keeps its last value.
     */
    @Override
    public void updateCrosshair(float crosshairX, boolean bl) {
        this.crosshairX = crosshairX;
        linkedCrosshair = bl;
        invalidate();
    }

    @Override
    protected void drawCrosshair(Canvas canvas) {
        // 画十字星
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setTextSize(30f);
        paint.setAntiAlias(true);
        if (isNightMode()) {
            paint.setColor(getContext().getResources().getColor(R.color.white));
        } else {
            paint.setColor(getContext().getResources().getColor(R.color.black));
        }

        float chartBottom = getHeight() - axisMarginBottom - axisMarginTop;
        if (crosshairX <= axisMarginLeft + 5 || crosshairX >= super.getWidth() - axisMarginRight
                || crosshairY >= super.getHeight() - axisMarginBottom - axisMarginTop - 2) {
            // don't draw crosshair
        } else {
            if (crosshairLimited) {
                // snap draw maxClick points
                if (crosshairLimitX != 0 && crosshairX >= crosshairLimitX) crosshairX = crosshairLimitX;
            }
            if (!linkedCrosshair) {
                if (displayHorizontalCrosshair)
                    canvas.drawLine(axisMarginLeft + 3, crosshairY, super.getWidth() - 3, crosshairY, paint);//画横向
            }

            canvas.drawLine(crosshairX + 1, axisMarginTop, crosshairX + 1, chartBottom, paint);//画纵向
            if (crosshairListener != null) {

                crosshairListener.onCrosshairChanged(canvas, Float.valueOf(formatAxisXLabel(Float.valueOf(crosshairX))),
                        Float.valueOf(formatAxisLabel(Float.valueOf(crosshairY))),
                        crosshairX, !linkedCrosshair);
            }

        }
    }

    /**
     * With fewer sticks than slots, the crosshair is limited to the right edge of the last stick.
     * Example: 600px between the margins, 242 slots and 121 sticks put the limit 300px right of
     * the left margin.
     */
    @Override
    public void setAxisXTitles(List<String> xTitles) {
        if (!CollectionUtils.isEmpty(stickData) && stickData.size() < maxStickDataNum) {
            super.setCrosshairLimit(true, super.getAxisMarginLeft()
                    + (super.getWidth() - super.getAxisMarginLeft()
                    - super.getAxisMarginRight()) / maxStickDataNum * stickData.size());
        } else {
            super.setCrosshairLimit(false, 0);
        }
        super.setAxisXTitles(xTitles);
    }

    @Override
    public void setAxisYTitles(List<String> yTitles) {
        super.setAxisYTitles(yTitles);
    }

    /**
     * Scales the base label value into the minValue to maxValue range and floors it. Example: 0.5
     * with a range of 0 to 1000 gives 500.
     */
    @Override
    public String formatAxisLabel(Object value) {
        float val = Float.valueOf(super.formatAxisLabel(value));
        int volume = (int) Math.floor(val * (maxValue - minValue) + minValue);
        return String.valueOf(volume);
    }

    @Override
    protected void drawSticks(Canvas canvas) {
        // At 242 or more slots the bars touch, with no spacing between them.
        if (maxStickDataNum >= 242) {
            barSpacing = 0;
        }
        float candleWidth = (super.getWidth() - super.getAxisMarginLeft()
                - super.getAxisMarginRight() - BaseConfig.chartPadding) / (maxStickDataNum - 1) - barSpacing;
        float leftEmpty = super.getAxisMarginLeft();
        float startX = leftEmpty + BaseConfig.chartPadding;
        Paint p = new Paint();
        Paint p1 = new Paint();
        p.setColor(getResources().getColor(R.color.red));
        p1.setColor(getResources().getColor(R.color.green));
        if (stickData == null) {
            return;
        } else {
            for (int position = 0; position < stickData.size(); position++) {
                // bottomY is the row for this bar's value and topY the row for 0, and drawRect
                // takes them in that order.
                float bottomY = (float) ((1 - (stickData.get(position) - minValue) / (maxValue - minValue))
                        * (super.getHeight() - super.getAxisMarginBottom()) - super.getAxisMarginTop()) - BaseConfig.chartPadding;
                float topY = (float) ((1 - (0 - minValue) / (maxValue - minValue))
                        * (super.getHeight() - super.getAxisMarginBottom()) - super.getAxisMarginTop()) - BaseConfig.chartPadding;
                Paint pa;
                // Colour comes from comparison with the previous price when stockData has values,
                // otherwise from positiveFlags, otherwise p. The first bar always skips the price
                // comparison.
                if (stockData != null && stockData.size() != 0 && position > 0) {
                    // 与前一个价格比较涨跌
                    pa = stockData.get(position) < stockData.get(position - 1) ? p1 : p;
                } else if (positiveFlags != null && positiveFlags.size() > 0) {
                    pa = positiveFlags.get(position) ? p : p1;
                } else {
                    pa = p;
                }


                canvas.drawRect(startX, bottomY, startX + candleWidth,
                        topY, pa);
                startX = startX + candleWidth + barSpacing;
            }
        }
    }

    /**
     * Null values are skipped. maxValue rounds up to a multiple of 100 above the largest value.
     * Example: 1234 gives 1300, then 1350 gives 1400, while exactly 1200 stays 1200.
     * maxStickDataNum grows so it is never below the data count.
     */
    @Override
    public void addStickData(Long stickDatum) {
        if (stickDatum != null) {
            if (stickData == null || stickData.size() == 0) {
                stickData = new ArrayList<Long>();
                maxValue = stickDatum / 100 * 100;
            }
            stickData.add(stickDatum);
            if (maxValue < stickDatum) {
                maxValue = stickDatum / 100 * 100 + 100;
            }
            if (stickData.size() > maxStickDataNum) {
                maxStickDataNum += 1;
            }
        }
    }

    @Override
    public List<Long> getStickData() {
        return stickData;
    }

    /**
     * Because the list is emptied first, maxValue restarts from the first new value.
     * maxStickDataNum is never reduced. Each value must be a Long, or the cast throws
     * ClassCastException.
     */
    @Override
    public void setStickData(List<ChartSeries> stickData) {
        if (this.stickData != null) {
            this.stickData.clear();
        }
        for (ChartSeries chartSerie : stickData) {
            for (Object stickDatum : chartSerie.getValues()) {
                addStickData((Long) stickDatum);
            }
        }
    }

    @Override
    public void setStockData(List<Float> stockData) {
        if (this.stockData != null) {
            this.stockData.clear();
        }
        // Copies into the existing list rather than keeping the caller's list.
        this.stockData.addAll(stockData);
    }

    @Override
    public void setIsPositive(List<Boolean> isPositive) {
        if (this.positiveFlags != null) {
            this.positiveFlags.clear();
        }
        this.positiveFlags.addAll(isPositive);
    }

    @Override
    public int getLatitudeNum() {
        return latitudeNum;
    }

    @Override
    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    @Override
    public int getMaxStickDataNum() {
        return maxStickDataNum;
    }

    @Override
    public void setMaxStickDataNum(int maxStickDataNum) {
        this.maxStickDataNum = maxStickDataNum;
    }

    @Override
    public float getMaxValue() {
        return maxValue;
    }

    @Override
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public float getMinValue() {
        return minValue;
    }

    @Override
    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    @Override
    public int getStickBorderColor() {
        return stickBorderColor;
    }

    @Override
    public void setStickBorderColor(int stickBorderColor) {
        this.stickBorderColor = stickBorderColor;
    }

    @Override
    public int getLongtitudeNum() {
        return longtitudeNum;
    }

    @Override
    public void setLongtitudeNum(int longtitudeNum) {
        this.longtitudeNum = longtitudeNum;
    }

    private int maxStickDataNum;

    protected float maxValue;
    protected float minValue;
    private List<Long> stickData;
    private int stickBorderColor = 0xffff0000;
    private int grayColor = 0xff888888;
    private int latitudeNum = 4;
    private int longtitudeNum = 3;
    private List<Float> stockData = new ArrayList<Float>();
    private List<Boolean> positiveFlags = new ArrayList<Boolean>();
    private float barSpacing =  1;// 1px
}
