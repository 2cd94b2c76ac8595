package com.dorvolin.a1.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.search.SearchActivity;
import com.dorvolin.util.DateUtils;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.more.Fans;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅与粉丝列表
 */
public class FansListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {
    PinnedHeaderListView pinnedListView;
    ProgressBar progressBar;
    RelativeLayout footerView;
    TextView emptyView;
    TextView titleView;
    boolean followInProgress;
    public TextView clickedView;
    public Fans clickedFans;
    boolean isFansList = false;

    boolean isFirstLoad = true;
    protected boolean loadingMore;
    protected boolean noMoreData;
    protected boolean hasMore = true;
    int page = 1;
    int pageSize = 20;
    private boolean refreshing = false;
    boolean needReload = false;
    private boolean reloadAfterLogin = false;
    private boolean stoppedOnce = false;
    FansAdapter adapter;
    String uid;

    private LoaderManager.LoaderCallbacks loaderCallbacks = new FansLoaderCallbacks(
            this);
    private String name;
    String fromSource = "";


    List<Object> items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fans_list);
        uid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        isFansList = getIntent().getBooleanExtra("fans", false);
        fromSource = getIntent().getStringExtra("from_home");
        initViews();
        // The first load starts after initViews, because the task needs the adapter created there.
        new FansLoadTask(this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets paging, so the next scroll-triggered load starts again from page 1
        // with more data assumed.
        page = 1;
        hasMore = true;
        // reloadAfterLogin is set when a follow tap sent the user to LoginActivity. This branch
        // reloads only if the account is still logged out on return, then clears the flag so later
        // resumes skip it.
        if (!account.isLoggedIn() && reloadAfterLogin) {
            items.clear();
            adapter.clearItems();
            new FansLoadTask(this).execute();
            reloadAfterLogin = false;
        }
        if (needReload) {
            items.clear();
            adapter.clearItems();
            new FansLoadTask(this).execute();
            needReload = false;
        }
        // The page view is recorded once in initViews; after the activity has been stopped, it is
        // recorded again on return. The title text picks the key, so an untitled screen records
        // nothing.
        if (stoppedOnce) {
            stoppedOnce = false;
            if (titleView == null) return;
            if (titleView.getText().equals("粉丝列表") || titleView.getText().equals("我的粉丝列表")) {
                DateUtils.recordPage(this, "fans", account);
            } else if (titleView.getText().equals("订阅列表")) {
                DateUtils.recordPage(this, "follow", account);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stoppedOnce = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        uid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        isFansList = getIntent().getBooleanExtra("fans", false);
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_textview);
        // The title and the first page record happen only when a name extra is present. Otherwise
        // the title keeps its layout text.
        if (!TextUtils.isEmpty(name)) {
            // A 12-character name becomes its first 8 characters plus "...", 11 characters in all.
            if (name.length() > 8) name = name.substring(0, 8) + "...";
            if (isFansList) {
                if (!TextUtils.isEmpty(uid) && uid.equals(account.getUid())) {
                    titleView.setText("我的粉丝列表");
                } else titleView.setText("粉丝列表");
                DateUtils.recordPage(this, "fans", account);
            } else {
                titleView.setText("订阅列表");
                DateUtils.recordPage(this, "follow", account);
            }

        }
        pinnedListView = (PinnedHeaderListView) findViewById(R.id.listview);
        pinnedListView.setOnScrollListener(this);
        pinnedListView.setShowIndicator(false);
        pinnedListView.setOnRefreshListener(this);
        pinnedListView.getRefreshableView().setSelector(
                R.drawable.seletor_search_result);
        pinnedListView.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        footerView = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.addpareview, null);

        emptyView = (TextView) this.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        adapter = new FansAdapter(this, account);
        pinnedListView.setAdapter(adapter);
        pinnedListView.setOnItemClickListener(new FansItemClickListener(this));

        if (findViewById(R.id.title_back) != null)
            findViewById(R.id.title_back).setOnClickListener(this);
        if (findViewById(R.id.title_search) != null)
            findViewById(R.id.title_search).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        emptyView.setVisibility(View.GONE);
        refreshing = true;
        page = 1;
        hasMore = true;
        // Both lists are cleared so page 1 replaces the rows rather than being appended to them.
        items.clear();
        adapter.clearItems();
        new FansLoadTask(this).execute();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Nothing happens unless the list is non-empty, its last row is visible and noMoreData is
        // false.
        if (adapter == null || adapter.getCount() == 0 || firstVisibleItem + visibleItemCount < totalItemCount || noMoreData)
            return;
        // loadingMore keeps the footer from being added twice while a page is loading.
        if (!loadingMore && hasMore) {
            loadingMore = true;
            pinnedListView.getRefreshableView().addFooterView(footerView);
        }
        if (hasMore) {
            new FansLoadTask(this).execute();
        } else if (pinnedListView.getRefreshableView().getFooterViewsCount() > 0) {
            pinnedListView.getRefreshableView().removeFooterView(footerView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.title_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("mMode", 1);
            Analytics.trackEvent("粉丝列表页", "点击搜索");
            startActivity(intent);
        } else if (v.getTag() instanceof Fans && !followInProgress) {
            clickedFans = (Fans) v.getTag();
            clickedView = (TextView) v;
            clickedView.setEnabled(false);
            if (account.isLoggedIn()) {// 如果已经登录
                followInProgress = true;
                // restartLoader with the same id discards any earlier result, so each tap runs a
                // fresh request.
                getSupportLoaderManager().restartLoader(1, null, loaderCallbacks);
                if (isFansList) {
                    Analytics.trackEvent("粉丝列表页", "点击订阅按钮", clickedFans.getUid());
                } else {
                    Analytics.trackEvent("订阅列表页", "点击订阅按钮", clickedFans.getUid());
                }
            } else {
                reloadAfterLogin = true;
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

}
