/*
 * A search screen that hands either a stock or a comment plan back to CommentActivity; the "type"
 * extra chooses which, and 1 means stocks. Every text change calls performSearch. With an empty
 * box it shows the saved history, which loadHistory parses from SharedPreferences, in list with a
 * header and a clear footer. With text, it restarts a loader: the activity's own callbacks (id 0)
 * fill list with stocks, and PlanSearchCallbacks (id 1) page plans into lvNick. Tapping a row
 * moves it to the front of the comma-joined history string, commits it, and pick returns it with
 * RESULT_OK. The nested listeners all hold this activity and change its package-private fields
 * directly.
 */
package com.dorvolin.a1.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RefreshLoader;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.home.adapter.CommentPlanAdapter;
import com.dorvolin.a1.home.adapter.StockSearchAdapter;
import com.dorvolin.util.DateUtils;
import com.dorvolin.a1.view.EditTextWithClearButton;
import com.dorvolin.a1.view.KeyboardUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.ApiConfig;
import com.stock.rador.model.request.LoadMode;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.util.StockCodeUtil;
import com.stock.rador.model.request.search.CommentPlanBean;
import com.stock.rador.model.request.search.CommentPlanRequest;
import com.stock.rador.model.request.search.SearchListRequest;

import java.util.ArrayList;
import java.util.List;

