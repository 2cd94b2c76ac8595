/*
 * Shows a pull-to-refresh list of features, ten per request, for the logged-in user, inside
 * FeatureFragment. The base class asks getRequest for each load; page advances with every request
 * and resets on refresh. An ArrayList or null result goes to the base class for display. A
 * FeatureResult is handed to the parent FeatureFragment, which switches to its subscribe panel.
 * Tapping a row opens FeatureDetailActivity with the feature's id.
 */
package com.dorvolin.a1.feature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.feature.Feature;
import com.stock.rador.model.request.feature.FeatureListRequest;
import com.stock.rador.model.request.feature.FeatureResult;

import java.util.ArrayList;

public class FeatureListFragment extends PullToRefreshListFragment {
    /**
     * Next page index. It is post-incremented in getRequest, so after a refresh the first request
     * asks for page 0 and the next asks for page 1.
     */
    private int page;

    @Inject
    private UserCenter userCenter;

    @Override
    public Request getRequest() {
        return new FeatureListRequest(10, userCenter.getLoginUser().getUid(), page++);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        page = 0;
        super.onRefresh(refreshView);
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        // Results that are neither ArrayList, null nor FeatureResult are ignored. The
        // FeatureResult branch passes null to the base class and then casts the parent, so this
        // fragment must be a child of FeatureFragment.
        if (o instanceof ArrayList || o == null) {
            super.onLoadFinished(loader, o);
        } else if (o instanceof FeatureResult) {
            super.onLoadFinished(loader, null);
            ((FeatureFragment) getParentFragment()).processResult((FeatureResult) o);
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        return new FeatureAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDividerHeight(0);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The adapter item at the clicked position is cast to Feature, and its id is the only
        // extra sent.
        Feature feature = (Feature) getListAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), FeatureDetailActivity.class);
        intent.putExtra("id", feature.id);
        startActivity(intent);
    }


}
