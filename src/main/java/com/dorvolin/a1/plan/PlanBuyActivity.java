/*
 * Shows one investment plan for purchase (its terms, author, price and current state), together
 * with the author's other plans and the first comments, and lets the viewer buy, ask for a refund,
 * share, and like or delete comments. onCreate reads the plan ID, and optionally a ready
 * PlanDetails, from the intent; onResume either shows that copy or starts loader 101, whose result
 * reaches showPlanDetails. showPlanDetails then starts loader 102 for the author's plans, which
 * showHistoryPlans renders. When the plan carries an sns block it also starts loader 203 for
 * comments, which showComments renders, and it may start a countdown that reloads the plan when it
 * reaches zero. The static nested callbacks and listeners each hold the activity and read its
 * fields directly, so planId, userId, discussType and discussTypeId must be set before the loaders
 * that read them start.
 */
package com.dorvolin.a1.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.discuss.CommentsListActivity;
import com.dorvolin.a1.more.format.TextFormatter;
import com.dorvolin.a1.stock.StockStateHolder;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.dorvolin.a1.view.ExpandableTextView;
import com.dorvolin.a1.view.SelectPopupWindow;
import com.dorvolin.a1.view.StockDetailScrollView;
import com.stock.rador.model.request.format.NumberFormatter;
import com.stock.rador.model.request.discuss.CommentsList;
import com.stock.rador.model.request.discuss.CommentsList.CommentItem;
import com.stock.rador.model.request.plan.ExpertPlan;
import com.stock.rador.model.request.plan.PlanDetails;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.Iterator;
import android.os.CountDownTimer;
import android.support.v4.content.Loader;
import android.text.style.ClickableSpan;
import android.widget.ScrollView;
import android.widget.Toast;
import butterknife.ButterKnife;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.util.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.discuss.CommentsListRequest;
import com.stock.rador.model.request.discuss.DeleteCommentRequest;
import com.stock.rador.model.request.discuss.LikeRequest;
import com.stock.rador.model.request.plan.ExpertPlanListRequest;
import com.stock.rador.model.request.plan.PlanDetailsRequest;
import java.util.Locale;

/**
 * shareManager, picasso and userCenter are inherited from BaseActivity, as is the onClick that
 * this class extends.
 */
public class PlanBuyActivity extends BaseActivity {

    /**
     * Holds the plan description. Its tag under R.id.stock_detail_scroll points at the show-more
     * row, which is how the expand and collapse listeners reach that row from the view they
     * receive.
     */
    @BindView(R.id.home_user_comment)
    ExpandableTextView home_user_comment;

    /**
     * The row under the description; clicking it toggles the description open or folded.
     */
    @BindView(R.id.show_more_comment_layout)
    View show_more_comment_layout;

    /**
     * Label inside that row; the expand and collapse listeners switch its text.
     */
    @BindView(R.id.show_more_comment)
    TextView show_more_comment;
    @BindView(R.id.ic_home_gd_comment)
    ImageView ic_home_gd_comment;

    @BindView(R.id.plan_title)
    TextView plan_title;
    @BindView(R.id.plan_rate)
    TextView plan_rate;

    @BindView(R.id.plan_run_time)
    TextView plan_run_time;

    /**
     * Maximum term, shown as max_time followed by the months suffix.
     */
    @BindView(R.id.longest_time_limit)
    TextView longest_time_limit;
    /**
     * Loss-limit yield, shown exactly as the server sends it.
     */
    @BindView(R.id.stop_line)
    TextView stop_line;
    //用户

    @BindView(R.id.user_icon_first)
    ImageView user_icon_first;

    @BindView(R.id.user_name_first)
    TextView user_name_first;

    @BindView(R.id.profit_title_first)
    TextView profit_title_first;

    /**
     * The author's yearly yield as a percentage, coloured by its sign in showPlanDetails.
     */
    @BindView(R.id.trade_profit_first)
    TextView trade_profit_first;
    @BindView(R.id.user_intro)
    TextView user_intro;
    /**
     * The author's icon tags, each wrapped in brackets.
     */
    @BindView(R.id.text_icon)
    TextView text_icon;

    //计划
    @BindView(R.id.plan_price)
    TextView plan_price;
    //已经有多少人抢购了
    @BindView(R.id.buy_number)
    TextView buy_number;
    //距离开始时间
    @BindView(R.id.countdown_time)
    TextView countdown_time;
    @BindView(R.id.countdown_time_title)
    TextView countdown_time_title;
    /**
     * Main action button, declared as a TextView. Its text, colour, clickability and listener are
     * chosen in showPlanDetails from fail_type, plan_status, is_refund and is_buy.
     */
    @BindView(R.id.btn_buy)
    TextView btn_buy;
    @BindView(R.id.plan_result_layout)
    LinearLayout plan_result_layout;
    @BindView(R.id.plan_result)
    TextView plan_result;



    @BindView(R.id.plan_help)
    TextView plan_help;


    /**
     * The author card. bindPlanListeners first points it at this activity; showPlanDetails then
     * replaces that with a listener that opens the author's profile.
     */
    @BindView(R.id.expert_trade_first)
    View expert_trade_first;

    /**
     * Filled by showHistoryPlans with up to three rows, plus a footer.
     */
    @BindView(R.id.plan_history_layout)
    LinearLayout plan_history_layout;
    /**
     * The bound progress bar; showHistoryPlans declares its own local bars of the same name for
     * each row.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Result badge, shown only when fail_type is 3 or 4.
     */
    @BindView(R.id.plan_result_img)
    ImageView plan_result_img;
    /**
     * Header background: dark grey once the plan has ended, red otherwise.
     */
    @BindView(R.id.title_rel)
    View title_rel;
    @BindView(R.id.plan_title_rel)
    View plan_title_rel;

    /**
     * The countdown block, visible only in the branch for a plan that is on sale.
     */
    @BindView(R.id.plan_clock_layout)
    View plan_clock_layout;

    /**
     * Top share button; a click attaches the share image and then opens the panel.
     */
    @BindView(R.id.btn_share)
    View btn_share;
    SelectPopupWindow sharePopup;

    /**
     * Hidden together with its divider and the list when the author has no other plans.
     */
    @BindView(R.id.plan_history_layout_title)
    View plan_history_layout_title;
    @BindView(R.id.plan_history_layout_div)
    View plan_history_layout_div;
    /**
     * Pull-to-refresh container; the plan loader's onLoadFinished ends its refresh animation,
     * whether the load succeeded or failed.
     */
    @BindView(R.id.scrollView)
    StockDetailScrollView scrollView;

    /**
     * Shown only when the plan has an sns block.
     */
    @BindView(R.id.discuss_view_group_layout)
    View discuss_view_group_layout;
    /**
     * Comment section title, followed by the comment count.
     */
    @BindView(R.id.discuss_container_title)
    TextView discuss_container_title;
    @BindView(R.id.comment_button)
    View comment_button;
    /**
     * Rebuilt by showComments on every comments load.
     */
    @BindView(R.id.discuss_container)
    LinearLayout discuss_container;

