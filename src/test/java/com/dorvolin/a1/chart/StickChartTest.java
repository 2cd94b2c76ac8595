/*
 * Checks StickChart's bar geometry in the 200 x 100 px plot. It also checks that a crosshair set
 * through drawWithFingerClick is reported to the listener.
 */
package com.dorvolin.a1.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The volume bars under the stock page's charts, following the linked crosshair. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickChartTest {

    @Test
    public void barsScaleToVolumeAndFollowLinkedChart() {
        StickChart chart = ChartTestSupport.layout(new StickChart(RuntimeEnvironment.getApplication()));
        LineEntity<Long> volumes = new LineEntity<Long>();
        volumes.setLineData(Arrays.asList(100L, 400L));
        chart.setStickData(Collections.singletonList(volumes));
        chart.setMaxStickDataNum(4);
        chart.setMaxValue(400);
        chart.setMinValue(0);
        ChartTestSupport.Recorder recorder = new ChartTestSupport.Recorder();
        chart.setValueChnageListener(recorder);

        // 4 slots of 50 px; the last bar starts at slot 1 and reaches the top of the plot.
        assertEquals(90f, chart.getStickX(1), 0.01f);
        // Heights are measured from the top: 400 of 0..400 reaches y 10, and 100 sits at 10 + 100
        // * (1 - 100/400) = 85.
        assertEquals(10f, chart.getStickY(400), 0.01f);
        assertEquals(85f, chart.getStickY(100), 0.01f);

        // x 190 is (190 - 40) / 200 = 0.75 of the plot, read after the draw below; isRight stays
        // false for this crosshair, unlike a direct tap.
        chart.drawWithFingerClick(190);
        ChartTestSupport.draw(chart);
        assertEquals(0.75f, recorder.x, 0.001f);
        assertFalse(recorder.own);
    }
}
