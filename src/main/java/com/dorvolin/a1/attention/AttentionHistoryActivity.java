/*
 * Shows the recommendation history as a pull-to-refresh list and grows it as the user scrolls to
 * the bottom. A single loader, with id 0, does all fetching. Each restart asks for the first page
 * with a row count equal to lastVisibleItem, so paging re-fetches a longer list instead of adding
 * pages. onLoadFinished flattens the grouped response into historyItemList and hands it to the
 * adapter. onScroll raises the count by 10 and restarts the loader, and onRefresh resets the
 * count. Back navigation goes through exit.
 */
package com.dorvolin.a1.attention;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.attention.AttentionHistory;
import com.stock.rador.model.request.attention.AttentionHistoryBean;
import com.stock.rador.model.request.attention.AttentionHistoryItem;
import com.stock.rador.model.request.attention.AttentionHistoryRequest;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class AttentionHistoryActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener  {
	@InjectView(R.id.list)
    private PinnedHeaderListView list;
	@InjectView(R.id.progress_bar)
    private ProgressBar progressBar;
	private boolean fromPush = false;
	/**
	 * Sent as the request's type for every load.
	 */
	private String type = "recom";
	private int page = 0;
	private int page_size = 20;
    private List<AttentionHistoryItem> historyItemList = new ArrayList<AttentionHistoryItem>();
    /**
     * True only until the first load finishes, so the progress bar shows on the first load alone.
     */
    private boolean showProgress = true;
    private AttentionHistoryAdapter adapter;
    protected boolean isPageLoading;
    protected boolean isPaged = true;
    protected boolean footerAdded;
    private RelativeLayout footer;
    /**
     * Cleared when a paging load brings back no more rows than were already shown, which stops
     * further paging.
     */
    protected boolean hasNextPage = true;
    /**
     * Used both as the last visible position seen by onScroll and as the row count requested,
     * starting at 25.
     */
    private int lastVisibleItem = page_size+5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_history);
        initView();
    }
	
	private void initView(){
		findViewById(R.id.btn_back).setOnClickListener(this);
		// Started before the list is set up, but the result only arrives later in onLoadFinished,
		// once the adapter exists.
		getSupportLoaderManager().restartLoader(0, null, stockHistoryListLoader);
		list.setOnScrollListener(this);
        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        footer = (RelativeLayout) this.getLayoutInflater().inflate(
                R.layout.list_vew_footer, null);
        adapter = new AttentionHistoryAdapter(this);
        list.setAdapter(adapter);
	}

    private LoaderManager.LoaderCallbacks stockHistoryListLoader = new LoaderManager.LoaderCallbacks<AttentionHistoryBean>() {

        @Override
        public Loader<AttentionHistoryBean> onCreateLoader(int id, Bundle args) {
            if (showProgress && progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
           // The count argument is read when restartLoader calls this method, so an increase made
           // just before a restart is what gets requested.
           return new RequestLoader(AttentionHistoryActivity.this, new AttentionHistoryRequest(type, "1", lastVisibleItem + ""), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<AttentionHistoryBean> listLoader, AttentionHistoryBean stocks) {
        	// The size before this load, used below to tell whether a paging load added anything.
        	int previousSize = historyItemList.size();
        	// An empty or missing response keeps the rows already shown rather than clearing them.
        	if (stocks != null && stocks.getData() != null  && !CollectionUtils.isEmpty(stocks.getData())) {
        		historyItemList.clear();
        		for (AttentionHistory attentionHistory : stocks.getData()) {
        			for (AttentionHistoryItem attentionHistoryItem : attentionHistory.getInfo()) {
        				historyItemList.add(attentionHistoryItem);
        			}
				}
			}
        	
        	// A larger request that brings no new rows means the end of the history.
        	if (isPageLoading) {
        		// E.g. 25 rows before a request for 35 that returns 25 rows marks the end, so no
        		// further paging happens.
        		hasNextPage = historyItemList.size() > previousSize;
        		isPageLoading = false;
        	}
        	adapter.setList(historyItemList);
            adapter.notifyDataSetChanged();
            if (list.isRefreshing()) {
                list.onRefreshComplete();
            }
            showProgress = false;
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };
    
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    	// Back to the first 25 rows, with paging enabled again.
    	lastVisibleItem = page_size+5;
    	hasNextPage = true;
    	isPageLoading = false;
    	getSupportLoaderManager().restartLoader(0, null, stockHistoryListLoader);
    }

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Ignores scroll events that do not change the last visible position.
		if(lastVisibleItem == (firstVisibleItem+visibleItemCount) || !isPaged){
            return;
        }
		
        lastVisibleItem = firstVisibleItem+visibleItemCount;

        //If all items are visible or the current scroll event is not next page scroll event
        if (!hasNextPage || visibleItemCount <= 0 || lastVisibleItem < totalItemCount - 1 || isPageLoading || firstVisibleItem == 0) {

            return;
        }
        
        // E.g. first visible 15 plus 10 visible gives 25 with 26 total items, which passes the
        // check, so 35 rows are requested.
        lastVisibleItem = lastVisibleItem + 10;
        isPageLoading = true;
        getSupportLoaderManager().restartLoader(0, null, stockHistoryListLoader);
        // The loading footer is attached on the first paging load only.
        if (!footerAdded && isPaged) {
            footerAdded = true;
            list.getRefreshableView().addFooterView(footer);
        }
	}

    @Override
    public void onBackPressed() {
        exit();
    }


	/**
	 * When fromPush is set and the top task's base activity is not a MainActivity class, or no
	 * task is reported, MainActivity is started before finishing.
	 */
	private void exit() {

		if (fromPush) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
			if (CollectionUtils.isEmpty(taskList)
					|| !taskList.get(0).baseActivity.getClassName().contains("MainActivity")) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			exit();
			break;
		}
	}
}
