/*
 * Shows the risk level the customer was assessed at and lets them go on to the next
 * account-opening step. It reads a CustomerInfo and a SubmitElig from the intent and shows the
 * risk level name. The button starts a status query (loader 8), and its non-empty result goes to
 * Utility.optionStatus as this screen finishes. The back key opens MainActivity.
 */
package com.dorvolin.a1.startaccount;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.util.Utility;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.QueryStatusRequest;
import com.stock.rador.model.request.startaccount.SubmitElig;

import java.util.List;

public class EvaluateResultActivity extends BaseActivity implements
                                                                     View.OnClickListener {

    private boolean fromPush = false;
    private TextView result;
    private SubmitElig submitElig;
    private CustomerInfo customerInfo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_result);
        // getData must run first because initView reads submitElig.
        getData();
        initView();
    }

    
    private void getData() {
    	customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customerInfo");
    	submitElig = (SubmitElig) getIntent().getSerializableExtra("submitElig");
		
	}

	private void initView() {
        View evalute_top_con = findViewById(R.id.evalute_top_con);
        TextView start_account_red = (TextView)evalute_top_con.findViewById(R.id.step_three);
        start_account_red.setTextColor(getResources().getColor(R.color.red));
        // Hides the top bar's back button; the back key is handled in onBackPressed instead.
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        findViewById(R.id.button).setOnClickListener(this);
		result = (TextView) findViewById(R.id.evaluate_result);
		// With no SubmitElig extra the result text keeps its layout default.
		if (submitElig != null) {
			result.setText(submitElig.getRisk_level_name());
		}
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back opens MainActivity instead of closing this screen, which
        // stays in the stack.
        startActivity(new Intent(this, MainActivity.class));
    }

    private void exit() {
        if (fromPush) {
            ActivityManager      am    = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (CollectionUtils.isEmpty(tasks) || !tasks.get(0).baseActivity.getClassName().contains("MainActivity")) {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        finish();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.button:
            getSupportLoaderManager().restartLoader(8, null, queryStatuLoader);
            break;
        default:
        }
    }
    
    private LoaderManager.LoaderCallbacks<String> queryStatuLoader = new LoaderManager.LoaderCallbacks<String>() {

		@Override
		public Loader<String> onCreateLoader(int id, Bundle args) {
			// Asks for the current account-opening status with customerInfo's client id, cookie,
			// trade type and mobile.
			return new RequestLoader<String>(EvaluateResultActivity.this, new QueryStatusRequest(
					customerInfo.getClient_id(), customerInfo.getCookie(), customerInfo.getTrade_type(),customerInfo.getMobile()), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(final Loader<String> loader, final String data) {
			
			if (!TextUtils.isEmpty(data)) {
			    // finish() only schedules the close, so this activity can still serve as the
			    // context that optionStatus receives.
			    finish();
				Utility.optionStatus(data, EvaluateResultActivity.this, customerInfo);
			} else {
				// An empty or null reply keeps the screen open so the button can be pressed again.
				Toast.makeText(EvaluateResultActivity.this, "本步骤操作失败，请重新操作", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onLoaderReset(final Loader<String> loader) {
		}
	};
    
}
