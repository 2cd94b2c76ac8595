/*
 * Drives MainActivity's trade tab and the screens it opens under Robolectric, with StandInServer
 * started once for the class. Tests log a fresh user in and sometimes place orders or bind a real
 * account through direct requests first. They then build MainActivity and reach the tab through
 * tradeTab, which clicks the tab button and looks the fragment up by its tag. page finds a tab
 * page's list fragment, clickRow presses a row with the header offset added, and text reads a
 * TextView; CoinScreensTest also uses text. Assertions follow the dialogs, toasts and started
 * intents each action produces.
 */
package com.dorvolin.a1.trade;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.BaseListFragment;
import com.stock.rador.model.request.trade.TradeRequest;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.realstock.BindRealStockRequest;
import com.stock.rador.model.request.realstock.Broker;
import com.stock.rador.model.request.realstock.BrokerListRequest;
import com.stock.rador.model.request.realstock.GetPhoneCodeRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The trade tab and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TradeScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /**
     * The view under id must be a TextView, or the cast throws.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // The trade tab opens on the page asked for, with its four pages, the mock title and the ad that opens its web page.
    @Test
    public void tradeTabPagesAndAd() throws Exception {
        login("tt" + System.nanoTime() % 100000);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.os.Bundle args = new android.os.Bundle();
        // Index 2 asks the tab to open on its third page; getCurrentItem confirms this below.
        args.putInt("index", 2);
        main.showFragment(R.id.trade, MainActivity.MOCK_TRADE, args);
        // Advancing the main looper's clock by 500 ms runs the delayed posts due in that window;
        // waitFor then covers the ad image loading.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor(() -> main.findViewById(R.id.ad_image) != null && main.findViewById(R.id.ad_image).getVisibility() == android.view.View.VISIBLE);
        assertEquals("模拟炒股", text(main, R.id.home_title));
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("撤单", pager.getAdapter().getPageTitle(2));
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.ad_image).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), ad.getComponent().getClassName());
        // The ad's url extra must be an http(s) address for the web screen.
        assertTrue(ad.getStringExtra("url").startsWith("http"));
    }

    // On return to the trade tab (here: the screen paused and resumed) its pages are there again.
    @Test
    public void tradePagesStayOnReturn() throws Exception {
        login("tp" + System.nanoTime() % 100000);
        // The controller is kept so the same activity can be paused and resumed.
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        tradeTab(c.get());
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Two attached children match the current page plus one neighbour under ViewPager's
        // default offscreen limit of one.
        assertEquals(2, ((ViewPager) c.get().findViewById(R.id.pager)).getChildCount());
    }

    static MockTradeFragment tradeTab(MainActivity main) throws Exception {
        main.findViewById(R.id.trade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is found by the MOCK_TRADE tag, so the cast gives null if no fragment carries
        // that tag.
        return (MockTradeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.MOCK_TRADE);
    }

    /** Turns to a page of the trade tab and waits until its list shows the given number of rows. */
    static BaseListFragment page(MainActivity main, MockTradeFragment tab, int index, final int rows) throws Exception {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(index, false);
        // Runs the page change before the child fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected class comes from an array indexed by page, whose slot 0 is null, so only
        // pages 1 to 3 name list fragments. If several resumed fragments match, the last one wins.
        BaseListFragment found = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments())
            if (f.isResumed() && f.getClass() == new Class[]{null, MyTradeHoldFragment.class, TradeInProgressFragment.class, TradeHistoryFragment.class}[index])
                found = (BaseListFragment) f;
        final BaseListFragment list = found;
        // Waits for an exact row count, not a minimum.
        waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == rows);
        return list;
    }

    static void clickRow(BaseListFragment list, int row) {
        ListView lv = list.getListView();
        // Row numbers count data rows only, so the list's header views are added to reach the
        // adapter position.
        int at = lv.getHeaderViewsCount() + row;
        lv.performItemClick(lv.getAdapter().getView(at, null, lv), at, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // After mock trading, the account bound at 示例证券 (the type the binding list gives it,
    // as BindRealStockActivity stores it) has no money, so the bank transfer is offered; transfer from
    // that type "20" broker is refused with a toast.
    @Test
    public void emptyRealAccountOffersTransfer() throws Exception {
        User u = login("tr" + System.nanoTime() % 100000);
        final MainActivity mock = Robolectric.buildActivity(MainActivity.class).setup().get();
        tradeTab(mock);
        // The mock account's 100000 total must have loaded before the real account is bound.
        waitFor(() -> text(mock, R.id.total_value).startsWith("100000"));
        Broker broker = new BrokerListRequest(null).execute(Request.Origin.NET).get(0);
        assertEquals("示例证券", broker.getTitle());
        // Appends eight zero-padded digits from nanoTime % 100000000, so 1234 becomes
        // "13900001234".
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        new GetPhoneCodeRequest(u.getUid(), u.getLoginKey(), "1", phone).execute(Request.Origin.NET);
        // Binding uses the same phone number the code was just requested for.
        new BindRealStockRequest(u.getLoginKey(), String.valueOf(u.getUid()), "123", String.valueOf(broker.getType()), "654321", phone, "123456").execute(Request.Origin.NET);
        new UserCenter(RuntimeEnvironment.getApplication()).setTradeType(broker.getType());
        // A new MainActivity is built after the trade type is stored, so its tab opens with the
        // real-account type.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tradeTab(main);
        // The zero-balance dialog appears only once the real account's data has arrived.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("实盘交易", text(main, R.id.home_title));
        assertEquals("您的股票账户当前资金为0，请先进行银证转账（银行转入证券），才能开始交易",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("0.0", text(main, R.id.total_value));
        main.findViewById(R.id.btn_transelate_bank_money).performClick();
        assertEquals("暂不支持您绑定的券商，请您通过存管银行的网上银行进行银证转账。", ShadowToast.getTextOfLatestToast());
    }

    // A filled buy is held and listed in the history; a pending order is cancelled
    // from its page; a held row opens the order screen.
    @Test
    public void holdingsCancelAndHistory() throws Exception {
        User u = login("th" + System.nanoTime() % 100000);
        // A market buy that fills and a limit order that stays pending: the holdings, pending and
        // history pages each expect one row.
        new TradeRequest("sha-600000", 0, 100, 1, u, null).execute(Request.Origin.NET);
        new TradeRequest("sza-000001", 11.00, 200, 1, u, null).execute(Request.Origin.NET);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MockTradeFragment tab = tradeTab(main);

        BaseListFragment hold = page(main, tab, 1, 1);
        clickRow(hold, 0);
        // The first item of the held row's dialog opens TradeActivity for a result, with type 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent buy = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TradeActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("type", -1));

        final BaseListFragment pending = page(main, tab, 2, 1);
        clickRow(pending, 0);
        // The first dialog item cancels the pending order; the wait that follows lasts until the
        // list is empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> pending.getListAdapter().getCount() == 0);
        assertEquals("撤单委托已提交", ShadowToast.getTextOfLatestToast());

        BaseListFragment history = page(main, tab, 3, 1);
        // The view comes from the fragment's own adapter, so unlike clickRow no header offset is
        // added here.
        android.view.View row = history.getListAdapter().getView(0, null, history.getListView());
        assertEquals("买入", ((TextView) row.findViewById(R.id.trade_type)).getText().toString());
        row.findViewById(R.id.stock_container).performClick();
        Intent stock = shadowOf(main).getNextStartedActivity();
        assertEquals(com.dorvolin.a1.stock.StockActivity.class.getName(), stock.getComponent().getClassName());
        // The stock screen receives the id without the hyphen used when the order was placed.
        assertEquals("sha600000", stock.getStringExtra("stock_id"));
    }

    // An order needs a price and a stock picked from the list; a limit buy is confirmed and sent.
    @Test
    public void orderNeedsPriceThenIsSent() throws Exception {
        login("to" + System.nanoTime() % 100000);
        // Opens the order screen the way a held row does, with type 1 and the stock's id and name.
        Intent intent = new Intent().putExtra("stock_id", "sha-600000").putExtra("stock_name", "浦发银行").putExtra("type", 1);
        final TradeActivity trade = Robolectric.buildActivity(TradeActivity.class, intent).setup().get();
        // The maximum-buyable hint appears once the stock's trade info has loaded, so the checks
        // below run against a loaded screen.
        waitFor(() -> text(trade, R.id.stock_num_tips).startsWith("最多可买"));
        assertEquals("浦发银行(600000)", text(trade, R.id.input_stock_id));
        ((TextView) trade.findViewById(R.id.input_price)).setText("");
        // An empty price is rejected with a toast before anything is sent.
        trade.findViewById(R.id.trade_btn).performClick();
        assertEquals("请输入要交易的价格", ShadowToast.getTextOfLatestToast());
        ((TextView) trade.findViewById(R.id.input_price)).setText("10.00");
        ((TextView) trade.findViewById(R.id.input_num)).setText("100");
        ((TextView) trade.findViewById(R.id.input_stock_id)).setText("600000");
        // A bare code typed in is refused; the field must carry the name-and-code form set when a
        // stock is picked, as seen above.
        trade.findViewById(R.id.trade_btn).performClick();
        assertEquals("股票代码不正确，请输入股票代码或简拼后，从提示浮层中选择股票。", ShadowToast.getTextOfLatestToast());
        ((TextView) trade.findViewById(R.id.input_stock_id)).setText("浦发银行(600000)");
        trade.findViewById(R.id.trade_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认买入", ((TextView) confirm.findViewById(R.id.stock_dialog_positive)).getText().toString());
        // Only the dialog's positive button sends the order, after which the screen finishes.
        confirm.findViewById(R.id.stock_dialog_positive).performClick();
        waitFor(trade::isFinishing);
        assertEquals("订单已提交给券商处理，请留意交易结果", ShadowToast.getTextOfLatestToast());
    }
}
