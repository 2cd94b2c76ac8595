/*
 * Shows the stocks of one plate, chosen by the plateName and plateCode extras, as a paged
 * pull-to-refresh list, with a pop-up list of plates to switch to. onCreate starts loader 1002 for
 * the stocks and loader 1001 for the plates. onRefresh, onScroll and PlateItemClickListener all
 * restart loader 1002 after setting the page, hasNext and plateCode fields that it reads.
 * StocksLoaderCallbacks adds each page to stocks behind a leading "title" entry and ends paging on
 * a short page. The loadingMore flag keeps scrolling from starting a second load while one is
 * running. Tapping a stock row opens StockActivity with its code and name.
 */
package com.dorvolin.a1.selfstock;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.search.SearchActivity;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.selfstock.Plate;
import com.stock.rador.model.request.selfstock.PlateItem;
import com.stock.rador.model.request.selfstock.SelfPlateRequest;
import com.stock.rador.model.request.selfstock.StockPlateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe :添加自选股中的美股板块
 */
public class USStockActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener {

    @BindView(R.id.hy_choose)
    View hy_choose;
    @BindView(R.id.hy_choose_img)
    View hy_choose_img;

    @BindView(R.id.title_rel)
    View title_rel;
    @BindView(R.id.tips)
    TextView tips;

    PopupWindow popupWindow;

    View popupView;

    PinnedHeaderListView popupListView;

    PlateAdapter stockAdapter;

    PlateListAdapter popupAdapter;

    PinnedHeaderListView listView;

    ProgressBar progressBar;

    TextView hintView;

    private String plateName;

    /**
     * The plate sent with every 1002 request. It is replaced when a plate is picked in the pop-up,
     * and initViews needs it to be non-null at start.
     */
    String plateCode;

    String query = "";

    /**
     * startPage and pageSize form the pop-up's plate request: a single page of 50, never advanced.
     */
    int startPage = 1;

    int pageSize = 50;

    boolean resetting = false;

    protected boolean keepPaging = true;


    /**
     * The next page to request, starting at 1. onLoadFinished adds one after each delivered page,
     * and a refresh or a plate change sets it back to 1.
     */
    int page = 1;  //当前页，实际上是pageNo
    int pageLimit = 20;
    boolean autoLoad = true;
    boolean refreshing = false;
    protected boolean initialized;
    protected boolean loaded;
    protected boolean footerAdded;
    /**
     * Becomes false once a page comes back shorter than pageLimit. onScroll then stops requesting
     * pages and removes the footer.
     */
    protected boolean hasNext = true;
    /**
     * True from onCreateLoader of 1002 until its onLoadFinished. While it is set, onScroll will
     * not restart the loader.
     */
    protected boolean loadingMore;
    /**
     * Rows of the main list: the "title" marker at index 0, followed by PlateItem objects.
     */
    List<Object> stocks = new ArrayList<>();

    RelativeLayout footerLayout;

    LoaderManager.LoaderCallbacks stocksCallbacks = new StocksLoaderCallbacks(this);

    List<Object> plates = new ArrayList<>();

