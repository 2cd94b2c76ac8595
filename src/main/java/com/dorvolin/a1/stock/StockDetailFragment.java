/*
 * Builds a stock detail screen: a quote header, one chart panel chosen from five tabs (intraday
 * line, day, week and month candlesticks, money trend) and a news child fragment. onCreate reads
 * the stock id and name from the arguments. onViewCreated sets loaderIndex to -1 and starts the
 * quote loader, and the first quote chooses and starts a chart loader. After that, tab clicks set
 * loaderIndex and start their own loaders, and pull-to-refresh restarts the quote loader and the
 * loader for loaderIndex. Between onResume and onStop, AttentionTask re-fetches the quote every 3
 * seconds and updates today's candle, sharing mStock and the chart views with the loader
 * callbacks.
 */
package com.dorvolin.a1.stock;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.chart.LineChart;
import com.dorvolin.a1.chart.MACandleStickChart;
import com.dorvolin.a1.chart.OHLCEntity;
import com.dorvolin.a1.chart.StickChart;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.trade.TradeActivity;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.stock.rador.model.request.Request.Origin;
import com.stock.rador.model.request.selfstock.StockRequest;
import com.stock.rador.model.request.stock.HourLineRequest;
import com.stock.rador.model.request.stock.MonthLineRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto.StockInstInfo;
import com.stock.rador.model.request.stock.StockInstInfoProto.StockInstInfoResult;
import com.stock.rador.model.request.stock.StockKInfoProto.StockKInfo;
import com.stock.rador.model.request.stock.StockKInfoProto.StockKInfoResult;
import com.stock.rador.model.request.stock.TimeLineInfoProto.TimeLineInfo;
import com.stock.rador.model.request.stock.TimeLineInfoProto.TimeLineInfoResult;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.inject.InjectView;

