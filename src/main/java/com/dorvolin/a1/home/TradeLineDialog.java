/*
 * A dialog that fetches the trade behind one expert feed entry and charts its stock over two tabs
 * of neighbouring periods. The constructor inflates the layout, links the three stick charts back
 * to the dialog, maps the keys "d", "w" and "m" in dataCache to the daily, weekly and monthly
 * lists, and starts LoadInitialTask. That task stores the transaction, sets isReady and calls
 * updateView, which labels the tabs by line type, starts the first chart's load and colours the
 * feed's profit by sign. Tab clicks go through switchChart. Network work runs in doInBackground,
 * and results reach the views in onPostExecute, where LoadChartTask refills the cached list before
 * renderChart draws it.
 */
package com.dorvolin.a1.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.chart.KLineData;
import com.dorvolin.a1.chart.LineChart;
import com.dorvolin.a1.chart.ScrollStickChart;
import com.dorvolin.a1.stock.StockFormatter;
import com.dorvolin.a1.common.CollectionUtils;
import com.stock.rador.model.request.home.GetTransaction;
import com.stock.rador.model.request.home.HomeExpertFeed;
import com.stock.rador.model.request.stock.StockKInfoProto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import android.os.AsyncTask;
import com.dorvolin.a1.chart.ChartSeries;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.home.GetTransactionRequest;
import com.stock.rador.model.request.stock.HourLineRequest;
import com.stock.rador.model.request.stock.MonthLineRequest;
import com.stock.rador.model.request.stock.TimeLineInfoProto;

public class TradeLineDialog extends Dialog implements View.OnClickListener {
    /**
     * Set true once the transaction request has finished, even when it failed and transaction
     * stayed null; switchChart's guard reads it.
     */
    boolean isReady;
    private ScrollStickChart monthlyChart;
    private ScrollStickChart dailyChart;
    private ScrollStickChart weeklyChart;
    /**
     * Set to 25 by the constructor and again by resetState, paired with minOffset at -25.
     */
    int maxOffset;
    TextView firstTab;
    TextView secondTab;
    int minOffset;
    LineChart lineChart;
    private ArrayList<StockKInfoProto.StockKInfo> dailyData;
    private ArrayList<StockKInfoProto.StockKInfo> weeklyData;
    private ArrayList<StockKInfoProto.StockKInfo> monthlyData;
    HomeExpertFeed expertFeed;
    /**
     * Holds the same list objects as dailyData, weeklyData and monthlyData. LoadChartTask and
     * switchChart clear and refill them in place, so the fields and the map entries never drift
     * apart.
     */
    HashMap<String,ArrayList<StockKInfoProto.StockKInfo>>dataCache;
    /**
     * True at construction and after resetState; LoadChartTask sets it false after a successful
     * fetch.
     */
    boolean isFirstLoad;
    boolean isRefreshing;
    /**
     * Both loading flags are cleared by resetState before a second-tab reload.
     */
    boolean isLoadingLeft;
    boolean isLoadingRight;
    Activity activity;
    GetTransaction transaction;
    TextView rateText;
    View rootView;
    public TradeLineDialog(Context context,HomeExpertFeed expertFeed){
        super(context);
        dataCache = new HashMap<>();
        maxOffset = 25;
        minOffset = - 25;
        this.isFirstLoad = true;
        this.isRefreshing = false;
        dailyData = new ArrayList<StockKInfoProto.StockKInfo>();
        weeklyData = new ArrayList<StockKInfoProto.StockKInfo>();
        monthlyData = new ArrayList<StockKInfoProto.StockKInfo>();
        isReady = false;
        this.expertFeed = expertFeed;
        // The context must be an Activity or this cast throws. getColor2 and LoadChartTask use it.
        activity = (Activity) context;
        this.setCanceledOnTouchOutside(true);
        // This must come before setContentView below, because Android rejects window features
        // requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = this.getLayoutInflater().inflate(R.layout.trade_line_dialog,null);
        monthlyChart = (ScrollStickChart) rootView.findViewById(R.id.trade_line_dialog_monthly_chart);
        lineChart = (LineChart) rootView.findViewById(R.id.trade_line_dialog_five_day_chart);
        dailyChart = (ScrollStickChart) rootView.findViewById(R.id.trade_line_dialog_daily_chart);
        weeklyChart = (ScrollStickChart) rootView.findViewById(R.id.trade_line_dialog_weekly_chart);
        // Each stick chart gets a reference back to this dialog.
        monthlyChart.setTradeLineDialog(this);
        dailyChart.setTradeLineDialog(this);
        weeklyChart.setTradeLineDialog(this);
        rateText = (TextView) rootView.findViewById(R.id.tradeline_dialog_rate);
        dataCache.put("d",dailyData);
        dataCache.put("m",monthlyData);
        dataCache.put("w",weeklyData);
        this.setContentView(rootView);

        lineChart.setPaintWidth(4);

        // The task's result is delivered later on the main thread, so the click listeners below
        // are in place before updateView can run.
        loadInitialData();
        rootView.findViewById(R.id.tradeline_dialog_first).setOnClickListener(this);
        rootView.findViewById(R.id.tradeline_dialog_second).setOnClickListener(this);
    }