    /**
     * Taken from the plan_id extra and replaced by onNewIntent. It goes into the details request,
     * removes this plan from the author's list, and is passed on to the buy and refund screens.
     */
    String planId;
    /**
     * discussType and discussTypeId come from the plan's sns block. They are set before the
     * comments loader starts, and they are passed on to the full comments screen.
     */
    String discussType;
    String discussTypeId;
    /**
     * At most one timer is live: a new one is created only after the old one is cancelled, and
     * onStop cancels it too.
     */
    private PlanCountDownTimer countdownTimer;

    /**
     * The latest plan data, from the intent bundle or from loader 101. The share builders and the
     * comment and buy listeners read it, and several of them dereference it without a null check.
     */
    PlanDetails planDetails;
    LayoutInflater inflater;
    /**
     * The author's user ID. showPlanDetails sets it before it restarts loader 102, which reads it.
     */
    String userId;
    boolean countdownCancelled = false;
    /**
     * True only from onCreate until the first onResume, which uses it to choose between the intent
     * copy and a network load.
     */
    private boolean pendingInitialLoad = false;

    /**
     * Every plan load uses ID 101: onResume, pull to refresh and the end of the countdown.
     * restartLoader drops a running load, so repeated reloads do not stack.
     */
    LoaderManager.LoaderCallbacks planDetailsLoader = new PlanDetailsLoaderCallbacks(this);
    /**
     * Loads the author's plans under ID 102.
     */
    private LoaderManager.LoaderCallbacks expertPlansLoader = new ExpertPlansLoaderCallbacks(this);
    /**
     * Restarted by showPlanDetails, and again after each successful like or delete.
     */
    final int commentsLoaderId = 203;
    private final int historyLoaderId = 205;
    /**
     * Likes and deletes share this ID, so restarting it for a second action discards a request
     * that is still pending.
     */
    final int discussLoaderId = 206;

