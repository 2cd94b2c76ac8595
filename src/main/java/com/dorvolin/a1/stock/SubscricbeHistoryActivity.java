package com.dorvolin.a1.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.stock.adapter.HistoryAdapter;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription history list with pull-to-refresh and page-by-page loading. Pages are 1-based, with
 * a pageSize of 20.
 */
public class SubscricbeHistoryActivity extends BaseActivity implements AbsListView.OnScrollListener, OnRefreshListener {

    PinnedHeaderListView listView;
    ProgressBar progressBar;
    RelativeLayout footerView;
    TextView emptyView;


    protected boolean loadingMore;
    protected boolean listEnded;
    HistoryAdapter adapter;
    boolean hasMore = true;
    protected boolean canLoadMore = true;
    int page = 1;
    int pageSize = 20;
    private boolean refreshing = false;
    private boolean needReload = false;
    private boolean stopped = false;
    List<Object> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_history);
        listView = (PinnedHeaderListView) findViewById(R.id.listView);
        listView.setOnScrollListener(this);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setSelector(R.drawable.white_color);
        listView.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        footerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.loading_view, null);
        emptyView = (TextView) findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.btnBack).setOnClickListener(new HistoryBackClickListener(this));
        new SubscribeHistoryTask(this).execute();
    }

    /**
     * Paging restarts from page 1 on every resume. The list is fetched again only when needReload
     * has been set.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        canLoadMore = true;

        if (needReload) {
            items.clear();
            adapter.clear();
            new SubscribeHistoryTask(this).execute();
            needReload = false;
        }
    }

    /**
     * Both items and the adapter are cleared before the fetch, so the first page does not land
     * after the old rows.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        emptyView.setVisibility(View.GONE);
        refreshing = true;
        page = 1;
        canLoadMore = true;
        items.clear();
        adapter.clear();
        new SubscribeHistoryTask(this).execute();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Nothing is paged until the list has rows, and only once the last row is visible and
     * listEnded is false.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (adapter != null && adapter.getCount() != 0) {
            if (firstVisibleItem + visibleItemCount >= totalItemCount && !listEnded) {
                // loadingMore keeps the footer from being added twice while a page is loading.
                if (!loadingMore && canLoadMore) {
                    loadingMore = true;
                    listView.getRefreshableView().addFooterView(footerView);
                }
                if (canLoadMore) {
                    new SubscribeHistoryTask(this).execute();
                } else {
                    if (listView.getRefreshableView().getFooterViewsCount() > 0) {
                        listView.getRefreshableView().removeFooterView(footerView);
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

}
