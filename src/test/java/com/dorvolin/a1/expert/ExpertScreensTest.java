/*
 * Drives the expert screens under Robolectric against the server StandInServer runs, which setUp
 * starts and tearDown stops around every test. Ranking screens are opened with an ExpertTitle and
 * the promotion screen with a Bargain. Both are parsed by Gson from short JSON with unquoted names
 * and single quotes, which Gson's fromJson on a String accepts. Each test waits for the loaded
 * adapter, clicks a row, then reads the Intent the activity started next, or the result code it
 * set, from its shadow. The offline test clears the active network and checks the screen right
 * after setup without waiting for a load.
 */
package com.dorvolin.a1.expert;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.google.gson.Gson;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.ad.Bargain;
import com.stock.rador.model.request.expert.ExpertFeed;
import com.stock.rador.model.request.expert.ExpertTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The expert tab page, a ranking, the experts to follow and a promotion's experts, run against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExpertScreensTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    // The expert page shows the ranking categories; a tap opens that ranking.
    @Test
    public void expertPageOpensARanking() throws Exception {
        ExpertFragmentActivity activity = Robolectric.buildActivity(ExpertFragmentActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.grid_layout);
        // The category grid must load exactly two entries.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Position 1 is the second category; its Intent must carry the ExpertTitle named below as
        // a Serializable extra.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalExpertListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("人气高手", ((ExpertTitle) next.getSerializableExtra("expert_title")).getName());
    }

    // The ranking opens on the given tab, lists its experts; a row opens the expert's profile.
    @Test
    public void rankingListsExpertsAndOpensAProfile() throws Exception {
        // With type 'hot', the pager must open on item 1 rather than 0.
        ExpertTitle title = new Gson().fromJson("{name:'人气高手',type:'hot',fields:'rate_profit'}", ExpertTitle.class);
        final NormalExpertListActivity activity = Robolectric.buildActivity(NormalExpertListActivity.class,
                new Intent().putExtra("expert_title", title)).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        assertEquals("人气高手", ((TextView) activity.findViewById(R.id.home_title)).getText().toString());
        assertEquals("排名规则", ((TextView) activity.findViewById(R.id.btn_about)).getText().toString());
        // The fragment at index 1 in the fragment manager is taken as the page the pager shows,
        // matching current item 1.
        final ExpertListFragment list = (ExpertListFragment) activity.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() > 2);
        ListView lv = list.getListView();
        // ListView positions count header rows first, so the third data row sits at 2 plus the
        // header count, e.g. one header gives row 3. The same position serves for getView and for
        // the click.
        int row = 2 + lv.getHeaderViewsCount();
        // The name is read from the built row view so the profile Intent can be checked against
        // what the row shows.
        String name = ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.user_name)).getText().toString();
        lv.performItemClick(null, row, row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("expert_name"));
    }

    // Offline, the ranking shows its empty text and loads nothing.
    @Test
    public void offlineRankingShowsTheEmptyText() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device offline before the activity is built,
        // so the assertions below run right after setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Only a name is given; the title line must still show it while the pager stays hidden.
        ExpertTitle title = new Gson().fromJson("{name:'稳定盈利'}", ExpertTitle.class);
        NormalExpertListActivity activity = Robolectric.buildActivity(NormalExpertListActivity.class,
                new Intent().putExtra("expert_title", title)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
        assertEquals("稳定盈利", ((TextView) activity.findViewById(R.id.home_title)).getText().toString());
    }

    // Recommended experts: a row opens the profile, the footer returns 200.
    @Test
    public void recommendedExpertsOpenAProfileAndTheFooterReturns() throws Exception {
        final FllowExpertActivity activity = Robolectric.buildActivity(FllowExpertActivity.class).setup().get();
        // Clicks go to the PinnedHeaderListView's inner refreshable ListView, not to the wrapper.
        final ListView lv = ((PinnedHeaderListView) activity.findViewById(R.id.fllow_expert_listview)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
        // Position 2 must be an expert row that opens a profile.
        lv.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // Rows are scanned from the last toward index 1, and the first one with a click listener
        // is taken as the footer; index 0 is never checked.
        for (int i = lv.getAdapter().getCount() - 1; i > 0; i--) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (row.hasOnClickListeners()) {
                row.performClick();
                break;
            }
        }
        // The footer click must set result code 200 and finish the activity.
        assertEquals(200, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    // An expert's trade history under its title; a trade opens its stock.
    @Test
    public void expertFeedOpensTheTradedStock() throws Exception {
        // ExpertFragmentActivity only hosts the feed here; the fragment is added to the content
        // view below.
        ExpertFragmentActivity activity = Robolectric.buildActivity(ExpertFragmentActivity.class).setup().get();
        final BackupExpertFeedFragment feed = BackupExpertFeedFragment.newInstance("90001");
        // commitNow attaches the fragment at once, so its list adapter can be awaited on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        waitFor(() -> feed.getListAdapter() != null && feed.getListAdapter().getCount() == 6); // the title and the expert's 5 trades
        // Item 0 is the title string, and items 1 to 5 are the ExpertFeed trades.
        assertEquals("历史交易", feed.getListAdapter().getItem(0));
        ExpertFeed first = (ExpertFeed) feed.getListAdapter().getItem(1);
        ListView lv = feed.getListView();
        // The click position adds the header count while the id passed is 1; the started
        // StockActivity must get the first trade's stock.
        lv.performItemClick(null, 1 + lv.getHeaderViewsCount(), 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.dorvolin.a1.stock.StockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getStock(), next.getStringExtra("stock_id"));
    }

    // A promotion item lists the experts of its ranking.
    @Test
    public void promotionItemListsItsExperts() throws Exception {
        // The title line must show the titles field, not the title field.
        Bargain bargain = new Gson().fromJson("{title:'收益率排行',titles:'本周牛人',fields:'rate_profit',list:'profit'}", Bargain.class);
        final ExpertItemActivity activity = Robolectric.buildActivity(ExpertItemActivity.class,
                new Intent().putExtra("bargain", bargain)).setup().get();
        assertEquals("本周牛人", activity.titleView.getText().toString());
        // A count above 1 is enough here; the rows themselves are not checked.
        waitFor(() -> activity.listView.getAdapter() != null && activity.listView.getAdapter().getCount() > 1);
    }
}
