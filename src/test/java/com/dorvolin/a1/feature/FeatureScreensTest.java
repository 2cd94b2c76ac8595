/*
 * Drives the paid feature screens under Robolectric against the server StandInServer runs. setUp
 * starts it, registers a new user and saves it through UserCenter, and tearDown stops it. The
 * subscribe tests wait for the subscribe panel to show, press one of its buttons, then check the
 * toasts, the alert dialog or the Intent started next. list finds the article ListView two
 * fragment levels down on every call. The topics test adds its fragment to the content view itself
 * and idles the main looper before reading it.
 */
package com.dorvolin.a1.feature;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.trade.GetCoinActivity;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.pay.ExchangeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Paid feature articles: subscribing with coins or a share, reading and sharing an article, the topics page. */
@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {

    /**
     * The registered user; shortBalanceOffersATopUp passes it to an ExchangeRequest before opening
     * the screen.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
        // One nanoTime reading gives the address the full value and the name its last five digits,
        // e.g. 9876543210 gives "f43210".
        long n = System.nanoTime();
        user = new RegisterRequest("f" + n + "@mail.example", "f" + n % 100000, "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Looks up the feature fragment by id, then its child FeatureListFragment. The lookup runs
     * afresh on each call, so a waitFor condition always sees the current list.
     */
    private static ListView list(FeatureActivity activity) {
        Fragment feature = activity.getSupportFragmentManager().findFragmentById(R.id.feature_fragment);
        return ((FeatureListFragment) feature.getChildFragmentManager().findFragmentById(R.id.feature_list)).getListView();
    }

    // Not subscribed → the subscribe panel; coins subscribe, the list shows, a row opens the article.
    @Test
    public void subscribeWithCoinsThenOpenAnArticle() throws Exception {
        final FeatureActivity activity = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        final View panel = activity.findViewById(R.id.sub_container);
        // A visible subscribe panel is the not-subscribed state this test starts from.
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_subcribe).performClick();
        waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        // After subscribing, the list must load at least two rows.
        waitFor(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() >= 2);
        ListView lv = list(activity);
        // The first data row sits after any headers, so its position equals the header count, e.g.
        // one header gives 1.
        int first = lv.getHeaderViewsCount();
        assertEquals("低估蓝筹的买点", ((TextView) lv.getAdapter().getView(first, null, lv).findViewById(R.id.title)).getText().toString());
        lv.performItemClick(null, first, first);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeatureDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first article must open with id 1; 0 is what comes back if the extra is missing.
        assertEquals(1, next.getIntExtra("id", 0));
    }

    // Too few coins → the top-up dialog → GetCoinActivity with the shortfall.
    @Test
    public void shortBalanceOffersATopUp() throws Exception {
        // The ExchangeRequest for "15" runs before the screen opens. The dialog then expects a
        // balance of 5 coins with 5 more needed, and need_coins must carry that same 5.
        new ExchangeRequest(user, "15").execute(Request.Origin.NET);
        final FeatureActivity activity = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.sub_container).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_subcribe).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的金币不足。您当前有5金币，还需充值5金币（1金币=0.1元）", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending main-thread work runs after the button click and before the next started Intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetCoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("need_coins", 0));
    }

    // A Moments share gives coins and subscribes; a second share the same day gives none.
    @Test
    public void shareToMomentsGivesCoinsOnceADay() throws Exception {
        final FeatureActivity activity = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.sub_container).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_share_wx_friends).performClick();
        // Both toasts are checked with showedToast, because either one may not be the latest.
        waitFor(() -> ShadowToast.showedToast("获得金币 5") && ShadowToast.showedToast("订阅成功"));
        activity.findViewById(R.id.btn_share_wx_friends).performClick();
        // The repeat share must end on the already-claimed toast, including its leading and
        // trailing spaces.
        waitFor(() -> " 今天已经领取过金币奖励啦! ".equals(ShadowToast.getTextOfLatestToast()));
    }

    // An article shows its title and date; sharing it gives coins.
    @Test
    public void articleShowsAndItsShareGivesCoins() throws Exception {
        // The article is opened with the int extra "id" set to 2.
        final FeatureDetailActivity activity = Robolectric.buildActivity(FeatureDetailActivity.class,
                new Intent().putExtra("id", 2)).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.title);
        waitFor(() -> "券商板块的节奏".equals(title.getText().toString()));
        assertEquals("2026-12-13", ((TextView) activity.findViewById(R.id.date)).getText().toString());
        activity.findViewById(R.id.btn_share).performClick();
        waitFor(() -> "获得金币 5".equals(ShadowToast.getTextOfLatestToast()));
    }

    // The topics page loads the special-topics list under its title.
    @Test
    public void topicsPageLoadsItsList() throws Exception {
        FeatureActivity activity = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        NewFeatureFragment topics = NewFeatureFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topics).commitNow();
        // Idling the main looper lets the fragment finish setting its title and child before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("雷达专题", topics.title_home.getText().toString());
        Fragment web = topics.getChildFragmentManager().findFragmentByTag("home_list");
        // The child fragment tagged "home_list" must hold a url argument ending in the topic list
        // path.
        assertTrue(web.getArguments().getString("url").endsWith("/h5/specialtopic/typelist"));
    }
}
