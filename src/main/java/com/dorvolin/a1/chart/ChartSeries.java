package com.dorvolin.a1.chart;

import java.util.List;

/**
 * One drawn series of a chart: its values (Float/Long for plain lines and sticks, ValuePoint or
 * TimeLineInfo for the time-sharing line), its colour and whether it is shown.
 */
public class ChartSeries<T> {
    private List<T> values;
    private int color;
    private boolean visible = true;
    private String title;

    public List<T> getValues() {
        return values;
    }

    public void setData(List<T> values) {
        this.values = values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
