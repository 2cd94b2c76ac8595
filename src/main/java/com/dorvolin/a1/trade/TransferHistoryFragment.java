/*
 * Shows the user's fund transfer records in a paged pull-to-refresh list built on a
 * PinnedHeaderListView, which it updates on every scroll. Each request uses the login user's id
 * and key plus the bind type held by the host activity. The host must be a TransferMoneyActivity,
 * since it is cast to one. When that bind type is empty the initial load is skipped and the list
 * is simply shown after three seconds.
 */
package com.dorvolin.a1.trade;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.realstock.BindStockInfo;
import com.stock.rador.model.request.realstock.TransLog;
import com.stock.rador.model.request.realstock.TransLogHistoryRequest;

public class TransferHistoryFragment extends PullToRefreshListFragment<TransLog> {
    @Inject
    private UserCenter userCenter;
    private PinnedHeaderListView listView;


    /**
     * Replaces the base list with a pinned-header list and registers this fragment for its scroll
     * and refresh events, so the base paging logic still runs.
     */
    @Override
    protected View createListView() {
        listView = new PinnedHeaderListView(getActivity());
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        // The paging footer, which the base class's own list view would have made.
        footer = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.list_vew_footer, null);
        return listView;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BindStockInfo bindStockInfo = ((TransferMoneyActivity) getActivity()).getBindInfo();
        // An empty type, as in the empty BindStockInfo returned when no binding info was stored,
        // clears shouldInitLoader so no request is made. The delayed call then shows the list
        // after 3000 ms.
        if (TextUtils.isEmpty(bindStockInfo.getType())) {
            shouldInitLoader = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setListShown(true);
                }
            }, 3000);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging (the next page at the end of the list) is the base class's.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The cast holds because createAdapter always returns a TransLogAdapter.
        listView.onMyScroll(view, (TransLogAdapter) getListAdapter(), firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        super.onRefresh(refreshView);
    }

    /**
     * Hands the base class the pinned-header list, so its refresh and paging code work on it.
     */
    @Override
    public PullToRefreshListView getPullToRefreshListView() {
        return listView;
    }

    @Override
    public Request getRequest() {
        // The page number is the offset divided by 10 with integer division, e.g. offset 0 gives
        // page 0 and offset 25 gives page 2.
        return new TransLogHistoryRequest(userCenter.getLoginUser().getUid(), userCenter.getLoginUser().getLoginKey(), ((TransferMoneyActivity) getActivity()).getBindInfo().getType(), getOffset() / 10);
    }

    @Override
    public BaseAdapter createAdapter() {
        return new TransLogAdapter(getActivity());
    }
}
