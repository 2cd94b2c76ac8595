/*
 * Shows one stock trade of an expert: the holding figures, a card per order, and a pair of price
 * charts that the user switches with two tabs. onCreate reads the ExpertHistoryStock and display
 * flags from the Intent, fills the holding rows, sets up the charts and starts TransactionLoader,
 * then appends the order cards. When the transaction arrives on the main thread, selectLineType
 * uses its line type to label the tabs and may start a k-line or time-line load. Tab clicks go
 * through switchChart, which swaps chart visibility and may reload. K-line results are cached per
 * period in kInfoByPeriod and drawn by drawChart, while the nested listeners open the stock page
 * or the followed trader's profile.
 */
package com.dorvolin.a1.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.chart.KLineData;
import com.dorvolin.a1.chart.LineChart;
import com.dorvolin.a1.chart.ScrollStickChart;
import com.dorvolin.a1.stock.StockFormatter;
import com.dorvolin.util.DateUtils;
import com.stock.rador.model.request.expert.ExpertHistoryStock;
import com.stock.rador.model.request.expert.OrderHistory;
import com.stock.rador.model.request.home.GetTransaction;
import com.stock.rador.model.request.stock.StockKInfoProto.StockKInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import android.os.AsyncTask;
import butterknife.ButterKnife;
import com.dorvolin.a1.chart.ChartSeries;
import com.dorvolin.a1.stock.StockActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.home.GetTransactionRequest;
import com.stock.rador.model.request.stock.HourLineRequest;
import com.stock.rador.model.request.stock.MonthLineRequest;
import com.stock.rador.model.request.stock.StockKInfoProto;
import com.stock.rador.model.request.stock.TimeLineInfoProto;

/**
 * Handles clicks for the back button and both chart tabs, registered in onCreate and initViews;
 * any other view id is ignored.
 */
