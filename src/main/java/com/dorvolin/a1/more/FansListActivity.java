/*
 * Shows a paged list of users for the "uid" extra, either of the two lists chosen by the "fans"
 * extra, and lets the viewer subscribe to or unsubscribe from each user. FansLoadTask fetches one
 * page off the main thread using the activity's page, pageSize, uid and isFansList. It then
 * appends that page to both items and FansAdapter and advances page. Scrolling to the last row
 * asks for the next page, while a pull-to-refresh or a return from login clears both lists and
 * starts again at page 1. A follow button tap stores the row in clickedFans and clickedView, which
 * loader 1 reads to build its request and updates when it finishes.
 */
package com.dorvolin.a1.more;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.search.SearchActivity;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.FollowExpertRequest;
import com.stock.rador.model.request.more.Fans;
import com.stock.rador.model.request.more.FansListRequest;
import com.umeng.analytics.MobclickAgent;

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
    /**
     * True from a follow tap until loader 1 finishes; while it is true, onClick ignores further
     * follow taps.
     */
    boolean followInProgress;
    /**
     * clickedView and clickedFans are the button and row of the latest follow tap;
     * FansLoaderCallbacks reads clickedFans to pick add or del and updates both when done.
     */
    public TextView clickedView;
    public Fans clickedFans;
    boolean isFansList = false;

    /**
     * Only the first load shows the progress bar; onPostExecute clears this after any load, failed
     * or not.
     */
    boolean isFirstLoad = true;
    protected boolean loadingMore;
    protected boolean noMoreData;
    /**
     * Says whether another page may exist; onPostExecute sets it from the size of the last page.
     */
    protected boolean hasMore = true;
    /**
     * Next page to request, starting at 1; each FansLoadTask copies it when built and, on success,
     * sets it to that page plus one.
     */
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


    /**
     * Holds the same rows as the adapter, in load order; both are cleared together on every reset.
     */
    List<Object> items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fans_list);
        // Extras from the starting intent; onNewIntent reads the same keys again.
        uid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        isFansList = getIntent().getBooleanExtra("fans", false);
        fromSource = getIntent().getStringExtra("from_home");
        initViews();
        // The first page loads only once the views exist, because FansLoadTask shows progressBar
        // and fills adapter.
        new FansLoadTask(this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload on resume resets paging, so it starts again from page 1 with more data assumed.
        // reloadAfterLogin is set when a follow tap sent the user to LoginActivity. This branch
        // reloads on return, logged in or not, so the tapped button is enabled again and the
        // subscription states are the current account's, then clears the flag so later resumes
        // skip it.
        if (reloadAfterLogin) {
            page = 1;
            hasMore = true;
            items.clear();
            adapter.clearItems();
            new FansLoadTask(this).execute();
            reloadAfterLogin = false;
        }
        // Same reset and reload as the branch above, driven by needReload; the flag is cleared so
        // the reload runs once.
        if (needReload) {
            page = 1;
            hasMore = true;
            items.clear();
            adapter.clearItems();
            new FansLoadTask(this).execute();
            needReload = false;
        }
        // After a stop and return, the screen event is sent again, chosen by the title text that
        // initViews set.
        if (stoppedOnce) {
            stoppedOnce = false;
            if (titleView == null) return;
            if (titleView.getText().equals("粉丝列表") || titleView.getText().equals("我的粉丝列表")) {
                MobclickAgent.onEvent(this, "fans");
            } else if (titleView.getText().equals("订阅列表")) {
                MobclickAgent.onEvent(this, "follow");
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
        // Later loads read these fields, so the next FansLoadTask uses the new uid and list kind.
        uid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        isFansList = getIntent().getBooleanExtra("fans", false);
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_textview);
        // The title and screen event are set only when a name was passed; the fans title becomes
        // 我的粉丝列表 when uid is the logged-in user's.
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 8) name = name.substring(0, 8) + "...";
            if (isFansList) {
                if (!TextUtils.isEmpty(uid) && uid.equals(userCenter.getLoginUid())) {
                    titleView.setText("我的粉丝列表");
                } else titleView.setText("粉丝列表");
                MobclickAgent.onEvent(this, "fans");
            } else {
                titleView.setText("订阅列表");
                MobclickAgent.onEvent(this, "follow");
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
        // Inflated once and reused: onScroll adds it as the loading row, and onPostExecute or
        // onScroll removes it.
        footerView = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.addpareview, null);

        emptyView = (TextView) this.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        // The adapter makes this activity the click listener of every follow button.
        adapter = new FansAdapter(this, userCenter);
        pinnedListView.setAdapter(adapter);
        pinnedListView.setOnItemClickListener(new FansItemClickListener(this));

        // The back and search views are checked for null before use, so a layout may leave them
        // out.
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
        // refreshing tells onPostExecute to end the pull-to-refresh animation; page and hasMore
        // are reset so the list restarts at page 1.
        refreshing = true;
        page = 1;
        hasMore = true;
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
        // Goes on only when the last row is visible. With 12 rows above and 8 visible of 20, 12 +
        // 8 = 20 is not less than 20, so a page is asked for; at 19 of 20 nothing happens.
        if (adapter == null || adapter.getCount() == 0 || firstVisibleItem + visibleItemCount < totalItemCount || noMoreData)
            return;
        // loadingMore keeps the footer from being added, and the page requested, twice while a page is loading.
        if (!loadingMore && hasMore) {
            loadingMore = true;
            pinnedListView.getRefreshableView().addFooterView(footerView);
            new FansLoadTask(this).execute();
        } else if (!hasMore && pinnedListView.getRefreshableView().getFooterViewsCount() > 0) {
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
            // The button stays disabled until onLoadFinished, or until a reload binds the row
            // again.
            clickedView.setEnabled(false);
            if (userCenter.isLogin()) {// 如果已经登录
                followInProgress = true;
                // restartLoader, not initLoader, so onCreateLoader runs again and builds the
                // request from this tap's clickedFans.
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

    /** The rows: name, monthly profit and a subscribe button (tagged with its Fans) per user. */
    static class FansAdapter extends BaseAdapter {
        private final FansListActivity activity;
        private final UserCenter userCenter;
        private final List<Fans> fans = new ArrayList<Fans>();

        FansAdapter(FansListActivity activity, UserCenter userCenter) {
            this.activity = activity;
            this.userCenter = userCenter;
        }

        void addItems(List<Fans> more) {
            fans.addAll(more);
            notifyDataSetChanged();
        }

        void clearItems() {
            fans.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fans.size();
        }

        @Override
        public Fans getItem(int position) {
            return fans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every bind sets text, visibility, enabled state, tag and
            // listener again; the tag is what onClick reads to find the row.
            View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.fans_item, null);
            Fans item = getItem(position);
            ((TextView) view.findViewById(R.id.user_name)).setText(item.getUser_name());
            ((TextView) view.findViewById(R.id.month_profit)).setText(item.getMonth_profite());
            TextView follow = (TextView) view.findViewById(R.id.btn_follow);
            // No button on the user's own row.
            follow.setVisibility(item.getUid() != null && item.getUid().equals(userCenter.getLoginUid()) ? View.GONE : View.VISIBLE);
            follow.setText(item.getIs_favorite() ? "取消订阅" : "订阅");
            // Re-enabled on each bind, so a button disabled by a tap becomes usable again once the
            // list is rebuilt.
            follow.setEnabled(true);
            follow.setTag(item);
            follow.setOnClickListener(activity);
            return view;
        }
    }

    /** Loads the next page (page, pageSize) of the list and appends it. */
    static class FansLoadTask extends AsyncTask<Void, Void, List<Fans>> {
        private final FansListActivity activity;
        private final int page;

        FansLoadTask(FansListActivity activity) {
            this.activity = activity;
            // page is copied now, so the result is stored against the page actually requested,
            // even if activity.page changes in the meantime.
            this.page = activity.page;
        }

        @Override
        protected void onPreExecute() {
            if (activity.isFirstLoad) activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Fans> doInBackground(Void... params) {
            try {
                // Any failure, network or parse, becomes a null result, which onPostExecute treats
                // as the end of the list.
                return new FansListRequest(activity.uid, activity.isFansList, page, activity.pageSize,
                        activity.userCenter.getLoginUser()).execute(Request.Origin.NET);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Fans> result) {
            activity.progressBar.setVisibility(View.GONE);
            activity.isFirstLoad = false;
            // loadingMore is cleared on every finish so onScroll can ask for the next page; the
            // loading footer is then removed.
            activity.loadingMore = false;
            if (activity.refreshing) {
                activity.refreshing = false;
                activity.pinnedListView.onRefreshComplete();
            }
            if (activity.pinnedListView.getRefreshableView().getFooterViewsCount() > 0) {
                activity.pinnedListView.getRefreshableView().removeFooterView(activity.footerView);
            }
            if (result != null) {
                activity.items.addAll(result);
                activity.adapter.addItems(result);
                activity.page = page + 1;
                // A full page means there may be more. With pageSize 20, 20 rows leave hasMore
                // true and the next scroll asks for page + 1, while 7 rows end paging. A null
                // result also ends paging until a refresh or reload sets hasMore again.
                activity.hasMore = result.size() >= activity.pageSize;
            } else {
                activity.hasMore = false;
            }
            // The empty text shows whenever the adapter holds no rows after this load, including
            // after a failed first page.
            activity.emptyView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Loader 1: subscribes to the tapped row's user, or unsubscribes when already subscribed. */
    static class FansLoaderCallbacks implements LoaderManager.LoaderCallbacks<Boolean> {
        private final FansListActivity activity;

        FansLoaderCallbacks(FansListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            // The action follows the row's current state: a user already subscribed to gives del,
            // otherwise add.
            String action = activity.clickedFans.getIs_favorite() ? "del" : "add";
            return new RequestLoader<Boolean>(activity, new FollowExpertRequest(action,
                    activity.userCenter.getLoginUser(), activity.clickedFans.getUid()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
            // Cleared first, so a failed request still lets the next tap through.
            activity.followInProgress = false;
            if (activity.clickedView == null || activity.clickedFans == null) return;
            activity.clickedView.setEnabled(true);
            // The request answers true on success and null otherwise.
            if (data != null && data) {
                // Only on success is the state flipped, 1 to 0 or 0 to 1, and the label changed to
                // match; on failure the button is just enabled again.
                activity.clickedFans.setIs_favorite(activity.clickedFans.getIs_favorite() ? 0 : 1);
                activity.clickedView.setText(activity.clickedFans.getIs_favorite() ? "取消订阅" : "订阅");
            }
            // The loader is destroyed so the next tap starts from a fresh request.
            activity.getSupportLoaderManager().destroyLoader(1);
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {
        }
    }

    /** A row opens that user's profile. */
    static class FansItemClickListener implements AdapterView.OnItemClickListener {
        private final FansListActivity activity;

        FansItemClickListener(FansListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition goes through the list, so positions count any header or footer
            // rows; the instanceof check skips rows that are not Fans.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof Fans) {
                Fans fans = (Fans) item;
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("expert_id", fans.getUid());
                intent.putExtra("expert_name", fans.getUser_name());
                intent.putExtra("expert_url", fans.getAvatar());
                activity.startActivity(intent);
            }
        }
    }
}
