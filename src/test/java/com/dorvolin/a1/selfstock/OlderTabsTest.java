package com.dorvolin.a1.selfstock;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.view.PinnedHeaderListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The older watch-list tabs, started as a tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OlderTabsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    static MainActivity host(Fragment tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main, tab).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** SelfStock1Fragment lists the watched stock on page 0 and its news on page 1. */
    @Test
    public void olderWatchTab() throws Exception {
        login("oldertab1", "sha-600000", "浦发银行");
        SelfStock1Fragment tab = new SelfStock1Fragment();
        MainActivity main = host(tab);
        // Looked up on each try: the pager makes its pages again when the watch list has loaded.
        waitFor(() -> {
            ListView list = ((PinnedHeaderListView) tab.getView().findViewById(R.id.self_listview)).getRefreshableView();
            return list.getAdapter() != null && list.getAdapter().getCount() >= 3;
        });
        final ViewPager pager = tab.getViewPager();
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final StockFeedFragment news = (StockFeedFragment) ((SelfStock1Fragment.PagerAdapter) pager.getAdapter()).instantiateItem(pager, 1);
        waitFor(() -> news.getListAdapter() != null && news.getListAdapter().getCount() > 0);
        assertEquals(1, pager.getCurrentItem());
    }

    /** SelfStockTrendFragment shows its pager, with the market on page 0, once the watch list has stocks. */
    @Test
    public void olderTrendTab() throws Exception {
        login("oldertab2", "sza-000001", "平安银行");
        final SelfStockTrendFragment tab = new SelfStockTrendFragment();
        host(tab);
        final ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.trend_tips).getVisibility());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 0) instanceof SelfStockMarketFragment);
    }
}
