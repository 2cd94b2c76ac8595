/*
 * Shows one discussion post, with its author, stock and trend, time, like state, the users who
 * liked it and its comment thread, plus an emoticon keyboard bar for writing comments. Each
 * onResume restarts the details loader. DetailsLoaderCallbacks stores the result in details and
 * calls bindDetails, which fills the views, builds the one-page comment pager unless pagerReset is
 * set, and then starts the like-users loader. Liking, sending a comment and pull-to-refresh all
 * set pagerReset before reloading details, so the counts update while the existing pager stays.
 * The details field is shared state: it is null until the first load succeeds, and the pager
 * adapter, loaders and click handlers read it.
 */
package com.dorvolin.a1.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.event.EventBusProvider;
import com.dorvolin.a1.more.feedback.EmoticonHelper;
import com.dorvolin.a1.stock.StockFormatter;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.dorvolin.a1.view.LinkTextView;
import com.dorvolin.a1.view.StockDetailScrollView;
import com.stock.rador.model.request.discuss.DiscussDetails;
import com.stock.rador.model.request.discuss.LikeUsersList;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.FuncLayout;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.Loader;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;
import butterknife.ButterKnife;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.stock.StockActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.discuss.DiscussDetailsRequest;
import com.stock.rador.model.request.discuss.LikeRequest;
import com.stock.rador.model.request.discuss.LikeUsersListRequest;
import com.stock.rador.model.request.discuss.SendCommentRequest;
import sj.keyboard.widget.EmoticonsEditText;

