/*
 * Redemption screen for one fund holding. onCreate needs the holding in the fundHoldValue extra
 * plus a channel. It pre-fills the amount with the holding's redeemable value and starts loader 11
 * for the redemption terms and loader 10 for the current holdings. The send button checks the
 * amount against those terms before loader 0 submits the request. On success a dialog leads to the
 * holdings list; otherwise the button is re-enabled and the server's message is shown.
 * RedeemAmountWatcher limits the typed amount to two decimals.
 */
package com.dorvolin.a1.fund;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.EditTextWithClearButton;
import com.stock.rador.model.request.fund.FundHoldValue;
import com.stock.rador.model.request.fund.FundOtherInfo;
import com.stock.rador.model.request.util.StockCodeUtil;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.fund.FundHoldRequest;
import com.stock.rador.model.request.fund.FundHoldValue$FundHoldVlaueInfo;
import com.stock.rador.model.request.fund.FundOtherInfoRequest;
import com.stock.rador.model.request.fund.FundRedeemRequest;
import com.stock.rador.model.request.fund.FundResult;

/**
 * 赎回
 */
public class SaleFundActivity extends BaseActivity {

    EditTextWithClearButton amountInput;
    LinearLayout amountLayout;
    TextView balanceView;
    TextView feeView;
    TextView rateView;

    String fundCode;
    String channel;
    ProgressBar progressBar;

    FundOtherInfo fundInfo;

