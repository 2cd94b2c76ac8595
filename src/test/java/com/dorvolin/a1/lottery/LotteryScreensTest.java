/*
 * Tests the lottery screens for a freshly registered and saved user in each test. The cases are
 * the empty lottery list, the load errors for an unknown bargain or a lottery not entered, and the
 * full path from sharing a bargain to its lottery detail, then the list, then the ended detail.
 * setUp sets the device id, starts StandInServer and builds the email and name from
 * System.nanoTime(), so each test registers a different user. text() reads a TextView's string by
 * id.
 */
package com.dorvolin.a1.lottery;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.google.gson.Gson;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.ad.Bargain;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** My lotteries, sharing a bargain to enter its lottery, a running and an ended lottery. */
@RunWith(RobolectricTestRunner.class)
public class LotteryScreensTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
        long n = System.nanoTime();
        // n % 100000 keeps at most five digits in the name; for example n = 123456789 gives the
        // name l56789, while the email keeps the full n.
        User user = new RegisterRequest("l" + n + "@mail.example", "l" + n % 100000, "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }


    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // No lottery yet → the toast, under the carousel of the two bargains.
    @Test
    public void noLotteryYet() throws Exception {
        final LotteryListActivity list = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
        // The empty state is only a toast; the bargain carousel still shows with both pages.
        waitFor(() -> "您还没有抽奖".equals(ShadowToast.getTextOfLatestToast()));
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) list.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    // An unknown bargain fails to load; a lottery one never entered shows the load error.
    @Test
    public void unknownBargainOrLotteryShowsTheLoadError() throws Exception {
        // Gson reads this unquoted JSON leniently; the bargain code here is one whose data fails
        // to load.
        Bargain bargain = new Gson().fromJson("{code:9,title:'旧活动',type:'1'}", Bargain.class);
        Robolectric.buildActivity(ShareBargainActivity.class, new Intent().putExtra("bargain", bargain)).setup();
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        // Opening lottery type 2 before this user has entered it must show the load error.
        Robolectric.buildActivity(LotteryDetailActivty.class, new Intent().putExtra("type", "2")).setup();
        waitFor(() -> "加载出错".equals(ShadowToast.getTextOfLatestToast()));
    }

    // A share enters the lottery and opens it with its images; the list shows it in
    // progress and opens it; the draw picks from the entries.
    @Test
    public void shareEntersTheLotteryListedInProgress() throws Exception {
        Bargain bargain = new Gson().fromJson("{code:2,title:'分享有奖',type:'1'}", Bargain.class);
        final ShareBargainActivity share = Robolectric.buildActivity(ShareBargainActivity.class,
                new Intent().putExtra("bargain", bargain)).setup().get();
        final View images = share.findViewById(R.id.container);
        // The share screen's single image must be loaded before sharing.
        waitFor(() -> ((android.view.ViewGroup) images).getChildCount() == 1);
        share.findViewById(R.id.share_to_wx).performClick();
        // A share finishes the screen and toasts the new lottery code.
        waitFor(() -> share.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("抽奖码："));
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(LotteryDetailActivty.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));

        final LotteryDetailActivty detail = Robolectric.buildActivity(LotteryDetailActivty.class, next).setup().get();
        // The detail is ready once the winning number is still pending and the code image has a
        // drawable.
        waitFor(() -> "开奖号码待公布".equals(text(detail, R.id.lottery_number))
                && ((android.widget.ImageView) detail.findViewById(R.id.code_image)).getDrawable() != null);
        String code = text(detail, R.id.lottery_code);
        // The share toast must end with the code the detail shows.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(code));

        LotteryListActivity list = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
        final ListView lv = (ListView) list.findViewById(android.R.id.list);
        // The ListView wraps its adapter with headers, so rows are counted on the wrapped adapter.
        waitFor(() -> lv.getAdapter() != null && ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 1);
        // The list comes whole: reaching its end asks for nothing more and repeats no row.
        final LotteryListFragment lotteries = (LotteryListFragment) list.getSupportFragmentManager().getFragments().get(0);
        // Calling onScroll with the first visible item at 1 and both the visible and total counts
        // set to the full count imitates reaching the end.
        lotteries.onScroll(lv, 1, lv.getAdapter().getCount(), lv.getAdapter().getCount());
        waitFor(() -> !lotteries.getLoaderManager().hasRunningLoaders());
        // Once no loader is running, the row count is still one.
        assertEquals(1, ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
        int row = lv.getHeaderViewsCount();
        // getView builds the row directly at the first position after the headers, so its fields
        // can be read without layout.
        View item = lv.getAdapter().getView(row, null, lv);
        assertEquals(code, ((TextView) item.findViewById(R.id.lottery_code)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.progress_tag).getVisibility());
        // Clicking that row must open the detail for type 2.
        lv.performItemClick(item, row, row);
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(LotteryDetailActivty.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));

        final EndedLotteryDetailActivty ended = Robolectric.buildActivity(EndedLotteryDetailActivty.class, next).setup().get();
        // The ended screen is built from the list's intent and is ready once it shows this user's
        // code.
        waitFor(() -> code.equals(text(ended, R.id.user_code)));
        assertEquals(code, text(ended, R.id.lottery_code)); // the only entry is drawn
    }
}
