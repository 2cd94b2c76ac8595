/*
 * Shows one stock in a landscape quote screen. A header holds the latest price, change rate,
 * volume and quote time. Below it are a minute chart with an order book, and day, week or month
 * candlesticks with volume bars and price-adjustment tabs. onCreate reads the stock and starting
 * period from the intent and binds the views; then loader 1 fetches the first quote and opens that
 * period. Two self-reposting AsyncTasks refresh the header and the order book through a
 * main-thread handler that onStop drops and onResume rebuilds. K-line bars are cached per period,
 * newest first, and every live quote is merged into the last drawn bar.
 */
package com.dorvolin.a1.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MyApplication;
import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.chart.AverageLineChart_LS;
import com.dorvolin.a1.chart.ChartSeries;
import com.dorvolin.a1.chart.KLineData;
import com.dorvolin.a1.chart.MACandleStickChartLS;
import com.dorvolin.a1.chart.OHLCEntity;
import com.dorvolin.a1.chart.StickChart_LS;
import com.dorvolin.a1.chart.StockChartDoubleClickListener;
import com.dorvolin.a1.chart.ValuePoint;
import com.dorvolin.a1.common.NetUtils;
import com.dorvolin.a1.common.PreferenceUtil;
import com.dorvolin.a1.view.ScrollListView;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.selfstock.StockRequest;
import com.stock.rador.model.request.stock.HourLineRequest;
import com.stock.rador.model.request.stock.MonthLineRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto;
import com.stock.rador.model.request.stock.StockKInfoProto;
import com.stock.rador.model.request.stock.TimeLineInfoProto;
import com.stock.rador.model.request.util.StockCodeUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives clicks from the period tabs, the adjust tabs, the back view and the guide overlay, and
 * double taps from all four charts. Most state is package-visible fields that the nested static
 * tasks and callbacks read and write through their activity reference.
 */
public class StockLSActivity extends BaseActivity implements OnClickListener, StockChartDoubleClickListener {

    // ui
    TextView titleView;
    TextView priceView;
    TextView changeView;
    TextView timeView;

    TextView minuteTab;
    TextView dayTab;
    TextView weekTab;
    TextView monthTab;

    LinearLayout minuteLayout;
    AverageLineChart_LS averageLineChart;
    StickChart_LS minuteChart;
    ScrollListView stockListView;
    View listContainer;

    LinearLayout klineLayout;
    MACandleStickChartLS candleChart;
    StickChart_LS volumeChart;

    View backView;
    TextView noAdjustTab;
    TextView preAdjustTab;
    TextView postAdjustTab;
    View adjustBarView;

    LinearLayout chartModeLayout;
    View loadingLayout;
    View guideContainer;
    View detailLayout;
    View guideOneView;
    View guideNextView;
    View guideSkipView;

    View rootView;

    View topBarView;

    // data
    String stockId;

    String stockName;
    String yesterday;

    QuoteListAdapter adapter;
    StockInstInfoProto.StockInstInfo stockInfo;

    /**
     * Output pattern for quoteDate: together with timeFormat it turns the quote's pubTime into the
     * yyyyMMdd integer form that the K-line bars' dates take.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    Toast toast;

    View leaderOverlay;
    /**
     * Whether the guide overlay was already dismissed, read in onCreate from the "leader"
     * preferences under "leader_stock_ls". initViews shows the overlay and wires its buttons only
     * while this is false.
     */
    boolean leaderSeen = false;
    View leaderImage;
    SharedPreferences leaderPrefs;
    /**
     * Progress through the guide's three images. Each press of guide_step_one advances one step,
     * and the press after the third image marks the guide seen and hides it.
     */
    boolean guideStepOne = false;
    boolean guideStepTwo = false;

    String fromHome;

    /**
     * Selected chart: 0 minute, 1 day, 2 week, 3 month. It starts from the intent's "position"
     * extra, and updateLastKLine and the adjust-tab handlers branch on it.
     */
    int periodType = 0;
    /**
     * Double-tap state for the guide overlay: taps counted since the last reset, and the
     * wall-clock milliseconds of the first and second tap.
     */
    int tapCount = 0;
    long firstTapTime = 0L;
    long secondTapTime = 0L;

    /**
     * Callbacks for loader 2, which fetch the day's minute prices and draw the minute line and its
     * volume sticks.
     */
    private LoaderManager.LoaderCallbacks klineLoaderCallbacks = new KLineLoaderCallbacks(this);
    /**
     * Lets StockLoaderCallbacks open the intent's period and start the order-book refresh only on
     * its first delivery; later deliveries just refresh the header and book.
     */
    boolean isFirstLoad = true;

    // handler
    Handler handler;
    /**
     * Both runnables are created in initViews. Each posting runs one StockInfoTask (header) or one
     * StockInstInfoTask (order book), and those tasks post the runnable again, giving two
     * independent refresh loops.
     */
    Runnable priceRefreshTask;
    Runnable quoteRefreshTask;

    /**
     * Holds "stock_right", the chosen price adjustment. The adjust tabs write 0 for none, -1 for
     * pre-adjusted and 1 for post-adjusted, and updateLastKLine reads it with -1 as the default.
     */
    SharedPreferences stockPrefs;

    /**
     * Parsing pattern of the quote's pubTime, used by quoteDate; it runs only from main-thread
     * callbacks.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String startDateDay = "1997-01-01";
    String startDateWeek = "1997-01-01";
    String startDateMonth = "1997-01-01";

    // kline data
    private ArrayList<StockKInfoProto.StockKInfo> dayKList = new ArrayList<StockKInfoProto.StockKInfo>();
    private ArrayList<StockKInfoProto.StockKInfo> weekKList = new ArrayList<StockKInfoProto.StockKInfo>();
    private ArrayList<StockKInfoProto.StockKInfo> monthKList = new ArrayList<StockKInfoProto.StockKInfo>();

    /**
     * Maps "d", "w" and "m" to the three lists above. initViews fills the map, and every later
     * lookup relies on those keys being present. Each list holds bars newest first, so index 0 is
     * the current bar and index 1 the one before it.
     */
    HashMap<String, ArrayList<StockKInfoProto.StockKInfo>> klineCache = new HashMap<String, ArrayList<StockKInfoProto.StockKInfo>>();

    // 复权类型
    private List<StockKInfoProto.StockKInfoResult.kline_type> supportedTypes;

    boolean hasLastBarUpdate;
    boolean hasFirstBarUpdate;
    boolean hasSecondBarUpdate;

    /**
     * Callbacks for loader 1, the first quote, started with restartLoader in onCreate.
     */
    private LoaderManager.LoaderCallbacks stockLoaderCallbacks = new StockLoaderCallbacks(this);
    /**
     * True from resetKLineState until a KLineLoadTask has drawn its period.
     */
    boolean isFirstRender = true;
    int maxVisibleSticks = 50;
    int minVisibleSticks = -50;

    boolean isRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated once into rootView, and every findViewById in this class goes
        // through it.
        rootView = View.inflate(this, R.layout.stock_detail_ls, null);
        setContentView(rootView);

        // leader
        leaderPrefs = getSharedPreferences("leader", Context.MODE_PRIVATE);
        // If no preference object comes back, leaderSeen stays false and the guide is shown.
        if (leaderPrefs != null) {
            leaderSeen = leaderPrefs.getBoolean("leader_stock_ls", false);
        }
        stockPrefs = PreferenceUtil.getPreferences(MyApplication.getInstance());

        // Without a stockId nothing is bound, no handler is made and nothing is fetched; only the
        // inflated layout stays on screen.
        stockId = getIntent().getStringExtra("stockId");
        stockName = getIntent().getStringExtra("stockName");
        yesterday = getIntent().getStringExtra("yesterday");

        // Any "position" other than 1, 2 or 3 opens the minute chart once the first quote arrives.
        periodType = getIntent().getIntExtra("position", 0);
        fromHome = getIntent().getStringExtra("from_home");

