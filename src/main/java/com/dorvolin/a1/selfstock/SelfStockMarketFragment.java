/*
 * Shows a pull-to-refresh expandable list that combines market indices, plate data and rankings,
 * each fetched by its own loader into one shared adapter. onResume starts all three loaders, and
 * each result goes to the adapter through setData before the list is redrawn. After each result,
 * the market loader schedules its own restart in 3 seconds, and the ranking loader schedules
 * ranking and plate restarts in 10 seconds, all on one Handler. Three boolean flags record which
 * loads have reported so that only the last one stops the refresh indicator. onStop cancels
 * pending restarts and drops the Handler.
 */
package com.dorvolin.a1.selfstock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.stock.StockActivity;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.selfstock.Plate;
import com.stock.rador.model.request.selfstock.Ranking;
import com.stock.rador.model.request.selfstock.RankingStock;
import com.stock.rador.model.request.selfstock.StockPlateRequest;
import com.stock.rador.model.request.selfstock.StockRankingListRequst;
import com.stock.rador.model.request.stock.StockInfoDP;
import com.stock.rador.model.request.stock.StockMarketRequest;

import java.util.List;

public class SelfStockMarketFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {

    /**
     * One adapter receives all three result types through setData. onCreateView expands its groups
     * 0 to 3, and the child click handler casts children of groups above 1 to RankingStock.
     */
    private SelfStockMarketAdapter<Plate, Ranking, StockInfoDP.MarketIndexResult> adapter;

    private ExpandableListView expandableListView;
    private PullToRefreshExpandableListView pullToRefreshListView;

    /**
     * Separate IDs let the three loaders start and restart independently within this fragment's
     * LoaderManager.
     */
    private static final int MARKET_LOADER_ID = 101;
    private static final int RANKING_LOADER_ID = 102;
    private static final int PLATE_LOADER_ID = 103;

    /**
     * Latest pending market restart, kept so that onRefresh and onStop can remove it from the
     * Handler.
     */
    private Runnable mRunnable;
    /**
     * Latest pending ranking and plate restart, kept for the same removal in onRefresh and onStop.
     */
    private Runnable mRunnable1;

    private boolean refresh = false;

    /**
     * Each flag is set when its loader delivers a result. Whichever of the three finishes last
     * stops the pull-to-refresh indicator. A pull to refresh clears them before it reloads.
     */
    private boolean stock = false;
    private boolean ranking = false;
    private boolean plate = false;

    @Inject
    private UserCenter userCenter;

    /**
     * Set to null in onStop and recreated in onResume. While it is null, no further timed restarts
     * are scheduled.
     */
    private Handler mHandler = new Handler();

