package com.dorvolin.a1.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

/** A plan's return curve: points on the scale, touch kept to the data and snapped to a point. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlanLineChartTest {

    @Test
    public void drawsCurveAndSnapsTouchToData() {
        PlanLineChart chart = ChartTestSupport.layout(new PlanLineChart(RuntimeEnvironment.getApplication()));
        ChartSeries<Float> returns = new ChartSeries<Float>();
        returns.setColor(Color.RED);
        returns.setData(Arrays.asList(0f, 5f, 10f));
        chart.setLineData(Collections.<ChartSeries>singletonList(returns));
        chart.setMaxPointNum(5);
        chart.setMinValue(0f);
        chart.setMaxValue(10f);
        ChartTestSupport.Recorder recorder = new ChartTestSupport.Recorder();
        chart.setValueChnageListener(recorder);
        ChartTestSupport.draw(chart);

        // Step (200 - 9) / 4; the last value is at the top edge (+3 px).
        PointF last = chart.getPoint(2);
        assertEquals(47f + 2 * 47.75f, last.x, 0.01f);
        assertEquals(3f, last.y, 0.01f);
        assertNull(chart.getPoint(4));

        // A touch past the third of five points is pulled back and snapped to point 2 (x 142.5).
        ChartTestSupport.touch(chart, 230, 50);
        assertEquals(142.5f, recorder.pixelX, 0.01f);
        assertEquals(0.5125f, recorder.x, 0.001f);
    }
}
