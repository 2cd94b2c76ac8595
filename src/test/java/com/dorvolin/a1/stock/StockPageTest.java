package com.dorvolin.a1.stock;

import static com.dorvolin.a1.MainActivityTest.login;
import static com.dorvolin.a1.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.base.BaseListFragment;
import com.dorvolin.a1.chart.LineChart;
import com.dorvolin.a1.chart.MACandleStickChart;
import com.dorvolin.a1.trade.TradeActivity;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.search.SearchListRequest;
import com.stock.rador.model.request.stock.StockExpertOp;
import com.stock.rador.model.request.stock.StockFeed;
import com.stock.rador.model.request.stock.SubscribePurchaseRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The stock page, its tabs, the news reader and the new-share screens as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class StockPageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    /**
     * A missing id gives a null view and so a NullPointerException; a view that is not a TextView
     * throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static StockActivity open(String id) throws Exception {
        // Both the id and the display name are passed, unlike the link test, which leaves the name
        // to be looked up.
        final StockActivity a = Robolectric.buildActivity(StockActivity.class,
                new Intent().putExtra(StockActivity.STOCK_ID, id).putExtra(StockActivity.STOCK_NAME, "浦发银行")).setup().get();
        waitFor(() -> a.getStock() != null);
        return a;
    }

    /** Shows tab n and waits for its list's rows. */
    static <F extends BaseListFragment> F tab(StockActivity a, int n, Class<F> type) throws Exception {
        // The main looper is idled after the page change, so the tab's fragment is attached before
        // the fragment list is searched.
        a.getViewPager().setCurrentItem(n);
        shadowOf(Looper.getMainLooper()).idle();
        // The first attached fragment of the given class is used; if there is none, the test fails
        // with an AssertionError naming the class.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) {
                final F list = type.cast(f);
                waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() > 0);
                return list;
            }
        throw new AssertionError(type + " not shown");
    }

    /** Taps the first data row of a list (below its header rows). */
    static Intent tapFirstRow(Activity a, BaseListFragment list) {
        ListView l = list.getListView();
        // The position is the header count, so with one header row the click lands on list
        // position 1, the first data row; the view passed is null and the id is 0.
        l.performItemClick(null, l.getHeaderViewsCount(), 0);
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // screen started since the one before.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The page opens on the quote with 8 tabs; a logged-out add goes to login. */
    @Test
    public void openStockPage() throws Exception {
        StockActivity activity = open("sha-600000");
        assertEquals("600000", text(activity, R.id.stock_code));
        assertEquals(8, activity.getViewPager().getAdapter().getCount());
        assertEquals(activity.getStock().getInstant(), text(activity, R.id.now_price));
        // Pressed without a login in this test, the add button must start LoginActivity.
        activity.findViewById(R.id.btn_add_fav).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A link with ?id= and no name looks the name up in the stock list MainActivity loaded. */
    @Test
    public void openStockFromLink() throws Exception {
        // Loading the search list first gives the link lookup a list to find the name of
        // sza-000001 in.
        new SearchListRequest(RuntimeEnvironment.getApplication(), "").execute(Request.Origin.NET);
        // The link carries only an id, so the name shown must come from that list.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("a1://stock?id=sza-000001"));
        final StockActivity activity = Robolectric.buildActivity(StockActivity.class, link).setup().get();
        waitFor(() -> "平安银行".equals(text(activity, R.id.stock_name)));
    }

    /** Buy: logged in, add then remove (the preference follows); buy opens the trade screen; offline add refused. */
    @Test
    public void watchAndBuyLoggedIn() throws Exception {
        login("stockfav1");
        StockActivity activity = open("sha-600000");
        final TextView fav = (TextView) activity.findViewById(R.id.btn_add_fav);
        // Adding saves the id wrapped in commas as the selfStock preference, and removing it
        // leaves a single comma.
        fav.performClick();
        waitFor(() -> "取消自选".equals(fav.getText().toString()));
        assertEquals(",sha-600000,", activity.getSharedPreferences("selfStock", 0).getString("selfStock", ""));
        fav.performClick();
        waitFor(() -> "+自选".equals(fav.getText().toString()));
        assertEquals(",", activity.getSharedPreferences("selfStock", 0).getString("selfStock", ""));
        activity.findViewById(R.id.btn_buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        // With the active network cleared, the next add is refused with the no-network toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fav.performClick();
        assertEquals("当前没有可用网络，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    /** The minute line is drawn, the week K-line gets candles, the money panel shows. */
    @Test
    public void chartsGetData() throws Exception {
        StockActivity activity = open("sha-600000");
        final LineChart hour = (LineChart) activity.findViewById(R.id.hour_chart);
        // The minute line counts as loaded at 240 points; it is then laid out at 480 by 300 and
        // drawn, so getValuePoint(240) has a point.
        waitFor(() -> hour.getMaxPointNum() == 240);
        hour.layout(0, 0, 480, 300);
        hour.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));
        assertNotNull(hour.getValuePoint(240));
        final MACandleStickChart week = (MACandleStickChart) activity.findViewById(R.id.day_chart);
        // Week trend reuses the day_chart view, so the week candles are awaited on that same
        // chart.
        activity.findViewById(R.id.btn_week_trend).performClick();
        waitFor(() -> week.getOHLCData() != null && week.getOHLCData().size() > 0);
        activity.findViewById(R.id.btn_money_trend).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.money_trend_container).getVisibility());
        // The two big-deal cells only need some text between them, while the huge-deal inflow is
        // compared exactly.
        assertTrue((text(activity, R.id.big_deal_01) + text(activity, R.id.big_deal_02)).length() > 0);
        assertEquals("1820", text(activity, R.id.super_big_deal_02)); // 600000's huge-deal inflow in the data file
    }

    /** A headline under the quote and the news tab's first row (under its header) open their item. */
    @Test
    public void newsTeaserAndTab() throws Exception {
        StockActivity activity = open("sha-600000");
        final ViewGroup box = (ViewGroup) activity.findViewById(R.id.stock_news_container);
        // Five headlines are awaited under the quote; the first opens a detail intent with type 3.
        waitFor(() -> box.getChildCount() == 5);
        box.getChildAt(0).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        StockNewsFragment news = tab(activity, 1, StockNewsFragment.class);
        Intent next = tapFirstRow(activity, news);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Item 0 of the fragment's adapter pairs with the first row under the header, and its
        // related id must be the id extra.
        assertEquals(((StockFeed) news.getListAdapter().getItem(0)).getRealtedId(), next.getStringExtra("id"));
    }

    /** After the app's process is restored, the headlines under the quote are asked for the same stock. */
    @Test
    public void newsTeaserAfterRestore() throws Exception {
        Intent intent = new Intent().putExtra(StockActivity.STOCK_ID, "sha-600000").putExtra(StockActivity.STOCK_NAME, "浦发银行");
        final ActivityController<StockActivity> first = Robolectric.buildActivity(StockActivity.class, intent).setup();
        final ViewGroup box = (ViewGroup) first.get().findViewById(R.id.stock_news_container);
        waitFor(() -> box.getChildCount() == 5);
        // The first instance saves its state into a bundle, then goes through pause, stop and
        // destroy before the restored one is built.
        Bundle saved = new Bundle();
        first.saveInstanceState(saved).pause().stop().destroy();
        final List<String> asked = new CopyOnWriteArrayList<>();
        // The one-element array lets the lambda reach the handler that route returns for
        // /stock/news. The wrapper records the stock parameter of each five-item call, then passes
        // the call to that handler.
        final StandInServer.Handler[] news = new StandInServer.Handler[1];
        news[0] = StandInServer.route("/stock/news", call -> {
            if ("5".equals(call.param("view_cnt"))) asked.add(call.param("stock"));
            return news[0].handle(call);
        });
        try {
            // The second instance is set up from the saved bundle with the same intent, and its
            // first five-item request must name sha-600000.
            Robolectric.buildActivity(StockActivity.class, intent).setup(saved);
            waitFor(() -> !asked.isEmpty());
            assertEquals("sha-600000", asked.get(0));
        } finally {
            // The earlier handler is put back in finally, so later tests in this class get the
            // usual news replies even if this one fails.
            StandInServer.route("/stock/news", news[0]);
        }
    }

    /** Tab 4: F10 shows; experts' trades and holders open the expert's profile. */
    @Test
    public void f10AndExpertTabs() throws Exception {
        final StockActivity activity = open("sha-600000");
        // Tab 2 is not awaited through tab; its F10 text is the readiness check instead.
        activity.getViewPager().setCurrentItem(2);
        waitFor(() -> text(activity, R.id.jj_sshy).length() > 0);
        ExpertOperationFragment ops = tab(activity, 3, ExpertOperationFragment.class);
        Intent op = tapFirstRow(activity, ops);
        assertEquals(((StockExpertOp) ops.getListAdapter().getItem(0)).getExpertId(), op.getStringExtra("expert_id"));
        // The holders tab only has to supply some expert_id on its first row.
        assertNotNull(tapFirstRow(activity, tab(activity, 4, ExpertHoldFragment.class)).getStringExtra("expert_id"));
    }

    /** 股吧 rows show; reports and blogs open as types 4 and 10. */
    @Test
    public void feedTabs() throws Exception {
        StockActivity activity = open("sha-600000");
        // The 股吧 tab only has to load rows; it has no tap check.
        tab(activity, 5, GubaWeiboFragment.class);
        assertEquals(4, tapFirstRow(activity, tab(activity, 6, StockYanbaoFragment.class)).getIntExtra("type", 0));
        StokBlogFragment blogs = tab(activity, 7, StokBlogFragment.class);
        Intent blog = tapFirstRow(activity, blogs);
        assertEquals(10, blog.getIntExtra("type", 0));
        assertEquals(((StockFeed) blogs.getListAdapter().getItem(0)).getRealtedId(), blog.getStringExtra("id"));
    }

    /** A news item shows; the font toggle is saved; sharing sends the title and link. */
    @Test
    public void readAndShareNews() throws Exception {
        final String[] shared = new String[1];
        // The listener copies the shared content from the completion callback; if that never
        // fires, shared[0] stays null and the final check throws a NullPointerException.
        UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).registerListener(new SocializeListeners.SnsPostListener() {
            public void onStart() {
            }

            public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity) {
                shared[0] = entity.shareContent;
            }
        });
        Intent intent = new Intent().putExtra("id", "n-600000-0").putExtra("type", BaseStockListFragment.TYPE_NEWS);
        final Activity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.title).length() > 0);
        assertEquals("浦发银行公告解读（1）", text(activity, R.id.title));
        // One tap on the size button saves titleSize 24 in the settings preferences.
        activity.findViewById(R.id.bt_setting_size).performClick();
        assertEquals(24, activity.getSharedPreferences(Consts.SETTING_SHAREDPREFERENCE, 0).getInt("titleSize", 0));
        activity.findViewById(R.id.btn_share).performClick();
        // The content must start with the title and a CRLF and end with a link whose type
        // parameter is 3, the type the news teaser opens with.
        assertTrue(shared[0].startsWith("浦发银行公告解读（1）\r\n") && shared[0].endsWith("&type=3"));
    }

    /** The standalone F10 page fills its rows with the stock's figures; 000002 has one dividend year. */
    @Test
    public void f10Page() throws Exception {
        // The screen counts as loaded once its scroll view becomes visible.
        final F10Activity activity = Robolectric.buildActivity(F10Activity.class, new Intent().putExtra("stock_id", "sza-000002")).setup().get();
        waitFor(() -> activity.scrollView.getVisibility() == View.VISIBLE);
        assertEquals("86.09", activity.row1Text.getText().toString());
        assertEquals("房地产", activity.row10Text.getText().toString());
        assertEquals("2024年报", activity.reportYearText.getText().toString());
    }

    /** The older two-tab page lists the holders; a row opens the expert. */
    @Test
    public void positionPage() throws Exception {
        // This older page reads stockId and stock_name as plain keys.
        Intent intent = new Intent().putExtra("stockId", "sha-600000").putExtra("stock_name", "浦发银行");
        PositionActivity activity = Robolectric.buildActivity(PositionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The holders list is taken as fragment 0 after the looper is idled.
        final ExpertHoldFragment holders = (ExpertHoldFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> holders.getListAdapter() != null && holders.getListAdapter().getCount() > 0);
        assertNotNull(tapFirstRow(activity, holders).getStringExtra("expert_id"));
    }

    /** SZ off the 500 rule, 0 and over the limit are refused; 1000 Shanghai shares are subscribed. */
    @Test
    public void subscribeNewShare() throws Exception {
        login("ipobuyer1");
        final SubscricbeInfoActivity a = Robolectric.buildActivity(SubscricbeInfoActivity.class).setup().get();
        // The screen is ready once two new shares are listed and the subscription info has loaded.
        waitFor(() -> a.stocks.size() == 2 && a.subscribeInfo != null);
        a.stockInput.setText("深新科技");
        // The item listener is called for position 0 with null views to select the typed share, as
        // a pick from the suggestions would.
        a.stockInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // 300 Shenzhen shares breaks the rule that the count be a multiple of 500.
        a.quantityInput.setText("300");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("深市申购数量是500的整数倍", ShadowToast.getTextOfLatestToast());
        a.stockInput.setText("沪新股份");
        a.stockInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        a.quantityInput.setText("0");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("申购股票的数量不能为0", ShadowToast.getTextOfLatestToast());
        // 16000 is over the 15000 cap the toast names; 1000 then passes every check and is
        // submitted.
        a.quantityInput.setText("16000");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("您能申购此股票数量的上限\n15000股", ShadowToast.getTextOfLatestToast());
        a.quantityInput.setText("1000");
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "申购委托已提交".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The history lists the subscription under its month. */
    @Test
    public void subscribeHistory() throws Exception {
        login("ipobuyer2");
        // One subscription is placed straight through the request, so the history should hold 2
        // entries, with a month header first.
        new SubscribePurchaseRequest("sza-002901", 1000).execute(Request.Origin.NET);
        final SubscricbeHistoryActivity history = Robolectric.buildActivity(SubscricbeHistoryActivity.class).setup().get();
        waitFor(() -> history.adapter.getCount() == 2);
        assertTrue(history.adapter.isSectionHeader(0));
    }
}
