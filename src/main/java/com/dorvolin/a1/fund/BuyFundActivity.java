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

/**
 * Purchase screen for one fund. It needs a non-empty "channel" extra and a fund code. The code
 * comes from the "fundCode" extra, or from a passed FundInvestInfo, which takes precedence.
 */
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
	
    String fundCode;
    String channel;
    FundOtherInfo fundOtherInfo;

    private FundInvestInfo investInfo;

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
        // When an invest-info object is passed, its info.aCode replaces any "fundCode" extra.
        investInfo = (FundInvestInfo) getIntent().getSerializableExtra("mFundInvestInfo");
        if (investInfo != null){
            fundCode = investInfo.info.aCode;
        }
        // finish() does not end onCreate, so views and loaders are only set up in the else branch.
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(fundCode)) {
            finish();
        } else {
            bindViews();
            bindListeners();
            // Loader id 1 is also used for the purchase request in onClick. Restarting it there
            // replaces the other-info loader started below.
            getSupportLoaderManager().restartLoader(0, null, fundInfoCallbacks);
            // Codes containing "ofa" take the combined path. Their name and minimum amount come
            // from the passed investInfo instead of loader 1.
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
        amountInput.setHint(String.format("最低申购金额为%s元", StockCodeUtil.formatNumber(info.rates.minPurchase)));
	}

    private void showInvestInfo(FundInvestInfo investInfo) {
        fundNameText.setText(investInfo.info.name);
        amountInput.setHint(String.format("最低申购金额为%s元", StockCodeUtil.formatNumber(investInfo.info.minPurchase)));
    }

    /**
     * Shows the submitted-order dialog. The custom layout is set after show(), because the dialog
     * installs its own content when first shown, which would replace a layout set earlier.
     */
    private void showSubmitDialog(String orderId) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_buy_fund);
        TextView title = (TextView) window
                .findViewById(R.id.tv_dialog_title);
        title.setText("申购申请已提交");
        TextView detail = (TextView) window
                .findViewById(R.id.tv_dialog_detail);
        // The string resource is a format with one %s for the order id, and the result is rendered
        // as HTML.
        detail.setText(Html.fromHtml(String.format(getResources().getString(R.string.fund_apply_detail_text), orderId)));
        window.findViewById(R.id.btn_dialog_confirm).setOnClickListener(
                new ConfirmDialogListener(this,dialog));
        window.findViewById(R.id.btn_dialog_cancel).setOnClickListener(
                new CancelDialogListener(this));
    }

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
                // A lone "0." counts as empty. The limit and status checks only run once
                // fundOtherInfo has loaded; while it is null, any non-empty amount goes straight
                // to submission.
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
                    // Disabled so further taps cannot start another purchase request.
                    buyButton.setEnabled(false);
                    if (fundCode.contains("ofa")) {
                        Analytics.trackEvent("下单页面-基金组合", "点击确认购买", fundCode);
                        // Combined purchases use loader id 32; single funds use id 1.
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

}