    private void loadInitialData() {
        LoadInitialTask loadInitialTask = new LoadInitialTask(this);
        loadInitialTask.execute();
    }

    /**
     * Runs from LoadInitialTask.onPostExecute after transaction and isReady are set. A line type
     * outside 0 to 3 matches no branch, leaving the tabs unlabelled and no chart loading, though
     * the profit text is still set.
     */
    final void updateView(){

        firstTab = (TextView) rootView.findViewById(R.id.tradeline_dialog_first);
        secondTab = (TextView) rootView.findViewById(R.id.tradeline_dialog_second);
        if(transaction == null || transaction.getLine_type() == 0){
            loadChart("w",weeklyChart);
            firstTab.setText("周k");
            secondTab.setText("月k");
            // switchChart treats a missing transaction or type 0 as the weekly and monthly pair.
            switchChart(true,3);
        }else{

            // The tab pairs are: type 1 gives five-day and daily, type 2 gives daily and weekly,
            // type 3 gives weekly and monthly.
            switch (transaction.getLine_type()){
                case 1:
                    loadFiveDayData();
                    firstTab.setText("5日");
                    secondTab.setText("日K");
                    switchChart(true, 0);
                    break;
                case 2:
                    // For types 2 and 3, switchChart's first tab only sets visibility, so the
                    // first chart's data load starts here.
                    loadChart("d", dailyChart);
                    firstTab.setText("日K");
                    secondTab.setText("周K");
                    switchChart(true, 0);
                    break;
                case 3:
                    loadChart("w", weeklyChart);
                    firstTab.setText("周K");
                    secondTab.setText("月K");
                    switchChart(true, 0);
                    break;

            }
        }

        // A non-empty profit must parse as a number. For example, "3.5" is drawn red as
        // formatRate(3.5) plus "%", a negative value is drawn green, and zero is drawn black.
        if(!TextUtils.isEmpty(expertFeed.getProfit())){
            Double profit = Double.valueOf(expertFeed.getProfit());
            if(profit > 0){
                ((TextView)rootView.findViewById(R.id.text_default)).setTextColor(getColor2(R.color.red));
            }else if(profit < 0){
                ((TextView)rootView.findViewById(R.id.text_default)).setTextColor(getColor2(R.color.green));
            }else{
                ((TextView)rootView.findViewById(R.id.text_default)).setTextColor(getColor2(R.color.black));
            }
            ((TextView)rootView.findViewById(R.id.text_default)).setText(StockFormatter.formatRate(profit)+"%");
        }else{
            ((TextView)rootView.findViewById(R.id.text_default)).setText("--");
        }
    }

    private void loadFiveDayData() {
        LoadFiveDayTask loadFiveDayTask = new LoadFiveDayTask(this);
        loadFiveDayTask.execute();

    }

    /**
     * Resolves a colour resource through the activity given to the constructor.
     */
    final int getColor2(int id){
        return activity.getResources().getColor(id);
    }

