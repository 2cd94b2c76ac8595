/*
 * Robolectric tests of the intro flow, run against StandInServer, which is started once before any
 * test. GuideLineActivity is paged and its buttons clicked to check which activity each one
 * starts. GuideRecommendActivity is checked after its background load fills the stock rows. It is
 * checked once more with the /expert/profit route swapped for an empty list; the old handler is
 * restored in finally, so later tests see the usual reply.
 */
package com.dorvolin.a1;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three intro pages and their buttons; the recommendation screen after them. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    @Test
    public void lastIntroPageOpensTheRecommendations() {
        GuideLineActivity guide = Robolectric.buildActivity(GuideLineActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // There are exactly three intro pages. The next line jumps to the last one, index 2, with
        // smoothScroll false so no scroll animation has to run.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        // Idling the main looper lets the pager lay out the chosen page and run posted work before
        // its children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = null;
        // ViewPager keeps more than one page as children, so the visible btn_main is found by
        // visibility rather than by index. If several are visible, the last one found is kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View main = pager.getChildAt(i).findViewById(R.id.btn_main);
            if (main.getVisibility() == View.VISIBLE) shown = main;
        }
        assertTrue(shown != null);
        shown.performClick();
        assertEquals(GuideRecommendActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // getBoolean defaults to true, so this passes only if leaving the intro actually wrote
        // isUpdate false into update_guide.
        assertFalse(guide.getSharedPreferences("update_guide", 0).getBoolean("isUpdate", true));
    }

    @Test
    public void registerAndLoginButtons() {
        GuideLineActivity guide = Robolectric.buildActivity(GuideLineActivity.class).setup().get();
        guide.findViewById(R.id.btn_guide_register).performClick();
        Intent register = shadowOf(guide).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The default false in getBooleanExtra makes this prove that toMain was set on the
        // register intent.
        assertTrue(register.getBooleanExtra("toMain", false));
        // A fresh GuideLineActivity is built, so the login click is checked on an activity that
        // has not already started one.
        guide = Robolectric.buildActivity(GuideLineActivity.class).setup().get();
        guide.findViewById(R.id.btn_guide_login).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must carry dest_activity 3; the default 0 makes the assert fail if the
        // extra is absent.
        assertEquals(3, login.getIntExtra("dest_activity", 0));
    }

    @Test
    public void recommendationsShowThreeStocksAndSkipToMain() throws Exception {
        GuideRecommendActivity activity = Robolectric.buildActivity(GuideRecommendActivity.class).setup().get();
        LinearLayout stocks = (LinearLayout) activity.findViewById(R.id.main_stock_linear);
        // The rows come from a background load. The loop sleeps and idles up to 100 times, about 5
        // s, until at least one row appears.
        for (int i = 0; i < 100 && stocks.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Between one and three rows must be shown, and the first must have a non-empty stock
        // name.
        assertTrue(stocks.getChildCount() > 0 && stocks.getChildCount() <= 3);
        assertTrue(((TextView) stocks.getChildAt(0).findViewById(R.id.stock_name)).getText().length() > 0);
        activity.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // With no expert under 稳定盈利 the card stays empty; tapping it or 订阅 (also before the load) opens nothing.
    @Test
    public void recommendationsWithoutExpertsIgnoreTheCard() throws Exception {
        // served records that the replacement route was hit, so the wait below cannot end before
        // the empty expert list has been delivered.
        final java.util.concurrent.atomic.AtomicBoolean served = new java.util.concurrent.atomic.AtomicBoolean();
        // route returns the handler it replaces; it is kept in old and put back in finally.
        StandInServer.Handler old = StandInServer.route("/expert/profit", call -> {
            served.set(true);
            return StandInServer.Reply.json(new com.google.gson.JsonParser().parse("{\"data\":[]}"));
        });
        try {
            final GuideRecommendActivity activity = Robolectric.buildActivity(GuideRecommendActivity.class).setup().get();
            // This first tap comes before the load has finished, checking that a card not yet
            // filled ignores taps.
            activity.findViewById(R.id.user_linear).performClick();
            // Waits until the route has been served and no loader of the activity is still
            // running, so the second tap meets the finished, empty state.
            MainActivityTest.waitFor(() -> served.get() && !activity.getSupportLoaderManager().hasRunningLoaders());
            activity.findViewById(R.id.user_linear).performClick();
            activity.findViewById(R.id.subscribe_button).performClick();
            // null means none of the three clicks started an activity.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            StandInServer.route("/expert/profit", old);
        }
    }
}
