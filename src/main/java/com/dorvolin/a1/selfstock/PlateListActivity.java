/*
 * Shows a list of plates in a pinned-header list and grows it as the user scrolls. AttentionTask
 * fetches page "1" with a row count taken from lastVisibleItem at launch (at least 25), then
 * replaces the adapter's data with a "title" row followed by the results. onResume,
 * pull-to-refresh and reaching the list's end each start a task, while isPageLoading stops
 * onScroll from starting another during a load. onPause and onRefresh reset lastVisibleItem to 25,
 * so those fetches ask for the first 25 rows again. Tapping a plate row opens PlateActivity with
 * the plate's id and name.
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
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.selfstock.Plate;
import com.stock.rador.model.request.selfstock.StockPlateRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlateListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener {
    private PinnedHeaderListView plateList;
    private List<Plate> plates;
    private PlateListAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Only the first load shows the progress bar; onPostExecute clears this flag for good.
     */
    private boolean showProgress = true;
    private boolean isFirstOpen;
    private RelativeLayout footer;
    /**
     * Set in onPreExecute and cleared in onPostExecute, so onScroll starts no second load while
     * one is running.
     */
    protected boolean isPageLoading;
    public static final String PLATE_NAME = "plateName";
    private String plateName;
    protected boolean footerAdded;
    protected boolean isPaged = true;

    protected boolean hasNextPage = true;
    /**
     * Holds two things: the last index seen by onScroll, and the row count the next AttentionTask
     * asks for, which onPreExecute copies into count.
     */
    private int lastVisibleItem = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plate_layout);
        // May be null or empty; initView then leaves the layout's own title text.
        plateName = getIntent().getStringExtra(PLATE_NAME);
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
        footer = (RelativeLayout) getLayoutInflater().inflate(R.layout.list_vew_footer, null);
        adapter = new PlateListAdapter(this);
        plateList.setAdapter(adapter);
        plateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object object = adapterView.getAdapter().getItem(i);
                // The first row is the "title" String added in onPostExecute, so only Plate rows
                // open PlateActivity.
                if (object != null && object instanceof Plate) {
                    Intent stockActivity = new Intent(PlateListActivity.this, PlateActivity.class);
                    stockActivity.putExtra("plateCode", ((Plate)object).getPlateId());
                    stockActivity.putExtra("plateName", ((Plate) object).getPlateName());
                    startActivity(stockActivity);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to the screen reloads the list.
        new AttentionTask().execute();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull-to-refresh reload asks for the first 25 rows again, not the size reached by
        // scrolling.
        lastVisibleItem = 25;

        new AttentionTask().execute();
    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    private void initListener() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The reload in the next onResume then asks for 25 rows.
        lastVisibleItem = 25;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list calls onScroll many times for one position; a repeat of the last index does
        // nothing.
        if (lastVisibleItem == firstVisibleItem + visibleItemCount) {
            return;
        }
        if (!isPaged) {
            return;
        }
        // Updated before the hasNextPage check, so this method holds the latest index.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (!hasNextPage) {
            return;
        }

        // Reached the end of the list: request a larger page and show the loading footer
        if (visibleItemCount > 0 && lastVisibleItem >= totalItemCount - 1) {
            // firstVisibleItem != 0 skips a list short enough to fit on screen with its top row
            // showing. Example: first 20, visible 6, total 27 gives 26 >= 26, so lastVisibleItem
            // becomes 36.
            if (!isPageLoading && firstVisibleItem != 0) {
                // Must happen before execute(): AsyncTask runs onPreExecute at once on this
                // thread, and it copies lastVisibleItem into count. In the example above, the task
                // asks for 36 rows.
                lastVisibleItem += 10;

                new AttentionTask().execute();

                hasNextPage = true;
                // Adds the footer only once per load; onPostExecute removes it and clears
                // footerAdded.
                if (!footerAdded && isPaged) {
                    footerAdded = true;
                    plateList.getRefreshableView().addFooterView(footer);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
    public class AttentionTask extends AsyncTask<Void, Void, List<Plate>> {
        private boolean failed;
        private int count;

        @Override
        protected void onPreExecute() {
             isPageLoading = true;
             // Read here on the UI thread, so later scroll updates to lastVisibleItem do not
             // change this request.
             count = lastVisibleItem;
            if (showProgress && progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<Plate> doInBackground(Void... params) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < plates.size(); i++) {
                Plate item = plates.get(i);
                sb.append(item.getPlateStockCode());
                if (i < plates.size() - 1) {
                    sb.append(",");
                }
            }
            List<Plate> list = null;
            try {
                if (count<25) {
                    // Every request asks for page "1", so a larger count fetches the whole list
                    // again from the start.
                    count = 25;
                }
                // An IOException leaves list null and marks the load as failed, so onPostExecute
                // keeps paging enabled.
                list = new StockPlateRequest("1", "" + count).execute(Request.Origin.NET);
            } catch (IOException e) {
                failed = true;
            }
            return list;

        }

        @Override
        protected void onPostExecute(List<Plate> result) {
            showProgress = false;
            isPageLoading = false;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Ends the pull-to-refresh animation whatever the result, including a failed load.
            if (plateList.isRefreshing()) {
                plateList.onRefreshComplete();
            }
            // isFinishing() skips changing the adapter when the activity is closing.
            if (!isFinishing() && !CollectionUtils.isEmpty(result)) {


                for (int i = 0; i < result.size(); i++) {
                    Plate plate = result.get(i);
                }
                // The first entry is the section title row
                List<Object> objectList = new ArrayList<Object>();
                objectList.add("title");
                objectList.addAll(result);
                if (adapter == null) {
                    adapter = new PlateListAdapter(PlateListActivity.this, objectList);
                    plateList.setAdapter(adapter);
                } else {
                    // Replaces all rows, because each fetch returns the full list from page 1.
                    adapter.clear();
                    adapter.setData(objectList);
                    adapter.notifyDataSetChanged();
                }
                plateList.getRefreshableView().removeFooterView(footer);
                footerAdded = false;
            } else {
                plateList.getRefreshableView().removeFooterView(footer);
                footerAdded = false;
                // An empty fetch turns paging off; nothing here sets isPaged back, so onScroll
                // returns early from then on. A failed fetch leaves paging as it was.
                if (!failed) {
                    isPaged = false;
                }
            }
        }
    }
}
