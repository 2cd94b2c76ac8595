package com.dorvolin.a1.stock;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;


import com.dorvolin.a1.chart.KLineData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The landscape chart screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StockLSActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /**
     * position picks which chart the screen opens on; the K-line test passes 1.
     */
    static Intent intent(int position) {
        return new Intent(RuntimeEnvironment.getApplication(), StockLSActivity.class)
                .putExtra("stockId", "sha-600000").putExtra("position", position);
    }

    @Test
    public void dayKLineWithTenLevelBookAndDoubleTapCloses() throws Exception {
        final StockLSActivity activity = Robolectric.buildActivity(StockLSActivity.class, intent(1)).setup().get();
        // All four conditions are awaited together because the bars, the order book and the time
        // label are filled separately.
        waitFor(() -> activity.candleChart.getOHLCData() != null && activity.candleChart.getOHLCData().size() == 60
                && activity.adapter != null && activity.timeView.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.klineLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.leaderOverlay.getVisibility());
        // 10 sell and 10 buy levels, deepest sell first
        assertEquals(20, activity.adapter.getCount());
        assertEquals("卖10", activity.adapter.getItem(0).label);
        // the live quote is today's (last) bar, its MA5 counts the live price
        KLineData last = (KLineData) activity.candleChart.getOHLCData().get(59);
        assertEquals(Double.parseDouble(activity.stockInfo.getInstant()), last.getClose(), 1e-9);
        assertEquals(StockFormatter.calcShortAverage(activity.klineCache.get("d"), activity.stockInfo.getInstant(), false, "sha-600000"),
                last.getMa5(), 1e-9);
        // The chart is laid out at 600 by 300 and drawn into a bitmap, so drawing runs over the
        // loaded bars before the touches.
        activity.candleChart.layout(0, 0, 600, 300);
        activity.candleChart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));

        // Two ACTION_DOWN events at the same point, at times 1000 and 1100, 100 ms apart, make the
        // double tap; the first alone must not finish the screen.
        activity.candleChart.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertFalse(activity.isFinishing());
        activity.candleChart.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideShownOnceAndOfflineIsTold() throws Exception {
        StockLSActivity first = Robolectric.buildActivity(StockLSActivity.class, intent(0)).setup().get();
        first.guideSkipView.performClick();
        assertEquals(View.GONE, first.leaderOverlay.getVisibility());

        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network info makes the next screen start offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StockLSActivity offline = Robolectric.buildActivity(StockLSActivity.class, intent(0)).setup().get();
        assertEquals("连接失败，请检查您的网络。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offline.leaderOverlay.getVisibility());
    }
}
