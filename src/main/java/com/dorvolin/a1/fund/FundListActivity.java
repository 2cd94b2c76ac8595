package com.dorvolin.a1.fund;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

/**
 * Lists entries in one of three modes chosen by intent flags: bank, province or branch.
 */
public class FundListActivity extends BaseActivity {
	private boolean provinceMode;
	boolean bankMode;
	private boolean branchMode;
	ListView listView;
	TextView titleView;
	ProgressBar progressBar;
	String bankId;
	String channels;
	String city;
	String province;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_list);
		// bindViews must run before readIntentExtras, which writes into titleView.
		bindViews();
		setClickListeners();
		readIntentExtras();
		// Checked in order bank, province, branch, and the first true flag wins. With no flag set,
		// no loader starts and the list stays empty. All modes share loader id 0.
		if(bankMode) {
			getSupportLoaderManager().restartLoader(0, null, bankLoader);
		}else if(provinceMode) {
			getSupportLoaderManager().restartLoader(0, null, provinceLoader);
		}else if(branchMode) {
			getSupportLoaderManager().restartLoader(0, null, branchLoader);
		}

	}

	private void setClickListeners() {
		findViewById(R.id.vBack).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.vBack:
			FundListActivity.this.finish();
			break;
		}
	}

	private void readIntentExtras() {
		bankMode = getIntent().getBooleanExtra("isBank", false);
		provinceMode = getIntent().getBooleanExtra("isProvince", false);
		branchMode = getIntent().getBooleanExtra("isBranch", false);
		titleView.setText(getIntent().getStringExtra("title"));
		// Each of these is null when its extra is absent.
		province = getIntent().getStringExtra("province");
		city = getIntent().getStringExtra("city");
		channels = getIntent().getStringExtra("channels");
		bankId = getIntent().getStringExtra("bankId");
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.listView);
		titleView = (TextView) findViewById(R.id.tvTitle);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	private LoaderCallbacks provinceLoader = new ProvinceLoaderCallbacks(this);
	
	private LoaderCallbacks bankLoader = new BankLoaderCallbacks(this);
	
	private LoaderCallbacks branchLoader = new BranchLoaderCallbacks(this);

	LoaderCallbacks listLoader = new ListLoaderCallbacks(this);

}
