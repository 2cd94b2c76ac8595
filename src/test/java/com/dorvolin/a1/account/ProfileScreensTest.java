/*
 * Opens ProfileActivity for an expert id under Robolectric, against the StandInServer, and checks
 * its header, its four ViewPager tabs, subscribing and sharing. open waits until the profile has
 * loaded. tab switches the pager and fetches that page's fragment by its FragmentPagerAdapter tag.
 * tapFirstRow taps a list's first data row and returns the stock it opens. One test has no saved
 * user. The others register an expert and save a second account through UserCenter, and then tab 2
 * is expected to be ExpertTradeHoldFragment.
 */
package com.dorvolin.a1.account;

import static com.dorvolin.a1.account.LoginScreensTest.unique;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.trade.TradeActivity;
import com.dorvolin.a1.view.SweetAlertDialog;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.expert.ExpertFeed;
import com.stock.rador.model.request.trade.TradeRequest;
import com.stock.rador.model.request.user.UpdateUserDescRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** An expert's profile, its four tabs, subscribe / unsubscribe and share, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /**
     * The jump intent takes the expert id with null, null and 0 for its other arguments. btn_share
     * becoming visible is taken as the sign that the profile has loaded.
     */
    static ProfileActivity open(String expertId) throws Exception {
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.buildJumpIntent(RuntimeEnvironment.getApplication(), expertId, null, null, 0)).setup().get();
        waitFor(() -> p.findViewById(R.id.btn_share).isShown());
        return p;
    }

    static Fragment tab(ProfileActivity p, int i) throws Exception {
        ViewPager pager = (ViewPager) p.findViewById(R.id.viewPager);
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // this finds the page just made current. The result is null if the pager has not created
        // that page.
        return p.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
    }

    @Test
    public void loggedOutProfileGraphShareAndSubscribeDialog() throws Exception {
        ProfileActivity p = open("90001");
        // Id 90001 must exist on the server, and the header texts are compared exactly.
        assertEquals("稳健投资", ((TextView) p.findViewById(R.id.title)).getText().toString());
        // The expert's own 1-year profit, deals and subscriptions of the data file
        assertEquals("12.5%", ((TextView) p.findViewById(R.id.user_month_earn)).getText().toString());
        assertEquals("5", ((TextView) p.findViewById(R.id.user_deal)).getText().toString());
        assertEquals("6", ((TextView) p.findViewById(R.id.user_subcribe)).getText().toString());
        Fragment graph = tab(p, 0);
        assertTrue(graph instanceof ExpertGraphFragment);
        // Asking for the 3-month trend loads the chart. Once chart_progress hides, the empty text
        // must stay hidden, and the max gain and loss labels must show the expected figures.
        graph.getView().findViewById(R.id.btn_3_month_trend).performClick();
        waitFor(() -> !graph.getView().findViewById(R.id.chart_progress).isShown());
        assertFalse(graph.getView().findViewById(R.id.empty_text).isShown());
        assertEquals("7.35%", ((TextView) graph.getView().findViewById(R.id.max_eran)).getText().toString());
        assertEquals("-7.16%", ((TextView) graph.getView().findViewById(R.id.max_loss)).getText().toString());
        // With no user logged in, the trades and holdings tabs are expected to show
        // ExpertLoginFragment.
        assertTrue(tab(p, 1) instanceof ExpertLoginFragment);
        assertTrue(tab(p, 2) instanceof ExpertLoginFragment);

        // While logged out, subscribing asks the user to log in first, and the dialog's positive
        // button starts LoginActivity.
        p.findViewById(R.id.btn_subcribe).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("只有登录才可以订阅，现在就去登录？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        SocializeEntity[] shared = new SocializeEntity[1];
        // The listener stores the entity that onComplete receives. The assertion reads shared[0]
        // straight after the click, so it relies on onComplete running during performClick.
        UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).registerListener(new SocializeListeners.SnsPostListener() {
            public void onStart() {
            }

            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                shared[0] = entity;
            }
        });
        p.findViewById(R.id.btn_share).performClick();
        assertTrue(shared[0].shareContent.startsWith("我在股票雷达发现了炒股高手："));
    }

    /** Taps the list's first data row (past the pull-to-refresh header) and returns the stock it opens. */
    static String tapFirstRow(ProfileActivity p, ListView list) {
        // Header views take the first positions, so with h headers the first data row is child h
        // at position h. Child index equals position only while the list sits at its top. The id
        // passed is 0.
        int h = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(h), h, 0);
        Intent stock = shadowOf(p).getNextStartedActivity();
        assertEquals(StockActivity.class.getName(), stock.getComponent().getClassName());
        return stock.getStringExtra("stock_id");
    }

    // A tap on the holdings tab's list while the expert holds nothing does nothing.
    @Test
    public void emptyHoldingsTapDoesNothing() throws Exception {
        // The expert registers and never trades. A second account is saved as logged in, so tab 2
        // holds ExpertTradeHoldFragment rather than the login prompt.
        String name = unique("eh");
        User expert = new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
        name = unique("pe");
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET));
        ProfileActivity p = open(String.valueOf(expert.getUid()));
        ExpertTradeHoldFragment holds = (ExpertTradeHoldFragment) tab(p, 2);
        waitFor(() -> !holds.getProgressContainer().isShown());
        ListView list = holds.getListView();
        // With no data rows, the child at the header count may be missing, and the tap must still
        // start no activity.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        assertEquals(null, shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void loggedInTradesHoldingsAndSubscribe() throws Exception {
        String name = unique("ex");
        User expert = new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
        // A single order for the expert gives the trades tab its one row and the holdings tab its
        // position. The description is set so that the header can show it.
        new TradeRequest("sha-600000", 0, 100, 1, expert, null).execute(Request.Origin.NET);
        new UpdateUserDescRequest(expert.getUid(), expert.getLoginKey(), "长线价值").execute(Request.Origin.NET);
        name = unique("pf");
        User u = new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).saveUser(u);
        ProfileActivity p = open(String.valueOf(expert.getUid()));
        // The description appears after a fixed prefix, and tapping it opens a SweetAlertDialog.
        assertEquals("简介：长线价值", ((TextView) p.findViewById(R.id.desc)).getText().toString());
        p.findViewById(R.id.desc).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Fragment graph = tab(p, 0); // A user who never sold has no closed trades
        waitFor(() -> "0次(0%)".equals(((TextView) graph.getView().findViewById(R.id.trans_text)).getText().toString()));
        ExpertHistroyFragment trades = (ExpertHistroyFragment) tab(p, 1);
        waitFor(() -> trades.getListAdapter() != null && trades.getListAdapter().getCount() > 0);
        assertEquals(1, trades.getListAdapter().getCount()); // The user's own filled order
        // Tapping the only row opens the same stock that the row's ExpertFeed holds.
        assertEquals(((ExpertFeed) trades.getListAdapter().getItem(0)).getStock(), tapFirstRow(p, trades.getListView()));
        // getView builds a fresh row view for item 0, and its btn_trade opens TradeActivity with
        // type 1.
        trades.getListAdapter().getView(0, null, trades.getListView()).findViewById(R.id.btn_trade).performClick(); // a buy row
        Intent buy = shadowOf(p).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("type", 0));
        ExpertTradeHoldFragment holds = (ExpertTradeHoldFragment) tab(p, 2);
        waitFor(() -> holds.getListAdapter() != null && holds.getListAdapter().getCount() > 0);
        assertEquals("仓位：1.05%", ((TextView) holds.getListAdapter().getView(0, null, holds.getListView()).findViewById(R.id.cangwei)).getText().toString());
        // The holdings row opens "sha600000", without the hyphen that the order used.
        assertEquals("sha600000", tapFirstRow(p, holds.getListView()));
        ExpertHistroyFragment opinions = (ExpertHistroyFragment) tab(p, 3);
        waitFor(() -> opinions.getListAdapter() != null);

        // The shadow ConnectivityManager reports no active network, so subscribing fails at once
        // with the no-network toast. The saved NetworkInfo is then put back.
        ConnectivityManager net = (ConnectivityManager) p.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        p.findViewById(R.id.btn_subcribe).performClick();
        assertEquals("当前没有可用网络，请检查网络设置", ShadowToast.getTextOfLatestToast());
        shadowOf(net).setActiveNetworkInfo(online);
        // Once the server answers, subscribing switches the button label to the unsubscribe text.
        // The next tap asks for confirmation, and its positive button switches the label back.
        p.findViewById(R.id.btn_subcribe).performClick();
        waitFor(() -> "取消订阅".equals(((TextView) p.findViewById(R.id.btn_subcribe)).getText().toString()));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.btn_subcribe).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "订阅".equals(((TextView) p.findViewById(R.id.btn_subcribe)).getText().toString()));
        assertEquals("取消订阅成功", ShadowToast.getTextOfLatestToast());
    }
}
