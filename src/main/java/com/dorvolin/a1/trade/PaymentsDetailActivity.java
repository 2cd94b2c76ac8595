/*
 * Shows the payments detail screen from its layout, closes on the back button, and opens the pay
 * coin history screen from the pay_history button after tracking the tap.
 */
package com.dorvolin.a1.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;

public class PaymentsDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payments_detail);
		findViewById(R.id.back_button).setOnClickListener(this);
		// Both buttons share this activity as listener; onClick tells them apart by view id.
		findViewById(R.id.pay_history).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.pay_history:
			Analytics.trackEvent("金币明细", "点击充值记录");
			startActivity(new Intent(this, PayCoinHistoryActivity.class));
			break;
		default:
			break;
		}
	}
}
