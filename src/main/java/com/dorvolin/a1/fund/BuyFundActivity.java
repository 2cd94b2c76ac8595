/*
 * Lets the user enter an amount and submit a purchase of one fund or of a fund portfolio. onCreate
 * reads the channel and fund code from the intent. It then starts loader 0 for the paying bank
 * card and, for a single fund, loader 1 for its purchase terms; a portfolio shows terms passed in
 * the intent instead. The buy button checks the amount against whatever terms were loaded,
 * disables itself and starts a buy loader, whose callbacks restore the button and show either the
 * submitted-order dialog or the server message. Nested static callback and listener classes hold
 * the activity and use its package-private fields directly.
 */
package com.dorvolin.a1.fund;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.EditTextWithClearButton;
import com.stock.rador.model.request.fund.FundInvestInfo;
import com.stock.rador.model.request.fund.FundOtherInfo;
import com.stock.rador.model.request.util.StockCodeUtil;
import android.content.Intent;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.fund.BankInfoDetail;
import com.stock.rador.model.request.fund.FundBankCardRequest;
import com.stock.rador.model.request.fund.FundBuyRequest;
import com.stock.rador.model.request.fund.FundCombineBuyRequest;
import com.stock.rador.model.request.fund.FundOtherInfoRequest;
import com.stock.rador.model.request.fund.FundResult;

public class BuyFundActivity extends BaseActivity {
	EditTextWithClearButton amountInput;
	TextView fundNameText;
	TextView navText;
	ImageView iconImage;
	TextView titleText;
	TextView subtitleText;
	TextView noticeText;
    LinearLayout inputContainer;
	ProgressBar loadingBar;
	
    /**
     * Codes containing "ofa" are handled as portfolios in both onCreate and onClick: no terms
     * loader, so no terms checks on the amount, and the combined-order request instead of the
     * single-fund one.
     */
    String fundCode;
    /**
     * Trade channel from the intent; it selects the bank card request, goes into both order
     * requests and is passed on to the holdings list after a successful order.
     */
    String channel;
    /**
     * Stays null until loader 1 returns data with non-null rates; the limit and status checks in
     * onClick run only when it is set, so they can read rates without a null check.
     */
    FundOtherInfo fundOtherInfo;

    /**
     * Portfolio details passed as a serialized intent extra; when present, its code replaces the
     * fundCode extra.
     */
    private FundInvestInfo investInfo;

    /**
     * Disabled in onClick when an order is sent and enabled again in BuyCallbacks.onLoadFinished,
     * so a further tap cannot start a second order until the first one answers.
     */
    Button buyButton;

    private LoaderManager.LoaderCallbacks otherInfoCallbacks = new OtherInfoCallbacks(this);

    private LoaderManager.LoaderCallbacks fundInfoCallbacks = new FundInfoCallbacks(this);

    private LoaderManager.LoaderCallbacks combineBuyCallbacks = new CombineBuyCallbacks(this);

    private LoaderManager.LoaderCallbacks buyCallbacks = new BuyCallbacks(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_main);

