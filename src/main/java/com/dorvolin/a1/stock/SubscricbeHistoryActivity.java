/*
 * Lists the user's subscription records in pages of pageSize, grouped under month headers in a
 * pinned-header list. Each SubscribeHistoryTask fetches page `page` off the main thread. Back on
 * the main thread it appends headers and records to items, advances page and hands items to the
 * adapter. Loads start from onCreate, from a pull to refresh, from onResume when needReload is
 * set, and from scrolling to the end; the pull and onResume reset page to 1 and clear the list
 * first. loadingMore and canLoadMore gate the scroll-triggered loads.
 */
package com.dorvolin.a1.stock;

import android.os.AsyncTask;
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
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.SubscribeHistoryRequest;
import com.stock.rador.model.request.stock.SubscribeRecord;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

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
    /**
     * The next page to request; it starts at 1 and goes up by one only after a non-null result.
     */
    int page = 1;
    int pageSize = 20;
    private boolean refreshing = false;
    private boolean needReload = false;
    private boolean stopped = false;
    /**
     * A mixed list: String month keys act as headers, each followed by its SubscribeRecord entries
     * in arrival order; the whole list is handed to the adapter after every load.
     */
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
        // Inflated once and added as a list footer only while a scroll-triggered load runs;
        // onPostExecute removes it.
        footerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.loading_view, null);
        emptyView = (TextView) findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.btnBack).setOnClickListener(new HistoryBackClickListener(this));
        new SubscribeHistoryTask(this).execute();
    }

    /**
     * Paging restarts from page 1 only when needReload has been set, and the list is then fetched
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (needReload) {
            page = 1;
            canLoadMore = true;
            items.clear();
            adapter.clear();
            new SubscribeHistoryTask(this).execute();
            needReload = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        emptyView.setVisibility(View.GONE);
        // Tells onPostExecute to stop the pull animation; clearing both items and the adapter
        // before the fetch makes page 1 replace the list rather than add to it.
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

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // onScroll fires repeatedly, and with an empty adapter the end test (0 + 0 >= 0) would
        // hold at once; skipping that case keeps page 1 from being requested twice while the first
        // load runs.
        if (adapter != null && adapter.getCount() != 0) {
            if (firstVisibleItem + visibleItemCount >= totalItemCount && !listEnded) {
                // loadingMore stops a second task while one is running; for example, while page 2
                // is in flight, further scroll events at the end start nothing.
                if (!loadingMore && canLoadMore) {
                    loadingMore = true;
                    listView.getRefreshableView().addFooterView(footerView);
                    new SubscribeHistoryTask(this).execute();
                }
                // After a short page, reaching the end only removes any footer still on the list.
                if (!canLoadMore) {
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


    /**
     * Loads page `page` and appends it under month headers ("2026-12"); a short page ends the
     * paging. A failed load (null) leaves paging as it was.
     */
    static class SubscribeHistoryTask extends AsyncTask<Void, Void, List<SubscribeRecord>> {
        private final SubscricbeHistoryActivity activity;

        SubscribeHistoryTask(SubscricbeHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        protected List<SubscribeRecord> doInBackground(Void... params) {
            try {
                // Reads page and pageSize on the worker thread; an IOException turns into a null
                // result.
                return new SubscribeHistoryRequest("history", activity.page, activity.pageSize).execute(Request.Origin.NET);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<SubscribeRecord> records) {
            activity.progressBar.setVisibility(View.GONE);
            if (activity.refreshing) {
                activity.refreshing = false;
                activity.listView.onRefreshComplete();
            }
            activity.loadingMore = false;
            // Removed on every result, a failed load included, so the footer does not stay once
            // loadingMore is cleared.
            activity.listView.getRefreshableView().removeFooterView(activity.footerView);
            if (records == null) {
                return;
            }
            // Trace: page 1 returns 20 records, so canLoadMore stays true and page becomes 2; page
            // 2 returns 7, so 7 < 20 clears canLoadMore, and later scrolls only remove the footer.
            if (records.size() < activity.pageSize) {
                activity.canLoadMore = false;
            }
            for (SubscribeRecord record : records) {
                // The first seven characters of a year-month-day date give the month key; contains
                // searches all of items, so a month gets one header even when its records span two
                // pages.
                String month = record.getDate().substring(0, 7);
                if (!activity.items.contains(month)) {
                    activity.items.add(month);
                }
                activity.items.add(record);
            }
            activity.page++;
            activity.adapter.setData(activity.items);
            // The empty message appears only after a successful load leaves items empty; a failed
            // load returns earlier and leaves the message as it was.
            activity.emptyView.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** The back button closes the screen. */
    static class HistoryBackClickListener implements View.OnClickListener {
        private final SubscricbeHistoryActivity activity;

        HistoryBackClickListener(SubscricbeHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
