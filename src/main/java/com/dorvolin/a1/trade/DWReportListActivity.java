package com.dorvolin.a1.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.stock.rador.model.request.trade.Reports;

import java.util.List;

/**
 * Lists reports of the type passed as "report_type". MyDWReportActivity sends "1", "2" or "3",
 * together with a title for the header.
 */
public class DWReportListActivity extends BaseActivity {
	@BindView(R.id.tv_title)
	TextView home_title;
	@BindView(R.id.report_tishi)
	TextView report_tishi;

	String reportType;
	String title;
	String defaultReportType = "3";
	@BindView(R.id.progress_bar)
	ProgressBar progress_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// home_title is a @BindView field. It has to be bound once the layout is set and before
		// the title is written below.
		setContentView(R.layout.activity_report_detail);
		
		
		reportType = getIntent().getStringExtra("report_type");
		title = getIntent().getStringExtra("title");
		home_title.setText(title+"报表下载");
		findViewById(R.id.ivBack).setOnClickListener(this);
		getSupportLoaderManager(). restartLoader(0, null, loaderCallbacks);
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent lets later getIntent calls see the new extras. Only the fields and the title
		// change here; the loader is not restarted.
		setIntent(intent);
		reportType = getIntent().getStringExtra("report_type");
		title = getIntent().getStringExtra("title");
		home_title.setText(title+"报表下载");
		
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		}
	}
	
	
	
	private LoaderManager.LoaderCallbacks<List<Reports>> loaderCallbacks = new ReportListLoaderCallbacks(this);
	
	
	
}
