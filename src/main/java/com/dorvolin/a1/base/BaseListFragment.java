/*
 * Hosts a list in a FrameLayout above a centred progress bar and pages rows into it through a
 * loader. A pull, or scrolling to the end while more pages are expected, calls startLoading, which
 * restarts loader 0. Its RequestLoader runs the subclass's request, and onLoadFinished appends the
 * result to the adapter from onCreateAdapter. The listeners and the load callback share the flags
 * loadStarted, refreshing and morePages, which keep the scroll listener from starting a second
 * load while one runs.
 */
package com.dorvolin.a1.base;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorvolin.a1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Request;

import java.util.List;

/**
 * A fragment showing one list, with an empty view once an adapter is set. Subclasses make the list
 * view and the empty view, or give a request and an adapter (onCreateRequest / onCreateAdapter) and
 * let this class load the rows into a pull-to-refresh list.
 */
public abstract class BaseListFragment<T> extends BaseFragment {
    /**
     * The view from createListView: a PullToRefreshListView unless a subclass overrides that
     * method, and null until onCreateView runs.
     */
    private View listContainer;
    private View progressContainer;
    /**
     * Kept even before the view exists; onCreateView hands it to the new list.
     */
    private ListAdapter listAdapter;
    /**
     * Reset for each new view so that the empty view is attached once per view.
     */
    private boolean emptyViewSet;

    protected boolean loadStarted;
    protected boolean refreshing;
    /**
     * True while the last page came back as a non-empty list, so reaching the end asks for another
     * page.
     */
    private boolean morePages;
    private PullToRefreshListView pullToRefreshListView;

    protected View createListView() {
        pullToRefreshListView = (PullToRefreshListView) LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh_list, null);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the load as a refresh: getRequestParam then asks from offset 0, and
                // onLoadFinished replaces the rows instead of adding to them.
                refreshing = true;
                startLoading();
            }
        });
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Reaching the end of a list this class loads asks for its next page.
                if (morePages && !loadStarted && getListAdapter() != null && first > 0 && first + visible >= total)
                    startLoading();
            }
        });
        return pullToRefreshListView;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    public BaseAdapter onCreateAdapter() {
        return null;
    }

    public BaseRequest onCreateRequest() {
        return null;
    }

    /** The offset of the next page: 0 for a refresh or the first page. */
    protected int getRequestParam() {
        // Example: with 20 rows loaded and no refresh pending, the next page starts at offset 20.
        return refreshing || getListAdapter() == null ? 0 : getListAdapter().getCount();
    }

    protected void startLoading() {
        loadStarted = true;
        // restartLoader drops the running loader and calls onCreateLoader again. onCreateRequest
        // is therefore asked for a new request, with the current offset, on every load.
        getLoaderManager().restartLoader(0, null, listLoader);
    }

    private final LoaderManager.LoaderCallbacks<T> listLoader = new LoaderManager.LoaderCallbacks<T>() {
        @Override
        public Loader<T> onCreateLoader(int id, Bundle args) {
            // Always loads from the network; a request that fails delivers null.
            return new RequestLoader<T>(getActivity(), onCreateRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<T> loader, T data) {
            BaseListFragment.this.onLoadFinished(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<T> loader) {
        }
    };

    public void onLoadFinished(Loader<T> loader, T data) {
        if (refreshing) {
            pullToRefreshListView.onRefreshComplete();
            // Rows are cleared only when the refresh returned data, so a failed refresh keeps the
            // old rows on screen.
            if (getListAdapter() != null && data != null) ((BaseListAdapter) getListAdapter()).clear();
        }
        // A failed refresh leaves morePages as it was. Otherwise an empty list or a non-list
        // result stops further paging; for example, a last page of 0 rows ends it.
        if (data != null || !refreshing) morePages = data instanceof List && !((List) data).isEmpty();
        loadStarted = false;
        refreshing = false;
        // The adapter is made on the first result. onCreateAdapter must return a BaseListAdapter
        // whenever data is a List, because the append below casts to it.
        if (getListAdapter() == null) setListAdapter(onCreateAdapter());
        if (data instanceof List) ((BaseListAdapter) getListAdapter()).appendData((List) data);
    }

    public void onItemClicked(ListView l, View v, int position, long id) {
    }

    protected View createEmptyView() {
        return null;
    }

    protected View createDefaultEmptyView() {
        return createEmptyView();
    }

    protected CharSequence getEmptyText() {
        return "";
    }

    public void refresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        // Added to root before setListAdapter can run, because a plain ListView's empty view is
        // added to its parent.
        listContainer = createListView();
        root.addView(listContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressContainer = new ProgressBar(getActivity());
        root.addView(progressContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyViewSet = false;
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subclasses get the row of their adapter: the list's header rows (the pull-to-refresh
                // header and any a subclass adds) come first, and its footer after the rows; a list
                // with no adapter yet (nothing loaded) has no rows.
                int row = position - getListView().getHeaderViewsCount();
                if (row >= 0 && getListAdapter() != null && row < getListAdapter().getCount()) {
                    onListItemClick((ListView) parent, view, row, id);
                }
            }
        });
        // Reapplies an adapter that was set before this view existed or kept from an earlier view.
        if (listAdapter != null) {
            setListAdapter(listAdapter);
        }
        return root;
    }

    /** The progress shown until the first rows (or the empty view) are set. */
    public View getProgressContainer() {
        return progressContainer;
    }

    public ListView getListView() {
        // A subclass's own createListView may return a plain ListView instead.
        if (listContainer instanceof PullToRefreshListView) {
            return ((PullToRefreshListView) listContainer).getRefreshableView();
        }
        return (ListView) listContainer;
    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    public void setListAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        // Before onCreateView only the field is set; onCreateView applies it later.
        if (listContainer == null) return;
        getListView().setAdapter(adapter);
        // Once any adapter is set, even an empty one, the progress bar stays hidden for this view.
        progressContainer.setVisibility(View.GONE);
        if (!emptyViewSet) {
            View emptyView = createDefaultEmptyView();
            // A null empty view leaves emptyViewSet false, so the next setListAdapter asks for one
            // again.
            if (emptyView != null) {
                emptyViewSet = true;
                if (listContainer instanceof PullToRefreshListView) {
                    ((PullToRefreshListView) listContainer).setEmptyView(emptyView);
                } else {
                    ((ViewGroup) listContainer.getParent()).addView(emptyView);
                    getListView().setEmptyView(emptyView);
                }
            }
        }
    }

    public void setListShown(boolean shown) {
        listContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
        onItemClicked(l, v, position, id);
    }
}
