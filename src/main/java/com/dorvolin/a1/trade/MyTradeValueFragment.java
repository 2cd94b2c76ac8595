/*
 * Shows the logged-in user's account figures (total, stock value, frozen, available, profit,
 * holding profit) and routes button taps to the trade, transfer, coin-buying, statistics and
 * follow-expert screens. onActivityCreated starts loader 0, which fetches a MyTradeValue and fills
 * the text views, and loader 1, which sends a ShowTransformGateRequest. Pull-to-refresh restarts
 * only loader 0. onResume switches which buttons and the profit row are visible from the user's
 * trade type string. The showTips argument, set through newInstance, decides whether a zero total
 * pops up a dialog that leads to TransferMoneyActivity.
 */
package com.dorvolin.a1.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.expert.FllowExpertActivity;
import com.dorvolin.a1.stock.StockUtils;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.stock.rador.dao.MyTradeValue;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.realstock.ShowTransformGateRequest;
import com.stock.rador.model.request.trade.MyTradeValueRequest;

import roboguice.inject.InjectView;

public class MyTradeValueFragment extends BaseFragment implements View.OnClickListener{


    @InjectView(R.id.total_value) private TextView totalValue;

    @InjectView(R.id.stock_value) private TextView stockValue;

    @InjectView(R.id.freeze_value) private TextView freezeValue;

    @InjectView(R.id.available_value) private TextView availableValue;

    @InjectView(R.id.profit) private TextView profit;

    @InjectView(R.id.hold_profit) private TextView holdProfit;

    @InjectView(R.id.trade_value_progress) private ProgressBar progressBar;

    @Inject
    private UserCenter userCenter;

    @InjectView(R.id.scrollView)
    private PullToRefreshScrollView scrollView;

