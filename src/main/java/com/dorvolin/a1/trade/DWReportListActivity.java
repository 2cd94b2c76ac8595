/*
 * Lists downloadable statements of one report type. onCreate and onNewIntent both read
 * "report_type" and "title" from the current intent, set the heading and restart loader 0.
 * ReportListLoaderCallbacks then sends a ReportListRequest for reportType, or for
 * defaultReportType when that is empty, and shows the progress bar while loading. It fills
 * report_list with the display names and opens the tapped file's url in MyMoneyWebActivity. The
 * three @BindView fields are set by ButterKnife.bind, so bind must run before any of this code
 * touches them.
 */
package com.dorvolin.a1.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.stock.rador.model.request.trade.Reports;

import java.util.List;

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
		setContentView(R.layout.activity_report_detail);
		// Must come before home_title is used below, or the bound fields are still null.
		ButterKnife.bind(this);
		
		
		reportType = getIntent().getStringExtra("report_type");
		title = getIntent().getStringExtra("title");
		home_title.setText(title+"报表下载");
		findViewById(R.id.ivBack).setOnClickListener(this);
		// restartLoader drops any earlier loader with id 0, so the list is always fetched for the
		// current reportType.
		getSupportLoaderManager(). restartLoader(0, null, loaderCallbacks);
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent lets later getIntent calls see the new extras. The fields and the title
		// change here, and the loader is restarted for the new type.
		setIntent(intent);
		reportType = getIntent().getStringExtra("report_type");
		title = getIntent().getStringExtra("title");
		home_title.setText(title+"报表下载");
		getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
		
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
	
	
	

	/**
	 * Loads the statements of reportType ("3" when none was sent) into the list; a tap opens the
	 * file in MyMoneyWebActivity. An empty answer shows the report_tishi hint.
	 */
	static class ReportListLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Reports>> {
		private final DWReportListActivity activity;

		ReportListLoaderCallbacks(DWReportListActivity activity) {
			this.activity = activity;
		}

		@Override
		public android.support.v4.content.Loader<List<Reports>> onCreateLoader(int id, Bundle args) {
			activity.progress_bar.setVisibility(View.VISIBLE);
			// Worked example: report_type "2" requests "2", while a missing or empty extra
			// requests "3".
			String type = android.text.TextUtils.isEmpty(activity.reportType) ? activity.defaultReportType : activity.reportType;
			return new com.dorvolin.a1.base.RequestLoader<List<Reports>>(activity,
					new com.stock.rador.model.request.trade.ReportListRequest(type),
					com.stock.rador.model.request.Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(android.support.v4.content.Loader<List<Reports>> loader, final List<Reports> data) {
			activity.progress_bar.setVisibility(View.GONE);
			// A null result and an empty list are handled the same way: the hint is shown and the
			// list is left untouched.
			boolean empty = data == null || data.isEmpty();
			activity.report_tishi.setVisibility(empty ? View.VISIBLE : View.GONE);
			if (empty) return;
			String[] names = new String[data.size()];
			// names has the same order as data, so a tapped position indexes straight back into
			// data.
			for (int i = 0; i < names.length; i++) names[i] = data.get(i).getDisplay_name();
			android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.report_list);
			list.setAdapter(new android.widget.ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
			list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(activity, MyMoneyWebActivity.class);
					// data is the final list captured here, so a tap reads the same list the
					// adapter is showing.
					intent.putExtra("url", data.get(position).getFile_url());
					intent.putExtra("title", data.get(position).getDisplay_name());
					activity.startActivity(intent);
				}
			});
		}

		@Override
		public void onLoaderReset(android.support.v4.content.Loader<List<Reports>> loader) {
		}
	}
}
