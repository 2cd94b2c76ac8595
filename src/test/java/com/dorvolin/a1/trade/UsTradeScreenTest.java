/*
 * Opens UsTradeActivity with a stock id, name and type extra as a newly registered user saved in
 * UserCenter, and waits until the quote and the available funds have loaded. One test places a buy
 * at the seeded price and checks the holding on the server; the other checks that quote polling
 * resumes after a stop and restart. The server is started inside openBuyAsNewUser and stopped
 * after each test, so every test begins with a fresh server. The user field passes the registered
 * user from the helper to the test body.
 */
package com.dorvolin.a1.trade;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.trade.TradeStockInfoRequest;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** UsTradeActivity loads a US stock's quote and funds, and a flash buy of single shares goes into the holdings. */
@RunWith(RobolectricTestRunner.class)
public class UsTradeScreenTest {

    @After
    public void tearDown() {
        // Pairs with the start call in openBuyAsNewUser; it runs after every test, including
        // failed ones.
        StandInServer.stop();
    }

    /**
     * Set by openBuyAsNewUser; it holds the user of the current test only.
     */
    private User user;

    /** A new user opens the buy screen of AAPL, which shows the quote and the user's funds. */
    private ActivityController<UsTradeActivity> openBuyAsNewUser(String prefix) throws Exception {
        StandInServer.start(0);
        String name = prefix + System.nanoTime() % 100000;
        // Registration returns the user that is then saved as the logged-in user, so the activity
        // opens already signed in.
        user = new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsTradeActivity.class)
                .putExtra("stock_id", "us-AAPL").putExtra("stock_name", "苹果").putExtra("type", 1);
        ActivityController<UsTradeActivity> controller = Robolectric.buildActivity(UsTradeActivity.class, intent).setup();
        final UsTradeActivity screen = controller.get();
        // Setup is complete only when the quote text shows 189.52 and the funds are positive.
        waitFor(() -> "189.52".equals(screen.new_price.getText().toString()) && screen.availableFunds > 0);
        return controller;
    }

    @Test
    public void flashBuyAtTheQuote() throws Exception {
        final UsTradeActivity screen = openBuyAsNewUser("us").get();
        User u = user;
        assertEquals("189.52", screen.us_input_price.getText().toString()); // the limit price is seeded from the quote
        screen.us_input_num.setText("3");
        // The order value is the quantity times the limit price: 3 × 189.52 = 568.56, shown with a
        // dollar sign.
        assertEquals("$568.56", screen.us_trad_stock_prics.getText().toString());
        screen.findViewById(R.id.us_trad_stock_btn_parent).performClick();
        waitFor(() -> "委托已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The server's stock info for this user must report 3 from getSellNum, which is the
        // quantity just bought.
        assertEquals(3, new TradeStockInfoRequest(String.valueOf(u.getUid()), u.getLoginKey(), "us-AAPL", 0, null)
                .execute(Request.Origin.NET).getSellNum());
    }

    // The quote keeps refreshing itself after the screen comes back from the background.
    @Test
    public void quoteRefreshesAfterComingBack() throws Exception {
        ActivityController<UsTradeActivity> controller = openBuyAsNewUser("ur");
        // Pausing and stopping sends the activity to the background before the quote route is
        // wrapped.
        controller.pause().stop();
        final AtomicInteger quotes = new AtomicInteger();
        // The array lets the lambda call the handler that route returns. That earlier handler is
        // stored in quote[0] after the lambda has been created.
        final StandInServer.Handler[] quote = new StandInServer.Handler[1];
        // The wrapper counts quote calls whose type parameter is "buy" and passes every call on to
        // the earlier handler, so the replies stay the same.
        quote[0] = StandInServer.route("/appapi/stockinfo", call -> {
            if ("buy".equals(call.param("type")))
                quotes.incrementAndGet();
            return quote[0].handle(call);
        });
        controller.restart().resume();
        // A quote request after restart and resume shows that the polling started again.
        waitFor(() -> quotes.get() > 0);
        // Puts the earlier handler back in place of the counting wrapper.
        StandInServer.route("/appapi/stockinfo", quote[0]);
    }
}
