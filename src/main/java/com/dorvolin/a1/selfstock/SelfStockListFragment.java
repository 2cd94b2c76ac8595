/*
 * Shows the logged-in user's followed stocks in a pull-to-refresh list with a pinned header, and
 * keeps their quotes refreshing. A loader fetches the stock list, and convertToSampleStockList
 * copies it into stockList. AttentionTask then requests quotes for those ids, merges them into the
 * items, rebuilds the adapter data behind a leading "title" entry, and posts mRunnable. mRunnable
 * starts the next AttentionTask 3 seconds later. After loads and deletions, the parent
 * RecommendHost is told to show the recommend panel when the list is empty and to remove it
 * otherwise. Deleting runs through an ActionBarSherlock action mode, with one DelFavTask per
 * selected stock.
 */
package com.dorvolin.a1.selfstock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseAsyncTask;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.search.SearchActivity;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.adapter.StockListAdapter;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.selfstock.ProcessStockRequest;
import com.stock.rador.model.request.selfstock.SelfStockListRequest;
import com.stock.rador.model.request.selfstock.SimpleStock;
import com.stock.rador.model.request.selfstock.StockRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto;
import com.stock.rador.model.request.stock.StockListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * The fragment is itself the listener for row clicks, long presses, scrolling and the add-stock
 * button, all registered in onCreateView.
 */
public class SelfStockListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener{
    /** The pager page that holds this list (SelfStock2Fragment, or the older SelfStock1Fragment) and its recommend panel. */
    public interface RecommendHost {
        void showRecommendFragment();

        void removeRecommendFragment();
    }

