/*
 * Lists one thread's comments through BaseListFragment's request loader, building each request
 * from the type, the type id, a request parameter and a page size of 20, and appending each
 * returned page to the adapter. When paging is on, scrolling to the end starts the next load as
 * long as the last page came back full; refresh resets that flag. After every load, the thread's
 * comment count goes to whichever known host activity holds the fragment, and row taps are routed
 * to that host's reply bar. Likes go through a separate loader, and successful ones are remembered
 * so one target is not liked twice.
 */
package com.dorvolin.a1.discuss;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.BaseListFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.more.feedback.EmoticonHelper;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.discuss.CommentsList;
import com.stock.rador.model.request.discuss.CommentsList.CommentItem;
import com.stock.rador.model.request.discuss.CommentsListRequest;
import com.stock.rador.model.request.discuss.LikeRequest;

/**
 * The comments of one thread (type, type_id), newest first, in pages of 20 when paging is on. A
 * tap on a comment answers it through the host's input bar; the heart likes it. The host gets the
 * thread's comment count after each load.
 */
public class CommentsFragment extends BaseListFragment<CommentsList> {
    private static final int PAGE_SIZE = 20;
    /**
     * The like loader id is reused for every like, so each restartLoader call takes this tap's
     * arguments.
     */
    private static final int LIKE_LOADER_ID = 1;

    String type;
    String typeId;
    boolean paging;
    /**
     * Whether another page may exist; it starts true so the first scroll to the bottom can load,
     * and it is recomputed after each load.
     */
    private boolean hasMore = true;
    /**
     * Keys "type:type_id" of likes the server accepted, so later taps on them send nothing.
     */
    private final Set<String> likedIds = new HashSet<String>();