public class DiscussDetailsActivity extends BaseActivity implements FuncLayout.OnFuncKeyBoardListener {
    /**
     * Intent extra keys: EXTRA_DISCUSS_ID picks the post to load, and EXTRA_EXPERT_ID is a
     * fallback author id for the profile link.
     */
    public static String EXTRA_EXPERT_ID = "expert_id";
    public static String EXTRA_DISCUSS_ID = "discuss_id";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.scrollView)
    StockDetailScrollView scrollView;
    @BindView(R.id.main_text)
    TextView main_text;
    @BindView(R.id.home_usergd_layout)
    View home_usergd_layout;
    @BindView(R.id.home_gd_layout)
    View home_gd_layout;
    @BindView(R.id.ic_home_gd)
    ImageView ic_home_gd;
    @BindView(R.id.home_gd)
    TextView home_gd;
    @BindView(R.id.home_gpgd_layout)
    View home_gpgd_layout;
    @BindView(R.id.home_gp)
    TextView home_gp;
    @BindView(R.id.home_gp_id)
    TextView home_gp_id;
    @BindView(R.id.discuss_time)
    TextView discuss_time;
    @BindView(R.id.user_image)
    ImageView user_image;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.discuss_comment_img)
    ImageView discuss_comment_img;
    @BindView(R.id.discuss_thumb_up_img)
    ImageView discuss_thumb_up_img;
    @BindView(R.id.discuss_thumb_up_text)
    TextView discuss_thumb_up_text;
    @BindView(R.id.thumb_up_num_img)
    ImageView thumb_up_num_img;
    @BindView(R.id.thumb_up_num_text)
    TextView thumb_up_num_text;
    @BindView(R.id.text_icon)
    TextView text_icon;
    @BindView(R.id.discuss_title_num_text)
    TextView discuss_title_num_text;
    @BindView(R.id.discuss_title_num_div)
    View discuss_title_num_div;
    @BindView(R.id.discuss_title_num_layout)
    View discuss_title_num_layout;
    @BindView(R.id.home_expert_layout)
    View home_expert_layout;
    @BindView(R.id.thumb_up_num_layout)
    View thumb_up_num_layout;
    @BindView(R.id.thumb_up_num_button)
    Button thumb_up_num_button;
    @BindView(R.id.ekBar)
    XhsEmoticonsKeyBoard ekBar;


    String expertId;
    /**
     * Latest successful load; null before it, and kept unchanged when a reload fails.
     */
    DiscussDetails details;
    EventBus eventBus;
    /**
     * True while a reload comes from a like, a sent comment or pull-to-refresh; bindDetails then
     * skips rebuilding the pager and clears the flag. Reloads from onResume leave it false, so the
     * pager is rebuilt.
     */
    boolean pagerReset;

    /**
     * One id per kind of request, so restarting one kind never cancels another. Details run under
     * 101, like users under loaderIdComments (102), likes under 104 and sent comments under 105.
     */
    final int loaderIdDetails = 101;
    private final int loaderIdComments = 102;
    private final int loaderIdLikes = 103;
    final int loaderIdThumbUp = 104;
    private final int loaderIdSendComment = 105;
    private final int loaderIdExtra = 106;

    LoaderManager.LoaderCallbacks detailsLoaderCallbacks;
    private LoaderManager.LoaderCallbacks sendCommentCallbacks;

    private EmoticonClickListener emoticonListener;

    private LayoutInflater inflater;
    private DetailsPagerAdapter pagerAdapter;


    /**
     * The callbacks are made here so they exist before onResume first restarts a loader;
     * commentsLoaderCallbacks holds the like-users callbacks.
     */
    public DiscussDetailsActivity() {
        detailsLoaderCallbacks = new DetailsLoaderCallbacks(this);
        sendCommentCallbacks = new SendCommentLoaderCallbacks(this);
        commentsLoaderCallbacks = new LikeUsersLoaderCallbacks(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanesState) {
        super.onCreate(savedInstanesState);
        setContentView(R.layout.activity_discuss_details);
        ButterKnife.bind(this);

        if (getIntent() == null)
            finish();

        findViewById(R.id.home_title_back).setOnClickListener(this);
        thumb_up_num_layout.setOnClickListener(this);
        thumb_up_num_button.setOnClickListener(this);
        // The touch listener returns false, so touches on the comment title row still reach the
        // row's own handling after the keyboard closes.
        discuss_title_num_layout.setOnTouchListener(new ViewTouchListener(this));

        eventBus = EventBusProvider.getEventBus();

        initKeyboard();

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);


        expertId = getIntent().getStringExtra(EXTRA_EXPERT_ID);
        // discussId must be set before onResume, since DetailsLoaderCallbacks reads it when the
        // loader is created.
        discussId = getIntent().getStringExtra(EXTRA_DISCUSS_ID);


        scrollView.setOnRefreshListener(new RefreshListener(this));
    }

    String discussId;

    @Override
    public void onResume() {
        super.onResume();

        // Restarting rather than initializing the loader reloads the post each time the screen
        // returns, not only on first show.
        getSupportLoaderManager().restartLoader(loaderIdDetails, null, detailsLoaderCallbacks);
    }

    private void initKeyboard() {
        emoticonListener = new EmoticonListener(this);
        EmoticonHelper.initEditText(ekBar.getEtChat());
        ekBar.viewKeyBoardXhs.setVisibility(View.VISIBLE);
        ekBar.setAdapter(EmoticonHelper.createAdapter(this, emoticonListener));
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.getEtChat().setHint("写评论");
        // setFilters replaces any earlier filters with this single 100-character cap.
        ekBar.getEtChat().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        ekBar.getEtChat().setOnSizeChangedListener(new DetailsSizeChangedListener(this));


        ekBar.getBtnSend().setOnClickListener(new DetailsSendClickListener(this));

    }


    @Override
    public void OnFuncPop(int i) {

    }

    @Override
    public void OnFuncClose() {

    }

    /**
     * Handles the back button and both like-count controls; the activity registers itself for
     * these in onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_title_back:
                finish();
                break;
            case R.id.thumb_up_num_button:
            case R.id.thumb_up_num_layout:
                // Ignored until the first load has filled details, since the list screen needs the
                // post's type and type_id.
                if (details == null) {
                    break;
                }
                Intent intent = new Intent(this, ThumbUpListActivity.class);
                intent.putExtra("type", details.getData().getSns().getType());
                intent.putExtra("type_id", details.getData().getSns().getType_id());
                startActivity(intent);
                break;

        }
    }

    /**
     * The item keys come from details. When details is still null nothing is sent, yet the box is
     * still reset and the reply target cleared.
     */
    final void sendComment(String text) {
        if (!TextUtils.isEmpty(text)) {
            final Editable editable = ekBar.getEtChat().getText();
            onBeforeSend();
            if (details != null) {
                Bundle bundle = new Bundle();
                bundle.putString("type", details.getData().getSns().getType());
                bundle.putString("type_id", details.getData().getSns().getType_id());
                bundle.putString("comment", editable.toString());
                // replyUserId and replyCommentId start null, so a first plain comment carries
                // nulls in the bundle; after any send they are empty strings.
                bundle.putString("re_user_id", replyUserId);
                bundle.putString("re_comment_id", replyCommentId);
                // restartLoader replaces a send still running under id 105 with this one.
                getSupportLoaderManager().restartLoader(loaderIdSendComment, bundle, sendCommentCallbacks);
            }
            ekBar.reset();
            ekBar.getEtChat().setHint("写评论");
            replyUserId = "";
            replyCommentId = "";
        }
    }

    final void onBeforeSend() {
    }

    /**
     * Called only from DetailsLoaderCallbacks, which has already checked that the result and its
     * data are non-null.
     */
    final void bindDetails(DiscussDetails details) {
        LinkTextView.extractMention2Link(main_text, details.getData().getContent());
        String iconText = "";
        // Each icon becomes "[icon]" plus two spaces: icons a and b give "[a]  [b]  ". No icons
        // give an empty string, which setIconText turns into cleared text.
        if (details.getData().getUser().getIcons().length > 0) {
            for (int i = 0; i < details.getData().getUser().getIcons().length; i++) {
                iconText += "[" + details.getData().getUser().getIcons()[i] + "]  ";
            }
        }
        setIconText(iconText, text_icon);

        if (!TextUtils.isEmpty(details.getData().getUser().getAvatar())) {
            // The avatar is resized and center-cropped to 58 by 58, then passed through
            // CircleImageTransaction. Without an avatar URL, the same image used on error goes
            // through the same steps.
            picasso.load(details.getData().getUser().getAvatar()).transform(new CircleImageTransaction(this)).centerCrop().resize(58, 58).error(2130838284).into(user_image);
        } else {
            picasso.load(2130838284).transform(new CircleImageTransaction(this)).centerCrop().resize(58, 58).error(2130838284).into(user_image);
        }


        user_name.setText(details.getData().getUser().getUser_name());
        home_expert_layout.setOnClickListener(new ExpertClickListener(this, details));

        if (TextUtils.isEmpty(details.getData().getStockname())) {
            home_usergd_layout.setVisibility(View.GONE);
        } else {
            home_usergd_layout.setVisibility(View.VISIBLE);
        }
        // "1" shows the rising trend in red and "2" the falling trend in green. Any other value,
        // null included, shows the neutral trend; "1".equals keeps null from throwing.
        if ("1".equals(details.getData().getTrend())) {
            home_gd.setText("看涨");
            ic_home_gd.setBackgroundResource(R.drawable.ic_trend_up);
            home_gd_layout.setBackgroundColor(getResources().getColor(R.color.candle_red));
        } else if ("2".equals(details.getData().getTrend())) {
            home_gd.setText("看跌");
            ic_home_gd.setBackgroundResource(R.drawable.ic_trend_down);
            home_gd_layout.setBackgroundColor(getResources().getColor(R.color.candle_green));
        } else {
            home_gd.setText("中性");
            ic_home_gd.setBackgroundResource(R.drawable.ic_trend_flat);
            home_gd_layout.setBackgroundColor(getResources().getColor(R.color.trend_neutral));
        }
        // With a stock name the stock block is shown; without one the whole stock row is hidden.
        if (!TextUtils.isEmpty(details.getData().getStockname())) {
            home_gpgd_layout.setVisibility(View.VISIBLE);
            // Names over 7 characters keep their first 6 plus "...": an 8-character name shows 6
            // characters and the dots, while a 7-character name shows whole.
            if (details.getData().getStockname().length() > 7) {
                home_gp.setText(details.getData().getStockname().substring(0, 6) + "...");
            } else {
                home_gp.setText(details.getData().getStockname());
            }

            String s = details.getData().getStock();
            // Only a non-empty code is passed to StockFormatter; an empty one is shown raw inside
            // the full-width brackets.
            if (!TextUtils.isEmpty(details.getData().getStock())) {
                s = StockFormatter.formatCode(details.getData().getStock());
            }
            home_gp_id.setText("（" + s + "）");

        } else {
            home_usergd_layout.setVisibility(View.GONE);
        }
        // Set even when the row is hidden; StockClickListener itself ignores a post with no stock
        // code.
        home_usergd_layout.setOnClickListener(new StockClickListener(this, details));

        discuss_time.setText(formatDate(details.getData().getPub_date()));

        discuss_thumb_up_text.setText(details.getData().getSns().getLike_count());

        // A like count of "0" or empty shows as blank text; any other string, such as "5", is
        // shown as is.
        discuss_thumb_up_text.setText(!TextUtils.isEmpty(details.getData().getSns().getLike_count()) && !"0".equals(details.getData().getSns().getLike_count()) ? details.getData().getSns().getLike_count() : "");
        // The heart is drawn selected only when liked is "1"; ThumbUpClickListener reads the same
        // field to refuse a second like.
        discuss_thumb_up_img.setSelected("1".equals(details.getData().getSns().getLiked()));
        discuss_thumb_up_img.setOnClickListener(new ThumbUpClickListener(this));
        discuss_comment_img.setOnClickListener(new CommentIconClickListener(this));
        // Same label format as setTitleNum: "评论  8" for a count of 8, or the label alone when the
        // count is empty.
        discuss_title_num_text.setText("评论  " + (TextUtils.isEmpty(details.getData().getSns().getComment_count()) ? "" : details.getData().getSns().getComment_count()));

        if (!pagerReset) {
            setupPager();
        }

        pagerReset = false;

        // Runs last, after details is stored, because LikeUsersLoaderCallbacks builds its request
        // from activity.details.
        getSupportLoaderManager().restartLoader(loaderIdComments, null, commentsLoaderCallbacks);

    }

    CommentsFragment commentsFragment = null;

    public void refreshComments() {
        if (commentsFragment != null) {
            commentsFragment.refresh();
        }
    }

    /**
     * Lets other code update the comment count label: "3" gives the label, two spaces and 3, while
     * an empty count leaves the label alone.
     */
    public void setTitleNum(String commentCountNum) {
        discuss_title_num_text.setText("评论  " + (TextUtils.isEmpty(commentCountNum) ? "" : commentCountNum));
    }

    /**
     * Names are clickable spans that open profiles. With five likers the text reads A、B、C...等5人已赞,
     * where 5 is the post's like_count as a span that opens the full list. With two likers it
     * reads A、B已赞, and an empty list leaves the text blank.
     */
    final void showLikeUsers(LikeUsersList likeUsers) {
        thumb_up_num_text.setText("");
        // More than three users: show the first three names, then a link with the total count
        if (likeUsers.getList().size() > 3) {
            // Only i = 2 ends the short list, so exactly three names appear before the count.
            for (int i = 0; i < 3; i++) {
                SpannableString s = new SpannableString(likeUsers.getList().get(i).getUser_name());
                s.setSpan(new LikeUserSpanListener(this, likeUsers.getList().get(i).getUser_id(), this), 0, likeUsers.getList().get(i).getUser_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                thumb_up_num_text.append(s);
                if (i < 2) {
                    thumb_up_num_text.append("、");
                } else {
                    thumb_up_num_text.append("...等");
                    // The total shown is the post's like_count, which may differ from the number
                    // of users returned.
                    SpannableString spannableString = new SpannableString(details.getData().getSns().getLike_count() + "");
                    spannableString.setSpan(new LikeUserSpanListener(this, "to_list", this), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    thumb_up_num_text.append(spannableString);
                    thumb_up_num_text.append("人已赞");
                }
            }
        } else {
            for (int i = 0; i < likeUsers.getList().size(); i++) {
                SpannableString s = new SpannableString(likeUsers.getList().get(i).getUser_name());
                s.setSpan(new LikeUserSpanListener(this, likeUsers.getList().get(i).getUser_id(), this), 0, likeUsers.getList().get(i).getUser_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                thumb_up_num_text.append(s);
                // A separator goes between names, and the last name gets the liked suffix instead.
                if (i < likeUsers.getList().size() - 1) {
                    thumb_up_num_text.append("、");
                } else {
                    thumb_up_num_text.append("已赞");
                }
            }
        }
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        thumb_up_num_text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    LoaderManager.LoaderCallbacks commentsLoaderCallbacks;


    String replyUserId;
    String replyCommentId;

    /**
     * Stores the ids for the next send and opens the soft keyboard on the input, passing the user
     * name to the keyboard helper.
     */
    public void replyTo(String re_user_id, String re_comment_id, String re_user_name) {
        replyUserId = re_user_id;
        replyCommentId = re_comment_id;
        EmoticonsKeyboardUtils.openSoftKeyboard(ekBar.getEtChat(), re_user_name);
    }

    private void setupPager() {
        // The adapter's getItem reads activity.details, so this runs only from bindDetails after
        // details is set.
        pagerAdapter = new DetailsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);


        // The listener stays registered and runs on every layout pass, so the pager keeps
        // following its page's height.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PagerLayoutListener(this));
    }


    private void setIconText(String preSetting, TextView desc) {
        if (!TextUtils.isEmpty(preSetting)) {
            EmoticonHelper.setEmoticonText(desc, preSetting);
        } else {
            desc.setText("");
        }
    }

    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm", dropping the year and seconds; any text that
     * fails to parse, or null, comes back unchanged.
     */
    private String formatDate(String dateTime) {
        try {
            Date date = fullDateFormat.parse(dateTime);;

            return shortDateFormat.format(date);
        } catch (Exception ex) {

        }

        return dateTime;
    }

    /** Loads the post (loader 101) and binds it. */
    static class DetailsLoaderCallbacks implements LoaderManager.LoaderCallbacks<DiscussDetails> {
        private final DiscussDetailsActivity activity;

        DetailsLoaderCallbacks(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<DiscussDetails> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<DiscussDetails>(activity, new DiscussDetailsRequest(activity.discussId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<DiscussDetails> loader, DiscussDetails data) {
            // Called first so the pull indicator stops even when the load fails.
            activity.scrollView.onRefreshComplete();
            if (data == null || data.getData() == null) {
                // A null result gets a fixed network-failure text; a result without data shows the
                // server's message.
                Toast.makeText(activity, data == null ? "网络不给力" : data.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // details must be stored before bindDetails, whose likes request and pager read it
            // through the activity.
            activity.details = data;
            activity.bindDetails(data);
        }

        @Override
        public void onLoaderReset(Loader<DiscussDetails> loader) {

        }
    }

    /** Sends a comment or a reply with the bundle sendComment built; the list reloads after it. */
    static class SendCommentLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final DiscussDetailsActivity activity;

        SendCommentLoaderCallbacks(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<BaseResult>(activity, new SendCommentRequest(args.getString("type"), args.getString("type_id"),
                    args.getString("comment"), args.getString("re_user_id"), args.getString("re_comment_id")), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            if (data != null && data.getCode() == 200) {
                Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                // The flag keeps the existing comment pager while details reload with the new
                // comment count.
                activity.pagerReset = true;
                activity.getSupportLoaderManager().restartLoader(activity.loaderIdDetails, null, activity.detailsLoaderCallbacks);
                activity.refreshComments();
            } else {
                Toast.makeText(activity, data == null || TextUtils.isEmpty(data.getMsg()) ? "评论失败" : data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {

        }
    }

    /** The first users who liked the post, shown under it. */
    static class LikeUsersLoaderCallbacks implements LoaderManager.LoaderCallbacks<LikeUsersList> {
        private final DiscussDetailsActivity activity;

        LikeUsersLoaderCallbacks(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<LikeUsersList> onCreateLoader(int id, Bundle args) {
            // Reads activity.details when created, so the loader is only started from bindDetails
            // once details is set.
            return new RequestLoader<LikeUsersList>(activity, new LikeUsersListRequest(activity.details.getData().getSns().getType(),
                    activity.details.getData().getSns().getType_id(), 0, 20), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<LikeUsersList> loader, LikeUsersList data) {
            // A null result or list leaves the previous names; an empty list clears them in
            // showLikeUsers.
            if (data != null && data.getList() != null) {
                activity.showLikeUsers(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<LikeUsersList> loader) {

        }
    }

    /** Likes the post (loader 104), then reloads it for the new count. */
    static class ThumbUpLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final DiscussDetailsActivity activity;

        ThumbUpLoaderCallbacks(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // Reads activity.details at creation; ThumbUpClickListener only starts this loader
            // once details is set and the post is not yet liked.
            return new RequestLoader<BaseResult>(activity, new LikeRequest(activity.details.getData().getSns().getType(),
                    activity.details.getData().getSns().getType_id()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            // Success reloads the post to show the new count and the selected heart. A null
            // result, or an error without a message, shows nothing.
            if (data != null && data.getCode() == 200) {
                activity.pagerReset = true;
                activity.getSupportLoaderManager().restartLoader(activity.loaderIdDetails, null, activity.detailsLoaderCallbacks);
            } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                Toast.makeText(activity, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {

        }
    }

    /** A picked emoticon goes into the input box at the cursor; the delete key removes one character. */
    static class EmoticonListener implements EmoticonClickListener {
        private final DiscussDetailsActivity activity;

        EmoticonListener(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEmoticonClick(Object emoticon, int actionType, boolean isDelBtn) {
            EditText input = activity.ekBar.getEtChat();
            if (isDelBtn) {
                // A synthetic delete key press removes text just as the hardware key would.
                input.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else if (emoticon != null) {
                // getSelectionStart is -1 with no cursor; Math.max turns it into 0 so the insert
                // stays in range.
                input.getText().insert(Math.max(input.getSelectionStart(), 0), emoticon.toString());
            }
        }
    }

    /** The input box grew or shrank (the keyboard opened or closed): keep the box in view. */
    static class DetailsSizeChangedListener implements EmoticonsEditText.OnSizeChangedListener {
        private final DiscussDetailsActivity activity;

        DetailsSizeChangedListener(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            activity.ekBar.requestLayout();
        }
    }

    /** The send button: the box's text is sent as a comment. */
    static class DetailsSendClickListener implements View.OnClickListener {
        private final DiscussDetailsActivity activity;

        DetailsSendClickListener(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // sendComment re-reads the box itself and uses this string only for its emptiness
            // check.
            activity.sendComment(activity.ekBar.getEtChat().getText().toString());
        }
    }

    /** A touch on the comment title row hides the keyboard. */
    static class ViewTouchListener implements View.OnTouchListener {
        private final DiscussDetailsActivity activity;

        ViewTouchListener(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            EmoticonsKeyboardUtils.closeSoftKeyboard(activity.ekBar.getEtChat());
            return false;
        }
    }

    /** Pull to refresh: the post, its likes and its comments load again. */
    static class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        private final DiscussDetailsActivity activity;

        RefreshListener(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Set before restarting so the reload's bindDetails keeps the pager; the comments
            // refresh alongside.
            activity.pagerReset = true;
            activity.getSupportLoaderManager().restartLoader(activity.loaderIdDetails, null, activity.detailsLoaderCallbacks);
            activity.refreshComments();
        }
    }

    /** The author's card opens the author's profile. */
    static class ExpertClickListener implements View.OnClickListener {
        private final DiscussDetailsActivity activity;
        private final DiscussDetails details;

        /**
         * details is the post of the bind that made this listener; each bind installs a new one.
         */
        ExpertClickListener(DiscussDetailsActivity activity, DiscussDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ProfileActivity.class);
            // An empty user id in the post falls back to the expertId from the intent.
            intent.putExtra(ProfileActivity.EXPERT_ID, TextUtils.isEmpty(details.getData().getUser().getUser_id()) ? activity.expertId : details.getData().getUser().getUser_id());
            intent.putExtra(ProfileActivity.EXPERT_NAME, details.getData().getUser().getUser_name());
            intent.putExtra(ProfileActivity.EXPERT_URL, details.getData().getUser().getAvatar());
            activity.startActivity(intent);
        }
    }

    /** The stock row opens the stock. */
    static class StockClickListener implements View.OnClickListener {
        private final DiscussDetailsActivity activity;
        private final DiscussDetails details;

        StockClickListener(DiscussDetailsActivity activity, DiscussDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(details.getData().getStock())) {
                return;
            }
            Intent intent = new Intent(activity, StockActivity.class);
            intent.putExtra(StockActivity.STOCK_ID, details.getData().getStock());
            intent.putExtra(StockActivity.STOCK_NAME, details.getData().getStockname());
            activity.startActivity(intent);
        }
    }

    /** The heart under the post: likes it once. */
    static class ThumbUpClickListener implements View.OnClickListener {
        private final DiscussDetailsActivity activity;

        ThumbUpClickListener(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // No request is made before details load or when the post is already liked ("1"), so a
            // post can be liked only once from here.
            if (activity.details == null || "1".equals(activity.details.getData().getSns().getLiked())) {
                return;
            }
            // A fresh callbacks object per tap; restarting id 104 replaces a like request still
            // running.
            activity.getSupportLoaderManager().restartLoader(activity.loaderIdThumbUp, null, new ThumbUpLoaderCallbacks(activity));
        }
    }

    /** The comment icon opens the keyboard on the input bar. */
    static class CommentIconClickListener implements View.OnClickListener {
        private final DiscussDetailsActivity activity;

        CommentIconClickListener(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            EmoticonsKeyboardUtils.openSoftKeyboard(activity.ekBar.getEtChat(), "");
        }
    }

    /** A liker's name opens that user's profile; the count ("to_list") opens the list of likers. */
    static class LikeUserSpanListener extends ClickableSpan {
        /**
         * context and activity are the same object at every call site shown; context starts the
         * screen, and activity supplies the post keys.
         */
        private final Context context;
        private final String userId;
        private final DiscussDetailsActivity activity;

        LikeUserSpanListener(Context context, String userId, DiscussDetailsActivity activity) {
            this.context = context;
            this.userId = userId;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            Intent intent;
            // "to_list" is the id showLikeUsers gives the count span; any other id is taken as a
            // user id for the profile.
            if ("to_list".equals(userId)) {
                intent = new Intent(context, ThumbUpListActivity.class);
                // The list screen gets the same type and type_id extras that the like-count
                // buttons pass.
                intent.putExtra("type", activity.details.getData().getSns().getType());
                intent.putExtra("type_id", activity.details.getData().getSns().getType_id());
            } else {
                intent = new Intent(context, ProfileActivity.class);
                intent.putExtra(ProfileActivity.EXPERT_ID, userId);
            }
            context.startActivity(intent);
        }
    }

    /** The comments under the post: one page holding a CommentsFragment of the post's thread. */
    static class DetailsPagerAdapter extends FragmentStatePagerAdapter {
        private final DiscussDetailsActivity activity;

        DetailsPagerAdapter(DiscussDetailsActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // details must already be loaded when the pager asks for its page, since the thread
            // keys come from it.
            return CommentsFragment.newInstance(activity.details.getData().getSns().getType(), activity.details.getData().getSns().getType_id(), false);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /** Fits the pager's height to its page, since a pager inside a scroll view has none of its own. */
    static class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final DiscussDetailsActivity activity;

        PagerLayoutListener(DiscussDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Until the adapter has added its page there is nothing to measure; a later layout
            // pass will call again.
            View page = activity.viewPager.getChildCount() > 0 ? activity.viewPager.getChildAt(0) : null;
            if (page == null) {
                return;
            }
            // Width is fixed to the pager's and height left unspecified, so the page reports the
            // full height its content wants.
            page.measure(View.MeasureSpec.makeMeasureSpec(activity.viewPager.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            int height = page.getMeasuredHeight();
            ViewGroup.LayoutParams params = activity.viewPager.getLayoutParams();
            // Setting the params triggers another layout pass and so another call. The inequality
            // check stops that loop once the height matches, and a zero height from a page not yet
            // laid out is ignored.
            if (height > 0 && params.height != height) {
                params.height = height;
                activity.viewPager.setLayoutParams(params);
            }
        }
    }
}
