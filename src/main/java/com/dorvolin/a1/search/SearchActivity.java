/*
 * Runs a two-page search screen: a stock page and a user page, held in a ViewPager with a tab
 * strip. Every text change or button press calls search(), which uses mMode (kept equal to the
 * selected page) to restart either the stock loader, handled by the activity itself, or the user
 * loader, which reads offset. On the stock page an empty query shows recent history, which is read
 * from preferences as comma-joined "type-code。name。status。" entries and framed by a header and a
 * clear-history footer. A stock row's button sets request, currentClickStock and currentClickView
 * before restarting the add or delete loader, whose callbacks read them back to update the view
 * and the stored "selfStock" list.
 */
package com.dorvolin.a1.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.Profile;
import com.stock.rador.model.request.search.SearchExpertRequest;
import com.stock.rador.model.request.search.SearchListRequest;
import com.stock.rador.model.request.selfstock.ProcessStockRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher,
        LoaderManager.LoaderCallbacks<List<SearchStock>> {

    /**
     * Holds the "selfStock" preference: stock ids, each followed by a comma. It is read to decide
     * between add and delete and rewritten after the server reports success.
     */
    private SharedPreferences spSelfStock;
    private TextView searchButton;
    private EditText searchEditText;

    /**
     * Start index for the user search. It grows by 15 per pull-up and goes back to 0 on a new
     * query or when the user tab scrolls while it shows no results.
     */
    private int offset = 0;

    private ViewPager viewPager;
    private PagerSlidingTabStrip indicator;
    private ListView lvStock;
    private PullToRefreshListView lvNick;

    private SearchExpertAdapter searchExpertAdapter;

    public static final String[] TYPES = {"股票", "用户"};

    /**
     * Adapter over the history parsed in initData. It is shown whenever the query is empty.
     */
    private SearchListAdapter spStockAdapter;
    private SharedPreferences stockHistory;
    private TextView tvHeader;
    private TextView tvFooter;
    /**
     * History entries parsed from sbStock, newest first because the tap handler prepends.
     */
    private List<SearchStock> stockList;
    private String[] stockArray;
    /**
     * Mutable copy of the stored history string. Taps prepend to it and the clear-history footer
     * empties it.
     */
    private StringBuilder sbStock;

    /**
     * Tag of the last pressed add/remove button, in the form "id,second", kept for the loader
     * callbacks.
     */
    private String currentClickStock;
    /**
     * Built by AddSelfClick just before a restart and read by the add or delete loader's
     * onCreateLoader.
     */
    private ProcessStockRequest request;

    // Types 0:代表股票； 1：代表用户
    private int mMode = STOCK_MODE;

    public static final int STOCK_MODE = 0;
    public static final int EXPERT_MODE = 1 ;

    private SearchAdapter adapter;

    private ProgressBar progressBar;
    /**
     * Button whose selected state the add/delete callbacks set once the server answers.
     */
    private View currentClickView;

    /**
     * 记录下拉刷新的状态，当为true时刷新时数据添加到后面
     */
    private boolean isPull;
    
    /**
     * Each loader has its own id, so restarting one never cancels another.
     */
    private static final int SEARCH_LOADER_ID = 0;
    private static final int EXPERTSEARCH_LOADER_ID = 1;
    private static final int DEL_LOADER_ID = 2;
	private static final int ADD_LOADER_ID = 3;

	private AddSelfClick mAddSelfClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setUpViews, which selects the starting page from it. A missing extra
        // gives 0, the stock page.
        mMode = getIntent().getIntExtra("mMode", 0);
        setContentView(R.layout.search_layout);
        setUpViews();
        setUpListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the history from preferences on every resume. A tap made before opening a
        // stock's detail screen therefore shows up on return.
        initData();
    }

    private void initData() {
        stockList = new ArrayList<SearchStock>();
        stockHistory = getSharedPreferences(Consts.STOCKHISTORY, Activity.MODE_PRIVATE);
        spSelfStock = getSharedPreferences("selfStock", Activity.MODE_PRIVATE);
        // Example: "A-1。Foo。1。,B-2。Bar。1。," splits on "," into two entries, because split drops
        // the trailing empty piece. "A-1。Foo。1。" then splits on "。" into type "A", code "1", name
        // "Foo" and status "1".
        sbStock = new StringBuilder(stockHistory.getString("stockHistory", ""));
        if (!TextUtils.isEmpty(sbStock)) {
            stockArray = sbStock.toString().split(",");
        } else {
            stockArray = null;
        }
        if (stockArray != null && stockArray.length > 0) {
            for (int i = 0; i < stockArray.length; i++) {
                String[] stocks = stockArray[i].split("。");
                SearchStock ss = new SearchStock();
                // Type is the text before the first "-" and code is the text after it, so every
                // stored entry needs a "-" and at least three "。" parts, as the tap handler writes
                // them.
                ss.setType(stocks[0].substring(0, stocks[0].indexOf("-")));
                ss.setCode(stocks[0].substring(stocks[0].indexOf("-") + 1, stocks[0].length()));
                ss.setName(stocks[1]);
                ss.setStatus(stocks[2]);
                stockList.add(i, ss);
            }
        }
        mAddSelfClick = new AddSelfClick();
        spStockAdapter = new SearchListAdapter(this, stockList, mAddSelfClick);
        // Created only once, so user results already loaded survive later resumes.
        if (searchExpertAdapter == null) {
            searchExpertAdapter = new SearchExpertAdapter(this);
        }
    }

    private void setUpViews() {
        searchEditText = (EditText) findViewById(R.id.search_edit);
        searchButton = (TextView) findViewById(R.id.btn_search);

        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        indicator.setHorizontalScrollBarEnabled(true);
        indicator.setShouldExpand(true);

        adapter = new SearchAdapter();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Scrolling with position 1 resets paging while no user results are shown, so the
                // next user query starts at the first page.
                if(i==1 && searchExpertAdapter.getCount() == 0)
                    offset = 0;
            }

            @Override
            public void onPageSelected(int i) {
                // The page index doubles as the mode, so search() always queries the visible page.
                mMode = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                System.out.print(i);
            }
        });

        viewPager.setCurrentItem(mMode);

    }

    private void setUpListeners() {
        searchEditText.addTextChangedListener(this);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty query is ignored here. Typing already searches through
                // afterTextChanged.
                if (!TextUtils.isEmpty(searchEditText.getText()))
                    search();
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit searches, including one that empties the field. In stock mode that case
        // brings the history back.
        search();
    }

    /**
     * Stock mode with text restarts the stock loader. With no text it restores the history view.
     * User mode restarts the user loader from the first page and only when text is present.
     */
    private void search() {
        if (mMode == STOCK_MODE) {
            // lvStock stays null until the pager has built page 0.
            if (lvStock != null && lvStock.getVisibility() != View.VISIBLE) {
                lvStock.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                // Drops the history header and footer so search results appear without them.
                listRemoveView();
                // restartLoader drops any earlier load under this id and calls onCreateLoader
                // again, which reads the current text.
                getSupportLoaderManager().restartLoader(SEARCH_LOADER_ID, null, this);
            } else {
                if (spStockAdapter != null && spStockAdapter.getCount() != 0) {
                    // The adapter is cleared before listAddView adds the header again. listAddView
                    // sets a temporary empty adapter, and the next lines put the history adapter
                    // back.
                    lvStock.setAdapter(null);
                    listAddView();
                }
                if (lvStock != null) {
                    lvStock.setAdapter(spStockAdapter);
                }
            }

        } else {
            if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                // Clearing isPull and offset makes the result replace the old list instead of
                // being appended to it.
                isPull = false;
                offset = 0;
                getSupportLoaderManager().restartLoader(EXPERTSEARCH_LOADER_ID, null, searchexpertLoader);
            }
        }
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The query text is read when the loader is created, not when the search was asked for.
        return new RequestLoader<List<SearchStock>>(this, new SearchListRequest(this, searchEditText.getText().toString()), Request.Origin.BOTH);
    }

    @Override
    public void onLoadFinished(Loader<List<SearchStock>> listLoader, List<SearchStock> stocks) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // An empty or null result keeps the current list and only shows a toast.
        if (!CollectionUtils.isEmpty(stocks)) {
            SearchListAdapter adapter = new SearchListAdapter(this, stocks, mAddSelfClick);
            lvStock.setAdapter(adapter);

            // If the history header is still attached, the history adapter replaces the results
            // just set.
            if (lvStock.getHeaderViewsCount() != 0) {
                lvStock.setAdapter(spStockAdapter);
            }

        } else {
            Toast.makeText(this, "没有符合条件的数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    private void initLvStock(View view) {
        lvStock = (ListView) view.findViewById(R.id.search_stock_result);

        // The header and footer are added only when there is history to show.
        if (spStockAdapter.getCount() != 0)

            listAddView();

        lvStock.setAdapter(spStockAdapter);

        if (mMode == STOCK_MODE)
            lvStock.setVisibility(View.VISIBLE);

        lvStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SearchActivity.this, StockActivity.class);
                // Reads through the list's own adapter, which wraps header and footer when they
                // are present, so the clicked position maps to the right row.
                SearchStock stock = (SearchStock) lvStock.getAdapter().getItem(i);
                intent.putExtra("stock_id", stock.getType() + "-" + stock.getCode());
                intent.putExtra("stock_name", stock.getName());
                SharedPreferences.Editor editor = stockHistory.edit();
                // Example: type "A", code "1", name "Foo" gives "A-1。Foo。1。,", the same format
                // initData parses.
                String stockDetail = stock.getType() + "-" + stock.getCode() + "。" + stock.getName() + "。1。,";
                // Removing an existing copy before prepending keeps each stock once, with the
                // latest tap first.
                if (sbStock.toString().contains(stockDetail)) {
                    sbStock = new StringBuilder(sbStock.toString().replace(stockDetail, ""));
                }
                sbStock.insert(0, stockDetail);

                editor.putString("stockHistory", sbStock.toString());
                // commit writes synchronously, so the history is stored before the detail screen
                // starts.
                editor.commit();

                startActivity(intent);
                spStockAdapter.notifyDataSetChanged();
            }
        });

        // Both pages set this shared field, so it ends up pointing at the last page the pager
        // built.
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

    }

    /**
     * Builds fresh header and footer views and attaches them around an empty adapter. Callers then
     * set the adapter they really want.
     */
    private void listAddView() {
        tvHeader = (TextView) View.inflate(this, R.layout.list_item1, null);
        tvFooter = (TextView) View.inflate(this, R.layout.list_item1, null);
        tvHeader.setText("最近搜索：");
        tvFooter.setText("清除历史记录");
        tvFooter.setGravity(Gravity.CENTER);

        tvFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears history everywhere at once: the stored preference, the buffer, the
                // adapter and the header and footer.
                SharedPreferences.Editor editor = stockHistory.edit();
                editor.putString("stockHistory", "");
                editor.commit();
                sbStock.setLength(0);
                spStockAdapter.clear();
                listRemoveView();
            }
        });

        lvStock.addHeaderView(tvHeader, null, false);
        lvStock.setAdapter(new SearchListAdapter(this, new ArrayList<SearchStock>(), mAddSelfClick));
        lvStock.addFooterView(tvFooter);

    }

    private void listRemoveView() {
        // Does nothing until listAddView has created the decorations. The adapter is cleared
        // before they are removed.
        if (tvHeader != null && tvFooter != null) {
            lvStock.setAdapter(null);
            lvStock.removeHeaderView(tvHeader);
            lvStock.removeFooterView(tvFooter);
        }

    }

    private void initLvExpert(View view) {
        lvNick = (PullToRefreshListView) view.findViewById(R.id.search_result);
        // Only pulling from the end is enabled, which loads the next page.
        lvNick.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvNick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the item through the refreshable list's adapter, so the click position
                // matches the row.
                Profile profile = (Profile) lvNick.getRefreshableView().getAdapter().getItem(i);
                Intent intent = new Intent(SearchActivity.this, ProfileActivity.class);

                intent.putExtra("expert_url", profile.getImgurl());
                intent.putExtra("expert_id", profile.getExpertId());
                intent.putExtra("expert_name", profile.getNickName());
                startActivity(intent);
            }
        });

        lvNick.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull moves to the next page of 15: offset 0, then 15, then 30. isPull makes
                // the result append.
                offset += 15;
                isPull = true;
                getSupportLoaderManager().restartLoader(EXPERTSEARCH_LOADER_ID, null, searchexpertLoader);
            }
        });
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    }

    /**
     * Both pages inflate the same layout. The position decides whether the stock or the user list
     * inside it is set up.
     */
    private class SearchAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.search_stock_nick, null);
            switch (position) {
                case 0:
                    initLvStock(view);
                    break;
                case 1:
                    initLvExpert(view);
                    break;
            }
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TYPES[position];
        }

        @Override
        public int getCount() {
            return TYPES.length;
        }
    }

    /**
     * 截取自选按钮的Listener
     *
     */
    private class AddSelfClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A user who is not logged in is sent to the login screen and this screen closes.
            if (!userCenter.isLogin()) {
                startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                finish();
                return;
            }

            // The tag is split on ",": the first part is the stock id used for membership and
            // storage, and both parts go to the request.
            String m = (String) view.getTag();
            int mode = 0;
            currentClickStock = m;
            currentClickView = view;
            // Membership matches the whole id between commas in the comma-joined stored string.
            if (("," + spSelfStock.getString("selfStock", "")).contains("," + m.split(",")[0] + ",")) {
                mode = 0;
                // A stock that is already stored gets a delete request. Otherwise an add request
                // is built.
                request = new ProcessStockRequest("del", m.split(",")[0], m.split(",")[1], userCenter.getLoginUser());
            } else {
                mode = 1;
                request = new ProcessStockRequest("add", m.split(",")[0], m.split(",")[1], userCenter.getLoginUser());
            }


            if (mode == 1)
                getSupportLoaderManager().restartLoader(ADD_LOADER_ID, null, addFavorLoader);
            else
                getSupportLoaderManager().restartLoader(DEL_LOADER_ID, null, delFavorLoader);
        }
    }

    /**
     * Result codes 200 and 201 both count as added and select the button. 300 means the limit is
     * reached and any other code means failure. A null result does nothing.
     */
    private LoaderManager.LoaderCallbacks addFavorLoader = new LoaderManager.LoaderCallbacks<Integer>() {

        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            userCenter.getLoginUser();
            return new RequestLoader<Integer>(SearchActivity.this, request, Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Integer> booleanLoader, Integer favor) {
            if (favor != null) {
                switch (favor) {
                    case 200:
                        currentClickView.setSelected(true);
                        Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                        // Appends "id," as the other writers do, e.g. "" becomes "123,".
                        spSelfStock.edit().putString("selfStock", spSelfStock.getString("selfStock", "") + currentClickStock.split(",")[0] + ",").commit();
                        break;

                    case 201:
                        currentClickView.setSelected(true);
                        Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                        // Unlike 200, this branch appends only when the id is not stored yet,
                        // which avoids a duplicate entry.
                        if (!("," + spSelfStock.getString("selfStock", "")).contains("," + currentClickStock.split(",")[0] + ","))
                            spSelfStock.edit().putString("selfStock", spSelfStock.getString("selfStock", "") + currentClickStock.split(",")[0] + ",").commit();
                        break;

                    case 300:
                        Toast.makeText(getApplicationContext(), "您添加的自选股数量已经达到上限，请删除部分自选股后再进行添加", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    /**
     * Loads one page of users for the current text and offset, both read when the loader restarts.
     */
    private LoaderManager.LoaderCallbacks<List<Profile>> searchexpertLoader = new LoaderManager.LoaderCallbacks<List<Profile>>() {
        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            return new RequestLoader<List<Profile>>(SearchActivity.this,
                    new SearchExpertRequest(searchEditText.getText().toString(), offset), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<Profile>> loader, List<Profile> o) {
            // Ends the pull indicator whatever the result, so a failed pull does not stay
            // spinning.
            lvNick.onRefreshComplete();
            if (o != null && o.size() > 0) {
                searchExpertAdapter.appendData(o);
                // When the load came from a pull, the page appended above stays after the earlier
                // pages. Example: rows 0–14 are followed by rows 15–29.
                if (searchExpertAdapter != null && isPull) {
                    searchExpertAdapter.notifyDataSetChanged();
                } else {
                    // For a new query the list is cleared, the page is added again and the adapter
                    // is reattached, so only this page's results remain.
                    searchExpertAdapter.clear();
                    searchExpertAdapter.appendData(o);
                    lvNick.setAdapter(searchExpertAdapter);
                }
            } else {
                // An empty page keeps whatever the list already shows.
                Toast.makeText(SearchActivity.this, "没有符合条件的数据", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * Result codes -1 and 0 both count as removed: the button is deselected and the id is dropped
     * from "selfStock". Any other code means failure and a null result does nothing.
     */
    private LoaderManager.LoaderCallbacks delFavorLoader = new LoaderManager.LoaderCallbacks<Integer>() {

        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            return new RequestLoader<Integer>(SearchActivity.this, request, Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Integer> booleanLoader, Integer favor) {
            if (favor != null) {
                switch (favor) {
                    case -1:
                        currentClickView.setSelected(false);
                        Toast.makeText(getApplicationContext(), "取消自选成功", Toast.LENGTH_SHORT).show();
                        // Removes "id,", e.g. "123,456," becomes "456,".
                        spSelfStock.edit().putString("selfStock", spSelfStock.getString("selfStock", "").replace(currentClickStock.split(",")[0] + ",", "")).commit();
                        break;

                    case 0:
                        currentClickView.setSelected(false);
                        Toast.makeText(getApplicationContext(), "取消自选成功", Toast.LENGTH_SHORT).show();
                        spSelfStock.edit().putString("selfStock", spSelfStock.getString("selfStock", "").replace(currentClickStock.split(",")[0] + ",", "")).commit();
                        break;

                    default:
                        Toast.makeText(getApplicationContext(), "取消自选失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };


}
