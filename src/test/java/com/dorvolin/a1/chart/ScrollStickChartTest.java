package com.dorvolin.a1.chart;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The draggable K-line of the trade-line popup and the trade-history screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollStickChartTest {

    @Test
    public void windowOfSticksScalesAndScrolls() {
        ScrollStickChart chart = ChartTestSupport.layout(new ScrollStickChart(RuntimeEnvironment.getApplication()));
        List<KLineData> bars = new ArrayList<KLineData>();
        for (int i = 0; i < 5; i++) {
            bars.add(new KLineData(10 + i, 12 + i, 9 + i, 11 + i, 20150302 + i, "2015-03-0" + (2 + i)));
        }
        chart.setOHLCData(bars);
        chart.setMaxSticksNum(4);
        chart.setLineType("d");
        chart.setBuyDate(java.util.Collections.singletonList("2015-03-03"));
        ChartTestSupport.draw(chart);

        // The first four bars are shown; lows 9.. highs 16 give the price scale.
        assertEquals(4, chart.visibleSticks.size());
        assertEquals(20150305, chart.visibleSticks.get(3).getDate());
        // y 60 is the middle of the 100 px plot: 9 + 0.5 * 7 floors to 12.
        assertEquals("12", chart.getAxisYGraduate(60f));

        // One 50 px slot (48 px body) moves one bar for a 24 px drag.
        chart.moveLeft(24);
        assertEquals(20150303, chart.visibleSticks.get(0).getDate());
        assertEquals(20150306, chart.visibleSticks.get(3).getDate());
        chart.moveRight(24);
        assertEquals(20150302, chart.visibleSticks.get(0).getDate());
    }

    @Test
    public void dragBeforeTheBarsArriveKeepsTheEmptyChart() {
        ScrollStickChart chart = ChartTestSupport.layout(new ScrollStickChart(RuntimeEnvironment.getApplication()));
        chart.setMaxSticksNum(4);
        chart.moveLeft(24);
        ChartTestSupport.draw(chart);
        assertEquals(null, chart.visibleSticks);
    }
}
