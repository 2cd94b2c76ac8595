/*
 * Pages through virtual-fund payment entries in a pull-to-refresh list with pinned headers. Every
 * load goes through HistoryLoadTask, which requests offset (page - 1) * pageSize, appends the rows
 * to items and to the adapter, and advances page. The flags loading, noMore and hasMore are shared
 * by the task and onScroll: they keep loads from overlapping and stop the paging after a short
 * page. Pull-to-refresh, and a pending reload in onResume, reset paging to page 1 and clear the
 * rows before loading again.
 */
package com.dorvolin.a1.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.coin.PaymentsDetailInfo;
import com.stock.rador.model.request.coin.PaymentsDetailRequest;

import java.util.ArrayList;
import java.util.List;

public class FictitiousCapitalHistoryActivity extends BaseActivity implements
		AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {
	PinnedHeaderListView listView;
	ProgressBar progressBar;
	TextView emptyView;
	/**
	 * hasMore records that the footer has been added; noMore stays true while further pages may
	 * exist and is set false by the task after a short page.
	 */
	protected boolean hasMore;
	protected boolean loading;
	protected boolean noMore = true;
	CapitalHistoryAdapter adapter;
	boolean firstLoad = true;
	/**
	 * page is 1-based; for example, page 3 with pageSize 20 asks for offset 40.
	 */
	int page = 1;
	int pageSize = 20;
	private boolean refreshing = false;
	private boolean needReload = false;
	private boolean stopped = false;
	RelativeLayout footerView;
	List<Object> items = new ArrayList<Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_detail);

		listView = (PinnedHeaderListView) findViewById(R.id.listview);
		listView.setOnScrollListener(this);
		listView.setShowIndicator(false);
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setSelector(R.color.transparent_color);
		listView.setVisibility(View.VISIBLE);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// The footer is inflated without a parent and is attached to the list only when the end is
		// first reached.
		footerView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.footer_progress_view, null);
		emptyView = (TextView) findViewById(R.id.tvEmpty);
		emptyView.setVisibility(View.GONE);

		adapter = new CapitalHistoryAdapter(this);
		listView.setAdapter(adapter);
		findViewById(R.id.ivBack).setOnClickListener(new HistoryBackClickListener(this));

		new HistoryLoadTask(this).execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a reload resets paging to page 1 and allows loading again; otherwise paging goes on
		// from the rows already shown.
		if (needReload) {
			page = 1;
			noMore = true;
			items.clear();
			adapter.clearData();
			new HistoryLoadTask(this).execute();
			needReload = false;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		emptyView.setVisibility(View.GONE);
		refreshing = true;
		// The rows are cleared before the task runs, so the new first page is appended to an empty
		// list rather than after the old rows.
		page = 1;
		noMore = true;
		items.clear();
		adapter.clearData();
		new HistoryLoadTask(this).execute();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	// Loads the next page once the end of a non-empty list is reached
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (adapter != null) {
			// An empty list never triggers paging, so the first load or refresh alone decides
			// whether there is anything to show.
			if (adapter.getCount() == 0) {

			} else if (firstVisibleItem + visibleItemCount >= totalItemCount
					&& !loading) {
				// Ensures the footer is added only once, the first time the end is reached while
				// paging is still open.
				if (!hasMore && noMore) {
					hasMore = true;
					listView.getRefreshableView().addFooterView(footerView);
				}
				if (noMore) {
					new HistoryLoadTask(this).execute();
				} else {
					// After the last page the footer is removed, so the progress row disappears
					// for good.
					if (listView.getRefreshableView().getFooterViewsCount() > 0) {
						listView.getRefreshableView().removeFooterView(
								footerView);
					}
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
	}

	static class HistoryBackClickListener implements View.OnClickListener {
		private final FictitiousCapitalHistoryActivity activity;

		HistoryBackClickListener(FictitiousCapitalHistoryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * Loads page `page` (pageSize rows) of the coin entries, appends it and moves to the next page.
	 * A short page ends the paging (noMore false); an empty list shows the empty text.
	 */
	static class HistoryLoadTask extends android.os.AsyncTask<Void, Void, List<PaymentsDetailInfo>> {
		private final FictitiousCapitalHistoryActivity activity;

		HistoryLoadTask(FictitiousCapitalHistoryActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			// Set on the UI thread before the background work starts, so onScroll sees it at once
			// and does not start a parallel load.
			activity.loading = true;
			if (activity.firstLoad) activity.progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<PaymentsDetailInfo> doInBackground(Void... params) {
			try {
				// Any failure becomes null, which appends nothing and does not advance page, so
				// the next scroll retries the same page.
				return new PaymentsDetailRequest((activity.page - 1) * activity.pageSize).execute(Request.Origin.NET);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<PaymentsDetailInfo> result) {
			activity.loading = false;
			activity.firstLoad = false;
			if (activity.stopped && activity.isFinishing()) return;
			activity.progressBar.setVisibility(View.GONE);
			if (activity.refreshing) {
				activity.refreshing = false;
				activity.listView.onRefreshComplete();
			}
			if (result != null) {
				activity.items.addAll(result);
				activity.adapter.appendData(result);
				activity.page++;
				// Worked example: 20 rows keep the paging open, while 7 rows set noMore to false
				// and end it.
				if (result.size() < activity.pageSize) activity.noMore = false;
			}
			// Based on the adapter's count, so the empty text shows both for an empty first page
			// and for a failed first load.
			activity.emptyView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
