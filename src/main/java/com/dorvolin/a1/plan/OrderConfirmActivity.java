/*
 * Confirmation screen for buying or viewing a plan. onResume restarts loader 2, whose
 * ConfirmCallbacks fetches the order and fills price, coinBalance and coinDeduction before calling
 * showConfirm, which sets coinUsed and payableMoney according to pay_mode. CoinCheckListener
 * recomputes the same two fields whenever the coin toggle flips. When the buy button is tapped
 * with the agreement box ticked, a zero payableMoney starts loader 3; BuyCallbacks sends coinUsed
 * and, on code 200, posts RefreshTask, which opens PlanStateActivity and finishes. The callback
 * and task classes are static and reach the activity through a stored reference.
 */
package com.dorvolin.a1.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.event.EventBusProvider;
import com.dorvolin.a1.more.CoinMissionActivity;
import com.stock.rador.model.request.util.StockCodeUtil;
import com.stock.rador.model.request.plan.PlanOrderConfirm;

import de.greenrobot.event.EventBus;
import android.content.Context;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.widget.CompoundButton;
import butterknife.ButterKnife;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.plan.PlanBuyRequest;
import com.stock.rador.model.request.plan.PlanOrderConfirmRequest;

public class OrderConfirmActivity extends BaseActivity {

    @BindView(R.id.plan_name)
    TextView plan_name;
    @BindView(R.id.plan_price)
    TextView plan_price;
    @BindView(R.id.plan_time)
    TextView plan_time;
    @BindView(R.id.use_coin)
    TextView use_coin;
    @BindView(R.id.check)
    ToggleButton check;
    @BindView(R.id.pay_money)
    TextView pay_money;
    @BindView(R.id.btn_buy)
    Button btn_buy;
    @BindView(R.id.recharge_button)
    Button recharge_button;
    @BindView(R.id.recharge_onlycoin_not_enough)
    TextView recharge_onlycoin_not_enough;
    @BindView(R.id.coinCon)
    View coinCon;
    @BindView(R.id.moneyCon)
    View moneyCon;
    @BindView(R.id.moneyTitle)
    TextView moneyTitle;
    @BindView(R.id.time_limit_layout)
    View time_limit_layout;
    @BindView(R.id.check_user_agreement)
    CheckBox check_user_agreement;

    /**
     * Money still to pay; only a value of exactly 0 lets the buy button start the coin purchase.
     */
    double payableMoney;
    /**
     * Coins sent with PlanBuyRequest: every assignment makes it either the whole balance or 0.
     */
    long coinUsed;
    @BindView(R.id.progressBar)
    ProgressBar progress_bar;
    private String planName;

    @BindView(R.id.user_agreement_text)
    TextView user_agreement_text;
    /**
     * Coins the user holds, as returned by the latest confirm load.
     */
    long coinBalance;
    /**
     * Money value of the coins, capped at price; recomputed on each confirm load.
     */
    double coinDeduction;
    /**
     * Either the plan price or the look price, chosen by purchaseType when the confirm data
     * arrives.
     */
    double price;
    String payChannel = "COIN";
    String planId;
    /**
     * 1, the default, shows time_limit_layout and uses data.price; any other value hides that
     * layout and uses look_price.
     */
    int purchaseType;

    String orderNote;

    EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_someone);
        ButterKnife.bind(this);
        planId = getIntent().getStringExtra("plan_id");
        purchaseType = getIntent().getIntExtra("purchase_type", 1);
        if (purchaseType == 1) {
            time_limit_layout.setVisibility(View.VISIBLE);
        } else {
            time_limit_layout.setVisibility(View.GONE);
        }
        bindListeners();

        user_agreement_text.setText("我已阅读并同意");
        SpannableString spannableString = new SpannableString("《高手计划产品说明》");
        // The span covers the whole appended title, so a tap anywhere on it runs the span's
        // onClick, which opens the guide page.
        spannableString.setSpan(new SpellingTextWatcher(this, this), 0, "《高手计划产品说明》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        user_agreement_text.append(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        user_agreement_text.setMovementMethod(LinkMovementMethod.getInstance());

        eventBus = EventBusProvider.getInstance();
    }

    private void bindListeners() {
        recharge_button.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        // The toggle's listener writes the same coinUsed and payableMoney that showConfirm sets,
        // so whichever of the two runs last decides the amounts.
        check.setOnCheckedChangeListener(new CoinCheckListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader rather than initLoader, so every return to this screen, such as coming
        // back from CoinMissionActivity, reloads the balance and prices.
        getSupportLoaderManager().restartLoader(2, null, confirmCallbacks);

    }

    /**
     * Fills the plan views from the confirm data and sets coinUsed and payableMoney by pay_mode: 1
     * follows the toggle, 2 is coins only and 3 is money only. price, coinBalance and
     * coinDeduction must already be set by ConfirmCallbacks.
     */
    final void showConfirm(PlanOrderConfirm confirm) {
        planName = confirm.data.name;
        plan_name.setText(planName);
        switch (confirm.data.pay_type) {
            case 1:
                plan_price.setText(StockCodeUtil.formatMoney(price) + "元");
                break;
            case 2:
                // The cast truncates the coin price, so a price of 2.5 at ratio 3 shows 7 rather
                // than 7.5.
                plan_price.setText((int) (price * confirm.data.ratio) + "金币");
                break;
        }
        pay_money.setText(StockCodeUtil.formatMoney(price) + "元");
        plan_time.setText(confirm.data.begin_time + "\n" + confirm.data.end_time);
        switch (confirm.pay_mode) {
            case 1:
                // Uses the toggle's current state, so a reload keeps the user's choice, and
                // applies the same arithmetic as CoinCheckListener.
                if (check.isChecked()) {
                    coinUsed = coinBalance;
                    // Example: price 10, 500 coins and ratio 100 give a coinDeduction of 5, so
                    // payableMoney is 5.0 and the text reads 5.0元, because this value is not
                    // passed through formatMoney.
                    payableMoney = price - coinDeduction;
                    pay_money.setText(payableMoney + "元");
                }else{
                    coinUsed=0;
                    payableMoney = price;
                    pay_money.setText(StockCodeUtil.formatMoney(price) + "元");
                }
                break;
            case 2:
                // Coin-only mode hides the toggle and the money row and offers the whole balance.
                // Buying is enabled only if the coins cover price * ratio; for example, 800 coins
                // against 10 * 100 = 1000 leaves the button disabled.
                check.setVisibility(View.GONE);
                moneyCon.setVisibility(View.GONE);
                payableMoney = 0;
                coinUsed = coinBalance;
                btn_buy.setEnabled(coinUsed >= price * confirm.data.ratio);
                break;
            case 3:
                // Money-only mode hides the coin views and keeps payableMoney at price, so the buy
                // button leads to the coin purchase only when price is 0.
                coinUsed = 0;
                payableMoney = price;
                recharge_button.setVisibility(View.GONE);
                recharge_onlycoin_not_enough.setVisibility(View.GONE);
                coinCon.setVisibility(View.GONE);
                moneyTitle.setText("支付金额");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.recharge_button:
                startActivity(new Intent(this, CoinMissionActivity.class));
                Analytics.trackEvent("订单确认页", "做任务赚金币", planId);
                break;
            case R.id.btn_buy:
                // The agreement box gates both paths: nothing is sent and payChannel is left
                // unchanged until it is ticked.
                if (!check_user_agreement.isChecked()) {
                    Toast.makeText(this, "请同意《高手计划产品说明》", Toast.LENGTH_SHORT).show();
                } else {
                    Analytics.trackEvent("订单确认页", "购买", planId);
                    // a payment that needs money is not handled here; the user is asked to update
                    if (payableMoney != 0) {
                        payChannel = "UP";
                        Toast.makeText(this, "请更新到最新版本", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only an order fully covered by coins reaches the buy request, which
                        // sends the current coinUsed.
                        payChannel = "COIN";
                        getSupportLoaderManager().restartLoader(3, null, buyCallbacks);
                    }
                }
                break;
        }
    }

    /**
     * Main-thread handler used to run refreshTask after a successful buy.
     */
    final Handler handler = new Handler();
    int loadCount = 0;
    Runnable refreshTask = new RefreshTask(this);
    /**
     * Kept as fields so every restartLoader call gets the same callback object for its loader id.
     */
    private LoaderManager.LoaderCallbacks confirmCallbacks = new ConfirmCallbacks(this);
    private LoaderManager.LoaderCallbacks buyCallbacks = new BuyCallbacks(this);

    /** Loads the order to confirm (loader 2): price, the coins held and how they may pay. */
    static class ConfirmCallbacks implements LoaderManager.LoaderCallbacks<PlanOrderConfirm> {
        private final OrderConfirmActivity activity;

        ConfirmCallbacks(OrderConfirmActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<PlanOrderConfirm> onCreateLoader(int id, Bundle args) {
            // The progress bar shows while loading, and onLoadFinished hides it on both success
            // and failure.
            activity.progress_bar.setVisibility(View.VISIBLE);
            return new RequestLoader<PlanOrderConfirm>(activity, new PlanOrderConfirmRequest(activity.planId, activity.purchaseType), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<PlanOrderConfirm> loader, PlanOrderConfirm data) {
            activity.progress_bar.setVisibility(View.GONE);
            if (data == null || data.data == null) {
                // A response without data shows the server's msg and returns before any field is
                // touched, so the values from an earlier load remain.
                Toast.makeText(activity, data == null ? "网络不给力" : data.msg, Toast.LENGTH_SHORT).show();
                return;
            }
            // Type 1 buys the plan, any other type one look at it.
            activity.price = activity.purchaseType == 1 ? data.data.price : data.data.look_price;
            activity.coinBalance = data.data.coin;
            // Coins are worth 1/ratio yuan each, and never more than the price.
            activity.coinDeduction = data.data.ratio > 0 ? Math.min(activity.price, activity.coinBalance / data.data.ratio) : 0;
            activity.use_coin.setText(activity.coinBalance + "金币");
            // The shortage notice shows only in coin-only mode when the coins fall short of price
            // * ratio, the same test that disables btn_buy in showConfirm.
            activity.recharge_onlycoin_not_enough.setVisibility(data.pay_mode == 2 && activity.coinBalance < activity.price * data.data.ratio ? View.VISIBLE : View.GONE);
            // Called last because showConfirm reads the price, coinBalance and coinDeduction set
            // just above.
            activity.showConfirm(data);
        }

        @Override
        public void onLoaderReset(Loader<PlanOrderConfirm> loader) {

        }
    }

    /** Buys with coins (loader 3). */
    static class BuyCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final OrderConfirmActivity activity;

        BuyCallbacks(OrderConfirmActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            activity.progress_bar.setVisibility(View.VISIBLE);
            // Disabled while the request runs so a second tap cannot send another purchase;
            // onLoadFinished enables it again.
            activity.btn_buy.setEnabled(false);
            // coinUsed is read when the loader is created, so the toggle state at the time of the
            // tap is what gets sent.
            return new RequestLoader<BaseResult>(activity, new PlanBuyRequest(activity.planId, activity.purchaseType, activity.coinUsed), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            activity.progress_bar.setVisibility(View.GONE);
            activity.btn_buy.setEnabled(true);
            if (data == null) {
                Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
            } else if (data.getCode() == 200) {
                Toast.makeText(activity, TextUtils.isEmpty(data.getMsg()) ? "购买成功" : data.getMsg(), Toast.LENGTH_SHORT).show();
                // Posted rather than run inline, so the navigation happens after this loader
                // callback has returned.
                activity.handler.post(activity.refreshTask);
            } else {
                // Any code other than 200 shows the server message and leaves the screen open for
                // another try.
                Toast.makeText(activity, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {

        }
    }

    /** After a purchase: back to the plan, which reloads as bought. */
    static class RefreshTask implements Runnable {
        private final OrderConfirmActivity activity;

        RefreshTask(OrderConfirmActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.loadCount++;
            Intent intent = new Intent(activity, PlanStateActivity.class);
            intent.putExtra("plan_id", activity.planId);
            // CLEAR_TOP with SINGLE_TOP reuses a PlanStateActivity already in the task, removing
            // the screens above it and delivering this intent to it instead of creating a new
            // instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            // RESULT_OK reaches the caller if this screen was started for a result.
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    /** Using coins or not: the coins used and the money left to pay follow the toggle. */
    static class CoinCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final OrderConfirmActivity activity;

        CoinCheckListener(OrderConfirmActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                activity.coinUsed = activity.coinBalance;
                // Because coinDeduction is capped at price, a deduction equal to the price gives
                // 0.0 here, which is the value that lets btn_buy start the coin purchase.
                activity.payableMoney = activity.price - activity.coinDeduction;
                activity.pay_money.setText(activity.payableMoney + "元");
            } else {
                activity.coinUsed = 0;
                activity.payableMoney = activity.price;
                // Unchecking shows the full price through formatMoney, unlike the checked branch,
                // which prints the raw double.
                activity.pay_money.setText(StockCodeUtil.formatMoney(activity.price) + "元");
            }
        }
    }

    /** The 《高手计划产品说明》 link (the decompiler typed it SpellingTextWatcher): opens the plan guide. */
    static class SpellingTextWatcher extends ClickableSpan {
        private final Context context;
        private final OrderConfirmActivity activity;

        SpellingTextWatcher(Context context, OrderConfirmActivity activity) {
            this.context = context;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            // Starts the page from the context passed at construction, which here is the activity
            // itself.
            context.startActivity(CommonWebActivity.buidlWebIntent(context, "http://mobile.planapp.example/h5/index/detail?id=3"));
        }
    }
}
