/*
 * Shows one expert's current holdings followed by a paged list of their past trade feed entries,
 * building on the pull-to-refresh list base class for paging. The expert id comes from the
 * fragment arguments. A separate loader fetches holdings only for a logged-in user and hands them,
 * under a count title, to the adapter's header append, while feed pages built by getRequest are
 * appended under a history title. historyList keeps every feed entry loaded so far plus that
 * title, which getOffset uses to ask for the next page, and a refresh restarts both loads and
 * clears it.
 */
package com.dorvolin.a1.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.StockActivity;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.ExpertFeed;
import com.stock.rador.model.request.expert.ExpertFeedListRequest;
import com.stock.rador.model.request.trade.HoldValue;
import com.stock.rador.model.request.trade.MyHoldValue;
import com.stock.rador.model.request.trade.MyHoldValueRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BackupExpertFeedFragment extends PullToRefreshListFragment {
    private String expertId;
    @Inject
    private UserCenter userCenter;
    private List<Object> historyList;

    /**
     * Loader id 105 is used both to start and to restart this holdings load, which always goes to
     * the network for the logged-in user and this expert.
     */
    private LoaderManager.LoaderCallbacks<HoldValue> holdLoader = new LoaderManager.LoaderCallbacks<HoldValue>() {
        @Override
        public Loader<HoldValue> onCreateLoader(int i, Bundle bundle) {
            return new RequestLoader(getActivity(), new MyHoldValueRequest(userCenter.getLoginUser(), 1,expertId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<HoldValue> myHoldValueLoader, HoldValue o) {
            // Null or empty holdings add nothing, so no holdings title appears; otherwise the
            // title shows the count, for example three holdings give 持仓(3), followed by the
            // holdings themselves.
            if (o != null && ! CollectionUtils.isEmpty(o.holdValueList)) {
                if (getListAdapter() == null) {
                    setListAdapter(createAdapter());
                }
                List<Object> holdList = new ArrayList<Object>();
                holdList.add(String.format("持仓(%d)",o.holdValueList.size()));
                holdList.addAll(o.holdValueList);
                ((BaseListAdapter)getListAdapter()).appendDataToHeader(holdList);
            }
        }

        @Override
        public void onLoaderReset(Loader<HoldValue> myHoldValueLoader) {

        }
    };


    /**
     * Receives taps on a feed row's stock area from the adapter, which tags that area with its
     * ExpertFeed; views with any other tag are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ExpertFeed) {
                String stockId = ((ExpertFeed) v.getTag()).getStock();
                String stockName = ((ExpertFeed) v.getTag()).getStockName();
                Intent intent = new Intent(getActivity(), StockActivity.class);
                intent.putExtra("stock_id", stockId);
                intent.putExtra("stock_name", stockName);
                startActivity(intent);
            }
        }
    };



    /**
     * The id is stored under "expert_id", the key onCreate reads back.
     */
    public static BackupExpertFeedFragment newInstance(String expertId) {
        BackupExpertFeedFragment fragment = new BackupExpertFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("expert_id",expertId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was not built through newInstance, and this line
        // then throws.
        expertId = getArguments().getString("expert_id");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Holdings load only for a logged-in user; otherwise the list shows feed entries alone.
        if (userCenter.isLogin())
        getLoaderManager().initLoader(105,null,holdLoader);
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Reloads holdings and empties historyList before the base refresh runs, so the next first
        // page gets the history title again.
        getLoaderManager().restartLoader(105,null,holdLoader);
        if (!CollectionUtils.isEmpty(historyList)) {
            historyList.clear();
        }
        super.onRefresh(refreshView);
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        // Results are handled only while a page load or refresh is in progress; anything arriving
        // otherwise is dropped.
        if (isPageLoading || refresh) {
            isPageLoading = false;
            if (getListAdapter() == null) {
                setListAdapter(createAdapter());
            }
            // A refresh clears the adapter before appending, so the new first page replaces the
            // old rows.
            if (refresh) {
                getPullToRefreshListView().onRefreshComplete();
                if (getListAdapter() != null) {
                    ((BaseListAdapter) getListAdapter()).clear();
                }
                refresh = false;
            }
            // A non-null result is cast to a list without a check, so the loader must deliver a
            // List.
            if (o != null && ! CollectionUtils.isEmpty((List<Object>) o)) {
                // the first page starts with the history section title
                if (CollectionUtils.isEmpty(historyList)) {
                    historyList = new ArrayList<Object>();
                    ((List<Object>) o).add(0, "历史交易");
                }

                // historyList also receives the title, so its size is one more than the feed
                // entries loaded: a 20-entry first page gives size 21 and a next offset of 20.
                historyList.addAll((Collection<?extends Object>) o);
                // Any non-empty page counts as a sign that more may follow; paging stops only when
                // a null or empty page comes back, which also removes the footer.
                hasNextPage = true;
                if (getListAdapter() == null) {
                    setListAdapter(createAdapter());
                }
                ((BaseListAdapter) getListAdapter()).appendData((List<Object>) o);

            } else {
                hasNextPage = false;
                getListView().removeFooterView(footer);
                footerAdded = false;
            }
        }
    }

    @Override
    public int getOffset() {
        int offset = 0;
        if (!CollectionUtils.isEmpty(historyList)) {
            // the section title at the head of historyList is not a feed entry
            offset = historyList.size() - 1;
        }
        // During a refresh the offset is zero whatever historyList holds.
        if (refresh) {
            offset = 0;
        }
        return offset;
    }

    @Override
    public Request getRequest() {
        // Each feed page request is built from the current offset and this expert's id.
        return new ExpertFeedListRequest(getOffset(),expertId,1);
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new BackupExpertFeedAdapter(getActivity(),clickListener);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Feed entries and holdings both open the stock screen with their id and name; title rows
        // match neither check and do nothing.
        if (getListAdapter().getItem(position) instanceof ExpertFeed) {
            String stockId = ((ExpertFeed)(getListAdapter().getItem(position))).getStock();
            String stockName = ((ExpertFeed)(getListAdapter().getItem(position))).getStockName();
            Intent intent = new Intent(getActivity(),StockActivity.class);
            intent.putExtra("stock_id",stockId);
            intent.putExtra("stock_name",stockName);
            startActivity(intent);
        } else if (getListAdapter().getItem(position) instanceof MyHoldValue) {
            String stockId = ((MyHoldValue)(getListAdapter().getItem(position))).getStockId();
            String stockName = ((MyHoldValue)(getListAdapter().getItem(position))).getStockName();
            Intent intent = new Intent(getActivity(),StockActivity.class);
            intent.putExtra("stock_id",stockId);
            intent.putExtra("stock_name",stockName);
            startActivity(intent);
        }
    }
}