        if (stockId != null) {

            // initViews must run first: it binds the views, creates both refresh runnables and
            // fills klineCache, which the loader callback and tasks all use. It also starts a
            // StockInfoTask. That task's onPostExecute runs on the main thread only after onCreate
            // returns, so the handler made next already exists when it reposts.
            initViews();
            initHandler();
            // Offline, loader 1 is never started, so no period opens and the order-book loop never
            // starts. initViews has already shown the same message, so the single Toast is reused
            // and only its text is replaced.
            if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
                if (toast != null) {
                    toast.setText("连接失败，请检查您的网络。");
                } else {
                    toast = Toast.makeText(getApplicationContext(), "连接失败，请检查您的网络。",
                            Toast.LENGTH_SHORT);
                }
                toast.show();
            } else {
                // restartLoader drops any earlier loader 1, so a fresh quote is always fetched.
                // Its callback fills the header and order book and then opens the chosen period.
                getSupportLoaderManager().restartLoader(1, null, stockLoaderCallbacks);
            }
        }
    }

    /**
     * A non-null handler is what lets both refresh loops continue: the runnables and both tasks
     * post or fetch only while it is set.
     */
    public void initHandler() {
        this.handler = new StockHandler(this);
    }

    /**
     * Redraws the header from stockInfo. The title is written on every call, even before any quote
     * has arrived.
     */
    void updateQuoteHeader() {
        titleView.setText(stockName + "(" + StockFormatter.formatCode(stockId) + ")");

        // 设置最新价格
        if (stockInfo != null) {

            // Price color is red above the previous close (getClose), green below it, and neutral
            // when equal or when the formatted price is "0.00", so an empty instant price is never
            // colored. Example: close 10.00 and instant 10.20 give red.
            if (!StockFormatter.formatPrice(stockInfo.getInstant()).equals("0.00") && Double.valueOf(stockInfo.getInstant()) > Double.valueOf(stockInfo.getClose())) {
                priceView.setTextColor(getResources().getColor(R.color.red));
            } else if (!StockFormatter.formatPrice(stockInfo.getInstant()).equals("0.00") && Double.valueOf(stockInfo.getInstant()) < Double.valueOf(stockInfo.getClose())) {
                priceView.setTextColor(getResources().getColor(R.color.green));
            } else {
                priceView.setTextColor(getResources().getColor(R.color.global_text_color));
            }
            // Codes containing "szj" or "shj" use StockCodeUtil's precise price and percent
            // formats; all others use StockFormatter's. Both scale the change rate by 100 before
            // formatting, so a rate of 0.0123 is passed as 1.23.
            if (stockInfo.getCode().contains("szj") || stockInfo.getCode().contains("shj")) {
                priceView.setText(StockCodeUtil.formatPrecisePrice(
                                stockInfo.getInstant())
                                + "("
                                + StockCodeUtil.formatPrecisePercent(Double.valueOf(stockInfo.getChgRate()) * 100)
                                + "%)"
                );
            } else {
                priceView.setText(StockFormatter.formatPrice(stockInfo.getInstant())
                                + "("
                                + StockFormatter.formatPercent(
                                Double.valueOf(stockInfo
                                        .getChgRate()) * 100)
                                + "%)"
                );
            }
            // The volume is suffixed 股 (shares) for codes that StockFormatter.isCountedInShares
            // accepts and 手 (lots) for all others.
            if (StockFormatter.isCountedInShares(stockInfo.getCode())) {
                changeView.setText(StockFormatter.formatShares(stockInfo
                        .getVol() ) + "股");
            } else {
                changeView.setText(StockFormatter.formatVolume(
                        stockInfo.getVol() ) + "手");
            }

            // 更新股票行情时间
            timeView.setText(stockInfo.getPubTime().substring(5, 16)
            );
        }
    }

    /**
     * Binds every view, makes this activity the click and double-click listener, starts the first
     * header fetch and registers the three K-line lists. It must run before any show*KLine call or
     * loader callback.
     */
    void initViews() {
        // 引导层
        guideOneView = rootView.findViewById(R.id.guide_one);
        leaderOverlay = rootView.findViewById(R.id.guide_three);
        leaderImage = rootView.findViewById(R.id.guide_image);
        guideNextView = rootView.findViewById(R.id.guide_step_one);
        guideSkipView = rootView.findViewById(R.id.guide_step_two);

        // The overlay and its two buttons get listeners only while the guide is unseen, so guide
        // clicks reach onClick only in that case.
        if (!leaderSeen) {
            leaderOverlay.setVisibility(View.VISIBLE);

            // The first of three guide images; guide_step_one later swaps in the second and third.
            picasso.load(R.drawable.leader_quote_one).into((ImageView) leaderImage);

            leaderOverlay.setOnClickListener(this);
            guideNextView.setOnClickListener(this);
            guideSkipView.setOnClickListener(this);
        }

        // back 返回
        backView = rootView.findViewById(R.id.view_back);
        // 分时图
        averageLineChart = (AverageLineChart_LS) rootView.findViewById(R.id.average_line_chart_ls);
        minuteChart = (StickChart_LS) rootView.findViewById(R.id.stick_chart_ls);

        // Every chart reports a double tap to onDoubleClick, which closes the screen.
        averageLineChart.setDoubleClick(this);
        minuteChart.setDoubleClick(this);

        chartModeLayout = (LinearLayout) rootView.findViewById(R.id.chart_mode);
        topBarView = rootView.findViewById(R.id.share_top_bar);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        detailLayout = rootView.findViewById(R.id.stock_detail_header);
        guideContainer = rootView.findViewById(R.id.guide_container);
        adjustBarView = rootView.findViewById(R.id.adjust_bar);

        // 股票名称
        titleView = (TextView) rootView.findViewById(R.id.stock_name);
        // 最新价格
        priceView = (TextView) rootView.findViewById(R.id.stock_pirce);
        // 最新交易量
        changeView = (TextView) rootView.findViewById(R.id.stock_change);
        // 交易时间
        timeView = (TextView) rootView.findViewById(R.id.today_date_time);

        minuteTab = (TextView) rootView.findViewById(R.id.minute_24_kd);
        dayTab = (TextView) rootView.findViewById(R.id.day_24_kd);
        weekTab = (TextView) rootView.findViewById(R.id.week_24_kd);
        monthTab = (TextView) rootView.findViewById(R.id.month_24_kd);

        // The four period tabs share onClick, which maps each id to a periodType.
        minuteTab.setOnClickListener(this);
        dayTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        backView.setOnClickListener(this);

        listContainer = rootView.findViewById(R.id.quote_container);
        stockListView = (ScrollListView) rootView.findViewById(R.id.stock_list);

        candleChart = (MACandleStickChartLS) rootView.findViewById(R.id.day_k_candlechart_ls);

        volumeChart = (StickChart_LS) rootView.findViewById(R.id.day_volume_chart_ls);
        candleChart.setDoubleClick(this);
        volumeChart.setDoubleClick(this);


        noAdjustTab = (TextView) rootView.findViewById(R.id.no_adjust);
        preAdjustTab = (TextView) rootView.findViewById(R.id.pre_adjust);
        postAdjustTab = (TextView) rootView.findViewById(R.id.post_adjust);

        noAdjustTab.setOnClickListener(this);
        preAdjustTab.setOnClickListener(this);
        postAdjustTab.setOnClickListener(this);

        klineLayout = (LinearLayout) rootView.findViewById(R.id.day_and_week_chart_view_ls);
        minuteLayout = (LinearLayout) rootView.findViewById(R.id.minute_chart_view_ls);

        // Both refresh loops share these two runnables, so removeCallbacks on them in onStop and
        // in the tasks stops or dedupes every pending posting.
        priceRefreshTask = new PriceRefreshRunnable(this);
        quoteRefreshTask = new QuoteRefreshRunnable(this);

        // A second network check. Offline, no header fetch starts here, so the price refresh loop
        // never begins.
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            if (toast != null) {
                toast.setText("连接失败，请检查您的网络。");
            } else {
                toast = Toast.makeText(getApplicationContext(), "连接失败，请检查您的网络。",
                        Toast.LENGTH_SHORT);
            }
            toast.show();
        } else {
            // Its onPostExecute starts the price refresh loop by posting priceRefreshTask after
            // REFRESH_DELAY.
            new StockInfoTask(this).execute();
        }
        // The map must be filled before any period loads. show*KLine, the adjust tabs,
        // updateLastKLine and KLineLoadTask all fetch these lists by key and would get null for a
        // missing one.
        klineCache.put("d", dayKList);
        klineCache.put("m", monthKList);
        klineCache.put("w", weekKList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a stock id, handler is null here only after onStop has cleared it. In that case both
        // quote tasks run again, because the refresh callbacks were removed while the screen was stopped.
        if (this.handler == null && stockId != null) {
            initHandler();
            // The handler is recreated before this check, so if the device is offline here, the
            // loops stay stopped until the next onStop and onResume pair.
            if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
                if (toast != null) {
                    toast.setText("连接失败，请检查您的网络。");
                } else {
                    toast = Toast.makeText(getApplicationContext(), "连接失败，请检查您的网络。",
                            Toast.LENGTH_SHORT);
                }
                toast.show();
            } else {
                // Each task reposts its runnable when it finishes, which restarts its refresh
                // loop.
                new StockInstInfoTask(this).execute();
                new StockInfoTask(this).execute();
            }
        }
    }

    /**
     * Blanks both K-line charts and the five candle-detail text views before another period loads,
     * and detaches the candle chart's value-change listener. Each chart is touched only if it was
     * bound.
     */
    private void clearKLineCharts() {
        if (candleChart != null) {
            candleChart.setClear(true);
            candleChart.setValueChnageListener(null);
            // Sets zero sticks until KLineLoadTask sets the real count. This overrides the 88 that
            // resetKLineState set just before in the show*KLine methods.
            candleChart.setMaxSticksNum(0);
            // 清屏
            ((TextView) rootView.findViewById(R.id.stock_ls_time)).setText("");

            ((TextView) rootView.findViewById(R.id.stock_ls_line_high)).setText("");
            ((TextView) rootView.findViewById(R.id.stock_ls_line_low)).setText("");

            ((TextView) rootView.findViewById(R.id.stock_ls_opan)).setText("");
            ((TextView) rootView.findViewById(R.id.stock_ls_rate)).setText("");

            candleChart.invalidate();
        }
        if (volumeChart != null) {
            volumeChart.setClear(true);
            volumeChart.setMaxStickDataNum(0);
            volumeChart.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.minute_24_kd:
                // The week tab sets 2 and the month tab 3, so periodType follows the minute, day,
                // week, month order even though the cases below list month before week.
                periodType = 0;
                Analytics.trackEvent("个股页" + StockFormatter.getMarketName(stockId), "横屏分时", stockId);
                showMinuteChart();
                break;
            case R.id.day_24_kd:
                periodType = 1;
                Analytics.trackEvent("个股页" + StockFormatter.getMarketName(stockId), "横屏日K", stockId);
                showDayKLine();

                break;
            case R.id.month_24_kd:
                periodType = 3;
                Analytics.trackEvent("个股页" + StockFormatter.getMarketName(stockId), "横屏月K", stockId);
                showMonthKLine();

                break;
            case R.id.week_24_kd:
                periodType = 2;
                Analytics.trackEvent("个股页" + StockFormatter.getMarketName(stockId), "横屏周K", stockId);
                showWeekKLine();
                break;
            case R.id.no_adjust:
                // Analytics are sent only for codes containing sha, sza, szj or shj; the tab
                // switch below runs for every stock.
                if (stockInfo != null && (stockInfo.getCode().contains("sha")
                        || stockInfo.getCode().contains("sza")
                        || stockInfo.getCode().contains("szj")
                        || stockInfo.getCode().contains("shj")
                )
                ) {
                    Analytics.trackEvent("个股页-A股", "点击-进入横屏 点击-不复权", userCenter.getUserId());
                }

                noAdjustTab.setBackgroundResource(R.drawable.sample_click_bg);
                noAdjustTab.setTextColor(getResources().getColor(R.color.white));
                preAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                preAdjustTab.setBackgroundColor(getResources().getColor(
                        R.color.titlebar_bg_color));

                postAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                postAdjustTab.setBackgroundColor(getResources().getColor(
                        R.color.titlebar_bg_color));
                // commit() writes synchronously, so a header refresh right after the click already
                // reads the new value in updateLastKLine.
                stockPrefs.edit().putInt("stock_right", 0).commit();
                // Unlike the period tabs, this path does not blank the charts: it resets state,
                // restores the overlay, empties the current period's list and reloads it. Any
                // periodType other than 1 or 2, including 0, reloads the month list.
                resetKLineState();
                resetChartOverlay();
                if (periodType == 1) {
                    klineCache.get("d").clear();
                    loadKLine("d", candleChart);
                } else if (periodType == 2) {
                    klineCache.get("w").clear();
                    loadKLine("w", candleChart);
                } else {
                    klineCache.get("m").clear();
                    loadKLine("m", candleChart);
                }
                break;
            case R.id.pre_adjust:
                if (stockInfo != null && (stockInfo.getCode().contains("sha")
                        || stockInfo.getCode().contains("sza")
                        || stockInfo.getCode().contains("szj")
                        || stockInfo.getCode().contains("shj")
                )
                ) {
                    Analytics.trackEvent("个股页-A股", "点击-进入横屏 点击-前复权", userCenter.getUserId());
                }

                preAdjustTab.setBackgroundResource(R.drawable.sample_click_bg);
                preAdjustTab.setTextColor(getResources().getColor(R.color.white));
                noAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                noAdjustTab.setBackgroundColor(getResources().getColor(
                        R.color.titlebar_bg_color));

                postAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                postAdjustTab.setBackgroundColor(getResources().getColor(
                        R.color.titlebar_bg_color));
                // -1 marks pre-adjusted prices, the same number updateAdjustTabs highlights this
                // tab for.
                stockPrefs.edit().putInt("stock_right", -1).commit();
                resetKLineState();
                resetChartOverlay();
                if (periodType == 1) {
                    klineCache.get("d").clear();
                    loadKLine("d", candleChart);
                } else if (periodType == 2) {
                    klineCache.get("w").clear();
                    loadKLine("w", candleChart);
                } else {
                    klineCache.get("m").clear();
                    loadKLine("m", candleChart);
                }
                break;
            case R.id.post_adjust:
                if (stockInfo != null && (stockInfo.getCode().contains("sha")
                        || stockInfo.getCode().contains("sza")
                        || stockInfo.getCode().contains("szj")
                        || stockInfo.getCode().contains("shj")
                )
                ) {
                    Analytics.trackEvent("个股页-A股", "点击-进入横屏 点击-后复权", userCenter.getUserId());
                }

                postAdjustTab.setBackgroundResource(R.drawable.sample_click_bg);
                postAdjustTab.setTextColor(getResources().getColor(R.color.white));
                noAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                noAdjustTab.setBackgroundColor(getResources().getColor(
                        R.color.titlebar_bg_color));

                preAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                preAdjustTab.setBackgroundColor(getResources().getColor(
                        R.color.titlebar_bg_color));
                // 1 marks post-adjusted prices; in updateLastKLine any stored value other than -1
                // and 0 takes the cache-based branches.
                stockPrefs.edit().putInt("stock_right", 1).commit();
                resetKLineState();
                resetChartOverlay();
                if (periodType == 1) {
                    klineCache.get("d").clear();
                    loadKLine("d", candleChart);
                } else if (periodType == 2) {
                    klineCache.get("w").clear();
                    loadKLine("w", candleChart);
                } else {
                    klineCache.get("m").clear();
                    loadKLine("m", candleChart);
                }
                break;
            case R.id.guide_three:
                // Two taps on the overlay within 300 ms mark the guide seen and close the screen.
                // A slower second tap resets all three values, so the next tap counts as a first
                // tap again. Example: taps at 0 ms and 250 ms finish the screen; taps at 0 ms and
                // 400 ms only reset.
                tapCount++;
                if (tapCount == 1) {
                    // 记录第一次点击的时间值
                    firstTapTime = System.currentTimeMillis();
                } else if (tapCount == 2) {
                    secondTapTime = System.currentTimeMillis();
                    // 如果两次点击时间小于指定值300ms，则认为是双击
                    if (secondTapTime - firstTapTime < 300) {
                        if (leaderPrefs != null) {
                            leaderPrefs.edit().putBoolean("leader_stock_ls", true).commit();
                        }
                        leaderOverlay.setVisibility(View.GONE);
                        finish();
                    }
                    tapCount = 0;
                    firstTapTime = 0;
                    secondTapTime = 0;
                }
                break;
            case R.id.guide_step_two: {
                // Skipping marks the guide seen so it is not shown again, then hides it; the
                // screen stays open.
                if (leaderPrefs != null) {
                    leaderPrefs.edit().putBoolean("leader_stock_ls", true).commit();
                }
                leaderOverlay.setVisibility(View.GONE);
                break;
            }
            case R.id.guide_step_one: {
                // The first press shows the second image, the second press the third, and the
                // third press marks the guide seen and hides it.
                if (!guideStepOne) {
                    picasso.load(R.drawable.leader_quote_two).into((ImageView) leaderImage);
                    guideStepOne = true;
                } else if (!guideStepTwo) {
                    picasso.load(R.drawable.leader_quote_three).into((ImageView) leaderImage);
                    guideStepTwo = true;
                } else {
                    if (leaderPrefs != null) {
                        leaderPrefs.edit().putBoolean("leader_stock_ls", true).commit();
                    }
                    leaderOverlay.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Highlights the minute tab and its underline, hides the K-line layout and starts loader 2.
     * The underline views are looked up on each call and skipped when the layout lacks them.
     */
    final void showMinuteChart() {
        minuteTab.setTextColor(getResources().getColor(R.color.tab_selected_color));
        dayTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));
        monthTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));
        weekTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));

        if (rootView.findViewById(R.id.iv_line) != null) {
            rootView.findViewById(R.id.iv_line).setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
        }

        if (rootView.findViewById(R.id.iv_line_2) != null) {
            rootView.findViewById(R.id.iv_line_2).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        if (rootView.findViewById(R.id.iv_line_3) != null) {
            rootView.findViewById(R.id.iv_line_3).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        if (rootView.findViewById(R.id.iv_line_4) != null) {
            rootView.findViewById(R.id.iv_line_4).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        minuteLayout.setVisibility(View.VISIBLE);
        klineLayout.setVisibility(View.GONE);

        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            if (toast != null) {
                toast.setText("连接失败，请检查您的网络。");
            } else {
                toast = Toast.makeText(getApplicationContext(), "连接失败，请检查您的网络。",
                        Toast.LENGTH_SHORT);
            }
            toast.show();
        } else {
            // initLoader reuses an existing loader 2. Returning to this tab therefore redelivers
            // its last result instead of fetching again, and only the first call creates the
            // loader.
            getSupportLoaderManager().initLoader(2,
                    null, klineLoaderCallbacks);
        }

    }

    /**
     * Highlights the day tab, shows the K-line layout and reloads the day bars from the network.
     * The order matters: state is reset, the charts are blanked, the cached list is emptied, and
     * then KLineLoadTask refills and redraws.
     */
    final void showDayKLine() {
        dayTab.setTextColor(getResources().getColor(R.color.tab_selected_color));
        minuteTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));
        monthTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));
        weekTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));

        if (rootView.findViewById(R.id.iv_line) != null) {
            rootView.findViewById(R.id.iv_line).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        if (rootView.findViewById(R.id.iv_line_2) != null) {
            rootView.findViewById(R.id.iv_line_2).setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
        }

        if (rootView.findViewById(R.id.iv_line_3) != null) {
            rootView.findViewById(R.id.iv_line_3).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        if (rootView.findViewById(R.id.iv_line_4) != null) {
            rootView.findViewById(R.id.iv_line_4).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        minuteLayout.setVisibility(View.GONE);
        klineLayout.setVisibility(View.VISIBLE);
        resetKLineState();
        clearKLineCharts();
        // While the load runs, a header refresh finds no cached day bars. The size checks in
        // updateLastKLine's cache-based branches then skip the merge.
        klineCache.get("d").clear();
        loadKLine("d", candleChart);
    }

    /**
     * Same sequence as showDayKLine for week bars, under the "w" key and the third underline.
     */
    final void showWeekKLine() {
        weekTab.setTextColor(getResources().getColor(R.color.tab_selected_color));
        minuteTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));
        monthTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));
        dayTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));

        if (rootView.findViewById(R.id.iv_line) != null) {
            rootView.findViewById(R.id.iv_line).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        if (rootView.findViewById(R.id.iv_line_2) != null) {
            rootView.findViewById(R.id.iv_line_2).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        if (rootView.findViewById(R.id.iv_line_3) != null) {
            rootView.findViewById(R.id.iv_line_3).setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
        }

        if (rootView.findViewById(R.id.iv_line_4) != null) {
            rootView.findViewById(R.id.iv_line_4).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        minuteLayout.setVisibility(View.GONE);
        klineLayout.setVisibility(View.VISIBLE);
        resetKLineState();
        clearKLineCharts();
        klineCache.get("w").clear();
        loadKLine("w", candleChart);
    }

    /**
     * Same sequence as showDayKLine for month bars, under the "m" key and the fourth underline.
     */
    final void showMonthKLine() {
        monthTab.setTextColor(getResources().getColor(R.color.tab_selected_color));
        minuteTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));
        weekTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));
        dayTab.setTextColor(getResources().getColor(R.color.global_text_color_dark));

        if (rootView.findViewById(R.id.iv_line) != null) {
            rootView.findViewById(R.id.iv_line).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        if (rootView.findViewById(R.id.iv_line_2) != null) {
            rootView.findViewById(R.id.iv_line_2).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        if (rootView.findViewById(R.id.iv_line_3) != null) {
            rootView.findViewById(R.id.iv_line_3).setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
        }

        if (rootView.findViewById(R.id.iv_line_4) != null) {
            rootView.findViewById(R.id.iv_line_4).setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
        }

        minuteLayout.setVisibility(View.GONE);
        klineLayout.setVisibility(View.VISIBLE);
        resetKLineState();
        clearKLineCharts();
        klineCache.get("m").clear();
        loadKLine("m", candleChart);
    }


    /**
     * 根据K线结果显示复权选项
     *
     * @param result
     */
    public void updateAdjustTabs(StockKInfoProto.StockKInfoResult result) {
        // The adjust bar shows only for ids containing sha, sza, shb or szb and is hidden for
        // every other stock. supportedTypes keeps the server's list of adjustment kinds.
        if (stockId.contains("sha") || stockId.contains("sza")
                || stockId.contains("shb") || stockId.contains("szb")) {
            supportedTypes = result.getSupportedTypeList();
            adjustBarView.setVisibility(View.VISIBLE);
            // With more than one supported type, all three tabs show and the one matching
            // result.getType() is highlighted. The numbers are the ones the tabs store in
            // "stock_right": -1 pre, 0 none, and anything else post.
            if (result.getSupportedTypeCount() > 1) {
                noAdjustTab.setVisibility(View.VISIBLE);
                preAdjustTab.setVisibility(View.VISIBLE);
                postAdjustTab.setVisibility(View.VISIBLE);

                if (result.getType().getNumber() == -1) {
                    preAdjustTab.setBackgroundResource(R.drawable.sample_click_bg);
                    preAdjustTab.setTextColor(getResources().getColor(R.color.white));

                    noAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                    noAdjustTab.setBackgroundColor(getResources().getColor(
                            R.color.titlebar_bg_color));

                    postAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                    postAdjustTab.setBackgroundColor(getResources().getColor(
                            R.color.titlebar_bg_color));
                } else if (result.getType().getNumber() == 0) {
                    noAdjustTab.setBackgroundResource(R.drawable.sample_click_bg);
                    noAdjustTab.setTextColor(getResources().getColor(R.color.white));

                    preAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                    preAdjustTab.setBackgroundColor(getResources().getColor(
                            R.color.titlebar_bg_color));

                    postAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                    postAdjustTab.setBackgroundColor(getResources().getColor(
                            R.color.titlebar_bg_color));

                } else {
                    postAdjustTab.setBackgroundResource(R.drawable.sample_click_bg);
                    postAdjustTab.setTextColor(getResources().getColor(R.color.white));

                    noAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                    noAdjustTab.setBackgroundColor(getResources().getColor(
                            R.color.titlebar_bg_color));

                    preAdjustTab.setTextColor(getResources().getColor(R.color.global_text_color));
                    preAdjustTab.setBackgroundColor(getResources().getColor(
                            R.color.titlebar_bg_color));
                }
            } else {
                // With one supported type or none, only the no-adjustment tab shows, with the
                // selected background.
                noAdjustTab.setBackgroundResource(R.drawable.sample_click_bg);
                noAdjustTab.setVisibility(View.VISIBLE);
                preAdjustTab.setVisibility(View.GONE);
                postAdjustTab.setVisibility(View.GONE);
            }
        } else {
            adjustBarView.setVisibility(View.GONE);
        }
    }

    // 用最新行情刷新K线图的最后一根
    public void updateLastKLine(int date) {
        // Needs a quote, a K-line period and the preferences; on the minute chart (periodType 0)
        // nothing happens. date is quoteDate()'s yyyyMMdd value. The last bar is replaced only
        // when date equals the chart's last bar date, so a quote from a later trading day leaves
        // the chart unchanged.
        if (stockInfo != null && periodType != 0 && stockPrefs != null) {
            // An unset preference reads as -1 and takes the live-quote branches further down. Only
            // a stored value other than -1 and 0, such as the post-adjust tab's 1, enters this
            // first group.
            int right = stockPrefs.getInt("stock_right", -1);
            if (right != -1 && right != 0) {
                // In this group the last bar is rebuilt from cached bar 0 exactly as the server
                // sent it, not from the live price. preClose is bar 1's close, or 0.0 when only
                // one bar is cached. The moving averages still take the live instant price, with
                // true passed as the flag.
                if (periodType == 1) {
                    double shortAverage = StockFormatter.calcShortAverage(klineCache.get("d"), stockInfo.getInstant(), true, stockId);
                    double middleAverage = StockFormatter.calcMiddleAverage(klineCache.get("d"), stockInfo.getInstant(), true, stockId);
                    double longAverage = StockFormatter.calcLongAverage(klineCache.get("d"), stockInfo.getInstant(), true, stockId);
                    if (date == candleChart.getLastDate() && klineCache.get("d").size() > 0) {
                        double preClose = klineCache.get("d").size() > 1
                                ? Double.valueOf(klineCache.get("d").get(1).getClose()).doubleValue() : 0.0;
                        // day is pubTime up to its first space, that is, its date part.
                        String day = stockInfo.getPubTime().substring(0, stockInfo.getPubTime().indexOf(" "));
                        candleChart.setLastData(new KLineData(Double.parseDouble(klineCache.get("d").get(0).getOpen()),
                                Double.parseDouble(klineCache.get("d").get(0).getHigh()),
                                Double.parseDouble(klineCache.get("d").get(0).getLow()),
                                Double.parseDouble(klineCache.get("d").get(0).getClose()), preClose, date, day,
                                shortAverage, middleAverage, longAverage, klineCache.get("d").get(0).getVol()));
                        candleChart.invalidate();
                    }
                } else if (periodType == 2) {
                    double shortAverage = StockFormatter.calcShortAverage(klineCache.get("w"), stockInfo.getInstant(), true, stockId);
                    double middleAverage = StockFormatter.calcMiddleAverage(klineCache.get("w"), stockInfo.getInstant(), true, stockId);
                    double longAverage = StockFormatter.calcLongAverage(klineCache.get("w"), stockInfo.getInstant(), true, stockId);
                    if (date == candleChart.getLastDate() && klineCache.get("w").size() > 0) {
                        double preClose = klineCache.get("w").size() > 1
                                ? Double.parseDouble(klineCache.get("w").get(1).getClose()) : 0.0;
                        String day = stockInfo.getPubTime().substring(0, stockInfo.getPubTime().indexOf(" "));
                        candleChart.setLastData(new KLineData(Double.parseDouble(klineCache.get("w").get(0).getOpen()),
                                Double.parseDouble(klineCache.get("w").get(0).getHigh()),
                                Double.parseDouble(klineCache.get("w").get(0).getLow()),
                                Double.parseDouble(klineCache.get("w").get(0).getClose()), preClose, date, day,
                                shortAverage, middleAverage, longAverage, klineCache.get("w").get(0).getVol()));
                        candleChart.invalidate();
                    }
                } else if (periodType == 3) {
                    double shortAverage = StockFormatter.calcShortAverage(klineCache.get("m"), stockInfo.getInstant(), true, stockId);
                    double middleAverage = StockFormatter.calcMiddleAverage(klineCache.get("m"), stockInfo.getInstant(), true, stockId);
                    double longAverage = StockFormatter.calcLongAverage(klineCache.get("m"), stockInfo.getInstant(), true, stockId);
                    if (date == candleChart.getLastDate() && klineCache.get("m").size() > 0) {
                        double preClose = klineCache.get("m").size() > 1
                                ? Double.parseDouble(klineCache.get("m").get(1).getClose()) : 0.0;
                        String day = stockInfo.getPubTime().substring(0, stockInfo.getPubTime().indexOf(" "));
                        candleChart.setLastData(new KLineData(Double.parseDouble(klineCache.get("m").get(0).getOpen()),
                                Double.parseDouble(klineCache.get("m").get(0).getHigh()),
                                Double.parseDouble(klineCache.get("m").get(0).getLow()),
                                Double.parseDouble(klineCache.get("m").get(0).getClose()), preClose, date, day,
                                shortAverage, middleAverage, longAverage, klineCache.get("m").get(0).getVol()));
                        candleChart.invalidate();
                    }
                }
            } else if (periodType == 1) {
                // Day bars take open, high, low and price straight from the live quote, and the
                // quote's own close serves as preClose. The cached list is read only by the
                // averages, which get false as the flag here.
                double shortAverage = StockFormatter.calcShortAverage(klineCache.get("d"), stockInfo.getInstant(), false, stockId);
                double middleAverage = StockFormatter.calcMiddleAverage(klineCache.get("d"), stockInfo.getInstant(), false, stockId);
                double longAverage = StockFormatter.calcLongAverage(klineCache.get("d"), stockInfo.getInstant(), false, stockId);
                if (date == candleChart.getLastDate()) {
                    String day = stockInfo.getPubTime().substring(0, stockInfo.getPubTime().indexOf(" "));
                    candleChart.setLastData(new KLineData(Double.parseDouble(stockInfo.getOpen()),
                            Double.parseDouble(stockInfo.getHigh()), Double.parseDouble(stockInfo.getLow()),
                            Double.parseDouble(stockInfo.getInstant()), Double.parseDouble(stockInfo.getClose()), date, day,
                            shortAverage, middleAverage, longAverage, stockInfo.getVol()));
                    candleChart.invalidate();
                }
            } else if (periodType == 2) {
                double shortAverage = StockFormatter.calcShortAverage(klineCache.get("w"), stockInfo.getInstant(), false, stockId);
                double middleAverage = StockFormatter.calcMiddleAverage(klineCache.get("w"), stockInfo.getInstant(), false, stockId);
                double longAverage = StockFormatter.calcLongAverage(klineCache.get("w"), stockInfo.getInstant(), false, stockId);
                // Week bars merge the quote into cached bar 0: open and volume stay, high and low
                // widen to include the quote's, and the close becomes the live price. Example:
                // cached high 10.50 and low 9.80, quote high 10.70, low 10.00 and price 10.60 give
                // high 10.70, low 9.80 and close 10.60.
                if (date == candleChart.getLastDate() && klineCache.get("w").size() > 0) {
                    double high = Double.parseDouble(klineCache.get("w").get(0).getHigh()) > Double.parseDouble(stockInfo.getHigh())
                            ? Double.parseDouble(klineCache.get("w").get(0).getHigh()) : Double.parseDouble(stockInfo.getHigh());
                    double low = Double.parseDouble(klineCache.get("w").get(0).getLow()) < Double.parseDouble(stockInfo.getLow())
                            ? Double.parseDouble(klineCache.get("w").get(0).getLow()) : Double.parseDouble(stockInfo.getLow());
                    double preClose = klineCache.get("w").size() > 1
                            ? Double.parseDouble(klineCache.get("w").get(1).getClose()) : 0.0;
                    String day = stockInfo.getPubTime().substring(0, stockInfo.getPubTime().indexOf(" "));
                    candleChart.setLastData(new KLineData(Double.parseDouble(klineCache.get("w").get(0).getOpen()), high,
                            low, Double.parseDouble(stockInfo.getInstant()), preClose, date, day,
                            shortAverage, middleAverage, longAverage, klineCache.get("w").get(0).getVol()));
                    candleChart.invalidate();
                }
            } else if (periodType == 3) {
                double shortAverage = StockFormatter.calcShortAverage(klineCache.get("m"), stockInfo.getInstant(), false, stockId);
                double middleAverage = StockFormatter.calcMiddleAverage(klineCache.get("m"), stockInfo.getInstant(), false, stockId);
                double longAverage = StockFormatter.calcLongAverage(klineCache.get("m"), stockInfo.getInstant(), false, stockId);
                // The same merge as the week branch, applied to the cached month bar.
                if (date == candleChart.getLastDate() && klineCache.get("m").size() > 0) {
                    double high = Double.parseDouble(klineCache.get("m").get(0).getHigh()) > Double.parseDouble(stockInfo.getHigh())
                            ? Double.parseDouble(klineCache.get("m").get(0).getHigh()) : Double.parseDouble(stockInfo.getHigh());
                    double low = Double.parseDouble(klineCache.get("m").get(0).getLow()) < Double.parseDouble(stockInfo.getLow())
                            ? Double.parseDouble(klineCache.get("m").get(0).getLow()) : Double.parseDouble(stockInfo.getLow());
                    double preClose = klineCache.get("m").size() > 1
                            ? Double.parseDouble(klineCache.get("m").get(1).getClose()) : 0.0;
                    String day = stockInfo.getPubTime().substring(0, stockInfo.getPubTime().indexOf(" "));
                    candleChart.setLastData(new KLineData(Double.parseDouble(klineCache.get("m").get(0).getOpen()), high,
                            low, Double.parseDouble(stockInfo.getInstant()), preClose, date, day,
                            shortAverage, middleAverage, longAverage, klineCache.get("m").get(0).getVol()));
                    candleChart.invalidate();
                }
            }
        }
    }

    /**
     * Builds the order-book rows. When S10 is present and not blank it makes 20 rows: 卖10 down to
     * 卖1, then 买1 up to 买10. Otherwise a non-null quote gives 10 rows, 卖5 to 买5, and a null quote
     * gives an empty list. Either way the two first levels meet in the middle.
     */
    private List<BuySellItem> buildQuoteItems(StockInstInfoProto.StockInstInfo result, boolean isHKStock) {
        List<BuySellItem> list = new ArrayList<BuySellItem>();
        // This first object is filled by whichever branch runs. Every later row gets a fresh
        // object, so the list never holds the same instance twice.
        BuySellItem item = new BuySellItem(this);
        // Only the 10th sell price decides the depth; the other levels are not checked before
        // parsing.
        if (result != null && result.getS10() != null && result.getS10().trim().length() != 0) {
            item.label = "卖10";
            // Hong Kong ids (isHKStock) use StockCodeUtil's precise price format and all others
            // StockFormatter's. Volumes use formatVolume in both cases.
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS10()) : StockFormatter.formatPrice(result.getS10());
            item.volume = StockFormatter.formatVolume(result.getS10Qty());
            // side compares each level with the previous close: 0 above, 1 below, 2 equal.
            // QuoteListAdapter maps these to red, green and neutral. Example: close 10.00 and
            // price 10.02 give 0.
            if (Double.valueOf(result.getS10()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getS10()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "卖9";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS9()) : StockFormatter.formatPrice(result.getS9());
            item.volume = StockFormatter.formatVolume(result.getS9Qty());
            if (Double.valueOf(result.getS9()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getS9()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "卖8";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS8()) : StockFormatter.formatPrice(result.getS8());
            item.volume = StockFormatter.formatVolume(result.getS8Qty());
            if (Double.valueOf(result.getS8()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getS8()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "卖7";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS7()) : StockFormatter.formatPrice(result.getS7());
            item.volume = StockFormatter.formatVolume(result.getS7Qty());
            if (Double.valueOf(result.getS7()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getS7()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "卖6";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS6()) : StockFormatter.formatPrice(result.getS6());
            item.volume = StockFormatter.formatVolume(result.getS6Qty());
            if (Double.valueOf(result.getS6()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getS6()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "卖5";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS5()) : StockFormatter.formatPrice(result.getS5());
            item.volume = StockFormatter.formatVolume(result.getS5Qty());
            if (Double.valueOf(result.getS5()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getS5()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "卖4";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS4()) : StockFormatter.formatPrice(result.getS4());
            item.volume = StockFormatter.formatVolume(result.getS4Qty());
            if (Double.valueOf(result.getS4()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getS4()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "卖3";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS3()) : StockFormatter.formatPrice(result.getS3());
            item.volume = StockFormatter.formatVolume(result.getS3Qty());
            if (Double.valueOf(result.getS3()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getS3()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "卖2";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS2()) : StockFormatter.formatPrice(result.getS2());
            item.volume = StockFormatter.formatVolume(result.getS2Qty());
            if (Double.valueOf(result.getS2()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getS2()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "卖1";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS1()) : StockFormatter.formatPrice(result.getS1());
            item.volume = StockFormatter.formatVolume(result.getS1Qty());
            if (Double.valueOf(result.getS1()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getS1()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            // The buy side starts here, from the first level outward.
            item.label = "买1";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB1()) : StockFormatter.formatPrice(result.getB1());
            item.volume = StockFormatter.formatVolume(result.getB1Qty());
            if (Double.valueOf(result.getB1()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getB1()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "买2";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB2()) : StockFormatter.formatPrice(result.getB2());
            item.volume = StockFormatter.formatVolume(result.getB2Qty());
            if (Double.valueOf(result.getB2()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getB2()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "买3";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB3()) : StockFormatter.formatPrice(result.getB3());
            item.volume = StockFormatter.formatVolume(result.getB3Qty());
            if (Double.valueOf(result.getB3()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getB3()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "买4";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB4()) : StockFormatter.formatPrice(result.getB4());
            item.volume = StockFormatter.formatVolume(result.getB4Qty());
            if (Double.valueOf(result.getB4()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getB4()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "买5";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB5()) : StockFormatter.formatPrice(result.getB5());
            item.volume = StockFormatter.formatVolume(result.getB5Qty());
            if (Double.valueOf(result.getB5()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getB5()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "买6";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB6()) : StockFormatter.formatPrice(result.getB6());
            item.volume = StockFormatter.formatVolume(result.getB6Qty());
            if (Double.valueOf(result.getB6()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getB6()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "买7";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB7()) : StockFormatter.formatPrice(result.getB7());
            item.volume = StockFormatter.formatVolume(result.getB7Qty());
            if (Double.valueOf(result.getB7()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getB7()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "买8";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB8()) : StockFormatter.formatPrice(result.getB8());
            item.volume = StockFormatter.formatVolume(result.getB8Qty());
            if (Double.valueOf(result.getB8()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getB8()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "买9";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB9()) : StockFormatter.formatPrice(result.getB9());
            item.volume = StockFormatter.formatVolume(result.getB9Qty());
            if (Double.valueOf(result.getB9()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getB9()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
            item = new BuySellItem(this);
            item.label = "买10";
            item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB10()) : StockFormatter.formatPrice(result.getB10());
            item.volume = StockFormatter.formatVolume(result.getB10Qty());
            if (Double.valueOf(result.getB10()) > Double.valueOf(result.getClose())) {
                item.side = 0;
            } else if (Double.valueOf(result.getB10()) < Double.valueOf(result.getClose())) {
                item.side = 1;
            } else {
                item.side = 2;
            }
            list.add(item);
        } else {
            // The five-level path, used when the quote has no usable 10th sell price.
            if (result != null) {
                item.label = "卖5";
                item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS5()) : StockFormatter.formatPrice(result.getS5());
                item.volume = StockFormatter.formatVolume(result.getS5Qty());
                if (Double.valueOf(result.getS5()) > Double.valueOf(result.getClose())) {
                    item.side = 0;
                } else if (Double.valueOf(result.getS5()) < Double.valueOf(result.getClose())) {
                    item.side = 1;
                } else {
                    item.side = 2;
                }
                list.add(item);
                item = new BuySellItem(this);
                item.label = "卖4";
                item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS4()) : StockFormatter.formatPrice(result.getS4());
                item.volume = StockFormatter.formatVolume(result.getS4Qty());
                if (Double.valueOf(result.getS4()) > Double.valueOf(result.getClose())) {
                    item.side = 0;
                } else if (Double.valueOf(result.getS4()) < Double.valueOf(result.getClose())) {
                    item.side = 1;
                } else {
                    item.side = 2;
                }
                list.add(item);
                item = new BuySellItem(this);
                item.label = "卖3";
                item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS3()) : StockFormatter.formatPrice(result.getS3());
                item.volume = StockFormatter.formatVolume(result.getS3Qty());
                if (Double.valueOf(result.getS3()) > Double.valueOf(result.getClose())) {
                    item.side = 0;
                } else if (Double.valueOf(result.getS3()) < Double.valueOf(result.getClose())) {
                    item.side = 1;
                } else {
                    item.side = 2;
                }
                list.add(item);
                item = new BuySellItem(this);
                item.label = "卖2";
                item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS2()) : StockFormatter.formatPrice(result.getS2());
                item.volume = StockFormatter.formatVolume(result.getS2Qty());
                if (Double.valueOf(result.getS2()) > Double.valueOf(result.getClose())) {
                    item.side = 0;
                } else if (Double.valueOf(result.getS2()) < Double.valueOf(result.getClose())) {
                    item.side = 1;
                } else {
                    item.side = 2;
                }
                list.add(item);
                item = new BuySellItem(this);
                item.label = "卖1";
                item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getS1()) : StockFormatter.formatPrice(result.getS1());
                item.volume = StockFormatter.formatVolume(result.getS1Qty());
                if (Double.valueOf(result.getS1()) > Double.valueOf(result.getClose())) {
                    item.side = 0;
                } else if (Double.valueOf(result.getS1()) < Double.valueOf(result.getClose())) {
                    item.side = 1;
                } else {
                    item.side = 2;
                }
                list.add(item);
                item = new BuySellItem(this);
                item.label = "买1";
                item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB1()) : StockFormatter.formatPrice(result.getB1());
                item.volume = StockFormatter.formatVolume(result.getB1Qty());
                if (Double.valueOf(result.getB1()) > Double.valueOf(result.getClose())) {
                    item.side = 0;
                } else if (Double.valueOf(result.getB1()) < Double.valueOf(result.getClose())) {
                    item.side = 1;
                } else {
                    item.side = 2;
                }
                list.add(item);
                item = new BuySellItem(this);
                item.label = "买2";
                item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB2()) : StockFormatter.formatPrice(result.getB2());
                item.volume = StockFormatter.formatVolume(result.getB2Qty());
                if (Double.valueOf(result.getB2()) > Double.valueOf(result.getClose())) {
                    item.side = 0;
                } else if (Double.valueOf(result.getB2()) < Double.valueOf(result.getClose())) {
                    item.side = 1;
                } else {
                    item.side = 2;
                }
                list.add(item);
                item = new BuySellItem(this);
                item.label = "买3";
                item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB3()) : StockFormatter.formatPrice(result.getB3());
                item.volume = StockFormatter.formatVolume(result.getB3Qty());
                if (Double.valueOf(result.getB3()) > Double.valueOf(result.getClose())) {
                    item.side = 0;
                } else if (Double.valueOf(result.getB3()) < Double.valueOf(result.getClose())) {
                    item.side = 1;
                } else {
                    item.side = 2;
                }
                list.add(item);
                item = new BuySellItem(this);
                item.label = "买4";
                item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB4()) : StockFormatter.formatPrice(result.getB4());
                item.volume = StockFormatter.formatVolume(result.getB4Qty());
                if (Double.valueOf(result.getB4()) > Double.valueOf(result.getClose())) {
                    item.side = 0;
                } else if (Double.valueOf(result.getB4()) < Double.valueOf(result.getClose())) {
                    item.side = 1;
                } else {
                    item.side = 2;
                }
                list.add(item);
                item = new BuySellItem(this);
                item.label = "买5";
                item.price = isHKStock ? StockCodeUtil.formatPrecisePrice(result.getB5()) : StockFormatter.formatPrice(result.getB5());
                item.volume = StockFormatter.formatVolume(result.getB5Qty());
                if (Double.valueOf(result.getB5()) > Double.valueOf(result.getClose())) {
                    item.side = 0;
                } else if (Double.valueOf(result.getB5()) < Double.valueOf(result.getClose())) {
                    item.side = 1;
                } else {
                    item.side = 2;
                }
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void onStop() {
        // Removing both runnables and nulling handler stops both refresh loops. A fetch already in
        // flight still completes, but its onPostExecute reposts only while handler is set, and
        // onResume later sees the null handler and restarts them.
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(priceRefreshTask);
            handler.removeCallbacks(quoteRefreshTask);
            handler = null;
        }
    }

    @Override
    public void onDoubleClick() {
        finish();
    }

    /**
     * Every caller passes candleChart, and type must be one of the klineCache keys.
     */
    private void loadKLine(final String type, final MACandleStickChartLS chart) {
        new KLineLoadTask(StockLSActivity.this, type, chart).execute();
    }

    /**
     * Returns per-load drawing state to its starting values before a new period or adjustment
     * loads. The 88-stick width set here is replaced by KLineLoadTask with the real bar count.
     */
    private void resetKLineState() {
        this.isFirstRender = true;
        this.hasLastBarUpdate = false;
        this.hasFirstBarUpdate = false;
        this.maxVisibleSticks = 50;
        this.minVisibleSticks = -50;
        if (candleChart != null) {
            candleChart.setMaxSticksNum(88);
        }
    }

    /**
     * Hides the crosshair and the candle detail header and brings back the period tabs. It also
     * hides the loading view, but every caller then starts a KLineLoadTask whose onPreExecute
     * shows it again.
     */
    private void resetChartOverlay() {
        if (candleChart != null) {
            candleChart.moveCrosshair(0F, false);
            chartModeLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /** Refresh period of the quote header and the order book while the screen is shown. */
    static final long REFRESH_DELAY = 3000L;

    /** The trading day of the live quote as yyyyMMdd (the form of the K-line bars' dates); 0 if unknown. */
    int quoteDate() {
        try {
            // pubTime of the form yyyy-MM-dd HH:mm:ss becomes the integer yyyyMMdd, which is
            // compared with the chart's last bar date. A null stockInfo or an unparsable time
            // gives 0 instead of throwing.
            return Integer.parseInt(dateFormat.format(timeFormat.parse(stockInfo.getPubTime())));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Posts the refresh runnables on the main thread; onStop removes them and drops the handler. */
    static final class StockHandler extends Handler {
        final StockLSActivity activity;

        StockHandler(StockLSActivity activity) {
            // Bound to the main looper, so the posted runnables run on the UI thread, where
            // starting an AsyncTask is allowed.
            super(android.os.Looper.getMainLooper());
            this.activity = activity;
        }
    }

    /** Fetches the quote header again. */
    static final class PriceRefreshRunnable implements Runnable {
        final StockLSActivity activity;

        PriceRefreshRunnable(StockLSActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The handler check keeps the loop stopped after onStop, and isFinishing stops it once
            // the screen is closing.
            if (activity.handler != null && !activity.isFinishing()) {
                new StockInfoTask(activity).execute();
            }
        }
    }

    /** Fetches the order book again. */
    static final class QuoteRefreshRunnable implements Runnable {
        final StockLSActivity activity;

        QuoteRefreshRunnable(StockLSActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Same guards as PriceRefreshRunnable, for the order-book loop.
            if (activity.handler != null && !activity.isFinishing()) {
                new StockInstInfoTask(activity).execute();
            }
        }
    }

    /** The live quote of the stock, or null when it cannot be had. */
    static StockInstInfoProto.StockInstInfo fetchQuote(String stockId) {
        // A blocking network call, reached here only from doInBackground. An IOException and a
        // result without entries both give null, and only the first entry is ever used.
        try {
            StockInstInfoProto.StockInstInfoResult result = new StockRequest(stockId, StockRequest.TYPE_ALL).execute(Request.Origin.NET);
            return result != null && result.getStockInfoCount() > 0 ? result.getStockInfo(0) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Quote header: price, change, volume and time; merges the quote into the shown K-line's last bar. */
    static final class StockInfoTask extends AsyncTask<Void, Void, StockInstInfoProto.StockInstInfo> {
        final StockLSActivity activity;

        StockInfoTask(StockLSActivity activity) {
            this.activity = activity;
        }

        @Override
        protected StockInstInfoProto.StockInstInfo doInBackground(Void... params) {
            return fetchQuote(activity.stockId);
        }

        @Override
        protected void onPostExecute(StockInstInfoProto.StockInstInfo info) {
            // A finishing screen gets no update and no repost, which ends the price loop.
            if (activity.isFinishing()) {
                return;
            }
            if (info != null) {
                // The fresh quote replaces stockInfo, which updateLastKLine and the minute chart's
                // base then read.
                activity.stockInfo = info;
                activity.updateQuoteHeader();
                // The quote is merged into the last bar only once a period has bars drawn.
                if (activity.candleChart.getOHLCData() != null && !activity.candleChart.getOHLCData().isEmpty()) {
                    activity.updateLastKLine(activity.quoteDate());
                }
            }
            // Reposts even after a failed fetch, so a network error skips just one round.
            // removeCallbacks first keeps at most one pending posting when two fetches overlap.
            if (activity.handler != null) {
                activity.handler.removeCallbacks(activity.priceRefreshTask);
                activity.handler.postDelayed(activity.priceRefreshTask, REFRESH_DELAY);
            }
        }
    }

    /** Order book (10 levels when the quote has them, else 5) beside the minute chart. */
    static final class StockInstInfoTask extends AsyncTask<Void, Void, StockInstInfoProto.StockInstInfo> {
        final StockLSActivity activity;

        StockInstInfoTask(StockLSActivity activity) {
            this.activity = activity;
        }

        @Override
        protected StockInstInfoProto.StockInstInfo doInBackground(Void... params) {
            return fetchQuote(activity.stockId);
        }

        @Override
        protected void onPostExecute(StockInstInfoProto.StockInstInfo info) {
            if (activity.isFinishing()) {
                return;
            }
            if (info != null) {
                // A null quote leaves the previous rows on screen.
                showQuotes(activity, info);
            }
            if (activity.handler != null) {
                // Same reposting as StockInfoTask, for the order-book loop.
                activity.handler.removeCallbacks(activity.quoteRefreshTask);
                activity.handler.postDelayed(activity.quoteRefreshTask, REFRESH_DELAY);
            }
        }
    }

    static void showQuotes(StockLSActivity activity, StockInstInfoProto.StockInstInfo info) {
        // The adapter is created and attached on first use. After that, each call replaces all
        // rows and notifies the list, and ids starting with "hk" get the precise price format.
        if (activity.adapter == null) {
            activity.adapter = new QuoteListAdapter(activity);
            activity.stockListView.setAdapter(activity.adapter);
        }
        activity.adapter.items = activity.buildQuoteItems(info, activity.stockId.startsWith("hk"));
        activity.adapter.notifyDataSetChanged();
    }

    /** Loader 1: the first quote; it fills the header and the order book and opens the period of the intent. */
    static final class StockLoaderCallbacks implements LoaderManager.LoaderCallbacks<StockInstInfoProto.StockInstInfoResult> {
        final StockLSActivity activity;

        StockLoaderCallbacks(StockLSActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<StockInstInfoProto.StockInstInfoResult> onCreateLoader(int id, Bundle args) {
            // The same StockRequest that fetchQuote builds, read from the network through a
            // RequestLoader.
            return new RequestLoader<StockInstInfoProto.StockInstInfoResult>(activity,
                    new StockRequest(activity.stockId, StockRequest.TYPE_ALL), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<StockInstInfoProto.StockInstInfoResult> loader, StockInstInfoProto.StockInstInfoResult result) {
            // An empty or failed result leaves the header and book unchanged, but the period is
            // still opened below.
            if (result != null && result.getStockInfoCount() > 0) {
                activity.stockInfo = result.getStockInfo(0);
                activity.updateQuoteHeader();
                showQuotes(activity, activity.stockInfo);
            }
            // Loader results can be delivered again, for example when the activity restarts.
            // isFirstLoad limits the period switch and the start of the order-book loop to the
            // first delivery; the price loop was already started from initViews.
            if (activity.isFirstLoad) {
                activity.isFirstLoad = false;
                if (activity.periodType == 1) {
                    activity.showDayKLine();
                } else if (activity.periodType == 2) {
                    activity.showWeekKLine();
                } else if (activity.periodType == 3) {
                    activity.showMonthKLine();
                } else {
                    activity.showMinuteChart();
                }
                // This first result was shown directly, so the next order-book fetch waits
                // REFRESH_DELAY.
                if (activity.handler != null) {
                    activity.handler.postDelayed(activity.quoteRefreshTask, REFRESH_DELAY);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<StockInstInfoProto.StockInstInfoResult> loader) {
        }
    }

    /** Loader 2: the day's minute prices: price and average-price lines, volume sticks under them. */
    static final class KLineLoaderCallbacks implements LoaderManager.LoaderCallbacks<TimeLineInfoProto.TimeLineInfoResult> {
        final StockLSActivity activity;

        KLineLoaderCallbacks(StockLSActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<TimeLineInfoProto.TimeLineInfoResult> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<TimeLineInfoProto.TimeLineInfoResult>(activity,
                    new HourLineRequest(activity.stockId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<TimeLineInfoProto.TimeLineInfoResult> loader, TimeLineInfoProto.TimeLineInfoResult result) {
            // With no minutes, the charts keep whatever they showed before.
            if (result == null || result.getTimeLineCount() == 0) {
                return;
            }
            // The quote host sends the newest minute first.
            List<TimeLineInfoProto.TimeLineInfo> minutes = new ArrayList<TimeLineInfoProto.TimeLineInfo>(result.getTimeLineList());
            java.util.Collections.reverse(minutes);
            // Axis centre: the previous close from the quote, else the intent's "yesterday" extra,
            // else the oldest minute's price.
            float base = activity.stockInfo != null ? Float.parseFloat(activity.stockInfo.getClose())
                    : activity.yesterday != null ? Float.parseFloat(activity.yesterday) : Float.parseFloat(minutes.get(0).getInstant());
            List<ValuePoint> points = new ArrayList<ValuePoint>();
            List<Long> volumes = new ArrayList<Long>();
            List<Float> prices = new ArrayList<Float>();
            // Running totals give the average-price line as turnover over volume up to each
            // minute. range starts at 0.01 and maxVolume at 1, so a flat or silent day never gets
            // a zero-height axis.
            double money = 0;
            long volume = 0;
            float range = 0.01f;
            long maxVolume = 1;
            for (TimeLineInfoProto.TimeLineInfo minute : minutes) {
                float price = Float.parseFloat(minute.getInstant());
                volume += minute.getVol();
                money += (double) price * minute.getVol();
                // A zero-volume first minute uses its own price as the average. Example: base
                // 10.00 with minutes 10.05 x 100 and 9.90 x 300 gives averages 10.05, then 3975 /
                // 400 = 9.9375. range ends at 0.10, so the axis spans 9.90 to 10.10.
                float average = volume > 0 ? (float) (money / volume) : price;
                points.add(new ValuePoint(price, average));
                prices.add(price);
                volumes.add(minute.getVol());
                // range is the largest distance of either line from base, which keeps the axis
                // symmetric around the previous close.
                range = Math.max(range, Math.max(Math.abs(price - base), Math.abs(average - base)));
                maxVolume = Math.max(maxVolume, minute.getVol());
            }
            ChartSeries<ValuePoint> line = new ChartSeries<ValuePoint>();
            line.setData(points);
            line.setColor(activity.getResources().getColor(R.color.tab_selected_color));
            List<ChartSeries> lines = new ArrayList<ChartSeries>();
            lines.add(line);
            activity.averageLineChart.setAvgLineColor(activity.getResources().getColor(R.color.average_line_color));
            // The chart gets a fixed 241 point slots however many minutes arrived.
            activity.averageLineChart.setMaxPointNum(241);
            activity.averageLineChart.setMaxValue(base + range);
            activity.averageLineChart.setMinValue(base - range);
            activity.averageLineChart.setLineData(lines);
            activity.averageLineChart.invalidate();

            ChartSeries<Long> sticks = new ChartSeries<Long>();
            sticks.setData(volumes);
            List<ChartSeries> stickSeries = new ArrayList<ChartSeries>();
            stickSeries.add(sticks);
            // The volume sticks share the 241-slot width and scale from 0 to the largest minute
            // volume; the minute prices are handed to this chart too.
            activity.minuteChart.setClear(false);
            activity.minuteChart.setMaxStickDataNum(241);
            activity.minuteChart.setMaxValue(maxVolume);
            activity.minuteChart.setMinValue(0);
            activity.minuteChart.setStickData(stickSeries);
            activity.minuteChart.setStockData(prices);
            activity.minuteChart.invalidate();
        }

        @Override
        public void onLoaderReset(Loader<TimeLineInfoProto.TimeLineInfoResult> loader) {
        }
    }

    /**
     * Loads one period's bars ("d", "w" or "m") into klineCache and draws them oldest first with
     * their 5/10/20 moving averages, the volumes underneath; then merges the live quote into the last bar.
     */
    static final class KLineLoadTask extends AsyncTask<Void, Void, StockKInfoProto.StockKInfoResult> {
        final StockLSActivity activity;
        final String type;
        final MACandleStickChartLS chart;

        KLineLoadTask(StockLSActivity activity, String type, MACandleStickChartLS chart) {
            this.activity = activity;
            this.type = type;
            this.chart = chart;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the fetch starts.
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected StockKInfoProto.StockKInfoResult doInBackground(Void... params) {
            try {
                // MonthLineRequest serves all three periods, chosen by type; an IOException gives
                // null.
                return new MonthLineRequest(activity, activity.stockId, type).execute(Request.Origin.NET);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(StockKInfoProto.StockKInfoResult result) {
            // Hidden before the checks, so a failed load also removes it. A null result leaves the
            // list emptied by the caller and the charts blanked.
            activity.loadingLayout.setVisibility(View.GONE);
            if (result == null || activity.isFinishing()) {
                return;
            }
            // Refills the shared list in place, so klineCache keeps the same object that
            // updateLastKLine and later adjust clicks read.
            ArrayList<StockKInfoProto.StockKInfo> bars = activity.klineCache.get(type);
            bars.clear();
            bars.addAll(result.getKinfoList());
            // The adjust tabs follow each result, so the highlighted tab matches the adjustment
            // the server actually returned.
            activity.updateAdjustTabs(result);
            List<OHLCEntity> candles = new ArrayList<OHLCEntity>();
            List<Long> volumes = new ArrayList<Long>();
            List<Boolean> rising = new ArrayList<Boolean>();
            long maxVolume = 1;
            // The server's list is newest first, so walking from the last index to 0 hands the
            // chart its bars in time order.
            for (int i = bars.size() - 1; i >= 0; i--) {
                StockKInfoProto.StockKInfo bar = bars.get(i);
                // upToBar is this bar plus every older one, so each bar's moving averages use only
                // bars up to itself.
                List<StockKInfoProto.StockKInfo> upToBar = bars.subList(i, bars.size());
                // preClose is the close of the next older bar, and 0.0 for the oldest.
                double preClose = i + 1 < bars.size() ? Double.parseDouble(bars.get(i + 1).getClose()) : 0.0;
                // The bar date is pubTime without dashes, cut to 8 characters. That is the same
                // yyyyMMdd integer quoteDate produces, and updateLastKLine matches the two.
                candles.add(new KLineData(Double.parseDouble(bar.getOpen()), Double.parseDouble(bar.getHigh()),
                        Double.parseDouble(bar.getLow()), Double.parseDouble(bar.getClose()), preClose,
                        Integer.parseInt(bar.getPubTime().replace("-", "").substring(0, 8)), bar.getPubTime(),
                        StockFormatter.calcShortAverage(upToBar, bar.getClose(), true, activity.stockId),
                        StockFormatter.calcMiddleAverage(upToBar, bar.getClose(), true, activity.stockId),
                        StockFormatter.calcLongAverage(upToBar, bar.getClose(), true, activity.stockId), bar.getVol()));
                volumes.add(bar.getVol());
                // A bar that closes exactly at its open counts as rising.
                rising.add(Double.parseDouble(bar.getClose()) >= Double.parseDouble(bar.getOpen()));
                maxVolume = Math.max(maxVolume, bar.getVol());
            }
            chart.setClear(false);
            // At least one stick slot, even for an empty result.
            chart.setMaxSticksNum(Math.max(candles.size(), 1));
            chart.setOHLCData(candles);
            chart.invalidate();

            ChartSeries<Long> sticks = new ChartSeries<Long>();
            sticks.setData(volumes);
            List<ChartSeries> stickSeries = new ArrayList<ChartSeries>();
            stickSeries.add(sticks);
            activity.volumeChart.setClear(false);
            activity.volumeChart.setMaxStickDataNum(Math.max(volumes.size(), 1));
            activity.volumeChart.setMaxValue(maxVolume);
            activity.volumeChart.setMinValue(0);
            activity.volumeChart.setStickData(stickSeries);
            activity.volumeChart.setIsPositive(rising);
            activity.volumeChart.invalidate();
            // The live quote is merged into the newest bar only if a quote has already arrived and
            // bars were drawn.
            activity.isFirstRender = false;
            if (activity.stockInfo != null && !candles.isEmpty()) {
                activity.updateLastKLine(activity.quoteDate());
            }
        }
    }

    /** One order-book row: label (卖10..买10), price, volume, and side 0 above / 1 below / 2 at the previous close. */
    static final class BuySellItem {
        String label;
        String price;
        String volume;
        int side;

        BuySellItem(StockLSActivity activity) {
        }
    }

    /** The order book's rows, priced red above and green below the previous close. */
    static final class QuoteListAdapter extends BaseAdapter {
        final StockLSActivity activity;
        /**
         * showQuotes replaces the whole list before each notifyDataSetChanged.
         */
        List<BuySellItem> items = new ArrayList<BuySellItem>();

        QuoteListAdapter(StockLSActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public BuySellItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Label, price, volume and price color are set on every call, so
            // nothing carries over from a previous row.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.stock_ls_quote_item, null);
            }
            BuySellItem item = items.get(position);
            ((TextView) convertView.findViewById(R.id.quote_label)).setText(item.label);
            TextView price = (TextView) convertView.findViewById(R.id.quote_price);
            price.setText(item.price);
            // Any side other than 0 or 1 gets the neutral text color.
            price.setTextColor(activity.getResources().getColor(item.side == 0 ? R.color.red
                    : item.side == 1 ? R.color.green : R.color.global_text_color));
            ((TextView) convertView.findViewById(R.id.quote_volume)).setText(item.volume);
            return convertView;
        }
    }
}
