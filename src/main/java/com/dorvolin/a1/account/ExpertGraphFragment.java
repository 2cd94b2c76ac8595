/*
 * Shows an expert's trading statistics and a profit line chart with week, 3-month, 6-month and
 * year ranges. Once the activity exists, two loaders run side by side. graphDataLoader fetches the
 * summary and fills the text fields, risk bars and ratio ring through initDataView. graphLoader
 * fetches the chart for the current chartType, and its results are cached per range. onClick
 * switches chartType, restyles the tabs and either redraws a cached result or restarts
 * graphLoader. A forbidenRequest of 0 turns off both loading and tab switching.
 */
package com.dorvolin.a1.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.chart.LineChart;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.view.CircleProgressBar;
import com.dorvolin.a1.view.ScrollViewSuperExtend;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.ProfileChartData;
import com.stock.rador.model.request.account.ProfileTradeChartRequest;
import com.stock.rador.model.request.account.ProfileTradeInfo;
import com.stock.rador.model.request.account.ProfileTradeRequest;

import roboguice.inject.InjectView;

public class ExpertGraphFragment extends BaseFragment implements View.OnClickListener, ScrollViewSuperExtend.OnInterceptTouchListener {

    @InjectView(R.id.line_chart)
    private LineChart lineChart;

    @InjectView(R.id.btn_week_trend)
    private TextView btnWeekTrend;

    @InjectView(R.id.btn_3_month_trend)
    private TextView btn3MonthThrend;

    @InjectView(R.id.btn_6_month_trend)
    private TextView btn6MonthThrend;

    @InjectView(R.id.btn_year_trend)
    private TextView btnYearTrend;

    @InjectView(R.id.chart_progress)
    private ProgressBar chartPrgoressBar;

    @InjectView(R.id.image_progress)
    private CircleProgressBar progressBar;

    /**
     * Distinct ids keep the two loaders separate in this fragment's LoaderManager, so
     * restartLoader on GRAPH_LOADER_ID replaces only the chart load.
     */
    private int GRAPH_LOADER_ID = 1;
    private int GRPAH_DATA_LOADRE_ID = 2;
    private String expertId;
    /**
     * The range shown or requested. "month" is the 3-month tab, so the first chart load fills
     * month3Data.
     */
    private String chartType = "month";

    @Inject
    private UserCenter userCenter;