public class CommentSearchActivity extends BaseActivity  implements
        LoaderManager.LoaderCallbacks, TextWatcher, View.OnClickListener {



    @BindView(R.id.searchEditText)
    EditTextWithClearButton searchEditText;
    @BindView(R.id.list)
    ListView list;

    @BindView(R.id.search_history)
    View search_history;

    @BindView(R.id.home_title)
    TextView home_title;

    @BindView(R.id.btnBack)
    View btnBack;

    @BindView(R.id.search_history_clear)
    View search_history_clear;

    @BindView(R.id.lvNick)
    PullToRefreshListView lvNick;

    /**
     * Fetched in onCreate before initViews needs it, and fetched again in onResume if still null.
     */
    private InputMethodManager inputMethodManager;

    /**
     * These are raw history entries split on commas. They stay null when the stored string is
     * empty.
     */
    private String[] stockHistoryItems;

    private String[] planHistoryItems;

    // 1: stock search, anything else: plan search
    int searchType = 1;

    View keyboardView;

    /**
     * Comes from the "from_input" extra and is echoed in every result Intent. On Back it decides
     * whether result code 102 is set.
     */
    boolean fromInput = false;

    /**
     * Comes from the "start" extra, -1 when absent, and is passed back unchanged with the result.
     */
    int startIndex = -1;

    StockSearchAdapter stockAdapter;
    CommentPlanAdapter planAdapter;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    TextView historyHeader, clearHistoryFooter;

    KeyboardUtil keyboardUtil;

    boolean keyboardPending;
    FrameLayout keyboardContainer;
    SharedPreferences stockPrefs, planPrefs;
    /**
     * Mirrors the stored history string. Row clicks rebuild it with the picked entry first and
     * write it back.
     */
    StringBuilder stockHistoryBuilder;
    StringBuilder planHistoryBuilder;
    private List<SearchStock> stockHistory;
    List<CommentPlanBean.CommentPlan> planHistory;

    /**
     * Page index for plan search. It is reset to 0 on each new query and raised by the pull-up
     * listener. PlanSearchCallbacks replaces lvNick's rows on page 0 and appends rows on later
     * pages.
     */
    int page = 0;

    /**
     * Both callback objects are built at field initialisation, holding this activity, so they
     * exist before any loader restart.
     */
    LoaderManager.LoaderCallbacks stockLoaderCallbacks = new StockSearchCallbacks(this);
    private LoaderManager.LoaderCallbacks planLoaderCallbacks = new PlanSearchCallbacks(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_search);
        ButterKnife.bind(this);
        // The extras are read before initViews, because initViews branches on searchType.
        searchType = getIntent().getIntExtra("type", 1);
        startIndex = getIntent().getIntExtra("start", -1);
        fromInput = getIntent().getBooleanExtra("from_input", false);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        initViews();
        // setListeners runs loadHistory, which creates the adapters that setupStockList and
        // setupPlanList then use, so it must follow initViews and never precede it.
        setListeners();
    }

    private void initViews() {
        // Stock mode uses list for both history and results. Plan mode shows results in the
        // pull-to-refresh lvNick.
        if (searchType == 1){

            home_title.setText("选择股票");
            searchEditText.setHint("请输入股票代码/ 简称/ 全称");
            list.setVisibility(View.VISIBLE);
            lvNick.setVisibility(View.GONE);
        }else {
            home_title.setText("选择计划");
            searchEditText.setHint("请输入计划名");
            list.setVisibility(View.GONE);
            lvNick.setVisibility(View.VISIBLE);
            search_history_clear.setOnClickListener(new ClearSearchHistoryListener(this));
        }



        keyboardContainer = (FrameLayout) findViewById(R.id.stock_input);
        // Inflated without a parent and handed to KeyboardUtil together with the container it is
        // shown in.
        keyboardView = View.inflate(this, R.layout.layout_stock_input, null);

        keyboardUtil = new KeyboardUtil(keyboardContainer, keyboardView, this, searchEditText);
        searchEditText.setMOnTouchListener(new SearchTouchListener(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        // Stock mode opens the custom keyboard at once. Plan mode hides that keyboard, switches to
        // text input and focuses the box for the system keyboard.
        if (searchType == 1) {
            if (!keyboardView.isShown()) {
                showKeyboard();
            }
        } else {
            resetInput();
            focusAndShowIme();
        }
    }

    /**
     * DateUtils.showKeyboard runs first, then the custom keyboard is shown. keyboardUtil is
     * created lazily if it is still missing.
     */
    final void showKeyboard() {
        DateUtils.showKeyboard(searchEditText, inputMethodManager, this);
        if (keyboardUtil == null) {
            keyboardUtil = new KeyboardUtil(keyboardContainer, keyboardView, this, searchEditText);
        }
        keyboardUtil.showKeyboard();
    }
    final void focusAndShowIme() {
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        if (inputMethodManager != null)
            inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Prepares plan input: the custom keyboard is hidden and the box is switched to plain text so
     * the system keyboard types letters.
     */
    final void resetInput() {
        if (keyboardUtil == null) {
            keyboardUtil = new KeyboardUtil(keyboardContainer, keyboardView, this, searchEditText);
        }
        keyboardUtil.hideKeyboard();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInputFromInputMethod(searchEditText.getWindowToken(),
                    InputMethodManager.SHOW_IMPLICIT);
        }
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    private void setListeners() {
        searchEditText.addTextChangedListener(this);
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        loadHistory();
        if (searchType == 1) {
          setupStockList();
        } else {
            setupPlanList();
        }
    }

    /**
     * Rebuilds both histories from SharedPreferences. A stock entry is "type-code。name。status" and
     * a plan entry is "id-name。uid-user-avatar", or "--" when the plan has no user; entries are
     * joined by commas. For example, "A-100。N。1。,B-2。M。1。," yields two stocks: type A code 100,
     * then type B code 2.
     */
    private void loadHistory() {
        stockHistory = new ArrayList<>();
        planHistory = new ArrayList<>();
        stockPrefs = getSharedPreferences(ApiConfig.stockPrefName,
                MODE_PRIVATE);
        planPrefs = getSharedPreferences("spCommentPlan",
                MODE_PRIVATE);
        // An absent key reads as "", so the split below is skipped and the item arrays stay null.
        stockHistoryBuilder = new StringBuilder(stockPrefs.getString("stockHistory", ""));
        planHistoryBuilder=new StringBuilder(planPrefs.getString("planHistory",""));
        if (!TextUtils.isEmpty(stockHistoryBuilder)) {
            // split drops trailing empty strings, so the comma that ends each written entry adds
            // no empty item.
            stockHistoryItems = stockHistoryBuilder.toString().split(",");
        }
        if (!TextUtils.isEmpty(planHistoryBuilder)) {
            planHistoryItems = planHistoryBuilder.toString().split(",");
        }

        if (stockHistoryItems != null && stockHistoryItems.length > 0) {
            for (int i = 0; i < stockHistoryItems.length; i++) {
                // Each entry needs at least three "。" parts and a "-" in the first part; otherwise
                // the parsing below throws.
                String[] item = stockHistoryItems[i].split("。");
                SearchStock stock = new SearchStock();
                // The type is the text before the first "-" and the code is everything after it,
                // so a code that contains "-" stays whole.
                stock.setType(item[0].substring(0, item[0].indexOf("-")));
                stock.setCode(item[0].substring(item[0].indexOf("-") + 1, item[0].length()));
                stock.setName(item[1]);
                stock.setStatus(item[2]);
                // Inserting at index i keeps the stored order, which has the most recently picked
                // entry first.
                stockHistory.add(i,stock);
            }
        }
        if (planHistoryItems != null && planHistoryItems.length > 0) {
            for (int i = 0; i < planHistoryItems.length; i++) {
                String[] item = planHistoryItems[i].split("。");
                CommentPlanBean.CommentPlan plan = new CommentPlanBean().new CommentPlan();
                plan.setPlan_id(item[0].substring(0, item[0].indexOf("-")));
                plan.setPlan_name(item[0].substring(item[0].indexOf("-") + 1, item[0].length()));
                // Limit -1 keeps empty fields, so "7-a-" still splits into three parts: "7", "a"
                // and "".
                String[] user = item[1].split("-", -1);
                // "--" is the placeholder written for a plan without a user
                plan.setUser("--".equals(item[1]) ? null : new CommentPlanBean().new CommentPlan().new User(user[0],user[1],user[2]));

                planHistory.add(i,plan);
            }
            if (planAdapter==null)
                planAdapter = new CommentPlanAdapter(this);
            planAdapter.clearItems();
            planAdapter.addItems(planHistory);
        }
        // Both adapters exist after this method, so later code uses them without null checks.
        planAdapter = new CommentPlanAdapter(this);
        stockAdapter = new StockSearchAdapter(this,stockHistory);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit triggers a search, including clearing the box. The other two TextWatcher methods
     * do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        performSearch();
    }

    /**
     * Also called by the system keyboard's search action. In stock mode, text restarts loader 0,
     * whose onCreateLoader reads the current box text; an empty box puts the history adapter back,
     * with header and footer when it has rows. In plan mode, text restarts loader 1 from page 0;
     * an empty box shows planHistory in list when it is not empty.
     */
    final void performSearch() {
        if (searchType==1){
            if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                removeHistoryHeaderFooter();
                // restartLoader rather than initLoader, so each keystroke replaces the previous
                // query's loader instead of returning its old result.
                getSupportLoaderManager().restartLoader(0, null, this);
            }else {
                if (stockAdapter!=null&&stockAdapter.getCount()!=0)
                {
                    // The adapter is detached so header and footer can be added while none is set,
                    // which older ListView versions require.
                    list.setAdapter(null);
                    addHistoryHeaderFooter();
                }
                if (list!=null){
                    list.setAdapter(stockAdapter);
                }
            }
        }else {
            if (!TextUtils.isEmpty(searchEditText.getText().toString())){
                removeHistoryHeaderFooter();
                // A new query always starts at page 0, so PlanSearchCallbacks replaces lvNick's
                // rows instead of appending to the last query's results.
                page=0;
                // plan search (was started with the stock callbacks)
                getSupportLoaderManager().restartLoader(1,null,planLoaderCallbacks);
            }else {
                if (!CollectionUtils.isEmpty(planHistory)){
                    list.setVisibility(View.VISIBLE);
                    lvNick.setVisibility(View.GONE);
                    planAdapter.clearItems();
                    planAdapter.addItems(planHistory);
                    list.setAdapter(null);
                    addHistoryHeaderFooter();
                    planAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only loader 0 reaches this method, and the id is not checked. It shows the progress bar and
     * builds a SearchListRequest for the current text with LoadMode.BOTH.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
        return new RefreshLoader(this, new SearchListRequest(this,searchEditText.getText().toString()), LoadMode.BOTH);
    }

    @Override
    public void onLoadFinished(final Loader loader, Object data) {
        // The untyped callback is narrowed here. This loader always returns a stock list.
        showSearchResults(loader, (List<SearchStock>) data);
    }
    /**
     * A non-empty result becomes a fresh adapter on list. If history header views are still
     * attached, the history adapter is set instead. An empty result whose text StockCodeUtil
     * accepts as a code starts loader 111 on StockSearchCallbacks.
     */
    public void showSearchResults(Loader<List<SearchStock>> loader, List<SearchStock> data) {

        if (progressBar!=null)
            progressBar.setVisibility(View.GONE);

        if (!CollectionUtils.isEmpty(data)) {
            StockSearchAdapter searchAdapter = new StockSearchAdapter(this, data);
            list.setAdapter(searchAdapter);
            if (list.getHeaderViewsCount() != 0) {
                list.setAdapter(stockAdapter);
            }
        } else {
            String mStockCode=searchEditText.getText().toString();
            if (StockCodeUtil.isValidCode(mStockCode)){
                // a code the local list lacks: the stock lookup (was started with the plan callbacks)
                getSupportLoaderManager().restartLoader(111,null,stockLoaderCallbacks);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }


    /**
     * Header and footer appear only when there is history. One click listener serves both history
     * rows and search results, since both live in list.
     */
    private void setupStockList() {

        if (stockAdapter.getCount() != 0) {
            addHistoryHeaderFooter();
        }

        list.setAdapter(stockAdapter);
        list.setOnItemClickListener(new StockItemClickListener(this));
    }
    /**
     * History goes into list only when saved plans exist. lvNick is always wired for paging by
     * pulling from the end, and for picks, which save to history like a history row.
     */
    private void setupPlanList() {
        if (!CollectionUtils.isEmpty(planHistory)) {
            planAdapter.clearItems();
            planAdapter.addItems(planHistory);
            addHistoryHeaderFooter();
            list.setOnItemClickListener(new PlanItemClickListener(this));
            list.setVisibility(View.VISIBLE);
            lvNick.setVisibility(View.GONE);
            list.setAdapter(planAdapter);
            planAdapter.notifyDataSetChanged();
        }
        lvNick.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvNick.setOnItemClickListener(new PlanNickItemClickListener(this));
        lvNick.setOnRefreshListener(new PlanRefreshListener(this));
    }

    /**
     * Does nothing when list already has a header, so repeated calls never stack duplicates. The
     * header is added as not selectable, and the footer clears the current mode's history.
     */
    private void addHistoryHeaderFooter() {
        if (searchType==1){
            if (list.getHeaderViewsCount() == 0) {
                historyHeader = (TextView) View.inflate(this, R.layout.simple_text, null);
                clearHistoryFooter = (TextView) View.inflate(this, R.layout.simple_text, null);
                historyHeader.setText("搜索历史");
                clearHistoryFooter.setText("清除搜索历史");
                clearHistoryFooter.setGravity(Gravity.CENTER);
                clearHistoryFooter.setOnClickListener(new StockHistoryClearListener(this));
                list.addHeaderView(historyHeader, null, false);
                // Stock mode sets an empty adapter here, and both callers set stockAdapter right
                // afterwards.
                list.setAdapter(new StockSearchAdapter(this,new ArrayList<SearchStock>()));
                list.addFooterView(clearHistoryFooter);
            }
        }else {
            if (list.getHeaderViewsCount() == 0) {
                historyHeader = (TextView) View.inflate(this, R.layout.simple_text, null);
                clearHistoryFooter = (TextView) View.inflate(this, R.layout.simple_text, null);
                historyHeader.setText("搜索历史");
                clearHistoryFooter.setText("清除搜索历史");
                clearHistoryFooter.setGravity(Gravity.CENTER);
                clearHistoryFooter.setOnClickListener(new PlanHistoryClearListener(this));
                list.addHeaderView(historyHeader, null, false);
                list.setAdapter(planAdapter);
                list.addFooterView(clearHistoryFooter);
            }
        }
    }


    /**
     * Acts only once the header and footer have been created. It leaves list without an adapter,
     * and the caller sets the next one.
     */
    final void removeHistoryHeaderFooter() {
        if (historyHeader != null && clearHistoryFooter != null) {
            list.setAdapter(null);
            list.removeHeaderView(historyHeader);
            list.removeFooterView(clearHistoryFooter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSuccess=true;
        // A repeat count of 0 makes a held Back key act only once.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            // In stock mode, an open custom keyboard is closed first and the screen stays.
            // Otherwise, when the screen was opened from input, result code 102 with from_input
            // and start is set before finishing.
            if (searchType==1&&keyboardUtil.isShow()){
                keyboardUtil.hideKeyboard();
            }else {
                if (fromInput){
                    Intent intent=new Intent(this,CommentActivity.class);
                    intent.putExtra("from_input",fromInput);
                    intent.putExtra("start",startIndex);
                    CommentSearchActivity.this.setResult(102,intent);
                    finish();
                }else{
                    isSuccess=super.onKeyDown(keyCode,event);
                }
            }
        }else{
            isSuccess=super.onKeyDown(keyCode,event);
        }
        return isSuccess;
    }

    /** Hands the picked stock or plan back to the comment screen. */
    final void pick(String key, java.io.Serializable picked) {
        Intent intent = new Intent(this, CommentActivity.class);
        // The caller tells a stock from a plan by the key "stock" or "plan". from_input and start
        // travel back unchanged.
        intent.putExtra(key, picked);
        intent.putExtra("from_input", fromInput);
        intent.putExtra("start", startIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** A valid code missing from the local list: the list is fetched anew and searched again. */
    static class StockSearchCallbacks implements LoaderManager.LoaderCallbacks<List<SearchStock>> {
        private final CommentSearchActivity activity;

        StockSearchCallbacks(CommentSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<List<SearchStock>> onCreateLoader(int id, Bundle args) {
            SearchListRequest request = new SearchListRequest(activity, activity.searchEditText.getText().toString());
            // The request's cache is removed before loading, so this run fetches the list again
            // instead of reusing the stored copy.
            request.removeCache();
            return new RequestLoader<List<SearchStock>>(activity, request, Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<SearchStock>> loader, List<SearchStock> data) {
            if (activity.progressBar != null)
                activity.progressBar.setVisibility(View.GONE);
            // An empty or null result leaves list as it was.
            if (!CollectionUtils.isEmpty(data))
                activity.list.setAdapter(new StockSearchAdapter(activity, data));
        }

        @Override
        public void onLoaderReset(Loader<List<SearchStock>> loader) {
        }
    }

    /** Plans by name, a page at a time into lvNick (page 0 replaces the rows, later pages add to them). */
    static class PlanSearchCallbacks implements LoaderManager.LoaderCallbacks<CommentPlanBean> {
        private final CommentSearchActivity activity;
        /**
         * Holds lvNick's adapter for the current query. It is replaced when page is 0 and reused
         * for later pages.
         */
        private CommentPlanAdapter results;

        PlanSearchCallbacks(CommentSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<CommentPlanBean> onCreateLoader(int id, Bundle args) {
            if (activity.progressBar != null)
                activity.progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<CommentPlanBean>(activity,
                    new CommentPlanRequest(activity.searchEditText.getText().toString(), activity.page), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<CommentPlanBean> loader, CommentPlanBean data) {
            if (activity.progressBar != null)
                activity.progressBar.setVisibility(View.GONE);
            // Ends the pull-up refresh state that PlanRefreshListener started.
            activity.lvNick.onRefreshComplete();
            // results == null covers the very first load.
            if (results == null || activity.page == 0) {
                results = new CommentPlanAdapter(activity);
                activity.lvNick.setAdapter(results);
            }
            // A null or empty page adds nothing, so an empty page 0 leaves lvNick with no rows.
            if (data != null && !CollectionUtils.isEmpty(data.data))
                results.addItems(data.data);
            activity.list.setVisibility(View.GONE);
            activity.lvNick.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoaderReset(Loader<CommentPlanBean> loader) {
        }
    }

    /** Touching the box brings the own keyboard for stocks, the system one for plans. */
    static class SearchTouchListener implements View.OnTouchListener {
        private final CommentSearchActivity activity;

        SearchTouchListener(CommentSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP acts, so one tap opens a keyboard once. Returning false leaves the
            // event unconsumed.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (activity.searchType == 1) {
                    if (!activity.keyboardUtil.isShow())
                        activity.showKeyboard();
                } else {
                    activity.focusAndShowIme();
                }
            }
            return false;
        }
    }

    /** The search key of the system keyboard runs the search and closes that keyboard. */
    static class SearchEditorActionListener implements TextView.OnEditorActionListener {
        private final CommentSearchActivity activity;

        SearchEditorActionListener(CommentSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is handled, and true marks it as consumed. Other actions
            // return false and keep their default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.performSearch();
                if (activity.inputMethodManager != null)
                    activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
            return false;
        }
    }

    /**
     * btnBack finishes without setting any result, unlike hardware Back when fromInput is true.
     */
    static class BackClickListener implements View.OnClickListener {
        private final CommentSearchActivity activity;

        BackClickListener(CommentSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** A stock row: it goes to the front of the history ("type-code。name。1。,") and back to the caller. */
    static class StockItemClickListener implements AdapterView.OnItemClickListener {
        private final CommentSearchActivity activity;

        StockItemClickListener(CommentSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SearchStock stock = (SearchStock) parent.getItemAtPosition(position);
            // The history header and footer rows carry null data and are ignored here.
            if (stock == null)
                return;
            // The status is written as "1". For type A, code 100 and name N, the entry is
            // "A-100。N。1。,".
            String detail = stock.getType() + "-" + stock.getCode() + "。" + stock.getName() + "。1。,";
            // The exact entry is removed before being prepended, so it is stored only once. For
            // example, "B-2。M。1。,A-100。N。1。," becomes "A-100。N。1。,B-2。M。1。," when A-100 is picked.
            String history = activity.stockHistoryBuilder.toString().replace(detail, "");
            activity.stockHistoryBuilder = new StringBuilder(detail).append(history);
            // commit writes synchronously, so the new order is stored before the screen finishes.
            activity.stockPrefs.edit().putString("stockHistory", activity.stockHistoryBuilder.toString()).commit();
            activity.pick("stock", stock);
        }
    }

    /** A plan row: it goes to the front of the history ("id-name。uid-user-avatar。,") and back to the caller. */
    static class PlanItemClickListener implements AdapterView.OnItemClickListener {
        final CommentSearchActivity activity;

        PlanItemClickListener(CommentSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // The instanceof check also skips header and footer rows, whose data is null.
            if (!(item instanceof CommentPlanBean.CommentPlan))
                return;
            CommentPlanBean.CommentPlan plan = (CommentPlanBean.CommentPlan) item;
            CommentPlanBean.CommentPlan.User user = plan.getUser();
            // Uses the same layout that loadHistory parses. A plan without a user stores "--",
            // which loadHistory reads back as a null user.
            String detail = plan.getPlan_id() + "-" + plan.getPlan_name() + "。"
                    + (user == null ? "--" : user.getUser_id() + "-" + user.getUser_name() + "-" + user.getAvatar()) + "。,";
            String history = activity.planHistoryBuilder.toString().replace(detail, "");
            activity.planHistoryBuilder = new StringBuilder(detail).append(history);
            activity.planPrefs.edit().putString("planHistory", activity.planHistoryBuilder.toString()).commit();
            activity.pick("plan", plan);
        }
    }

    static class PlanNickItemClickListener extends PlanItemClickListener {
        PlanNickItemClickListener(CommentSearchActivity activity) {
            super(activity);
        }
    }

    /** Pulling up at the end of the plan results loads the next page. */
    static class PlanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        private final CommentSearchActivity activity;

        PlanRefreshListener(CommentSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // page is raised before the restart, so PlanSearchCallbacks requests the next page and
            // appends it instead of replacing the rows.
            activity.page++;
            activity.getSupportLoaderManager().restartLoader(1, null, activity.planLoaderCallbacks);
        }
    }

    static class StockHistoryClearListener implements View.OnClickListener {
        private final CommentSearchActivity activity;

        StockHistoryClearListener(CommentSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Empties the stored string, the in-memory builder and the adapter, then reattaches
            // the now-empty adapter without header or footer.
            activity.stockPrefs.edit().putString("stockHistory", "").commit();
            activity.stockHistoryBuilder = new StringBuilder();
            activity.stockAdapter.clear();
            activity.removeHistoryHeaderFooter();
            activity.list.setAdapter(activity.stockAdapter);
        }
    }

    static class PlanHistoryClearListener implements View.OnClickListener {
        private final CommentSearchActivity activity;

        PlanHistoryClearListener(CommentSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // planHistory is emptied too, so an empty box no longer brings old plans back. list
            // keeps no adapter after removeHistoryHeaderFooter.
            activity.planPrefs.edit().putString("planHistory", "").commit();
            activity.planHistoryBuilder = new StringBuilder();
            activity.planHistory.clear();
            activity.planAdapter.clearItems();
            activity.removeHistoryHeaderFooter();
        }
    }

    /**
     * Behaves exactly like its parent. Plan mode attaches it to search_history_clear.
     */
    static class ClearSearchHistoryListener extends PlanHistoryClearListener {
        ClearSearchHistoryListener(CommentSearchActivity activity) {
            super(activity);
        }
    }
}
