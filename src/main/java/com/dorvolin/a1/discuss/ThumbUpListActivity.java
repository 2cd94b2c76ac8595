/*
 * Shows a paged list of the users who liked an item, identified by the type and type_id intent
 * extras, with pull-to-refresh and load-more on scroll. Every load goes through loader 103. Its
 * callbacks (StockHandler) build a request that uses the number of users already held as the
 * offset and requestCount as the page size, then append the result to likeUsers and push it into
 * ThumbUpAdapter. The loading, hasMore and footerAdded flags are shared between the scroll
 * listener and the callbacks. They keep one request in flight and decide whether the footer
 * spinner shows. Tapping a row opens that user's profile.
 */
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
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import butterknife.ButterKnife;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.discuss.LikeUsersListRequest;

public class ThumbUpListActivity extends BaseActivity
        implements View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Every restartLoader call uses this one id, so a new load replaces the one before instead of
     * running beside it.
     */
    private final int loaderId = 103;

    @BindView(R.id.progress_bar)
    View progress_bar;
    @BindView(R.id.list)
    PinnedHeaderListView list;
    RelativeLayout footerView;
    ThumbUpAdapter adapter;

    /**
     * All likers fetched so far. Its size is the offset of the next page, so it must be cleared
     * before reloading from the start.
     */
    List<LikeUsersList.User> likeUsers = new ArrayList<>();
    int pageSize = 20;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.home_title)
    TextView home_title;
    /**
     * True from onCreateLoader until onLoadFinished; onScroll does not page while it is set.
     */
    protected boolean loading;
    /**
     * Set from the size of the last page. It starts true so the first scroll to the end may page.
     */
    protected boolean hasMore = true;
    /**
     * Page size sent with each request, and the threshold onLoadFinished compares a returned page
     * against.
     */
    int requestCount = 20;
    String type;
    String typeId;
    /**
     * Ensures the loading footer is attached to the list at most once at a time.
     */
    protected boolean footerAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumb_up_list);
        ButterKnife.bind(this);
        if (null == getIntent()) {
            finish();
        }
        home_title.setText("点赞列表");
        type = getIntent().getStringExtra("type");
        typeId = getIntent().getStringExtra("type_id");
        findViewById(R.id.back).setOnClickListener(this);

        // Inflated once with no parent; onScroll attaches it as the list footer and detaches it
        // again.
        footerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.loading, null);
        list.setOnScrollListener(this);
        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        list.getRefreshableView().setSelector(R.color.transparent);
        // restartLoader rather than initLoader, so the request is built from the current list
        // state.
        getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
    }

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
        // Clearing likeUsers resets the offset to 0, so the restarted loader fetches the first
        // page again. hasMore is reset because the old last-page state no longer holds.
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
            // Pages only when the adapter has rows, the last visible row reaches the end (e.g.
            // first 10 + visible 10 >= total 20), and no load is running.
            if (adapter.getCount() != 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loading) {
                if (!footerAdded && hasMore) {
                    footerAdded = true;
                    list.getRefreshableView().addFooterView(footerView);
                }
                // With no more pages, the footer is removed so the spinner does not stay below the
                // last row.
                if (hasMore) {
                    requestCount = 20;
                    getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
                } else {
                    if (list.getRefreshableView().getFooterViewsCount() > 0) {
                        list.getRefreshableView().removeFooterView(footerView);
                        footerAdded = false;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Loads the next page of likers (loader 103) after the ones already listed; the decompiler named it StockHandler. */
    static class StockHandler implements LoaderManager.LoaderCallbacks<LikeUsersList> {
        private final ThumbUpListActivity activity;

        StockHandler(ThumbUpListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<LikeUsersList> onCreateLoader(int id, Bundle args) {
            activity.loading = true;
            // The progress bar shows only while the list is empty; later pages rely on the footer
            // spinner.
            if (activity.likeUsers.isEmpty()) {
                activity.progress_bar.setVisibility(View.VISIBLE);
            }
            // The offset is the count already held: with 40 users and requestCount 20, the request
            // asks for rows 40 to 59.
            return new RequestLoader<LikeUsersList>(activity, new LikeUsersListRequest(activity.type, activity.typeId,
                    activity.likeUsers.size(), activity.requestCount), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<LikeUsersList> loader, LikeUsersList data) {
            // Cleared before the null check, so a failed load does not block later paging.
            activity.loading = false;
            activity.progress_bar.setVisibility(View.GONE);
            activity.list.onRefreshComplete();
            if (data == null || data.getList() == null) {
                return;
            }
            activity.likeUsers.addAll(data.getList());
            // A page shorter than asked for is the last one.
            activity.hasMore = data.getList().size() >= activity.requestCount;
            // The adapter is created on the first successful page; later pages hand it the whole
            // accumulated list.
            if (activity.adapter == null) {
                activity.adapter = new ThumbUpAdapter(activity, activity.likeUsers);
                activity.list.setAdapter(activity.adapter);
            } else {
                activity.adapter.setData(activity.likeUsers);
            }
            // The empty tip shows only while no liker has loaded, including after an empty first
            // page.
            activity.tips.setVisibility(activity.likeUsers.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onLoaderReset(Loader<LikeUsersList> loader) {

        }
    }

    /** One liker: avatar and name; a tap opens the user's profile. */
    static class ThumbUpAdapter extends BaseListAdapter<LikeUsersList.User> {
        /**
         * The adapter keeps its own copy of the list, so later additions to likeUsers do not
         * change its rows by themselves.
         */
        ThumbUpAdapter(Context context, List<LikeUsersList.User> users) {
            super(context, new ArrayList<LikeUsersList.User>(users));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row view is inflated only when no convertView is offered, and
            // every field below is reset for the user now shown.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_thumb_up_user, parent, false);
            }
            final LikeUsersList.User user = getItem(position);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.user_image);
            ((TextView) convertView.findViewById(R.id.user_name)).setText(user.getUser_name());
            // With no avatar URL the placeholder is set directly. With one, Picasso loads it
            // cropped to a 58 by 58 circle and falls back to the same placeholder on error.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                picasso.load(user.getAvatar()).transform(new CircleImageTransaction(mContext)).resize(58, 58).centerCrop().error(R.drawable.ic_account).into(avatar);
            } else {
                avatar.setImageResource(R.drawable.ic_account);
            }
            // The listener is replaced on each bind, so a recycled row opens the profile of the
            // user it now shows, passing id, name and avatar URL.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProfileActivity.class);
                    intent.putExtra(ProfileActivity.EXPERT_ID, user.getUser_id());
                    intent.putExtra(ProfileActivity.EXPERT_NAME, user.getUser_name());
                    intent.putExtra(ProfileActivity.EXPERT_URL, user.getAvatar());
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
