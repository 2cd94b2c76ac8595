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

/**
 * Payment screen for a plan. Loader 0 starts the payment and loader 1 handles a cancel. A success
 * result runs paySuccessTask.
 */
public class PlanPayActivity extends BaseActivity {

    @BindView
    TextView plan_name;

    @BindView
    ProgressBar progress_bar;
    String planId;
    double payMoney;
    long payCoin;
    String payType;
    int purchaseType;
    final Handler handler = new Handler();

    private LoaderManager.LoaderCallbacks payCallbacks = new PayCallbacks(this);
    Runnable paySuccessTask = new PaySuccessTask(this);

    private LoaderManager.LoaderCallbacks<Boolean> cancelCallbacks = new CancelCallbacks(this);

    private String planName;

    String depositId;

    int loadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        planName = getIntent().getStringExtra("plan_name");
        planId = getIntent().getStringExtra("plan_id");
        // Amount, type and deposit extras fall back to 0, 1 or null when they are absent.
        payCoin = getIntent().getLongExtra("pay_coin", 0);
        payMoney = getIntent().getDoubleExtra("pay_money", 0);
        purchaseType = getIntent().getIntExtra("purchase_type", 1);
        payType = getIntent().getStringExtra("pay_type");
        depositId = getIntent().getStringExtra("depositId");
        showPlanName();
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results without an intent are ignored entirely.
        if (data == null) {
            return;
        }
        // Only request 100 with result 200 is handled. A "state" other than cancel or success, or
        // a JSON parse failure, leaves the screen unchanged.
        if (requestCode == 100 && resultCode == 200) {
            String payResult = data.getExtras().getString("pay_result");
            try {
                JSONObject jsonObject = new JSONObject(payResult);
                String state = jsonObject.getString("state");
                if ("cancel".equals(state)) {
                    getSupportLoaderManager().restartLoader(1, null, cancelCallbacks);
                } else if ("success".equals(state)) {
                    // The success task is posted to run on a later main-loop pass, not inline.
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
                // Each press restarts loader 0, so a repeated press sends a new pay request.
                getSupportLoaderManager().restartLoader(0, null, payCallbacks);
                break;
        }
    }

    private void showPlanName() {
        plan_name.setText(planName);

    }
}
