/*
 * Collects the account-opening form: mobile, name, ID number and bank card, plus a bank, a
 * province and city, and a branch, each picked in FundListActivity. The picks come back through
 * onActivityResult, and choosing a bank or a place clears the branch, because the branch list
 * depends on both. The submit button runs validateInput and then loader 3. The openId in the reply
 * is passed to SettingFundPwdActivity for the code step, together with the mobile and the trade
 * type from the fundInfo extra.
 */
package com.dorvolin.a1.fund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.EditTextWithClearButton;
import com.stock.rador.model.request.broker.Broker;
import com.stock.rador.model.request.fund.BankInfo;
import com.stock.rador.model.request.fund.Branch;

import java.util.regex.Pattern;
import android.support.v4.content.Loader;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.fund.FundOpenAccountRequest;
import com.stock.rador.model.request.fund.OpenId;

public class StartFundActivity extends BaseActivity {

    EditTextWithClearButton mobileInput;
    EditTextWithClearButton nameInput;
    EditTextWithClearButton idCardInput;
    EditTextWithClearButton bankCardInput;
    RelativeLayout provinceLayout;
    RelativeLayout bankLayout;
    RelativeLayout branchLayout;

    TextView provinceText;
    TextView bankText;
    TextView branchText;
    ProgressBar progressBar;

    BankInfo bankInfo;
    Branch branchInfo;

    private String province;
    private String city;
    String tradeType;

    /**
     * Comes from the fundInfo extra. Its trade_type is the channel for the bank list and the open
     * request, so tapping the bank row or submitting needs it present.
     */
    Broker.open_list.openInfo fundOpenInfo;

