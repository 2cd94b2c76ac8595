/*
 * Shows the stocks of one plate, chosen by the plateCode intent extra, in a pull-to-refresh list
 * with a pinned header. AttentionTask fetches page "1" of the plate from the network, with a row
 * count taken from lastVisibleItem. It replaces the adapter data with a "title" marker followed by
 * the items. A load starts on each resume, on pull-to-refresh and when scrolling reaches the end.
 * A scroll load adds 10 to the requested count, and refresh or pause resets it to 25. The scroll
 * listener and the task share isPageLoading and footerAdded, which stop a new scroll load while
 * one is running and keep the footer from being added twice.
 */
package com.dorvolin.a1.selfstock;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.search.SearchActivity;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.selfstock.Plate;
import com.stock.rador.model.request.selfstock.PlateItem;
import com.stock.rador.model.request.selfstock.SelfPlateRequest;
import com.stock.rador.model.request.selfstock.StockRankingTypeRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlateActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener {
	private PinnedHeaderListView plateList;
	public static final String PLATE_NAME = "plateName";
	public static final String PLATE_CODE = "plateCode";
	public static final String PLATE_ISUPDOWN = "isUpDown";
	private String plateName;
	private String plateCode;
	private boolean isUPDOWN;
	private RelativeLayout footer;
	private PlateAdapter adapter;
	private List<Plate> plates;
	private ProgressBar progressBar;
	private TextView tvNoNet;
	/**
	 * True only until the first task finishes, so the progress bar shows on the first load alone.
	 */
	private boolean showProgress = true;
	private boolean isFirstOpen;
	protected boolean isPageLoading;
	protected boolean footerAdded;
	protected boolean isPaged = true;
	protected boolean hasNextPage = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plate_layout);
		plateName = getIntent().getStringExtra(PLATE_NAME);
		plateCode = getIntent().getStringExtra(PLATE_CODE);
		// When the extra is true, loads use StockRankingTypeRequest; otherwise they use
		// SelfPlateRequest.
		isUPDOWN = getIntent().getBooleanExtra(PLATE_ISUPDOWN, false);
		plates = new ArrayList<Plate>();
		initView();
		initListener();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.home_title);
		if (!TextUtils.isEmpty(plateName)) {
			title.setText(plateName);
		}
		plateList = (PinnedHeaderListView) findViewById(R.id.plate_list);
		plateList.setOnScrollListener(this);
		plateList.setShowIndicator(false);
		plateList.setOnRefreshListener(this);
		plateList.getRefreshableView().setSelector(R.color.transpant);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		footer = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.list_vew_footer, null);
		tvNoNet = (TextView) findViewById(R.id.tips);
		tvNoNet.setText("网络不给力");
		adapter = new PlateAdapter(this);
		plateList.setAdapter(adapter);
		plateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				Object obj = adapterView.getAdapter().getItem(position);
				if (obj != null && obj instanceof PlateItem) {
					Intent intent = new Intent(PlateActivity.this,
							StockActivity.class);
					intent.putExtra("stock_id",
							((PlateItem) obj).getStockCode());
					intent.putExtra("stock_name",
							((PlateItem) obj).getStockName());
					startActivity(intent);
				}
			}
		});
	}

	public class AttentionTask extends
			AsyncTask<Void, Void, List<PlateItem>> {
		private int count;
		private boolean failed;

		@Override
		protected void onPreExecute() {
			isPageLoading = true;
			// onPreExecute runs on the UI thread inside execute(), so the count is fixed before
			// later scroll callbacks change lastVisibleItem again.
			count = lastVisibleItem;
			if (showProgress && progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected List<PlateItem> doInBackground(Void... arg0) {
			StringBuilder code=new StringBuilder();
			for(int i=0;i<plates.size();i++){
				Plate p=plates.get(i);
				code.append(p.getPlateStockCode());
				if(i<plates.size()-1){
					code.append(",");
				}
			}
			List<PlateItem> result = null;
			try {
				// At least 25 rows are always requested, even when the visible window is smaller.
				if(count<25){
					count = 25;
				}
				if(isUPDOWN){
					result = new StockRankingTypeRequest("1", count+"" , plateCode).execute(Request.Origin.NET);
				}else{
					result = new SelfPlateRequest("1", count+"" , plateCode).execute(Request.Origin.NET);
				}
			} catch (IOException e) {
				// On an IOException, result stays null, so onPostExecute shows the no-network tip
				// and keeps the old list.
				failed = true;
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<PlateItem> result) {
			if (plateList.isRefreshing()) {
				plateList.onRefreshComplete();
			}
			showProgress = false;
			isPageLoading = false;
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			tvNoNet.setVisibility(failed ? View.VISIBLE : View.GONE);

			// The list is replaced only for a non-empty result on a live activity. An empty or
			// failed load leaves the old rows and only removes the footer.
			if (!PlateActivity.this.isFinishing() && !CollectionUtils.isEmpty(result)) {
				for(int i=0;i<result.size();i++){
					PlateItem p=result.get(i);
				}
				List<Object> data = new ArrayList<Object>();
				// The String marker at index 0 is what PlateAdapter renders as the title row;
				// every other item is a PlateItem.
				data.add("title");
				data.addAll(result);
				if (adapter == null) {
					adapter = new PlateAdapter(PlateActivity.this, data);
					plateList.setAdapter(adapter);
				} else {
					adapter.clear();
					adapter.setData(data);
					adapter.notifyDataSetChanged();
				}
				// The footer was added by onScroll when it started this load; it is removed on
				// every outcome, so footerAdded can be reset.
				plateList.getRefreshableView()
						.removeFooterView(footer);
				footerAdded = false;
			} else {
				plateList.getRefreshableView()
						.removeFooterView(footer);
				footerAdded = false;
			}
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		lastVisibleItem= 25;//下拉刷新的时候把数量还原
		new AttentionTask().execute();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {

	}

	/**
	 * The index just past the last visible row. It is also the row count the next AttentionTask
	 * requests.
	 */
	private int lastVisibleItem = 25;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 20, 10 visible, 31 total gives 30, which is at least 31-1. So
		// the count becomes 40 and a task requests 40 rows. The firstVisibleItem != 0 check stops
		// loads while the list is still scrolled to its top.
		if(lastVisibleItem != firstVisibleItem + visibleItemCount){
			if(isPaged){
				lastVisibleItem = firstVisibleItem + visibleItemCount;
				if(hasNextPage && visibleItemCount > 0 && lastVisibleItem >= totalItemCount -1 && !isPageLoading && (firstVisibleItem!=0)){
					lastVisibleItem = lastVisibleItem+10;
					new AttentionTask().execute();
					hasNextPage = true;
					
					if(!footerAdded && isPaged){
						footerAdded = true;
						plateList.getRefreshableView().addFooterView(footer);
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the foreground reloads, using the count that onPause reset.
		new AttentionTask().execute();
	}

	private void initListener() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		lastVisibleItem= 25;//离开页面时把数量还原
	};
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search:
			startActivity(new Intent(PlateActivity.this, SearchActivity.class));
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
