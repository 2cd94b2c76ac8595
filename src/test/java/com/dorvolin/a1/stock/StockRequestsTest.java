/*
 * Exercises the stock page's request classes over the network against StandInServer, which is
 * started before each test and stopped after it. Setup fixes the device id and hands
 * DefaultRequestFactory the application's "user" preferences before any request is created. One
 * instrument id runs through every test. The tests cover the quote and minute line, day and week
 * candles, falling back to stored candles once the server is gone, the news feed and its detail,
 * and the F10, expert and holder data.
 */
package com.dorvolin.a1.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.selfstock.StockRequest;
import com.stock.rador.model.request.stock.GetStockF10Request;
import com.stock.rador.model.request.stock.HourLineRequest;
import com.stock.rador.model.request.stock.MonthLineRequest;
import com.stock.rador.model.request.stock.NewsDetail;
import com.stock.rador.model.request.stock.NewsDetailRequest;
import com.stock.rador.model.request.stock.StockExpertOpRequest;
import com.stock.rador.model.request.stock.StockFeed;
import com.stock.rador.model.request.stock.StockFeedRequest;
import com.stock.rador.model.request.stock.StockHoldRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto;
import com.stock.rador.model.request.stock.StockKInfoProto;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The stock page's requests, as its screens build them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockRequestsTest {
    /**
     * Instrument used by every request here; the quote assertions expect it to close at 10.52.
     */
    private static final String ID = "sha-600000";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Paired with tearDown, so each test talks to a server started just for it.
        StandInServer.start(0);
        // Device id and preferences are fixed before the first request of each test is built.
        Consts.DEVICE_ID = "test-device";
        app = RuntimeEnvironment.getApplication();
        DefaultRequestFactory.setUserSharePreferences(app.getSharedPreferences("user", 0));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Quote with every field the page shows, the minute line and today's day candle. */
    @Test
    public void quoteTimeLineAndKLine() throws Exception {
        // The "all" quote request returns a list, and index 0 is taken as this instrument's entry.
        StockInstInfoProto.StockInstInfo quote = new StockRequest(ID, "all").execute(Request.Origin.NET).getStockInfo(0);
        assertEquals(ID, quote.getCode());
        assertEquals("10.52", quote.getClose());
        // Both values come back as strings, so they are parsed as doubles before comparing; S1
        // must exceed B1.
        assertTrue(Double.valueOf(quote.getS1()) > Double.valueOf(quote.getB1()));
        // The minute line must hold exactly 241 points.
        assertEquals(241, new HourLineRequest(ID).execute(Request.Origin.NET).getTimeLineCount());
        List<StockKInfoProto.StockKInfo> days = new MonthLineRequest(app, ID, "d").execute(Request.Origin.NET).getKinfoList();
        // The newest day candle comes first, and its close must match the quote's instant value.
        assertEquals(quote.getInstant(), days.get(0).getClose());
        // Last week's bar is made of its days (newest first): last close, first open, summed volume
        StockKInfoProto.StockKInfo week = new MonthLineRequest(app, ID, "w").execute(Request.Origin.NET).getKinfo(1);
        List<StockKInfoProto.StockKInfo> itsDays = new java.util.ArrayList<StockKInfoProto.StockKInfo>();
        // Groups days by week: with(DayOfWeek.MONDAY) maps every date to the Monday of its week,
        // so a Wednesday and the Friday of that same week land on the same key. Both pubTime
        // strings must be ISO dates, or LocalDate.parse throws.
        for (StockKInfoProto.StockKInfo day : days)
            if (LocalDate.parse(day.getPubTime()).with(DayOfWeek.MONDAY).equals(LocalDate.parse(week.getPubTime()).with(DayOfWeek.MONDAY)))
                itsDays.add(day);
        // Days are newest first, so index 0 is the week's last trading day and the final index is
        // its first.
        assertEquals(week.getClose(), itsDays.get(0).getClose());
        assertEquals(week.getOpen(), itsDays.get(itsDays.size() - 1).getOpen());
        long volume = 0;
        for (StockKInfoProto.StockKInfo day : itsDays)
            volume += day.getVol();
        // The volumes are summed into a long so the comparison with the week bar's volume is
        // exact.
        assertEquals(volume, week.getVol());
        // BOTH answers from the stored copy when the host is gone
        StandInServer.stop();
        // The server is already stopped, so these 60 day candles can only come from what the
        // earlier NET requests stored; tearDown calls stop a second time.
        assertEquals(60, new MonthLineRequest(app, ID, "d").execute(Request.Origin.BOTH).getKinfoCount());
    }

    /** A feed row opens its news item; an unknown item gives null ("加载失败"). */
    @Test
    public void newsFeedAndDetail() throws Exception {
        List<StockFeed> page2 = new StockFeedRequest(app, ID, 20, "news").execute(Request.Origin.NET);
        assertEquals(5, page2.size());
        NewsDetail detail = new NewsDetailRequest(app, 3, page2.get(0).getRealtedId(), 0).execute(Request.Origin.NET);
        assertEquals(page2.get(0).getTitle(), detail.getTitle());
        assertNull(new NewsDetailRequest(app, 3, "n-999999-1", 0).execute(Request.Origin.NET));
    }

    /** F10 fields, experts' trades and holders. */
    @Test
    public void f10AndExperts() throws Exception {
        assertTrue(new GetStockF10Request("0", "", ID).execute(Request.Origin.NET).getData().contains("\"f21_year\""));
        assertEquals("1", new StockExpertOpRequest(ID, 0).execute(Request.Origin.NET).get(0).getTrend());
        assertEquals(2, new StockHoldRequest(ID, 0).execute(Request.Origin.NET).size());
    }
}
