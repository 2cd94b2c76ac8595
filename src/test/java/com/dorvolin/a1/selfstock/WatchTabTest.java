package com.dorvolin.a1.selfstock;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.stock.StockActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The Watch tab of the main screen lists the logged-in user's stocks with quotes. */
@RunWith(RobolectricTestRunner.class)
public class WatchTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Each test logs in under its own user name, so the shared server keeps their watch lists
        // apart.
        StandInServer.start(0);
    }

    public static MainActivity openWatchTab() {
        // setup runs the whole activity lifecycle before the tab is tapped. Idling the main looper
        // afterwards runs the fragment transaction that the tap posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.self_stock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void watchListWithQuotesOpensStock() throws Exception {
        login("watchtab1", "sha-600000", "浦发银行", "sza-000001", "平安银行");
        MainActivity main = openWatchTab();
        // The list holds two rows before the stocks and one after them. Stocks therefore start at
        // position 2, and two stocks give five rows, which passes the at-least-four check.
        waitFor(() -> listOf(main).getAdapter() != null && listOf(main).getAdapter().getCount() >= 4);
        final ListView list = listOf(main);
        // Position 3 is the second watched stock, sza-000001.
        list.performItemClick(null, 3, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sza-000001", next.getStringExtra("stock_id"));
    }

    /** Edit, tick a row, 删除, 确定: the stock leaves the list and the selfStock preference. */
    @Test
    public void deleteWithConfirm() throws Exception {
        login("watchtab2", "sha-600000", "浦发银行", "sza-000001", "平安银行");
        MainActivity main = openWatchTab();
        waitFor(() -> listOf(main).getAdapter() != null && listOf(main).getAdapter().getCount() >= 4);
        final ListView list = listOf(main);
        // In edit mode a row click ticks the row instead of opening the stock. Position 2 ticks
        // the first stock, sha-600000.
        main.findViewById(R.id.btn_edit).performClick();
        list.performItemClick(null, 2, 0);
        // The delete button is found by its label 删除, searched through the whole window.
        View delete = find(main.getWindow().getDecorView(), "删除");
        delete.performClick();
        // Idling the looper lets the confirm dialog be created before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        final int rows = list.getAdapter().getCount();
        // The delete lands asynchronously, so the test waits for the row count to drop by one
        // instead of checking it at once.
        waitFor(() -> list.getAdapter().getCount() == rows - 1);
        // Only the second stock is left in the preference, in the same comma-terminated form.
        assertEquals("sza-000001,", main.getSharedPreferences("selfStock", 0).getString("selfStock", ""));
    }

    /** A long press selects the pressed row itself. */
    @Test
    public void longPressDeletesThePressedRow() throws Exception {
        login("watchtab5", "sha-600000", "浦发银行", "sza-000001", "平安银行");
        MainActivity main = openWatchTab();
        waitFor(() -> listOf(main).getAdapter() != null && listOf(main).getAdapter().getCount() >= 4);
        final ListView list = listOf(main);
        // The listener is called with a null view and position 3, so the row it selects comes from
        // the position alone. That row holds sza-000001.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 0);
        find(main.getWindow().getDecorView(), "删除").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The test waits on the preference rather than on the list. Once the pressed stock is
        // gone, only sha-600000 is left.
        waitFor(() -> "sha-600000,".equals(main.getSharedPreferences("selfStock", 0).getString("selfStock", "")));
    }

    /** The last stock removed elsewhere leaves the list when the tab comes back. */
    @Test
    public void lastStockRemovedElsewhereLeavesTheList() throws Exception {
        com.stock.rador.model.request.account.User u = login("watchtab6", "sha-600000", "浦发银行");
        // The controller is kept so the activity can be paused and resumed later, which stands in
        // for the tab coming back.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        main.findViewById(R.id.self_stock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One watched stock plus the three fixed rows makes four.
        waitFor(() -> listOf(main).getAdapter() != null && listOf(main).getAdapter().getCount() == 4);
        // The stock is deleted on the server directly, outside the app, so only the reload on
        // resume can notice it.
        new com.stock.rador.model.request.selfstock.ProcessStockRequest("del", "sha-600000", "浦发银行", u).execute(com.stock.rador.model.request.Request.Origin.NET);
        controller.pause().resume();
        // After the reload, only the three fixed rows are left.
        waitFor(() -> listOf(main).getAdapter().getCount() == 3);
    }

    /** The watch list on screen now (the tab's fragment may be placed again after a login). */
    static ListView listOf(MainActivity main) {
        return ((com.dorvolin.a1.view.PinnedHeaderListView) main.findViewById(R.id.self_listview)).getRefreshableView();
    }

    public static View find(View v, String text) {
        // Text is compared with contentEquals, so a label of any CharSequence type matches.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        // String.valueOf turns a missing content description into the string "null", so this check
        // only matches a real description. The search is depth-first in child order and returns
        // the first match, or null when no view carries the text.
        if (text.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static SelfStock2Fragment selfPage(MainActivity main) {
        // The watch page sits inside the tab fragment's own fragment manager under the tag
        // self_stock. If the tab fragment is not present, findFragmentByTag returns null and this
        // line throws.
        return (SelfStock2Fragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.SELF_TAG)
                .getChildFragmentManager().findFragmentByTag("self_stock");
    }

    /** Page 新闻 lists the news of the watched stocks; a row opens NewsDetailActivity, its stock chip StockActivity. */
    @Test
    public void newsOfWatchedStocks() throws Exception {
        login("watchtab3", "sha-600000", "浦发银行");
        MainActivity main = openWatchTab();
        final SelfStock2Fragment self = selfPage(main);
        final SelfStock2Fragment.PagerAdapter pages = (SelfStock2Fragment.PagerAdapter) self.getViewPager().getAdapter();
        // The test waits until the pager adapter's getIds1 reads "sha-600000,", the single watched
        // id with its trailing comma, before it turns to the news page.
        waitFor(() -> pages.getIds1().equals("sha-600000,"));
        self.getViewPager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the page has been shown, instantiateItem on a FragmentPagerAdapter returns the
        // fragment that is already attached, not a new one.
        final StockFeedFragment feed = (StockFeedFragment) pages.instantiateItem(self.getViewPager(), 1);
        waitFor(() -> feed.getListAdapter() != null && feed.getListAdapter().getCount() > 0);
        // Clicking position 1 opens the feed item at adapter index 0, as the check on the id below
        // shows.
        feed.getListView().performItemClick(null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.dorvolin.a1.stock.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The news detail is opened with type 3, and the id extra is the related id of the clicked
        // feed item.
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals(((com.stock.rador.model.request.stock.StockFeed) feed.getListAdapter().getItem(0)).getRealtedId(), next.getStringExtra("id"));
        // A row view is built from the adapter to reach the stock chip inside it. Tapping the chip
        // opens the watched stock.
        feed.getListAdapter().getView(0, null, feed.getListView()).findViewById(R.id.stock_container).performClick();
        assertEquals("sha-600000", shadowOf(main).getNextStartedActivity().getStringExtra("stock_id"));
    }

    /** With nothing watched the feed pages are refused: toast, back to page 行情. */
    @Test
    public void emptyWatchListRefusesFeeds() throws Exception {
        // No stock pairs are given, so this user watches nothing.
        login("watchtab4");
        MainActivity main = openWatchTab();
        SelfStock2Fragment self = selfPage(main);
        // Page 2 is one of the feed pages. With nothing watched, the pager shows the toast and
        // falls back to page 0.
        self.getViewPager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无自选股资讯", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, self.getViewPager().getCurrentItem());
    }

    /** Logged out, the recommendation grid shows; a stock opens StockActivity, add opens search. */
    @Test
    public void recommendationsWhenLoggedOut() throws Exception {
        // No login happens in this test, so the tab shows the recommendation grid instead of a
        // list.
        MainActivity main = openWatchTab();
        final android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.stock_grid);
        waitFor(() -> grid.getAdapter() != null);
        // The grid shows at most nine recommendations.
        assertTrue(grid.getAdapter().getCount() <= 9);
        grid.performItemClick(null, 0, 0);
        assertEquals(StockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.add_self_img).performClick();
        assertEquals(com.dorvolin.a1.search.SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
