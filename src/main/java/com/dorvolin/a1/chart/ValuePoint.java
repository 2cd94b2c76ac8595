package com.dorvolin.a1.chart;

/**
 * A time-sharing point: the price and the average price up to that minute (0 = no average).
 */
public class ValuePoint {
    private float value;
    private float avgValue;

    public ValuePoint(float value, float avgValue) {
        this.value = value;
        this.avgValue = avgValue;
    }

    public float getValue() {
        return value;
    }

    public float getAvgValue() {
        return avgValue;
    }
}
