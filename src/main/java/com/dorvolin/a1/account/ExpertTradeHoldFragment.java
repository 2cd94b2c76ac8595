/*
 * Shows an expert's trade holdings in a pull-to-refresh list, paging through
 * ExpertHoldValueRequest results for the expert id and flag passed to newInstance. onCreate reads
 * those arguments and getRequest builds the request for each page. onLoadFinished clears the
 * adapter on refresh or appends the page, and it stops paging once a page has neither hold nor
 * follow entries. When the flag is 0, every load is treated as empty and a dedicated empty view
 * with a notice is shown instead. Taps on MyHoldValue rows or tagged views open StockActivity, and
 * needIntercept tells an enclosing scroll view when it may take the touch.
 */
package com.dorvolin.a1.account;

import android.app.Activity;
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
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.trade.MockTradeActivity;
import com.dorvolin.a1.view.ScrollViewSuperExtend;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.ExpertHoldValueRequest;
import com.stock.rador.model.request.trade.HoldValue;
import com.stock.rador.model.request.trade.MyHoldValue;

public class ExpertTradeHoldFragment extends PullToRefreshListFragment<Object> implements View.OnClickListener, ScrollViewSuperExtend.OnInterceptTouchListener{
    /**
     * Request codes checked in onActivityResult; only an OK result for FOLLOW_ACTIVITY does
     * anything, and it reloads the list.
     */
    public static final int TRADE_ACTIVITY_CODE = 1;
    public static final int FOLLOW_ACTIVITY = 2;
    @Inject private UserCenter userCenter;
    /**
     * Page number sent with each request, 1-based; getRequest resets it whenever the list offset
     * is 0.
     */
    private int page = 0;
    private String expertId;
    /**
     * Comes from the "forbidenRequest" argument, or -1 when it is absent; the value 0 suppresses
     * all loaded data.
     */
    private int profileTradeType;
    /**
     * The fragment must be built here, because onCreate reads both keys straight from
     * getArguments().
     */
    public static ExpertTradeHoldFragment newInstance(String expertId, int forbidenRequest){
        ExpertTradeHoldFragment fragment = new ExpertTradeHoldFragment();
        final Bundle args = new Bundle();
        args.putString("expert_id", expertId);
        args.putInt("forbidenRequest", forbidenRequest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expertId = getArguments().getString("expert_id");
        profileTradeType = getArguments().getInt("forbidenRequest",-1);
    }
    @Override
    protected View createDefaultEmptyView() {
        // With the flag at 0, the default empty view is replaced by forbiden_empty_view, whose
        // text says the user has hidden their real holdings.
        if(profileTradeType == 0){
            View view =getActivity().getLayoutInflater().inflate(R.layout.forbiden_empty_view, null);
            ((TextView)view.findViewById(R.id.empty_text)).setText("该用户已设置不公开实盘持仓信息");
            return view;
        }
        return super.createDefaultEmptyView();
    }

    @Override
    public Request getRequest() {
        // Offset 0 marks a first load or a refresh. For example, a first load resets page to 0 and
        // sends 1, and the next load at a non-zero offset sends 2.
        if(getOffset() == 0){
            page = 0;
        }
        page ++;
        return new ExpertHoldValueRequest(userCenter.getLoginUser(), page, expertId);
    }

    @Override
    public BaseListAdapter createAdapter() {
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object object) {
        if(getProgressContainer() != null){
            getProgressContainer().setVisibility(View.GONE);
        }
        // Dropping the result sends the code into the empty branch below, so hasNextPage turns
        // false, the footer is removed and no rows appear.
        if(profileTradeType == 0){
            object = null;
        }
        // Results are handled only while a page load or refresh is pending; any other delivery is
        // ignored.
        if (isPageLoading || refresh) {
            HoldValue holdValue = (HoldValue)object;
            isPageLoading = false;
            // createAdapter yields null, so this leaves the adapter unset; the real
            // ExpertTradeHoldAdapter is built from the first non-empty page further down.
            if (getListAdapter() == null) {
                setListAdapter(createAdapter());
            }
            if (refresh) {
                getPullToRefreshListView().onRefreshComplete();
                // Clearing before the new page is appended makes a refresh replace the rows
                // instead of adding to them.
                if (getListAdapter() != null) {
                    ((ExpertTradeHoldAdapter) getListAdapter()).clear();
                }
                refresh = false;
            }
            // Paging ends when the result is null or both lists are empty; a single non-empty list
            // is enough to keep paging.
            if (holdValue == null || (CollectionUtils.isEmpty(holdValue.holdValueList) && CollectionUtils.isEmpty(holdValue.followValueList))) {
                hasNextPage = false;
                getListView().removeFooterView(footer);
                footerAdded = false;
            } else {
                hasNextPage = true;
                if(getListAdapter() == null){
                    setListAdapter(new ExpertTradeHoldAdapter(getActivity(), this, holdValue, profileTradeType));
                }else{
                    ((ExpertTradeHoldAdapter)getListAdapter()).appendData(holdValue);
                }
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Follow rows (FollowHoldValue) open no stock page.
        if (!(getListAdapter().getItem(position) instanceof MyHoldValue)) return;
        MyHoldValue value = (MyHoldValue)getListAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), StockActivity.class);
        intent.putExtra("stock_id", value.getStockId());
        intent.putExtra("stock_name", value.getStockName());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == TRADE_ACTIVITY_CODE){
                if(getActivity() instanceof MockTradeActivity){
                    MockTradeActivity mockTradeActivity = (MockTradeActivity)getActivity();
                }
            }else if(requestCode == FOLLOW_ACTIVITY){
                refresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only views whose tag is a MyHoldValue open the stock page; clicks on any other view do
        // nothing.
        if(v.getTag() instanceof MyHoldValue){
            Intent intent = new Intent(getActivity(), StockActivity.class);
            intent.putExtra("stock_id", ((MyHoldValue) v.getTag()).getStockId());
            intent.putExtra("stock_name", ((MyHoldValue) v.getTag()).getStockName());
            startActivity(intent);
        }
    }


    // Intercept only while the list is empty or scrolled to its very top.
    @Override
    public boolean needIntercept() {
        // getListView can throw before the list exists; the view then stays null and the method
        // allows interception.
        ListView localListView = null;
        try {
            localListView = getListView();
        }catch (Exception e){
        }
        boolean result = true;
        // An empty list always allows interception. With rows present, it is allowed only when the
        // first row's top equals the list's top in window coordinates, for example both at y=300.
        // Otherwise it is refused.
        if (localListView != null && localListView.getCount() >= 1){
            if ((localListView.getFirstVisiblePosition() == 0) && (localListView.getChildAt(0) != null)){
                int[] arrayOfInt1 = new int[2];
                int[] arrayOfInt2 = new int[2];
                localListView.getChildAt(0).getLocationInWindow(arrayOfInt1);
                localListView.getLocationInWindow(arrayOfInt2);
                Log.d("=====", "arrayOfInt1:"+arrayOfInt1[1]+",arrayOfInt2:"+arrayOfInt2[1]);
                if (arrayOfInt1[1] == arrayOfInt2[1]){
                    return true;
                }
            }
            result = false;
        }
        return result;
    }
}
