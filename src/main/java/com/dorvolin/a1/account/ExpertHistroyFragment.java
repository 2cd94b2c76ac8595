/*
 * Pulls and pages an expert's history in a pull-to-refresh list, choosing both request and adapter
 * by the type argument: TYPE_ALL loads ExpertFeedListRequest into an ExpertHistoryAdapter, and any
 * other type loads ExpertDiscussListRequest into an ExpertDiscussAdapter. Arguments written by
 * newInstance are read back in onCreate, which must run before getRequest or createAdapter use the
 * fields. When the forbidenRequest argument is 0, loaded results are replaced by null and the
 * empty view shows a notice instead. needIntercept tells an enclosing ScrollViewSuperExtend
 * whether the list sits at its top.
 */
package com.dorvolin.a1.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.expert.ExpertDiscussAdapter;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.view.ScrollViewSuperExtend;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.ExpertDiscussListRequest;
import com.stock.rador.model.request.expert.ExpertFeed;
import com.stock.rador.model.request.expert.ExpertFeedListRequest;


public class ExpertHistroyFragment extends PullToRefreshListFragment implements ScrollViewSuperExtend.OnInterceptTouchListener{

    public static final int TYPE_ALL = 1;
    public static final int TYPE_DISCUSS = 2;

    private String expertId;
    private int type;

    /**
     * The expert id is stored with putSerializable and read back with getString, which works
     * because a String is stored.
     */
    public static ExpertHistroyFragment newInstance(String expertId,int typ, int forbidenRequest){
        ExpertHistroyFragment feedFragment = new ExpertHistroyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("expert_id",expertId);
        bundle.putInt("type",typ);
        bundle.putInt("forbidenRequest",forbidenRequest);
        feedFragment.setArguments(bundle);
        return feedFragment;

    }

    /**
     * Handles taps on the stock area of feed rows, using the ExpertFeed that ExpertHistoryAdapter
     * puts in that view's tag to open the stock screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getTag() instanceof ExpertFeed){
                String stockId = ((ExpertFeed)v.getTag()).getStock();
                String stockName = ((ExpertFeed)v.getTag()).getStockName();
                Intent intent = new Intent(getActivity(), StockActivity.class);
                intent.putExtra("stock_id", stockId);
                intent.putExtra("stock_name",stockName);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expertId = getArguments().getString("expert_id");
        type = getArguments().getInt("type");
        // Falls back to -1 when the argument is absent, so only an explicit 0 hides the data.
        profileTradeType = getArguments().getInt("forbidenRequest",-1);
    }

    /**
     * Also handed to ExpertHistoryAdapter as its showType, so 1 shows share counts there and 2
     * hides them.
     */
    private int profileTradeType;

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        // trading info hidden by the user: show no data
        super.onLoadFinished(loader, profileTradeType==0?null:o);

    }

    @Override
    protected View createDefaultEmptyView() {

        // Only the hidden case gets the custom layout; every other value uses the base empty view.
        if(profileTradeType==0){
            View view = getActivity().getLayoutInflater().inflate(R.layout.forbiden_empty_view,null);
            ((TextView)view.findViewById(R.id.empty_text)).setText("该用户已设置不公开实盘交易信息");
            return view;
        }
        return super.createDefaultEmptyView();
    }

    @Override
    public Request getRequest() {
        // getOffset from the base class drives paging, so each refresh or load-more builds a fresh
        // request for the next slice.
        if(type == TYPE_ALL){
            return new ExpertFeedListRequest(getOffset(), expertId,type);
        }
        return new ExpertDiscussListRequest(getOffset(),expertId,type);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Items that are not ExpertFeed are ignored here, so other row types do not open the stock
        // screen.
        if(getListAdapter().getItem(position) instanceof ExpertFeed){
            ExpertFeed feed = (ExpertFeed)getListAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), StockActivity.class);
            intent.putExtra("stock_id", feed.getStock());
            intent.putExtra("stock_name",feed.getStockName());
            startActivity(intent);
        }
    }

    @Override
    public BaseListAdapter createAdapter() {
        // The profile trade flag doubles as the adapter's display mode; discussion lists ignore
        // it.
        return type == TYPE_ALL? new ExpertHistoryAdapter(getActivity(), clickListener, type,profileTradeType):new ExpertDiscussAdapter(getActivity());
    }

    // true when the list is empty or scrolled to its very top
    @Override
    public boolean needIntercept() {
        ListView listView = null;
        // Any exception, such as the list view not existing yet, leaves listView null, which is
        // then treated like an empty list.
        try {
            listView = getListView();
        } catch (Exception ex) {

        }
        Log.d("=====", "needIntercept");

        if (listView == null || listView.getCount() < 1) {
            return true;
        } else if (listView.getFirstVisiblePosition() == 0) {
            // The first row counts as fully at the top only when its top edge matches the list's
            // top in window coordinates: with the list at y 300 and the first child also at 300
            // this returns true, but a child at 280 means it is partly scrolled off and returns
            // false.
            View localView = listView.getChildAt(0);
            int[] arrayOfInt1 = new int[2];
            int[] arrayOfInt2 = new int[2];

            if (localView != null) {
                localView.getLocationInWindow(arrayOfInt1);
                listView.getLocationInWindow(arrayOfInt2);
                Log.d("=====", "arrayOfInt1:" + arrayOfInt1[1] + ",arrayOfInt2:" + arrayOfInt2[1]);
                if (arrayOfInt1[1] == arrayOfInt2[1]) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }





}