    /**
     * forbidenRequest travels in the arguments: 0 disables requests and tab clicks, and any other
     * value allows them.
     */
    public static Fragment newInstance(String expertId, int forbidenRequest) {
        ExpertGraphFragment fragment = new ExpertGraphFragment();
        Bundle args = new Bundle();
        args.putString("expert_id", expertId);
        args.putInt("forbidenRequest", forbidenRequest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expertId = getArguments().getString("expert_id");
        // A missing argument reads as -1, which allows requests.
        forbidenRequest = getArguments().getInt("forbidenRequest", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expert_graph, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnWeekTrend.setOnClickListener(this);
        btn3MonthThrend.setOnClickListener(this);
        btn6MonthThrend.setOnClickListener(this);
        btnYearTrend.setOnClickListener(this);
        // The chart is display-only here; its touch input is disabled.
        lineChart.setTouchEnable(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with the same id, so a recreated activity picks up
        // earlier results instead of starting new requests.
        if (forbidenRequest != 0) {
            getLoaderManager().initLoader(GRAPH_LOADER_ID, null, graphLoader);
            getLoaderManager().initLoader(GRPAH_DATA_LOADRE_ID, null, graphDataLoader);
        }
    }

    private LoaderManager.LoaderCallbacks<ProfileTradeInfo> graphDataLoader = new LoaderManager.LoaderCallbacks<ProfileTradeInfo>() {
        @Override
        public Loader<ProfileTradeInfo> onCreateLoader(int id, Bundle args) {
            // Both requests carry the current user's login key, so getLoginUser() is expected to
            // return a user while this fragment loads.
            return new RequestLoader<ProfileTradeInfo>(getActivity(), new ProfileTradeRequest(getActivity(),
                    userCenter.getLoginUser().getLoginKey(), expertId), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<ProfileTradeInfo> loader, ProfileTradeInfo data) {
            // A null result leaves the summary views as laid out.
            if (data !=null){
                initDataView(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<ProfileTradeInfo> loader) {

        }
    };

    /**
     * Each percentage field is parsed as a number, and zero leaves its view untouched. A positive
     * value is shown with % in red and a negative one in green. For example, "12.5" shows "12.5%"
     * in red, "-3" shows "-3%" in green, and "0" changes nothing.
     */
    private void initDataView(ProfileTradeInfo data) {
        if (0 != Float.valueOf(data.getMonthProfit())) {
            ((TextView) getView().findViewById(R.id.month_profit)).setText(data.getMonthProfit() + "%");
            if (Double.valueOf(data.getMonthProfit()) > 0) {
                ((TextView) getView().findViewById(R.id.month_profit)).setTextColor(getResources().getColor(R.color.red));
            } else {
                ((TextView) getView().findViewById(R.id.month_profit)).setTextColor(getResources().getColor(R.color.green));
            }
        }
        if (0 != Float.valueOf(data.getMaxEarn())) {
            ((TextView) getView().findViewById(R.id.max_eran)).setText(data.getMaxEarn() + "%");
            if (Double.valueOf(data.getMaxEarn()) > 0) {
                ((TextView) getView().findViewById(R.id.max_eran)).setTextColor(getResources().getColor(R.color.red));
            } else {
                ((TextView) getView().findViewById(R.id.max_eran)).setTextColor(getResources().getColor(R.color.green));
            }
        }
        if (0 != Float.valueOf(data.getMaxLoss())) {
            ((TextView) getView().findViewById(R.id.max_loss)).setText(data.getMaxLoss() + "%");
            if (Double.valueOf(data.getMaxLoss()) > 0) {
                ((TextView) getView().findViewById(R.id.max_loss)).setTextColor(getResources().getColor(R.color.red));
            } else {
                ((TextView) getView().findViewById(R.id.max_loss)).setTextColor(getResources().getColor(R.color.green));
            }
        }

        // Only the first comma-separated entry is shown, so "a,b" displays "a".
        if (!TextUtils.isEmpty(data.getOpType())) {
            String[] types = data.getOpType().split(",");
            ((TextView) getView().findViewById(R.id.op_type)).setText(types[0]);
        }

        // Any exception while building the trades text is swallowed, leaving the view as it was.
        try {
            ((TextView) getView().findViewById(R.id.trans_text)).setText(data.getTransNumStr() + "(" + String.valueOf(data.getTransNumPer()) + ")");
        }catch (Exception e){
        }


        // Higher risk levels fall through to also light the lower bars
        switch (data.getRisk()) {
            // A risk outside 1 to 3 matches no case and lights no bar; risk 2 lights risk01
            // through risk06.
            case 3:
                getView().findViewById(R.id.risk09).setBackgroundResource(R.color.red);
                getView().findViewById(R.id.risk08).setBackgroundResource(R.color.red);
                getView().findViewById(R.id.risk07).setBackgroundResource(R.color.red);
            case 2:
                getView().findViewById(R.id.risk06).setBackgroundResource(R.color.red);
                getView().findViewById(R.id.risk05).setBackgroundResource(R.color.red);
                getView().findViewById(R.id.risk04).setBackgroundResource(R.color.red);
            case 1:
                getView().findViewById(R.id.risk03).setBackgroundResource(R.color.red);
                getView().findViewById(R.id.risk02).setBackgroundResource(R.color.red);
                getView().findViewById(R.id.risk01).setBackgroundResource(R.color.red);
        }


        // The ring shows the share of winning trades as a float ratio; 3 of 4 gives 0.75. With
        // transNum 0 the division yields NaN or infinity, which is passed on unchanged.
        progressBar.setProgress((float) data.getEarnTransNum() / data.getTransNum());
    }

    /**
     * Per-range chart cache filled by graphLoader. Null means the range has not been loaded yet,
     * so selecting its tab triggers a request.
     */
    private ProfileChartData weekData;
    private ProfileChartData month3Data;
    private ProfileChartData month6Data;
    private ProfileChartData yearData;

    /**
     * The chartType the running chart load was created for.
     */
    private String loaderChartType = chartType;

    private LoaderManager.LoaderCallbacks<ProfileChartData> graphLoader = new LoaderManager.LoaderCallbacks<ProfileChartData>() {

        @Override
        public Loader<ProfileChartData> onCreateLoader(int id, Bundle args) {
            // The spinner is shown for every new chart load and hidden in onLoadFinished, whether
            // or not data arrived.
            chartPrgoressBar.setVisibility(View.VISIBLE);
            // Recording chartType here ties the result to the range it was requested for, even if
            // the user switches tabs before it finishes.
            loaderChartType = chartType;
            return new RequestLoader<ProfileChartData>(getActivity(), new ProfileTradeChartRequest(getActivity(),
                    chartType, expertId, userCenter.getLoginUser().getLoginKey()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<ProfileChartData> loader, ProfileChartData data) {
            chartPrgoressBar.setVisibility(View.GONE);
            if (data != null) {
                // The result goes into the cache slot for the requested range. "month" maps to
                // month3Data, and an unrecognised type fills no slot.
                if ("week".equals(loaderChartType)) {
                    weekData = data;
                } else if ("month".equals(loaderChartType)) {
                    month3Data = data;
                } else if ("half_year".equals(loaderChartType)) {
                    month6Data = data;
                } else if ("year".equals(loaderChartType)) {
                    yearData = data;
                }

                // Drawn only if the user is still on that range. A load made for "week" that
                // finishes after a switch to "year" is cached but not shown.
                if (chartType.equals(loaderChartType)) {
                    showChartData(data);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ProfileChartData> loader) {

        }
    };


    private int forbidenRequest;

    private void showChartData(ProfileChartData data) {
        // An empty point list shows the empty-state text instead of drawing; otherwise StockUtils
        // fills lineChart from the data.
        if (CollectionUtils.isEmpty(data.getgList())) {
            getView().findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.empty_text).setVisibility(View.GONE);
            StockUtils.initProfileChartData(getView(), lineChart, data);
        }
    }

    @Override
    public void onClick(View v) {
        // With requests forbidden, tab clicks do nothing at all, including the restyling.
        if (forbidenRequest != 0)
            switch (v.getId()) {
                case R.id.btn_week_trend:
                    // chartType must be set before the helper runs. restartLoader there calls
                    // onCreateLoader, which reads chartType to build the request.
                    chartType = "week";
                    clickWeek();
                    break;

                case R.id.btn_3_month_trend:
                    chartType = "month";
                    click3Month();
                    break;

                case R.id.btn_6_month_trend:
                    chartType = "half_year";
                    click6Month();
                    break;
                case R.id.btn_year_trend:
                    chartType = "year";
                    clickYear();
                    break;
            }
    }

    /**
     * Highlights the year tab in red with its divider and greys the others. It then shows
     * yearData, or restarts the chart loader if that range is not cached.
     */
    private void clickYear() {
        btnWeekTrend.setTextColor(Color.BLACK);
        btn3MonthThrend.setTextColor(Color.BLACK);
        btn6MonthThrend.setTextColor(Color.BLACK);
        btnYearTrend.setTextColor(Color.RED);
        getView().findViewById(R.id.btn_week_trend_divider).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.btn_3_month_divider).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.btn_6_month_divider).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.btn_year_trend_divider).setVisibility(View.VISIBLE);
        if (yearData == null) {
            // Starts a new chart load for the current chartType in place of any previous one.
            getLoaderManager().restartLoader(GRAPH_LOADER_ID, null, graphLoader);
        } else {
            showChartData(yearData);
        }
    }

    /**
     * Same pattern for the 6-month tab, using month6Data and the "half_year" request.
     */
    private void click6Month() {
        btnWeekTrend.setTextColor(Color.BLACK);
        btn3MonthThrend.setTextColor(Color.BLACK);
        btn6MonthThrend.setTextColor(Color.RED);
        btnYearTrend.setTextColor(Color.BLACK);
        getView().findViewById(R.id.btn_week_trend_divider).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.btn_3_month_divider).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.btn_6_month_divider).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.btn_year_trend_divider).setVisibility(View.INVISIBLE);
        if (month6Data == null) {
            getLoaderManager().restartLoader(GRAPH_LOADER_ID, null, graphLoader);
        } else {
            showChartData(month6Data);
        }
    }

    /**
     * Same pattern for the 3-month tab, using month3Data and the "month" request.
     */
    private void click3Month() {
        btnWeekTrend.setTextColor(Color.BLACK);
        btn3MonthThrend.setTextColor(Color.RED);
        btn6MonthThrend.setTextColor(Color.BLACK);
        btnYearTrend.setTextColor(Color.BLACK);
        getView().findViewById(R.id.btn_week_trend_divider).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.btn_3_month_divider).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.btn_6_month_divider).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.btn_year_trend_divider).setVisibility(View.INVISIBLE);
        if (month3Data == null) {
            getLoaderManager().restartLoader(GRAPH_LOADER_ID, null, graphLoader);
        } else {
            showChartData(month3Data);
        }
    }

    /**
     * Same pattern for the week tab, using weekData and the "week" request.
     */
    private void clickWeek() {
        btnWeekTrend.setTextColor(Color.RED);
        btn3MonthThrend.setTextColor(Color.BLACK);
        btn6MonthThrend.setTextColor(Color.BLACK);
        btnYearTrend.setTextColor(Color.BLACK);
        getView().findViewById(R.id.btn_week_trend_divider).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.btn_3_month_divider).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.btn_6_month_divider).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.btn_year_trend_divider).setVisibility(View.INVISIBLE);
        if (weekData == null) {
            getLoaderManager().restartLoader(GRAPH_LOADER_ID, null, graphLoader);
        } else {
            showChartData(weekData);
        }
    }


    /**
     * Returns a fixed true for ScrollViewSuperExtend.OnInterceptTouchListener, independent of
     * chart or loader state.
     */
    @Override
    public boolean needIntercept() {
        return true;
    }
}
