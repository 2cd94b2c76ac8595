/*
 * Menu of three statement kinds: each tap opens DWReportListActivity with a report_type of "1",
 * "2" or "3" and a heading title, and the back arrow closes the screen.
 */
package com.dorvolin.a1.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

public class MyDWReportActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dw_report);
		findViewById(R.id.ivBack).setOnClickListener(this);
		findViewById(R.id.golds).setOnClickListener(this);
		findViewById(R.id.people_fengche).setOnClickListener(this);
		findViewById(R.id.group_fengche).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The intent is built for every click but is started only in the three report cases.
		Intent intent = new Intent(this, DWReportListActivity.class);
		switch (v.getId()) {
		case R.id.ivBack:
			finish();

			break;
		case R.id.golds:// 流水

			intent.putExtra("report_type", "1");
			intent.putExtra("title", "账单");
			startActivity(intent);

			break;
		case R.id.people_fengche:// 交割
			intent.putExtra("report_type", "2");
			intent.putExtra("title", "交易确认");
			startActivity(intent);
			break;
		case R.id.group_fengche:
			intent.putExtra("report_type", "3");
			intent.putExtra("title", "1009-B");
			startActivity(intent);
			break;
		}
	}
}
