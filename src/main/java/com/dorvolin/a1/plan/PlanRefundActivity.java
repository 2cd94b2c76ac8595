/*
 * Refund request screen for one plan. onCreate reads plan_id and restarts loader 101, whose
 * callbacks fetch a RefundShow and pass it to showRefund. showRefund shows the plan, caption and
 * amount, and shows the phone and account rows only when money is refunded. The button checks
 * whichever of those rows are shown, then restarts loader 102 to send a PlanRefundRequest with the
 * three input texts; a 200 answer sets RESULT_OK and closes the screen.
 */
package com.dorvolin.a1.plan;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.EditTextWithClearButton;
import com.stock.rador.model.request.util.StockCodeUtil;
import com.stock.rador.model.request.plan.RefundShow;
import android.support.v4.content.Loader;
import butterknife.ButterKnife;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.plan.PlanRefundRequest;
import com.stock.rador.model.request.plan.RefundShowRequest;

public class PlanRefundActivity extends BaseActivity {



    String planId;

    @BindView(R.id.div)
    View div;
    @BindView(R.id.phone_layout)
    View phone_layout;
    @BindView(R.id.user_account_layout)
    View user_account_layout;
    @BindView(R.id.user_name_layout)
    View user_name_layout;
    @BindView(R.id.user_name)
    EditTextWithClearButton user_name;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.progressBar)
    ProgressBar progress_bar;
    @BindView(R.id.user_account)
    EditTextWithClearButton user_account;
    @BindView(R.id.editPhone)
    EditTextWithClearButton edit_phone;

    @BindView(R.id.plan_name)
    TextView plan_name;

    @BindView(R.id.plan_price)
    TextView plan_price;

    @BindView(R.id.plan_price_coin)
    TextView plan_price_coin;
    @BindView(R.id.refund_text)
    TextView refund_text;

    /**
     * Kept as fields so restartLoader gets the same callbacks each time.
     */
    private LoaderManager.LoaderCallbacks showCallbacks = new CardImageTarget(this);
    private LoaderManager.LoaderCallbacks refundCallbacks = new RefundCallbacks(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_refund);
        ButterKnife.bind(this);
        planId = getIntent().getStringExtra("plan_id");
        if (TextUtils.isEmpty(planId)) {
            finish();
        }
        // restartLoader discards any earlier load with id 101, so a re-created screen fetches
        // fresh data.
        getSupportLoaderManager().restartLoader(101, null, showCallbacks);
        button.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Money and coin are string fields: an empty value or the exact text "0" counts as none, and
     * that decides which rows and price texts appear.
     */
    final void showRefund(RefundShow refund) {
        plan_name.setText(refund.getData().getPlan_name());
        refund_text.setText(refund.getData().getCaption());
        plan_name.setText(refund.getData().getPlan_name());
        plan_name.setText(refund.getData().getPlan_name());
        // the payout account fields are only needed when money is refunded
        if (TextUtils.isEmpty(refund.getData().getMoney()) || refund.getData().getMoney().equals("0")) {
            // Coin-only refund: the contact and account rows are hidden, which also skips their
            // checks in onClick, and the price shows the coin count.
            phone_layout.setVisibility(View.GONE);
            div.setVisibility(View.GONE);
            user_account_layout.setVisibility(View.GONE);
            user_name_layout.setVisibility(View.GONE);
            plan_price.setText(refund.getData().getCoin() + "个金币");
            plan_price_coin.setVisibility(View.GONE);
        } else {
            // With money due, all four rows show and must pass onClick's checks before the request
            // is sent.
            phone_layout.setVisibility(View.VISIBLE);
            user_account_layout.setVisibility(View.VISIBLE);
            div.setVisibility(View.VISIBLE);
            user_name_layout.setVisibility(View.VISIBLE);
            // Example: amount "30", coin "1000" and money "20" show 30元 with the line
            // （1000个金币+20元人民币）; with coin "0" only 30元 shows.
            if (TextUtils.isEmpty(refund.getData().getCoin()) || refund.getData().getCoin().equals("0")) {
                plan_price.setText(refund.getData().getAmount()+"元");
                plan_price_coin.setVisibility(View.GONE);
            } else {
                plan_price.setText(refund.getData().getAmount()+"元");
                plan_price_coin.setVisibility(View.VISIBLE);
                plan_price_coin.setText("（" + refund.getData().getCoin() + "个金币+" + refund.getData().getMoney() + "元人民币）");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // isShown is true only when the view and all its ancestors are visible, so hidden
                // rows are not checked. The phone must be non-empty and pass isPhoneNumber.
                if (phone_layout.isShown() && (TextUtils.isEmpty(edit_phone.getText())
                        || !StockCodeUtil.isPhoneNumber(edit_phone.getText().toString()))) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (user_account_layout.isShown() && TextUtils.isEmpty(user_account.getText())) {
                    Toast.makeText(this, "请输入您的支付宝账号", Toast.LENGTH_SHORT).show();
                } else if (user_name_layout.isShown() && TextUtils.isEmpty(user_name.getText())) {
                    Toast.makeText(this, "请输入您的支付宝账户名", Toast.LENGTH_SHORT).show();
                } else getSupportLoaderManager().restartLoader(102, null, refundCallbacks);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /** Loads what the refund gives back (loader 101); the decompiler named it CardImageTarget. */
    static class CardImageTarget implements LoaderManager.LoaderCallbacks<RefundShow> {
        private final PlanRefundActivity activity;

        CardImageTarget(PlanRefundActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<RefundShow> onCreateLoader(int id, Bundle args) {
            // Unlike the refund request, this load shows no progress bar.
            return new RequestLoader<RefundShow>(activity, new RefundShowRequest(activity.planId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<RefundShow> loader, RefundShow data) {
            // A null response or missing data leaves the screen as laid out, with no message.
            if (data != null && data.getData() != null) {
                activity.showRefund(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<RefundShow> loader) {

        }
    }

    /** Sends the refund request (loader 102); success closes the screen. */
    static class RefundCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final PlanRefundActivity activity;

        RefundCallbacks(PlanRefundActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            activity.progress_bar.setVisibility(View.VISIBLE);
            // Disabled during the request to stop a second submit; onLoadFinished enables it
            // again.
            activity.button.setEnabled(false);
            // The three inputs are read when the loader is created, and hidden rows still send
            // their current text.
            return new RequestLoader<BaseResult>(activity, new PlanRefundRequest(activity.planId,
                    activity.edit_phone.getText().toString(), activity.user_account.getText().toString(),
                    activity.user_name.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            activity.progress_bar.setVisibility(View.GONE);
            activity.button.setEnabled(true);
            if (data == null) {
                Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
            } else if (data.getCode() == 200) {
                Toast.makeText(activity, TextUtils.isEmpty(data.getMsg()) ? "退款申请已提交" : data.getMsg(), Toast.LENGTH_SHORT).show();
                activity.setResult(RESULT_OK);
                activity.finish();
            } else {
                // Other codes show the server message and leave the form open for correction.
                Toast.makeText(activity, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {

        }
    }
}
