package com.dorvolin.a1.discuss;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.discuss.LikeUsersList;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of users who liked one item, picked by the "type" and "type_id" extras.
 * Pull-to-refresh starts again from an empty list. Reaching the bottom requests more while hasMore
 * is true.
 */
public class ThumbUpListActivity extends BaseActivity
        implements View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {

    private final int loaderId = 103;

    @BindView(R.id.progress_bar)
    View progress_bar;
    @BindView(R.id.list)
    PinnedHeaderListView list;
    RelativeLayout footerView;
    ThumbUpAdapter adapter;

    List<LikeUsersList.User> likeUsers = new ArrayList<>();
    int pageSize = 20;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.home_title)
    TextView home_title;
    /**
     * Guards against starting a second request while one is in flight.
     */
    protected boolean loading;
    protected boolean hasMore = true;
    int requestCount = 20;
    String type;
    String typeId;
    /**
     * Ensures the loading footer is added to the list at most once.
     */
    protected boolean footerAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumb_up_list);
        if (null == getIntent()) {
            finish();
        }
        home_title.setText("点赞列表");
        type = getIntent().getStringExtra("type");
        typeId = getIntent().getStringExtra("type_id");
        findViewById(R.id.back).setOnClickListener(this);

        // The footer is inflated without a parent and stays detached until the first
        // bottom-of-list load needs it.
        footerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.loading, null);
        list.setOnScrollListener(this);
        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        list.getRefreshableView().setSelector(R.color.transparent);
        // restartLoader drops any previous loader with this id, so every call fetches fresh data.
        getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate first calls
     * restartLoader.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new StockHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resets paging: hasMore reopens loading and the cleared list is refilled from the first
        // result.
        hasMore = true;
        likeUsers.clear();
        getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter != null) {
            // Fires only when the adapter has rows and the last row is visible, e.g. first 10 +
            // visible 10 >= total 20, and no load is running.
            if (adapter.getCount() != 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loading) {
                if (!footerAdded && hasMore) {
                    footerAdded = true;
                    list.getRefreshableView().addFooterView(footerView);
                }
                if (hasMore) {
                    requestCount = 20;
                    getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
                } else {
                    // Removes the footer only if one is attached, once no more pages remain.
                    if (list.getRefreshableView().getFooterViewsCount() > 0) {
                        list.getRefreshableView().removeFooterView(footerView);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
