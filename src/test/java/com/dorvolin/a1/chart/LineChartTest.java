/*
 * Checks LineChart in the 200 x 100 px plot from ChartTestSupport. It covers where values are
 * placed, which value is read back at a given y, what a tap reports, and where x-axis titles sit
 * for given data indexes.
 */
package com.dorvolin.a1.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.PointF;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The time-sharing / profit line of the stock page and the expert profile (old API). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LineChartTest {

    @Test
    public void drawsSeriesOnScaleAndReportsTouchedPoint() {
        LineChart chart = ChartTestSupport.layout(new LineChart(RuntimeEnvironment.getApplication()));
        LineEntity<Float> line = new LineEntity<Float>();
        line.setLineColor(Color.BLACK);
        line.setLineData(Arrays.asList(2f, 4f, 5f));
        chart.setMaxPointNum(5);
        chart.setMaxValue(10);
        chart.setMinValue(0);
        chart.setLineData(Collections.singletonList(line));
        ChartTestSupport.Recorder recorder = new ChartTestSupport.Recorder();
        chart.setValueChnageListener(recorder);

        ChartTestSupport.draw(chart);
        // 5 slots over 200 px: step 50. The third value (5 of 0..10) sits mid-height.
        PointF last = chart.getValuePoint(2);
        assertEquals(140f, last.x, 0.01f);
        assertEquals(60f, last.y, 0.01f);
        // The first value, 2, sits at y = 10 + 100 * (1 - 0.2) = 90; index 3 has no value, so null
        // comes back.
        assertEquals(90f, chart.getValuePoint(0).y, 0.01f);
        assertNull(chart.getValuePoint(3));
        // y 60 reads back as the value 5, which is the inverse of the mapping above.
        assertEquals(5f, Float.valueOf(chart.getAxisYGraduate(60f)), 0.01f);

        ChartTestSupport.touch(chart, 90, 60);
        // A tap at (90, 60) is reported as fractions of the plot: (90 - 40) / 200 = 0.25 across
        // and (60 - 10) / 100 = 0.5 down. isRight comes back true for a tap on this chart.
        assertEquals(0.25f, recorder.x, 0.001f);
        assertEquals(0.5f, recorder.y, 0.001f);
        assertTrue(recorder.own);
    }

    @Test
    public void indexTitlesSitOnTheirPoints() {
        LineChart chart = ChartTestSupport.layout(new LineChart(RuntimeEnvironment.getApplication()));
        chart.setMaxPointNum(11);
        chart.setAxisXIndexTitles(Arrays.asList(new XData("1月1日", 0), new XData("1月6日", 5)));
        // With 11 points the step is 200 / 10 = 20 px, so index 0 sits at the left edge, x 40, and
        // index 5 at 40 + 5 * 20 = 140.
        assertEquals(40f, chart.getAxisXTitleX(0, 2), 0.01f);
        assertEquals(140f, chart.getAxisXTitleX(1, 2), 0.01f);
    }
}
