/*
 * Lets the logged-in user reorder and delete the stocks of their watch list, then saves the
 * result. onCreate starts loader 1, which fetches the list and wraps a copy of it in an
 * ArrayAdapter shown by the DragSortListView. The drop and remove callbacks then edit that adapter
 * in place. The right button starts loader 2, which sends the adapter's stock ids in their current
 * order. Only a zero code goes on to loader 3, which fetches the list again, stores it in the
 * selfStock preference and closes the screen. The three callbacks objects share their state
 * through the activity's fields.
 */
package com.dorvolin.a1.selfstock;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.dragSortListView.DragSortListView;
import com.dorvolin.a1.dragSortListView.DropListener;
import com.dorvolin.a1.dragSortListView.PopListener;
import com.dorvolin.a1.dragSortListView.RemoveListener;
import com.dorvolin.a1.event.EventBusProvider;
import com.dorvolin.a1.stock.StockUtils;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.selfstock.ProcessStockRequest;
import com.stock.rador.model.request.selfstock.SelfStockListRequest;
import com.stock.rador.model.request.selfstock.SimpleStock;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelfStockEdit extends BaseActivity {

    DragSortListView stockListView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    String name;
    String code;
    String market;
    int type;

    EventBus eventBus;

    Boolean firstLoad = true;

    ArrayAdapter adapter;

    /**
     * Moves a dragged row by removing the item and inserting it again at the target index.
     * ArrayAdapter redraws after each call. Example: from 0 to 2 in [A, B, C] removes A to give
     * [B, C], then inserts it at 2 to give [B, C, A].
     */
    private DropListener dropListener =
            new DropListener() {
                // 当条目移动时的回调
                @Override
                public void drop(final int from, final int to) {
                    Object item = adapter.getItem(from);
                    adapter.remove(item);
                    adapter.insert(item, to);
                }

            };
    /**
     * Deleting only drops the row from the adapter. The server learns of it only when the save
     * sends the ids that are left.
     */
    private RemoveListener removeListener =
            new RemoveListener() {
                // 删除条目时的回调
                @Override
                public void remove(final int which) {
                    adapter.remove(adapter.getItem(which));
                }
            };

    private PopListener popListener = new PopListener() {
        @Override
        public void pop(int which) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBusProvider.getInstance();
        setContentView(R.layout.self_stock_edit);
        ButterKnife.bind(this);
        this.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until loader 1 has delivered there is no adapter and so no order to send, so the
                // tap does nothing.
                if (adapter == null) return;
                progressBar.setVisibility(View.VISIBLE);
                // restartLoader drops any earlier id-2 loader, so each tap sends the order as it
                // stands now. The spinner stays visible through loader 3 when the sort succeeds.
                getSupportLoaderManager().restartLoader(2, null, loaderCallbacksOne);
            }
        });
        stockListView = (DragSortListView) findViewById(R.id.self_stock_list);
        stockListView.setDropListener(dropListener);
        stockListView.setRemoveListener(removeListener);
        stockListView.setPopListener(popListener);

        // restartLoader, not initLoader, so each onCreate fetches the list from the network again.
        getSupportLoaderManager().restartLoader(1, null, stockLoaderCallbacks);

    }

    public DragSortListView getStockListView() {
        return stockListView;
    }


    LoaderManager.LoaderCallbacks loaderCallbacksOne = new SelfStockSortCallbacks(this);


    /**
     * Started only from SelfStockSortCallbacks after a zero code, so ids 2 and 3 always run in
     * that order.
     */
    LoaderManager.LoaderCallbacks loaderCallbacksTwo = new SelfStockSaveCallbacks(this);

    private LoaderManager.LoaderCallbacks stockLoaderCallbacks = new SelfStockListCallbacks(this);

    /** Id 1: the watch list as the server holds it, one row per stock, ready for dragging. */
    static class SelfStockListCallbacks implements LoaderManager.LoaderCallbacks<List<SimpleStock>> {
        final SelfStockEdit activity;

        SelfStockListCallbacks(SelfStockEdit activity) {
            this.activity = activity;
        }

        @Override
        public Loader<List<SimpleStock>> onCreateLoader(int id, Bundle args) {
            // A logged-in user is a precondition here, because its uid and login key go straight
            // into the request.
            User user = activity.userCenter.getLoginUser();
            return new RequestLoader<List<SimpleStock>>(activity, new SelfStockListRequest(user.getUid(), user.getLoginKey()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<SimpleStock>> loader, List<SimpleStock> stocks) {
            activity.progressBar.setVisibility(View.GONE);
            // The result is copied, so drag and remove change only the adapter's own list. A null
            // result, such as a failed load, still gives an empty list the user can work with.
            activity.adapter = new ArrayAdapter<SimpleStock>(activity, android.R.layout.simple_list_item_1,
                    stocks == null ? new ArrayList<SimpleStock>() : new ArrayList<SimpleStock>(stocks)) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    // Each row reads the stock name, two spaces, then the id as
                    // StockUtils.getFixedStockId formats it.
                    row.setText(getItem(position).getStockName() + "  " + StockUtils.getFixedStockId(getItem(position).getStockId()));
                    return row;
                }
            };
            activity.stockListView.setAdapter(activity.adapter);
        }

        @Override
        public void onLoaderReset(Loader<List<SimpleStock>> loader) {
        }
    }

    /**
     * Id 2: sends the rows' ids in their new order (/user/stocksort); the server keeps these
     * stocks in this order and drops the removed ones. Code 0 goes on to the save.
     */
    static class SelfStockSortCallbacks implements LoaderManager.LoaderCallbacks<Integer> {
        private final SelfStockEdit activity;

        SelfStockSortCallbacks(SelfStockEdit activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Integer> onCreateLoader(int id, Bundle args) {
            // Joins the ids in adapter order with commas and no trailing comma. Example: ids A, B,
            // C at positions 0 to 2 give "A,B,C". An empty adapter sends an empty string.
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < activity.adapter.getCount(); i++)
                ids.append(i == 0 ? "" : ",").append(((SimpleStock) activity.adapter.getItem(i)).getStockId());
            return new RequestLoader<Integer>(activity, new ProcessStockRequest("sort", ids.toString(), "", activity.userCenter.getLoginUser()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Integer> loader, Integer code) {
            // A null result and any non-zero code both end the save here: the spinner is hidden
            // and the failure toast is shown.
            if (code != null && code == 0) {
                activity.getSupportLoaderManager().restartLoader(3, null, activity.loaderCallbacksTwo);
            } else {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<Integer> loader) {
        }
    }

    /** Id 3: reads the saved list back into the selfStock preference ("id," each) and closes the screen. */
    static class SelfStockSaveCallbacks extends SelfStockListCallbacks {

        /**
         * onCreateLoader is inherited, so loader 3 sends the same list request as loader 1 and
         * reads back what the server now holds.
         */
        SelfStockSaveCallbacks(SelfStockEdit activity) {
            super(activity);
        }

        @Override
        public void onLoadFinished(Loader<List<SimpleStock>> loader, List<SimpleStock> stocks) {
            activity.progressBar.setVisibility(View.GONE);
            // A failed read leaves the screen open with the user's edits still in the adapter, so
            // the save can be tried again.
            if (stocks == null) {
                Toast.makeText(activity, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // commit writes the preference at once, before finish closes the screen. The stored
            // format is whatever SelfStock2Fragment.convertToSampleStockList produces.
            activity.getSharedPreferences("selfStock", Context.MODE_PRIVATE).edit()
                    .putString("selfStock", SelfStock2Fragment.convertToSampleStockList(stocks)).commit();
            activity.finish();
        }
    }
}
