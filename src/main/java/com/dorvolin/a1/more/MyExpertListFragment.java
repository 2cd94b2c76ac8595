/*
 * Lists the experts the logged-in user subscribes to, as an unpaged pull-to-refresh list with a
 * fixed header and rows drawn by MyExpertListAdapter. The lifecycle order matters: onCreate turns
 * paging off, and onViewCreated switches loader init off and creates the adapter that
 * createAdapter returns. onResume then switches loader init back on and refreshes, so the list
 * reloads every time the fragment resumes. Tapping a row opens ProfileActivity for that expert.
 */
package com.dorvolin.a1.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.expert.MyExpertListAdapter;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.Expert;
import com.stock.rador.model.request.expert.MyExpertListRequest;

public class MyExpertListFragment extends PullToRefreshListFragment<Expert> {

    @Inject
    private UserCenter userCenter;

    MyExpertListAdapter adapter;

    /**
     * Takes no arguments and puts nothing in the fragment's arguments.
     */
    public static MyExpertListFragment newInstance()
    {
        MyExpertListFragment expertListFragment = new MyExpertListFragment();


        return expertListFragment;
    }


    /**
     * Only delegates to the base class.
     */
    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loader init stays off from onViewCreated until here; turning it on, showing the refresh
        // indicator and calling refresh on every resume makes each return to the screen fetch the
        // list again.
        setShouldInitLoader(true);
        getPullToRefreshListView().setRefreshing();
        refresh();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        Expert expert = (Expert) getListAdapter().getItem(position);
        // ProfileActivity receives the expert's image url, id and nickname under these three keys.
        intent.putExtra("expert_url", expert.getImageUrl());
        intent.putExtra("expert_id", expert.getExpertId());
        intent.putExtra("expert_name", expert.getNickName());
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setShouldInitLoader(false);
        View header = getActivity().getLayoutInflater().inflate(R.layout.my_expert_list_header, null);

        // createAdapter returns this field, so it yields null if called before onViewCreated has
        // run.
        adapter = new MyExpertListAdapter(getActivity());


        // Passing false for isSelectable keeps the header from being selectable, so taps on it are
        // not delivered to onListItemClick.
        getListView().addHeaderView(header, null, false);
    }

    @Override
    protected CharSequence getEmptyText() {
        // Shown when the list is empty; the text tells the user they have not subscribed to any
        // experts yet.
        return "您还没有订阅高手哦，快去订阅吧";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so it is already false before the view exists and before the first
        // load.
        isPaged = false;
    }

    @Override
    public Request getRequest() {
        // The request gets the whole login user object, not just its uid, together with the
        // current offset.
        return new MyExpertListRequest(getOffset(), userCenter.getLoginUser());
    }

    @Override
    public BaseListAdapter createAdapter() {
        return adapter;
    }
}
