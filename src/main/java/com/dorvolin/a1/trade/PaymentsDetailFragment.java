/*
 * Lists payments detail records with pull-to-refresh, loading PaymentsDetailRequest results into a
 * PaymentsListAdapter created with false. The first load waits until the fragment is added and
 * visible and runs only once, and a refresh or the first load after a new view stamps the pull and
 * release labels with the current time. Rows do not react to taps, and an empty result shows a
 * fixed message.
 */
package com.dorvolin.a1.trade;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.BaseListFragment;
import com.dorvolin.util.DateUtils;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.coin.PaymentsDetailRequest;

public class PaymentsDetailFragment extends BaseListFragment<Object> implements View.OnClickListener {


	private int tabIndex = 0;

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
        // Built anew for each load from the current getRequestParam value.
        return new PaymentsDetailRequest(getRequestParam());
    }

    public BaseListAdapter createAdapter() {
        return new PaymentsListAdapter(getActivity(), false);
    }

    String pullLabel = "下拉刷新";
    String releaseLabel = "放开刷新";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Forces the label stamp on the first load after each view creation.
        pendingLabelUpdate = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    boolean pendingLabelUpdate = false;

    @Override
    public void onLoadFinished(final Loader<Object> loader, Object data) {
        // Results reach the base class only after startLoading ran or during a refresh.
        if (loadStarted||refreshing) {
            // Stamp the pull-to-refresh labels with the time of this load
            if (refreshing||pendingLabelUpdate) {
                pendingLabelUpdate = false;
                // Month/day plus hours:minutes:seconds; both labels share this one timestamp.
                String date = DateUtils.formatTime(System.currentTimeMillis(), "MM/dd HH:mm:ss");
                StringBuilder labelBuilder = new StringBuilder();
                labelBuilder.append("下拉刷新 ").append(date);
                pullLabel = labelBuilder.toString();
                labelBuilder.delete(0, labelBuilder.length());
                labelBuilder.append("放开刷新  ").append(date);
                releaseLabel = labelBuilder.toString();
                getPullToRefreshListView().getLoadingLayoutProxy().setPullLabel(pullLabel);
                getPullToRefreshListView().getLoadingLayoutProxy().setReleaseLabel(releaseLabel);
            }

            super.onLoadFinished(loader, data);
        }
    }


	/**
	 * Empty, so tapping a detail row does nothing.
	 */
	@Override
    public void onItemClicked(ListView l, View v, int position, long id) {
    }

    /**
     * Calling setUserVisibleHint with its own current value repeats the load check once the
     * fragment is attached.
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
        // Starts the load at most once: loadStarted blocks repeats, isAdded blocks calls made
        // before attachment.
        if (!loadStarted  && isAdded() && getUserVisibleHint()) {
            // load the data the first time the page becomes visible
            startLoading();
        }
    }
	@Override
	protected View createEmptyView() {
		// No parent is given, so root layout parameters from the layout file are not applied.
		View emptyView = getActivity().getLayoutInflater().inflate(R.layout.adapter_empty_view, null);
		TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
		textView.setText("暂无收支明细");
		return emptyView;
	}

}
