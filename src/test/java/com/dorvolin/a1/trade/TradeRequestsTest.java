/*
 * Exercises the trade, holding, pending-order, transfer and coin-exchange requests against
 * StandInServer, which is restarted around each test. setUp registers a brand-new user, so every
 * test starts from an untouched account, and the assertions take it to hold 100000 available.
 * value() fetches the account summary so the tests can compare available and frozen money before
 * and after each request.
 */
package com.dorvolin.a1.trade;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.stock.rador.dao.MyTradeValue;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.pay.ExchangeRequest;
import com.stock.rador.model.request.realstock.TransformMoneyRequest;
import com.stock.rador.model.request.trade.CancleTradeRequest;
import com.stock.rador.model.request.trade.HoldValue;
import com.stock.rador.model.request.trade.MyHoldValueRequest;
import com.stock.rador.model.request.trade.MyTradeValueRequest;
import com.stock.rador.model.request.trade.Trade;
import com.stock.rador.model.request.trade.TradeInProgressRequest;
import com.stock.rador.model.request.trade.TradeRequest;
import com.stock.rador.model.request.trade.TradeResult;
import com.stock.rador.model.request.trade.TradeStockInfoRequest;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The trade jobs' requests, as their screens build them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeRequestsTest {
    private User user;

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
        DefaultRequestFactory.setUserSharePreferences(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0));
        // The e-mail address uses the full nanoTime while the name uses only a five-digit suffix,
        // which keeps both distinct across tests.
        user = new RegisterRequest("t" + System.nanoTime() + "@mail.example", "t" + System.nanoTime() % 100000, "secret1").execute(Request.Origin.NET);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Always read over NET, so every call reflects the server's latest balances.
     */
    private MyTradeValue value() throws IOException {
        return new MyTradeValueRequest(user).execute(Request.Origin.NET);
    }

    // A market buy moves cash into holdings; summary and holdings show it.
    @Test
    public void marketBuyMovesCashIntoHoldings() throws IOException {
        String uid = String.valueOf(user.getUid());
        // 100000 / 10.53 is about 9496 shares; rounding down to whole lots of 100 gives 9400.
        int most = new TradeStockInfoRequest(uid, user.getLoginKey(), "sha-600000", 1, "").execute(Request.Origin.NET).getSellNum();
        assertEquals(9400, most); // 100000 at the ask 10.53, in lots of 100
        // A price of 0 makes this a market buy of 100 shares. It fills at 10.52, so 100 × 10.52 =
        // 1052 leaves 98948 available.
        TradeResult r = new TradeRequest("sha-600000", 0, 100, 1, user, null).execute(Request.Origin.NET);
        assertEquals("OK", r.getMsg());
        assertEquals(100000 - 1052, value().getAvaiable(), 0.001);
        HoldValue hold = new MyHoldValueRequest(user, 1, uid).execute(Request.Origin.NET);
        assertEquals(100, hold.holdValueList.get(0).getStockNum());
        // The sell side (0) is asked with the id written without the hyphen, and the sellable
        // count equals the 100 shares just bought.
        assertEquals(100, new TradeStockInfoRequest(uid, user.getLoginKey(), "sha600000", 0, null).execute(Request.Origin.NET).getSellNum());
        // more than the cash allows is refused and leaves the screen open (code not 200/300)
        assertEquals(304, new TradeRequest("sha-600000", 10.52, 100000, 1, user, null).execute(Request.Origin.NET).getCode());
    }

    // A limit buy below the price waits with its money frozen; cancelling gives it back.
    @Test
    public void pendingOrderCancelled() throws IOException {
        // 200 shares at a limit of 11.00 is 200 × 11.00 = 2200, which is frozen.
        new TradeRequest("sza-000001", 11.00, 200, 1, user, null).execute(Request.Origin.NET);
        assertEquals(2200, value().getFreeze(), 0.001);
        List<Trade> pending = new TradeInProgressRequest(user, 1).execute(Request.Origin.NET);
        assertEquals(1, pending.size());
        // The order id comes from the single pending row, and the cancel must answer 200.
        assertEquals(200, new CancleTradeRequest(user, pending.get(0).getOrderId()).execute(Request.Origin.NET).getCode());
        assertEquals(0, new TradeInProgressRequest(user, 1).execute(Request.Origin.NET).size());
        // The full 100000 is available again, so the frozen 2200 has been released.
        assertEquals(100000, value().getAvaiable(), 0.001);
    }

    // Bank transfers and coin exchanges move the available money.
    @Test
    public void transfersAndCoinExchange() throws IOException {
        String uid = String.valueOf(user.getUid());
        // The "0" transfer of 1000 answers code 0. The total checked below shows it leaves
        // available money unchanged.
        assertEquals(0, new TransformMoneyRequest(uid, user.getLoginKey(), "0", "1000", "123456", "1001").execute(Request.Origin.NET).code);
        // The "1" transfer of 500 answers 200 and adds to available money: 100000 + 500 = 100500.
        assertEquals(200, new TransformMoneyRequest(uid, user.getLoginKey(), "1", "500", "123456", "1001").execute(Request.Origin.NET).code);
        assertEquals(100500, value().getAvaiable(), 0.001);
        // Exchanging 10 coins adds 1000, which is 100 per coin, so 100500 becomes 101500.
        assertEquals("充值成功", new ExchangeRequest(user, "10").execute(Request.Origin.NET));
        assertEquals(101500, value().getAvaiable(), 0.001);
    }
}
