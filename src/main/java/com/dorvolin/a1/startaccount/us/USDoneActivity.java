/*
 * Shows the outcome screen of a US stock account application and picks its icon, title and text
 * from the "steps" extra. A value of 101 means success and 102 means failure; any other value,
 * including a missing extra, shows the submitted-and-pending message. The close button, the submit
 * button and the back key each start MainActivity with the MOCK_TRADE extra and finish this
 * screen, so leaving by any of them goes to MainActivity rather than back to the earlier steps.
 */
package com.dorvolin.a1.startaccount.us;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;

/**
 * 美股 开户完成
 */
public class USDoneActivity extends BaseActivity {
    /**
     * Stays -1 when the intent carries no "steps", which falls into the pending branch below.
     */
    private int resultStep = -1;
    @BindView(R.id.start_account_status)
    ImageView start_account_status;
    @BindView(R.id.start_account_title)
    TextView start_account_title;
    @BindView(R.id.start_account_ctx)
    TextView start_account_ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_account_result_us);
        ButterKnife.bind(this);

        bindClickListeners();

        Intent intent = getIntent();
        resultStep = intent.getIntExtra("steps", -1);

        if (resultStep == 101) {
            start_account_status.setImageResource(R.drawable.startaccount_success);
            start_account_title.setText("恭喜您，开户成功");
            start_account_ctx.setText("\t\t您的美股账户已开立成功，请从交易入口登录账户，完成注资后即可开始美股交易。");
        } else if (resultStep == 102) {
            start_account_status.setImageResource(R.drawable.startaccount_fail);
            start_account_title.setText("未开通成功");
            start_account_ctx.setText("\t\t您的账户没有开通成功，请联系客服咨询或通过注册邮箱咨询。");
        } else {
            start_account_status.setImageResource(R.drawable.startaccount_stocks);
            start_account_title.setText("感谢您开设美股账户");
            // Html.fromHtml renders the font tag, so one character of the text appears in colour.
            start_account_ctx.setText(Html.fromHtml("\t\t材料已提交成功，最快下<font color=#479cf3>一</font>个工作日审核完成，开户成功后，您将会收到开户成功的短信、邮件。您也可在开户页面通过手机号来查看进度。"));
        }
    }

    private void bindClickListeners() {
        // Passing this compiles only because BaseActivity implements View.OnClickListener; its
        // onClick is overridden below and still called through super.
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One intent serves both buttons; the two cases differ only in the analytics event sent on
        // submit.
        Intent intent = new Intent(USDoneActivity.this, MainActivity.class);
        switch (v.getId()) {
            case R.id.close:
                intent.putExtra(MainActivity.MOCK_TRADE, MainActivity.MOCK_TRADE);
                startActivity(intent);
                finish();
                break;

            case R.id.btn_submit:
                intent.putExtra(MainActivity.MOCK_TRADE, MainActivity.MOCK_TRADE);
                startActivity(intent);
                Analytics.trackEvent("开户页面-美股", "开户完成");
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here rather than passed on and leads to MainActivity like the buttons
        // do; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(USDoneActivity.this, MainActivity.class);
            intent.putExtra(MainActivity.MOCK_TRADE, MainActivity.MOCK_TRADE);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