    private LoaderManager.LoaderCallbacks stockMarketLoader = new LoaderManager.LoaderCallbacks<StockInfoDP.MarketIndexResult>() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new RequestLoader<StockInfoDP.MarketIndexResult>(getActivity(), new StockMarketRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<StockInfoDP.MarketIndexResult> listLoader, StockInfoDP.MarketIndexResult indexResult) {
            stock = true;
            // Only the last of the three loaders to report stops the indicator. For example, after
            // a pull, if rankings and plates have already arrived, this result ends the refresh.
            if (ranking && plate) {
                pullToRefreshListView.onRefreshComplete();
            }
            if (indexResult != null && indexResult.getIndexInfoList() != null) {
                List<StockInfoDP.IndexInfo> stockInfo = indexResult.getIndexInfoList();
                // A missing or empty index list leaves the adapter's previous data on screen.
                if (stockInfo != null && stockInfo.size() != 0) {
                    adapter.setData(stockInfo);
                    adapter.notifyDataSetChanged();
                }
            }
            // Poll the market indices again after a short delay
            mRunnable = new Runnable() {
                @Override
                public void run() {

                    getLoaderManager().restartLoader(MARKET_LOADER_ID, null, stockMarketLoader);

                }
            };
            // After onStop the Handler is null, so a result delivered once the fragment has
            // stopped does not restart polling.
            if (mHandler != null) {
                mHandler.postDelayed(mRunnable, 3000);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    private LoaderManager.LoaderCallbacks rankingMarketLoader = new LoaderManager.LoaderCallbacks<List<Ranking>>() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new RequestLoader(getActivity(), new StockRankingListRequst(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<Ranking>> listLoader, List<Ranking> rankings) {
            ranking = true;
            if (stock && plate) {
                pullToRefreshListView.onRefreshComplete();
            }
            if (rankings != null && rankings.size() != 0) {
                adapter.setData(rankings);
                adapter.notifyDataSetChanged();
            }
            // Reload rankings and plates periodically while the fragment is attached
            mRunnable1 = new Runnable() {
                @Override
                public void run() {
                    // The delayed run can fire after the fragment is detached or while its
                    // activity is finishing, so it returns before touching the LoaderManager.
                    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getLoaderManager().restartLoader(RANKING_LOADER_ID, null, rankingMarketLoader);
                    // Plates have no timer of their own and are reloaded here on the ranking
                    // schedule.
                    getLoaderManager().restartLoader(PLATE_LOADER_ID, null, plateMarketLoader);
                }
            };
            if (mHandler != null) {
                mHandler.postDelayed(mRunnable1, 10000);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    private LoaderManager.LoaderCallbacks plateMarketLoader = new LoaderManager.LoaderCallbacks<List<Plate>>() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new RequestLoader<List<Plate>>(getActivity(), new StockPlateRequest("1", "6"), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<Plate>> listLoader, List<Plate> plates) {
            plate = true;
            if (stock && ranking) {
                pullToRefreshListView.onRefreshComplete();
            }
            // Unlike the other two callbacks, this one schedules nothing, because plate polling is
            // driven from the ranking callback.
            if (plates == null || plates.size() == 0) {
                return;
            }
            adapter.setData(plates);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    public static SelfStockMarketFragment newInstance() {
        SelfStockMarketFragment expertListFragment = new SelfStockMarketFragment();
        return expertListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.self_stock_market, null);
        pullToRefreshListView = (PullToRefreshExpandableListView) view.findViewById(R.id.expand_list);
        pullToRefreshListView.setOnScrollListener(this);
        pullToRefreshListView.setShowIndicator(false);
        pullToRefreshListView.setOnRefreshListener(this);
        // The adapter, selector, group expansion and divider settings are applied to the inner
        // ExpandableListView wrapped by the pull-to-refresh view.
        expandableListView = pullToRefreshListView.getRefreshableView();
        adapter = new SelfStockMarketAdapter<Plate, Ranking, StockInfoDP.MarketIndexResult>(getActivity());
        expandableListView.setAdapter(adapter);
        expandableListView.setSelector(R.color.transpant);
        // Expands groups 0 to 3 up front so their sections show without a tap.
        for (int i = 0; i < 4; i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop nulls the Handler, so returning to the foreground needs a new one before any load
        // can schedule polling.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // restartLoader discards any earlier loader with the same ID, so every resume starts a
        // fresh fetch instead of redelivering an old result.
        startLoad();
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPostion, int childPostion, long l) {
                // Clicks in groups 0 and 1 do nothing. Children of group 2 and above are cast to
                // RankingStock and open the stock page with its code and name.
                if (groupPostion > 1) {
                    RankingStock rankingStock = (RankingStock) adapter.getChild(groupPostion, childPostion);
                    if (rankingStock != null && rankingStock.getStockCode() != null) {
                        Intent stockActivity = new Intent(getActivity(), StockActivity.class);
                        stockActivity.putExtra("stock_id", rankingStock.getStockCode());
                        stockActivity.putExtra("stock_name", rankingStock.getStockName());
                        getActivity().startActivity(stockActivity);
                    }
                }

                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
    }

    private void startLoad() {
        // All three loaders restart together, and this path is shared by onResume and
        // pull-to-refresh.
        getLoaderManager().restartLoader(MARKET_LOADER_ID, null, stockMarketLoader);
        getLoaderManager().restartLoader(RANKING_LOADER_ID, null, rankingMarketLoader);
        getLoaderManager().restartLoader(PLATE_LOADER_ID, null, plateMarketLoader);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (mHandler != null) {
            // Pending timed restarts are dropped so they do not fire on top of the manual reload.
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacks(mRunnable1);
        }
        // Clearing the flags makes the indicator wait for all three fresh results.
        stock = false;
        ranking = false;
        plate = false;
        startLoad();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacks(mRunnable1);
            // Setting the Handler to null stops loads that finish after onStop from scheduling new
            // restarts.
            mHandler = null;
        }
        // Ends a refresh still in progress so the indicator is not left spinning while the
        // fragment is stopped.
        if (pullToRefreshListView.isRefreshing()) {
            pullToRefreshListView.onRefreshComplete();
        }
    }
}
