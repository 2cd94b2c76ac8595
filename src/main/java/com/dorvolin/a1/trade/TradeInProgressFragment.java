/*
 * Shows the logged-in user's pending trade orders in a paged pull-to-refresh list and lets each
 * one be cancelled. Tapping a row stores that row's trade and index in fields and offers a
 * two-item dialog. Either item restarts a loader whose request is built from the stored trade, and
 * the second item also sets a flag. When the loader returns code 200 the row is dropped from the
 * adapter, and if the flag is set a TradeActivity opens for the same stock and direction. Tapping
 * a row's stock area, wired up by TradeListAdapter, opens StockActivity instead.
 */
package com.dorvolin.a1.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.stock.StockActivity;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.trade.CancleTradeRequest;
import com.stock.rador.model.request.trade.Trade;
import com.stock.rador.model.request.trade.TradeInProgressRequest;
import com.stock.rador.model.request.trade.TradeResult;

import java.util.List;

public class TradeInProgressFragment extends PullToRefreshListFragment<Trade> implements View.OnClickListener {
    /**
     * Every cancellation shares this one loader id, so restarting it replaces any cancellation
     * still in progress.
     */
    private static final int CANCLE_LOADER_ID = 1;
    /**
     * Last page number requested. It starts at 0 and is incremented before each request, so the
     * first page sent is 1.
     */
    int page = 0;
    @Inject
    private UserCenter userCenter;
    /**
     * Set on each row tap and read later by the cancel loader and its result handler, so it must
     * be assigned before the loader is restarted.
     */
    private Trade currentTrade;
    /**
     * Adapter position of the tapped row, removed from the adapter's data after a successful
     * cancel.
     */
    private int delIndex;
    /**
     * True when the second dialog item was picked; onLoadFinished clears it after opening
     * TradeActivity.
     */
    private boolean tradeAgain;

    public static TradeInProgressFragment newInstance() {
        return new TradeInProgressFragment();
    }

    @Override
    public Request getRequest() {
        // Offset 0 resets the counter, so a load from the top asks for page 1 again. Otherwise
        // each call moves one page on, e.g. page 1, then page 2 for the next call with a non-zero
        // offset.
        if (getOffset() == 0) {
            page = 0;
        }
        page++;
        return new TradeInProgressRequest(userCenter.getLoginUser(), page);
    }

    @Override
    public BaseListAdapter createAdapter() {
        // The fragment itself is passed as the click listener for each row's stock area.
        return new TradeListAdapter(getActivity(), this);
    }

    @Override
    public void onListItemClick(ListView l, View v, final int position, long id) {
        super.onListItemClick(l, v, position, id);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        // Stored before the dialog items are built, because getStringItems reads it to pick the
        // second label.
        currentTrade = (Trade) getListAdapter().getItem(position);
        builder.setItems(getStringItems(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), TradeActivity.class);
                delIndex = position;
                // Item 0 cancels only. Item 1 cancels and sets tradeAgain, so the result handler
                // reopens the trade screen.
                switch (which) {
                    case 0:
                        tradeAgain = false;
                        getLoaderManager().restartLoader(CANCLE_LOADER_ID, null, cancleOrderLoader);
                        break;
                    case 1:
                        getLoaderManager().restartLoader(CANCLE_LOADER_ID, null, cancleOrderLoader);
                        tradeAgain = true;
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Item order must match the switch in onListItemClick: index 0 is plain cancel and index 1 is
     * cancel and trade again.
     */
    private CharSequence[] getStringItems() {

        // The second option's label follows the order's direction.
        return (currentTrade.getTrandType() == TradeActivity.TRADE_BUY) ? new CharSequence[]{"撤单", "撤单并重新买入"} : new CharSequence[]{"撤单", "撤单并重新卖出"};
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a Trade react. TradeListAdapter sets that tag on each row's stock
        // container.
        if (v.getTag() instanceof Trade) {
            Intent intent = new Intent(getActivity(), StockActivity.class);
            intent.putExtra("stock_id", ((Trade)v.getTag()).getStockId());
            intent.putExtra("stock_name", ((Trade)v.getTag()).getStockName());
            startActivity(intent);
        }
    }

    private LoaderManager.LoaderCallbacks cancleOrderLoader = new LoaderManager.LoaderCallbacks<TradeResult>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // The request reads currentTrade when the loader is created, which happens on each
            // restartLoader call from the dialog.
            return new RequestLoader(getActivity(), new CancleTradeRequest(userCenter.getLoginUser(), currentTrade.getOrderId()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader loader, TradeResult data) {
            // A null result is ignored and the loader is kept. Any non-null result, success or
            // not, ends by destroying the loader.
            if (data != null) {
                // Only 200 counts as success; any other code shows the server's message.
                if (data.getCode() == 200) {
                    Toast.makeText(getActivity(), "撤单委托已提交", Toast.LENGTH_SHORT).show();
                    try {
                        // Removing by the stored index assumes the list has not changed since the
                        // tap. An exception here is swallowed, so the retrade step still runs.
                        List<Trade> trades = ((BaseListAdapter)getListAdapter()).getData();
                        trades.remove(delIndex);
                        ((BaseListAdapter)getListAdapter()).notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                    // The relaunch passes currentTrade's stock id, name and trade type, so
                    // TradeActivity gets the same stock and side.
                    if (tradeAgain && tradeAgain) {
                        tradeAgain = false;
                        Intent intent = new Intent(getActivity(), TradeActivity.class);
                        intent.putExtra("stock_id", currentTrade.getStockId());
                        intent.putExtra("stock_name", currentTrade.getStockName());
                        intent.putExtra("type", currentTrade.getTrandType());
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getActivity(), "" + data.getMsg(), Toast.LENGTH_SHORT).show();
                }
                getLoaderManager().destroyLoader(CANCLE_LOADER_ID);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    @Override
    protected View createDefaultEmptyView() {
        // Used as the list's empty view when there are no pending orders to show.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, null);
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText("暂无委托中的交易");
        return emptyView;
    }


}
