/*
 * Drives SearchActivity and SearchExpertActivity: type-ahead stock search, the stock history kept
 * in shared preferences, the watch-list star, and user search. One StandInServer starts for the
 * class. Shared static helpers do the setup: openSearch reaches search through the Watch tab's
 * button, and stockList and userList pull the right list out of the ViewPager pages. History is
 * checked as the stored string, in which each field is followed by 。 and each entry ends with a
 * comma.
 */
package com.dorvolin.a1.search;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.selfstock.WatchTabTest;
import com.dorvolin.a1.stock.StockActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.Consts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Stock search with history and stars, and user search. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /**
     * Returns the last visible search_stock_result list among the pager's children, or null if
     * none is visible. Every child must contain that view, or l is null and getVisibility throws.
     */
    static ListView stockList(SearchActivity search) {
        ListView list = null;
        ViewPager pager = (ViewPager) search.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView l = (ListView) pager.getChildAt(i).findViewById(R.id.search_stock_result);
            if (l.getVisibility() == View.VISIBLE) list = l;
        }
        return list;
    }

    /** Opens search from the Watch tab's search button, once the main screen has fetched the stock list. */
    static SearchActivity openSearch() throws Exception {
        // Waits until an empty-key SearchListRequest reports valid local data, and only then
        // clicks search. The started intent is built into SearchActivity.
        com.dorvolin.a1.MainActivity main = WatchTabTest.openWatchTab();
        waitFor(() -> new com.stock.rador.model.request.search.SearchListRequest(main, "").isLocalValid());
        main.findViewById(R.id.btn_search).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The 用户 page's list, once it has rows. */
    static PullToRefreshListView userList(SearchActivity search) {
        ViewPager pager = (ViewPager) search.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            PullToRefreshListView p = (PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.search_result);
            // A count above 2 marks a loaded page, since the adapter carries two rows besides the
            // users (15 users give 17 in userTab). Returns null until then, which waitFor polls.
            if (p.getRefreshableView().getAdapter() != null && p.getRefreshableView().getAdapter().getCount() > 2) return p;
        }
        return null;
    }

    /** Typing finds stocks; a tap opens the stock and puts it in the history; clear history empties it; no match is told. */
    @Test
    public void typeAheadAndHistory() throws Exception {
        SearchActivity search = openSearch();
        final ListView list = stockList(search);
        ((EditText) search.findViewById(R.id.search_edit)).setText("600");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        SearchStock first = (SearchStock) list.getAdapter().getItem(0);
        // Tapping row 0 opens StockActivity with stock_id set to type-code. The history string
        // must then begin with that id followed by 。.
        list.performItemClick(null, 0, 0);
        Intent stock = shadowOf(search).getNextStartedActivity();
        assertEquals(StockActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(first.getType() + "-" + first.getCode(), stock.getStringExtra("stock_id"));
        assertTrue(search.getSharedPreferences(Consts.STOCKHISTORY, 0).getString("stockHistory", "").startsWith(stock.getStringExtra("stock_id") + "。"));

        // A new SearchActivity with no key typed shows the history, with one header, so the tapped
        // stock sits at adapter position 1.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = stockList(again);
        assertEquals(1, history.getHeaderViewsCount());
        assertEquals(first.getName(), ((SearchStock) history.getAdapter().getItem(1)).getName());
        WatchTabTest.find(history, "清除历史记录").performClick();
        // Clearing stores an empty string rather than removing the key; otherwise the default x
        // would come back.
        assertEquals("", again.getSharedPreferences(Consts.STOCKHISTORY, 0).getString("stockHistory", "x"));
        ((EditText) again.findViewById(R.id.search_edit)).setText("999");
        waitFor(() -> "没有符合条件的数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** After clear history, the next stock tapped is the only entry; the cleared ones stay gone. */
    @Test
    public void clearedHistoryStaysCleared() throws Exception {
        // Seeds one history entry in the stored format. commit writes it before the search screen
        // is opened.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(Consts.STOCKHISTORY, 0).edit()
                .putString("stockHistory", "sha-600036。招商银行。1。,").commit();
        SearchActivity search = openSearch();
        final ListView list = stockList(search);
        WatchTabTest.find(list, "清除历史记录").performClick();
        ((EditText) search.findViewById(R.id.search_edit)).setText("payh");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // After clearing, the stored history holds only the new tap, and the seeded entry is gone.
        assertEquals("sza-000001。平安银行。1。,", search.getSharedPreferences(Consts.STOCKHISTORY, 0).getString("stockHistory", ""));
    }

    /** The star of a row adds the stock to the watch list of the logged-in user, a second tap removes it. */
    @Test
    public void starAddsAndRemoves() throws Exception {
        // The star needs a logged-in user. The watch list then appears in the selfStock preference
        // as comma-terminated ids.
        login("searcher1");
        SearchActivity search = openSearch();
        final ListView list = stockList(search);
        ((EditText) search.findViewById(R.id.search_edit)).setText("payh");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The star is taken from a view built fresh by getView, and the same view is clicked twice
        // to add and then remove.
        View star = list.getAdapter().getView(0, null, list).findViewById(R.id.bt_select_favor);
        star.performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("sza-000001,", search.getSharedPreferences("selfStock", 0).getString("selfStock", ""));
        star.performClick();
        waitFor(() -> "取消自选成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", search.getSharedPreferences("selfStock", 0).getString("selfStock", ""));
    }

    /** Logged out, the star sends to login and closes the search. */
    @Test
    public void starNeedsLogin() throws Exception {
        SearchActivity search = openSearch();
        final ListView list = stockList(search);
        ((EditText) search.findViewById(R.id.search_edit)).setText("payh");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_select_favor).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertTrue(search.isFinishing());
    }

    /** The 用户 tab finds users, 15 to a page; a row opens the profile. */
    @Test
    public void userTab() throws Exception {
        // Seventeen users with a shared prefix make the results run past one page of 15.
        for (int i = 0; i < 17; i++)
            login("usertab" + i);
        // mMode 1 opens the screen directly on the user tab.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("mMode", 1)).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("usertab");
        waitFor(() -> userList(search) != null);
        final ListView list = userList(search).getRefreshableView();
        assertEquals(15 + 2, list.getAdapter().getCount());
        // Position 1 is the first user, past the row at position 0, and it opens ProfileActivity
        // with that user's name.
        list.performItemClick(null, 1, 0);
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("expert_name").startsWith("usertab"));
    }

    /** The standalone user search refuses an empty key, lists matches, a row opens the profile. */
    @Test
    public void standaloneUserSearch() throws Exception {
        login("loneexpert");
        SearchExpertActivity search = Robolectric.buildActivity(SearchExpertActivity.class).setup().get();
        // An empty key is refused by toast before any search is made.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入要查找的用户", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_edit)).setText("loneexpert");
        final SearchExpertFragment users = (SearchExpertFragment) search.getSupportFragmentManager().findFragmentById(R.id.list_fragment_container);
        waitFor(() -> users.getListAdapter() != null && users.getListAdapter().getCount() == 1);
        // Position 1 again holds the first match, and clicking it opens the profile by that user's
        // name.
        users.getListView().performItemClick(null, 1, 0);
        assertEquals("loneexpert", shadowOf(search).getNextStartedActivity().getStringExtra("expert_name"));
    }
}
