/*
 * Checks that MACandleStickChart takes its scale from its candles, that an entry for the last date
 * replaces the last candle, and which candle a tap selects.
 */
package com.dorvolin.a1.chart;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The day/week/month candles of the stock page; the live quote replaces the last candle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MACandleStickChartTest {

    @Test
    public void rangeFromCandlesLastCandleReplacedAndTouchedIndex() {
        MACandleStickChart chart = ChartTestSupport.layout(new MACandleStickChart(RuntimeEnvironment.getApplication()));
        chart.setOHLCData(Arrays.asList(new OHLCEntity(10, 12, 9, 11, 20150302),
                new OHLCEntity(11, 15, 10, 14, 20150303)));
        chart.setMaxSticksNum(2);
        // The range runs from the lowest low, 9, to the highest high, 15, across both candles.
        assertEquals(15f, chart.getMaxValue(), 0.001f);
        assertEquals(9f, chart.getMinValue(), 0.001f);
        assertEquals(20150303, chart.getLastDate());

        // The new entry has the last candle's date, so it takes that candle's place, and its close
        // of 16 is read back at index 1.
        chart.setLastData(new OHLCEntity(11, 16, 10, 16, 20150303));
        assertEquals(16, chart.getOHLCData().get(1).getClose(), 0.001);
        ChartTestSupport.draw(chart);

        // Two sticks share 200 px at 100 px each; x 200 is 160 px into the plot, which falls on
        // the second stick.
        ChartTestSupport.touch(chart, 200, 50);
        assertEquals(1, chart.getSelectedIndex());
    }
}
