/*
 * Hosts the pay coin history screen from its layout and finishes when the back button is tapped.
 */
package com.dorvolin.a1.trade;

import android.os.Bundle;
import android.view.View;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

public class PayCoinHistoryActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paycoin_history);
		// The activity itself is passed as listener, so BaseActivity must implement
		// View.OnClickListener.
		findViewById(R.id.back_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}
}
