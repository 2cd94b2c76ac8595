/*
 * Registers one user before the test and supplies that user's uid and login key to every request
 * through the account provider. The test then goes through the fund flow in order on the server: a
 * buy refused without an account, opening an account and verifying it, buys and the holding, and
 * redeems that are too large and allowed. The server starts before and stops after each test, so
 * the fixed email can be registered again on every run.
 */
package com.stock.rador.model.request.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.AccountProvider;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Opening a fund account, buying, the holding in the assets, redeeming: against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FundRequestsTest {

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
        final User user = new RegisterRequest("fund@mail.example", "funder", "secret1").execute(Request.Origin.NET);
        DefaultRequestFactory.setAccountProvider(new AccountProvider() {
            public String getLoginUid() {
                return String.valueOf(user.getUid());
            }

            public String getLoginKey() {
                return user.getLoginKey();
            }
        });
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void openBuyHoldRedeem() throws IOException {
        // Before any fund account exists, a buy returns code 404.
        assertEquals(404, new FundBuyRequest("1010", "of-000001", "500").execute(Request.Origin.NET).code);
        // Opening the account returns an openId, which the verify calls need.
        OpenId open = new FundOpenAccountRequest("1010", "13800000009", "李四", "11010519491231002X", "6222000011112222",
                "b1", "b1-1", "北京", "北京").execute(Request.Origin.NET);
        // A wrong code gives 400. The code "123456" gives 0 and activates the account, whose trade
        // type is then 1010.
        assertEquals(400, new FundVerifyCodeRequest(open.openId, "000000", "1010").execute(Request.Origin.NET).code);
        assertEquals(0, new FundVerifyCodeRequest(open.openId, "123456", "1010").execute(Request.Origin.NET).code);
        assertEquals("1010", new FundAccountRequest().execute(Request.Origin.NET).getTrade_type());

        assertEquals(400, new FundBuyRequest("1010", "of-000004", "500").execute(Request.Origin.NET).code); // purchase paused
        FundResult order = new FundBuyRequest("1010", "of-000003", "500").execute(Request.Origin.NET);
        // A successful buy returns code 0 together with a message.
        assertEquals(0, order.code);
        assertNotNull(order.msg);
        FundHoldValue hold = new FundHoldRequest("1010").execute(Request.Origin.NET);
        // The 500 bought is fully redeemable, compared with a tolerance of 0.001.
        assertEquals(500, hold.list.get(0).redeemable, 0.001);

        // Redeeming 600 out of 500 gives 400 and changes nothing. Redeeming 200 gives 0 and leaves
        // 500 − 200 = 300 redeemable.
        assertEquals(400, new FundRedeemRequest("1010", "of-000003", "600").execute(Request.Origin.NET).code);
        assertEquals(0, new FundRedeemRequest("1010", "of-000003", "200").execute(Request.Origin.NET).code);
        assertEquals(300, new FundHoldRequest("1010").execute(Request.Origin.NET).list.get(0).redeemable, 0.001);
    }
}