    /**
     * Creates the comments request from discussType and discussTypeId.
     */
    LoaderManager.LoaderCallbacks commentsLoader = new CommentsLoaderCallbacks(this);
    LoaderManager.LoaderCallbacks historyLoader = new HistoryLoaderCallbacks(this);
    /**
     * Builds either a delete request or a like request, depending on the arguments passed to
     * restartLoader.
     */
    LoaderManager.LoaderCallbacks tradeLoader = new TradeLoaderCallbacks(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, which looks up every bound field in
        // it.
        this.setContentView(R.layout.plan_buy_layout);
        ButterKnife.bind(this);
        if (getIntent() == null) finish();
        planId = getIntent().getStringExtra("plan_id");
        if (TextUtils.isEmpty(planId)) finish();
        // A caller may pass details it has already loaded, as the planDetails serializable inside
        // the planDetails_bundle extra; the first onResume then shows them without a request.
        if (getIntent().getBundleExtra("planDetails_bundle") != null) {
            planDetails = (PlanDetails) getIntent().getBundleExtra("planDetails_bundle").getSerializable("planDetails");
        }

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Marks the next onResume as the first one after creation.
        pendingInitialLoad = true;
        bindPlanListeners();
        bindClickListeners();


        // Registers the SINA single sign-on handler, removes the other platforms, then lists, in
        // order, the four platforms the share panel offers.
        shareManager.getConfig().setSsoHandler(new SinaSsoHandler());
        shareManager.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.EMAIL, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE);
        shareManager.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);

        // Pull to refresh reloads the plan through loader 101.
        scrollView.setOnRefreshListener(new ScrollRefreshListener(this));
    }

    /**
     * When the activity is reused, only planId is replaced. The next onResume reloads with it,
     * because pendingInitialLoad is already false by then.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        planId = getIntent().getStringExtra("plan_id");
    }

    /**
     * There are three cases. The first resume with intent data shows that data directly. The first
     * resume without data starts a load. Every later resume reloads, so coming back from the buy
     * or refund screen shows the plan's current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingInitialLoad && planDetails != null) {
            showPlanDetails(planDetails);
            pendingInitialLoad = false;
        } else if (pendingInitialLoad && planDetails == null) {
            getSupportLoaderManager().restartLoader(101, null, planDetailsLoader);
            pendingInitialLoad = false;
        } else {
            getSupportLoaderManager().restartLoader(101, null, planDetailsLoader);
        }
        // Share content needs planDetails. When this resume only started a load, onLoadFinished
        // calls refreshShare instead.
        if (planDetails != null) {
            refreshShare();
        }
    }

    /**
     * Hands the result to the share library's sign-on handler registered for this request code, if
     * there is one, so a SINA sign-in can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = shareManager.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Sets the default share text from buildWeiboShareText, then the media for the WEIXIN,
     * WEIXIN_CIRCLE and SMS platforms. planDetails must not be null, since shareToPlatforms reads
     * it directly.
     */
    final void refreshShare() {
        shareManager.setShareContent(buildWeiboShareText());
        shareToPlatforms();
    }

    /**
     * Builds the plan name, then the expected yield within max_time months, then a fixed download
     * link, on lines joined by CRLF. It returns an empty string when no plan is loaded.
     */
    private String buildWeiboShareText() {
        String sinaText = "";
        if (planDetails == null) {
            sinaText = "";
        } else {
            sinaText = "我在股票雷达发现了很厉害的股票投资计划：";
            sinaText += planDetails.getData().getPlan_name();
            sinaText += "\r\n";
            sinaText += "预计" + planDetails.getData().getMax_time() + "个月内收益" + planDetails.getData().getExpected_yield();
            sinaText += "\r\n";
            sinaText += "点击下载链接查看详情http://m.weibo.cn/p/100404100737";
        }
        return sinaText;
    }


    /**
     * Same shape as the text above, but the second line gives the expected yield and the maximum
     * term as separate labelled values; this text is shared by WEIXIN, WEIXIN_CIRCLE and SMS.
     */
    private String buildQqShareText() {
        String qqShareText = "";
        if (planDetails == null) {
            qqShareText = "";
        } else {
            qqShareText = "推荐股票雷达的股票投资计划：";
            qqShareText += planDetails.getData().getPlan_name();
            qqShareText += "\r\n";
            qqShareText += "预期收益：" + planDetails.getData().getExpected_yield() + "    最大期限：" + planDetails.getData().getMax_time() + "个月";
            qqShareText += "\r\n";
            qqShareText += "点击下载链接查看详情http://a.app.qq.com/o/simple.jsp?pkgname=com.dorvolin.a1&g_f=991653#rd";
        }
        return qqShareText;
    }

    /*分享到各个平台*/
    private void shareToPlatforms() {
        //微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // Unlike the text builders, this reads planDetails with no null check, so every caller
        // checks it first.
        weixinContent.setTitle("推荐股票雷达的股票投资计划：" + planDetails.getData().getPlan_name());
        weixinContent.setTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dorvolin.a1&g_f=991653#rd");
        weixinContent.setShareContent(buildQqShareText());
        // Each setShareMedia call registers content for one platform. The two WEIXIN variants
        // carry the same title, target link and text.
        shareManager.setShareMedia(weixinContent);
        //朋友圈

        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setTitle("推荐股票雷达的股票投资计划：" + planDetails.getData().getPlan_name());
        circleContent.setTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dorvolin.a1&g_f=991653#rd");
        circleContent.setShareContent(buildQqShareText());
        shareManager.setShareMedia(circleContent);
        //短信
        SmsShareContent smsContent = new SmsShareContent();
        smsContent.setShareContent(buildQqShareText());
        // SMS gets only the text, with no title or link.
        shareManager.setShareMedia(smsContent);
    }

    /**
     * Stops the countdown while the screen is hidden. On return, onResume reloads the plan, and
     * showPlanDetails starts a new timer from the server's current time.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StockStateHolder.active = false;
    }

    /**
     * Listeners that depend only on the bound views, not on plan data; those that need the plan
     * are attached in showPlanDetails.
     */
    private void bindPlanListeners() {
        plan_help.setOnClickListener(this);
        // The tag stores the show-more row on the description view, so the expand and collapse
        // listeners can find it from the view they are given.
        home_user_comment.setTag(R.id.stock_detail_scroll, show_more_comment_layout);
        // setOnExpandListener returns an object that accepts the collapse listener, which lets the
        // two calls be chained.
        home_user_comment.setOnExpandListener(new ExpandListener(this)).setOnCollapseListener(new CollapseListener(this));
        show_more_comment_layout.setOnClickListener(new ShowMoreClickListener(this));

        expert_trade_first.setOnClickListener(this);
    }

    /**
     * btn_back has no bound field, so it is found by ID here.
     */
    private void bindClickListeners() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        btn_share.setOnClickListener(this);
        comment_button.setOnClickListener(this);

    }

    /**
     * Fills the plan, author, price and buyer-count views from planDetails.getData(). It then
     * picks one of four layouts for the header, result bar and button: fail_type 3, fail_type 4,
     * plan_status "0", or any other status, where the last case is split again on is_buy. Finally
     * it records the author ID and starts the author's-plans load, the countdown when the status
     * is "1", and the comments load when sns is present. The same views are reused on every
     * reload, so each branch sets the visibility of the views it relies on.
     */
    final void showPlanDetails(PlanDetails planDetails) {
        plan_title.setText(planDetails.getData().getPlan_name());
        plan_rate.setText(planDetails.getData().getExpected_yield());
        // start_time is a string of seconds: DateUtils formats it here, and it is parsed again as
        // a long for the countdown below.
        plan_run_time.setText("运行时间：" + DateUtils.formatDate(planDetails.getData().getStart_time(), "yyyy-MM-dd") + "  至  " + DateUtils.formatDate(planDetails.getData().getEnd_time(), "yyyy-MM-dd"));
        longest_time_limit.setText(planDetails.getData().getMax_time() + "个月");
        stop_line.setText(planDetails.getData().getLoss_limit_yield());
        home_user_comment.setTag(R.id.stock_detail_scroll, show_more_comment_layout);
        home_user_comment.setText(planDetails.getData().getPlan_describe());
        // The avatar is cropped to 58×58 and drawn as a circle; if it fails to load, default_user
        // is shown.
        picasso.load(planDetails.getData().getAvatar()).transform(new CircleImageTransaction(PlanBuyActivity.this)).resize(58, 58).centerCrop().error(R.drawable.default_user).into(user_icon_first);
        user_name_first.setText(planDetails.getData().getUser_name());
        // Each icon is wrapped in brackets and followed by two spaces, so icons "V" and "Pro" give
        // "[V]  [Pro]  ". No icons leave tag empty, and setIconText then clears the view.
        String tag = "";
        if (!CollectionUtils.isEmpty(planDetails.getData().getIcons())) {


            for (int i = 0; i < planDetails.getData().getIcons().size(); i++) {
                tag = tag + "[" + planDetails.getData().getIcons().get(i) + "]  ";
            }

        }
        setIconText(tag, text_icon);
        profit_title_first.setText("年收益：");
        // user_year_yield is a fraction: "0.253" times 100 gives 25.3, which NumberFormatter
        // formats before the % is added. An empty value leaves the previous text, and text that is
        // not a number makes parseDouble throw.
        if (!TextUtils.isEmpty(planDetails.getData().getUser_year_yield())) {
            double gainWidthPercent = Double.parseDouble(planDetails.getData().getUser_year_yield()) * 100;
            trade_profit_first.setText(NumberFormatter.formatPercent(gainWidthPercent) + "%");
        }

        // The colour depends on the raw string: any "-" gives green, exactly "0" gives grey, and
        // anything else, including an empty value, gives red.
        if (!TextUtils.isEmpty(planDetails.getData().getUser_year_yield()) && planDetails.getData().getUser_year_yield().contains("-")) {
            trade_profit_first.setTextColor(getResources().getColor(R.color.color_green));
        } else if (!TextUtils.isEmpty(planDetails.getData().getUser_year_yield()) && planDetails.getData().getUser_year_yield().equals("0")) {
            trade_profit_first.setTextColor(getResources().getColor(R.color.gray_normal));
        } else {
            trade_profit_first.setTextColor(getResources().getColor(R.color.color_red));
        }

        // An empty intro shows a fixed placeholder text.
        if (TextUtils.isEmpty(planDetails.getData().getUser_intro())) {
            user_intro.setText("该用户暂无简介");
        } else {
            user_intro.setText(planDetails.getData().getUser_intro());
        }


        // Replaces the click target set in bindPlanListeners with a listener that carries this
        // planDetails.
        expert_trade_first.setOnClickListener(new ExpertTradeClickListener(PlanBuyActivity.this, planDetails));

        // pay_type "1" puts a ¥ before the price and "2" adds a coin suffix after it; any other
        // value leaves plan_price as it was.
        if ("1".equals(planDetails.getData().getPay_type())) {
            plan_price.setText("¥" + planDetails.getData().getPlan_price());
        } else if ("2".equals(planDetails.getData().getPay_type())) {
            plan_price.setText(planDetails.getData().getPlan_price() + "金币");
        }

        buy_number.setText("已有" + planDetails.getData().getBuy_nums() + "人抢购");
        // fail_type 3: the plan has ended. The header turns dark grey, the price hides, the count
        // switches to its "total buyers" wording, and btn_buy starts hidden with the refund
        // listener attached; is_refund then decides what actually shows.
        if (planDetails.getData().getFail_type() == 3) {
            plan_result_img.setVisibility(View.VISIBLE);
            plan_result_img.setImageResource(R.drawable.ic_failed);
            title_rel.setBackgroundResource(R.color.gray_dark);
            plan_title_rel.setBackgroundResource(R.color.gray_dark);
            plan_price.setVisibility(View.GONE);
            buy_number.setVisibility(View.VISIBLE);
            plan_result_layout.setVisibility(View.VISIBLE);
            plan_result_layout.setBackgroundResource(R.color.btn_background_gray);
            plan_result.setVisibility(View.VISIBLE);
            plan_result.setText("已结束");
            buy_number.setText("共有" + planDetails.getData().getBuy_nums() + "人抢购");
            plan_result.setTextColor(getResources().getColor(R.color.white));
            buy_number.setTextColor(getResources().getColor(R.color.white));
            plan_clock_layout.setVisibility(View.GONE);
            btn_buy.setVisibility(View.GONE);
            btn_buy.setClickable(true);
            btn_buy.setBackgroundResource(R.color.btn_background_red);
            btn_buy.setOnClickListener(new RefundClickListener(this, planDetails));
            // is_refund 1 offers a refund and 2 shows refund progress. Both reuse the refund
            // listener set above and hide the result bar. Any other value keeps the button hidden
            // and shows the "ended" result bar instead.
            if (planDetails.getData().getIs_refund() == 1) {
                //可退款
                btn_buy.setText("申请退款");
                btn_buy.setClickable(true);
                btn_buy.setVisibility(View.VISIBLE);
                btn_buy.setBackgroundResource(R.color.btn_background_red);
                plan_result_layout.setVisibility(View.GONE);
            } else if (planDetails.getData().getIs_refund() == 2) {
                btn_buy.setText("查看退款进度");
                btn_buy.setClickable(true);
                btn_buy.setVisibility(View.VISIBLE);
                btn_buy.setBackgroundResource(R.color.btn_background_red);
                plan_result_layout.setVisibility(View.GONE);
            } else {
                btn_buy.setClickable(false);
                btn_buy.setVisibility(View.GONE);
                plan_result_layout.setVisibility(View.VISIBLE);
            }

        }
        else if (planDetails.getData().getFail_type() == 4) {
            plan_result_img.setVisibility(View.VISIBLE);
            plan_result_img.setImageResource(R.drawable.ic_succeed);
            title_rel.setBackgroundResource(R.color.gray_dark);
            plan_title_rel.setBackgroundResource(R.color.gray_dark);
            plan_price.setVisibility(View.GONE);
            plan_result_layout.setVisibility(View.GONE);
            btn_buy.setVisibility(View.VISIBLE);
            btn_buy.setText("已结束");
            btn_buy.setBackgroundResource(R.color.btn_background_gray);
            btn_buy.setClickable(false);
            plan_clock_layout.setVisibility(View.GONE);

        } else {


            // When fail_type is neither 3 nor 4, plan_status decides the layout; plan_status must
            // not be null, because equals is called on it. Status "0" means pending review: the
            // price shows, the button is grey and disabled, and the clock is hidden.
            if (planDetails.getData().getPlan_status().equals("0")) {//待审核

                plan_result_img.setVisibility(View.GONE);
                title_rel.setBackgroundResource(R.color.btn_background_red);
                plan_title_rel.setBackgroundResource(R.color.btn_background_red);
                plan_price.setVisibility(View.VISIBLE);
                plan_price.setTextColor(getResources().getColor(R.color.color_red));

                // INVISIBLE rather than GONE keeps the bar's space in the layout while hiding its
                // content.
                plan_result_layout.setVisibility(View.INVISIBLE);
                plan_clock_layout.setVisibility(View.GONE);

                btn_buy.setText("审核中...");
                btn_buy.setBackgroundResource(R.color.btn_background_gray);
                btn_buy.setClickable(false);

            } else {
                // Any other status is the on-sale layout: clock, price and buyer count are shown,
                // and the result text is hidden.
                plan_clock_layout.setVisibility(View.VISIBLE);
                plan_result_img.setVisibility(View.GONE);
                title_rel.setBackgroundResource(R.color.btn_background_red);
                plan_title_rel.setBackgroundResource(R.color.btn_background_red);
                plan_price.setVisibility(View.VISIBLE);
                plan_price.setTextColor(getResources().getColor(R.color.color_red));
                buy_number.setVisibility(View.VISIBLE);
                plan_result_layout.setVisibility(View.VISIBLE);
                plan_result.setVisibility(View.GONE);
                if ("1".equals(planDetails.getData().getPay_type())) {
                    plan_price.setText("¥" + planDetails.getData().getPlan_price());
                } else if ("2".equals(planDetails.getData().getPay_type())) {
                    plan_price.setText(planDetails.getData().getPlan_price() + "金币");
                }
                buy_number.setText("已有" + planDetails.getData().getBuy_nums() + "人抢购");

                // is_buy 1 means the viewer already bought the plan: the button is grey and
                // disabled. Any other value gives a red button that opens the order screen.
                if (planDetails.getData().getIs_buy() == 1) {

                    //已购买
                    btn_buy.setBackgroundResource(R.color.btn_background_gray);
                    btn_buy.setText("已抢购");
                    btn_buy.setClickable(false);
                } else {
                    btn_buy.setText("立即抢");
                    btn_buy.setBackgroundResource(R.color.btn_background_red);
                    btn_buy.setClickable(true);
                    btn_buy.setOnClickListener(new BuyClickListener(this, planDetails));
                }
            }

        }

        // userId must be set before loader 102 restarts, because its onCreateLoader reads the
        // field.
        userId = planDetails.getData().getUser_id();
        // Restarting drops any earlier load of the author's plans, so only the result for the
        // current author is shown.
        getSupportLoaderManager().restartLoader(102, null, expertPlansLoader);
        // start_time and time are both seconds. Their difference times 1000 gives milliseconds,
        // ticking every second. For example, start 1000 s after time gives 1,000,000 ms. A start
        // time already passed starts no countdown.
        if (planDetails.getData().getPlan_status().equals("1")) {

            long leftTime = Long.parseLong(planDetails.getData().getStart_time()) - Long.parseLong(planDetails.getData().getTime());
            // The old timer is cancelled first, so a reload never leaves two timers writing to
            // countdown_time.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            if (leftTime > 0) {
                countdownTimer = new PlanCountDownTimer(this, leftTime * 1000, 1000);
                countdownCancelled = false;
                countdownTimer.start();
            }
        }

        // Whether sns is present decides if comments appear at all. Its type and type_id identify
        // the comment thread for loader 203 and for the full comments screen.
        if (planDetails.getData().getSns() != null) {
            discuss_view_group_layout.setVisibility(View.VISIBLE);
            discussType = planDetails.getData().getSns().getType();
            discussTypeId = planDetails.getData().getSns().getType_id();
            getSupportLoaderManager().restartLoader(commentsLoaderId, null, commentsLoader);
        } else {
            discuss_view_group_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds discuss_container from scratch. It shows the title with comment_count, then at most
     * four comment rows, or an add-comment panel when the list is empty. When more than four
     * comments came back, it adds a "more comments" footer.
     */
    final void showComments(CommentsList commentsList) {
        // When comment_count is empty, the title shows only its prefix.
        discuss_container_title.setText("评论  " + (TextUtils.isEmpty(commentsList.getResource().getComment_count()) ? "" : commentsList.getResource().getComment_count()));
        discuss_container.removeAllViews();
        if (!CollectionUtils.isEmpty(commentsList.getList())) {
            int index = 0;
            for (CommentItem commentItem : commentsList.getList()) {
                index++;
                // index is increased before the check, so items 1 to 4 are shown and the fifth
                // item ends the loop.
                if (index > 4) break;
                // Inflating with a null parent means inflate does not apply the root's XML layout
                // params.
                View item = getLayoutInflater().inflate(R.layout.comment_item_layout, null);
                View commentDelete = item.findViewById(R.id.comment_delete);
                ImageView avatar = (ImageView) item.findViewById(R.id.avatar);
                TextView content_gd_name = (TextView) item.findViewById(R.id.content_gd_name);
                TextView desc_tag = (TextView) item.findViewById(R.id.desc_tag);
                TextView content_gd_tag = (TextView) item.findViewById(R.id.text_icon);
                TextView content_gd_date = (TextView) item.findViewById(R.id.content_gd_date);
                ImageView like = (ImageView) item.findViewById(R.id.content_gd_reply_icon);
                TextView like_count = (TextView) item.findViewById(R.id.content_gd_reply_count);
                ImageView content_gd_share = (ImageView) item.findViewById(R.id.content_gd_share);
                View content_gd_reply = item.findViewById(R.id.content_gd_reply);
                // The delete control shows only on the viewer's own comments, and the IDs are
                // compared only when the viewer is logged in.
                if (userCenter.isLogin() && userCenter.getUserId().equals(commentItem.getUid())) {
                    commentDelete.setVisibility(View.VISIBLE);
                } else {
                    commentDelete.setVisibility(View.GONE);
                }
                // The listener is attached to every row, but it can only be reached where the
                // control is visible.
                commentDelete.setOnClickListener(new CommentClickListener(PlanBuyActivity.this, commentItem));

                // Without a reply target, only the comment is formatted. With one, the text is the
                // reply prefix, then the target's name as a span that opens their profile, then
                // "：", then TextFormatter writes the comment with its extra true argument.
                // LinkMovementMethod is what lets the span respond to taps.
                if (TextUtils.isEmpty(commentItem.getRe_user().getUser_name())) {
                    TextFormatter.setFormattedText(desc_tag, commentItem.getComment());
                } else {
                    desc_tag.setText("回复  ");
                    SpannableString reUserName = new SpannableString(commentItem.getRe_user().getUser_name());
                    reUserName.setSpan(new ReplyUserClickableSpan(PlanBuyActivity.this, commentItem.getRe_user().getUser_id(), PlanBuyActivity.this), 0, reUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    desc_tag.append(reUserName);
                    desc_tag.append("：");
                    TextFormatter.setFormattedText(desc_tag, commentItem.getComment(), true);
                    desc_tag.setMovementMethod(LinkMovementMethod.getInstance());
                }
                String tag = "";
                // Comment authors' icons come as an array, unlike the plan's list, but they use
                // the same bracket format.
                if (commentItem.getUser().getIcons() != null && commentItem.getUser().getIcons().length > 0) {


                    for (int i = 0; i < commentItem.getUser().getIcons().length; i++) {
                        tag = tag + "[" + commentItem.getUser().getIcons()[i] + "]  ";
                    }

                }
                setIconText(tag, content_gd_tag);

                // A blank avatar URL loads default_user through the same circle transform and
                // size, so every row looks the same.
                if (!TextUtils.isEmpty(commentItem.getUser().getAvatar())) {
                    picasso.load(commentItem.getUser().getAvatar()).transform(new CircleImageTransaction(this)).centerCrop().resize(58, 58).error(R.drawable.default_user).into(avatar);
                } else {
                    picasso.load(R.drawable.default_user).transform(new CircleImageTransaction(this)).centerCrop().resize(58, 58).error(R.drawable.default_user).into(avatar);
                }
                content_gd_name.setText(commentItem.getUser().getUser_name());
                content_gd_reply.setOnClickListener(new CommentReplyClickListener(PlanBuyActivity.this, commentItem));
                content_gd_date.setText(commentItem.getTime());
                // An empty or "0" like count shows blank; "3" shows 3.
                like_count.setText((!TextUtils.isEmpty(commentItem.getSns().getLike_count()) && !"0".equals(commentItem.getSns().getLike_count())) ? commentItem.getSns().getLike_count() : "");

                // A liked value of "1" selects the icon. CommentLikeClickListener ignores taps on
                // a selected icon, so each rendered row can send at most one like.
                like.setSelected("1".equals(commentItem.getSns().getLiked()));
                like.setOnClickListener(new CommentLikeClickListener(this, like, commentItem, like_count));
                content_gd_share.setOnClickListener(new CommentShareClickListener(this));
                discuss_container.addView(item);


            }
        } else {
            View item = getLayoutInflater().inflate(R.layout.add_comment_layout, null);
            Button btnAddComment = (Button) item.findViewById(R.id.btn_add_comment);
            btnAddComment.setOnClickListener(new EmptyCommentsClickListener(this));
            discuss_container.addView(item);

        }


        // The footer count is comment_count, or the list size when comment_count is empty. For
        // example, a count of 7 gives "...7...". The grey span runs from the prefix length to the prefix length plus the
        // digits, so it covers just the number.
        if (commentsList.getList().size() > 4) {
            TextView more = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 20 px top and bottom margins separate the footer from the last row.
            layoutParams.setMargins(0, 20, 0, 20);
            more.setLayoutParams(layoutParams);
            more.setGravity(Gravity.CENTER);
            more.setBackgroundResource(R.color.white);
            more.setTextColor(getResources().getColor(R.color.btn_background_gray));
            String strContent = TextUtils.isEmpty(commentsList.getResource().getComment_count()) ? commentsList.getList().size() + "" : commentsList.getResource().getComment_count();
            String more_comment = "更多评论（全部" + strContent + "条）";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(more_comment);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_light)), "更多评论（全部".length(), ("更多评论（全部" + strContent).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            more.setText(spannableStringBuilder);
            more.setOnClickListener(new MoreCommentsClickListener(PlanBuyActivity.this));
            discuss_container.addView(more);
        }

    }

    /**
     * An empty tag clears the view instead of being passed to TextFormatter, so a reused view
     * never shows stale tags.
     */
    private void setIconText(String tag, TextView text_icon) {
        if (!TextUtils.isEmpty(tag)) {

            TextFormatter.setFormattedText(text_icon, tag);
        } else {
            text_icon.setText("");
        }
    }

    /*专家历史计划*/
    final void showHistoryPlans(ArrayList<ExpertPlan> plans) {

        // Old rows are removed first, because this runs again on every plan reload.
        plan_history_layout.removeAllViews();
        int index = 0;//只展示三个
        //过滤当前计划

        for (Iterator<ExpertPlan> iterator = plans.iterator(); iterator.hasNext(); ) {
            // Removes the plan shown on this screen from the list, in place, through the iterator,
            // so removing during the loop is allowed; this changes the caller's list.
            ExpertPlan e = iterator.next();
            if (!TextUtils.isEmpty(planId) && planId.equals(e.getPlan_id())) {
                iterator.remove();
            }
        }
        // The section shows only if plans remain after filtering; a list that held only this plan
        // hides the title, the divider and the layout.
        if (!CollectionUtils.isEmpty(plans)) {

            plan_history_layout.setVisibility(View.VISIBLE);
            plan_history_layout_title.setVisibility(View.VISIBLE);
            plan_history_layout_div.setVisibility(View.VISIBLE);
            for (ExpertPlan e : plans) {
                index++;
                // At most three rows, using the same increase-then-check pattern as showComments.
                if (index > 3) break;
                View history_plan = getLayoutInflater().inflate(R.layout.plan_all_history_row, null);
                ProgressBar progress_bar = (ProgressBar) history_plan.findViewById(R.id.history_progress_bar);

                ImageView plan_type_icon = (ImageView) history_plan.findViewById(R.id.plan_type_icon);
                View plan_row = history_plan.findViewById(R.id.plan_row);
                View profit_row = history_plan.findViewById(R.id.profit_row);
                // Each row uses the profit_row variant of the shared row layout.
                plan_row.setVisibility(View.GONE);
                profit_row.setVisibility(View.VISIBLE);
                ImageView plan_result_img = (ImageView) history_plan.findViewById(R.id.plan_result_img);
                View progress_bar_layout = history_plan.findViewById(R.id.progress_bar_layout);
                TextView profit_title = (TextView) history_plan.findViewById(R.id.profit_title);
                TextView profit_value = (TextView) history_plan.findViewById(R.id.profit_value);
                TextView plan_name = (TextView) history_plan.findViewById(R.id.plan_name);
                TextView stop_lose_value = (TextView) history_plan.findViewById(R.id.stop_lose_value);
                TextView plan_expect_profit = (TextView) history_plan.findViewById(R.id.plan_expect_profit);
                TextView progress_bar_status = (TextView) history_plan.findViewById(R.id.progress_bar_status);
                //计划类型
                switch (e.getPlan_type()) {
                    // plan_type 1, 2 and 3 each get their own icon; any other value hides the
                    // icon.
                    case 1:
                        plan_type_icon.setVisibility(View.VISIBLE);
                        plan_type_icon.setImageResource(R.drawable.ic_term_plan);
                        break;
                    case 2:
                        plan_type_icon.setVisibility(View.VISIBLE);
                        plan_type_icon.setImageResource(R.drawable.ic_long_plan);
                        break;
                    case 3:
                        plan_type_icon.setVisibility(View.VISIBLE);
                        plan_type_icon.setImageResource(R.drawable.ic_live_plan);
                        break;
                    default:
                        plan_type_icon.setImageResource(R.drawable.ic_live_plan);
                        plan_type_icon.setVisibility(View.GONE);
                        break;
                }
                // success values 1 to 5 each map to one badge drawable; any other value hides the
                // badge.
                switch (e.getSuccess()) {
                    case 1:
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.ic_pending_audit);
                        break;
                    case 2:
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.ic_suspended_sale);
                        break;
                    case 3:
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.ic_on_going);
                        break;
                    case 4:
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.ic_failed);
                        break;
                    case 5:
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.ic_succeed);
                        break;
                    default:
                        plan_result_img.setVisibility(View.GONE);
                        break;
                }
                // Type 1 shows the target yield, the term and the end time. Other types show
                // reality_yield. For type 3 with success other than 1, all four texts turn light
                // grey; otherwise the profit colour follows its sign.
                if (e.getPlan_type() == 1) {
                    profit_title.setText("目标收益");
                    profit_value.setText(e.getExpected_yield());
                    stop_lose_value.setText("最长时限：" + e.getMax_time() + "个月");
                    plan_expect_profit.setText("截止时间：" + e.getEnd_time());
                } else {
                    profit_title.setText("实际收益");
                    profit_value.setText(e.getReality_yield());
                    if (e.getPlan_type() == 3 && e.getSuccess() != 1) {
                        profit_title.setTextColor(getResources().getColor(R.color.gray_light2));
                        profit_value.setTextColor(getResources().getColor(R.color.gray_light2));
                        stop_lose_value.setText("目标收益：" + e.getExpected_yield());
                        stop_lose_value.setTextColor(getResources().getColor(R.color.gray_light2));
                        plan_expect_profit.setText("止损线：" + e.getLoss_yield());
                        plan_expect_profit.setTextColor(getResources().getColor(R.color.gray_light2));
                    } else {
                        // Any "-" gives green, exactly "0%" gives grey, and anything else gives
                        // red. This compares with "0%", whereas the author's yearly yield compares
                        // with "0".
                        if (!TextUtils.isEmpty(e.getReality_yield()) && e.getReality_yield().contains("-")) {
                            profit_title.setTextColor(getResources().getColor(R.color.gray_light2));
                            profit_value.setTextColor(getResources().getColor(R.color.color_green));
                        } else if (!TextUtils.isEmpty(e.getReality_yield()) && e.getReality_yield().equals("0%")) {
                            profit_title.setTextColor(getResources().getColor(R.color.gray_light2));
                            profit_value.setTextColor(getResources().getColor(R.color.gray_normal));
                        } else {
                            profit_title.setTextColor(getResources().getColor(R.color.gray_light2));
                            profit_value.setTextColor(getResources().getColor(R.color.color_red));
                        }

                        String stopprofitStr = "目标收益：" + e.getExpected_yield();
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stopprofitStr);
                        // The span starts at 5, the length of the "目标收益：" prefix, so only the
                        // value turns red. Likewise, 4 is the length of "止损线：", so only the loss
                        // value turns green.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), 5, stopprofitStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        stop_lose_value.setText(spannableStringBuilder);

                        String stopLoseStr = "止损线：" + e.getLoss_yield();
                        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(stopLoseStr);
                        spannableStringBuilder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_green)), 4, stopLoseStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        plan_expect_profit.setText(spannableStringBuilder2);

                    }
                }

                plan_name.setText(e.getPlan_name());
                // Only type 2 shows progress, with max equal to run_day plus remaining_day: 10
                // days run and 20 remaining shows 10 of 30.
                if (e.getPlan_type() == 2) {
                    progress_bar_layout.setVisibility(View.VISIBLE);
                    progress_bar.setMax(e.getRun_day() + e.getRemaining_day());//运行天数加剩余天数
                    progress_bar.setProgress(e.getRun_day());
                    progress_bar_status.setText("已运行" + e.getRun_day() + "天，剩余" + e.getRemaining_day() + "天");
                } else {
                    progress_bar_layout.setVisibility(View.GONE);
                }

                history_plan.setOnClickListener(new HistoryPlanClickListener(this, e));
                plan_history_layout.addView(history_plan);

            }

        } else {
            plan_history_layout.setVisibility(View.GONE);
            plan_history_layout_title.setVisibility(View.GONE);
            plan_history_layout_div.setVisibility(View.GONE);
        }

        // The size is taken after filtering, so the footer appears when more than three other
        // plans remain, and it is placed after the rows.
        if (plans.size() > 3) {
            TextView more = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 20, 0, 20);
            more.setLayoutParams(layoutParams);
            more.setGravity(Gravity.CENTER);
            more.setBackgroundResource(R.color.white);
            more.setText("查看更多");
            // The footer opens the author's profile, where the full plan list is shown.
            more.setOnClickListener(new MorePlansClickListener(PlanBuyActivity.this));
            plan_history_layout.addView(more);
        }
    }

    /**
     * super.onClick runs first, for any clicks BaseActivity handles; this switch covers share,
     * help, back and the comment button.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

             /*顶部分享*/
            case R.id.btn_share:
                // The share image from DateUtils.getShareImage is attached only here, before the
                // panel opens.
                Analytics.trackEvent("计划详情-抢购中", "分享", planId);
                UMImage image = new UMImage(this, DateUtils.getShareImage(this));
                shareManager.setShareImage(image);
                shareManager.openShare(this, false);
                break;
            case R.id.plan_help:
                Analytics.trackEvent("计划详情-抢购中", "了解高手计划");
                // Opens a fixed help page in CommonWebActivity.
                startActivity(CommonWebActivity.buidlWebIntent(this, "http://mobile.stockplan.example/h5/index/detail?id=3"));
                break;

            /*返回*/
            case R.id.btn_back:
                finish();
                break;
            case R.id.comment_button:
                // discussType and discussTypeId are set only after a plan is shown, so when both
                // are non-empty, planDetails is not null at the point its name is read.
                if (!TextUtils.isEmpty(discussType) && !TextUtils.isEmpty(discussTypeId) && !TextUtils.isEmpty(planDetails.getData().getPlan_name())) {
                    Intent intent = new Intent(this, CommentsListActivity.class);
                    intent.putExtra("type", discussType);
                    intent.putExtra("type_id", discussTypeId);
                    intent.putExtra("title", planDetails.getData().getPlan_name());
                    startActivity(intent);
                }
                break;
        }
    }

    /** Loads the plan (loader 101) and shows it. */
    static class PlanDetailsLoaderCallbacks implements LoaderManager.LoaderCallbacks<PlanDetails> {
        private final PlanBuyActivity activity;

        PlanDetailsLoaderCallbacks(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<PlanDetails> onCreateLoader(int id, Bundle args) {
            // planId is read when the loader is created, so a restart after onNewIntent requests
            // the new plan.
            return new RequestLoader<PlanDetails>(activity, new PlanDetailsRequest(activity.planId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<PlanDetails> loader, PlanDetails data) {
            // The refresh animation stops on failure as well as on success.
            activity.scrollView.onRefreshComplete();
            // No response shows a network toast, and a response without data shows the server's
            // message; in both cases the previous content stays on screen.
            if (data == null || data.getData() == null) {
                Toast.makeText(activity, data == null ? "网络不给力" : data.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The data is stored before it is shown, so the listeners and refreshShare read the
            // new copy.
            activity.planDetails = data;
            activity.showPlanDetails(data);
            activity.refreshShare();
        }

        @Override
        public void onLoaderReset(Loader<PlanDetails> loader) {

        }
    }

    /** The author's other plans (loader 102). */
    static class ExpertPlansLoaderCallbacks implements LoaderManager.LoaderCallbacks<ArrayList<ExpertPlan>> {
        private final PlanBuyActivity activity;

        ExpertPlansLoaderCallbacks(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<ArrayList<ExpertPlan>> onCreateLoader(int id, Bundle args) {
            // userId is read here, and showPlanDetails sets it just before the restart.
            return new RequestLoader<ArrayList<ExpertPlan>>(activity, new ExpertPlanListRequest("", activity.userId, 0), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<ExpertPlan>> loader, ArrayList<ExpertPlan> data) {
            // A null result leaves the previous rows in place.
            if (data != null) {
                activity.showHistoryPlans(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<ExpertPlan>> loader) {

        }
    }

    /** The plan's comments (loader 203). */
    static class CommentsLoaderCallbacks implements LoaderManager.LoaderCallbacks<CommentsList> {
        private final PlanBuyActivity activity;

        CommentsLoaderCallbacks(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<CommentsList> onCreateLoader(int id, Bundle args) {
            // Uses the discussType and discussTypeId that showPlanDetails assigns just before it
            // restarts this loader.
            return new RequestLoader<CommentsList>(activity, new CommentsListRequest(activity.discussType, activity.discussTypeId, 0, 5), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<CommentsList> loader, CommentsList data) {
            // A null list is dropped here, so showComments can use getList() without checking it.
            if (data != null && data.getList() != null) {
                activity.showComments(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<CommentsList> loader) {

        }
    }

    /** The author's plans again (loader 205), as ExpertPlansLoaderCallbacks; nothing in this screen starts it. */
    static class HistoryLoaderCallbacks extends ExpertPlansLoaderCallbacks {
        HistoryLoaderCallbacks(PlanBuyActivity activity) {
            super(activity);
        }
    }

    /** Likes or deletes a comment (loader 206), then reloads the comments. */
    static class TradeLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final PlanBuyActivity activity;

        TradeLoaderCallbacks(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // A comment_id argument means delete. Otherwise the like request reads type and
            // type_id, so a like must pass a non-null args bundle.
            if (args != null && args.containsKey("comment_id")) {
                return new RequestLoader<BaseResult>(activity, new DeleteCommentRequest(args.getString("comment_id")), Request.Origin.NET);
            }
            return new RequestLoader<BaseResult>(activity, new LikeRequest(args.getString("type"), args.getString("type_id")), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            // Code 200 reloads the comments, so likes and deletions show the server's state; other
            // results show the server's message, if it sent one.
            if (data != null && data.getCode() == 200) {
                activity.getSupportLoaderManager().restartLoader(activity.commentsLoaderId, null, activity.commentsLoader);
            } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                Toast.makeText(activity, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {

        }
    }

    /** Counts down to the plan's start; at zero the plan is loaded again. */
    static class PlanCountDownTimer extends CountDownTimer {
        private final PlanBuyActivity activity;

        PlanCountDownTimer(PlanBuyActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 90061000 ms is 90061 s, which prints as 1天01:01:01: whole days, then hours mod 24,
            // minutes mod 60 and seconds mod 60.
            long seconds = millisUntilFinished / 1000;
            activity.countdown_time.setText(String.format(Locale.CHINA, "%d天%02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
        }

        @Override
        public void onFinish() {
            activity.countdownCancelled = true;
            // Reloading at zero lets the server report the new status, and showPlanDetails then
            // redraws the button and clock.
            activity.getSupportLoaderManager().restartLoader(101, null, activity.planDetailsLoader);
        }
    }

    /** Pull to refresh: the plan loads again. */
    static class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        private final PlanBuyActivity activity;

        ScrollRefreshListener(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Reuses ID 101, and onLoadFinished ends the refresh animation.
            activity.getSupportLoaderManager().restartLoader(101, null, activity.planDetailsLoader);
        }
    }

    /** The description opened: its "show more" row (kept under R.id.stock_detail_scroll) turns. */
    static class ExpandListener implements ExpandableTextView.OnExpandListener {
        private final PlanBuyActivity activity;

        ExpandListener(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onExpand(ExpandableTextView view) {
            // The tag is set in both bindPlanListeners and showPlanDetails; the instanceof check
            // skips a missing tag.
            Object more = view.getTag(R.id.stock_detail_scroll);
            if (more instanceof View) {
                ((View) more).setSelected(true);
            }
            // Once the description is open, the label offers to fold it.
            activity.show_more_comment.setText("收起");
        }
    }

    /** The description folded again. */
    static class CollapseListener implements ExpandableTextView.OnCollapseListener {
        private final PlanBuyActivity activity;

        CollapseListener(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCollapse(ExpandableTextView view) {
            // Mirrors ExpandListener: the row is deselected and the label offers to expand again.
            Object more = view.getTag(R.id.stock_detail_scroll);
            if (more instanceof View) {
                ((View) more).setSelected(false);
            }
            activity.show_more_comment.setText("展开");
        }
    }

    /** The user named in a reply opens that user's profile. */
    static class ReplyUserClickableSpan extends ClickableSpan {
        private final Context context;
        private final String userId;
        private final PlanBuyActivity activity;

        ReplyUserClickableSpan(Context context, String userId, PlanBuyActivity activity) {
            this.context = context;
            this.userId = userId;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            // Uses the context passed at construction, which showComments sets to this activity.
            Intent intent = new Intent(context, ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXPERT_ID, userId);
            context.startActivity(intent);
        }
    }

    /** Likes a comment once. */
    static class CommentLikeClickListener implements View.OnClickListener {
        private final PlanBuyActivity activity;
        private final ImageView like;
        private final CommentItem item;
        private final TextView likeCount;

        CommentLikeClickListener(PlanBuyActivity activity, ImageView like, CommentItem item, TextView likeCount) {
            this.activity = activity;
            this.like = like;
            this.item = item;
            this.likeCount = likeCount;
        }

        @Override
        public void onClick(View v) {
            // A selected icon means the comment is already liked, so repeat taps send nothing. A
            // comment without sns data cannot be liked.
            if (like.isSelected() || item.getSns() == null) {
                return;
            }
            // The icon is selected before the request, so a second tap while the request is
            // running is also ignored.
            like.setSelected(true);
            Bundle args = new Bundle();
            args.putString("type", item.getSns().getType());
            args.putString("type_id", item.getSns().getType_id());
            // On success, the comments reload and the icon is reset from the server's liked flag.
            activity.getSupportLoaderManager().restartLoader(activity.discussLoaderId, args, activity.tradeLoader);
        }
    }

    /** Buys the plan: the order to confirm. */
    static class BuyClickListener implements View.OnClickListener {
        private final PlanBuyActivity activity;
        private final PlanDetails planDetails;

        BuyClickListener(PlanBuyActivity activity, PlanDetails planDetails) {
            this.activity = activity;
            this.planDetails = planDetails;
        }

        @Override
        public void onClick(View v) {
            // Only planId and purchase_type 1 are passed; the planDetails captured by this
            // listener is not sent.
            Intent intent = new Intent(activity, OrderConfirmActivity.class);
            intent.putExtra("plan_id", activity.planId);
            intent.putExtra("purchase_type", 1);
            activity.startActivity(intent);
        }
    }

    /** Asks for the refund of the ended plan. */
    static class RefundClickListener implements View.OnClickListener {
        private final PlanBuyActivity activity;
        private final PlanDetails planDetails;

        RefundClickListener(PlanBuyActivity activity, PlanDetails planDetails) {
            this.activity = activity;
            this.planDetails = planDetails;
        }

        @Override
        public void onClick(View v) {
            // Both refund button states, is_refund 1 and 2, open this screen with planId alone.
            Intent intent = new Intent(activity, PlanRefundActivity.class);
            intent.putExtra("plan_id", activity.planId);
            activity.startActivity(intent);
        }
    }

    /** The author's card opens the author's profile. */
    static class ExpertTradeClickListener implements View.OnClickListener {
        private final PlanBuyActivity activity;
        private final PlanDetails planDetails;

        ExpertTradeClickListener(PlanBuyActivity activity, PlanDetails planDetails) {
            this.activity = activity;
            this.planDetails = planDetails;
        }

        @Override
        public void onClick(View v) {
            // Uses the planDetails captured when the listener was made, not the activity's current
            // field.
            Intent intent = new Intent(activity, ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXPERT_ID, planDetails.getData().getUser_id());
            intent.putExtra(ProfileActivity.EXPERT_NAME, planDetails.getData().getUser_name());
            intent.putExtra(ProfileActivity.EXPERT_URL, planDetails.getData().getAvatar());
            activity.startActivity(intent);
        }
    }

    /** Opens or folds the description. */
    static class ShowMoreClickListener implements View.OnClickListener {
        private final PlanBuyActivity activity;

        ShowMoreClickListener(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Toggles the description, passing the show-more row along with the call.
            activity.home_user_comment.toggle(activity.show_more_comment_layout);
        }
    }

    /** Deletes one of the viewer's own comments. */
    static class CommentClickListener implements View.OnClickListener {
        private final PlanBuyActivity activity;
        private final CommentItem item;

        CommentClickListener(PlanBuyActivity activity, CommentItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Only comment_id is set, which TradeLoaderCallbacks takes as a delete.
            Bundle args = new Bundle();
            args.putString("comment_id", item.getId());
            activity.getSupportLoaderManager().restartLoader(activity.discussLoaderId, args, activity.tradeLoader);
        }
    }

    /** A comment opens the full list, where it can be answered (as MoreCommentsClickListener). */
    static class CommentReplyClickListener extends MoreCommentsClickListener {
        CommentReplyClickListener(PlanBuyActivity activity, CommentItem item) {
            super(activity);
        }
    }

    /** Shares the plan from a comment. */
    static class CommentShareClickListener implements View.OnClickListener {
        private final PlanBuyActivity activity;

        CommentShareClickListener(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the share panel with whatever refreshShare last set; the image is attached
            // only by the top share button.
            activity.shareManager.openShare(activity, false);
        }
    }

    /** "Add a comment" on a plan without comments opens the full list (as MoreCommentsClickListener). */
    static class EmptyCommentsClickListener extends MoreCommentsClickListener {
        EmptyCommentsClickListener(PlanBuyActivity activity) {
            super(activity);
        }
    }

    /** All comments of the plan. */
    static class MoreCommentsClickListener implements View.OnClickListener {
        private final PlanBuyActivity activity;

        MoreCommentsClickListener(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, CommentsListActivity.class);
            intent.putExtra("type", activity.discussType);
            intent.putExtra("type_id", activity.discussTypeId);
            // planDetails must already be loaded, since its name is read here; this listener is
            // only attached to rows built after a plan was shown.
            intent.putExtra("title", activity.planDetails.getData().getPlan_name());
            activity.startActivity(intent);
        }
    }

    /** Opens another plan of the author. */
    static class HistoryPlanClickListener implements View.OnClickListener {
        private final PlanBuyActivity activity;
        private final ExpertPlan plan;

        HistoryPlanClickListener(PlanBuyActivity activity, ExpertPlan plan) {
            this.activity = activity;
            this.plan = plan;
        }

        @Override
        public void onClick(View v) {
            // Other plans open in PlanStateActivity, not in this screen.
            Intent intent = new Intent(activity, PlanStateActivity.class);
            intent.putExtra("plan_id", plan.getPlan_id());
            activity.startActivity(intent);
        }
    }

    /** All the author's plans are on the author's profile. */
    static class MorePlansClickListener implements View.OnClickListener {
        private final PlanBuyActivity activity;

        MorePlansClickListener(PlanBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // userId is the author ID from the last plan shown.
            Intent intent = new Intent(activity, ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXPERT_ID, activity.userId);
            activity.startActivity(intent);
        }
    }
}
