/*
 * Drives the attention screens in Robolectric against a local server that setUp starts before each
 * test and tearDown stops after it. Each test builds an activity and uses waitFor until an adapter
 * holds the expected number of rows. It then clicks rows or buttons and checks the next started
 * activity through the shadow. The first test chains screens: the intent that the card list starts
 * is fed into AttentionDetailsActivity, whose footer then leads to the history.
 */
package com.dorvolin.a1.attention;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.stock.StockListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Strategy cards, a strategy's stocks, its history and the hot stocks, run against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AttentionScreensTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        // The device id is set after the server starts and before any activity is built, so it is
        // already in place when the screens first send requests.
        Consts.DEVICE_ID = "test-device";
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * The shadow removes the intent it returns from its queue, so each call sees only the launches
     * made since the previous call.
     */
    private static String opened(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    // A card shows the strategy with quotes; it opens the strategy's stocks sorted by change,
    // a stock opens its page and the footer the history.
    @Test
    public void strategyCardOpensItsStocksSortedByChange() throws Exception {
        AttentionActivity activity = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        final ListView cards = (ListView) activity.findViewById(R.id.list);
        // The child-count check also waits for the list to lay out rows, because the first card's
        // view is read right after.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2 && cards.getChildCount() > 0);
        View card = cards.getChildAt(0);
        assertEquals("低估蓝筹", ((TextView) card.findViewById(R.id.strategy_name)).getText().toString());
        final GridView grid = (GridView) card.findViewById(R.id.grid);
        // The card's grid fills apart from the card list, so it needs its own wait for six quotes.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, 0, 0);
        assertEquals(StockActivity.class.getName(), opened(activity));
        // The grid click above already took its intent off the queue, so the intent read next is
        // the one the card click started.
        cards.performItemClick(card, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttentionDetailsActivity.class.getName(), details.getComponent().getClassName());

        // The details screen is built from the captured intent, so it gets whatever the card put
        // into that intent.
        AttentionDetailsActivity da = Robolectric.buildActivity(AttentionDetailsActivity.class, details).setup().get();
        final ListView stocks = (ListView) da.findViewById(R.id.attentionList);
        waitFor(() -> stocks.getAdapter() != null && stocks.getAdapter().getCount() == 8);
        // Of the eight rows, positions 1 to 6 hold stocks, and their change rates must not rise;
        // starting from Double.MAX_VALUE lets the first row always pass.
        double last = Double.MAX_VALUE;
        for (int i = 1; i <= 6; i++) {
            StockListItem s = (StockListItem) stocks.getAdapter().getItem(i);
            double rate = Double.parseDouble(s.getInfo().getChgRate());
            assertTrue(rate <= last);
            last = rate;
        }
        stocks.performItemClick(null, 1, 1);
        assertEquals(StockActivity.class.getName(), opened(da));
        // Position 7 lies outside the stock rows, and clicking it must start nothing, so the queue
        // stays empty.
        stocks.performItemClick(null, 7, 7);
        assertEquals(null, shadowOf(da).getNextStartedActivity());
        da.findViewById(R.id.footer_button).performClick();
        assertEquals(AttentionHistoryActivity.class.getName(), opened(da));
    }

    // The history shows 25 picks and 10 more each time its end is reached.
    @Test
    public void historyLoadsTenMoreAtTheEnd() throws Exception {
        final AttentionHistoryActivity activity = Robolectric.buildActivity(AttentionHistoryActivity.class).setup().get();
        // The pinned list wraps a plain ListView whose adapter is a HeaderViewListAdapter; counts
        // are read from the wrapped adapter so that added header or footer rows are not counted.
        final ListView lv = ((PinnedHeaderListView) activity.findViewById(R.id.list)).getRefreshableView();
        final android.widget.Adapter rows = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 25);
        // This reports 6 visible items from position 20 in a 27-item list, so the last visible
        // position is 25, next to the end; the test then waits for the rows to grow from 25 to 36.
        activity.onScroll(lv, 20, 6, 27);
        waitFor(() -> rows.getCount() == 36);
    }

    // The hot stocks are listed with quotes; a row opens the stock.
    @Test
    public void hotStocksOpenTheStock() throws Exception {
        AttentionActivity activity = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        // The hot-stock list is added as a fragment over the content view, and commitNow runs the
        // transaction at once so its views exist for the lookup below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AttentionListFragment()).commitNow();
        final ListView lv = ((PinnedHeaderListView) activity.findViewById(R.id.attention_list)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
        lv.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StockActivity.class.getName(), next.getComponent().getClassName());
        // The opened stock is passed in a stock_id extra, which is expected to contain a dash.
        assertTrue(next.getStringExtra("stock_id").contains("-"));
    }
}