    private PinnedHeaderListView listView;
    /**
     * True from onResume to onPause, and set false when the last stock is deleted. It gates both
     * mRunnable and the network call in AttentionTask.
     */
    private boolean fragmentVisiable;
    /**
     * onStop sets this to null and onResume creates it again, so every use checks for null first.
     */
    private Handler mHandler = new Handler();
    /**
     * The "selfStock" entry holds stock ids, each followed by a comma. DelFavTask removes "id,"
     * from it.
     */
    private SharedPreferences spSelfStock;
    private SharedPreferences.Editor editor;
    @InjectView(R.id.progress_bar)
    private ProgressBar progressBar;
    /**
     * The progress bar is shown on loader creation only until the first quotes arrive or an empty
     * list comes back, so later refreshes load without it.
     */
    private boolean showProgress = true;
    @Inject
    private UserCenter userCenter;
    private Runnable mRunnable;
    private ActionMode mActionMode;
    private View mMultiSelectActionBarView;
    private TextView mSelectedConvCount;
    private StockListAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spSelfStock = getActivity().getSharedPreferences("selfStock", Context.MODE_PRIVATE);
        editor = spSelfStock.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.self_stock_list, null);
        listView = (PinnedHeaderListView) view.findViewById(R.id.self_listview);


        listView.setOnItemClickListener(this);
        listView.getRefreshableView().setOnItemLongClickListener(this);
        listView.setOnScrollListener(this);
        view.findViewById(R.id.btn_add_stock).setOnClickListener(this);
        // One step of the quote polling. It checks the activity, edit mode and visibility when it
        // runs rather than when it was posted. Each AttentionTask posts the next run only after it
        // merges quotes, so the chain stops when a check here fails or a task gets no quotes. The
        // parent must implement RecommendHost, or the cast throws.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !adapter.isEditMode() && fragmentVisiable) {
                    AttentionTask attentionTask = new AttentionTask();
                    attentionTask.execute();
                    RecommendHost fragment = (RecommendHost) getParentFragment();
                    fragment.removeRecommendFragment();
                }
            }
        };
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHandler == null) {
            mHandler = new Handler();
        }
        fragmentVisiable = true;
        // On every resume the list is fetched again when logged in. restartLoader with id 2 drops
        // the previous loader and creates a new request. Logged-out users get the recommend panel
        // instead.
        if (userCenter.isLogin()) {
            getLoaderManager().restartLoader(2, null, stockListLoader);

            RecommendHost fragment = (RecommendHost) getParentFragment();
            // This reads the parent's own child manager to remove the panel only when a
            // RecommendFragment is actually there.
            if (getParentFragment().getChildFragmentManager().findFragmentById(R.id.self_recommend) instanceof RecommendFragment) {
                fragment.removeRecommendFragment();
            }

        } else {
            RecommendHost fragment = (RecommendHost) getParentFragment();
            fragment.showRecommendFragment();

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pull refresh reloads only when logged in, using the same loader id as onResume.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (userCenter.isLogin()) {
                    getLoaderManager().restartLoader(2, null, stockListLoader);
                }
            }
        });
        // The adapter outlives the view, so a recreated view reuses it and keeps its data and edit
        // state.
        if (adapter == null) {
            adapter = new StockListAdapter(getActivity());
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_stock:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    private LoaderManager.LoaderCallbacks stockListLoader = new LoaderManager.LoaderCallbacks<ArrayList<SimpleStock>>() {
        @Override
        public Loader onCreateLoader(int id, Bundle bundle) {
            if (showProgress) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // The request takes the logged-in user's uid and key, so a login is required. The
            // callers check this before restarting the loader.
            return new RequestLoader(getActivity(), new SelfStockListRequest(userCenter.getLoginUser().getUid(), userCenter.getLoginUser().getLoginKey()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<SimpleStock>> loader, ArrayList<SimpleStock> list) {
            // The refresh indicator is closed in every case. On a non-empty list the progress bar
            // stays up until AttentionTask brings quotes.
            listView.onRefreshComplete();
            if (!CollectionUtils.isEmpty(list)) {
                convertToSampleStockList(list);
                AttentionTask attentionTask = new AttentionTask();
                attentionTask.execute();
                RecommendHost fragment = (RecommendHost) getParentFragment();
                fragment.removeRecommendFragment();
            } else {
                showProgress = false;
                progressBar.setVisibility(View.GONE);
                // An empty list (not a failed load) drops the stocks shown and their polling.
                if (list != null) {
                    stockList.clear();
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mRunnable);
                    }
                    List<Object> results = new ArrayList<Object>();
                    results.add("title");
                    adapter.setData(results);
                    adapter.notifyDataSetChanged();
                }
                // A null or empty result, such as a failed load, keeps any old rows but still
                // shows the recommend panel.
                RecommendHost fragment = (RecommendHost) getParentFragment();
                fragment.showRecommendFragment();

            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    /**
     * Builds each id followed by a comma, e.g. "A,B,". This is the same "id," form that DelFavTask
     * strips from preferences, unlike the comma-joined string in AttentionTask.
     */
    private String convertToString(List<SimpleStock> simpleStocks) {
        StringBuilder builder = new StringBuilder();
        for (SimpleStock simpleStock : simpleStocks) {
            builder.append(simpleStock.getStockId()).append(",");
        }
        return builder.toString();
    }

    /**
     * Replaces the list contents. New items carry only id and name; their quote info is filled in
     * later by AttentionTask.onPostExecute.
     */
    private void convertToSampleStockList(List<SimpleStock> simpleStocks) {
        if (stockList != null) {
            stockList.clear();
        }
        for (SimpleStock simpleStock : simpleStocks) {
            StockListItem item = new StockListItem();
            item.setStockId(simpleStock.getStockId());
            item.setStockName(simpleStock.getStockName());
            stockList.add(item);
        }
    }

    /**
     * Order matches the adapter's order after its "title" entry, so stockList index k is adapter
     * index k + 1.
     */
    private List<StockListItem> stockList = new ArrayList<StockListItem>();

    /**
     * One round of quote fetching for every stock in stockList. A successful round schedules the
     * next one through mRunnable.
     */
    public class AttentionTask extends AsyncTask<Void, Void, StockInstInfoProto.StockInstInfoResult> {
        private String ids;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The id string is built here on the UI thread, so the background request reads a
            // fixed string. For example, items A, B, C give "A,B,C" with no trailing comma.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < stockList.size(); i++) {
                StockListItem item = stockList.get(i);
                builder.append(item.getStockId());
                if (i < stockList.size() - 1) {
                    builder.append(",");
                }
            }
            ids = builder.toString();
        }

        @Override
        protected StockInstInfoProto.StockInstInfoResult doInBackground(Void... voids) {
            StockInstInfoProto.StockInstInfoResult instInfoResult = null;
            try {

                // Visibility is checked again on the worker thread. If the page was paused, there
                // is no request and a null result, which ends the polling chain in onPostExecute.
                if (fragmentVisiable) {
                    instInfoResult = new StockRequest(ids, "medium").execute(Request.Origin.NET);
                } else {
                    instInfoResult = null;
                }

            } catch (IOException e) {

            }

            return instInfoResult;
        }

        @Override
        protected void onPostExecute(StockInstInfoProto.StockInstInfoResult stockInfoResult) {
            // When the activity is gone or the result is null or empty, nothing is shown and no
            // next run is posted.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (stockInfoResult == null || CollectionUtils.isEmpty(stockInfoResult.getStockInfoList())) {
                return;
            }
            // Each item is matched to quotes by comparing its stock id with the quote code. Items
            // with no matching quote keep their earlier info, and when codes repeat the last match
            // wins.
            for (int j = 0; j < stockList.size(); j++) {
                for (int i = 0; i < stockInfoResult.getStockInfoList().size(); i++) {
                    if (stockList.get(j).getStockId().equals(stockInfoResult.getStockInfo(i).getCode())) {
                        stockList.get(j).setInfo(stockInfoResult.getStockInfo(i));
                    }
                }
            }
            progressBar.setVisibility(View.GONE);
            showProgress = false;
            listView.setVisibility(View.VISIBLE);

            // Index 0 of the adapter data is the "title" header entry, and the stocks follow in
            // stockList order.
            List<Object> results = new ArrayList<Object>();
            results.add("title");
            results.addAll(stockList);
            if (adapter == null) {
                adapter = new StockListAdapter(getActivity(), results);
                listView.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.setData(results);
                adapter.notifyDataSetChanged();
            }

            // The next poll runs 3000 ms after this round's results are shown.
            if (mHandler != null) {
                mHandler.postDelayed(mRunnable, 3000);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (adapter.isEditMode()) {
            if (pos > 1) {
                adapter.toggleSelectState(pos - 1);
                // mSelectedConvCount is available here because edit mode is only entered through
                // the action mode that inflates it.
                mSelectedConvCount.setText(String.valueOf(adapter.getSelectedItemCount()));
            }
        } else {
            // 普通Item被点击的情况
            if (pos > 1) {
                Intent intent = new Intent(getActivity(), StockActivity.class);
                StockListItem stockListItem = stockList.get(pos - 2);

                intent.putExtra("stock_name", stockListItem.getStockName());
                intent.putExtra("stock_id", stockListItem.getStockId());
                startActivity(intent);
            }

        }
    }

    /**
     * Sends an unfollow request for one stock and updates the list from the status it returns.
     * Only a status of 0 changes local state.
     */
    private class DelFavTask extends BaseAsyncTask<Integer> {
        private String stockId;
        private String stockName;

        protected DelFavTask(Activity context, String stockId, String stockName) {
            super(context);
            this.stockId = stockId;
            this.stockName = stockName;
        }

        @Override
        public Integer onProgress() throws IOException {
            return new ProcessStockRequest("del", stockId, stockName, userCenter.getLoginUser()).execute(Request.Origin.NET);
        }

        @Override
        protected void onResult(Integer status) {
            if (status == null || status != 0) {
                return;
            }
            Iterator<StockListItem> iterator = stockList.iterator();
            while (iterator.hasNext()) {
                StockListItem stockListItem = iterator.next();
                // Only the first item matching both id and name is removed. String.replace removes
                // every "id," occurrence from the saved preference string.
                if (stockId.equals(stockListItem.getStockId()) && stockName.equals(stockListItem.getStockName())) {
                    iterator.remove();
                    //同步删除SharedPreferences中保存的股票代码
                    editor.putString("selfStock", spSelfStock.getString("selfStock", "").replace(stockId + ",", "")).commit();
                    break;
                }
            }
            if (CollectionUtils.isEmpty(stockList)) {//如果移除关注股票后数据为空
                // With no stocks left, polling stops and fragmentVisiable stays false until the
                // next onResume, so AttentionTask makes no request until then.
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
                fragmentVisiable = false;
                RecommendHost fragment = (RecommendHost) getParentFragment();
                fragment.showRecommendFragment();

            } else {
                RecommendHost fragment = (RecommendHost) getParentFragment();
                fragment.removeRecommendFragment();
            }

            // The adapter data is rebuilt from what remains, still led by "title", and the adapter
            // is set on the list again.
            List<Object> results = new ArrayList<Object>();
            results.add("title");
            results.addAll(stockList);
            adapter.setData(results);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
        }
    }

    /**
     * The custom action bar view is inflated once and reused across modes. Storing the mode lets
     * onStop finish it.
     */
    private final class AnActionModeOfEpicProportions implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
            mActionMode = mode;
            menu.add("删除").setIcon(android.R.drawable.ic_menu_delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            if (mMultiSelectActionBarView == null) {
                mMultiSelectActionBarView = getActivity().getLayoutInflater().inflate(
                        R.layout.conversation_list_multi_select_actionbar, null);
                mSelectedConvCount = (TextView) mMultiSelectActionBarView.findViewById(
                        R.id.selected_conv_count);
                TextView title = (TextView) mMultiSelectActionBarView.findViewById(R.id.title);
                title.setText("选择要取消关注的股票");
            }
            mode.setCustomView(mMultiSelectActionBarView);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            mode.setTitle("选择要删除的单子");
            return true;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {

            // Delete needs the "删除" item and at least one selected entry; anything else just
            // closes the mode. On confirmation, each selected StockListItem gets its own
            // DelFavTask, and non-item entries such as "title" are skipped. The tasks copy id and
            // name before mode.finish() clears the selection, and "取消" only closes the dialog.
            if (TextUtils.equals(item.getTitle(), "删除") && !CollectionUtils.isEmpty(adapter.getSelectedItems())) {
                new AlertDialog.Builder(getActivity()).setMessage("确认要取消关注所选择的股票吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        List<Object> selectItems = adapter.getSelectedItems();
                        for (int k = 0; k < selectItems.size(); k++) {

                            if (selectItems.get(k) instanceof StockListItem) {
                                StockListItem stockListItem = (StockListItem) selectItems.get(k);
                                new DelFavTask(getActivity(), stockListItem.getStockId(), stockListItem.getStockName()).execute();
                            }
                        }
                        mode.finish();
                    }
                }).setNegativeButton("取消", null).show();
            } else {
                mode.finish();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Every way of ending the mode, including onStop, leaves the adapter out of edit mode
            // with nothing selected.
            adapter.setEditMode(false);
            adapter.clearSelectedItems();
        }

    }


    //开启删除模式
    public void toggleDelMode() {
        // The edit button in SelfStockFragment calls this. It does nothing when the list is empty
        // or edit mode is already on.
        if (!CollectionUtils.isEmpty(stockList)) {
            if (!adapter.isEditMode()) {
                getSherlockActivity().startActionMode(new AnActionModeOfEpicProportions());
                adapter.setEditMode(true);
                mSelectedConvCount.setText(String.valueOf(adapter.getSelectedItemCount()));
            }
        }
    }

    //关闭删除模式
    public void removeToggleDelMode() {
        // Only clears the adapter's edit flag, and only when stocks exist; the action mode itself
        // is not finished here.
        if (!CollectionUtils.isEmpty(stockList)) {
            if (adapter.isEditMode()) {
                adapter.setEditMode(false);
            }

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {

        // A long press on a stock row enters edit mode with that row selected. As in onItemClick,
        // list position pos is adapter index pos - 1.
        if (pos > 1) {
            getSherlockActivity().startActionMode(new AnActionModeOfEpicProportions());

            adapter.setEditMode(true);
            adapter.selectItem(pos - 1);
            // Keeps the "title" header entry out of the selection, so the count and the delete
            // loop cover only stock items.
            if (adapter.getSelectedItems().contains("title")) {
                adapter.getSelectedItems().remove("title");
            }
            mSelectedConvCount.setText(String.valueOf(adapter.getSelectedItemCount()));
            return true;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes scroll events and the adapter to PinnedHeaderListView so it can position its
        // pinned header.
        listView.onMyScroll(absListView, adapter, firstVisibleItem, visibleItemCount, totalItemCount);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops mRunnable from scheduling work and AttentionTask from fetching while paused.
        fragmentVisiable = false;
    }

    @Override
    public void onStop() {
        // Removing the pending run and dropping the handler means tasks that finish later cannot
        // post again, because they check mHandler for null. Finishing the action mode resets edit
        // state through onDestroyActionMode.
        super.onStop();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        if (mActionMode != null) {
            mActionMode.finish();
        }

    }
}
