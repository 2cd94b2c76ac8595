/*
 * Pays for a plan through the UnionPay SDK. The button restarts loader 0, whose PayCallbacks sends
 * a PlanPayRequest built from the intent's plan, purchase type, pay type, coins and money. It
 * keeps the returned deposit_id and opens PayActivity with the returned tn for request 100.
 * onActivityResult reads the SDK's pay_result JSON: cancel restarts loader 1 to cancel the
 * deposit, while success resets loadCount and posts PaySuccessTask, which restarts loader 2 to ask
 * for the deposit status and retries through the handler. handler, loadCount and depositId are the
 * state these pieces share.
 */
package com.dorvolin.a1.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

import org.json.JSONObject;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;
import butterknife.ButterKnife;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.plan.OrderInfo;
import com.stock.rador.model.request.plan.PlanPayCancelRequest;
import com.stock.rador.model.request.plan.PlanPayRequest;
import com.stock.rador.model.request.plan.PlanPayResultRequest;
import com.unionpay.uppay.PayActivity;

public class PlanPayActivity extends BaseActivity {

    @BindView(R.id.plan_name)
    TextView plan_name;

    @BindView(R.id.progressBar)
    ProgressBar progress_bar;
    String planId;
    /**
     * The amount, coins and pay type arrive as extras and are sent unchanged in PlanPayRequest.
     */
    double payMoney;
    long payCoin;
    String payType;
    int purchaseType;
    final Handler handler = new Handler();

    private LoaderManager.LoaderCallbacks payCallbacks = new PayCallbacks(this);
    Runnable paySuccessTask = new PaySuccessTask(this);

    private LoaderManager.LoaderCallbacks<Boolean> cancelCallbacks = new CancelCallbacks(this);

    private String planName;

    /**
     * Starts from the depositId extra and is replaced by the deposit_id of each order created; the
     * cancel and status requests both read it.
     */
    String depositId;

    /**
     * Number of status checks since the last success answer; ResultCallbacks stops retrying once
     * it reaches 3.
     */
    int loadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        planName = getIntent().getStringExtra("plan_name");
        planId = getIntent().getStringExtra("plan_id");
        payCoin = getIntent().getLongExtra("pay_coin", 0);
        payMoney = getIntent().getDoubleExtra("pay_money", 0);
        purchaseType = getIntent().getIntExtra("purchase_type", 1);
        payType = getIntent().getStringExtra("pay_type");
        depositId = getIntent().getStringExtra("depositId");
        showPlanName();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending delayed check so it cannot run against a destroyed activity.
        handler.removeCallbacks(paySuccessTask);
        super.onDestroy();
    }

    private void bindListeners() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Without an intent there is no pay_result to read, so nothing happens.
        if (data == null) {
            return;
        }
        // Only request 100 with result code 200 carries the SDK answer; every other result is
        // ignored.
        if (requestCode == 100 && resultCode == 200) {
            String payResult = data.getExtras().getString("pay_result");
            try {
                // A payload that is not JSON or has no state field ends in the catch below, and
                // nothing further happens.
                JSONObject jsonObject = new JSONObject(payResult);
                String state = jsonObject.getString("state");
                // States other than cancel and success are ignored.
                if ("cancel".equals(state)) {
                    getSupportLoaderManager().restartLoader(1, null, cancelCallbacks);
                } else if ("success".equals(state)) {
                    // Reset so that each success answer gets its own three checks.
                    loadCount = 0;
                    handler.post(paySuccessTask);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button:
                // restartLoader sends a new order request on every tap.
                getSupportLoaderManager().restartLoader(0, null, payCallbacks);
                break;
        }
    }

    private void showPlanName() {
        plan_name.setText(planName);

    }

    /** Opens the payment (loader 0) and hands its order to the pay SDK. */
    static class PayCallbacks implements LoaderManager.LoaderCallbacks<PlanPayRequest.Order> {
        private final PlanPayActivity activity;

        PayCallbacks(PlanPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<PlanPayRequest.Order> onCreateLoader(int id, Bundle args) {
            activity.progress_bar.setVisibility(View.VISIBLE);
            return new RequestLoader<PlanPayRequest.Order>(activity, new PlanPayRequest(activity.planId, activity.purchaseType,
                    activity.payType, activity.payCoin, activity.payMoney), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<PlanPayRequest.Order> loader, PlanPayRequest.Order data) {
            activity.progress_bar.setVisibility(View.GONE);
            // An order is usable only with code 200 and a non-empty tn; a non-null failure shows
            // the server's msg instead.
            if (data == null || data.code != 200 || TextUtils.isEmpty(data.tn)) {
                Toast.makeText(activity, data == null ? "网络不给力" : data.msg, Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored before the SDK opens, so a later cancel or status check refers to this order.
            activity.depositId = data.deposit_id;
            // The pay SDK answers on request 100 with result 200 and a pay_result JSON.
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("tn", data.tn);
            intent.putExtra("mode", "00");
            activity.startActivityForResult(intent, 100);
        }

        @Override
        public void onLoaderReset(Loader<PlanPayRequest.Order> loader) {

        }
    }

    /** Closes the unpaid deposit after the SDK says cancel (loader 1). */
    static class CancelCallbacks implements LoaderManager.LoaderCallbacks<Boolean> {
        private final PlanPayActivity activity;

        CancelCallbacks(PlanPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            // depositId is read when the loader is created, so the cancel targets the latest
            // order.
            return new RequestLoader<Boolean>(activity, new PlanPayCancelRequest(activity.depositId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
            // The same toast shows whatever the cancel request returns, null included.
            Toast.makeText(activity, "支付已取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {

        }
    }

    /** Reads the deposit state after a successful SDK answer (loader 2). */
    static class ResultCallbacks implements LoaderManager.LoaderCallbacks<OrderInfo> {
        private final PlanPayActivity activity;

        ResultCallbacks(PlanPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<OrderInfo> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<OrderInfo>(activity, new PlanPayResultRequest(activity.depositId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<OrderInfo> loader, OrderInfo data) {
            // Hides the progress bar that PaySuccessTask showed.
            activity.progress_bar.setVisibility(View.GONE);
            // A deposit_status of 1 is the only value treated as paid.
            if (data != null && data.deposit_status == 1) {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                activity.setResult(RESULT_OK);
                activity.finish();
            } else if (activity.loadCount < 3) {
                // The server may learn of the payment a little after the SDK: ask again in a second.
                activity.handler.postDelayed(activity.paySuccessTask, 1000);
            } else {
                // Reached on the third unpaid answer: loadCount goes 1, 2, 3 over three checks,
                // with a one-second retry after each of the first two.
                Toast.makeText(activity, "支付结果确认中，请稍后查看", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<OrderInfo> loader) {

        }
    }

    /** Asks the server whether the deposit is paid, at most three times. */
    static class PaySuccessTask implements Runnable {
        private final PlanPayActivity activity;

        PaySuccessTask(PlanPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Counted before the request is made, so ResultCallbacks sees the number of checks
            // including this one.
            activity.loadCount++;
            activity.progress_bar.setVisibility(View.VISIBLE);
            // Creates a new ResultCallbacks on each run; restartLoader drops any earlier load with
            // id 2.
            activity.getSupportLoaderManager().restartLoader(2, null, new ResultCallbacks(activity));
        }
    }
}