    /**
     * Set once in onCreate from the fragment arguments; it only gates the zero-balance dialog in
     * onLoadFinished.
     */
    private boolean showTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without arguments, not through newInstance, gets false here and never
        // shows the dialog.
        showTips = getArguments() ==null ? false : getArguments().getBoolean("showTips");
    }

    /**
     * Keeping the flag in the arguments Bundle rather than a field lets it survive the system
     * re-creating the fragment, because the arguments are restored before onCreate reads them.
     */
    public static MyTradeValueFragment newInstance(boolean showTips){
        MyTradeValueFragment tradeFragment = new MyTradeValueFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTips", showTips);
        tradeFragment.setArguments(bundle);

        return tradeFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trade_value_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Ids 0 and 1 are the keys the refresh listener relies on; initLoader reuses a loader
        // already registered under the same id, so a re-created fragment gets the last result
        // instead of a second request.
        getLoaderManager().initLoader(0, null, loader);
        getLoaderManager().initLoader(1, null, transforGateLoader);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only the value loader is restarted, so the gate request is not re-sent;
                // restartLoader runs onCreateLoader again (showing the progress bar), and
                // onLoadFinished ends the pull indicator.
                getLoaderManager().restartLoader(0, null, loader);
            }
        });
        view.findViewById(R.id.btn_buy_coin).setOnClickListener(this);
        view.findViewById(R.id.btn_buy).setOnClickListener(this);
        view.findViewById(R.id.btn_sale).setOnClickListener(this);
        view.findViewById(R.id.btn_transelate_bank_money).setOnClickListener(this);
        view.findViewById(R.id.trade_statistics).setOnClickListener(this);
        view.findViewById(R.id.follow_expert).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so a change of trade type shows up when the user comes
        // back. Only the exact string "10" shows the coin button and profit row and hides the
        // bank-transfer button; any other value, including null, does the reverse.
        if("10".equals(userCenter.getLoginUser().getTradeType())){
            getView().findViewById(R.id.btn_buy_coin).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btn_transelate_bank_money).setVisibility(View.GONE);
            getView().findViewById(R.id.profit_container).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.profit_container_divider).setVisibility(View.VISIBLE);
        }else{
            getView().findViewById(R.id.btn_transelate_bank_money).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btn_buy_coin).setVisibility(View.GONE);
            getView().findViewById(R.id.profit_container).setVisibility(View.GONE);
            getView().findViewById(R.id.profit_container_divider).setVisibility(View.GONE);
        }
    }

    /**
     * Taps on views not listed in the cases fall through and do nothing. The intent variable is
     * declared in the first case, and because a switch shares one block scope, each later case
     * assigns it before use.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_buy:
                Intent intent = new Intent(getActivity(), TradeActivity.class);
                // The "type" extra codes buy and sell the same way TradeHistoryAdapter labels rows.
                intent.putExtra("type", TradeActivity.TRADE_BUY);
                startActivity(intent);
                break;
            case R.id.btn_sale:
                intent = new Intent(getActivity(), TradeActivity.class);
                intent.putExtra("type", TradeActivity.TRADE_SALE);
                startActivity(intent);
                break;
            case R.id.btn_transelate_bank_money:
                // Even when the transfer button is visible, trade type "20" gets a toast and never
                // reaches TransferMoneyActivity.
                if("20".equals(userCenter.getLoginUser().getTradeType())){
                    Toast.makeText(getActivity(), "暂不支持您绑定的券商，请您通过存管银行的网上银行进行银证转账。", Toast.LENGTH_SHORT).show();
                }else {
                    startActivity(new Intent(getActivity(), TransferMoneyActivity.class));
                }
                break;
            case R.id.btn_buy_coin:
                intent = new Intent(getActivity(), BuyCoinActivity.class);
                startActivity(intent);
                break;
            case R.id.trade_statistics:
                Intent intentProfile = new Intent(getActivity(), ProfileActivity.class);
                // The logged-in user's own uid is sent as expert_id, so the profile screen opens
                // on this user, at tab 0.
                intentProfile.putExtra("expert_id", userCenter.getLoginUid());
                intentProfile.putExtra("tab_type", 0);
                startActivity(intentProfile);
                break;
            case R.id.follow_expert:
                intent = new Intent(getActivity(), FllowExpertActivity.class);
                // Started for a result under request code 200 rather than with plain
                // startActivity.
                startActivityForResult(intent, 200);
                break;
        }
    }

    /**
     * Builds the gate request from the uid turned into a string plus the login key; a result that
     * arrives is accepted, but nothing on screen depends on it.
     */
    private LoaderManager.LoaderCallbacks<Boolean> transforGateLoader = new LoaderManager.LoaderCallbacks<Boolean>() {
        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle bundle) {
            return new RequestLoader<Boolean>(getActivity(), new ShowTransformGateRequest(String.valueOf(userCenter.getLoginUser().getUid()),userCenter.getLoginUser().getLoginKey()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> booleanLoader, Boolean value) {

        }

        @Override
        public void onLoaderReset(Loader<Boolean> booleanLoader) {

        }
    };

    /**
     * Delivers a MyTradeValue; onCreateLoader runs on the first initLoader and on each restart, so
     * the progress bar reappears on every refresh.
     */
    private LoaderManager.LoaderCallbacks loader = new LoaderManager.LoaderCallbacks<MyTradeValue>() {
        @Override
        public Loader onCreateLoader(int id, Bundle bundle) {
            progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader(getActivity(),new MyTradeValueRequest(userCenter.getLoginUser()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<MyTradeValue> myTradeValueLoader, MyTradeValue myTradeValue) {
            // The whole update sits in one try block, so an exception here, for example getView()
            // returning null after the view is destroyed, is logged and the rest of the fields are
            // left unchanged.
            try {
                // Both indicators are cleared before the null check, so a failed load with a null
                // result still stops the spinner and the pull-to-refresh state.
                scrollView.onRefreshComplete();
                progressBar.setVisibility(View.GONE);
                if (myTradeValue != null) {
                    // The total is compared with exactly 0.0, so any nonzero total, however small,
                    // skips the dialog. Because this runs on every finished load, a refresh with
                    // showTips true and a zero total shows the dialog again; trade type "10" never
                    // sees it.
                    if (showTips && 0d == myTradeValue.getTotal() && !"10".equals(userCenter.getLoginUser().getTradeType())) {
                        new AlertDialog.Builder(getActivity()).setMessage("您的股票账户当前资金为0，请先进行银证转账（银行转入证券），才能开始交易").setPositiveButton("去银证转账", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(getActivity(), TransferMoneyActivity.class));
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                    // Total, stock value and frozen go through StockUtils.getTwoValue, while
                    // fo_asset and available below are shown with plain string concatenation.
                    totalValue.setText(""+ StockUtils.getTwoValue(myTradeValue.getTotal()));
                    stockValue.setText(""+ StockUtils.getTwoValue(myTradeValue.getStockValue()));
                    freezeValue.setText(""+ StockUtils.getTwoValue(myTradeValue.getFreeze()));
                    ((TextView)getView().findViewById(R.id.fo_asset)).setText(""+myTradeValue.getFoAsset());
                    availableValue.setText(""+myTradeValue.getAvaiable());
                    // Profit above zero gets the buy colour; zero and negative both get green.
                    if (myTradeValue.getProfit() > 0) {
                        profit.setTextColor(getResources().getColor(R.color.buy));
                    } else {
                        profit.setTextColor(getResources().getColor(R.color.green));
                    }
                    profit.setText(""+StockUtils.getTwoValue(myTradeValue.getProfit()));

                    //持仓收益
                    if(myTradeValue.getHoldProfit() > 0){
                        holdProfit.setTextColor(getResources().getColor(R.color.buy));
                    }else if(myTradeValue.getHoldProfit() < 0){
                        holdProfit.setTextColor(getResources().getColor(R.color.green));
                    }
                    // Unlike profit, a hold profit of exactly zero sets no colour, so the text
                    // keeps whatever colour the previous load or the layout gave it.
                    holdProfit.setText(""+ StockUtils.getTwoValue(myTradeValue.getHoldProfit()));
                }
            } catch (Exception e) {
                Log.e("MyTradeValueFragment", "Failed to show trade values", e);
            }

        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

}
