/*
 * Drives the coin ledger, recharge history and virtual capital history screens under Robolectric.
 * Each test calls signUp, which starts StandInServer, registers a fresh user and saves that user
 * in UserCenter. It then creates server entries through exchange and coin-buy requests before it
 * builds any activity. waitForRows polls until a screen's list has loaded, and findList finds that
 * list by walking the view tree, so no view ids are needed. tearDown stops the server after each
 * test.
 */
package com.dorvolin.a1.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.pay.ExchangeRequest;
import com.stock.rador.model.request.trade.BuyCoinRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** The coin ledger lists an exchange; the recharge history opens an unpaid order's details. */
@RunWith(RobolectricTestRunner.class)
public class CoinLedgerScreenTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Runs up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 s in all, so
     * background loads can post their rows. The loop counts raw adapter rows, headers and footers
     * included. The final assert subtracts them, so the number of data rows must equal rows
     * exactly.
     */
    private static ListView waitForRows(android.app.Activity screen, int rows) throws Exception {
        ListView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() < rows); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The list is looked up again on every round because it may only be inflated once
            // loading finishes.
            list = findList(screen.getWindow().getDecorView());
            Thread.sleep(50);
        }
        assertEquals(rows, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        return list;
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none.
     */
    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** Starts the stand-in and signs a new user up and in. */
    private static User signUp(String prefix) throws Exception {
        StandInServer.start(0);
        // The suffix has at most five digits and changes between calls, so repeated runs register
        // different names.
        String name = prefix + System.nanoTime() % 100000;
        User u = new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(u);
        return u;
    }

    @Test
    public void ledgerAndRechargeDetails() throws Exception {
        User u = signUp("c");
        // One exchange of 5 coins and one purchase of 5 coins: the ledger then expects two rows
        // and the recharge history one order.
        new ExchangeRequest(u, "5").execute(Request.Origin.NET);
        new BuyCoinRequest(5, u).execute(Request.Origin.NET);

        PaymentsDetailActivity ledger = Robolectric.buildActivity(PaymentsDetailActivity.class).setup().get();
        ListView rows = waitForRows(ledger, 2);
        // The first data row sits after the header views, and it must show the exchange as 5 coins
        // spent.
        assertEquals("-5金币", ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.payments_value)).getText().toString());

        PayCoinHistoryActivity history = Robolectric.buildActivity(PayCoinHistoryActivity.class).setup().get();
        ListView orders = waitForRows(history, 1);
        int first = orders.getHeaderViewsCount();
        // The position passed includes the header offset, matching what the list itself reports to
        // its click listener.
        orders.performItemClick(orders.getAdapter().getView(first, null, orders), first, 0);
        Intent details = shadowOf(history).getNextStartedActivity();
        // The intent recorded from the click builds the details screen exactly as the history
        // screen would launch it.
        PaymentsDetailInfoActivity info = Robolectric.buildActivity(PaymentsDetailInfoActivity.class, details).setup().get();
        assertEquals("充值中", info.status.getText().toString());
        // 5 元 at 0.1 元 a coin
        assertEquals("5.00元", info.money.getText().toString());
        assertEquals("50金币", info.tag.getText().toString());
    }

    // Leaving the capital history and coming back, the end of the list loads the next page.
    @Test
    public void capitalHistoryPagesOnAfterReturning() throws Exception {
        User u = signUp("h");
        // With the new user's gift, 21 entries: a page of 20 and one more.
        for (int i = 0; i < 20; i++) new ExchangeRequest(u, "1").execute(Request.Origin.NET);

        ActivityController<FictitiousCapitalHistoryActivity> screen = Robolectric.buildActivity(FictitiousCapitalHistoryActivity.class).setup();
        ListView rows = waitForRows(screen.get(), 20);
        // Goes through the full pause, stop, restart, start and resume sequence that leaving the
        // screen and returning produces.
        screen.pause().stop().restart().start().resume();
        // Calls onScroll with the first visible row at 0 and the visible count equal to the total,
        // so the last row counts as visible and the next page is requested.
        screen.get().onScroll(rows, 0, rows.getAdapter().getCount(), rows.getAdapter().getCount());
        // Expecting 21 rows shows that the single entry on the second page was appended to the
        // first 20.
        waitForRows(screen.get(), 21);
    }
}