public class TradeDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Container that receives the order cards appended by addOrderViews, one per order.
     */
    @BindView(R.id.scroll_view)
    LinearLayout mScrollView;
    @BindView(R.id.iv_back)
    View mBtnBack;
    /**
     * Time-line chart; switchChart shows it only under line type 1 with the left tab selected, and
     * LineDataLoader fills it.
     */
    LineChart lineChart;
    /**
     * Set true when TransactionLoader finishes, whether or not the request succeeded; isLoaded
     * reports it.
     */
    boolean loaded;


    /**
     * Taken from the "expertFeed" extra; bindHoldingInfo and all three loaders dereference it, so
     * onCreate needs it present.
     */
    ExpertHistoryStock expertStock;
    @BindView(R.id.title_top)
    TextView title_top;
    @BindView(R.id.chart_title)
    TextView chart_title;
    @BindView(R.id.chart_title_data)
    TextView chart_title_data;
    /**
     * Sent with the stock code and the first order's time in the transaction request.
     */
    String expertId;
    String tradeType;
    /**
     * Set to this in initViews; onClick uses it to reach resources.
     */
    Activity activity;
    /**
     * K-line charts for the "m", "d" and "w" periods; drawChart styles whichever one a KLineLoader
     * was given.
     */
    private ScrollStickChart monthChart;
    private ScrollStickChart dayChart;
    private ScrollStickChart weekChart;
    /**
     * Loading label; a k-line or time-line result hides it, and a failed k-line load replaces its
     * text instead.
     */
    TextView tipText;
    /**
     * Null until TransactionLoader delivers, and stays null if the request failed; switchChart
     * then does nothing.
     */
    GetTransaction transaction;

    // Lets the k-line loader start a load from outside this class.
    static void reloadKLine(TradeDetailActivity activity, String period, ScrollStickChart senderChart) {
        // The new load's result replaces, rather than extends, the list cached for the period.
        activity.loadKLine(period, senderChart);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_trade_detail);
        // Binding must come before the listener on mBtnBack and before bindHoldingInfo, which
        // writes chart_title and chart_title_data; without it those fields are null.
        ButterKnife.bind(this);
        // A separate inflation that is never attached; drawChart uses it only to read the context
        // and resources.
        rootView = getLayoutInflater().inflate(R.layout.activity_expert_trade_detail, null);
        Intent intent = getIntent();
        if(intent != null){
            expertStock = (ExpertHistoryStock) intent.getSerializableExtra("expertFeed");
            // A showType of 1 shows quantities and earnings; any other value, including the
            // default 0, masks them with "***" in both the holding rows and the order cards.
            showType = intent.getIntExtra("showType", 0);
            expertId = intent.getStringExtra("expertId");
            tradeType = intent.getStringExtra("trade_type");
            holdOnly = intent.getBooleanExtra("isHold", false);
            isExpert = intent.getBooleanExtra("isExpert", false);
        }
        mBtnBack.setOnClickListener(this);
        // Holding rows are filled before initViews, and the order cards come last, after the
        // transaction request has already been started.
        bindHoldingInfo(expertStock);
        initViews();
        addOrderViews(expertStock);
    }
    /**
     * Finds and styles the four charts, registers the period lists, then starts the transaction
     * request and hooks up the tabs.
     */
    private void initViews() {
        activity = this;
        monthChart = (ScrollStickChart)findViewById(R.id.month_line);
        lineChart = (LineChart)findViewById(R.id.line_chart);
        dayChart = (ScrollStickChart)findViewById(R.id.day_kline);
        weekChart = (ScrollStickChart)findViewById(R.id.week_kline);
        monthChart.setIsWhiteBackground(true);
        lineChart.setIsWhiteBackground(true);
        dayChart.setIsWhiteBackground(true);
        weekChart.setIsWhiteBackground(true);
        lineChart.setPaintWidth(4);
        monthChart.setTradeDetailActivity(this);
        dayChart.setTradeDetailActivity(this);
        weekChart.setTradeDetailActivity(this);
        tipText = (TextView)findViewById(R.id.loading_text);
        // Registers the very list objects held by the fields, so clearing a list through the map
        // empties the field too; the keys must be in place before any k-line result arrives,
        // because KLineLoader looks its list up by period.
        kInfoByPeriod.put("d", dayKInfos);
        kInfoByPeriod.put("m", monthKInfos);
        kInfoByPeriod.put("w", weekKInfos);
        // The charts stay empty until this request completes and selectLineType chooses what to
        // load.
        loadTransaction();
        findViewById(R.id.tv_k_line_left).setOnClickListener(this);
        findViewById(R.id.tv_k_line_right).setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // The left tab passes true to switchChart and the right tab false; both pass 0 so the
        // transaction's line type picks the chart pair, and the text colors and dots mark the
        // chosen tab.
        switch (v.getId()){
            case R.id.tv_k_line_left:
                ((TextView)findViewById(R.id.tv_k_line_left)).setTextColor(activity.getResources().getColor(R.color.c_jiange));
                ((TextView)findViewById(R.id.tv_k_line_right)).setTextColor(activity.getResources().getColor(R.color.c_grey014));
                findViewById(R.id.left_dot).setVisibility(View.VISIBLE);
                findViewById(R.id.right_dot).setVisibility(View.INVISIBLE);
                switchChart(true, 0);
                break;
            case R.id.tv_k_line_right:
                ((TextView)findViewById(R.id.tv_k_line_left)).setTextColor(activity.getResources().getColor(R.color.c_grey014));
                ((TextView)findViewById(R.id.tv_k_line_right)).setTextColor(activity.getResources().getColor(R.color.c_jiange));
                findViewById(R.id.left_dot).setVisibility(View.INVISIBLE);
                findViewById(R.id.right_dot).setVisibility(View.VISIBLE);
                switchChart(false, 0);
                break;

            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }
    private void loadTransaction() {
        // Runs the request off the main thread; its onPostExecute calls selectLineType.
        new TransactionLoader(this).execute();
    }

    TextView tabLeft;
    TextView tabRight;
    /**
     * Starts the first chart load and labels the tabs from the transaction's line type: 1 pairs
     * the time line with the day k-line, 2 pairs day with week, and 3 pairs week with month. A
     * missing transaction or type 0 falls back to week and month, though switchChart returns at
     * once when transaction is null, so then only the week load and the labels take effect. Other
     * types load nothing and leave the labels as they were.
     */
    final void selectLineType(){
        tabLeft = (TextView)findViewById(R.id.tv_k_line_left);
        tabRight = (TextView)findViewById(R.id.tv_k_line_right);
        if(transaction == null || transaction.getLine_type() == 0){
            loadKLine("w", weekChart);
            tabLeft.setText("周k");
            tabRight.setText("月k");
            switchChart(true,3);
        }else{
            switch (transaction.getLine_type()){
                case 1:
                    loadLineData();
                    tabLeft.setText("五日");
                    tabRight.setText("日K");
                    // Each listed type passes 0, so switchChart resolves the pair from the
                    // transaction itself, with the left tab's chart shown first.
                    switchChart(true,0);
                    break;
                case 2:
                    loadKLine("d", dayChart);
                    tabLeft.setText("日K");
                    tabRight.setText("周K");
                    switchChart(true,0);
                    break;
                case 3:
                    loadKLine("w", weekChart);
                    tabLeft.setText("周K");
                    tabRight.setText("月K");
                    switchChart(true,0);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Puts the paging fields back to their starting values before a tab change reloads a chart
     * from scratch.
     */
    private void resetPaging(){
        firstLoad = true;
        hasEarlierData = false;
        hasLaterData = false;
        upperBound = 25;
        lowerBound = -25;
    }
    /**
     * Shows one chart of the pair named by linetype and, for the right tab, reloads it. With
     * isRight true (the left tab) the first chart of the pair is shown, otherwise the second. For
     * example, with transaction line type 2, a right-tab click hides dayChart, shows weekChart,
     * resets paging, clears the week list and reloads it, while a left-tab click only shows
     * dayChart again.
     */
    private void switchChart(boolean isRight, int linetype){
        // Nothing is shown or loaded before the transaction arrives, or when its request failed.
        if(transaction == null)
            return;
        // A linetype of 0 means "use the transaction's own line type". A transaction line type
        // of 0 is treated as 3, the week/month pair that selectLineType shows for it.
        switch (linetype == 0 ? (transaction.getLine_type() == 0 ? 3 : transaction.getLine_type()) : linetype){
            case 1:
                monthChart.setVisibility(View.GONE);
                dayChart.setVisibility(isRight ? View.GONE : View.VISIBLE);
                weekChart.setVisibility(View.GONE);
                lineChart.setVisibility(isRight ? View.VISIBLE : View.GONE);
                if(!isRight) {
                    resetPaging();
                    // The list is cleared before reloading; KLineLoader replaces its contents only
                    // on success, so a failed reload leaves it empty.
                    kInfoByPeriod.get("d").clear();
                    loadKLine("d", dayChart);
                    break;
                }
                // The left tab reloads the time line on every click, since nothing is cached for
                // it.
                loadLineData();
                break;
            case 2:
                monthChart.setVisibility(View.GONE);
                dayChart.setVisibility(isRight ? View.VISIBLE : View.GONE);
                weekChart.setVisibility(isRight ? View.GONE : View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                if(!isRight) {
                    resetPaging();
                    kInfoByPeriod.get("w").clear();
                    // Only the right tab reloads here; the left tab's day chart keeps the data
                    // that selectLineType loaded.
                    loadKLine("w", weekChart);
                }
                break;
            case 3:
                dayChart.setVisibility(View.GONE);
                monthChart.setVisibility(isRight ? View.GONE : View.VISIBLE);
                weekChart.setVisibility(isRight ? View.VISIBLE : View.GONE);
                lineChart.setVisibility(View.GONE);
                if(!isRight) {
                    resetPaging();
                    kInfoByPeriod.get("m").clear();
                    // For line types 0 and 3 the left chart is the week k-line loaded by
                    // selectLineType, and only the month chart is reloaded from scratch here.
                    loadKLine("m", monthChart);
                }
                break;
            default:
                break;
        }
    }
    private void loadLineData() {
        // The result goes straight to lineChart on the main thread; see LineDataLoader.
        new LineDataLoader(this).execute();
    }
    /**
     * Parses a date with a two-digit year and returns the day before it with a four-digit year.
     * Calendar's lenient default rolls day 0 back into the previous month, so the first of a month
     * yields the last day of the month before. SimpleDateFormat places a two-digit year within 80
     * years before and 20 years after the moment the format is created.
     */
    public static String previousDate(String date){
        Date d = null;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat parse = new SimpleDateFormat("yy-MM-dd");
        try {
            d = parse.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(d);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) -1);
        Date time = calendar.getTime();
        SimpleDateFormat changeDate = new SimpleDateFormat("yyyy-MM-dd");
        String previousDay = changeDate.format(time);
        return previousDay;
    }


    private void loadKLine(String period, ScrollStickChart senderChart) {
        // Each call starts its own task, and whichever result for a period finishes last is the
        // one cached and drawn.
        new KLineLoader(this, period, senderChart).execute();
    }
    /**
     * Paging bounds; resetPaging restores these starting values.
     */
    int upperBound = 25;
    int lowerBound = -25;
    /**
     * Per-period k-line caches, registered in kInfoByPeriod by initViews under "d", "w" and "m".
     */
    private ArrayList<StockKInfo> dayKInfos = new ArrayList<>();
    private ArrayList<StockKInfo> weekKInfos = new ArrayList<>();
    private ArrayList<StockKInfo> monthKInfos = new ArrayList<>();
    HashMap<String, ArrayList<StockKInfo>> kInfoByPeriod = new HashMap<>();
    View rootView;

    /**
     * Draws the bars in reverse list order onto the chart passed in, whatever its period. The Y
     * range runs from the lowest low to the highest high and is split into five evenly spaced axis
     * titles; for example, low 10 and high 14 give a span of 1 and titles for 10, 11, 12, 13 and
     * 14. An empty list draws nothing, and any exception stops drawing and is dropped.
     */
    void drawChart(View rootView,ScrollStickChart monthChart, List<StockKInfo> kData){
        try {
            List<StockKInfo> reversed = new ArrayList<>();
            for(int i = 0 ; i < kData.size() ; i++)
                reversed.add(kData.get(kData.size() - i - 1));
            if(!CollectionUtils.isEmpty(reversed)){
                // The range is seeded from the first bar and then widened by every bar's high and
                // low.
                float max = Float.valueOf(reversed.get(0).getHigh());
                float min = Float.valueOf(reversed.get(0).getLow());
                for (StockKInfo month : reversed) {
                    max = max < Float.valueOf(month.getHigh()) ? Float.valueOf(month.getHigh())
                            : max;
                    min = min > Float.valueOf(month.getLow()) ? Float.valueOf(month.getLow())
                            : min;
                }
                monthChart.setMaxValue(max);
                monthChart.setMinValue(min);
                List<String> axisyTitles = new ArrayList<String>();
                float span = (max - min) / 4;
                axisyTitles.add((StockFormatter.formatValue((double) min)) + "");
                axisyTitles.add((StockFormatter.formatValue((double) (min + span)))
                        + "");
                axisyTitles.add((StockFormatter.formatValue((double) (min + span * 2)))
                        + "");
                axisyTitles.add((StockFormatter.formatValue((double) (min + span * 3)))
                        + "");
                axisyTitles.add((StockFormatter.formatValue((double) (min + span * 4)))
                        + "");
                monthChart.setAxisYTitles(axisyTitles);
                monthChart.setLatitudeColor(rootView.getContext().getResources().getColor(R.color.c_bg006));
                monthChart.setLongitudeColor(rootView.getContext().getResources().getColor(R.color.c_bg006));
                monthChart.setBorderColor(rootView.getContext().getResources().getColor(R.color.c_grey014));
                monthChart.setLongitudeFontColor(rootView.getContext().getResources().getColor(R.color.c_grey014));
                monthChart.setLatitudeFontColor(rootView.getContext().getResources().getColor(R.color.c_grey014));
                monthChart.setBackgroundColor(rootView.getResources()
                        .getColor(R.color.c_bg020));
                // Fewer than 20 bars still reserve 20 slots, 20 to 50 bars use one slot each, and
                // 51 or more cap at 51; for example, 8 bars give 20, 35 give 35, and 120 give 51.
                if (kData.size() < 51) {
                    if (kData.size() < 20) {
                        monthChart.setMaxSticksNum(20);
                    } else {
                        monthChart.setMaxSticksNum(kData.size());
                    }
                } else {
                    monthChart.setMaxSticksNum(51);
                }
                monthChart.setLatitudeNum(5);
                monthChart.setEnableScroll(true);
                monthChart.setDisplayCrossYOnTouch(false);

                monthChart.setAxisMarginRight(5);
                // The left margin grows with screen density: at density 2 it is 14 + 32 = 46.
                monthChart.setAxisMarginLeft(14f+ BaseConfig.density *16f);
                monthChart.setDisplayAxisXTitle(true);
                monthChart.setDisplayAxisYTitle(true);
                monthChart.setDisplayLatitude(true);
                monthChart.setLongitudeFontSize(30);
                monthChart.setLatitudeFontSize(30);
                monthChart.setDisplayLongitude(true);

                List<KLineData> result = new ArrayList<KLineData>();
                for (StockKInfo info : reversed) {
                    double open, high, low, close;
                    long time;
                    open = 0;
                    high = 0;
                    low = 0;
                    close = 0;
                    // A missing, empty or literal "null" price becomes 0 instead of failing the
                    // parse.
                    if (!TextUtils.isEmpty(info.getOpen())
                            && !"null".equals(info.getOpen()))
                        open = Double.valueOf(info.getOpen() + "");
                    if (!TextUtils.isEmpty(info.getHigh())
                            && !"null".equals(info.getHigh()))
                        high = Double.valueOf(info.getHigh() + "");
                    if (!TextUtils.isEmpty(info.getLow())
                            && !"null".equals(info.getLow()))
                        low = Double.valueOf(info.getLow() + "");
                    if (!TextUtils.isEmpty(info.getClose())
                            && !"null".equals(info.getClose()))
                        close = Double.valueOf(info.getClose() + "");
                    // The bar's time is pubTime with its dashes removed, read as an integer, so a
                    // yyyy-MM-dd value becomes an eight-digit yyyyMMdd number; any other character
                    // makes valueOf throw and ends drawing through the catch.
                    time = Integer.valueOf(info.getPubTime().replaceAll("-",""));
                    result.add(new KLineData(open, high, low, close, (int) time, info.getPubTime()));
                }
                // Reached only when every bar converted; an exception earlier skips both the data
                // and the redraw, leaving whatever styling was already applied.
                monthChart.setOHLCData(result);
                monthChart.invalidate();
            }
        }catch (Exception e){

        }
    }
    /**
     * Cleared once a k-line result is stored, and set again by resetPaging.
     */
    boolean firstLoad = true;
    /**
     * Fills the holding rows from expert.getHoldinfo(), which must be non-null, with one layout
     * for a stock still held (getHolding() == 1) and another for a closed position. Text fields
     * that contain "*" are shown as given, and other price and value strings must parse as
     * doubles. Earnings and rates get a "+" and red when positive, green when negative and grey at
     * zero, while an earning or rate of exactly -999.99 shows as "--" in grey.
     */
    private void bindHoldingInfo(ExpertHistoryStock expert) {
        TextView label1 = (TextView) findViewById(R.id.account_holdinfo_cost_label);
        TextView value1 = (TextView) findViewById(R.id.account_holdinfo_cost_value);
        TextView label2 = (TextView) findViewById(R.id.account_holdinfo_cur_price_label);
        TextView value2 = (TextView) findViewById(R.id.account_holdinfo_cur_price_value);
        TextView label3 = (TextView) findViewById(R.id.account_holdinfo_volume_label);
        TextView value3 = (TextView) findViewById(R.id.account_holdinfo_volume_value);
        TextView label4 = (TextView) findViewById(R.id.account_holdinfo_value_label);
        TextView value4 = (TextView) findViewById(R.id.account_holdinfo_value_value);
        View row1_line = findViewById(R.id.account_holdinfo_row1_line);
        View row2 = findViewById(R.id.layout_transaction_order_row2);
        findViewById(R.id.layout_fensi_order_row2_head);
        TextView label5 = (TextView) findViewById(R.id.account_holdinfo_earn_label);
        TextView value5 = (TextView) findViewById(R.id.account_holdinfo_earn_value);
        View row3_line = findViewById(R.id.layout_holdinfo_rate);
        TextView label6 = (TextView) findViewById(R.id.account_holdinfo_rate_label);
        TextView value6 = (TextView) findViewById(R.id.account_holdinfo_rate_value);
        View row3 = findViewById(R.id.layout_transaction_order_row3);
        View row4_line = findViewById(R.id.account_holdinfo_row4_line);
        findViewById(R.id.layout_holdinfo_scale);
        TextView label7 = (TextView) findViewById(R.id.account_holdinfo_scale_label);
        TextView value7 = (TextView) findViewById(R.id.account_holdinfo_scale_value);
        View row4 = findViewById(R.id.layout_transaction_order_row4);
        TextView label8 = (TextView) findViewById(R.id.account_holdinfo_follow_label);
        TextView value8 = (TextView) findViewById(R.id.account_holdinfo_follow_value);
        boolean holding = expert.getHolding() == 1;
        // The order count comes from the orders list, so a null or empty list shows a count of
        // zero; the secondary title is hidden either way.
        if(expert.getOrders() !=null && expert.getOrders().size()!=0){
            chart_title.setText("累计交易"+expert.getOrders().size()+"笔");
        }else {
            chart_title.setText("累计交易0笔");
        }
        chart_title_data.setVisibility(View.GONE);
        if (holding) {
            row1_line.setVisibility(View.VISIBLE);
            row2.setVisibility(View.VISIBLE);
            row3.setVisibility(View.VISIBLE);
            row4_line.setVisibility(View.VISIBLE);
            label1.setText("成本价");
            // A value containing "*" is already masked and is shown unchanged; anything else goes
            // through parseDouble, which throws on an empty or non-numeric string.
            if(!TextUtils.isEmpty(expert.getHoldinfo().getCost())&& expert.getHoldinfo().getCost().contains("*")){
                value1.setText(expert.getHoldinfo().getCost());
            }else{
                value1.setText(StockFormatter.formatNumber(Double.parseDouble(expert.getHoldinfo().getCost())) + "");
            }

            label2.setText("当前价");
            if(!TextUtils.isEmpty(expert.getHoldinfo().getCur_price())&& expert.getHoldinfo().getCur_price().contains("*")){
                value2.setText(expert.getHoldinfo().getCur_price());
            }else{
                value2.setText(StockFormatter.formatNumber(Double.parseDouble(expert.getHoldinfo()
                        .getCur_price()))
                        + "");
            }
            // Only showType 1 reveals the count, the market value and the floating earnings.
            if (showType == 1) {
                label3.setText("持股数量");
                // The count is shown raw, with no number formatting.
                value3.setText(expert.getHoldinfo().getCount() + "");
                label4.setText("最新市值");
                if(!TextUtils.isEmpty(expert.getHoldinfo().getValue())&& expert.getHoldinfo().getValue().contains("*")){
                    value4.setText(expert.getHoldinfo().getValue());
                }else{
                    value4.setText(StockFormatter.formatNumber(Double.parseDouble(expert
                            .getHoldinfo().getValue()))
                            + "");
                }
                label5.setText("浮动盈亏");
                if (expert.getHoldinfo().getEarn() == 0.0) {
                    value5.setText(StockFormatter.formatNumber(expert.getHoldinfo().getEarn())+ "");
                    value5.setTextColor(getResources().getColor(R.color.c_grey018));
                } else if (expert.getHoldinfo().getEarn() > 0.0) {
                    value5.setText("+" + StockFormatter.formatNumber(expert.getHoldinfo().getEarn()) + "");
                    value5.setTextColor(getResources().getColor(R.color.c_red007));
                } else if (expert.getHoldinfo().getEarn() < 0.0) {
                    // -999.99 is checked only among negatives, where it falls; it prints "--" in
                    // grey instead of a green figure.
                    if(expert.getHoldinfo().getEarn() == -999.99){
                        value5.setText("--");
                        value5.setTextColor(getResources().getColor(R.color.c_grey018));
                    }else{
                        value5.setText(StockFormatter.formatNumber(expert.getHoldinfo().getEarn())+ "");
                        value5.setTextColor(getResources().getColor(R.color.c_green015));
                    }
                }
            } else {
                label3.setText("持股数量");
                value3.setText("***");
                label4.setText("最新市值");
                value4.setText("***");
                label5.setText("浮动盈亏");
                value5.setText("***");
            }
            // The rate row is shown whatever showType is; only the count, value and earnings are
            // masked.
            label6.setText("盈亏比例");
            if (expert.getHoldinfo().getRate() == 0.0) {
                value6.setText(StockFormatter.formatNumber(expert.getHoldinfo().getRate())
                        + "%");
                value6.setTextColor(getResources().getColor(R.color.c_grey018));
            } else if (expert.getHoldinfo().getRate() > 0.0) {
                value6.setText("+" + StockFormatter.formatNumber(expert.getHoldinfo().getRate()) + "%");
                value6.setTextColor(getResources().getColor(R.color.c_red007));
            } else if (expert.getHoldinfo().getRate() < 0.0) {
                if(expert.getHoldinfo().getRate() == -999.99){
                    value6.setText("--");
                    value6.setTextColor(getResources().getColor(R.color.c_grey018));
                }else{
                    value6.setText(StockFormatter.formatNumber(expert.getHoldinfo()
                            .getRate()) + "%");
                    value6.setTextColor(getResources().getColor(R.color.c_green015));
                }
            }

            label7.setText("仓位");
            // The scale is shown as given with a percent sign, without parsing.
            value7.setText(expert.getHoldinfo().getScale() + "%");

            // A follow id that is empty or "0" means no follow source, so the follow row is hidden
            // but keeps its space.
            if (TextUtils.isEmpty(expert.getHoldinfo().getFlwid())
                    || expert.getHoldinfo().getFlwid().equals("0")) {
                row4.setVisibility(View.INVISIBLE);
            } else {
                row4.setVisibility(View.VISIBLE);
                label8.setText("跟单自");
                value8.setTextColor(getResources().getColor(R.color.c_blue004));
                value8.setText(StockFormatter.formatName(expert.getHoldinfo().getFlw_name()));
                // The click opens the follow source's profile through openFollowSource.
                value8.setOnClickListener(new HoldFollowListener(this, expert));
            }

        } else {
            // In the closed-position layout the same value fields carry different figures: for
            // example, the rate goes in the fourth pair instead of the sixth, and a follow link,
            // when present, uses the fifth pair instead of the eighth.
            label1.setText("平均成本");
            if(!TextUtils.isEmpty(expert.getHoldinfo().getCost())&& expert.getHoldinfo().getCost().contains("*")){
                value1.setText(expert.getHoldinfo().getCost());
            }else{
                // Only here, for a closed position, does a cost of -999.99 print as "--".
                if(Double.parseDouble(expert.getHoldinfo().getCost()) == -999.99){
                    value1.setText("--");
                }else{
                    value1.setText(StockFormatter.formatNumber(Double.parseDouble(expert.getHoldinfo().getCost())) + "");
                }
            }

            if (showType == 1) {
                label2.setText("数量");
                value2.setText(expert.getHoldinfo().getCount() + "");
                label3.setText("累计盈亏");
                value3.setText("");
                if (expert.getHoldinfo().getEarn() == 0.0) {
                    value3.setText(StockFormatter.formatNumber(expert.getHoldinfo()
                            .getEarn())+ "");
                    value3.setTextColor(getResources().getColor(R.color.c_grey018));
                } else if (expert.getHoldinfo().getEarn() > 0.0) {
                    value3.setText("+"
                            + StockFormatter.formatNumber(expert.getHoldinfo().getEarn())
                            + "");
                    value3.setTextColor(getResources().getColor(R.color.c_red007));
                } else if (expert.getHoldinfo().getEarn() < 0.0) {
                    if(expert.getHoldinfo().getEarn() == -999.99){
                        value3.setText("--");
                        value3.setTextColor(getResources().getColor(R.color.c_grey018));
                    }else{
                        value3.setText(StockFormatter.formatNumber(expert.getHoldinfo()
                                .getEarn())
                                + "");
                        value3.setTextColor(getResources().getColor(R.color.c_green015));
                    }
                }

            } else {
                label2.setText("数量");
                value2.setText("***");
                label3.setText("累计盈亏");
                value3.setText("***");

            }
            // As for a held stock, the rate is shown even when the other figures are masked.
            label4.setText("收益率");
            if (expert.getHoldinfo().getRate() == 0.0) {
                value4.setText(StockFormatter.formatNumber(expert.getHoldinfo().getRate())
                        + "%");
                value4.setTextColor(getResources().getColor(R.color.c_grey018));
            } else if (expert.getHoldinfo().getRate() > 0.0) {
                value4.setText("+" + StockFormatter.formatNumber(expert.getHoldinfo().getRate()) + "%");
                value4.setTextColor(getResources().getColor(R.color.c_red007));
            } else if (expert.getHoldinfo().getRate() < 0.0) {
                if(expert.getHoldinfo().getRate() == -999.99){
                    value4.setText("--");
                    value4.setTextColor(getResources().getColor(R.color.c_grey018));
                }else{
                    value4.setText(StockFormatter.formatNumber(expert.getHoldinfo()
                            .getRate()) + "%");
                    value4.setTextColor(getResources().getColor(R.color.c_green015));
                }
            }
            // Without a follow source row4 is hidden; with one, row2 is shown to hold the link and
            // row3_line is hidden.
            if (TextUtils.isEmpty(expert.getHoldinfo().getFlwid())
                    || expert.getHoldinfo().getFlwid().equals("0")) {
                row4.setVisibility(View.INVISIBLE);
            } else {
                row1_line.setVisibility(View.VISIBLE);
                row2.setVisibility(View.VISIBLE);
                label5.setText("跟单自");
                value5.setTextColor(getResources().getColor(R.color.c_blue004));
                value5.setText(StockFormatter.formatName(expert.getHoldinfo().getFlw_name()));
                value5.setOnClickListener(new SoldFollowListener(this, expert));
                row3_line.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Drops the year, and the seconds when present: a "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd
     * HH:mm", and "yyyy-MM-dd" becomes "MM-dd". A string with fewer than three dash-separated
     * parts is returned unchanged, and anything after a third dash is dropped.
     */
    public String shortTime(String date){
        String[] ss = date.split("-");
        if (ss !=null && ss.length>2){
            date = ss[1] +"-" +ss[2];//去掉年份

            //再对日期进行小时和分钟的切割
            String[] dates = date.split(":");
            if (dates !=null && dates.length>2){
                date = dates[0]+":"+dates[1];//去掉秒数
            }
        }
        return date;
    }
    private int showType;

    boolean isBusy = false;
    boolean isExpert = false;
    private boolean holdOnly = false;
    boolean hasEarlierData;
    boolean hasLaterData;
    /**
     * Appends one card per order to mScrollView in list order, with a 10 dp gap below each; a null
     * expert or a null or empty order list adds nothing. Every card carries the same stock name
     * and code from expert, while prices and times come from the order. Prices containing "*" show
     * as given, and all others must parse as doubles.
     */
    private void addOrderViews(ExpertHistoryStock expert) {
        if(expert == null || expert.getOrders() == null || expert.getOrders().size() == 0)
            return;
        for(int i=0;i<expert.getOrders().size();i++){
            OrderHistory orderHistory = expert.getOrders().get(i);
            // Inflated without a parent, so the card takes its size from the LayoutParams passed
            // to addView at the end of the loop.
            View v = LayoutInflater.from(this).inflate(
                    R.layout.item_myfogus_stock_layout_order, null);
            ImageView orderType = (ImageView) v
                    .findViewById(R.id.fensi_item_order_type);
            TextView expertfBianhao = (TextView) v
                    .findViewById(R.id.layut_expert_stockname);
            TextView expertStockCode = (TextView) v
                    .findViewById(R.id.layut_expert_stockcode);
            TextView orderTypeName = (TextView) v.findViewById(R.id.order_type);
            TextView label1 = (TextView) v
                    .findViewById(R.id.account_holdinfo_cur_price_label);
            TextView value1 = (TextView) v
                    .findViewById(R.id.account_holdinfo_cur_price_value);
            TextView label2 = (TextView) v
                    .findViewById(R.id.account_holdinfo_volume_label);
            TextView value2 = (TextView) v
                    .findViewById(R.id.account_holdinfo_volume_value);
            TextView label3 = (TextView) v
                    .findViewById(R.id.account_holdinfo_value_label);
            TextView value3 = (TextView) v
                    .findViewById(R.id.account_holdinfo_value_value);
            View row2_head = v
                    .findViewById(R.id.layout_fensi_order_row2_head);
            TextView label4 = (TextView) v
                    .findViewById(R.id.account_holdinfo_earn_label);
            TextView value4 = (TextView) v
                    .findViewById(R.id.account_holdinfo_earn_value);
            View row5_line = v
                    .findViewById(R.id.layout_transaction_order_line45);
            View row4_line = v
                    .findViewById(R.id.layout_transaction_order_line4);
            View row4 = v
                    .findViewById(R.id.layout_holdinfo_rate);
            TextView label5 = (TextView) v
                    .findViewById(R.id.account_holdinfo_rate_label);
            TextView value5 = (TextView) v
                    .findViewById(R.id.account_holdinfo_rate_value);
            View scaleRow = v
                    .findViewById(R.id.layout_holdinfo_scale);
            TextView value6 = (TextView) v
                    .findViewById(R.id.account_holdinfo_scale_value);
            TextView label6 = (TextView) v
                    .findViewById(R.id.account_holdinfo_scale_label);

            // Tapping any card opens the same stock page, not a page for that order.
            v.setOnClickListener(new OrderItemClickListener(this, expert));
            expertfBianhao.setText(expert.getName());
            expertStockCode.setText(StockFormatter.formatStockCode(expert.getStock()));
            // The order-type tag is shown only when the order carries a non-empty type.
            if(!TextUtils.isEmpty(expert.getOrders().get(i).getOrder_type())){
                orderTypeName.setVisibility(View.VISIBLE);
                orderTypeName.setBackgroundResource(R.drawable.bg_yinhuizi);
                orderTypeName.setText(expert.getOrders().get(i).getOrder_type());
            }else{
                orderTypeName.setVisibility(View.GONE);
            }
            // op 1 is a buy; every other value takes the sell layout.
            if (orderHistory.getOp() == 1) {
                orderType.setImageResource(R.drawable.fensilishi_buy);
                label1.setText("买入价");
                if(!TextUtils.isEmpty(orderHistory.getMprice())&& orderHistory.getMprice().contains("*")){
                    value1.setText(orderHistory.getMprice());
                }else{
                    value1.setText(StockFormatter.formatNumber(Double.parseDouble(orderHistory
                            .getMprice())) + "");
                }
                label2.setText("时间");
                // The trade time is shortened by shortTime, which needs a non-null string.
                value2.setText(shortTime(orderHistory.getTdtime()));

                if (showType == 1) {
                    label3.setText("数量");
                    if(!TextUtils.isEmpty(orderHistory.getMqty())&& orderHistory.getMqty().contains("*")){
                        value3.setText(orderHistory.getMqty());
                    }else{
                        value3.setText(orderHistory.getMqty() + "");
                    }
                } else {
                    label3.setText("数量");
                    value3.setText("***");
                }

                // A buy without a scale uses the fourth pair for the follow link, or hides the row
                // head when no follow id exists; with a scale, the scale takes that pair and a
                // link moves to row4, replacing the scale row.
                if (orderHistory.getScale()==null) {
                    if (orderHistory.getFlwid()!=null && orderHistory.getFlwid().length()>0) {

                        label4.setText("跟单自");
                        value4.setTextColor(getResources().getColor(
                                R.color.c_blue004));
                        // The link's name comes from the holding info, while whether it appears
                        // depends on this order's follow id, and its click also goes by the
                        // holding's follow id.
                        value4.setText(StockFormatter.formatName(expert.getHoldinfo()
                                .getFlw_name()));
                        value4.setOnClickListener(new BuyFollowListener(this,
                                expert));
                    } else {
                        row2_head.setVisibility(View.INVISIBLE);
                    }
                } else {
                    label4.setText("仓位");
                    // The scale is printed as given with a percent sign.
                    value4.setText(orderHistory.getScale() + "%");
                    if (orderHistory.getFlwid()!=null && orderHistory.getFlwid().length()>0) {
                        row5_line.setVisibility(View.VISIBLE);
                        row4_line.setVisibility(View.VISIBLE);
                        row4.setVisibility(View.VISIBLE);
                        scaleRow.setVisibility(View.INVISIBLE);
                        label5.setText("跟单自");
                        value5.setTextColor(getResources().getColor(
                                R.color.c_blue004));
                        value5.setText(StockFormatter.formatName(expert.getHoldinfo()
                                .getFlw_name()));
                        value5.setOnClickListener(new BuyScaleFollowListener(
                                this, expert));
                    }
                }

            } else {
                orderType.setImageResource(R.drawable.fensilishi_sell);
                label1.setText("卖出价");
                if(!TextUtils.isEmpty(orderHistory.getMprice())&& orderHistory.getMprice().contains("*")){
                    value1.setText(orderHistory.getMprice());
                }else{
                    value1.setText(StockFormatter.formatNumber(Double
                            .parseDouble(orderHistory.getMprice())) + "");
                }

                label2.setText("时间");
                value2.setText(shortTime(orderHistory.getTdtime()));

                if (showType == 1) {
                    label3.setText("数量");
                    if(!TextUtils.isEmpty(orderHistory.getMqty())&& orderHistory.getMqty().contains("*")){
                        value3.setText(orderHistory.getMqty());
                    }else{
                        value3.setText(orderHistory.getMqty() + "");
                    }
                } else {
                    label3.setText("数量");
                    value3.setText("***");
                }

                // The scale label is set first and is overwritten when the order has no scale.
                label4.setText("仓位");
                if(orderHistory.getScale() == null){
                    // Without a scale, the fourth pair shows the rate, and a follow link, if any,
                    // fills the fifth pair with an empty label and hides the scale row.
                    label4.setText("收益率");
                    if (orderHistory.getRate() == 0.0) {
                        value4.setText(StockFormatter.formatNumber(orderHistory.getRate())
                                + "%");
                        value4.setTextColor(getResources().getColor(R.color.c_grey018));
                    } else if (orderHistory.getRate() > 0.0) {
                        value4.setText("+" + StockFormatter.formatNumber(orderHistory.getRate()) + "%");
                        value4.setTextColor(getResources().getColor(R.color.c_red007));
                    } else if (orderHistory.getRate() < 0.0) {
                        value4.setText(StockFormatter.formatNumber(orderHistory.getRate()) + "%");
                        value4.setTextColor(getResources().getColor(R.color.c_green015));
                    }
                    if (orderHistory.getFlwid()!=null && orderHistory.getFlwid().length()>0) {
                        row5_line.setVisibility(View.VISIBLE);
                        row4_line.setVisibility(View.VISIBLE);
                        label5.setText("");
                        value5.setTextColor(getResources().getColor(R.color.c_blue004));
                        value5.setText(StockFormatter.formatName(expert.getHoldinfo().getFlw_name()));
                        value5.setOnClickListener(new SellFollowListener(this, expert));
                        scaleRow.setVisibility(View.INVISIBLE);
                    }

                }else{
                    // With a scale, the fourth pair shows it, the rate moves to the sixth pair,
                    // and row4 is visible only for a follow link.
                    value4.setText(orderHistory.getScale() + "%");
                    row5_line.setVisibility(View.VISIBLE);
                    row4_line.setVisibility(View.VISIBLE);
                    if (orderHistory.getFlwid()!=null && orderHistory.getFlwid().length()>0) {
                        row4.setVisibility(View.VISIBLE);
                        label5.setText("跟单自");
                        value5.setTextColor(getResources().getColor(
                                R.color.c_blue004));
                        value5.setText(StockFormatter.formatName(expert.getHoldinfo()
                                .getFlw_name()));
                        value5.setOnClickListener(new SellScaleFollowListener(
                                this, expert));
                    }else{
                        row4.setVisibility(View.INVISIBLE);
                    }
                    label6.setText("收益率");
                    if (orderHistory.getRate() == 0.0) {
                        value6.setText(StockFormatter.formatNumber(orderHistory.getRate())
                                + "%");
                        value6.setTextColor(getResources().getColor(R.color.c_grey018));
                    } else if (orderHistory.getRate() > 0.0) {
                        value6.setText("+" + StockFormatter.formatNumber(orderHistory.getRate()) + "%");
                        value6.setTextColor(getResources().getColor(R.color.c_red007));
                    } else if (orderHistory.getRate() < 0.0) {
                        if(orderHistory.getRate() == -999.99){
                            value6.setText("--");
                            value6.setTextColor(getResources().getColor(R.color.c_grey018));
                        }else{
                            value6.setText(StockFormatter.formatNumber(orderHistory.getRate()) + "%");
                            value6.setTextColor(getResources().getColor(R.color.c_green015));
                        }

                    }
                }

            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 10 dp converted to pixels for this screen's density.
            params.bottomMargin = DateUtils.dpToPx(this, 10.0F);
            mScrollView.addView(v,params);
        }

    }
    public boolean isLoaded() {
        return loaded;
    }

    /** The trader the position was followed from (its follow id and name) opens as a profile. */
    final void openFollowSource(ExpertHistoryStock expert) {
        // Does nothing when the holding info or its follow id is missing. All six follow listeners
        // end here, so the profile opened is the holding's follow source even when the link sits
        // on an order card.
        if (expert.getHoldinfo() == null || TextUtils.isEmpty(expert.getHoldinfo().getFlwid())) {
            return;
        }
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra(ProfileActivity.EXPERT_ID, expert.getHoldinfo().getFlwid());
        intent.putExtra(ProfileActivity.EXPERT_NAME, expert.getHoldinfo().getFlw_name());
        startActivity(intent);
    }

    /** Loads the trade's holding period, then picks the chart pair; the charts may page after it. */
    static class TransactionLoader extends AsyncTask<Void, Void, GetTransaction> {
        /**
         * Kept for the task's whole run; onPostExecute writes straight into this activity's
         * fields.
         */
        private final TradeDetailActivity activity;

        TransactionLoader(TradeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        protected GetTransaction doInBackground(Void... params) {
            try {
                // The request's time is the first order's trade time, or an empty string when
                // there are no orders.
                String opTime = CollectionUtils.isEmpty(activity.expertStock.getOrders()) ? "" : activity.expertStock.getOrders().get(0).getTdtime();
                return new GetTransactionRequest(activity.expertId, activity.expertStock.getStock(), opTime).execute(Request.Origin.NET);
            } catch (Exception e) {
                // Any failure becomes a null result, so onPostExecute still runs and
                // selectLineType takes its fallback path.
                return null;
            }
        }

        @Override
        protected void onPostExecute(GetTransaction result) {
            // Stored before selectLineType runs, because that method reads it to choose the
            // charts.
            activity.transaction = result;
            activity.loaded = true;
            activity.selectLineType();
        }
    }

    /** K-lines of one period ("d", "w", "m") of the stock, drawn on the chart that asked. */
    static class KLineLoader extends AsyncTask<Void, Void, List<StockKInfo>> {
        private final TradeDetailActivity activity;
        /**
         * One of "d", "w" or "m" from the callers; it selects both the request period and the
         * cache list.
         */
        private final String period;
        private final ScrollStickChart chart;

        KLineLoader(TradeDetailActivity activity, String period, ScrollStickChart chart) {
            this.activity = activity;
            this.period = period;
            this.chart = chart;
        }

        @Override
        protected List<StockKInfo> doInBackground(Void... params) {
            try {
                // The same request type serves every period; only the period string changes.
                StockKInfoProto.StockKInfoResult result = new MonthLineRequest(activity, activity.expertStock.getStock(), period).execute(Request.Origin.NET);
                // A null response and a thrown exception both come back as null.
                return result == null ? null : result.getKinfoList();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<StockKInfo> result) {
            // On failure the loading label shows a no-data message and the cached list is left as
            // it was.
            if (result == null) {
                activity.tipText.setText("暂无数据");
                return;
            }
            activity.tipText.setVisibility(View.GONE);
            // Looked up by period, so the key must have been registered in initViews or get
            // returns null here.
            ArrayList<StockKInfo> cached = activity.kInfoByPeriod.get(period);
            // Clearing and then adding replaces the period's cache with the full result rather
            // than appending to it.
            cached.clear();
            cached.addAll(result);
            activity.firstLoad = false;
            // drawChart receives the cached list, which now holds exactly this result.
            activity.drawChart(activity.rootView, chart, cached);
        }
    }

    /** The stock's time line of the last days on the line chart. */
    static class LineDataLoader extends AsyncTask<Void, Void, TimeLineInfoProto.TimeLineInfoResult> {
        private final TradeDetailActivity activity;

        LineDataLoader(TradeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        protected TimeLineInfoProto.TimeLineInfoResult doInBackground(Void... params) {
            try {
                // Fetches the time line of the detail's stock; any failure becomes null.
                return new HourLineRequest(activity.expertStock.getStock()).execute(Request.Origin.NET);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(TimeLineInfoProto.TimeLineInfoResult result) {
            // A null result or fewer than two points leaves the chart and the loading label
            // untouched.
            if (result == null || result.getTimeLineCount() < 2) {
                return;
            }
            List<Float> prices = new ArrayList<Float>();
            // Starts from the extremes so the first parsed price sets both bounds; Float.MIN_VALUE
            // would not do for max, being the smallest positive float.
            float max = -Float.MAX_VALUE;
            float min = Float.MAX_VALUE;
            for (TimeLineInfoProto.TimeLineInfo info : result.getTimeLineList()) {
                try {
                    // A point whose price does not parse is skipped rather than ending the load.
                    float price = Float.parseFloat(info.getInstant());
                    prices.add(price);
                    max = Math.max(max, price);
                    min = Math.min(min, price);
                } catch (NumberFormatException e) {
                    // a point without a price is left out
                }
            }
            // Checked again after skipping, because a line needs at least two points.
            if (prices.size() < 2) {
                return;
            }
            activity.tipText.setVisibility(View.GONE);
            ChartSeries<Float> series = new ChartSeries<Float>();
            series.setData(prices);
            series.setColor(activity.getResources().getColor(R.color.c_red007));
            List<ChartSeries> lines = new ArrayList<ChartSeries>();
            lines.add(series);
            // A flat series would give a zero-height range, so it is widened by 1 each way; for
            // example, prices all at 12 plot between 11 and 13.
            activity.lineChart.setMaxValue(max == min ? max + 1 : max);
            activity.lineChart.setMinValue(max == min ? min - 1 : min);
            // Matches the number of prices that parsed, not the raw point count.
            activity.lineChart.setMaxPointNum(prices.size());
            activity.lineChart.setLineData(lines);
            activity.lineChart.invalidate();
        }
    }

    /** An order card opens the stock. */
    static class OrderItemClickListener implements View.OnClickListener {
        private final TradeDetailActivity activity;
        private final ExpertHistoryStock expert;

        OrderItemClickListener(TradeDetailActivity activity, ExpertHistoryStock expert) {
            this.activity = activity;
            this.expert = expert;
        }

        @Override
        public void onClick(View v) {
            // Opens the stock page with the code and name of this detail's stock, which is the
            // same for every card.
            Intent intent = new Intent(activity, StockActivity.class);
            intent.putExtra(StockActivity.STOCK_ID, expert.getStock());
            intent.putExtra(StockActivity.STOCK_NAME, expert.getName());
            activity.startActivity(intent);
        }
    }

    /** The follow source of the position held. */
    static class HoldFollowListener implements View.OnClickListener {
        private final TradeDetailActivity activity;
        private final ExpertHistoryStock expert;

        HoldFollowListener(TradeDetailActivity activity, ExpertHistoryStock expert) {
            this.activity = activity;
            this.expert = expert;
        }

        @Override
        public void onClick(View v) {
            // Same action as every other follow listener: the profile of the holding's follow
            // source.
            activity.openFollowSource(expert);
        }
    }

    /** The follow source of the position sold. */
    static class SoldFollowListener implements View.OnClickListener {
        private final TradeDetailActivity activity;
        private final ExpertHistoryStock expert;

        SoldFollowListener(TradeDetailActivity activity, ExpertHistoryStock expert) {
            this.activity = activity;
            this.expert = expert;
        }

        @Override
        public void onClick(View v) {
            // Used on the closed-position follow link; it leads to the same profile as for a held
            // stock.
            activity.openFollowSource(expert);
        }
    }

    /** The follow source of a buy. */
    static class BuyFollowListener implements View.OnClickListener {
        private final TradeDetailActivity activity;
        private final ExpertHistoryStock expert;

        BuyFollowListener(TradeDetailActivity activity, ExpertHistoryStock expert) {
            this.activity = activity;
            this.expert = expert;
        }

        @Override
        public void onClick(View v) {
            // Bound on a buy card's fourth pair, yet it opens the holding's follow source rather
            // than anything taken from the order.
            activity.openFollowSource(expert);
        }
    }

    /** The follow source of a buy with a scale. */
    static class BuyScaleFollowListener implements View.OnClickListener {
        private final TradeDetailActivity activity;
        private final ExpertHistoryStock expert;

        BuyScaleFollowListener(TradeDetailActivity activity, ExpertHistoryStock expert) {
            this.activity = activity;
            this.expert = expert;
        }

        @Override
        public void onClick(View v) {
            // Bound on row4 of a buy card that has a scale.
            activity.openFollowSource(expert);
        }
    }

    /** The follow source of a sell. */
    static class SellFollowListener implements View.OnClickListener {
        private final TradeDetailActivity activity;
        private final ExpertHistoryStock expert;

        SellFollowListener(TradeDetailActivity activity, ExpertHistoryStock expert) {
            this.activity = activity;
            this.expert = expert;
        }

        @Override
        public void onClick(View v) {
            // Bound on the fifth pair of a sell card without a scale.
            activity.openFollowSource(expert);
        }
    }

    /** The follow source of a sell with a scale. */
    static class SellScaleFollowListener implements View.OnClickListener {
        private final TradeDetailActivity activity;
        private final ExpertHistoryStock expert;

        SellScaleFollowListener(TradeDetailActivity activity, ExpertHistoryStock expert) {
            this.activity = activity;
            this.expert = expert;
        }

        @Override
        public void onClick(View v) {
            // Bound on row4 of a sell card that has a scale.
            activity.openFollowSource(expert);
        }
    }
}
