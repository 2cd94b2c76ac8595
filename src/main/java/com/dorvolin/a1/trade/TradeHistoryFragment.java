/*
 * Lists the logged-in user's trades in pages loaded by PullToRefreshListFragment through
 * getRequest, and renders them with TradeHistoryAdapter. A tap on a row's stock area opens
 * StockActivity for that row's stock.
 */
package com.dorvolin.a1.trade;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.stock.StockActivity;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.trade.Trade;
import com.stock.rador.model.request.trade.TradeHistoryRequest;

public class TradeHistoryFragment extends PullToRefreshListFragment<Trade> implements View.OnClickListener {

    @Inject
    private UserCenter userCenter;

    /**
     * Counts the page last requested; reset whenever the base class asks from offset 0.
     */
    private int page = 0;

    public static TradeHistoryFragment newInstance(){
        TradeHistoryFragment tradeHistoryFragment = new TradeHistoryFragment();
        return tradeHistoryFragment;
    }

    @Override
    public Request getRequest() {
        // An offset of 0 means a fresh load or refresh, so the count restarts. Because page is
        // incremented before use, the first request asks for page 1, and each further load-more
        // asks for 2, 3 and so on.
        if(getOffset() == 0){
            page =0;
        }
        page ++;
        return new TradeHistoryRequest(userCenter.getLoginUser(),page);
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new TradeHistoryAdapter(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is not a Trade are ignored, so only the adapter's stock containers
        // react.
        if(v.getTag() instanceof  Trade){
            Intent intent = new Intent(getActivity(), StockActivity.class);
            intent.putExtra("stock_id", ((Trade)v.getTag()).getStockId());
            intent.putExtra("stock_name", ((Trade) v.getTag()).getStockName());
            startActivity(intent);
        }
    }

    @Override
    protected View createDefaultEmptyView() {
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
        textView.setText("暂无交易记录");
        return emptyView;
    }
}
