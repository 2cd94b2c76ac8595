/*
 * Shows a pull-to-refresh list of MyHoldValue holdings, fetched page by page for the user id in
 * the fragment arguments. Tapping a row opens TradeActivity to buy or sell that stock. getRequest
 * builds each page's FollowListRequest for the logged-in user, and FollowListAdapter renders the
 * rows. The "uid" argument set by newInstance is read both when loading and for the sell intent,
 * so the fragment needs that bundle.
 */
package com.dorvolin.a1.follow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.trade.MockTradeActivity;
import com.dorvolin.a1.trade.TradeActivity;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.follow.FollowListRequest;
import com.stock.rador.model.request.trade.MyHoldValue;

public class FollowListFragment extends PullToRefreshListFragment<MyHoldValue>{

    /**
     * Page counter kept across getRequest calls. It starts at 0 and is incremented before use, so
     * requests begin at page 1.
     */
    private int page = 0;

    @Inject private UserCenter userCenter;

    public static final int TRADE_ACTIVITY_CODE = 1;

    @Override
    public Request getRequest() {
        // When the base class reports offset 0, the counter resets so the request asks for page 1
        // again. Otherwise each call asks for the next page, e.g. 1, 2, 3.
        if(this.getOffset() == 0) {
            page = 0;
        }
        page ++;
        return new FollowListRequest(userCenter.getLoginUser(),getArguments().getString("uid"),page);
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new FollowListAdapter(getActivity());
    }

    public static FollowListFragment newInstance(String uid) {
        FollowListFragment followListFragment = new FollowListFragment();
        Bundle bundle =new Bundle();
        // String.valueOf stores a null uid as the text "null".
        bundle.putString("uid", String.valueOf(uid));
        followListFragment.setArguments(bundle);
        return followListFragment;
    }

    /**
     * These are the dialog choices. The index passed to onClick picks the case below: 0 is buy and
     * 1 is sell.
     */
    private CharSequence[] items = new CharSequence[]{"买入", "卖出"};

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The holding is captured as final so the dialog listener can read its stock id and name
        // after this method returns.
        final MyHoldValue holdValue = (MyHoldValue) getListAdapter().getItem(position);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(true);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent ;
                switch (which) {
                    case 0:
                        // buy
                        intent = new Intent(getActivity(),TradeActivity.class);
                        intent.putExtra("stock_id",holdValue.getStockId());
                        intent.putExtra("stock_name",holdValue.getStockName());
                        // Buy sends no follow_user_id.
                        intent.putExtra("type", TradeActivity.TRADE_BUY);
                        startActivityForResult(intent, TRADE_ACTIVITY_CODE);
                        break;
                    case 1:
                        // sell
                        intent = new Intent(getActivity(),TradeActivity.class);
                        intent.putExtra("stock_id",holdValue.getStockId());
                        intent.putExtra("stock_name",holdValue.getStockName());
                        // Sell also passes the followed user's id from the fragment arguments.
                        intent.putExtra("follow_user_id", getArguments().getString("uid"));
                        intent.putExtra("type", TradeActivity.TRADE_SALE);
                        startActivityForResult(intent, TRADE_ACTIVITY_CODE);

                        break;
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == TRADE_ACTIVITY_CODE && resultCode == TradeActivity.RESULT_OK && getActivity() instanceof MockTradeActivity) {
            MockTradeActivity activity = (MockTradeActivity) getActivity();
        }
    }
}
