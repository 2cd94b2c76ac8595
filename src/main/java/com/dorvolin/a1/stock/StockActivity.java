/*
 * Shows one stock's detail screen: a tab strip over a ViewPager of eight fragments, plus buttons
 * for back, comment and toggling the stock in the user's favorites. onCreate takes the stock id
 * from the STOCK_ID extra or, when the intent carries a data URI, from that URI's id query
 * parameter, and finishes at once if neither gives one. Loaders do the network work: one fills in
 * a missing name by search, and three check, add or remove the favorite. Each favorite loader
 * updates the favorite button's label and a comma-delimited id string kept in the selfStock
 * preferences. Fragments call back in through getViewPager, getStock and setStock.
 */
package com.dorvolin.a1.stock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.common.NetUtils;
import com.dorvolin.a1.home.CommentActivity;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.google.inject.Inject;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.search.SearchListRequest;
import com.stock.rador.model.request.selfstock.ProcessStockRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto;

import java.util.List;

import roboguice.util.Ln;

public class StockActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loader ids in this activity's LoaderManager are this one for the name search, 1 for the
     * favorite check, 3 for add and 5 for delete; they must stay distinct, since initLoader with
     * an id already in use reuses that loader instead of starting the new callbacks.
     */
    private static final int SEARCH_STOCK_LOADER_ID = 111;
    public static final String STOCK_ID = "stock_id";
    /**
     * Action names passed as the first argument of ProcessStockRequest by the add, check and
     * delete loaders.
     */
    private static final String ACTION_ADD = "add";
    private static final String ACTION_CHECK = "check";
    private static final String ACTION_DEL = "del";
    public static final String STOCK_NAME = "stock_name";
    /**
     * Tab titles in pager order; their count sets the page count, and PagerAdapter.getItem must
     * return fragments in this same order.
     */
    public static final String[] TYPES = {"行情", "新闻", "F10", "用户操作", "持仓用户", "股吧微博", "研报", "博客"};
    private PagerSlidingTabStrip indicator;
    private ViewPager viewPager;
    private String stockId;
    private String stockName;
    @Inject
    private UserCenter userCenter;
    /**
     * Created once in onCreate over spSelfStock and shared by every favorite callback, each of
     * which commits right after its put.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences spSelfStock;
    /**
     * Stays null until setStock is called; StockNewsFragment reads it through getStock to fill its
     * header.
     */
    private StockInstInfoProto.StockInstInfo stock;
    /**
     * True only when the activity was opened with a data URI; exit then may start MainActivity
     * before finishing.
     */
    private boolean fromPush = false;

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_activity_laytout);
        findViewById(R.id.btn_comment).setOnClickListener(this);
        spSelfStock = getSharedPreferences("selfStock", Context.MODE_PRIVATE);
        editor = spSelfStock.edit();
        stockId = getIntent().getStringExtra(STOCK_ID);
        stockName = getIntent().getStringExtra(STOCK_NAME);
        // A data URI's id parameter overrides the STOCK_ID extra, and the name search runs only
        // when no name came with the intent.
        if (getIntent().getData() != null) {
            stockId = getIntent().getData().getQueryParameter("id");
            if (TextUtils.isEmpty(stockName)) {
                getSupportLoaderManager().initLoader(SEARCH_STOCK_LOADER_ID, null, searchLoader);
            }
            fromPush = true;
        }
        // With no id there is nothing to show, so the activity finishes before any view, listener
        // or favorite loader is set up.
        if (TextUtils.isEmpty(stockId)) {
            this.finish();
        } else {
            setUpViews();
            setUpListeners();
            // The favorite state is checked only for a logged-in user; initLoader builds the
            // request at once, so it carries stockName as it is now, which may still be empty
            // while the search runs.
            if (userCenter.isLogin()) {
                getSupportLoaderManager().initLoader(1, null, checkFavLoader);
            }
        }
    }

    private void setUpListeners() {
        findViewById(R.id.btn_add_fav).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Leaves the title unchanged for a null or empty name, so an empty value never blanks a name
     * already shown.
     */
    public void setStockName(String name) {
        TextView title = (TextView) findViewById(R.id.stock_name);
        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
        }
    }

    private void setUpViews() {
        TextView title = (TextView) findViewById(R.id.stock_name);
        if (!TextUtils.isEmpty(stockName))
            title.setText(stockName);

        ((TextView) findViewById(R.id.stock_code)).setText(StockUtils.getStockIdWidthoutType(stockId));
        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        indicator.setHorizontalScrollBarEnabled(true);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                exit();
                break;
            case R.id.btn_comment:
                if (userCenter.isLogin()) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("stockId", this.stockId);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.btn_add_fav:
                if (userCenter.isLogin()) {
                    if (NetUtils.isNetworkAvailable(this)) {
                        // The button's current label is the only favorite state: the cancel label,
                        // set after a 200 result from the check or add loader, means a tap
                        // deletes, and any other label means a tap adds. restartLoader makes each
                        // tap send a new request rather than reuse an earlier result, and the
                        // button stays disabled until the matching onLoadFinished enables it
                        // again.
                        if (((TextView) findViewById(R.id.btn_add_fav)).getText().equals("取消自选")) {
                            getSupportLoaderManager().restartLoader(5, null, delFavorLoader);

                        } else {
                            getSupportLoaderManager().restartLoader(3, null, addFavorLoader);
                        }
                        ((TextView) findViewById(R.id.btn_add_fav)).setEnabled(false);
                    } else {
                        // Without a network only a toast appears; the button stays enabled and no
                        // request starts.
                        Toast.makeText(getApplicationContext(), "当前没有可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @SuppressWarnings("deprecation")
    private void exit() {
        // Both the back button and the back key end here. When opened from a URI, the top task's
        // base activity is checked, and if the list is empty or its class name lacks MainActivity,
        // MainActivity is started first so it shows once this screen closes.
        if (fromPush) {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = mActivityManager.getRunningTasks(1);
            if (CollectionUtils.isEmpty(taskList) || !taskList.get(0).baseActivity.getClassName().contains("MainActivity")) {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        this.finish();
    }

    /**
     * Builds each tab's fragment from the activity's current stockId and stockName.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 and any position past the listed cases both give the detail fragment; the
            // other cases follow the TYPES order.
            switch (position) {
                case 0:
                default:
                    return StockDetailFragment.newInstance(stockId, stockName);
                case 1:
                    return StockNewsFragment.newInstance(stockId);
                case 2:
                    return F10DetailFragment.newInstance(stockId);
                case 3:
                    return ExpertOperationFragment.newInstance(stockId);
                case 4:
                    return ExpertHoldFragment.newInstance(stockId);
                case 5:
                    return GubaWeiboFragment.newInstance(stockId);
                case 6:
                    return StockYanbaoFragment.newInstance(stockId);
                case 7:
                    return StokBlogFragment.newInstance(stockId);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside TYPES for any non-negative position.
            return TYPES[position % TYPES.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return TYPES.length;
        }
    }

    /**
     * Looks the id up and takes the first result's name; a null or empty result leaves the title
     * as it was.
     */
    private LoaderManager.LoaderCallbacks<List<SearchStock>> searchLoader = new LoaderManager.LoaderCallbacks<List<SearchStock>>() {
        @Override
        public Loader onCreateLoader(int arg0, Bundle arg1) {
            return new RequestLoader<List<SearchStock>>(StockActivity.this, new SearchListRequest(StockActivity.this, stockId), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<SearchStock>> arg0, List<SearchStock> data) {
            if (!CollectionUtils.isEmpty(data)) {
                stockName = data.get(0).getName();
                setStockName(stockName);
            }
            Ln.d("s");
        }

        @Override
        public void onLoaderReset(Loader<List<SearchStock>> arg0) {

        }
    };

    // 检查自选股loader
    private LoaderManager.LoaderCallbacks<Integer> checkFavLoader = new LoaderManager.LoaderCallbacks<Integer>() {

        @Override
        public Loader onCreateLoader(int arg0, Bundle arg1) {
            // Sends the check action for the logged-in user; a result of 200 marks the stock as a
            // favorite.
            return new RequestLoader<Integer>(StockActivity.this, new ProcessStockRequest(ACTION_CHECK, stockId, stockName, userCenter.getLoginUser()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Integer> arg0, Integer selfStock) {
            ((TextView) findViewById(R.id.btn_add_fav)).setEnabled(true);
            // Besides setting the cancel label, this saves the id unless "id," already occurs:
            // with an empty string and id A it saves ",A,", and a later check finds "A," and
            // writes nothing.
            if (selfStock != null && selfStock == 200) {
                ((TextView) findViewById(R.id.btn_add_fav)).setText("取消自选");
                if (!spSelfStock.getString("selfStock", "").contains(stockId + ",")) {
                    editor.putString("selfStock", spSelfStock.getString("selfStock", "") + "," + stockId + ",").commit();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader arg0) {

        }
    };

    // 取消自选股loader
    private LoaderManager.LoaderCallbacks<Integer> delFavorLoader = new LoaderManager.LoaderCallbacks<Integer>() {

        @Override
        public Loader onCreateLoader(int arg0, Bundle arg1) {
            User user = userCenter.getLoginUser();
            return new RequestLoader<Integer>(StockActivity.this, new ProcessStockRequest(ACTION_DEL, stockId, stockName, user), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Integer> arg0, Integer selfStock) {
            ((TextView) findViewById(R.id.btn_add_fav)).setEnabled(true);
            // Result 0 means removed: the label returns to the add text and every "id," is cut
            // from the saved string, so ",A,,B," with id A becomes ",,B,". Any other value shows
            // the failure toast, and a null result only re-enables the button.
            if (selfStock != null)
                switch (selfStock) {
                    case 0:
                        ((TextView) findViewById(R.id.btn_add_fav)).setText("+自选");
                        Toast.makeText(getApplicationContext(), "取消自选成功", Toast.LENGTH_SHORT).show();
                        editor.putString("selfStock", spSelfStock.getString("selfStock", "").replace(stockId + ",", ""))
                                .commit();
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), "取消自选失败", Toast.LENGTH_SHORT).show();
                        break;
                }
        }

        @Override
        public void onLoaderReset(Loader arg0) {

        }
    };

    // 添加自选股loader
    private LoaderManager.LoaderCallbacks<Integer> addFavorLoader = new LoaderManager.LoaderCallbacks<Integer>() {

        @Override
        public Loader onCreateLoader(int arg0, Bundle arg1) {
            User user = userCenter.getLoginUser();
            return new RequestLoader<Integer>(StockActivity.this, new ProcessStockRequest(ACTION_ADD, stockId, stockName, user), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Integer> arg0, Integer selfStock) {
            ((TextView) findViewById(R.id.btn_add_fav)).setEnabled(true);
            if (selfStock != null)
                switch (selfStock) {
                    // 200 sets the cancel label and appends ",id," to the saved string, so with
                    // ",A," saved, adding B gives ",A,,B,". 300 reports the favorites limit, other
                    // values report failure, and null only re-enables the button.
                    case 200:
                        ((TextView) findViewById(R.id.btn_add_fav)).setText("取消自选");
                        Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                        editor.putString("selfStock", spSelfStock.getString("selfStock", "") + "," + stockId + ",").commit();
                        break;
                    case 300:
                        Toast.makeText(getApplicationContext(), "您添加的自选股数量已经达到上限，请删除部分自选股后再进行添加", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                        break;
                }
        }

        @Override
        public void onLoaderReset(Loader arg0) {

        }
    };

    public StockInstInfoProto.StockInstInfo getStock() {
        return stock;
    }

    /**
     * Stores the quote, reapplies the current name, then gets the page at position 1 through
     * instantiateItem, which returns the fragment the adapter already holds there or creates it,
     * and rebuilds its header when it is the news fragment.
     */
    public void setStock(StockInstInfoProto.StockInstInfo stock) {
        this.stock = stock;
        setStockName(stockName);
        Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 1);
        if (fragment instanceof StockNewsFragment)
            ((StockNewsFragment) fragment).initHeaderView();
    }
}
