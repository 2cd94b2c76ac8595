/*
 * Shows the fund account's asset summary on a pull-to-refresh screen. The views are bound in
 * onViewCreated, and loader 0 starts in onActivityCreated. TradeFundLoaderCallbacks requests the
 * holdings for the session's trade account, sums them and writes six totals into the bound text
 * views; a pull on the scroll view restarts that same loader. Taps open a full-screen dialog, the
 * help pages or the user's trade statistics. Separately, onCreate reads the current ad and saved
 * preferences to decide which of two info texts, if either, is pending.
 */
package com.dorvolin.a1.fund;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.common.PreferenceUtil;
import com.dorvolin.a1.settings.HelpCommonActivity;
import com.dorvolin.util.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.stock.rador.model.request.ApiConfig;
import com.stock.rador.model.request.ad.Ad;
import android.support.v4.content.Loader;
import butterknife.ButterKnife;
import com.dorvolin.a1.base.RequestLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.widget.ScrollView;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.fund.FundHoldRequest;
import com.stock.rador.model.request.fund.FundHoldValue;
import com.stock.rador.model.request.fund.FundHoldValue$FundHoldVlaueInfo;
import com.stock.rador.model.request.util.StockCodeUtil;

public class MyTradeFundFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;

    @BindView(R.id.leiji_profit)
    TextView leiji_profit;

    @BindView(R.id.leiji_sale)
    TextView leiji_sale;

    @BindView(R.id.totle_avaiable)
    TextView totle_avaiable;

    @BindView(R.id.yesterDayTitle)
    RelativeLayout yesterDayTitle;

    @BindView(R.id.totle_value)
    TextView totle_value;

    @BindView(R.id.yesterday_profit)
    TextView yesterday_profit;

    @BindView(R.id.leiji_value)
    TextView leiji_value;

    @BindView(R.id.question_normal)
    TextView question_normal;

    @BindView(R.id.trade_statistics)
    TextView trade_statistics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Runs once per fragment creation, before any view exists, so it only sets fields and
        // touches no view.
        refreshAdState();
    }

    String pullRefreshText = "下拉刷新";
    String releaseRefreshText = "放开刷新";

    /**
     * Preference keys for two parallel sets, the main info and the follow info. Each set has a
     * clear-pull flag, the id last saved and its text.
     */
    String clearPullKey = "clear_pull";
    String infoIdKey = "info_id";
    String infoKey = "info";
    String followClearPullKey = "follow_clear_pull";
    String followInfoIdKey = "follow_info_id";
    String followInfoKey = "follow_info";
    String infoText;
    boolean infoChanged = false;
    /**
     * -1 means no ad id yet. It is also the default read back when no id is saved.
     */
    int infoId = -1;
    String followInfoText;
    boolean followInfoChanged = false;
    int followInfoId = -1;

    /**
     * Picks the ad info text to show; when the stored ad id matches the current one,
     * the stored state decides whether it is still shown.
     */
    public void refreshAdState() {
        SharedPreferences spf = PreferenceUtil.getPreferences(getActivity());
        Ad ad = DateUtils.getAd();
        // With no ad, every flag and text keeps its earlier value, which on a fresh fragment is
        // false, -1 or null.
        if (ad == null) return;
        infoId = ad.getInfo_id();
        boolean infoDisplay = ad.isInfo_display();
        followInfoId = ad.getFollow_info_id();
        boolean followInfoDisplay = ad.isFollow_info_display();
        if (infoDisplay) {
            boolean pull = spf.getBoolean(clearPullKey, true);
            int id = spf.getInt(infoIdKey, -1);
            String info = spf.getString(infoKey, "");
            // A saved id of -1 means nothing was stored, so only a real match reuses the saved
            // state. Example: ad info_id 7, saved id 7 and clear_pull false give infoChanged false
            // and leave infoText unset. With clear_pull absent, its default of true reuses the
            // saved text.
            if (id != -1 && infoId == id) {
                infoChanged = pull;
                if (infoChanged) {
                    infoText = info;
                    infoId = id;
                }
            } else {
                // A new or different id always counts as pending and takes its text straight from
                // the ad.
                infoChanged = true;
                infoText = ad.getInfo();
                infoId = ad.getInfo_id();
            }
        }
        // The follow info is checked only when the main info is not pending, so on a fresh
        // fragment at most one of the two flags ends up true. The follow keys follow the same
        // rules as above.
        if (followInfoDisplay && !infoChanged) {
            boolean pull = spf.getBoolean(followClearPullKey, true);
            int id = spf.getInt(followInfoIdKey, -1);
            String info = spf.getString(followInfoKey, "");
            if (id != -1 && followInfoId == id) {
                followInfoChanged = pull;
                if (followInfoChanged) {
                    followInfoText = info;
                    followInfoId = id;
                }
            } else {
                followInfoChanged = true;
                followInfoText = ad.getFollow_info();
                followInfoId = ad.getFollow_info_id();
            }
        }
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment MyTradeFundFragment.
     */
    public static MyTradeFundFragment newInstance() {
        // No arguments are set here, so getArguments in onCreate returns null for fragments made
        // this way.
        MyTradeFundFragment fragment = new MyTradeFundFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_trade_fund, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader 0 instead of sending a new request. It runs after
        // onViewCreated, so the progress bar used in onCreateLoader is already bound.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    /**
     * One callbacks object per fragment. The refresh listener passes this same object to
     * restartLoader, so a first load and a pull share the same result handling.
     */
    LoaderManager.LoaderCallbacks loaderCallbacks = new TradeFundLoaderCallbacks(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the listener calls below, because they use the bound fields.
        ButterKnife.bind(this, view);
        scrollView.setOnRefreshListener(new TradeFundRefreshListener(this));

        question_normal.setOnClickListener(this);
        trade_statistics.setOnClickListener(this);
        yesterDayTitle.setOnClickListener(this);
    }

    boolean resumed = false;
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yesterDayTitle:
                // A new full-screen dialog is built on every tap; its only wired control is the
                // close button.
                final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.hold_fund_dailog);
                dialog.findViewById(R.id.exchange_dialog_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.question_normal:
                Analytics.trackEvent("交易基金", "资产Tab", "常见问题");
                // Logs the tap, then opens the help pages. The trade type falls back to the same
                // default code the loader uses when the session has no trade account.
                startActivity(CommonWebActivity.buidlWebIntent(getActivity(), ApiConfig.BASE_URL + "/appapi/help/fundFQAList"));
                Intent intent = new Intent(getActivity(),HelpCommonActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("tradeType",FundSession.getTradeAccount()!=null ? FundSession.getTradeAccount().getTrade_type() : "1010");
                startActivity(intent);
                break;
            case R.id.trade_statistics:
                Intent intent1 = new Intent(getActivity(), ProfileActivity.class);
                // The session's user id goes into both the extras and the analytics label.
                intent1.putExtra("expert_id", FundSession.getUserId());
                intent1.putExtra("tab_type", -7);
                Analytics.trackEvent("交易基金", "资产Tab", "交易统计" + FundSession.getUserId());
                intent1.putExtra("isFund", true);
                startActivity(intent1);
                break;
        }
    }

    /** Loader 0: the holdings of the fund account, summed into the asset figures. */
    static class TradeFundLoaderCallbacks implements LoaderManager.LoaderCallbacks<FundHoldValue> {
        private final MyTradeFundFragment fragment;

        TradeFundLoaderCallbacks(MyTradeFundFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Loader<FundHoldValue> onCreateLoader(int id, Bundle args) {
            // Shown on every loader start, both the first initLoader run and each pull-to-refresh
            // restart; onLoadFinished hides it.
            fragment.progressBar.setVisibility(View.VISIBLE);
            String channel = FundSession.getTradeAccount() != null ? FundSession.getTradeAccount().getTrade_type() : "1010";
            return new RequestLoader<FundHoldValue>(fragment.getActivity(), new FundHoldRequest(channel), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundHoldValue> loader, FundHoldValue data) {
            // Both indicators are reset before the data check. A null or list-less reply therefore
            // still stops the spinner and the pull animation, but leaves the previous figures on
            // screen.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.scrollView.onRefreshComplete();
            if (data == null || data.list == null) {
                return;
            }
            // Each total is a plain sum over the holdings, so an empty list shows all six as the
            // formatted value of 0. Example: holdings with assets 100.5 and 200 show
            // formatNumber(300.5) in totle_value.
            double assets = 0, usable = 0, yesterday = 0, profit = 0, invest = 0, income = 0;
            for (FundHoldValue$FundHoldVlaueInfo hold : data.list) {
                assets += hold.assets;
                usable += hold.usable;
                yesterday += hold.profitYesterday;
                profit += hold.accumulatedProfit;
                invest += hold.accumulatedInvest;
                income += hold.accumulatedIncome;
            }
            fragment.totle_value.setText(StockCodeUtil.formatNumber(assets));
            fragment.totle_avaiable.setText(StockCodeUtil.formatNumber(usable));
            fragment.yesterday_profit.setText(StockCodeUtil.formatNumber(yesterday));
            fragment.leiji_profit.setText(StockCodeUtil.formatNumber(profit));
            fragment.leiji_value.setText(StockCodeUtil.formatNumber(invest));
            fragment.leiji_sale.setText(StockCodeUtil.formatNumber(income));
        }

        @Override
        public void onLoaderReset(Loader<FundHoldValue> loader) {
        }
    }

    /**
     * Lets a pull restart loader 0. restartLoader drops any load in progress and calls
     * onCreateLoader again, which sends a fresh network request.
     */
    static class TradeFundRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        private final MyTradeFundFragment fragment;

        TradeFundRefreshListener(MyTradeFundFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            fragment.getLoaderManager().restartLoader(0, null, fragment.loaderCallbacks);
        }
    }
}