    /**
     * Starts as the holding from the intent. Loader 10 replaces it with the server's copy of the
     * same fund, and the success dialog reads its bank name.
     */
    private FundHoldValue$FundHoldVlaueInfo fundHoldValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_fund);

        fundHoldValue = (FundHoldValue$FundHoldVlaueInfo) getIntent().getSerializableExtra("fundHoldValue");
        // Without a holding there is no fund code, so the screen closes before any view or loader
        // is set up.
        if (fundHoldValue == null) {
            finish();
            return;
        }
        fundCode = fundHoldValue.fundCode;
        channel = getIntent().getStringExtra("channel");

        bindViews();
        bindClickListeners();

        // Each request has its own loader id on the one LoaderManager, so the terms, holding and
        // redeem loads never replace each other. restartLoader sends fresh requests instead of
        // reusing a kept result.
        getSupportLoaderManager().restartLoader(11, null, rateLoaderCallbacks);
        getSupportLoaderManager().restartLoader(10, null, holdLoaderCallbacks);
    }

    private LoaderManager.LoaderCallbacks rateLoaderCallbacks = new RateLoaderCallbacks(this);

    private void showRates(FundOtherInfo rateInfo) {
        // Called only with data whose rates is non-null. rateView is the view with id title.
        rateView.setText(rateInfo.rates.abbrev);
    }


    private LoaderManager.LoaderCallbacks holdLoaderCallbacks = new FundHoldLoaderCallbacks(this);

    private LoaderManager.LoaderCallbacks redeemLoaderCallbacks = new RedeemLoaderCallbacks(this);

    final void showSuccessDialog(String channelName , String amount) {
        // Shows the dialog first, then replaces its window content with the success layout. The
        // format string is filled with the bank name and the amount as typed.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.success_dialog);
        TextView titleView = (TextView) window.findViewById(R.id.success_dialog_title);
        titleView.setText("赎回申请已提交");
        TextView contentView = (TextView) window.findViewById(R.id.success_dialog_content);
        contentView.setText(Html.fromHtml(String.format(getResources().getString(R.string.dialog_content), channelName, amount)));
        window.findViewById(R.id.success_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent toHoldListIntent = new Intent(SaleFundActivity.this, FundHoldListActivity.class);
                startActivity(toHoldListIntent);
            }
        });
        window.findViewById(R.id.success_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toHoldListIntent = new Intent(SaleFundActivity.this, FundHoldListActivity.class);
                startActivity(toHoldListIntent);
            }
        });
    }

    private void bindViews() {
        amountInput = (EditTextWithClearButton) findViewById(R.id.amount_input);
        feeView = (TextView) findViewById(R.id.fee);
        rateView = (TextView) findViewById(R.id.title);
        amountLayout = (LinearLayout) findViewById(R.id.amount_layout);
        balanceView = (TextView) findViewById(R.id.balance);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The watcher is added before setText, so the pre-filled redeemable amount also passes
        // through the two-decimal trim.
        amountInput.addTextChangedListener(new RedeemAmountWatcher(SaleFundActivity.this));
        amountInput.setText(StockCodeUtil.formatNumber(fundHoldValue.redeemable));
    }

    private void bindClickListeners() {
        findViewById(R.id.btn_sale_fund).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_sale_fund:
                // A lone "." becomes "0." through the watcher, so "0." counts as empty here. Any
                // other non-empty text reaches parseDouble below.
                if (TextUtils.isEmpty(amountInput.getText()) || "0.".equals(amountInput.getText().toString())) {
                    Toast.makeText(this, "请输入赎回金额", Toast.LENGTH_SHORT).show();
                } else if (fundInfo == null) {
                    Toast.makeText(this, "该基金暂时不能赎回！" , Toast.LENGTH_SHORT).show();
                    getSupportLoaderManager().restartLoader(11, null, rateLoaderCallbacks);
                } else if (fundInfo.rates.minRedemp > Double.parseDouble(amountInput.getText().toString())) {
                    Toast.makeText(this, "低于最低赎回金额，请重新输入！", Toast.LENGTH_SHORT).show();
                } else if (! (1 ==fundInfo.rates.redempStatus ) ) {
                    Toast.makeText(this, "该基金暂时不能赎回！" , Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays disabled until a failed reply re-enables it, which stops a
                    // second tap from sending a duplicate request.
                    findViewById(R.id.btn_sale_fund).setEnabled(false);
                    getSupportLoaderManager().restartLoader(0, null, redeemLoaderCallbacks);
                }
                break;
        }
    }

    /** Loader 11: the redemption terms (minimum, status); they are kept for the checks in onClick. */
    static class RateLoaderCallbacks implements LoaderManager.LoaderCallbacks<FundOtherInfo> {
        private final SaleFundActivity activity;

        RateLoaderCallbacks(SaleFundActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<FundOtherInfo> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<FundOtherInfo>(activity, new FundOtherInfoRequest(activity.fundCode), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundOtherInfo> loader, FundOtherInfo data) {
            // A reply without rates leaves fundInfo as it was, so onClick keeps refusing until a
            // complete reply arrives.
            if (data != null && data.rates != null) {
                activity.fundInfo = data;
                activity.showRates(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<FundOtherInfo> loader) {
        }
    }

    /** Loader 10: the holding as the server has it now; shows its redeemable amount. */
    static class FundHoldLoaderCallbacks implements LoaderManager.LoaderCallbacks<FundHoldValue> {
        private final SaleFundActivity activity;

        FundHoldLoaderCallbacks(SaleFundActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<FundHoldValue> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<FundHoldValue>(activity, new FundHoldRequest(activity.channel), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundHoldValue> loader, FundHoldValue data) {
            if (data == null || data.list == null) {
                return;
            }
            // Each holding with a matching fund code overwrites the previous one, so the last
            // match wins. With no match, the intent's holding and the balance text stay as they
            // were.
            for (FundHoldValue$FundHoldVlaueInfo hold : data.list) {
                if (activity.fundCode.equals(hold.fundCode)) {
                    activity.fundHoldValue = hold;
                    activity.balanceView.setText(StockCodeUtil.formatNumber(hold.redeemable));
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<FundHoldValue> loader) {
        }
    }

    /** Loader 0: sends the redemption; success shows the dialog, failure gives the button back. */
    static class RedeemLoaderCallbacks implements LoaderManager.LoaderCallbacks<FundResult> {
        private final SaleFundActivity activity;

        RedeemLoaderCallbacks(SaleFundActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<FundResult> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // The amount is read as typed when the loader is created; the success dialog later
            // shows that same text.
            return new RequestLoader<FundResult>(activity, new FundRedeemRequest(activity.channel, activity.fundCode,
                    activity.amountInput.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundResult> loader, FundResult data) {
            activity.progressBar.setVisibility(View.GONE);
            // Only code 0 counts as success, and a null reply is treated as no network. After
            // success the button stays disabled.
            if (data != null && data.code == 0) {
                activity.showSuccessDialog(activity.fundHoldValue.bankName, activity.amountInput.getText().toString());
            } else {
                activity.findViewById(R.id.btn_sale_fund).setEnabled(true);
                Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<FundResult> loader) {
        }
    }

    /** Keeps the amount a money value: a leading "." becomes "0.", at most two decimals. */
    static class RedeemAmountWatcher implements TextWatcher {
        private final SaleFundActivity activity;

        RedeemAmountWatcher(SaleFundActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // text holds the value before this call's edit. insert and delete fire
            // afterTextChanged again, and that second pass sees the corrected text. Example: ".5"
            // becomes "0.5". For "12.345" the dot is at 2 and the length is 6; 6 - 2 = 4 > 3, so
            // everything from index 5 is cut, leaving "12.34".
            String text = s.toString();
            if (text.startsWith(".")) {
                s.insert(0, "0");
            } else if (text.contains(".") && text.length() - text.indexOf('.') > 3) {
                s.delete(text.indexOf('.') + 3, text.length());
            }
        }
    }
}
