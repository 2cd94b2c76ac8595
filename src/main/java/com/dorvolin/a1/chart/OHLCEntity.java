package com.dorvolin.a1.chart;

/**
 * One candle: open, high, low and close prices of a period whose date is the int yyyyMMdd.
 */
public class OHLCEntity {
    private double open;
    private double high;
    private double low;
    private double close;
    private int date;

    public OHLCEntity(double open, double high, double low, double close, int date) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.date = date;
    }

    public double getOpen() {
        return open;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    public int getDate() {
        return date;
    }
}
