package com.dorvolin.a1.selfstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.attention.AttentionListRequest;
import com.stock.rador.model.request.selfstock.Plate;
import com.stock.rador.model.request.selfstock.PlateItem;
import com.stock.rador.model.request.selfstock.ProcessStockRequest;
import com.stock.rador.model.request.selfstock.Ranking;
import com.stock.rador.model.request.selfstock.SelfPlateRequest;
import com.stock.rador.model.request.selfstock.SelfStockListRequest;
import com.stock.rador.model.request.selfstock.SimpleStock;
import com.stock.rador.model.request.selfstock.StockPlateRequest;
import com.stock.rador.model.request.selfstock.StockRankingListRequst;
import com.stock.rador.model.request.selfstock.StockRankingTypeRequest;
import com.stock.rador.model.request.selfstock.StockRequest;
import com.stock.rador.model.request.stock.StockInfoDP;
import com.stock.rador.model.request.stock.StockMarketRequest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The watch-list and market jobs' requests, as their screens build them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchListRequestsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        // The device id and the user preferences are set before the first request is built, so
        // that every request made in a test sees them.
        Consts.DEVICE_ID = "test-device";
        Application app = RuntimeEnvironment.getApplication();
        DefaultRequestFactory.setUserSharePreferences(app.getSharedPreferences("user", 0));
    }

    @After
    public void tearDown() {
        // Stopping the server after each test and starting it again in setUp means a watch list
        // built in one test cannot leak into another.
        StandInServer.stop();
    }

    /** Stocks starred in search are listed with live quotes; 删除 takes one out. */
    @Test
    public void watchListAddQuoteDelete() throws Exception {
        // Registering returns the new User, whose uid and login key sign the watch-list calls
        // below.
        User u = new RegisterRequest("w1@mail.example", "watcher1", "secret1").execute(Request.Origin.NET);
        // Adding a stock that is not yet in the list answers 200.
        assertEquals(200, (int) new ProcessStockRequest("add", "sha-600000", "浦发银行", u).execute(Request.Origin.NET));
        assertEquals(200, (int) new ProcessStockRequest("add", "sza-000001", "平安银行", u).execute(Request.Origin.NET));
        // Adding the same stock a second time answers 201, and the list keeps one entry for it.
        assertEquals(201, (int) new ProcessStockRequest("add", "sha-600000", "浦发银行", u).execute(Request.Origin.NET));
        // The list comes back in the order the stocks were added, so 浦发银行 is first.
        List<SimpleStock> list = new SelfStockListRequest(u.getUid(), u.getLoginKey()).execute(Request.Origin.NET);
        assertEquals("浦发银行", list.get(0).getStockName());
        // SelfStockListFragment.AttentionTask joins the ids and matches quotes by code
        assertEquals("sza-000001", new StockRequest("sha-600000,sza-000001", "medium").execute(Request.Origin.NET).getStockInfo(1).getCode());

        // Deleting a watched stock answers 0. Deleting it again answers -1, which leaves one
        // stock, as the size check after shows.
        assertEquals(0, (int) new ProcessStockRequest("del", "sha-600000", "浦发银行", u).execute(Request.Origin.NET));
        assertEquals(-1, (int) new ProcessStockRequest("del", "sha-600000", "浦发银行", u).execute(Request.Origin.NET));
        assertEquals(1, new SelfStockListRequest(u.getUid(), u.getLoginKey()).execute(Request.Origin.NET).size());
    }

    /** The recommendation grid reads "type-code-name" entries. */
    @Test
    public void hotStocksForAnEmptyList() throws Exception {
        // The request takes the application as its context. Its first entry shows the type, code
        // and name joined by hyphens.
        List<String> hot = new AttentionListRequest(RuntimeEnvironment.getApplication()).execute(Request.Origin.NET);
        assertEquals("sha-600000-浦发银行", hot.get(0));
    }

    /** Indexes, two rankings and hot plates; a plate's stocks; a ranking page. */
    @Test
    public void marketOverviewPlatesAndRankings() throws Exception {
        StockInfoDP.MarketIndexResult market = new StockMarketRequest().execute(Request.Origin.NET);
        // The market overview holds three indices, matching the three index entries the market
        // page shows.
        assertEquals(3, market.getIndexInfoCount());
        List<Ranking> rankings = new StockRankingListRequst().execute(Request.Origin.NET);
        assertEquals(2, rankings.size());
        double top = Double.valueOf(rankings.get(0).getRankings().get(0).getStockChange());
        // The first ranking's top change is at least the second ranking's top change, which is
        // consistent with gainers listed before losers.
        assertTrue(top >= Double.valueOf(rankings.get(1).getRankings().get(0).getStockChange()));
        List<Plate> plates = new StockPlateRequest("1", "6").execute(Request.Origin.NET);
        assertEquals(6, plates.size());
        // The id of the first plate returned feeds the plate-stocks request, which lists three
        // stocks.
        List<PlateItem> bank = new SelfPlateRequest("1", "25", plates.get(0).getPlateId()).execute(Request.Origin.NET);
        assertEquals(3, bank.size());
        List<PlateItem> losers = new StockRankingTypeRequest("1", "25", "2").execute(Request.Origin.NET);
        // Ranking type "2" starts with the same stock as the second ranking, which ties the paged
        // ranking to the overview's losers.
        assertEquals(rankings.get(1).getRankings().get(0).getStockCode(), losers.get(0).getStockCode());
    }
}
