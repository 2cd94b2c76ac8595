/*
 * Drives the discussion screens under Robolectric against the server run by StandInServer. Each
 * test builds an activity from an Intent, waits on a condition over its fields, then checks its
 * views or the Intent it started next. setUp starts the server, registers a new user and saves it
 * through UserCenter before any activity is built, and tearDown stops the server, so every test
 * runs with that user stored. The like test reads the next started Intent from the activity's
 * shadow and builds the likers screen from that very Intent.
 */
package com.dorvolin.a1.discuss;

import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.trade.TradeActivity;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.follow.FollowRequest;
import com.stock.rador.model.request.trade.TradeHistoryRequest;
import com.stock.rador.model.request.trade.TradeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Reading a post and commenting on a thread, run against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscussScreensTest {

    /**
     * Display name of the user registered in setUp; the like test expects it in the likers line
     * and in the likers list.
     */
    private String name;

    @Before
    public void setUp() throws Exception {
        // The server is started first because the registration below goes over the network with
        // Request.Origin.NET.
        StandInServer.start(0);
        Consts.DEVICE_ID = "test-device";
        // The name keeps only the last five digits of System.nanoTime(), e.g. 1234567890 gives
        // "c67890". The address on the next line uses a separate, full nanoTime reading.
        name = "c" + System.nanoTime() % 100000;
        User u = new RegisterRequest("c" + System.nanoTime() + "@mail.example", name, "secret1").execute(Request.Origin.NET);
        // The returned user is stored through UserCenter on the test application before any
        // activity is built.
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(u);
    }

    @After
    public void tearDown() {
        // Stops the server after each test; the next test's setUp starts it again.
        StandInServer.stop();
    }

    // A post shows its text, its stock and its trend.
    @Test
    public void postShowsTextStockAndTrend() throws Exception {
        final DiscussDetailsActivity activity = Robolectric.buildActivity(DiscussDetailsActivity.class,
                new Intent().putExtra(DiscussDetailsActivity.EXTRA_DISCUSS_ID, "3")).setup().get();
        // The text views are read only after details is set; discuss id "3" is expected to give
        // this text and this trend label.
        waitFor(() -> activity.details != null);
        assertEquals("看好浦发银行", activity.main_text.getText().toString());
        assertEquals("看涨", activity.home_gd.getText().toString());
    }

    // A comment sent from the bar shows in the list and in the count; empty text is ignored.
    @Test
    public void sentCommentIsListedAndCounted() throws Exception {
        final CommentsListActivity activity = Robolectric.buildActivity(CommentsListActivity.class,
                new Intent().putExtra("type", "discuss").putExtra("type_id", "1").putExtra("title", "浦发银行")).setup().get();
        // The empty send comes first, and the count awaited below is 1, not 2, so the empty text
        // must not have been added.
        activity.sendComment("");
        // The bar's edit field is given the same text that is passed to sendComment.
        activity.ekBar.getEtChat().setText("不错");
        activity.sendComment("不错");
        waitFor(() -> "评论  1".equals(activity.discuss_title_num_text.getText().toString()));
        // The number of list entries must agree with the count in the title line.
        assertEquals(1, activity.commentsFragment.getListAdapter().getCount());
    }

    // A like selects the icon and names the liker; the likers line opens the list of likers.
    @Test
    public void likeNamesTheLikerAndOpensTheirList() throws Exception {
        final DiscussDetailsActivity activity = Robolectric.buildActivity(DiscussDetailsActivity.class,
                new Intent().putExtra(DiscussDetailsActivity.EXTRA_DISCUSS_ID, "3")).setup().get();
        waitFor(() -> activity.details != null);
        activity.discuss_thumb_up_img.performClick();
        // Selection is awaited first; the like count must then read "1", since the registered user
        // is the only liker.
        waitFor(() -> activity.discuss_thumb_up_img.isSelected());
        assertEquals("1", activity.discuss_thumb_up_text.getText().toString());
        // The likers line must be the registered name followed directly by the fixed suffix, with
        // no separator.
        waitFor(() -> (name + "已赞").equals(activity.thumb_up_num_text.getText().toString()));
        activity.thumb_up_num_layout.performClick();
        // The Intent started by the click is used unchanged to build ThumbUpListActivity, so the
        // list gets the same extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThumbUpListActivity.class.getName(), next.getComponent().getClassName());
        final ThumbUpListActivity likers = Robolectric.buildActivity(ThumbUpListActivity.class, next).setup().get();
        waitFor(() -> likers.likeUsers.size() == 1);
        // With one like, the single entry must carry the name from setUp.
        assertEquals(name, likers.likeUsers.get(0).getUser_name());
        assertEquals("点赞列表", likers.home_title.getText().toString());
    }

    // A sell entry shows its price, shares in full (privacy 1), time, profit, no trade button, and K-line tabs by its line type.
    @Test
    public void sellEntryShowsItsDeal() throws Exception {
        final DiscussTradeDetailsActivity activity = Robolectric.buildActivity(DiscussTradeDetailsActivity.class,
                new Intent().putExtra(DiscussTradeDetailsActivity.feedIdKey, "4")).setup().get();
        waitFor(() -> activity.details != null);
        assertEquals("卖出价", activity.price_tag_name.getText().toString());
        // The price is compared with the loaded feed's own price rather than a fixed string; only
        // the label text is fixed.
        assertEquals(activity.details.getFeed().getFeed().getPrice(), activity.price_tag.getText().toString());
        // With privacy 1, the share count must appear in full as "1000".
        assertEquals("1000", activity.home_count.getText().toString());
        assertEquals("05-01 10:30", activity.home_time.getText().toString());
        assertTrue(activity.home_list_syl.getText().toString().startsWith("+"));
        // This entry has no trade button; only the trade detail button is visible.
        assertEquals(android.view.View.GONE, activity.btn_trade.getVisibility());
        assertEquals(android.view.View.VISIBLE, activity.btn_trade_detail.getVisibility());
        final android.widget.TextView left = (android.widget.TextView) activity.findViewById(com.dorvolin.a1.R.id.tab_left);
        // The left tab label is awaited because it depends on the line type; feed "4" must give
        // the day and week K-line tabs.
        waitFor(() -> "日K".equals(left.getText().toString()));
        assertEquals("周K", ((android.widget.TextView) activity.findViewById(com.dorvolin.a1.R.id.tab_right)).getText().toString());
    }

    // A buy bought through a follow offers another viewer the same trade and opens the followed trader.
    @Test
    public void followedBuyTradesAndOpensItsSource() throws Exception {
        // One suffix is shared by both accounts, e.g. n = 42317 gives trader "dt42317" and
        // follower "df42317", so the name check below can rebuild the trader's name.
        long n = System.nanoTime() % 100000;
        User trader = new RegisterRequest("dt" + n + "@mail.example", "dt" + n, "secret1").execute(Request.Origin.NET);
        User follower = new RegisterRequest("df" + n + "@mail.example", "df" + n, "secret1").execute(Request.Origin.NET);
        // The trader buys before the follower follows, and the follower's first trade-history
        // entry is taken as the buy made through the follow.
        new TradeRequest("sha-600000", 0, 100, 1, trader, null).execute(Request.Origin.NET);
        new FollowRequest(follower, String.valueOf(trader.getUid()), true, "5000").execute(Request.Origin.NET);
        String order = new TradeHistoryRequest(follower, 1).execute(Request.Origin.NET).get(0).getOrderId();
        final DiscussTradeDetailsActivity activity = Robolectric.buildActivity(DiscussTradeDetailsActivity.class,
                new Intent().putExtra(DiscussTradeDetailsActivity.feedIdKey, "o" + order)).setup().get();
        waitFor(() -> activity.details != null);
        assertEquals("买入价", activity.price_tag_name.getText().toString());
        // Clicking trade must start TradeActivity on the same stock the trader bought.
        activity.btn_trade.performClick();
        Intent trade = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals("sha-600000", trade.getStringExtra("stock_id"));
        assertEquals("dt" + n, activity.other_user_name.getText().toString());
        // The follow row must open the trader's profile, keyed by the trader's uid as a string.
        activity.home_follow_layout.performClick();
        Intent source = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), source.getComponent().getClassName());
        assertEquals(String.valueOf(trader.getUid()), source.getStringExtra("expert_id"));
    }
}
