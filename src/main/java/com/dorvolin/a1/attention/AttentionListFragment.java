/*
 * Shows the user's followed stocks and keeps their quotes refreshing. A loader runs
 * AttentionListRequest for a list of dash-separated strings, and convertToSampleStockList parses
 * them into stockList. onLoadFinished then starts an AttentionTask that fetches quotes for those
 * ids over the network. Each finished task rebuilds the adapter as a "title" row followed by the
 * stocks, then posts mRunnable, which starts the next task three seconds later if the fragment is
 * resumed. onStop removes the pending runnable, onResume posts it again after the first open, and
 * pull-to-refresh restarts the loader, which restarts the chain.
 */
package com.dorvolin.a1.attention;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.adapter.StockListAdapter;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.attention.AttentionListRequest;
import com.stock.rador.model.request.selfstock.StockRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto;
import com.stock.rador.model.request.stock.StockListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AttentionListFragment extends BaseFragment implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener {

    private PinnedHeaderListView listView;
    private ProgressBar progressBar;
    private StockListAdapter adapter;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private AttentionTask mTask;

    /**
     * Stays true until the first onStop, so the first onResume leaves scheduling to the loader
     * started in onViewCreated.
     */
    private boolean isFirstOpen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirstOpen = true;
        View view = inflater.inflate(R.layout.attention_list, null);
        listView = (PinnedHeaderListView) view.findViewById(R.id.attention_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After coming back, the three-second cycle is resumed only if some task has already
        // created mRunnable.
        if (!isFirstOpen) {
            // A task the loader started again at onStart posts the next run itself.
            if (mHandler != null && mRunnable != null && (mTask == null || mTask.getStatus() == AsyncTask.Status.FINISHED)) {

                mHandler.postDelayed(mRunnable,3000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removing the pending runnable stops the refresh chain while stopped, and clearing the
        // flag lets onResume restart it.
        isFirstOpen = false;

        if (mHandler != null && mRunnable != null) {

            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getLoaderManager().restartLoader(0, null, stockListLoader);
            }
        });

        // The loader is restarted rather than initialised, so each new view fetches a fresh list.
        getLoaderManager().restartLoader(0, null, stockListLoader);
        if (adapter == null) {
            adapter = new StockListAdapter(getActivity());
        }
        listView.setAdapter(adapter);
    }

    private LoaderManager.LoaderCallbacks stockListLoader = new LoaderManager.LoaderCallbacks<List<String>>(){

        @Override
        public Loader onCreateLoader(int id, Bundle args) {

            // showProgress stays true until the first AttentionTask finishes, so only loads before
            // then show the progress bar, and later pull-to-refresh loads do not.
            if (showProgress) {

                progressBar.setVisibility(View.VISIBLE);
            }

            return new RequestLoader<List<String>>(getActivity(), new AttentionListRequest(getActivity()),
                    Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<String>> listLoader, List<String> strings) {

            convertToSampleStockList(strings);

            // cancel(false) does not interrupt a running request, but a cancelled AsyncTask gets
            // no onPostExecute. So the old task neither updates the list nor posts another
            // runnable. Removing the pending runnable as well leaves a single refresh chain.
            if (mTask != null) {
                mTask.cancel(false);
            }
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            mTask = new AttentionTask();
            mTask.execute();

            // Ends the pull-to-refresh animation; the quotes arrive later from the task.
            listView.onRefreshComplete();
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    private List<StockListItem> stockList = new ArrayList<StockListItem>();

    private void convertToSampleStockList(List<String> strings) {

        // Cleared in place before parsing. An empty or null result also empties the adapter and
        // shows the tips view, so no old rows remain.
        if(stockList != null) {
            stockList.clear();
        }

        if (CollectionUtils.isEmpty(strings)) {
            getView().findViewById(R.id.tips).setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        } else {
            getView().findViewById(R.id.tips).setVisibility(View.GONE);
        }

        // The first two dash-separated parts form the stock id, the third is the name
        for (String str : strings) {
            StockListItem simpleStock = new StockListItem();
            String[] contents = str.split("-");
            // Strings with fewer than three parts are skipped. For example, "a-b-c" gives id "a-b"
            // and name "c", and any parts after the third are ignored.
            if (contents != null && contents.length > 2) {
                simpleStock.setStockId(contents[0]+"-"+contents[1]);
                simpleStock.setStockName(contents[2]);

                stockList.add(simpleStock);
            }
        }
    }

    /**
     * Read in onCreateLoader and cleared by each finished AttentionTask.
     */
    private boolean showProgress = true;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions 0 and 1 carry no stock. Position 2 maps to stockList index 0, position 3 to
        // index 1, and so on.
        if (position > 1) {

            Intent intent = new Intent(getActivity(), StockActivity.class);

            StockListItem stock = stockList.get(position-2);
            intent.putExtra("stock_name", stock.getStockName());
            intent.putExtra("stock_id", stock.getStockId());
            startActivity(intent);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Forwards each scroll event, together with the adapter, to the list view.
        listView.onMyScroll(view, adapter, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Fetches quotes for a snapshot of stockList in the background and publishes them on the main
     * thread.
     */
    public class AttentionTask extends AsyncTask<Void, Void, StockInstInfoProto.StockInstInfoResult>{

        /**
         * Copied when the task is created, so later changes to stockList do not change which ids
         * this task requests. The copy holds the same StockListItem objects, so setInfo on them
         * also updates the entries in stockList.
         */
        private final List<StockListItem> items = new ArrayList<StockListItem>(stockList);

        @Override
        protected StockInstInfoProto.StockInstInfoResult doInBackground(Void... voids) {

            // Joins the ids with commas: ids a, b and c give "a,b,c", and an empty snapshot gives
            // an empty string.
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<items.size();i++) {

                StockListItem item = items.get(i);
                sb.append(item.getStockId());
                if (i < items.size()-1) {
                    sb.append(",");
                }
            }

            StockInstInfoProto.StockInstInfoResult result = null;
            // An IOException leaves result null. onPostExecute then updates nothing but still
            // schedules the next run.
            try {
                result = new StockRequest(sb.toString(), "medium").execute(Request.Origin.NET);
            } catch (IOException e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(StockInstInfoProto.StockInstInfoResult o) {

            // Runs for every finished task, failed or not, so the progress bar is hidden after the
            // first attempt.
            showProgress = false;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            if (getActivity()!= null && o != null && !getActivity().isFinishing() && !CollectionUtils.isEmpty(o.getStockInfoList())) {

                // Quote i is attached to snapshot item i, so the response must be in request order
                // and no longer than the snapshot.
                for (int i =0;i<o.getStockInfoList().size();i++) {

                    items.get(i).setInfo(o.getStockInfo(i));
                }
                List<Object> objectList = new ArrayList<>();
                // The "title" string becomes the first adapter row, ahead of the stocks.
                objectList.add("title");
                objectList.addAll(stockList);

                if (adapter == null) {

                    adapter = new StockListAdapter(getActivity(), objectList);
                    listView.setAdapter(adapter);
                } else {

                    adapter.clear();
                    adapter.setData(objectList);
                    adapter.notifyDataSetChanged();
                }
            }

            // Refresh the quotes again after three seconds
            mRunnable = new Runnable() {
                @Override
                public void run() {

                    // Skips the run when the fragment is detached or not resumed, which ends the
                    // chain until onResume posts the runnable again.
                    if (getActivity() != null && isResumed()) {

                        mTask = new AttentionTask();
                        mTask.execute();

                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                    }
                }
            };
            mHandler.postDelayed(mRunnable,3000);
        }
    }
}
