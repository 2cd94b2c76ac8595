/*
 * Extends a candle with the display data of a K-line bar. The shorter constructor sets only the
 * candle and its date text, leaving the previous close, the three moving averages and the volume
 * at zero. The longer one chains to it and then fills those five values. Every field is read back
 * through a getter, and none has a setter.
 */
package com.dorvolin.a1.chart;

/**
 * A K-line bar: the candle plus its date text ("yyyy-MM-dd"), the previous close, the 5/10/20
 * period moving averages (0 = not known) and the volume.
 */
public class KLineData extends OHLCEntity {
    private String dateText;
    private double preClose;
    private double ma5;
    private double ma10;
    private double ma20;
    private long vol;

    public KLineData(double open, double high, double low, double close, int date, String dateText) {
        super(open, high, low, close, date);
        this.dateText = dateText;
    }

    public KLineData(double open, double high, double low, double close, double preClose, int date,
            String dateText, double ma5, double ma10, double ma20, long vol) {
        // Chaining first sets the candle and date text in one place before the extra values are
        // assigned.
        this(open, high, low, close, date, dateText);
        this.preClose = preClose;
        this.ma5 = ma5;
        this.ma10 = ma10;
        this.ma20 = ma20;
        this.vol = vol;
    }

    public String getDateText() {
        return dateText;
    }

    public double getPreClose() {
        return preClose;
    }

    public double getMa5() {
        return ma5;
    }

    public double getMa10() {
        return ma10;
    }

    public double getMa20() {
        return ma20;
    }

    public long getVol() {
        return vol;
    }
}