    /**
     * Parses date with a two-digit-year pattern and returns the previous day in four-digit-year
     * form. Calendar is lenient by default, so day minus one rolls back into the prior month or
     * year. If parsing fails, parsed stays null and c.setTime throws a NullPointerException.
     */
    public static String getPreviousDay(String date) {
        Calendar c=Calendar.getInstance();
        Date parsed = null;
        try {
            parsed = new SimpleDateFormat("yy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(parsed);
        c.set(Calendar.DATE, c.get(Calendar.DATE) - 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private void loadChart(String type,ScrollStickChart scrollStickChart) {
        LoadChartTask loadChartTask = new LoadChartTask(this,type,scrollStickChart);
        loadChartTask.execute();
    }

    /**
     * Reverses kInfoList, scales the chart to the list's extremes, styles it and hands it one
     * KLineData per entry. view only supplies resources.
     */
    void renderChart(View view,ScrollStickChart scrollStickChart,List<StockKInfoProto.StockKInfo> kInfoList) {
        try {
            // data arrives newest first; the chart wants it oldest first
            List<StockKInfoProto.StockKInfo> list = new ArrayList<StockKInfoProto.StockKInfo>();
            for (int index = 0; index < kInfoList.size(); index++) {
                list.add(kInfoList.get(kInfoList.size() - index - 1));
            }

            // An empty input returns here, leaving the chart as it was.
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            // The range scan parses high and low strictly, so one unparsable value jumps to the
            // catch before anything on the chart has changed.
            float maxValue = Float.valueOf(list.get(0).getHigh());
            float minValue = Float.valueOf(list.get(0).getLow());
            for (StockKInfoProto.StockKInfo kInfo : list) {
                if (maxValue < Float.valueOf(kInfo.getHigh())) {
                    maxValue = Float.valueOf(kInfo.getHigh());
                }
                if (minValue > Float.valueOf(kInfo.getLow())) {
                    minValue = Float.valueOf(kInfo.getLow());
                }
            }
            scrollStickChart.setMaxValue(maxValue);
            scrollStickChart.setMinValue(minValue);

            List<String> yTitles = new ArrayList<>();
            // One quarter of the range gives five evenly spaced labels, matching
            // setLatitudeNum(5). For example, min 10 and max 12 give a step of 0.5 and labels at
            // 10, 10.5, 11, 11.5 and 12, each passed through formatPrice.
            float imbals = (maxValue - minValue) / (float) 4;
            yTitles.add("" + StockFormatter.formatPrice(minValue));
            yTitles.add("" + StockFormatter.formatPrice(minValue + imbals));
            yTitles.add("" + StockFormatter.formatPrice(minValue + imbals * 2));
            yTitles.add("" + StockFormatter.formatPrice(minValue + imbals * 3));
            yTitles.add("" + StockFormatter.formatPrice(minValue + imbals * 4));
            scrollStickChart.setAxisYTitles(yTitles);
            scrollStickChart.setLatitudeColor(view.getContext().getResources().getColor(R.color.black_range));
            scrollStickChart.setLongitudeColor(view.getContext().getResources().getColor(R.color.black_range));
            scrollStickChart.setBorderColor(view.getContext().getResources().getColor(R.color.black));
            scrollStickChart.setLongitudeFontColor(view.getContext().getResources().getColor(R.color.black));
            scrollStickChart.setLatitudeFontColor(view.getContext().getResources().getColor(R.color.black));
            scrollStickChart.setBackgroundColor(view.getResources().getColor(R.color.white));
            // Fewer than 20 entries still get 20 slots, 20 to 50 entries fill the width exactly,
            // and more are shown 51 at a time with scrolling enabled. For example, 12 entries give
            // 20 slots, 35 give 35, and 120 give 51.
            if (list.size() < 51) {
                if (list.size() < 20) {
                    scrollStickChart.setMaxSticksNum(20);
                } else {
                    scrollStickChart.setMaxSticksNum(list.size());
                }
            } else {
                scrollStickChart.setMaxSticksNum(51);
            }
            scrollStickChart.setLatitudeNum(5);
            scrollStickChart.setEnableScroll(true);

            scrollStickChart.setDisplayCrossYOnTouch(false);
            scrollStickChart.setAxisMarginRight(5f);
            // The left margin is 14 plus 16 scaled by BaseConfig.density, leaving room for the
            // price labels.
            scrollStickChart.setAxisMarginLeft(14 + BaseConfig.density * 16f);
            scrollStickChart.setDisplayAxisXTitle(true);
            scrollStickChart.setDisplayAxisYTitle(true);
            scrollStickChart.setDisplayLatitude(true);
            scrollStickChart.setLongitudeFontSize(20);
            scrollStickChart.setLatitudeFontSize(20);
            scrollStickChart.setDisplayLongitude(true);

            List<KLineData> kLineDatas = new ArrayList<KLineData>();

            for (StockKInfoProto.StockKInfo kInfo : list) {
                double open = 0;
                // Here an empty or literal "null" field becomes 0 instead of failing.
                if (!TextUtils.isEmpty(kInfo.getOpen())
                        && !"null".equals(kInfo.getOpen())) {
                    open = Double.valueOf("" + kInfo.getOpen());
                }
                double high = 0;
                if (!TextUtils.isEmpty(kInfo.getHigh())
                        && !"null".equals(kInfo.getHigh())) {
                    high = Double.valueOf("" + kInfo.getHigh());
                }

                double low = 0;
                if (!TextUtils.isEmpty(kInfo.getLow())
                        && !"null".equals(kInfo.getLow())) {
                    low = Double.valueOf("" + kInfo.getLow());
                }
                double close = 0;
                if (!TextUtils.isEmpty(kInfo.getClose())
                        && !"null".equals(kInfo.getClose())) {
                    close = Double.valueOf("" + kInfo.getClose());
                }
                int d = 0;

                // Dashes are stripped from pubTime, so a yyyy-MM-dd stamp becomes an eight-digit
                // int. Any other non-numeric text throws and lands in the catch. The raw string is
                // also passed along.
                d = Integer.valueOf(kInfo.getPubTime().replaceAll("-", ""));


                kLineDatas.add(new KLineData(open, high, low, close, d,kInfo.getPubTime()));
            }
            scrollStickChart.setOHLCData(kLineDatas);
            // invalidate makes the new data visible on the next draw.
            scrollStickChart.invalidate();
        }catch (Exception e){
            // malformed quote data leaves the chart unchanged
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The first tab shows the transaction's own period.
            case R.id.tradeline_dialog_first:
                ((TextView)rootView.findViewById(R.id.tradeline_dialog_first)).setTextColor(activity.getResources().getColor(R.color.tab_selected));
                ((TextView)rootView.findViewById(R.id.tradeline_dialog_second)).setTextColor(activity.getResources().getColor(R.color.black));
                rootView.findViewById(R.id.first_tab).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.second_tab).setVisibility(View.INVISIBLE);

                switchChart(true, 0);

                break;
            // The second tab shows the longer period. Through switchChart, each click clears that
            // period's cache and fetches it again.
            case R.id.tradeline_dialog_second:
                rootView.findViewById(R.id.first_tab).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.second_tab).setVisibility(View.VISIBLE);

                ((TextView)rootView.findViewById(R.id.tradeline_dialog_first)).setTextColor(activity.getResources().getColor(R.color.black));
                ((TextView)rootView.findViewById(R.id.tradeline_dialog_second)).setTextColor(activity.getResources().getColor(R.color.tab_selected));

                switchChart(false, 0);

                break;
        }
    }

    /**
     * Returns the loading and offset state to its constructor values ahead of a fresh second-tab
     * load.
     */
    private void resetState() {
        isFirstLoad = true;
        isLoadingLeft = false;
        isLoadingRight = false;
        maxOffset = 25;
        minOffset = -25;
    }

    /**
     * isLen true means the first tab, which shows the transaction's own period. False means the
     * second tab, the next longer period. id 0 defers to the transaction, or to 3 when it has no
     * line type. Values outside 1..3 change nothing.
     */
    private void switchChart(boolean isLen,int id) {
        // Only a click before the initial load has finished is ignored here. After a failed load,
        // transaction is null but isReady is true, so the code goes on as line type 3.
        if(transaction == null && !isReady){
            return;
        }
        // 0 means: use the transaction's own line type
        if(id == 0){
            id = (transaction == null || transaction.getLine_type() == 0) ? 3 : transaction.getLine_type();
        }
        switch (id){
            // Type 1 swaps between the five-day line chart and the daily sticks. The first tab
            // fetches the five-day data again on every call.
            case 1:
                monthlyChart.setVisibility(View.GONE);
                dailyChart.setVisibility(isLen ? View.GONE : View.VISIBLE);
                weeklyChart.setVisibility(View.GONE);
                lineChart.setVisibility(isLen ? View.VISIBLE : View.GONE);
                if (!isLen){
                    resetState();
                    // The cache is emptied before the fetch. LoadChartTask refills it only on
                    // success, so a failed fetch leaves it empty while the chart keeps drawing its
                    // last data.
                    dataCache.get("d").clear();
                    loadChart("d", dailyChart);
                }else
                    loadFiveDayData();
                break;
            // Type 2 swaps daily and weekly sticks. Returning to the first tab reuses the daily
            // chart as already drawn.
            case 2:
                monthlyChart.setVisibility(View.GONE);
                dailyChart.setVisibility(isLen ? View.VISIBLE : View.GONE);
                weeklyChart.setVisibility(isLen ? View.GONE : View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                if (!isLen){
                    resetState();
                    dataCache.get("w").clear();
                    loadChart("w", weeklyChart);
                }
                break;
            // Type 3 swaps weekly and monthly sticks, and is also the fallback when no line type
            // is known.
            case 3:
                dailyChart.setVisibility(View.GONE);
                monthlyChart.setVisibility(isLen ? View.GONE: View.VISIBLE);
                weeklyChart.setVisibility(isLen ? View.VISIBLE : View.GONE);
                lineChart.setVisibility(View.GONE);
                if (!isLen){
                    resetState();
                    dataCache.get("m").clear();
                    loadChart("m", monthlyChart);
                }
                break;
        }

    }

    public boolean isReady(){
        return this.isReady;
    }

    /** Loads the trade's holding period (its K-line periods), then shows the tabs and first chart. */
    static class LoadInitialTask extends AsyncTask<Void, Void, GetTransaction> {
        private final TradeLineDialog dialog;

        LoadInitialTask(TradeLineDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected GetTransaction doInBackground(Void... params) {
            try {
                return new GetTransactionRequest(dialog.expertFeed.getExpertId(), dialog.expertFeed.getStockId(),
                        dialog.expertFeed.getOpTime()).execute(Request.Origin.NET);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(GetTransaction result) {
            // transaction and isReady must be set before updateView so that switchChart's guard
            // lets the call through.
            dialog.transaction = result;
            dialog.isReady = true;
            dialog.updateView();
        }
    }

    /** The stock's time line of the last days, drawn on the line chart of the five-day tab. */
    static class LoadFiveDayTask extends AsyncTask<Void, Void, TimeLineInfoProto.TimeLineInfoResult> {
        private final TradeLineDialog dialog;

        LoadFiveDayTask(TradeLineDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected TimeLineInfoProto.TimeLineInfoResult doInBackground(Void... params) {
            try {
                return new HourLineRequest(dialog.expertFeed.getStockId()).execute(Request.Origin.NET);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(TimeLineInfoProto.TimeLineInfoResult result) {
            // A failed or empty result leaves the line chart untouched.
            if (result == null || result.getTimeLineCount() == 0) {
                return;
            }
            List<Float> prices = new ArrayList<Float>();
            // max starts at -Float.MAX_VALUE rather than Float.MIN_VALUE, which is the smallest
            // positive float and would lose to all-negative prices.
            float max = -Float.MAX_VALUE;
            float min = Float.MAX_VALUE;
            for (TimeLineInfoProto.TimeLineInfo info : result.getTimeLineList()) {
                try {
                    float price = Float.parseFloat(info.getInstant());
                    prices.add(price);
                    max = Math.max(max, price);
                    min = Math.min(min, price);
                } catch (NumberFormatException e) {
                    // a point without a price is left out
                }
            }
            // A line needs at least two parsed prices; otherwise nothing is drawn.
            if (prices.size() < 2) {
                return;
            }
            ChartSeries<Float> series = new ChartSeries<Float>();
            series.setData(prices);
            series.setColor(dialog.getColor2(R.color.red));
            List<ChartSeries> lines = new ArrayList<ChartSeries>();
            lines.add(series);
            // A flat series would give a zero range, so it is widened by one each way. For
            // example, prices all at 8.2 get bounds 7.2 and 9.2.
            dialog.lineChart.setMaxValue(max == min ? max + 1 : max);
            dialog.lineChart.setMinValue(max == min ? min - 1 : min);
            // One point slot per price, so the series spans the chart's full width.
            dialog.lineChart.setMaxPointNum(prices.size());
            dialog.lineChart.setLineData(lines);
            dialog.lineChart.invalidate();
        }
    }

    /** Daily ("d"), weekly ("w") or monthly ("m") K-lines of the stock, drawn on the given chart. */
    static class LoadChartTask extends AsyncTask<Void, Void, List<StockKInfoProto.StockKInfo>> {
        private final TradeLineDialog dialog;
        private final String type;
        private final ScrollStickChart chart;

        LoadChartTask(TradeLineDialog dialog, String type, ScrollStickChart chart) {
            this.dialog = dialog;
            this.type = type;
            this.chart = chart;
        }

        @Override
        protected List<StockKInfoProto.StockKInfo> doInBackground(Void... params) {
            try {
                // The same request serves all three periods, and the type key selects which one.
                StockKInfoProto.StockKInfoResult result = new MonthLineRequest(dialog.activity, dialog.expertFeed.getStockId(), type)
                        .execute(Request.Origin.NET);
                return result == null ? null : result.getKinfoList();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<StockKInfoProto.StockKInfo> result) {
            // On a failed fetch the cache and the chart keep their current contents.
            if (result == null) {
                return;
            }
            // type must be one of the keys the constructor put, or the cache lookup returns null
            // and the clear below throws.
            ArrayList<StockKInfoProto.StockKInfo> cached = dialog.dataCache.get(type);
            cached.clear();
            cached.addAll(result);
            dialog.isFirstLoad = false;
            // The cached list is newest first; renderChart copies it reversed, so the cache itself
            // keeps that order.
            dialog.renderChart(dialog.rootView, chart, cached);
        }
    }
}
