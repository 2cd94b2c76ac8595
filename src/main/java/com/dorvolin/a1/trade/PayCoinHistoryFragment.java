/*
 * Lists pay coin history records with pull-to-refresh, using a request built from the base list
 * fragment's parameters and a PaymentsListAdapter created with true. Loading waits until the
 * fragment is both added and visible and starts only once; a refresh, or the first load after a
 * new view, stamps the pull and release labels with the current time. Tapping a row opens
 * PaymentsDetailInfoActivity with the record the adapter stored as that row's tag.
 */
package com.dorvolin.a1.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.BaseListFragment;
import com.dorvolin.util.DateUtils;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.coin.PayCoinHistoryRequest;
import com.stock.rador.model.request.coin.PaymentsDetailInfo;

public class PayCoinHistoryFragment extends BaseListFragment<Object> implements View.OnClickListener {


    @Override
    public BaseAdapter onCreateAdapter() {
        return createAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseRequest onCreateRequest() {
        // A new request is built for every load from whatever getRequestParam returns at that
        // moment.
        return new PayCoinHistoryRequest(getRequestParam());
    }

    public BaseListAdapter createAdapter() {
        // The true argument is the only difference from the adapter PaymentsDetailFragment builds,
        // which passes false.
        return new PaymentsListAdapter(getActivity(), true);
    }

    String pullLabel = "下拉刷新";
    String releaseLabel = "放开刷新";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each new view gets its labels stamped on its first load, even when that load is not a
        // refresh.
        pendingLabelUpdate = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    boolean pendingLabelUpdate = false;


    @Override
    public void onLoadFinished(final Loader<Object> loader, Object data) {
        // Results arriving before startLoading ran and outside a refresh are dropped without
        // reaching the base class.
        if (loadStarted||refreshing) {
            // Stamp the pull-to-refresh labels with the time of this load
            if (refreshing||pendingLabelUpdate) {
                pendingLabelUpdate = false;
                // Gives month/day then hours:minutes:seconds; the pull label puts one space before
                // the time and the release label two.
                String date = DateUtils.formatTime(System.currentTimeMillis(), "MM/dd HH:mm:ss");
                StringBuilder labelBuilder = new StringBuilder();
                labelBuilder.append("下拉刷新 ").append(date);
                pullLabel = labelBuilder.toString();
                // The builder is emptied and reused for the second label.
                labelBuilder.delete(0, labelBuilder.length());
                labelBuilder.append("放开刷新  ").append(date);
                releaseLabel = labelBuilder.toString();
                getPullToRefreshListView().getLoadingLayoutProxy().setPullLabel(pullLabel);
                getPullToRefreshListView().getLoadingLayoutProxy().setReleaseLabel(releaseLabel);
            }

            super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onItemClicked(ListView l, View v, int position, long id) {
        Analytics.trackEvent("充值记录", "点击某条充值记录");
        Intent intent = new Intent(getActivity(), PaymentsDetailInfoActivity.class);
        // The tag under tag_payment_info must be set by the adapter on each row view; without it
        // the extra sent is null.
        PaymentsDetailInfo info = (PaymentsDetailInfo) v.getTag(R.id.tag_payment_info);
        intent.putExtra("payments", info);
        startActivity(intent);
    }

    /**
     * Re-applying the current hint after creation runs the load check in setUserVisibleHint now
     * that isAdded is true.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hosted by its activity's layout, where no pager sends the visible hint.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded guards hints that arrive before attachment, and loadStarted keeps later hints
        // from starting a second load.
        if (!loadStarted  && isAdded() && getUserVisibleHint()) {
            // load the data the first time the page becomes visible
            startLoading();
        }
    }

    @Override
    protected View createEmptyView() {
        // Inflated with no parent, so layout parameters on the layout's root are ignored; nine
        // trailing newlines add blank lines after the message.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.adapter_empty_view, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
        textView.setText("暂无充值记录\n\n\n\n\n\n\n\n\n");
        return emptyView;
    }

}
