/*
 * Shows a pull-to-refresh list that loads pages of D through a RequestLoader and appends each page
 * to a BaseListAdapter. The first load in onActivityCreated, the next-page load in onScroll, and a
 * pull or refresh() all restart the same loader ID. onLoadFinished tells these apart with the
 * isPageLoading and refresh flags. getOffset lets subclasses start the next request at the
 * adapter's row count, or at zero during a refresh. A null or empty page ends paging: it clears
 * hasNextPage and detaches the footer view.
 */
package com.dorvolin.a1.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.common.NetUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stock.rador.model.request.Request;

import java.util.List;

/**
 * Subclasses supply the Request and the adapter, which must be a BaseListAdapter because
 * onLoadFinished casts it to one. D must be a List, because loaded data is cast to List<?>.
 */
public abstract class PullToRefreshListFragment<D> extends BaseListFragment<D> implements PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener, LoaderManager.LoaderCallbacks<D> {
    /**
     * One ID serves the first load, next-page loads and refreshes, so each restartLoader call
     * replaces the loader started before it.
     */
    protected static final int LIST_LOADER_ID = 100;

    protected PullToRefreshListView pullToRefreshListView;
    /**
     * When false, onActivityCreated does not start the first load, and some other caller has to
     * start it.
     */
    protected boolean shouldInitLoader = true;
    /**
     * When set, shouldInitLoader is cleared after onActivityCreated, so a later onActivityCreated
     * on the same instance does not start the loader again.
     */
    boolean isExpertList = false;
    protected RelativeLayout footer;
    /**
     * Tracks whether footer is attached, so onScroll adds it once and onLoadFinished can reset it
     * after removing it.
     */
    protected boolean footerAdded;
    /**
     * When false, onScroll never loads further pages or adds the footer.
     */
    protected boolean isPaged = true;
    /**
     * Set by onRefresh and refresh(). It makes getOffset return 0 and makes onLoadFinished clear
     * the old rows, and it is reset once that result arrives.
     */
    protected boolean refresh = false;
    /**
     * True from onCreateLoader until onLoadFinished takes the result, which stops onScroll from
     * starting a second page load meanwhile.
     */
    protected boolean isPageLoading;
    /**
     * Cleared when a page comes back null or empty, which stops onScroll from asking for more.
     */
    protected boolean hasNextPage = true;

    @Override
    protected View createListView() {
        // Inflated without a parent, and this fragment listens for both scrolling and pulls.
        pullToRefreshListView = (PullToRefreshListView) ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pull_to_refresh_list,null);
        pullToRefreshListView.setOnScrollListener(this);
        pullToRefreshListView.setShowIndicator(false);
        pullToRefreshListView.setOnRefreshListener(this);
        // Inflated here but attached only by onScroll, once a next-page load starts.
        footer = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.list_vew_footer, null);
        return pullToRefreshListView;
    }

    public void setShouldInitLoader(boolean shouldInitLoader) {
        this.shouldInitLoader = shouldInitLoader;
    }

    public void setIsExpertList(boolean isExpertList) {
        this.isExpertList = isExpertList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restartLoader is used rather than initLoader, so getRequest is called again each time
        // the activity is created.
        if (shouldInitLoader)
            getLoaderManager().restartLoader(LIST_LOADER_ID, null, this);
        if (isExpertList) {
            shouldInitLoader = false;
        }
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    @Override
    public Loader<D> onCreateLoader(int id, Bundle args) {
        // Marks a load as in flight before the loader exists. getRequest runs here, so it can read
        // getOffset as it is at this moment.
        isPageLoading = true;
        return new RequestLoader<D>(getActivity(), getRequest(), Request.Origin.BOTH);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onLoadFinished(Loader<D> loader, D data) {
        // Any delivery while neither flag is set is ignored, so each result is appended at most
        // once per request started here.
        if(isPageLoading || refresh) {
            isPageLoading = false;
            if(getListAdapter() == null) {
                setListAdapter(createAdapter());
            }
            if(refresh) {
                getPullToRefreshListView().onRefreshComplete();
                // Old rows are dropped only when data arrived, so a refresh that yields null keeps
                // the current list, while an empty list still clears it.
                if (getListAdapter() != null && data != null)
                    ((BaseListAdapter) getListAdapter()).clear();
                refresh = false;
            }
            // Example: a page of 20 items is appended and paging stays on. A null or empty page
            // sets hasNextPage false and removes the footer.
            if(data != null && !CollectionUtils.isEmpty((List<?>) data)) {
                hasNextPage = true;
                if(getListAdapter() == null) {
                    setListAdapter(createAdapter());
                }
                ((BaseListAdapter) getListAdapter()).appendData((List<?>) data);
            } else {
                hasNextPage = false;
                getListView().removeFooterView(footer);
                footerAdded = false;
            }
        }
    }

    public abstract BaseAdapter createAdapter();

    public abstract Request getRequest();

    private int lastVisibleItem;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // lastVisibleItem stores first plus visible count, so repeated scroll callbacks at the
        // same position do nothing.
        if(lastVisibleItem != firstVisibleItem + visibleItemCount && isPaged) {
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            // Example: first 10, visible 10 and total 21 give 20 >= 20, so the next page starts if
            // none is loading. Requiring firstVisibleItem != 0 means a list that fits on screen
            // never pages without a scroll.
            if( hasNextPage &&  visibleItemCount > 0 &&   lastVisibleItem >= totalItemCount - 1 && !isPageLoading && firstVisibleItem !=0) {
                getLoaderManager().restartLoader(LIST_LOADER_ID, null, this);
                hasNextPage = true;
                if (!footerAdded && isPaged) {
                    footerAdded = true;
                    getListView().addFooterView(footer);
                }
            }
        }
    }

    @Override
    protected View createDefaultEmptyView() {
        View emptyView=getActivity().getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        // Without a network, a fixed message takes the place of getEmptyText.
        if(!NetUtils.isNetworkAvailable(this.getActivity())){
            emptyText.setText("当前没有可用网络，请检查网络设置");
        }else
            emptyText.setText(getEmptyText());
        return emptyView;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // refresh must be set before the restart, because onCreateLoader calls getRequest, which
        // may read getOffset.
        refresh = true;
        getLoaderManager().restartLoader(LIST_LOADER_ID, null, this);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * The start position for the next page. Example: with 40 rows loaded it returns 40, while
     * during a refresh or with no adapter it returns 0.
     */
    public int getOffset() {
        int offset = 0;
        if(getListAdapter() != null) {
            offset = getListAdapter().getCount();
        }
        if(refresh) {
            offset = 0;
        }
        return offset;
    }

    @Override
    public void refresh() {
        // Works like a pull but without the header being dragged. onLoadFinished still calls
        // onRefreshComplete when the result arrives.
        refresh = true;
        getLoaderManager().restartLoader(LIST_LOADER_ID, null, this);
    }
}
