/*
 * Shows the logged-in user's holdings as a paged pull-to-refresh list backed by
 * MyTradeHoldAdapter. getRequest builds each page's MyHoldValueRequest, and onLoadFinished either
 * starts the adapter with the first non-empty result or appends later pages into it, clearing the
 * old rows first when a refresh is pending. A tap on a followed row opens FollowActivity. A tap on
 * an own holding offers a buy-or-sell choice that opens TradeActivity. A tap on a row's stock
 * container opens StockActivity through onClick.
 */
package com.dorvolin.a1.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.follow.FollowActivity;
import com.dorvolin.a1.stock.StockActivity;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.trade.FollowHoldValue;
import com.stock.rador.model.request.trade.HoldValue;
import com.stock.rador.model.request.trade.MyHoldValue;
import com.stock.rador.model.request.trade.MyHoldValueRequest;

public class MyTradeHoldFragment extends PullToRefreshListFragment<Object> implements View.OnClickListener {

    @Inject
    private UserCenter userCenter;
    private String expertId;
    /**
     * Last page number requested; getRequest resets it when the offset is 0 and increments it
     * before every request.
     */
    private int page = 0;
    /**
     * Request codes that tell onActivityResult which activity returned.
     */
    public static final int FOLLOW_ACTIVITY = 2;
    public static final int TRADE_ACTIVITY_CODE = 1;
    /**
     * Dialog choices: index 0 opens a buy trade and index 1 a sell trade in onListItemClick.
     */
    private CharSequence[] items = {"买入", "卖出"};

    /**
     * The expert id is carried in the arguments Bundle so that it survives fragment re-creation;
     * onCreate reads it back.
     */
    public static MyTradeHoldFragment newInstance(String expertId) {
        MyTradeHoldFragment myTradeHoldFragment = new MyTradeHoldFragment();
        Bundle b = new Bundle();
        b.putString("expert_id", expertId);
        myTradeHoldFragment.setArguments(b);
        return myTradeHoldFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expertId = getArguments().getString("expert_id");
    }

    @Override
    public Request getRequest() {
        // Example: a first load or refresh at offset 0 sets page to 0, so the request asks for
        // page 1; the next load at a non-zero offset asks for page 2.
        if (getOffset() == 0)
            page = 0;
        page++;
        return new MyHoldValueRequest(userCenter.getLoginUser(),
                page, userCenter.getLoginUid());
    }

    @Override
    public BaseListAdapter createAdapter() {
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Results that arrive when neither a page load nor a refresh is pending are dropped.
        if (!isPageLoading && !refresh)
            return;
        HoldValue holdValue = (HoldValue) data;
        isPageLoading = false;
        if (getListAdapter() == null) {
            setListAdapter(createAdapter());
        }
        // On refresh the old rows are cleared before the new data is appended, so the list is
        // replaced rather than doubled.
        if (refresh) {
            getPullToRefreshListView().onRefreshComplete();
            if (getListAdapter() != null) {
                ((MyTradeHoldAdapter) getListAdapter()).clear();
            }
            refresh = false;
        }
        // Data counts as present when either list has items, and in that case another page may
        // follow.
        if (holdValue != null && (!CollectionUtils.isEmpty(holdValue.holdValueList) || !CollectionUtils.isEmpty(holdValue.followValueList))) {
            hasNextPage = true;
            if (getListAdapter() == null) {
                // The first non-empty result becomes the adapter's own HoldValue, and later pages
                // are appended into it.
                setListAdapter(new MyTradeHoldAdapter(getActivity(), this, holdValue));
            } else {
                ((MyTradeHoldAdapter) getListAdapter()).appendData(holdValue);
            }
        } else {
            // An empty or null result ends paging and removes the loading footer from the list.
            hasNextPage = false;
            getListView().removeFooterView(footer);
            footerAdded = false;
        }
    }


    @Override
    public void onListItemClick(ListView l, final View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // view type 2 is a followed holding, the rest are own stock holdings
        if (getListAdapter().getItemViewType(position) == 2) {
            FollowHoldValue followHoldValue = (FollowHoldValue) getListAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), FollowActivity.class);
            intent.putExtra("follow_item_tag", followHoldValue);
            // An OK result from it triggers a refresh in onActivityResult.
            startActivityForResult(intent, FOLLOW_ACTIVITY);
        } else {
            // Final so that the dialog's click callback can still read the tapped holding after
            // this method has returned.
            final MyHoldValue holdValue = (MyHoldValue) getListAdapter().getItem(position);
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getActivity(), TradeActivity.class);
                    // which is the index chosen from items; both cases pass the same stock id and
                    // name and differ only in the trade type.
                    switch (which) {
                        case 0:
                            intent.putExtra("stock_id", holdValue.getStockId());
                            intent.putExtra("stock_name", holdValue.getStockName());
                            intent.putExtra("type", TradeActivity.TRADE_BUY);
                            startActivityForResult(intent, TRADE_ACTIVITY_CODE);
                            break;
                        case 1:
                            intent.putExtra("stock_id", holdValue.getStockId());
                            intent.putExtra("stock_name", holdValue.getStockName());
                            intent.putExtra("type", TradeActivity.TRADE_SALE);
                            startActivityForResult(intent, TRADE_ACTIVITY_CODE);
                            break;
                        default:
                            break;
                    }
                }
            });
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled activity, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TRADE_ACTIVITY_CODE) {
                if (getActivity() instanceof MockTradeActivity) {
                    MockTradeActivity activity = (MockTradeActivity) getActivity();
                }
            } else if (requestCode == FOLLOW_ACTIVITY) {
                refresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views tagged with a MyHoldValue, namely the stock containers bound in
        // MyTradeHoldAdapter, open the stock page; other views are ignored.
        if (v.getTag() instanceof MyHoldValue) {
            Intent intent = new Intent(getActivity(), StockActivity.class);
            intent.putExtra("stock_id", ((MyHoldValue) v.getTag()).getStockId());
            intent.putExtra("stock_name", ((MyHoldValue) v.getTag()).getStockName());
            startActivity(intent);
        }

    }
}
