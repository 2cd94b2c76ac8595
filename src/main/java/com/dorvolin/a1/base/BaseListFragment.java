package com.dorvolin.a1.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A fragment showing one list, with an empty view once an adapter is set. Subclasses make the list
 * view and the empty view.
 */
public abstract class BaseListFragment<T> extends BaseFragment {
    private View listContainer;
    private ListAdapter listAdapter;
    private boolean emptyViewSet;

    protected abstract View createListView();

    protected View createDefaultEmptyView() {
        return null;
    }

    protected CharSequence getEmptyText() {
        return "";
    }

    public void refresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listContainer = createListView();
        root.addView(listContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyViewSet = false;
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick((ListView) parent, view, position, id);
            }
        });
        if (listAdapter != null) {
            setListAdapter(listAdapter);
        }
        return root;
    }

    public ListView getListView() {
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
        if (listContainer == null) return;
        getListView().setAdapter(adapter);
        if (!emptyViewSet) {
            View emptyView = createDefaultEmptyView();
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
    }
}