    /**
     * These codes tell onActivityResult which of the three FundListActivity picks is returning.
     */
    private final int bankRequestCode = 1000;
    private final int provinceRequestCode = 1001;
    private final int branchRequestCode = 1002;
    /**
     * Matches 15 digits, or 17 digits followed by a digit or X; both forms get through.
     */
    final String idCardPattern = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_fund);
        Analytics.trackEvent("基金开户", "填写开户资料");

        fundOpenInfo = (Broker.open_list.openInfo) getIntent().getSerializableExtra("fundInfo");


        bindViews();
        bindClickListeners();
    }


    private void bindClickListeners() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_start_fund).setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        branchLayout.setOnClickListener(this);
    }


    /**
     * Checks run in order, and only the first failure is shown. A true result means every text
     * field is filled and both bank and branch are chosen, which onCreateLoader relies on when it
     * reads bankInfo and branchInfo.
     */
    private boolean validateInput() {
        boolean valid = false;
        if (TextUtils.isEmpty(mobileInput.getText())) {
            Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
        } else if (mobileInput.getText().length() < 11) {
            Toast.makeText(this, getString(R.string.error_mobile_short), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(nameInput.getText())) {
            Toast.makeText(this, "真实姓名不正确！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(idCardInput.getText()) || idCardInput.getText().length() < 15 || !Pattern.compile(idCardPattern).matcher(idCardInput.getText().toString().toUpperCase()).matches()) {
            Toast.makeText(this, "请输入正确的身份证号！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankCardInput.getText())) {
            Toast.makeText(this, "银行卡号不能为空！", Toast.LENGTH_SHORT).show();
        } else if (bankInfo == null) {
            Toast.makeText(this, "请选择银行！", Toast.LENGTH_SHORT).show();
        } else if (branchInfo == null) {
            Toast.makeText(this, "请选择开户行！", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.province_layout:
                Intent intent = new Intent(StartFundActivity.this, FundListActivity.class);
                intent.putExtra("title", "选择所在城市");
                intent.putExtra("isProvince", true);
                startActivityForResult(intent, provinceRequestCode);
                break;
            case R.id.bank_layout:
                // The channel extra lets FundListActivity list the banks for this trade type.
                intent = new Intent(StartFundActivity.this, FundListActivity.class);
                intent.putExtra("title", "选择所属银行");
                intent.putExtra("isBank", true);
                intent.putExtra("channels",fundOpenInfo.trade_type);
                startActivityForResult(intent, bankRequestCode);
                break;
            case R.id.branch_layout:
                // A branch list needs the bank id and the province and city, so both of those
                // picks must come first.
                if (bankInfo == null) {
                    Toast.makeText(this, "请选择银行！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                    Toast.makeText(this, "请选择省市！", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(StartFundActivity.this, FundListActivity.class);
                    intent.putExtra("title", "选择开户行");
                    intent.putExtra("isBranch", true);
                    intent.putExtra("bankId", bankInfo.getId());
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    startActivityForResult(intent, branchRequestCode);
                }
                break;
            case R.id.btn_start_fund:
                if (validateInput()) {
                    // restartLoader makes each valid tap send a fresh open request built from the
                    // current form.
                    getSupportLoaderManager().restartLoader(3, null, openLoaderCallbacks);
                }
                break;
        }
    }

    private LoaderManager.LoaderCallbacks openLoaderCallbacks = new OpenAccountLoaderCallbacks(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only a non-null data intent changes anything.
        switch (requestCode) {
            case bankRequestCode:
                if (data != null) {
                    // Choosing a bank clears any branch picked before.
                    bankInfo = (BankInfo) data.getSerializableExtra("info");
                    bankText.setText(bankInfo.getName());
                    branchInfo = null;
                    branchText.setText("");
                }
                break;
            case provinceRequestCode:
                if (data != null ) {
                    // A new place invalidates the branch, just as a new bank does. Province and
                    // city stay until the next pick.
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    provinceText.setText(province + " " + city);
                    branchInfo = null;
                    branchText.setText("");
                }
                break;
            case branchRequestCode:
                if (data != null) {
                    branchInfo = (Branch) data.getSerializableExtra("branch");
                    branchText.setText(branchInfo.getName());
                }
        }
    }

    private void bindViews() {
        mobileInput = (EditTextWithClearButton) findViewById(R.id.mobile_input);
        nameInput = (EditTextWithClearButton) findViewById(R.id.name_input);
        idCardInput = (EditTextWithClearButton) findViewById(R.id.id_card_input);
        bankCardInput = (EditTextWithClearButton) findViewById(R.id.bank_card_input);
        provinceLayout = (RelativeLayout) findViewById(R.id.province_layout);
        bankLayout = (RelativeLayout) findViewById(R.id.bank_layout);
        branchLayout = (RelativeLayout) findViewById(R.id.branch_layout);
        provinceText = (TextView) findViewById(R.id.province);
        bankText = (TextView) findViewById(R.id.bank);
        branchText = (TextView) findViewById(R.id.branch);
        progressBar = (ProgressBar) findViewById(R.id.open_progressbar);
    }

    /** Loader 3: sends the form; the reply's openId leads to the SMS-code step. */
    static class OpenAccountLoaderCallbacks implements LoaderManager.LoaderCallbacks<OpenId> {
        private final StartFundActivity activity;

        OpenAccountLoaderCallbacks(StartFundActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<OpenId> onCreateLoader(int id, Bundle args) {
            // Submit is disabled while the request runs. onLoadFinished re-enables it after both
            // success and failure, so the user can submit again after coming back to this screen.
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.btn_start_fund).setEnabled(false);
            // The ID number is upper-cased here too, so the server gets the same form that
            // validateInput checked.
            return new RequestLoader<OpenId>(activity, new FundOpenAccountRequest(activity.fundOpenInfo.trade_type,
                    activity.mobileInput.getText().toString(), activity.nameInput.getText().toString(),
                    activity.idCardInput.getText().toString().toUpperCase(), activity.bankCardInput.getText().toString(),
                    activity.bankInfo.getId(), activity.branchInfo.getId(), activity.province, activity.city), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<OpenId> loader, OpenId data) {
            activity.progressBar.setVisibility(View.GONE);
            activity.findViewById(R.id.btn_start_fund).setEnabled(true);
            // An empty openId counts as failure even when data is present, and data.msg is shown
            // instead.
            if (data != null && !TextUtils.isEmpty(data.openId)) {
                Intent intent = new Intent(activity, SettingFundPwdActivity.class);
                intent.putExtra("openId", data.openId);
                intent.putExtra("mobile", activity.mobileInput.getText().toString());
                intent.putExtra("channel", activity.fundOpenInfo.trade_type);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<OpenId> loader) {
        }
    }
}