    /**
     * Arguments go in a Bundle so a recreated fragment gets the same thread; onCreate reads them
     * back.
     */
    public static CommentsFragment newInstance(String type, String typeId, boolean paging) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("type_id", typeId);
        args.putBoolean("paging", paging);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment hands itself to the two host types that take it; other hosts get nothing.
        if (activity instanceof DiscussDetailsActivity) {
            ((DiscussDetailsActivity) activity).commentsFragment = this;
        } else if (activity instanceof DiscussTradeDetailsActivity) {
            ((DiscussTradeDetailsActivity) activity).refreshListener = this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        typeId = getArguments().getString("type_id");
        // Paging defaults to true when the argument is absent.
        paging = getArguments().getBoolean("paging", true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (paging) {
            getPullToRefreshListView().setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                    // Loads the next page only if more may exist, loadStarted is false, rows are
                    // already shown and the last visible row reaches the end; for example, first
                    // 15, visible 5 and total 20 triggers it.
                    if (hasMore && !loadStarted && getListAdapter() != null && getListAdapter().getCount() > 0 && first + visible >= total) {
                        startLoading();
                    }
                }
            });
        }
        // The first page loads at once, whether or not paging is on.
        startLoading();
    }

    @Override
    public void refresh() {
        // Ignored while no activity is attached.
        if (getActivity() == null) {
            return;
        }
        // Set before startLoading; resetting hasMore lets scrolling fetch pages again after the
        // refresh.
        refreshing = true;
        hasMore = true;
        startLoading();
    }

    @Override
    public BaseRequest onCreateRequest() {
        // Called for each load; type and typeId come from the arguments read in onCreate.
        return new CommentsListRequest(type, typeId, getRequestParam(), PAGE_SIZE);
    }

    @Override
    public BaseAdapter onCreateAdapter() {
        return new CommentsAdapter(getActivity(), this);
    }

    @Override
    public void onLoadFinished(Loader<CommentsList> loader, CommentsList data) {
        // Base handling runs first; a null result then stops here, leaving hasMore and the shown
        // count unchanged.
        super.onLoadFinished(loader, data);
        if (data == null) {
            return;
        }
        if (data.getList() != null) {
            ((CommentsAdapter) getListAdapter()).appendData(data.getList());
        }
        // A short page ends paging: 20 items keep hasMore true, while 19 items or a null list set
        // it false. With paging off it is always false.
        hasMore = paging && data.getList() != null && data.getList().size() >= PAGE_SIZE;
        // A missing resource passes null to the host as the count.
        String count = data.getResource() == null ? null : data.getResource().getComment_count();
        Activity host = getActivity();
        // Only the three known host types get the count; any other host is left alone.
        if (host instanceof CommentsListActivity) {
            ((CommentsListActivity) host).setTitleNum(count);
        } else if (host instanceof DiscussDetailsActivity) {
            ((DiscussDetailsActivity) host).setTitleNum(count);
        } else if (host instanceof DiscussTradeDetailsActivity) {
            ((DiscussTradeDetailsActivity) host).setCommentCount(count);
        }
    }

    @Override
    public void onItemClicked(ListView l, View v, int position, long id) {
        Object item = getListAdapter().getItem(position);
        // Adapter items that are not CommentItem are ignored.
        if (!(item instanceof CommentItem)) {
            return;
        }
        CommentItem comment = (CommentItem) item;
        // A comment without a user yields the prefix "回复：" with an empty name.
        String name = comment.getUser() == null ? "" : comment.getUser().getUser_name();
        String replyName = "回复" + name + "：";
        Activity host = getActivity();
        // The host receives the user id and the comment id with the prefix so its input bar can
        // address the answer; hosts of other types ignore the tap.
        if (host instanceof CommentsListActivity) {
            ((CommentsListActivity) host).replyTo(comment.getUid(), comment.getId(), replyName);
        } else if (host instanceof DiscussDetailsActivity) {
            ((DiscussDetailsActivity) host).replyTo(comment.getUid(), comment.getId(), replyName);
        } else if (host instanceof DiscussTradeDetailsActivity) {
            ((DiscussTradeDetailsActivity) host).replyTo(comment.getUid(), comment.getId(), replyName);
        }
    }

    @Override
    protected CharSequence getEmptyText() {
        return "还没有评论";
    }

    /** Likes one comment; the count on screen goes up once the server took it. */
    final void like(CommentItem item, TextView likeCount, ImageView likeImage) {
        // Nothing is sent without sns data, or when the server already marks the comment liked
        // with "1".
        if (item.getSns() == null || "1".equals(item.getSns().getLiked())) {
            return;
        }
        // type:type_id identifies the like target; a key already in likedIds means an earlier like
        // of it succeeded here.
        String key = item.getSns().getType() + ":" + item.getSns().getType_id();
        if (likedIds.contains(key)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("type", item.getSns().getType());
        args.putString("type_id", item.getSns().getType_id());
        // The key travels with the callbacks so onLoadFinished records it only after success.
        LikeCallbacks callbacks = new LikeCallbacks(this, likeCount, likeImage);
        callbacks.key = key;
        // restartLoader starts a fresh load under LIKE_LOADER_ID even if one exists, so the
        // arguments of this tap are used.
        getLoaderManager().restartLoader(LIKE_LOADER_ID, args, callbacks);
    }

    /**
     * Static class that holds the fragment and the row views explicitly; key must be set before
     * the load finishes.
     */
    static class LikeCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final CommentsFragment fragment;
        private final TextView likeCount;
        private final ImageView likeImage;
        String key;

        LikeCallbacks(CommentsFragment fragment, TextView likeCount, ImageView likeImage) {
            this.fragment = fragment;
            this.likeCount = likeCount;
            this.likeImage = likeImage;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // Always goes to the network (Origin.NET), with the type and type id from the Bundle
            // built in like.
            return new RequestLoader<BaseResult>(fragment.getActivity(), new LikeRequest(args.getString("type"), args.getString("type_id")), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            // Only code 200 counts as success; any other code, or null, leaves the row unchanged
            // and the key unrecorded, so the heart can be tapped again.
            if (data != null && data.getCode() == 200) {
                fragment.likedIds.add(key);
                likeImage.setSelected(true);
                String count = likeCount.getText().toString();
                // The count is read back from the text view, so the blank text shown for zero
                // likes becomes 1, and "4" becomes "5".
                likeCount.setText(String.valueOf((TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count)) + 1));
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {
        }
    }

    /** One comment: avatar, name, text (a reply starts with "回复 name："), time and likes. */
    static class CommentsAdapter extends BaseListAdapter<CommentItem> {
        private final CommentsFragment fragment;

        CommentsAdapter(Context context, CommentsFragment fragment) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and their views are looked up again on each call.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_comment, parent, false);
            }
            final CommentItem item = getItem(position);
            ImageView head = (ImageView) convertView.findViewById(R.id.imagesHeads);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView comment = (TextView) convertView.findViewById(R.id.comment);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            final ImageView liked = (ImageView) convertView.findViewById(R.id.imagesLiked);
            final TextView likedNumber = (TextView) convertView.findViewById(R.id.liked_number);
            // The delete button of the shared layout is always hidden in this list.
            convertView.findViewById(R.id.imageDelete).setVisibility(View.GONE);
            if (item.getUser() != null) {
                name.setText(item.getUser().getUser_name());
                if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
                    // Avatars load as circles at 58x58, falling back to the account icon when
                    // loading fails; with no URL the icon is set directly.
                    picasso.load(item.getUser().getAvatar()).transform(new CircleImageTransaction(mContext)).resize(58, 58).centerCrop().error(R.drawable.ic_account).into(head);
                } else {
                    head.setImageResource(R.drawable.ic_account);
                }
            }
            // Replies set the "回复 name：" prefix first and then use the three-argument
            // EmoticonHelper call with true; plain comments use the two-argument call.
            if (item.getRe_user() != null && !TextUtils.isEmpty(item.getRe_user().getUser_name())) {
                comment.setText("回复 " + item.getRe_user().getUser_name() + "：");
                EmoticonHelper.setEmoticonText(comment, item.getComment(), true);
            } else {
                EmoticonHelper.setEmoticonText(comment, item.getComment());
            }
            time.setText(item.getTime());
            String likes = item.getSns() == null ? null : item.getSns().getLike_count();
            // Zero or missing likes show as blank text, which like() later reads as 0.
            likedNumber.setText(!TextUtils.isEmpty(likes) && !"0".equals(likes) ? likes : "");
            // The heart is selected when the server marks the comment liked with "1".
            liked.setSelected(item.getSns() != null && "1".equals(item.getSns().getLiked()));
            // The listener is set again on each bind so a recycled heart acts on this position's
            // item and views.
            liked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.like(item, likedNumber, liked);
                }
            });
            return convertView;
        }
    }
}
