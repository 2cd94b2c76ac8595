package com.dorvolin.a1.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * k线 + ma5,ma10,ma20
 */
public class AverageMaCandleStickChart extends MACandleStickChart {
    /**
     * The listener gets the whole ohlcData on every draw in which no crosshair is shown, whether
     * local or linked, so it can report the latest MA values.
     */
    public void setMaUpToDateValueChangeListener(MaUpToDateListener maUpToDateListener) {
        this.maUpToDateListener = maUpToDateListener;
    }

    private MaUpToDateListener maUpToDateListener;
    protected List<MaPoint> ma5Points = new ArrayList<MaPoint>();
    protected int ma5Color;

    public void setMa5LineColor(int lineColor) {
        this.ma5Color = lineColor;
    }

    public void setMa10LineColor(int lineColor) {
        this.ma10Color = lineColor;
    }

    public void setMa20LineColor(int lineColor) {
        this.ma20Color = lineColor;
    }

    protected List<MaPoint> ma10Points = new ArrayList<MaPoint>();
    protected int ma10Color;
    protected List<MaPoint> ma20Points = new ArrayList<MaPoint>();
    protected int ma20Color;

    protected ChartCacheValueListener chartCacheListener;

    public AverageMaCandleStickChart(Context context) {
        super(context);
    }

