/*
 * Calls the plan purchase and refund requests directly, with a StandInServer started before and
 * stopped after each test. Each setUp registers a fresh user and installs an AccountProvider that
 * returns that user's uid and login key to DefaultRequestFactory, so the later requests are made
 * as that user. Results are judged by two things: the response code (200 when accepted, 300 when
 * refused, as asserted), and the is_buy and is_refund fields read back through PlanDetailsRequest.
 */
package com.dorvolin.a1.plan;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.AccountProvider;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.plan.PlanBuyRequest;
import com.stock.rador.model.request.plan.PlanDetailsRequest;
import com.stock.rador.model.request.plan.PlanOrderConfirm;
import com.stock.rador.model.request.plan.PlanOrderConfirmRequest;
import com.stock.rador.model.request.plan.PlanRefundRequest;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Buying a plan with coins and asking for a refund, through the plan requests, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlanRequestsTest {

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
        // Gives DefaultRequestFactory its user preference store before any request below is built.
        DefaultRequestFactory.setUserSharePreferences(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0));
        // System.nanoTime makes the address and nickname differ from test to test, so each test
        // registers a distinct user. The nickname keeps only the last five digits, through %
        // 100000.
        final User user = new RegisterRequest("p" + System.nanoTime() + "@mail.example", "p" + System.nanoTime() % 100000, "secret1").execute(Request.Origin.NET);
        // The anonymous provider captures the registered user and must be installed before the
        // plan requests run as that account.
        DefaultRequestFactory.setAccountProvider(new AccountProvider() {
            public String getLoginUid() { return String.valueOf(user.getUid()); }
            public String getLoginKey() { return user.getLoginKey(); }
        });
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    // Buy with coins (OrderConfirmActivity): the order shows the coins held, buying spends the price
    // once and the plan then reads as bought; a price above the coins held is refused.
    @Test
    public void coinPurchaseSpendsCoinsOnce() throws IOException {
        // The order for plan 2 with purchase type 1 reports pay_mode 2 and the coins currently
        // held. That balance is passed as the third argument of the buy.
        PlanOrderConfirm before = new PlanOrderConfirmRequest("2", 1).execute(Request.Origin.NET);
        assertEquals(2, before.pay_mode);
        assertEquals(200, new PlanBuyRequest("2", 1, before.data.coin).execute(Request.Origin.NET).getCode());
        // Reading the order again after the buy shows exactly 20 coins gone. For example, 50 held
        // before gives 30 after, and a double charge would fail this equality.
        assertEquals(before.data.coin - 20, new PlanOrderConfirmRequest("2", 1).execute(Request.Origin.NET).data.coin);
        assertEquals(1, new PlanDetailsRequest("2").execute(Request.Origin.NET).getData().getIs_buy());
        // A second buy of plan 2 with 0 offered is refused with 300. So is a buy of plan 1, whose
        // price is above the coins held.
        assertEquals(300, new PlanBuyRequest("2", 1, 0).execute(Request.Origin.NET).getCode());
        assertEquals(300, new PlanBuyRequest("1", 1, 0).execute(Request.Origin.NET).getCode());
    }

    // Refund (PlanRefundActivity): only a buyer of the failed plan, and only once.
    @Test
    public void refundOnlyForBuyersOfFailedPlansOnce() throws IOException {
        // Before any purchase this user is not a buyer, so the refund is refused with 300.
        assertEquals(300, new PlanRefundRequest("3", "13800000000", "a@pay.example", "张三").execute(Request.Origin.NET).getCode());
        // The buy's code is not checked here. is_refund then reads 1, turns to 2 after the
        // accepted refund, and a third refund call is refused, so a refund goes through once.
        new PlanBuyRequest("3", 1, 0).execute(Request.Origin.NET);
        assertEquals(1, new PlanDetailsRequest("3").execute(Request.Origin.NET).getData().getIs_refund());
        assertEquals(200, new PlanRefundRequest("3", "13800000000", "a@pay.example", "张三").execute(Request.Origin.NET).getCode());
        assertEquals(2, new PlanDetailsRequest("3").execute(Request.Origin.NET).getData().getIs_refund());
        assertEquals(300, new PlanRefundRequest("3", "13800000000", "a@pay.example", "张三").execute(Request.Origin.NET).getCode());
    }
}
