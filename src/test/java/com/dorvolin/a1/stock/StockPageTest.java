package com.dorvolin.a1.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseListFragment;
import com.dorvolin.a1.chart.LineChart;
import com.dorvolin.a1.chart.MACandleStickChart;
import com.dorvolin.a1.trade.TradeActivity;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.RegisterRequest;
import com.stock.rador.model.request.search.SearchListRequest;
import com.stock.rador.model.request.stock.StockExpertOp;
import com.stock.rador.model.request.stock.StockFeed;
import com.stock.rador.model.request.stock.SubscribePurchaseRequest;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The stock page, its tabs and the news reader as the app starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StockPageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(0);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    static void login(String name) throws Exception {
        new UserCenter(RuntimeEnvironment.getApplication())
                .saveUser(new RegisterRequest(name + "@mail.test", name, "secret1").execute(Request.Origin.NET));
    }

    static StockActivity open(String id, String name) throws Exception {
        final StockActivity a = Robolectric.buildActivity(StockActivity.class,
                new Intent().putExtra(StockActivity.STOCK_ID, id).putExtra(StockActivity.STOCK_NAME, name)).setup().get();
        waitFor(() -> a.getStock() != null);
        return a;
    }

    /** Shows tab n and waits for its list's first rows. */
    static <F extends BaseListFragment> F tab(StockActivity a, int n, Class<F> type) throws Exception {
        a.getViewPager().setCurrentItem(n);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) {
                final F list = type.cast(f);
                waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() > 0);
                return list;
            }
        throw new AssertionError(type + " not shown");
    }

    /** Taps the first data row of a tab's list (below its header rows). */
    static Intent tapFirstRow(StockActivity a, BaseListFragment list) {
        ListView l = list.getListView();
        l.performItemClick(null, l.getHeaderViewsCount(), 0);
        return shadowOf(a).getNextStartedActivity();
    }

    /** J66, J68, J67: the page opens on the quote tab with 8 tabs; a logged-out add goes to login. */
    @Test
    public void openStockPage() throws Exception {
        StockActivity activity = open("sha-600000", "浦发银行");
        assertEquals("600000", ((TextView) activity.findViewById(R.id.stock_code)).getText().toString());
        assertEquals(8, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(activity.getStock().getInstant(), ((TextView) activity.findViewById(R.id.now_price)).getText().toString());
        activity.findViewById(R.id.btn_add_fav).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** J66: a link with ?id= and no name looks the name up. */
    @Test
    public void openStockFromLink() throws Exception {
        // the stock list MainActivity loads at start
        new SearchListRequest(RuntimeEnvironment.getApplication(), "").execute(Request.Origin.NET);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("a1://stock?id=sza-000001"));
        final StockActivity activity = Robolectric.buildActivity(StockActivity.class, link).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.stock_name);
        waitFor(() -> "平安银行".equals(name.getText().toString()));
        assertEquals("000001", ((TextView) activity.findViewById(R.id.stock_code)).getText().toString());
    }

    /** J67: a logged-in user adds the stock, then removes it; the watch-list preference follows. */
    @Test
    public void addThenRemoveWatch() throws Exception {
        login("stockfav1");
        StockActivity activity = open("sha-600000", "浦发银行");
        final TextView fav = (TextView) activity.findViewById(R.id.btn_add_fav);
        fav.performClick();
        waitFor(() -> "取消自选".equals(fav.getText().toString()));
        assertTrue(activity.getSharedPreferences("selfStock", 0).getString("selfStock", "").contains("sha-600000,"));
        fav.performClick();
        waitFor(() -> "+自选".equals(fav.getText().toString()));
        assertEquals(",", activity.getSharedPreferences("selfStock", 0).getString("selfStock", ""));
    }

    /** J68 buy: logged in, the buy button opens the trade screen to buy this stock. */
    @Test
    public void buyOpensTrade() throws Exception {
        login("stockbuy1");
        StockActivity activity = open("sha-600000", "浦发银行");
        activity.findViewById(R.id.btn_buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
    }

    /** J69: the time-sharing chart gets the minute line. */
    @Test
    public void hourChartDrawn() throws Exception {
        StockActivity activity = open("sha-600000", "浦发银行");
        final LineChart chart = (LineChart) activity.findViewById(R.id.hour_chart);
        waitFor(() -> chart.getMaxPointNum() == 240);
        chart.layout(0, 0, 480, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));
        assertNotNull(chart.getValuePoint(240));
    }

    /** J70, J71: the week K-line gets its candles; the money panel shows the quote's flows. */
    @Test
    public void weekKLineAndMoney() throws Exception {
        StockActivity activity = open("sha-600000", "浦发银行");
        final MACandleStickChart chart = (MACandleStickChart) activity.findViewById(R.id.day_chart);
        activity.findViewById(R.id.btn_week_trend).performClick();
        waitFor(() -> chart.getOHLCData() != null && chart.getOHLCData().size() > 0);
        activity.findViewById(R.id.btn_money_trend).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.money_trend_container).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.big_deal_01)).getText().length()
                + ((TextView) activity.findViewById(R.id.big_deal_02)).getText().length() > 0);
    }

    /** J72: the news tab's first row (under its header) opens that item. */
    @Test
    public void newsTabRowOpensItsItem() throws Exception {
        StockActivity activity = open("sha-600000", "浦发银行");
        StockNewsFragment news = tab(activity, 1, StockNewsFragment.class);
        Intent next = tapFirstRow(activity, news);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((StockFeed) news.getListAdapter().getItem(0)).getRealtedId(), next.getStringExtra("id"));
    }

    /** J72: the five headlines under the quote open their item. */
    @Test
    public void quoteNewsTeaser() throws Exception {
        StockActivity activity = open("sha-600000", "浦发银行");
        final android.view.ViewGroup box = (android.view.ViewGroup) activity.findViewById(R.id.stock_news_container);
        waitFor(() -> box.getChildCount() == 5);
        box.getChildAt(0).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }

    /** J73: the F10 tab shows the fundamentals. */
    @Test
    public void f10Tab() throws Exception {
        StockActivity activity = open("sha-600000", "浦发银行");
        activity.getViewPager().setCurrentItem(2);
        waitFor(() -> ((TextView) activity.findViewById(R.id.jj_sshy)).getText().length() > 0);
    }

    /** J75, tab 4: experts' trades and holders open the expert's profile. */
    @Test
    public void expertTabsOpenProfile() throws Exception {
        StockActivity activity = open("sha-600000", "浦发银行");
        ExpertOperationFragment ops = tab(activity, 3, ExpertOperationFragment.class);
        Intent op = tapFirstRow(activity, ops);
        assertEquals(ProfileActivity.class.getName(), op.getComponent().getClassName());
        assertEquals(((StockExpertOp) ops.getListAdapter().getItem(0)).getExpertId(), op.getStringExtra("expert_id"));
        Intent hold = tapFirstRow(activity, tab(activity, 4, ExpertHoldFragment.class));
        assertNotNull(hold.getStringExtra("expert_id"));
    }

    /** J77, J78, J79: 股吧 rows show; reports and blogs open as types 4 and 10. */
    @Test
    public void feedTabs() throws Exception {
        StockActivity activity = open("sha-600000", "浦发银行");
        tab(activity, 5, GubaWeiboFragment.class);
        assertEquals(4, tapFirstRow(activity, tab(activity, 6, StockYanbaoFragment.class)).getIntExtra("type", 0));
        StokBlogFragment blogs = tab(activity, 7, StokBlogFragment.class);
        Intent blog = tapFirstRow(activity, blogs);
        assertEquals(10, blog.getIntExtra("type", 0));
        assertEquals(((StockFeed) blogs.getListAdapter().getItem(0)).getRealtedId(), blog.getStringExtra("id"));
    }

    /** J80: a news item shows; the font toggle is saved in the settings. */
    @Test
    public void readNews() throws Exception {
        Intent intent = new Intent().putExtra("id", "n-600000-0").putExtra("type", BaseStockListFragment.TYPE_NEWS);
        final Activity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("浦发银行公告解读（1）", title.getText().toString());
        activity.findViewById(R.id.bt_setting_size).performClick();
        assertEquals(24, activity.getSharedPreferences(Consts.SETTING_SHAREDPREFERENCE, 0).getInt("titleSize", 0));
    }

    /** J81: sharing sends the title with the item's link. */
    @Test
    public void shareNews() throws Exception {
        final String[] shared = new String[1];
        UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).registerListener(new SocializeListeners.SnsPostListener() {
            public void onStart() {
            }

            public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity) {
                shared[0] = entity.shareContent;
            }
        });
        Intent intent = new Intent().putExtra("id", "r-600000-1").putExtra("type", BaseStockListFragment.TYPE_REPORT);
        final Activity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.title)).getText().length() > 0);
        activity.findViewById(R.id.btn_share).performClick();
        assertTrue(shared[0].startsWith("浦发银行研究报告：维持推荐评级（2）\r\n") && shared[0].endsWith("&type=4"));
    }

    /** J74: the standalone F10 page fills its rows. */
    @Test
    public void f10Page() throws Exception {
        final F10Activity activity = Robolectric.buildActivity(F10Activity.class, new Intent().putExtra("stock_id", "sha-600000")).setup().get();
        waitFor(() -> activity.scrollView.getVisibility() == View.VISIBLE);
        assertTrue(activity.row1Text.getText().length() > 0);
    }

    /** J76: the older two-tab page lists the holders; a row opens the expert. */
    @Test
    public void positionPage() throws Exception {
        Intent intent = new Intent().putExtra("stockId", "sha-600000").putExtra("stock_name", "浦发银行");
        final PositionActivity activity = Robolectric.buildActivity(PositionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ExpertHoldFragment holders = (ExpertHoldFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> holders.getListAdapter() != null && holders.getListAdapter().getCount() > 0);
        ListView l = holders.getListView();
        l.performItemClick(null, l.getHeaderViewsCount(), 0);
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** J115: a Shenzhen quantity off the 500 rule is refused; 1000 Shanghai shares are subscribed. */
    @Test
    public void subscribeNewShare() throws Exception {
        login("ipobuyer1");
        final SubscricbeInfoActivity a = Robolectric.buildActivity(SubscricbeInfoActivity.class).setup().get();
        waitFor(() -> a.stocks.size() == 2 && a.subscribeInfo != null);
        a.stockInput.setText("深新科技");
        a.stockInput.getOnItemClickListener().onItemClick(null, null, 1, 1);
        a.quantityInput.setText("300");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("深市申购数量是500的整数倍", ShadowToast.getTextOfLatestToast());
        a.stockInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        a.quantityInput.setText("1000");
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "申购委托已提交".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J117: the history lists the subscription under its month. */
    @Test
    public void subscribeHistory() throws Exception {
        login("ipobuyer2");
        new SubscribePurchaseRequest("sza-002901", 1000).execute(Request.Origin.NET);
        final SubscricbeHistoryActivity history = Robolectric.buildActivity(SubscricbeHistoryActivity.class).setup().get();
        waitFor(() -> history.adapter.getCount() == 2);
        assertTrue(history.adapter.isSectionHeader(0));
    }
}
