/*
 * Exercises the home tab of MainActivity and the screens it opens: the feed, banner, title picker,
 * shortcut icons, commenting, the stock and plan picker, the logged-out home and the side account
 * panel. StandInServer is started once for the class rather than before each test, and the tests
 * that log in each use their own login name. feed() is the shared entry point. It casts the
 * fragment MainActivity shows to HomeFragment, waits for its home_list child and for that list's
 * adapter to hold rows, then returns the list. Tests then click views and read the next started
 * activity, toasts and view state through shadows.
 */
package com.dorvolin.a1.home;

import static com.dorvolin.a1.MainActivityTest.click;
import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.shown;
import static com.dorvolin.a1.MainActivityTest.start;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.RegisterActivity;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.selfstock.SelfStockFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.search.CommentPlanBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The home tab of the main screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /**
     * Fails with a ClassCastException if the home tab is not the fragment being shown.
     */
    static HomeListFragment feed(MainActivity main) throws Exception {
        final HomeFragment home = (HomeFragment) shown(main);
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("home_list") != null);
        final HomeListFragment list = (HomeListFragment) home.getChildFragmentManager().findFragmentByTag("home_list");
        waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void feedRowOpensTheExpert() throws Exception {
        MainActivity main = start(null, null);
        final HomeListFragment feed = feed(main);
        // After two refreshes the test counts child fragments tagged "category", so a refresh that
        // added another one would fail the count of one.
        for (int i = 0; i < 2; i++) {
            feed.onRefresh(null);
            waitFor(() -> feed.getListAdapter().getCount() > 0);
        }
        int categories = 0;
        for (android.support.v4.app.Fragment f : feed.getChildFragmentManager().getFragments())
            if ("category".equals(f.getTag())) categories++;
        assertEquals(1, categories);
        ListView list = feed.getListView();
        // The position after the headers is the first feed row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("expert_name").length() > 0);
        // logged out: the login bar opens the login screen and then stays hidden
        android.view.View bar = shown(main).getView().findViewById(R.id.home_bottom_index_container);
        // Logged out, the login bar is visible; after its click it opens LoginActivity and turns
        // GONE.
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());
        bar.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(android.view.View.GONE, bar.getVisibility());
    }

    /** A load that brings no rows takes the banner header out; the next load with rows puts it back. */
    @Test
    public void feedHeaderComesBackAfterAnEmptyLoad() throws Exception {
        MainActivity main = start(null, null);
        final HomeListFragment feed = feed(main);
        ListView list = feed.getListView();
        // Clearing the adapter and calling onLoadFinished with null loader and data imitates a
        // load with no rows, which must drop exactly one header.
        int headers = list.getHeaderViewsCount();
        ((com.dorvolin.a1.base.BaseListAdapter) feed.getListAdapter()).clear();
        feed.onLoadFinished(null, null);
        assertEquals(headers - 1, list.getHeaderViewsCount());
        // A refresh that brings rows back must restore the original header count.
        feed.onRefresh(null);
        waitFor(() -> feed.getListAdapter().getCount() > 0);
        assertEquals(headers, list.getHeaderViewsCount());
    }

    @Test
    public void titlePicksTheFeedType() throws Exception {
        // Logging in before start makes the home open logged in, which changes where the banner
        // pages lead.
        login("hometitle1");
        MainActivity main = start(null, null);
        // logged in, the banner opens the bargain page (type 2) or its share screen (type 1)
        final ViewPager banner = (ViewPager) feed(main).getView().findViewById(R.id.pager);
        // Two banner pages are expected; a HashSet compares the opened screens without regard to
        // order.
        waitFor(() -> banner.getChildCount() == 2);
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            banner.getChildAt(i).findViewById(R.id.bargain_image).performClick();
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(BargainWebActivity.class.getName(),
                com.dorvolin.a1.lottery.ShareBargainActivity.class.getName())), opened);
        HomeFragment home = (HomeFragment) shown(main);
        TextView title = (TextView) home.getView().findViewById(R.id.home_title);
        assertEquals("首页", title.getText().toString());
        title.performClick();
        // Idling lets the title click's picker fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is taken as the last fragment in the child manager, the one the title click
        // added.
        HomeDialogFragment picker = (HomeDialogFragment) home.getChildFragmentManager().getFragments().get(home.getChildFragmentManager().getFragments().size() - 1);
        picker.getView().findViewById(R.id.type_deal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the deal type must set the title to the deal label.
        assertEquals("交易", title.getText().toString());
    }

    @Test
    public void categoryIcons() throws Exception {
        MainActivity main = start(null, null);
        // This pager holds the shortcut icons, not the banner.
        final ViewPager pager = feed(main).getViewPager();
        waitFor(() -> pager.getChildCount() > 0);
        ViewGroup page = (ViewGroup) pager.getChildAt(0);
        // The first row of the first page: index 0 is the quotes icon, and index 3 leads to login
        // while logged out.
        ViewGroup row = (ViewGroup) page.getChildAt(0);
        assertEquals("行情", ((TextView) row.getChildAt(0).findViewById(R.id.text)).getText().toString());
        row.getChildAt(3).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The quotes icon switches the main screen's fragment instead of starting an activity.
        assertTrue(shown(main) instanceof SelfStockFragment);
    }

    @Test
    public void commentEarnsACoin() throws Exception {
        login("homecomment1");
        MainActivity main = start(null, null);
        click(main, R.id.btn_comment);
        // CommentActivity is built from the intent MainActivity started, so it gets that intent's
        // extras.
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        comment.findViewById(R.id.btn_comment).performClick();
        // An empty comment is refused with a toast and the screen stays open.
        assertEquals("请输入要发布的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.stock_id)).setText("600000");
        ((EditText) comment.findViewById(R.id.comment)).setText("看好");
        // btn_up picks the rising trend before sending.
        comment.findViewById(R.id.btn_up).performClick();
        comment.findViewById(R.id.btn_comment).performClick();
        // Posting succeeds only once the coin toast appears, and the screen then finishes.
        waitFor(() -> "评价成功，获得一个金币".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(comment.isFinishing());
    }

    /** The own keyboard opens, a code brings suggestions, a pick returns and is the history next time; plans by name. */
    @Test
    public void commentPickerStocksHistoryAndPlans() throws Exception {
        // Type 1 opens the stock search; type 2 below opens the plan search.
        CommentSearchActivity search = Robolectric.buildActivity(CommentSearchActivity.class, new Intent().putExtra("type", 1)).setup().get();
        assertTrue(search.findViewById(R.id.iv_keyboard).isShown());
        ((EditText) search.findViewById(R.id.searchEditText)).setText("600");
        final ListView list = (ListView) search.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Position 0 picks the first suggestion, which comes back in the result intent's stock
        // extra.
        list.performItemClick(null, 0, 0);
        SearchStock picked = (SearchStock) shadowOf(search).getResultIntent().getSerializableExtra("stock");
        assertTrue(picked.getCode().startsWith("600"));

        // A new instance with an empty query shows the history: three rows with the picked code at
        // position 1.
        search = Robolectric.buildActivity(CommentSearchActivity.class, new Intent().putExtra("type", 1)).setup().get();
        ListView history = (ListView) search.findViewById(R.id.list);
        assertEquals(3, history.getAdapter().getCount());
        assertEquals(picked.getCode(), ((SearchStock) history.getItemAtPosition(1)).getCode());

        search = Robolectric.buildActivity(CommentSearchActivity.class, new Intent().putExtra("type", 2)).setup().get();
        ((EditText) search.findViewById(R.id.searchEditText)).setText("计划");
        // The plan list is the refreshable view inside the pull-to-refresh view; the test waits
        // for more than one row and picks position 1.
        final ListView plans = ((PullToRefreshListView) search.findViewById(R.id.lvNick)).getRefreshableView();
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() > 1);
        plans.performItemClick(null, 1, 0);
        assertTrue(((CommentPlanBean.CommentPlan) shadowOf(search).getResultIntent().getSerializableExtra("plan")).getPlan_name().contains("计划"));
    }

    /** A plan picked earlier whose author has no avatar is in the plan history next time (the screen used to crash on open). */
    @Test
    public void planHistoryOfAnAuthorWithoutAvatar() throws Exception {
        // commit() writes the history synchronously before the activity is built, so the screen
        // reads it when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("spCommentPlan", android.content.Context.MODE_PRIVATE).edit()
                .putString("planHistory", "3-价值计划。90002-价值发现-。,").commit();
        CommentSearchActivity search = Robolectric.buildActivity(CommentSearchActivity.class, new Intent().putExtra("type", 2)).setup().get();
        ListView history = (ListView) search.findViewById(R.id.list);
        // The saved plan is at position 1 of three rows.
        assertEquals(3, history.getAdapter().getCount());
        assertEquals("价值计划", ((CommentPlanBean.CommentPlan) history.getItemAtPosition(1)).getPlan_name());
    }

    /** The logged-out home builds banner, experts, trades and footer from the stand-in; register and an expert open their screens. */
    @Test
    public void loggedOutHome() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final UnLoginHomeListFragment home = UnLoginHomeListFragment.newInstance(0);
        // commitNow attaches the fragment at once, so getView() is usable right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        waitFor(() -> home.sectionViews.size() == 4);
        home.getView().findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Section index 1 holds the experts, and its avatar must open the profile of expert 90001.
        home.sectionViews.get(1).findViewById(R.id.expert_avatar_portal).performClick();
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("90001", profile.getStringExtra("expert_id"));
    }

    /** The side panel shows the logged-in user's counts, suggests experts to a new user, and opens the own deals. */
    @Test
    public void sideAccountPanel() throws Exception {
        com.stock.rador.model.request.account.User u = login("homeleft1");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final com.dorvolin.a1.home.left.LeftAccountFragment panel = new com.dorvolin.a1.home.left.LeftAccountFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        final TextView deals = (TextView) panel.getView().findViewById(R.id.user_deal);
        // The panel is ready once the deal count label has been filled.
        waitFor(() -> deals.getText().toString().startsWith("交易 "));
        // For this new user the panel starts the recommended-experts screen by itself; taking that
        // intent off first makes the next call return the deals intent.
        assertEquals(com.dorvolin.a1.account.RecommendExpertActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        deals.performClick();
        Intent own = shadowOf(host).getNextStartedActivity();
        assertEquals(String.valueOf(u.getUid()), own.getStringExtra("expert_id"));
        // The own deals open with the user's uid as expert_id and tab_type 1.
        assertEquals(1, own.getIntExtra("tab_type", 0));
    }
}