public class StockDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Extends the chart package's listener with a callback that receives the drawing canvas, the x
     * and y position, a value and a side flag.
     */
    public interface ValueChangeListener extends com.dorvolin.a1.chart.ValueChangeListener {

        void valueChanged(Canvas canvas, float x, float y, float v, boolean isRight);

    }

    /**
     * Reloads the quote and, while the handler is active, schedules itself again after 3 seconds.
     */
    public class AttentionTask extends AsyncTask<Void, Void, StockInstInfoResult> {

        /**
         * Starts at 1 and is replaced with today's yyyyMMdd number on every non-null result before
         * it is compared or stored.
         */
        int date = 1;

        String dateText;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected StockInstInfoResult doInBackground(Void... params) {
            StockInstInfoResult result = null;
            try {
                // Requests the same "all" quote as stockLoader but always from the network. An
                // IOException yields null, which onPostExecute treats as "nothing to show,
                // reschedule anyway".
                result = new StockRequest(stockId, "all").execute(Origin.NET);
            } catch(IOException e) {
            }
            return result;
        }

        /**
         * Runs on the main thread, so the shared sdf is never touched from two threads. Any
         * exception is swallowed and the reschedule still runs, as it does for a null result
         * (network failure).
         */
        @Override
        protected void onPostExecute(StockInstInfoResult result) {
            try {
                if (result != null) {
                    mStock = result.getStockInfo(0);

                    dateText = sdf.format(System.currentTimeMillis());

                    // The eight-digit yyyyMMdd text parses to an int no larger than 99991231, well
                    // under Integer.MAX_VALUE, so this parse only fails on unexpected text, which
                    // the catch absorbs.
                    date = Integer.parseInt(dateText);
                    // The last candle is replaced only when it is dated today, so the live open,
                    // high and low and the instant price (used as the close) redraw the current
                    // session. On a day the chart has no candle for yet, such as a non-trading
                    // day, nothing on the chart changes.
                    if (date == macandlestickchart.getLastDate()) {
                        macandlestickchart.setLastData(new OHLCEntity(Double.parseDouble(mStock.getOpen()), Double
                                .parseDouble(mStock.getHigh()), Double.parseDouble(mStock.getLow()),
                                Double.parseDouble(mStock.getInstant()), date));
                        macandlestickchart.invalidate();
                    }
                    // Header fields are refreshed on every tick even when the candle is not
                    // touched.
                    StockUtils.initStockData(getView(), mStock);

                    if (getActivity() instanceof StockActivity) {
                        ((StockActivity) getActivity()).setStock(mStock);
                    }

                    // Also ends a pull-to-refresh if one is in progress, so a poll result can
                    // close the indicator before the quote loader does.
                    scrollView.onRefreshComplete();
                }

            } catch(Exception e) {
            } finally {
                // mHandler is non-null only between onResume and onStop, so polling pauses once the
                // fragment is stopped until onResume posts again. A task still in flight at that
                // moment finishes but does not post again. Any pending tick is dropped first so
                // only one chain remains.
                if(mHandler!=null){
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 3000);
                }
            }

        }

    }

    /**
     * Loader ids are distinct within this fragment's LoaderManager. They are not the same as
     * loaderIndex: index 0 is the hour loader (id 1), 1 day (id 2), 2 week (id 3), 3 month (id 4),
     * and 4 (money trend) has no loader.
     */
    private static final int DAY_LINE_LOADER = 2;

    private static final int HOUR_LINE_LOADER = 1;

    private static final int MONTH_LINE_LOADER = 4;

    private static final int STOCK_LOADER = 0;

    private static final int WEEK_LINE_LOADER = 3;

    /**
     * Stores both values in the arguments Bundle under the keys onCreate reads back, so they
     * survive the fragment being recreated by the system.
     */
    public static Fragment newInstance(String stockId, String stockName) {
        StockDetailFragment fragment = new StockDetailFragment();
        Bundle args = new Bundle();
        args.putString("stock_id", stockId);
        args.putString("stock_name", stockName);
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.btn_hour_trend)
    private TextView hourTrend;

    @InjectView(R.id.btn_day_trend)
    private TextView dayTrend;

    private String stockId;

    private String stockName;

    @InjectView(R.id.day_chart)
    private MACandleStickChart macandlestickchart;

    /**
     * Not thread-safe, so it is only used on the main thread inside onPostExecute.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    @InjectView(R.id.hour_chart)
    private LineChart machart;

    @InjectView(R.id.scrollView)
    private PullToRefreshScrollView scrollView;

    @InjectView(R.id.hour_stick_chart)
    private StickChart msStickchart;

    @InjectView(R.id.hour_day_stickchart)
    private StickChart mdayStickChart;

    @InjectView(R.id.day_info_container)
    private LinearLayout dayInfoContainer;

    @InjectView(R.id.hour_info_container)
    private LinearLayout hourInfoContainer;

    @InjectView(R.id.btn_week_trend)
    private TextView weekTrend;

    @InjectView(R.id.btn_money_trend)
    private TextView moneyTrend;

    @InjectView(R.id.btn_month_trend)
    private TextView monthTrend;

    @InjectView(R.id.tv_text_count)
    private TextView tvConut;

    @InjectView(R.id.tv_text_daycount)
    private TextView tvConutDay;

    /**
     * Index of the selected chart tab, read by pull-to-refresh. Its values are set in onClick and
     * by the first quote after the view is created (-1 until then).
     */
    private int loaderIndex = 0;

    private Handler mHandler;

    /**
     * Created in onViewCreated, which runs before onResume posts it. Each run starts a new
     * AttentionTask, and that task's result schedules the next run, which keeps the chain going.
     */
    private Runnable mRunnable;

    /**
     * Always fetches the quote from the network. It is restarted with a null bundle both at
     * start-up and on refresh.
     */
    private LoaderManager.LoaderCallbacks stockLoader = new LoaderManager.LoaderCallbacks<StockInstInfoResult>() {

        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            return new RequestLoader<StockInstInfoResult>(getActivity(), new StockRequest(stockId, "all"), Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<StockInstInfoResult> stockLoader, StockInstInfoResult stockInfoResult) {
            try {
                if (stockInfoResult != null) {
                    mStock = stockInfoResult.getStockInfo(0);

                    // A code containing "sha" or "sza" shows the buy button. Any other code hides
                    // the whole up/down container instead, and the two views are looked up each
                    // time because the layout may lack them.
                    if (mStock.getCode().contains("sha") || mStock.getCode().contains("sza")) {
                        if (getView().findViewById(R.id.btn_buy) != null) {
                            getView().findViewById(R.id.btn_buy).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (getView().findViewById(R.id.up_down_container) != null) {
                            getView().findViewById(R.id.up_down_container).setVisibility(View.GONE);
                        }
                    }

                    // The header is filled before the chart tab is chosen, so the hour chart
                    // callback that follows can rely on mStock being set.
                    StockUtils.initStockData(getView(), mStock);

                    // Codes containing "hk" or "us" open on the day chart, and all others on the
                    // intraday chart. This is the first place a chart loader is started. Once a
                    // tab is selected, later quotes keep it.
                    if (loaderIndex < 0) {
                    if (!TextUtils.isEmpty(mStock.getCode()) && (mStock.getCode().contains("hk") || mStock.getCode().contains("us"))) {
                        loaderIndex = 1;
                        clickDay();
                    } else {
                        loaderIndex = 0;
                        clickHour();
                    }
                    }

                    // Keeps the hosting activity's copy of the quote in step when the host is a
                    // StockActivity. Other hosts are ignored.
                    if (getActivity() instanceof StockActivity) {
                        ((StockActivity) getActivity()).setStock(mStock);
                    }
                }

                // Runs even for a null result, so a failed refresh still stops the pull indicator.
                scrollView.onRefreshComplete();
            } catch(Exception e) {
            }
        }

        @Override
        public void onLoaderReset(Loader<StockInstInfoResult> stockLoader) {
        }
    };

    private LoaderManager.LoaderCallbacks dayLineLoader = new LoaderManager.LoaderCallbacks<StockKInfoResult>() {

        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            // A bundle with "refresh" true forces Origin.NET. The null bundle from clickDay's
            // initLoader gives Origin.BOTH, so the first display may come from the cache. The "d"
            // period selects daily candles, while week and month pass "w" and "m" to the same
            // request class.
            return (bundle != null && bundle.getBoolean("refresh")) ? new RequestLoader<StockKInfoResult>(getActivity(), new MonthLineRequest(getActivity(), stockId,
                    "d"), Origin.NET) : new RequestLoader<StockKInfoResult>(getActivity(), new MonthLineRequest(getActivity(), stockId, "d"),
                    Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<StockKInfoResult> dayLine, StockKInfoResult stockDayInfos) {
            if (stockDayInfos != null && !CollectionUtils.isEmpty(stockDayInfos.getKinfoList())) {
                // Only this day-line callback stores the list. Week and month results are drawn
                // but not kept here.
                infos = stockDayInfos.getKinfoList();

                // Day, week and month all draw into the same candlestick chart and the same stick
                // chart, so the loader that delivers last decides what is on screen.
                StockUtils.initDayDate(mdayStickChart, getView(), macandlestickchart, stockDayInfos.getKinfoList());
                StockUtils.initHourStickDate(macandlestickchart, getView(), mdayStickChart, stockDayInfos.getKinfoList());
            }
        }

        @Override
        public void onLoaderReset(Loader<StockKInfoResult> dayLine) {
        }
    };

    private LoaderManager.LoaderCallbacks weekLineLoader = new LoaderManager.LoaderCallbacks<StockKInfoResult>() {

        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            return (bundle != null && bundle.getBoolean("refresh")) ? new RequestLoader<StockKInfoResult>(getActivity(), new MonthLineRequest(getActivity(), stockId,
                    "w"), Origin.NET) : new RequestLoader<StockKInfoResult>(getActivity(), new MonthLineRequest(getActivity(), stockId, "w"),
                    Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<StockKInfoResult> weekLine, StockKInfoResult stockDayInfos) {
            if (stockDayInfos != null && !CollectionUtils.isEmpty(stockDayInfos.getKinfoList())) {
                // Same two drawing calls as the day and month callbacks, made in the opposite
                // order.
                StockUtils.initHourStickDate(macandlestickchart, getView(), mdayStickChart, stockDayInfos.getKinfoList());
                StockUtils.initDayDate(mdayStickChart, getView(), macandlestickchart, stockDayInfos.getKinfoList());
            }
        }

        @Override
        public void onLoaderReset(Loader<StockKInfoResult> weekLine) {
        }
    };

    @Inject
    private UserCenter userCenter;

    private LoaderManager.LoaderCallbacks monthLineLoader = new LoaderManager.LoaderCallbacks<StockKInfoResult>() {

        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            return (bundle != null && bundle.getBoolean("refresh")) ? new RequestLoader<StockKInfoResult>(getActivity(), new MonthLineRequest(getActivity(), stockId,
                    "m"), Origin.NET) : new RequestLoader<StockKInfoResult>(getActivity(), new MonthLineRequest(getActivity(), stockId, "m"),
                    Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<StockKInfoResult> monthLine, StockKInfoResult stockDayInfos) {
            if (stockDayInfos != null && !CollectionUtils.isEmpty(stockDayInfos.getKinfoList())) {
                StockUtils.initDayDate(mdayStickChart, getView(), macandlestickchart, stockDayInfos.getKinfoList());
                StockUtils.initHourStickDate(macandlestickchart, getView(), mdayStickChart, stockDayInfos.getKinfoList());

            }
        }

        @Override
        public void onLoaderReset(Loader<StockKInfoResult> monthLine) {
        }
    };

    private StockInstInfo mStock;

    private List<StockKInfo> infos;

    private LoaderManager.LoaderCallbacks hourLineLoader = new LoaderManager.LoaderCallbacks<TimeLineInfoResult>() {

        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            // Ignores the bundle and always uses Origin.NET, which is why refresh passes null for
            // this loader.
            return new RequestLoader<TimeLineInfoResult>(getActivity(), new HourLineRequest(stockId), Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader hourline, TimeLineInfoResult stockDayInfos) {

            try {
                List<Float> listPrice = new ArrayList<Float>();
                List<Long> listVol = new ArrayList<Long>();
                // A null result throws here, and the catch below swallows it, so the intraday
                // chart keeps its previous drawing.
                for(TimeLineInfo s : stockDayInfos.getTimeLineList()) {
                    listPrice.add(Float.valueOf(s.getInstant()));
                    listVol.add(s.getVol());
                }
                // Both lists are reversed together so each price stays at the same index as its
                // volume, putting the points in the reverse of the server's order.
                Collections.reverse(listPrice);
                Collections.reverse(listVol);

                // The quote's close value goes to the intraday chart along with the prices. mStock
                // is set before the first hour load, because clickHour is first reached from the
                // quote callback after mStock is assigned.
                StockUtils.initHourDate(msStickchart, getView(), machart, listPrice, mStock.getClose());
                StockUtils.initHourStickDate(machart, getView(), msStickchart, listVol, listPrice);
            } catch(Exception e) {
            }
        }

        @Override
        public void onLoaderReset(Loader hourline) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys written by newInstance. Creating the fragment without those arguments
        // would make getArguments() return null here.
        stockId = getArguments().getString("stock_id");
        stockName = getArguments().getString("stock_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null root, so layout attributes on the root element of stock_detail have
        // no parent to apply against.
        return inflater.inflate(R.layout.stock_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hourTrend.setOnClickListener(this);
        dayTrend.setOnClickListener(this);
        monthTrend.setOnClickListener(this);
        weekTrend.setOnClickListener(this);
        moneyTrend.setOnClickListener(this);

        MarginLayoutParams mp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Indents the intraday count label by 16 dp plus 14 pixels, truncated to int. For example,
        // density 2.0 gives 46 px, and density 1.5 gives 38 px. The day count label below gets 16
        // dp alone, so 32 px at density 2.0.
        mp.setMargins((int) ((BaseConfig.density * 16) + 14), 0, 0, 0);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(mp);
        tvConut.setLayoutParams(layoutparams);

        MarginLayoutParams mp1 = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mp1.setMargins((int) ((BaseConfig.density * 16)), 0, 0, 0);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(mp1);
        tvConutDay.setLayoutParams(layoutparams1);

        // Buy and sell buttons are optional in the layout, so each is wired only if present.
        if (view.findViewById(R.id.btn_buy) != null) {
            view.findViewById(R.id.btn_buy).setOnClickListener(this);
        }

        if (view.findViewById(R.id.btn_sale) != null) {
            view.findViewById(R.id.btn_sale).setOnClickListener(this);
        }

        scrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh flag goes only to the day, week and month loaders, making them
                // bypass the cache. The quote and hour loaders always use the network anyway.
                Bundle args = new Bundle();
                args.putBoolean("refresh", true);
                // restartLoader drops any existing quote loader and fetches again. Because
                // loaderIndex is already 0 or higher by then, the new result does not switch tabs.
                getLoaderManager().restartLoader(STOCK_LOADER, null, stockLoader);

                // loaderIndex 4 (money trend) and -1 (no quote yet) match no case, so for those
                // only the quote is reloaded.
                switch(loaderIndex) {
                    case 0:
                        getLoaderManager().restartLoader(HOUR_LINE_LOADER, null, hourLineLoader);
                    break;
                    case 1:
                        getLoaderManager().restartLoader(DAY_LINE_LOADER, args, dayLineLoader);
                    break;
                    case 2:
                        getLoaderManager().restartLoader(WEEK_LINE_LOADER, args, weekLineLoader);
                    break;
                    case 3:
                        getLoaderManager().restartLoader(MONTH_LINE_LOADER, args, monthLineLoader);
                    break;
                }
            }
        });
        // -1 marks "no tab chosen yet". The first quote in stockLoader replaces it and starts a
        // chart, and later quotes leave the chosen tab alone.
        loaderIndex = -1;
        // restartLoader rather than initLoader, so a recreated view fetches a fresh quote instead
        // of reusing a retained one.
        getLoaderManager().restartLoader(STOCK_LOADER, null, stockLoader);

        mRunnable = new Runnable() {

            @Override
            public void run() {
                new AttentionTask().execute();
            }
        };
        // Starts the 3-second polling chain immediately. onResume also schedules a tick, and each
        // result drops any pending tick before posting, so the chains merge into one.
        new AttentionTask().execute();

        // On recreation the FragmentManager restores the news fragment itself, so adding it again
        // would create a second one. commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.stock_news_fragment, new StockDetailNewsFragment(stockId)).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh handler each time the fragment resumes, and polling starts again. onStop clears
        // it so no stale tick survives.
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 3000);

    }

    @Override
    public void onStop() {
        super.onStop();

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
    }

    /**
     * Highlights the day tab in red and shows its divider, resets the other four tabs, and swaps
     * the intraday panel for the candlestick panel.
     */
    private void clickDay() {
        dayTrend.setTextColor(getResources().getColor(R.color.red));
        hourTrend.setTextColor(Color.BLACK);
        monthTrend.setTextColor(Color.BLACK);
        weekTrend.setTextColor(Color.BLACK);
        moneyTrend.setTextColor(Color.BLACK);

        if (getView().findViewById(R.id.btn_hour_trend_divider) != null) {
            getView().findViewById(R.id.btn_hour_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_day_trend_divider) != null) {
            getView().findViewById(R.id.btn_day_trend_divider).setVisibility(View.VISIBLE);
        }
        if (getView().findViewById(R.id.btn_week_trend_divider) != null) {
            getView().findViewById(R.id.btn_week_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_month_trend_divider) != null) {
            getView().findViewById(R.id.btn_month_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_money_trend_divider) != null) {
            getView().findViewById(R.id.btn_money_trend_divider).setVisibility(View.INVISIBLE);
        }

        hourInfoContainer.setVisibility(View.GONE);
        dayInfoContainer.setVisibility(View.VISIBLE);
        if (getView().findViewById(R.id.money_trend_container) != null) {
            getView().findViewById(R.id.money_trend_container).setVisibility(View.GONE);
        }
        // initLoader reuses an existing day loader, whose last result LoaderManager redelivers.
        // Switching back to the day tab therefore redraws from that result without a new request,
        // and only pull-to-refresh forces a reload.
        getLoaderManager().initLoader(DAY_LINE_LOADER, null, dayLineLoader);
    }

    /**
     * Tab buttons set loaderIndex before drawing, so a later pull-to-refresh reloads the tab now
     * shown.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_buy:
                // The trade screen receives the stock id and name from this fragment's arguments
                // along with the trade type.
                if (userCenter.isLogin()) {
                    Intent intent = new Intent(getActivity(), TradeActivity.class);
                    intent.putExtra("stock_id", stockId);
                    intent.putExtra("stock_name", stockName);
                    // A user who is not logged in is sent to login instead.
                    intent.putExtra("type", TradeActivity.TRADE_BUY);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            break;
            case R.id.btn_week_trend:
                loaderIndex = 2;
                clickWeek();
            break;
            case R.id.btn_sale:
                if (userCenter.isLogin()) {
                    Intent intent = new Intent(getActivity(), TradeActivity.class);
                    intent.putExtra("stock_id", stockId);
                    intent.putExtra("stock_name", stockName);
                    intent.putExtra("type", TradeActivity.TRADE_SALE);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            break;
            case R.id.btn_hour_trend:
                loaderIndex = 0;
                clickHour();
            break;
            case R.id.btn_day_trend:
                loaderIndex = 1;
                clickDay();
            break;
            case R.id.btn_month_trend:
                loaderIndex = 3;
                clickMonth();
            break;
            case R.id.btn_money_trend:
                // The money trend is built from the quote alone, so the tab is ignored until the
                // first quote has arrived. In that case loaderIndex keeps its previous value.
                if (mStock != null) {
                    loaderIndex = 4;
                    clickMoneyTrend();
                }
            break;
        }

    }

    /**
     * Hides both chart panels and shows the money trend container. No loader is involved.
     */
    private void clickMoneyTrend() {
        hourTrend.setTextColor(Color.BLACK);
        dayTrend.setTextColor(Color.BLACK);
        monthTrend.setTextColor(Color.BLACK);
        weekTrend.setTextColor(Color.BLACK);
        moneyTrend.setTextColor(getResources().getColor(R.color.red));

        if (getView().findViewById(R.id.btn_hour_trend_divider) != null) {
            getView().findViewById(R.id.btn_hour_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_day_trend_divider) != null) {
            getView().findViewById(R.id.btn_day_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_week_trend_divider) != null) {
            getView().findViewById(R.id.btn_week_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_month_trend_divider) != null) {
            getView().findViewById(R.id.btn_month_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_money_trend_divider) != null) {
            getView().findViewById(R.id.btn_money_trend_divider).setVisibility(View.VISIBLE);
        }

        hourInfoContainer.setVisibility(View.GONE);
        dayInfoContainer.setVisibility(View.GONE);

        if (getView().findViewById(R.id.money_trend_container) != null) {
            getView().findViewById(R.id.money_trend_container).setVisibility(View.VISIBLE);
        }

        // Draws from the current mStock, so the money view reflects the quote at click time. Later
        // polls update the header and today's candle but do not redraw this view.
        StockUtils.initMoneyTrend(mStock, getView());
    }

    /**
     * Same panel switch as clickDay, with the month tab highlighted. The month result draws into
     * the same shared candlestick and stick charts.
     */
    private void clickMonth() {
        monthTrend.setTextColor(getResources().getColor(R.color.red));
        hourTrend.setTextColor(Color.BLACK);
        weekTrend.setTextColor(Color.BLACK);
        dayTrend.setTextColor(Color.BLACK);
        moneyTrend.setTextColor(Color.BLACK);

        if (getView().findViewById(R.id.btn_money_trend_divider) != null) {
            getView().findViewById(R.id.btn_money_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_hour_trend_divider) != null) {
            getView().findViewById(R.id.btn_hour_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_day_trend_divider) != null) {
            getView().findViewById(R.id.btn_day_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_week_trend_divider) != null) {
            getView().findViewById(R.id.btn_week_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_month_trend_divider) != null) {
            getView().findViewById(R.id.btn_month_trend_divider).setVisibility(View.VISIBLE);
        }

        hourInfoContainer.setVisibility(View.GONE);
        dayInfoContainer.setVisibility(View.VISIBLE);
        if (getView().findViewById(R.id.money_trend_container) != null) {
            getView().findViewById(R.id.money_trend_container).setVisibility(View.GONE);
        }
        // Reuses an existing month loader when there is one, so repeat visits show the cached
        // month data until a refresh restarts it.
        getLoaderManager().initLoader(MONTH_LINE_LOADER, null, monthLineLoader);
    }

    /**
     * Same panel switch as clickDay and clickMonth, with the week tab highlighted and its own
     * loader id.
     */
    private void clickWeek() {
        weekTrend.setTextColor(getResources().getColor(R.color.red));
        hourTrend.setTextColor(Color.BLACK);
        monthTrend.setTextColor(Color.BLACK);
        dayTrend.setTextColor(Color.BLACK);
        moneyTrend.setTextColor(Color.BLACK);

        if (getView().findViewById(R.id.btn_hour_trend_divider) != null) {
            getView().findViewById(R.id.btn_hour_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_day_trend_divider) != null) {
            getView().findViewById(R.id.btn_day_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_week_trend_divider) != null) {
            getView().findViewById(R.id.btn_week_trend_divider).setVisibility(View.VISIBLE);
        }
        if (getView().findViewById(R.id.btn_month_trend_divider) != null) {
            getView().findViewById(R.id.btn_month_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_money_trend_divider) != null) {
            getView().findViewById(R.id.btn_money_trend_divider).setVisibility(View.INVISIBLE);
        }

        hourInfoContainer.setVisibility(View.GONE);
        dayInfoContainer.setVisibility(View.VISIBLE);
        if (getView().findViewById(R.id.money_trend_container) != null) {
            getView().findViewById(R.id.money_trend_container).setVisibility(View.GONE);
        }
        // A week loader created here has a null bundle, so it reads Origin.BOTH.
        getLoaderManager().initLoader(WEEK_LINE_LOADER, null, weekLineLoader);
    }

    /**
     * Shows the intraday panel and hides the candlestick and money panels. It is also the default
     * chart for codes without "hk" or "us".
     */
    private void clickHour() {
        hourTrend.setTextColor(getResources().getColor(R.color.red));
        dayTrend.setTextColor(Color.BLACK);
        monthTrend.setTextColor(Color.BLACK);
        weekTrend.setTextColor(Color.BLACK);
        moneyTrend.setTextColor(Color.BLACK);

        if (getView().findViewById(R.id.btn_hour_trend_divider) != null) {
            getView().findViewById(R.id.btn_hour_trend_divider).setVisibility(View.VISIBLE);
        }
        if (getView().findViewById(R.id.btn_day_trend_divider) != null) {
            getView().findViewById(R.id.btn_day_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_week_trend_divider) != null) {
            getView().findViewById(R.id.btn_week_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_month_trend_divider) != null) {
            getView().findViewById(R.id.btn_month_trend_divider).setVisibility(View.INVISIBLE);
        }
        if (getView().findViewById(R.id.btn_money_trend_divider) != null) {
            getView().findViewById(R.id.btn_money_trend_divider).setVisibility(View.INVISIBLE);
        }

        hourInfoContainer.setVisibility(View.VISIBLE);
        dayInfoContainer.setVisibility(View.GONE);
        if (getView().findViewById(R.id.money_trend_container) != null) {
            getView().findViewById(R.id.money_trend_container).setVisibility(View.GONE);
        }
        // The hour loader always uses the network, but initLoader still reuses a loader that
        // already exists. Returning to this tab therefore redraws the last intraday result rather
        // than fetching a new one.
        getLoaderManager().initLoader(HOUR_LINE_LOADER, null, hourLineLoader);
    }

}