    LoaderManager.LoaderCallbacks platesCallbacks = new PlatesLoaderCallbacks(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.us_stocks);
        ButterKnife.bind(this);
        plateName = getIntent().getStringExtra("plateName");
        plateCode = getIntent().getStringExtra("plateCode");
        initViews();
        initClickListeners();
        // The two loaders have different ids, so they run side by side and neither replaces the
        // other.
        getSupportLoaderManager().restartLoader(1002, null, stocksCallbacks);
        getSupportLoaderManager().restartLoader(1001, null, platesCallbacks);
    }

    private void initViews() {
        TextView titleView = (TextView) this.findViewById(R.id.page_title);
        if (!TextUtils.isEmpty(plateName)) {
            titleView.setText(plateName);
        }
        hy_choose.setOnClickListener(this);

        // Only plate code "3" shows the plate chooser. equals is called on plateCode, so the extra
        // must be present.
        if (plateCode.equals("3")) {
            hy_choose.setVisibility(View.VISIBLE);
        } else {
            hy_choose.setVisibility(View.GONE);
        }

        footerLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.hyq_fetching_layout, null);

        popupView = LayoutInflater.from(this).inflate(R.layout.hy_popwindow, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimationPopup);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // hy_choose_img is shown while the pop-up is open. This listener hides it however the
        // pop-up closes, whether by a tap on hy_choose or by an outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                hy_choose_img.setVisibility(View.GONE);
            }
        });

        popupListView =
                (PinnedHeaderListView) popupView.findViewById(R.id.hygt_listview);

        popupListView.setShowIndicator(false);

        popupListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        popupListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        popupListView.setOnItemClickListener(new PlateItemClickListener(this));

        popupAdapter = new PlateListAdapter(this);

        popupListView.setAdapter(popupAdapter);

        popupListView.getRefreshableView().setSelector(R.color.list_selector);

        listView = (PinnedHeaderListView) findViewById(R.id.lvStock);

        listView.setOnScrollListener(this);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setSelector(R.color.list_selector);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        hintView = (TextView) findViewById(R.id.tips);
        stockAdapter = new PlateAdapter(USStockActivity.this);
        listView.setAdapter(stockAdapter);
        listView.setOnItemClickListener(new StockItemClickListener(this));

    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull-to-refresh starts over at page 1, so the 1002 result clears stocks and rebuilds
        // them from the title row.
        refreshing = true;
        page = 1;
        hasNext = true;
        getSupportLoaderManager().restartLoader(1002, null, stocksCallbacks);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no rows yet there is nothing to page, so an empty or still-loading list does not
        // start extra loads.
        if (stockAdapter == null || stockAdapter.getCount() == 0) {
            return;
        }
        // True when the last item is visible. Example: first visible item 10 with 8 visible out of
        // 18 gives 18 >= 18. The footer is added once while more pages exist. When no more pages
        // exist, any footer is removed instead.
        if ((firstVisibleItem + visibleItemCount >= totalItemCount) && !loadingMore) {
            if (!footerAdded && hasNext) {
                footerAdded = true;
                listView.getRefreshableView().addFooterView(footerLayout);
            }
            if (hasNext) {
                // page already points past the last delivered page, so this restart fetches the
                // next one.
                getSupportLoaderManager().restartLoader(1002, null, stocksCallbacks);
            } else {
                if (listView.getRefreshableView().getFooterViewsCount() > 0)
                    listView.getRefreshableView().removeFooterView(footerLayout);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initClickListeners() {
        this.findViewById(R.id.title_left).setOnClickListener(this);
        this.findViewById(R.id.title_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                startActivity(new Intent(USStockActivity.this, SearchActivity.class));
                break;
            case R.id.hy_choose:
                // The chooser toggles: a tap while it is showing closes it; otherwise the arrow
                // image is shown and the pop-up drops below the title bar.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    hy_choose_img.setVisibility(View.VISIBLE);
                    popupWindow.showAsDropDown(title_rel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Id 1002: page `page` of the plate's stocks, pageLimit rows. The first page replaces the
     * rows (after the "title" header row of PlateAdapter), later pages are appended; a short page
     * ends the paging.
     */
    static class StocksLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<PlateItem>> {
        private final USStockActivity activity;

        StocksLoaderCallbacks(USStockActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<List<PlateItem>> onCreateLoader(int id, Bundle args) {
            // Set when the loader is created, so onScroll's guard holds from the start of the
            // request.
            activity.loadingMore = true;
            return new RequestLoader<List<PlateItem>>(activity, new SelfPlateRequest(String.valueOf(activity.page),
                    String.valueOf(activity.pageLimit), activity.plateCode), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<PlateItem>> loader, List<PlateItem> result) {
            activity.loadingMore = false;
            activity.progressBar.setVisibility(View.GONE);
            // Ends a pull-to-refresh spinner whether or not the load succeeded.
            if (activity.listView.isRefreshing())
                activity.listView.onRefreshComplete();
            // On a null result nothing changes: page is not advanced and hasNext keeps its value,
            // so scrolling to the end again retries the same page.
            if (result != null) {
                // Page 1 means a first load, a refresh or a plate change, so the old rows are
                // dropped and the title marker is put back first.
                if (activity.page == 1) {
                    activity.stocks.clear();
                    activity.stocks.add("title");
                }
                activity.stocks.addAll(result);
                // A full page is taken to mean more may follow. With pageLimit 20, a page of 20
                // rows keeps hasNext true and a page of 7 rows sets it false.
                activity.hasNext = result.size() >= activity.pageLimit;
                activity.page++;
                activity.stockAdapter.setData(activity.stocks);
            }
            if (!activity.hasNext && activity.footerAdded) {
                activity.footerAdded = false;
                activity.listView.getRefreshableView().removeFooterView(activity.footerLayout);
            }
            // A size above 1 means at least one stock beyond the title marker. Otherwise the tips
            // view, reached through hintView, tells the user the list is empty.
            activity.hintView.setVisibility(activity.stocks.size() > 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onLoaderReset(Loader<List<PlateItem>> loader) {
        }
    }

    /** Id 1001: the plates (industries) of the hy_choose pop-up, one page of pageSize. */
    static class PlatesLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Plate>> {
        private final USStockActivity activity;

        PlatesLoaderCallbacks(USStockActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<List<Plate>> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<List<Plate>>(activity, new StockPlateRequest(String.valueOf(activity.startPage),
                    String.valueOf(activity.pageSize)), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<Plate>> loader, List<Plate> result) {
            if (result != null) {
                // The plate list is replaced whole, again behind a "title" marker, so the pop-up
                // adapter sees the same layout as the stock list.
                activity.plates.clear();
                activity.plates.add("title");
                activity.plates.addAll(result);
                activity.popupAdapter.setData(activity.plates);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Plate>> loader) {
        }
    }

    /** A plate picked in the pop-up: its stocks are loaded from the first page under its name. */
    static class PlateItemClickListener implements AdapterView.OnItemClickListener {
        private final USStockActivity activity;

        PlateItemClickListener(USStockActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getAdapter().getItem(position);
            // Only Plate items react. A tap on the title marker or on anything else is ignored.
            if (item instanceof Plate) {
                activity.popupWindow.dismiss();
                activity.plateCode = ((Plate) item).getPlateId();
                ((TextView) activity.findViewById(R.id.page_title)).setText(((Plate) item).getPlateName());
                // Resetting page and hasNext makes the next 1002 result replace the old plate's
                // rows instead of adding to them.
                activity.page = 1;
                activity.hasNext = true;
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.getSupportLoaderManager().restartLoader(1002, null, activity.stocksCallbacks);
            }
        }
    }

    /** A stock row opens its quote page. */
    static class StockItemClickListener implements AdapterView.OnItemClickListener {
        private final USStockActivity activity;

        StockItemClickListener(USStockActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getAdapter().getItem(position);
            // Only PlateItem rows open a quote page. The title marker and the footer return other
            // objects and are skipped.
            if (item instanceof PlateItem) {
                Intent intent = new Intent(activity, StockActivity.class);
                intent.putExtra("stock_id", ((PlateItem) item).getStockCode());
                intent.putExtra("stock_name", ((PlateItem) item).getStockName());
                activity.startActivity(intent);
            }
        }
    }
}