    public AverageMaCandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AverageMaCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overlays are drawn after super.onDraw so they sit on top of it. When dataHidden is set
     * nothing is added, and the border is drawn last, over everything else.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(dataHidden) return;
        if(displayLongitude || displayLongitudeTitle)
            drawLongitude(canvas);
        if(displayLatitude || displayLatitudeTitle) {
            drawLatitude(canvas);
        }
        // The MA listener fires only while no crosshair is active, so while a crosshair is shown
        // its last values stay as they were.
        if(displayCrosshair || linkedCrosshair) {
            drawCrosshair(canvas);
        } else {
            if(maUpToDateListener != null) {
                maUpToDateListener.onMaUpToDate(ohlcData);
            }
        }
        if(displayBorder) {
            drawBorder(canvas);
        }

    }

    @Override
    protected void drawCrosshair(Canvas canvas) {
        // 画十字星
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setTextSize(30f);
        paint.setAntiAlias(true);
        if(isNightMode()) {
             paint.setColor(getContext().getResources().getColor(R.color.white));
        }else{
             paint.setColor(getContext().getResources().getColor(R.color.black));
        }

        float chartBottom = getHeight() - axisMarginBottom - axisMarginTop;
        // Nothing is drawn, and no listener is told, unless X is more than 5px right of the left
        // margin and left of the right margin, and Y is at least 2px above the plot bottom.
        if(crosshairX <= axisMarginLeft + 5 || crosshairX >= super.getWidth() - axisMarginRight
            || crosshairY >= super.getHeight() - axisMarginBottom - axisMarginTop - 2) {
            // don't draw crosshair

        } else {
            // The clamp is written back to the field, so later draws and both listeners see the
            // clamped X. A limit of 0 means no limit.
            if(crosshairLimited) {
                // snap draw maxClick points
                if(crosshairLimitX != 0 && crosshairX >= crosshairLimitX) crosshairX = crosshairLimitX;
            }
            // A linked crosshair gets only the vertical line.
            if(!linkedCrosshair) {
                if(displayHorizontalCrosshair)
                    canvas.drawLine(axisMarginLeft + 3, crosshairY, super.getWidth() - 3, crosshairY, paint);//画横向
            }
            canvas.drawLine(crosshairX+1, axisMarginTop, crosshairX+1, chartBottom, paint);//画纵向
            if(crosshairListener != null) {

                // formatAxisXLabel and formatAxisLabel must return numeric strings here, or
                // Float.valueOf throws NumberFormatException.
                crosshairListener.onCrosshairChanged(canvas, Float.valueOf(formatAxisXLabel(Float.valueOf(crosshairX))),
                    Float.valueOf(formatAxisLabel(Float.valueOf(crosshairY))),
                    crosshairX, !linkedCrosshair);

            }
            if(chartCacheListener != null) {
                chartCacheListener.onChartCacheValueChanged(ohlcData, canvas,
                    Float.valueOf(formatAxisXLabel(Float.valueOf(crosshairX))),
                    Float.valueOf(formatAxisLabel(Float.valueOf(crosshairY))), crosshairX, !linkedCrosshair);
            }

        }
    }

    public void setChartCacheValueChangeListener(ChartCacheValueListener chartCacheListener) {
        this.chartCacheListener = chartCacheListener;
    }

    /**
     * Gives each of maxCandleSticksNum slots an equal share of the plot width, with a 2px gap
     * after each candle. Example: width 600 and 100 slots give candleWidth 4 and a step of 6.
     */
    @Override
    protected void drawCandlesAndMa(Canvas canvas) {
        // No slots means nothing to lay out, and the width below divides by this count.
        if(maxCandleSticksNum == 0)
            return;
        // 每个蜡烛之间间隔2像素
        float candleWidth = (super.getWidth() - super.getAxisMarginLeft() - super.getAxisMarginRight()) / maxCandleSticksNum - 2;
        float leftEmpty = super.getAxisMarginLeft();
        float startX = leftEmpty + BaseConfig.chartPadding;
        Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.red));
        p.setStrokeWidth(2);
        Paint p1 = new Paint();
        p1.setColor(getResources().getColor(R.color.green));
        p1.setStrokeWidth(2);
        Paint p2 = new Paint();
        p2.setColor(ma5Color);
        p2.setStrokeWidth(2);
        Paint p3 = new Paint();
        p3.setColor(ma10Color);
        p3.setStrokeWidth(2);
        Paint p4 = new Paint();
        p4.setColor(ma20Color);
        p4.setStrokeWidth(2);
        Paint yLabelPaint = new Paint();
        yLabelPaint.setColor(labelColor);

        float bottomY = (float) (super.getHeight() - 2.0 * super.getAxisMarginTop() - super.getAxisMarginBottom());

        if(ohlcData == null) { // 数据为空
            return;
        }
        // The point lists are rebuilt on every draw so they always match the current ohlcData.
        ma5Points.clear();
        ma10Points.clear();
        ma20Points.clear();
        for(int position=0;position<ohlcData.size();position++) {
            KLineData candleStickModel = ohlcData.get(position);
            // Maps y = (axisMaxValue - price) / (axisMaxValue - axisMinValue) * bottomY. Example:
            // max 20, min 10, bottomY 500 and price 15 give 250. yHigh holds the open, yOpen the
            // close, yMaxClose the high and yMinClose the low.
            float yHigh = (float) ((axisMaxValue - candleStickModel.getOpen())/(axisMaxValue - axisMinValue)) * bottomY;
            float yOpen = (float) ((axisMaxValue - candleStickModel.getClose())/(axisMaxValue - axisMinValue)) * bottomY;
            float yMaxClose = (float) ((axisMaxValue - candleStickModel.getHigh())/(axisMaxValue - axisMinValue)) * bottomY;
            float yMinClose = (float) ((axisMaxValue - candleStickModel.getLow())/(axisMaxValue - axisMinValue)) * bottomY;
            float yMa5 = (float) ((axisMaxValue - candleStickModel.getMa5())/(axisMaxValue - axisMinValue)) * bottomY;
            float yMa10 = (float) ((axisMaxValue - candleStickModel.getMa10())/(axisMaxValue - axisMinValue)) * bottomY;
            float yMa20 = (float) ((axisMaxValue - candleStickModel.getMa20())/(axisMaxValue - axisMinValue)) * bottomY;
            // A candle closing above its open uses p, and one closing below uses p1. When the body
            // has no pixel height a line replaces the rect.
            if(candleStickModel.getOpen() < candleStickModel.getClose()) { // 涨
                if(yOpen == yHigh) {
                    canvas.drawLine(startX, yHigh, startX + candleWidth, yHigh, p);
                } else {
                    canvas.drawRect(startX, yOpen, startX + candleWidth, yHigh, p);
                }
                canvas.drawLine(startX + candleWidth/2, yMaxClose, startX + candleWidth/2, yMinClose, p);

            } else if(candleStickModel.getOpen() > candleStickModel.getClose()) { // 降
                if(yHigh == yOpen) {
                    canvas.drawLine(startX, yHigh, startX + candleWidth, yHigh, p1);
                } else {
                    canvas.drawRect(startX, yHigh, startX + candleWidth, yOpen, p1);
                }
                canvas.drawLine(startX + candleWidth/2, yMaxClose, startX + candleWidth/2, yMinClose, p1);
            } else { // == 0
                // 如果是平盘，那么则比较前一个
                if(yHigh == yOpen) {
                    // A flat candle is coloured by the previous close: not lower uses p, lower
                    // uses p1. Without a previous candle to compare, p1 is used.
                    if(position > 0) {
                        KLineData preCandleStickModel = ohlcData.get(position-1);
                        if(candleStickModel.getClose() >= preCandleStickModel.getClose()) {
                            canvas.drawLine(startX, yHigh, startX + candleWidth, yHigh, p);
                            canvas.drawLine(startX + candleWidth/2, yMaxClose, startX + candleWidth/2, yMinClose, p);

                        } else {
                            canvas.drawLine(startX, yHigh, startX + candleWidth, yHigh, p1);
                            canvas.drawLine(startX + candleWidth/2, yMaxClose, startX + candleWidth/2, yMinClose, p1);

                        }
                    } else {
                        canvas.drawLine(startX, yHigh, startX + candleWidth, yHigh, p1);
                        canvas.drawLine(startX + candleWidth/2, yMaxClose, startX + candleWidth/2, yMinClose, p1);

                    }

                } else {
                    canvas.drawRect(startX, yHigh, startX + candleWidth, yOpen, p1);
                    canvas.drawLine(startX + candleWidth/2, yMaxClose, startX + candleWidth/2, yMinClose, p1);

                }

            }

            // An MA of 0 counts as missing. The point is not added, so the line joins the nearest
            // real values on either side.
            MaPoint ma5Point = new MaPoint(this);
            ma5Point.point.x = startX + candleWidth / 2;
            ma5Point.point.y = yMa5;
            if(candleStickModel.getMa5() == 0) {
                ma5Point.visible = false;
            } else {
                ma5Point.visible = true;
                ma5Points.add(ma5Point);
            }

            MaPoint ma10Point = new MaPoint(this);
            ma10Point.point.x = startX + candleWidth / 2;
            ma10Point.point.y = yMa10;
            if(candleStickModel.getMa10() == 0) {
                ma10Point.visible = false;
            } else {
                ma10Point.visible = true;
                ma10Points.add(ma10Point);
            }


            MaPoint ma20Point = new MaPoint(this);
            ma20Point.point.x = startX + candleWidth / 2;
            ma20Point.point.y = yMa20;
            if(candleStickModel.getMa20() == 0) {
                ma20Point.visible = false;
            } else {
                ma20Point.visible = true;
                ma20Points.add(ma20Point);
            }

            startX = startX + candleWidth + 2;
        }

        // maLine
        if(ma5Points != null && ma5Points.size() > 0) {
            for(int i=0;i<ma5Points.size();i++) {
                MaPoint ma5Point = ma5Points.get(i);
                if(i != 0) {
                    canvas.drawLine(ma5Points.get(i-1).point.x, ma5Points.get(i-1).point.y, ma5Point.point.x, ma5Point.point.y, p2);
                }
            }
        }

        if(ma10Points != null && ma10Points.size() > 0) {
            for(int i=0;i<ma10Points.size();i++) {
                MaPoint ma10Point = ma10Points.get(i);
                if(i != 0) {
                    canvas.drawLine(ma10Points.get(i-1).point.x, ma10Points.get(i-1).point.y, ma10Point.point.x, ma10Point.point.y, p3);
                }
            }
        }

        if(ma20Points != null && ma20Points.size() > 0) {
            for(int i=0;i<ma20Points.size();i++) {
                MaPoint ma20Point = ma20Points.get(i);
                if(i != 0) {
                    canvas.drawLine(ma20Points.get(i-1).point.x, ma20Points.get(i-1).point.y, ma20Point.point.x, ma20Point.point.y, p4);
                }
            }
        }

    }

    /**
     * Replaces the data and fits the axis around every high, low and non-zero MA, padded by 5% of
     * the range on each side. candleStickModels must not be null. An empty list leaves the axis
     * values unchanged.
     */
    @Override
    public void setOHLCData(List<KLineData> candleStickModels) {
        if(ohlcData != null)
            ohlcData.clear();
        for (KLineData candleStickModel : candleStickModels) {
            addKLineData(candleStickModel);
        }
        if(ohlcData.size() > 0) {
            double maxPrice = ohlcData.get(0).getHigh(); // 最大值
            double minPrice = ohlcData.get(0).getLow();
            for(KLineData max : ohlcData) {
                if(maxPrice < max.getHigh()) {
                    maxPrice = max.getHigh();
                }
                if(max.getMa5() != 0 && maxPrice < max.getMa5()) {
                    maxPrice = max.getMa5();
                }

                if(max.getMa10() != 0 && maxPrice < max.getMa10()) {
                    maxPrice = max.getMa10();
                }

                if(max.getMa20() != 0 && maxPrice < max.getMa20()) {
                    maxPrice = max.getMa20();
                }

                if(minPrice > max.getLow()) {
                    minPrice = max.getLow();
                }

                if(max.getMa5() != 0 && minPrice > max.getMa5()) {
                    minPrice = max.getMa5();
                }

                if(max.getMa10() != 0 && minPrice > max.getMa10()) {
                    minPrice = max.getMa10();
                }

                if(max.getMa20() != 0 && minPrice > max.getMa20()) {
                    minPrice = max.getMa20();
                }
            }
            // Example: prices from 10 to 20 give an axis from 9.5 to 20.5. A single price gets 1
            // above and below it, so the axis keeps a range.
            axisMaxValue = (float) (maxPrice == minPrice ? maxPrice + 1 : maxPrice + Math.abs(maxPrice - minPrice) * 0.05f);
            axisMinValue = (float) (maxPrice == minPrice ? minPrice - 1 : minPrice - Math.abs(maxPrice - minPrice) * 0.05f);
            axisMaxValue = (axisMaxValue - axisMinValue)/4 * 4 + axisMinValue;
        }
    }
}
