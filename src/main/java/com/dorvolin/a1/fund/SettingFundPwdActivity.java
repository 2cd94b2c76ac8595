/*
 * Last step of opening a fund account: the user enters the SMS code, which is sent to the server
 * together with the openId and channel passed on by StartFundActivity. The commit button accepts
 * six or more characters and then restarts loader 2. Its callbacks show the progress bar while the
 * request runs. On result code 0 they open FundOpenResultActivity and close this screen; otherwise
 * they show the server's message.
 */
package com.dorvolin.a1.fund;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.EditTextWithClearButton;
import android.content.Intent;
import android.support.v4.content.Loader;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.fund.FundResult;
import com.stock.rador.model.request.fund.FundVerifyCodeRequest;

/**
 * 设置交易密码
 */
public class SettingFundPwdActivity extends BaseActivity {

    EditTextWithClearButton codeInput;
    TextView codeHintView;
    ProgressBar progressBar;

    String openId;
    String mobile;
    String channel;
    private LoaderManager.LoaderCallbacks verifyLoaderCallbacks = new VerifyCodeLoaderCallbacks(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_fund_pwd);
        Analytics.trackEvent("基金开户", "填写验证码");

        // openId and channel go into the verify request unchanged, even when an extra is missing
        // and the value is null.
        openId = getIntent().getStringExtra("openId");
        mobile = getIntent().getStringExtra("mobile");
        channel = getIntent().getStringExtra("channel");

        bindViews();
        bindClickListeners();
    }

    private void bindViews() {
        codeInput = (EditTextWithClearButton) findViewById(R.id.code_input);
        codeHintView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.verify_progressbar);
    }

    private void bindClickListeners() {
        findViewById(R.id.btn_commit).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_commit:
                // Only the length is checked, so any input of six or more characters is sent.
                if (TextUtils.isEmpty(codeInput.getText()) || codeInput.getText().length() < 6) {
                    Toast.makeText(this, "验证码格式不正确！", Toast.LENGTH_SHORT).show();
                } else {
                    // restartLoader makes each tap send a new request with the code as typed at
                    // that moment.
                    getSupportLoaderManager().restartLoader(2, null, verifyLoaderCallbacks);
                }
                break;
        }
    }

    /** Loader 2: confirms the opening with the code; code 0 opens the result page. */
    static class VerifyCodeLoaderCallbacks implements LoaderManager.LoaderCallbacks<FundResult> {
        private final SettingFundPwdActivity activity;

        VerifyCodeLoaderCallbacks(SettingFundPwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<FundResult> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<FundResult>(activity, new FundVerifyCodeRequest(activity.openId,
                    activity.codeInput.getText().toString(), activity.channel), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundResult> loader, FundResult data) {
            activity.progressBar.setVisibility(View.GONE);
            // On success this screen finishes, so back does not return to the code form. On
            // failure the form stays open for another try.
            if (data != null && data.code == 0) {
                activity.startActivity(new Intent(activity, FundOpenResultActivity.class));
                activity.finish();
            } else {
                Toast.makeText(activity, data == null ? "当前没有可用网络，请检查网络设置" : data.msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<FundResult> loader) {
        }
    }
}