        channel = getIntent().getStringExtra("channel");
        fundCode = getIntent().getStringExtra("fundCode");
        investInfo = (FundInvestInfo) getIntent().getSerializableExtra("mFundInvestInfo");
        // The portfolio's own code wins over the plain fundCode extra, so a caller passing
        // mFundInvestInfo need not send fundCode.
        if (investInfo != null){
            fundCode = investInfo.info.aCode;
        }
        // Both values are needed by the requests below; without either, the screen closes before
        // any view is bound.
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(fundCode)) {
            finish();
        } else {
            bindViews();
            bindListeners();
            // The bank card is loaded for every fund type, since its request depends only on the
            // channel.
            getSupportLoaderManager().restartLoader(0, null, fundInfoCallbacks);
            // Single funds fetch their terms from the network; portfolio terms are already in
            // investInfo, so they are shown at once.
            if (!fundCode.contains("ofa")) {
                getSupportLoaderManager().restartLoader(1, null, otherInfoCallbacks);
            }else {
                showInvestInfo(investInfo);
            }
        }
	}

	private void bindViews() {
        buyButton = (Button) findViewById(R.id.btn_buy);
        amountInput = (EditTextWithClearButton) findViewById(R.id.input_amount);
        fundNameText = (TextView) findViewById(R.id.tv_title);
        navText = (TextView) findViewById(R.id.nav);
        iconImage = (ImageView) findViewById(R.id.bank_icon);
        titleText = (TextView) findViewById(R.id.bank_name);
        subtitleText = (TextView) findViewById(R.id.bank_sub_title);
        noticeText = (TextView) findViewById(R.id.fund_notice);
        inputContainer = (LinearLayout) findViewById(R.id.ll_input_container);
        loadingBar = (ProgressBar) findViewById(R.id.buy_loading);
	}

	private void showOtherInfo(FundOtherInfo info) {
		fundNameText.setText(info.rates.abbrev);
        // The hint shows the minimum amount formatted by formatNumber; onClick enforces the same
        // minimum only when single-fund terms were loaded.
        amountInput.setHint(String.format("最低申购金额为%s元", StockCodeUtil.formatNumber(info.rates.minPurchase)));
	}

    private void showInvestInfo(FundInvestInfo investInfo) {
        fundNameText.setText(investInfo.info.name);
        amountInput.setHint(String.format("最低申购金额为%s元", StockCodeUtil.formatNumber(investInfo.info.minPurchase)));
    }

    /**
     * Called only after an order succeeds, with the id the server returned in FundResult.msg;
     * confirm goes to the holdings list, and cancel just closes this screen.
     */
    private void showSubmitDialog(String orderId) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Touches outside the dialog don't close it, so the user leaves through one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is set on the window after show(), because AlertDialog builds its
        // default content when first shown, and that would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_buy_fund);
        TextView title = (TextView) window
                .findViewById(R.id.tv_dialog_title);
        title.setText("申购申请已提交");
        TextView detail = (TextView) window
                .findViewById(R.id.tv_dialog_detail);
        // The order id fills the placeholder of fund_apply_detail_text, and the result is rendered
        // as HTML so markup in the resource takes effect.
        detail.setText(Html.fromHtml(String.format(getResources().getString(R.string.fund_apply_detail_text), orderId)));
        window.findViewById(R.id.btn_dialog_confirm).setOnClickListener(
                new ConfirmDialogListener(this,dialog));
        window.findViewById(R.id.btn_dialog_cancel).setOnClickListener(
                new CancelDialogListener(this));
    }

	/**
	 * Needs the views found by bindViews, which onCreate calls first.
	 */
	private void bindListeners() {
		buyButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_buy:
                // An empty field or exactly "0." counts as no amount; the watcher turns a lone "."
                // into "0.", so that case lands here too. The checks below parse the text as a
                // double.
                if (TextUtils.isEmpty(amountInput.getText()) || "0.".equals(amountInput.getText().toString())) {
                    Toast.makeText(this, "请输入申购金额", Toast.LENGTH_SHORT).show();
                } else if (fundOtherInfo != null && fundOtherInfo.rates.minPurchase > Double.parseDouble(amountInput.getText().toString())) {
                    Toast.makeText(BuyFundActivity.this, "低于最低申购金额，请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                } else if(fundOtherInfo != null && fundOtherInfo.rates.maxPurchase != 0
                        && fundOtherInfo.rates.maxPurchase < Double.parseDouble(amountInput.getText().toString())) {
                    Toast.makeText(BuyFundActivity.this, "高于最高申购金额，请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                } else if(fundOtherInfo != null && 1 != fundOtherInfo.rates.purchaseStatus) {
                    Toast.makeText(BuyFundActivity.this, "该基金暂时不能申购！", Toast.LENGTH_SHORT).show();
                }else {
                    // The button stays disabled until the buy loader delivers a result.
                    buyButton.setEnabled(false);
                    // The two order types use different loader ids and callbacks but share the
                    // result handling in BuyCallbacks.
                    if (fundCode.contains("ofa")) {
                        Analytics.trackEvent("下单页面-基金组合", "点击确认购买", fundCode);
                        getSupportLoaderManager().restartLoader(32, null, combineBuyCallbacks);
                    }else {
                        Analytics.trackEvent("下单页面-场外基金", "点击确认购买", fundCode);
                        getSupportLoaderManager().restartLoader(1, null, buyCallbacks);
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
	}

    /** Loader 1: the fund's purchase terms; fills the name and the minimum-amount hint. */
    static class OtherInfoCallbacks implements LoaderManager.LoaderCallbacks<FundOtherInfo> {
        private final BuyFundActivity activity;

        OtherInfoCallbacks(BuyFundActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<FundOtherInfo> onCreateLoader(int id, Bundle args) {
            // The progress bar is shown while the terms load and hidden in onLoadFinished whatever
            // the result.
            activity.loadingBar.setVisibility(View.VISIBLE);
            return new RequestLoader<FundOtherInfo>(activity, new FundOtherInfoRequest(activity.fundCode), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundOtherInfo> loader, FundOtherInfo data) {
            activity.loadingBar.setVisibility(View.GONE);
            // Data without rates is dropped, which leaves fundOtherInfo null so that onClick skips
            // the limit checks.
            if (data != null && data.rates != null) {
                activity.fundOtherInfo = data;
                activity.showOtherInfo(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<FundOtherInfo> loader) {
        }
    }

    /** Loader 0: the bank card the channel's fund account pays with. */
    static class FundInfoCallbacks implements LoaderManager.LoaderCallbacks<BankInfoDetail> {
        private final BuyFundActivity activity;

        FundInfoCallbacks(BuyFundActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BankInfoDetail> onCreateLoader(int id, Bundle args) {
            // The card depends only on the channel; fundCode plays no part here.
            return new RequestLoader<BankInfoDetail>(activity, new FundBankCardRequest(activity.channel), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BankInfoDetail> loader, BankInfoDetail data) {
            // With no data, the bank fields keep their layout defaults.
            if (data == null) {
                return;
            }
            activity.titleText.setText(data.bankName);
            activity.subtitleText.setText(data.card);
            // The logo is loaded through the activity's picasso instance only when a URL is given;
            // otherwise the icon stays as the layout sets it.
            if (!TextUtils.isEmpty(data.logo)) {
                activity.picasso.load(data.logo).into(activity.iconImage);
            }
        }

        @Override
        public void onLoaderReset(Loader<BankInfoDetail> loader) {
        }
    }

    /** Loader 1 (single fund) or 32 (portfolio): submits the order, then shows its id. */
    static class BuyCallbacks implements LoaderManager.LoaderCallbacks<FundResult> {
        final BuyFundActivity activity;

        BuyCallbacks(BuyFundActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<FundResult> onCreateLoader(int id, Bundle args) {
            activity.loadingBar.setVisibility(View.VISIBLE);
            // The amount is read from the input when the loader is created, so the value at the
            // moment of the tap is what gets submitted.
            return new RequestLoader<FundResult>(activity, new FundBuyRequest(activity.channel, activity.fundCode,
                    activity.amountInput.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundResult> loader, FundResult data) {
            activity.loadingBar.setVisibility(View.GONE);
            // The button is re-enabled on every outcome, so the user can retry after an error.
            activity.buyButton.setEnabled(true);
            // A null result is reported as a missing network connection.
            if (data == null) {
                Toast.makeText(activity, "当前没有可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
            } else if (data.code == 0) {
                activity.showSubmitDialog(data.msg);
            } else {
                Toast.makeText(activity, data.msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<FundResult> loader) {
        }
    }

    /**
     * Same progress and result handling as BuyCallbacks; only the request differs, a combined
     * order for a portfolio code.
     */
    static class CombineBuyCallbacks extends BuyCallbacks {
        CombineBuyCallbacks(BuyFundActivity activity) {
            super(activity);
        }

        @Override
        public Loader<FundResult> onCreateLoader(int id, Bundle args) {
            activity.loadingBar.setVisibility(View.VISIBLE);
            return new RequestLoader<FundResult>(activity, new FundCombineBuyRequest(activity.channel, activity.fundCode,
                    activity.amountInput.getText().toString()), Request.Origin.NET);
        }
    }

    /** The order dialog's confirm: to the holdings. */
    static class ConfirmDialogListener implements View.OnClickListener {
        private final BuyFundActivity activity;
        private final AlertDialog dialog;

        ConfirmDialogListener(BuyFundActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the activity finishes, and the holdings list receives
            // the same channel this order used.
            dialog.dismiss();
            Intent intent = new Intent(activity, FundHoldListActivity.class);
            intent.putExtra("channel", activity.channel);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    static class CancelDialogListener implements View.OnClickListener {
        private final BuyFundActivity activity;

        CancelDialogListener(BuyFundActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Leaves the order screen without opening the holdings list.
            activity.finish();
        }
    }

    /** Keeps the amount a money value: a leading "." becomes "0.", at most two decimals. */
    static class AmountTextWatcher implements TextWatcher {
        private final BuyFundActivity activity;

        AmountTextWatcher(BuyFundActivity activity) {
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
            // Editing s inside afterTextChanged runs this watcher again with the new text, which
            // then passes both checks unchanged.
            String text = s.toString();
            // A leading point gets a zero in front, e.g. ".5" becomes "0.5".
            if (text.startsWith(".")) {
                s.insert(0, "0");
            } else if (text.contains(".") && text.length() - text.indexOf('.') > 3) {
                s.delete(text.indexOf('.') + 3, text.length());
            }
        }
    }
}
