/*
 * Shows the detail screen of one stock investment plan: an author card, a header whose layout
 * depends on the plan's status and on the viewer's relation to it, holdings, latest deals, the
 * author's other plans, comments and a yield chart. The plan comes either from loader 101, which
 * HoldingsLoaderCallbacks binds through bindPlan, or from a serialized copy in the intent that the
 * first onResume shows after a one-second handler message. Binding the plan starts further loaders
 * (103 for holdings and deals, 104 and 106 for comments, 105 for the author's plans), and their
 * callbacks fill the lower sections. The static nested callbacks and listeners share state through
 * the activity fields planId, planDetails, userId, discussType and discussTypeId, which must be
 * set before the loaders that read them are started. Ending the plan, liking a comment and
 * deleting a comment all run on loader 107, and a result with code 200 reloads the plan.
 */
package com.dorvolin.a1.plan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.chart.PlanLineChart;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.discuss.CommentsListActivity;
import com.dorvolin.a1.more.feedback.EmoticonHelper;
import com.dorvolin.a1.stock.StockFormatter;
import com.dorvolin.util.DateUtils;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.dorvolin.a1.view.ExpandableTextView;
import com.dorvolin.a1.view.PanelChart2;
import com.dorvolin.a1.view.SelectPopupWindow;
import com.dorvolin.a1.view.StockDetailScrollView;
import com.squareup.picasso.Target;
import com.stock.rador.model.request.account.ProfileChartData;
import com.stock.rador.model.request.account.ProfileChartItem;
import com.stock.rador.model.request.discuss.CommentsList;
import com.stock.rador.model.request.discuss.CommentsList.CommentItem;
import com.stock.rador.model.request.plan.ExpertPlan;
import com.stock.rador.model.request.plan.PlanDetails;
import com.stock.rador.model.request.plan.PlanDetails.Data.HoldInfo;
import com.stock.rador.model.request.plan.PlanDetails.Data.TradeInfo;
import com.stock.rador.model.request.util.StockCodeUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.style.ClickableSpan;
import android.widget.ScrollView;
import android.widget.Toast;
import butterknife.ButterKnife;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.stock.StockActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.discuss.CommentsListRequest;
import com.stock.rador.model.request.discuss.DeleteCommentRequest;
import com.stock.rador.model.request.discuss.LikeRequest;
import com.stock.rador.model.request.plan.ExpertPlanListRequest;
import com.stock.rador.model.request.plan.PlanDetailsRequest;
import com.stock.rador.model.request.plan.PlanEndRequest;
import java.util.Locale;

/**
 * Each nested loader callback and listener class below is static, takes this activity in its
 * constructor, and then reads and writes the activity's fields directly. userCenter, picasso and
 * shareManager are not declared here and come from BaseActivity or its ancestors.
 */
public class PlanStateActivity extends BaseActivity {
    /**
     * bindBuyState and bindRunningState paint this top bar with the same colour as plan_title_rel,
     * red or grad_red depending on the plan's state and outcome.
     */
    @BindView(R.id.title_rel) View title_rel;
    @BindView(R.id.plan_run_time) TextView plan_run_time; // 运行时间
    @BindView(R.id.home_user_comment) ExpandableTextView home_user_comment; // 计划描述
    @BindView(R.id.show_more_comment) TextView show_more_comment; // 计划描述的展开按钮
    @BindView(R.id.user_icon_first) ImageView user_icon_first; // 用户头像
    @BindView(R.id.user_name_first) TextView user_name_first; // 用户名称
    @BindView(R.id.user_intro) TextView user_intro; // 用户简介
    @BindView(R.id.profit_title_first) TextView profit_title_first; // 年收益标题
    @BindView(R.id.trade_profit_first) TextView trade_profit_first; // 年收益率
    @BindView(R.id.text_icon) TextView text_icon; // 用户荣誉
    @BindView(R.id.expert_trade_first) View expert_trade_first; // 用户资料部分
    @BindView(R.id.user_history_linear) View user_history_linear; // 有无用户历史数据布局
    @BindView(R.id.total_revenue) TextView total_revenue; // 累计收益率
    @BindView(R.id.user_success_count) TextView user_success_count; // 成功次数
    @BindView(R.id.user_fail_count) TextView user_fail_count; // 失败次数
    @BindView(R.id.time_content1) TextView time_content1; // 交易日
    @BindView(R.id.time_content2) TextView time_content2; // 最短交易日
    @BindView(R.id.time_content3) TextView time_content3; // 计划平均运行交易日
    @BindView(R.id.pie_chart) PanelChart2 pie_chart; // 饼状图
    @BindView(R.id.line_chart) PlanLineChart line_chart; // 计划收益图
    @BindView(R.id.chart_progress) ProgressBar chart_progress; // 计划收益progressbar
    @BindView(R.id.progressBar) ProgressBar progress_bar;
    @BindView(R.id.plan_progress) ProgressBar plan_progress; // 计划进度
    @BindView(R.id.plan_progress_layout) LinearLayout plan_progress_layout; // 计划进度布局
    @BindView(R.id.plan_progress_time) TextView plan_progress_time; // 计划进度时间
    @BindView(R.id.plan_progress_time_notice) TextView plan_progress_time_notice; // 停牌公告显示
    @BindView(R.id.discuss_container) LinearLayout discuss_container; // 评论布局
    @BindView(R.id.scrollView) StockDetailScrollView scrollView; // 可下拉刷新
    @BindView(R.id.plan_chicang_layout) LinearLayout plan_chicang_layout; // 持仓布局
    @BindView(R.id.plan_title) TextView plan_title; // 计划名称
    @BindView(R.id.plan_rate) TextView plan_rate; // 计划收益率
    @BindView(R.id.plan_rate_buy) TextView plan_rate_buy; // 购买状态计划收益率
    @BindView(R.id.longest_time_limit) TextView longest_time_limit; // 最长持仓时限
    @BindView(R.id.longest_time_limit_buy) TextView longest_time_limit_buy; // 购买状态最长持仓时限
    @BindView(R.id.stop_line) TextView stop_line; // 止损线
    @BindView(R.id.stop_line_buy) TextView stop_line_buy; // 购买状态止损线
    @BindView(R.id.plan_price) TextView plan_price; // 计划售价
    @BindView(R.id.plan_run_time_run) TextView plan_run_time_run; // 运行状态运行时间
    @BindView(R.id.relative_rate) TextView relative_rate; // 相对大盘收益率
    @BindView(R.id.yqsy) TextView yqsy; // 运行状态预期收益
    @BindView(R.id.dptq) TextView dptq; // 运行状态大盘同期
    @BindView(R.id.buy_number) TextView buy_number; // 抢购人数
    @BindView(R.id.plan_result_img) ImageView plan_result_img; // 运行状态成败图片
    @BindView(R.id.plan_result) TextView plan_result; // 运行状态结果文字
    @BindView(R.id.plan_latest_deals_layout) LinearLayout plan_latest_deals_layout; // 最新交易布局
    @BindView(R.id.plan_history_layout_div) View plan_history_layout_div; // 历史计划布局分割线
    @BindView(R.id.plan_latest_deals_title) TextView plan_latest_deals_title; // 最新交易标题
    @BindView(R.id.plan_history_layout_title) View plan_history_layout_title; // 历史计划布局标题
    @BindView(R.id.plan_history_layout) LinearLayout plan_history_layout; // 历史计划布局
    @BindView(R.id.plan_help) TextView plan_help; // 说明弹窗入口
    @BindView(R.id.plan_title_rel) View plan_title_rel; // 标题背景
    @BindView(R.id.plan_title_rel_buy) View plan_title_rel_buy;
    @BindView(R.id.plan_title_rel_state) View plan_title_rel_state;
    @BindView(R.id.btn_share) View btn_share; // 分享
    @BindView(R.id.btn_buy) TextView btn_buy; // 购买按钮
    /**
     * PlanCountDownTimer.onTick writes the remaining time here once a second, together with
     * countdown_time_title; both sit inside plan_clock_layout.
     */
    @BindView(R.id.countdown_time) TextView countdown_time;
    @BindView(R.id.countdown_time_title) TextView countdown_time_title;
    @BindView(R.id.total_revenue_intro) View total_revenue_intro; // 点击后打开高手计划介绍
    @BindView(R.id.plan_latest_deals_layout_title) View plan_latest_deals_layout_title; // 最新交易布局标题
    @BindView(R.id.plan_latest_deals_layout_div) View plan_latest_deals_layout_div; // 最新交易布局分割线
    @BindView(R.id.plan_chicang_layout_title) View plan_chicang_layout_title; // 持仓布局标题
    @BindView(R.id.plan_chicang_layout_div) View plan_chicang_layout_div; // 持仓分割线布局
    @BindView(R.id.discuss_view_group_layout) View discuss_view_group_layout; // 所有评论布局
    @BindView(R.id.comment_button) View comment_button;
    @BindView(R.id.plan_clock_layout) View plan_clock_layout; // 计划倒计时布局
    @BindView(R.id.discuss_container_title) TextView discuss_container_title; // 评论标题
    @BindView(R.id.plan_result_layout) LinearLayout plan_result_layout; // 运行状态背景结果
    @BindView(R.id.plan_buy_config) View plan_buy_config;
    @BindView(R.id.plan_state_config) View plan_state_config;
    @BindView(R.id.plan_bottom_container) View plan_bottom_container;
    /**
     * Loader that fetches the whole plan. onResume, pull to refresh, the end of the countdown and
     * any action result with code 200 all restart it, so each of them rebinds the full screen
     * through HoldingsLoaderCallbacks.
     */
    final int holdingsLoaderId = 101;
    private final int historyLoaderId = 102;
    /**
     * Fetches the same plan again, but only its holdings and trades are used; bindRunningState
     * starts it for status "2" and "3".
     */
    private final int detailsLoaderId = 103;
    /**
     * Comment list for a running plan, started next to loader 103 when the status is "2".
     */
    private final int commentsLoaderId = 104;
    /**
     * Despite its name, this loader fetches the author's plan list through ExpertPlanListRequest,
     * which fills the history section; bindUserInfo starts it right after setting userId.
     */
    private final int dealsLoaderId = 105;
    /**
     * Comment list started from bindUserInfo when the plan carries an sns block. It shares
     * bindComments with loader 104, so whichever of the two finishes last decides the rows.
     */
    private final int snsLoaderId = 106;
    /**
     * One loader ID serves ending the plan, liking a comment and deleting a comment; the args
     * bundle picks the request in ActionLoaderCallbacks. Restarting it for one action replaces the
     * loader of an earlier action.
     */
    final int refundLoaderId = 107;
    /**
     * Key of every plan request. It comes from the "plan_id" extra or a deep link's "id" query
     * parameter, and onNewIntent updates it. Loaders read it in onCreateLoader, so a restart picks
     * up a changed value.
     */
    String planId;
    /**
     * Author of the shown plan. bindUserInfo sets it before restarting loader 105, because
     * DealsLoaderCallbacks reads it when creating its request; HistoryMoreListener also passes it
     * to the profile screen.
     */
    String userId;
    /**
     * Comment thread type and id, taken from the plan's sns block in bindUserInfo. They stay null
     * when the plan has no sns block; in that case the comment callbacks skip binding and the
     * comment button does nothing.
     */
    String discussType;
    String discussTypeId;
    SelectPopupWindow popupWindow;
    /**
     * Most recent plan shown, set from the intent bundle in onCreate or by loader 101.
     * bindHoldings, bindLatestDeals and several listeners read this field rather than an argument,
     * so it must be assigned before those run.
     */
    PlanDetails planDetails;
    LayoutInflater inflater;
    /**
     * Set to false when bindBuyState starts a countdown and to true in
     * PlanCountDownTimer.onFinish.
     */
    boolean countdownDone = false;
    /**
     * True from onCreate until onStop; bindRunningState draws the chart only while it holds.
     */
    private boolean visible = false;
    private PlanCountDownTimer countDownTimer; // 倒计时，定时刷新UI
    /**
     * Message 1 binds a plan that arrived with the intent, one second after the first onResume
     * posts it.
     */
    private Handler refreshHandler = new PlanRefreshHandler(this);
    /**
     * Each callbacks object is created once and handed to restartLoader on every reload. They keep
     * no per-request state; their requests read parameters from the activity fields at creation
     * time.
     */
    private LoaderCallbacks detailsCallbacks = new DetailsLoaderCallbacks(this);
    private LoaderCallbacks commentsCallbacks = new CommentsLoaderCallbacks(this);
    LoaderCallbacks holdingsCallbacks = new HoldingsLoaderCallbacks(this);
    LoaderCallbacks followUpCallbacks = new FollowUpLoaderCallbacks(this);
    private LoaderCallbacks dealsCallbacks = new DealsLoaderCallbacks(this);
    LoaderCallbacks snsCallbacks = new SnsLoaderCallbacks(this);
    LoaderCallbacks actionCallbacks = new ActionLoaderCallbacks(this);
    /**
     * bindRunningState loads the chart only while this is false, and sets it back to false after
     * every bind.
     */
    boolean chartLoaded = false;
    /**
     * Separates the first onResume after onCreate, which may show a plan handed in with the
     * intent, from later ones, which refetch.
     */
    private boolean firstResume = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        ButterKnife.bind(this);

        planId = getIntent().getStringExtra("plan_id");
        // A deep-link URI overrides the extra. For a link whose query has id=42 the plan id
        // becomes "42" even if "plan_id" was also set. If the URI has no "id" parameter, planId
        // becomes null and the check below closes the screen.
        if (getIntent().getData() != null) {
            planId = getIntent().getData().getQueryParameter("id");
        }
        // Every request on this screen is keyed by planId, so an empty or missing id closes it.
        if (TextUtils.isEmpty(planId)) {
            finish();
        }
        // Viewing a plan needs a logged-in user, so the login screen opens and this one closes.
        // Later code calls userCenter.getUserId().equals(...) in several places and relies on
        // this.
        if (!userCenter.isLogin()) {
            startActivity(new Intent(PlanStateActivity.this, LoginActivity.class));
            finish();
        }

        // A plan serialized under "planDetails" inside the "planDetails_bundle" extra lets the
        // first onResume show it without waiting for the network.
        if (getIntent().getBundleExtra("planDetails_bundle") != null) {
            planDetails = (PlanDetails) getIntent().getBundleExtra("planDetails_bundle").getSerializable("planDetails");
        }
        // visible gates chart drawing, and firstResume makes the next onResume take one of its
        // first-visit branches.
        visible = true;
        firstResume = true;
        bindClickListeners();
        bindBottomListeners();
        // onActivityResult looks up the SSO handler registered here by request code. The platform
        // list sets which targets the share panel offers.
        shareManager.getConfig().setSsoHandler(new SinaSsoHandler());
        shareManager.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);
        // Pulling the scroll view restarts loader 101. HoldingsLoaderCallbacks stops the spinner
        // when the result arrives, whether it succeeded or not.
        scrollView.setOnRefreshListener(new RefreshListener(this));
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only the "plan_id" extra is read here, not a deep-link URI, and nothing reloads in this
     * method. The onResume that follows is no longer the first one, so it restarts loader 101,
     * whose onCreateLoader picks up the new planId.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        planId =  getIntent().getStringExtra("plan_id");
    }

    /**
     * There are three cases. On a first visit with a handed-in plan, message 1 binds it after 1000
     * ms with no request. On a first visit without one, loader 101 fetches it. Every later resume
     * refetches, so returning from the order, refund or comment screens shows the new state. The
     * static StockFormatter.refreshing flag is cleared here, in onStop and in onDestroy.
     */
    @Override public void onResume() {
        super.onResume();
        if (firstResume && planDetails != null) {
            StockFormatter.refreshing = false;
            refreshHandler.sendEmptyMessageDelayed(1, 1000);
            firstResume = false;
        } else if (firstResume && planDetails == null) {
            getSupportLoaderManager().restartLoader(holdingsLoaderId, null, holdingsCallbacks);
            firstResume = false;
        } else {
            getSupportLoaderManager().restartLoader(holdingsLoaderId, null, holdingsCallbacks);
        }
        // Refreshes the share text and logo whenever a plan is known; the loader path also calls
        // updateShare at the end of bindPlan.
        if (planDetails != null) {
            updateShare();
        }
    }

    /**
     * Social login results come back through this method. If an SSO handler is registered for this
     * request code, it completes the authorization.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = shareManager.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * The share content is the text from buildWeiboText. The logo loads asynchronously into
     * shareLogoTarget, which replaces the share image when the bitmap arrives. Nothing happens
     * before a plan is known.
     */
    final void updateShare() {
        if (planDetails != null) {
            shareManager.setShareContent(buildWeiboText());
            picasso.load("http://www.planapp.example/images/share_logo/share_logo_200x206.png?20151215").into(shareLogoTarget);
        }
    }

    /**
     * Joins three lines with CRLF: an introduction with the plan name, the maximum term in months
     * with the expected yield, and a download link. For a plan named "A" with max_time 3 and
     * expected_yield "20%", the second line reads 预计3个月内收益20%. A null plan yields an empty string.
     */
    private String buildWeiboText() {
        String weiboText = "";
        if (planDetails == null) {
            weiboText = "";
        } else {
            String text = "我在股票雷达发现了很厉害的股票投资计划：" + planDetails.getData().getPlan_name();
            String item = "预计" + planDetails.getData().getMax_time() + "个月内收益" + planDetails.getData().getExpected_yield();
            String line3 = "点击下载链接查看详情http://m.weibo.cn/p/100000000000";
            weiboText = text + "\r\n" + item + "\r\n" + line3;
        }
        return weiboText;
    }

    /**
     * Uses the same three-line CRLF layout with a different introduction and a detail link. planId
     * is substituted into the link's plan_id query value, so planId "42" produces plan_id=42.
     */
    final String buildShareText() {
        String shareText = "";
        if (planDetails == null) {
            shareText = "";
        } else {
            String text = "推荐股票雷达的股票投资计划：" + planDetails.getData().getPlan_name();
            String item = "预期收益：" + planDetails.getData().getExpected_yield() + "    最大期限：" + planDetails.getData().getMax_time() + "个月";
            String line3 = "点击链接查看详情" + String.format("http://mobile.wxplan.example/wxgongzhong/stockplan/detail?plan_id=%s", planId);
            shareText = text + "\r\n" + item + "\r\n" + line3;
        }
        return shareText;
    }

    /**
     * StockFormatter.refreshing is static and outlives this activity, so it is cleared again when
     * the activity is destroyed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        StockFormatter.refreshing = false;
    }

    /**
     * Cancelling stops ticks from writing to the hidden countdown views. The timer is not
     * restarted directly on return: the next onResume reloads the plan, and bindBuyState starts a
     * fresh timer if the plan is still counting down.
     */
    @Override public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        StockFormatter.refreshing = false;
        visible = false;
    }

    /**
     * Picasso keeps only a weak reference to a Target, so this field keeps the logo target alive
     * until the bitmap arrives.
     */
    private Target shareLogoTarget = new ShareLogoTarget(this);

    /**
     * The toggle text view is stored under R.id.tag_view on the description, so ExpandListener and
     * CollapseListener can relabel it from the view they receive.
     */
    private void bindClickListeners() {
        plan_help.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        home_user_comment.setTag(R.id.tag_view, show_more_comment);
        home_user_comment.setOnExpandListener(new ExpandListener(this))
                .setOnCollapseListener(new CollapseListener(this));
        show_more_comment.setOnClickListener(new ShowMoreCommentListener(this));
    }

    /**
     * to_wap closes the screen; taps on the comment button and on the revenue intro are handled in
     * onClick.
     */
    private void bindBottomListeners() {
        findViewById(R.id.to_wap).setOnClickListener(this);
        comment_button.setOnClickListener(this);
        total_revenue_intro.setOnClickListener(this);
    }

    /**
     * Fills the author card. It then starts loader 105 for the author's other plans and, when the
     * plan has a comment thread, loader 106. It also shows the author's track record with a
     * success pie chart when there is one. bindPlan calls it before bindRunningState or
     * bindBuyState, so userId and the discuss fields are set before those start their loaders.
     */
    private void bindUserInfo(final PlanDetails planDetails) {
        // The toggle is tagged again on each bind, matching bindClickListeners, so the expand
        // listeners keep finding it.
        home_user_comment.setTag(R.id.tag_view, show_more_comment);
        home_user_comment.setText(planDetails.getData().getPlan_describe());
        if (!TextUtils.isEmpty(planDetails.getData().getAvatar())) {
            // Avatars are drawn as 58 by 58 circles. A missing URL, or a load error, falls back to
            // the default account icon.
            picasso.load(planDetails.getData().getAvatar()).transform(new CircleImageTransaction(PlanStateActivity.this)).resize(58, 58).centerCrop().error(R.drawable.ic_account).into(user_icon_first);
        } else {
            picasso.load(R.drawable.ic_account).transform(new CircleImageTransaction(PlanStateActivity.this)).resize(58, 58).centerCrop().error(R.drawable.ic_account).into(user_icon_first);
        }
        user_name_first.setText(planDetails.getData().getUser_name());
        // Honour names become "[a]  [b]  ", with two spaces after each bracket, which setIconText
        // hands to EmoticonHelper. An empty list leaves an empty string and clears the view.
        String iconText = "";
        if (!CollectionUtils.isEmpty(planDetails.getData().getIcons())) {
            for (int i = 0; i < planDetails.getData().getIcons().size(); i++) {
                iconText = iconText + "[" + planDetails.getData().getIcons().get(i) + "]  ";
            }
        }
        setIconText(iconText, text_icon);
        profit_title_first.setText("年收益：");
        // The yearly yield arrives as a fraction and is scaled by 100 before
        // StockCodeUtil.formatRate, so "0.25" becomes the formatted 25.0 followed by "%". It must
        // parse as a double.
        if (!TextUtils.isEmpty(planDetails.getData().getUser_year_yield())) {
            trade_profit_first.setText(StockCodeUtil.formatRate(Double.parseDouble(planDetails.getData().getUser_year_yield()) * 100.0) + "%");
        }
        // The colour is decided on the raw text. Any "-" picks the sell colour and exactly "0" the
        // normal colour; anything else, including "0.0" or an empty value, gets the buy colour.
        if (!TextUtils.isEmpty(planDetails.getData().getUser_year_yield()) && planDetails.getData().getUser_year_yield().contains("-")) {
            trade_profit_first.setTextColor(getResources().getColor(R.color.scheme_sell));
        } else if (!TextUtils.isEmpty(planDetails.getData().getUser_year_yield()) && planDetails.getData().getUser_year_yield().equals("0")) {
            trade_profit_first.setTextColor(getResources().getColor(R.color.scheme_normal));
        } else {
            trade_profit_first.setTextColor(getResources().getColor(R.color.scheme_buy));
        }
        if (TextUtils.isEmpty(planDetails.getData().getUser_intro())) {
            user_intro.setText("该用户暂无简介");
        } else {
            user_intro.setText(planDetails.getData().getUser_intro());
        }
        // The listener captures this plan's author, and each rebind replaces it.
        expert_trade_first.setOnClickListener(new ExpertTradeListener(this, planDetails));
        // DealsLoaderCallbacks.onCreateLoader reads userId, so it is assigned before loader 105
        // restarts.
        userId = planDetails.getData().getUser_id();
        getSupportLoaderManager().restartLoader(dealsLoaderId, null, dealsCallbacks);
        // The discuss fields are set before loader 106 restarts, because its onCreateLoader reads
        // them. Without an sns block the comment section is hidden and no comment loader starts
        // here.
        if (planDetails.getData().getSns() != null) {
            discuss_view_group_layout.setVisibility(View.VISIBLE);
            discussType = planDetails.getData().getSns().getType();
            discussTypeId = planDetails.getData().getSns().getType_id();
            getSupportLoaderManager().restartLoader(snsLoaderId, null, snsCallbacks);
        } else {
            discuss_view_group_layout.setVisibility(View.GONE);
        }
        // The record block shows only when the author has at least one plan counted as a success
        // or a failure, for example 2 successes and 0 failures.
        if ((planDetails.getData().getSuccess_num() + planDetails.getData().getFail_num()) == 0) {
            user_history_linear.setVisibility(View.GONE);
        } else {
            user_history_linear.setVisibility(View.VISIBLE);
            total_revenue.setText(planDetails.getData().getTotal_profite());
            // Unlike the yearly yield above, the total is compared with "0%" rather than "0" when
            // picking the normal colour.
            if (!TextUtils.isEmpty(planDetails.getData().getTotal_profite()) && planDetails.getData().getTotal_profite().contains("-")) {
                total_revenue.setTextColor(getResources().getColor(R.color.scheme_sell));
            } else if (!TextUtils.isEmpty(planDetails.getData().getTotal_profite()) && planDetails.getData().getTotal_profite().equals("0%")) {
                total_revenue.setTextColor(getResources().getColor(R.color.scheme_normal));
            } else {
                total_revenue.setTextColor(getResources().getColor(R.color.scheme_buy));
            }
            user_success_count.setText(planDetails.getData().getSuccess_num() + "次");
            user_fail_count.setText(planDetails.getData().getFail_num() + "次");
            time_content1.setText(planDetails.getData().getTotal_days() + "个交易日");
            time_content2.setText(planDetails.getData().getShortest_days() + "个交易日");
            time_content3.setText(planDetails.getData().getPlan_average_runday() + "个交易日");
            // Without a success rate the pie is drawn as one full neutral slice, 100 and 0, under
            // a plain title.
            if (TextUtils.isEmpty(planDetails.getData().getSuccess_profite())) {
                pie_chart.setArrPer(new float[] { 100, 0 });
                pie_chart.setArrColor(new int[] { R.color.pie_other, R.color.pie_other });
                pie_chart.initText(28, "计划成功率");
                pie_chart.invalidate();
            } else {
                // The rate may carry a percent sign, so only the text before the first "%" is
                // kept. It is then scaled by 100 and rounded through StockFormatter.formatPercent,
                // whose output must parse back as a double. For "0.75" the slices are 75 and 25
                // and the title shows 75.0%.
                String value = planDetails.getData().getSuccess_profite();
                if (value.contains("%")) {
                    value = value.split("%")[0];
                }
                double rate = Double.parseDouble(StockFormatter.formatPercent(Double.parseDouble(value) * 100.0));
                float[] percents = new float[] { (float) rate, (float) (100.0 - rate) };
                pie_chart.setArrPer(percents);
                pie_chart.setArrColor(new int[] { R.color.pie_success, R.color.pie_other });
                pie_chart.initText(28, "计划成功率\n" + rate + "%");
                pie_chart.invalidate();
            }
        }

    }

    /**
     * Builds the header for plans that are neither running nor ended. The branches are checked in
     * order: fail_type 3, fail_type 4, status "0", then the plan on sale. Because fail_type comes
     * first, an ended plan shows as ended whatever its status text. After the branches, the
     * run-time line shows either a presale note (type other than 0) or the start and end dates,
     * with an optional countdown.
     */
    private void bindBuyState(final PlanDetails planDetails) {
        plan_title.setText(planDetails.getData().getPlan_name());
        plan_rate_buy.setText(planDetails.getData().getExpected_yield());
        longest_time_limit_buy.setText(planDetails.getData().getMax_time() + "个月");
        stop_line_buy.setText(planDetails.getData().getLoss_limit_yield());
        // pay_type "1" prices the plan in money with a ¥ prefix, and "2" in coins with a suffix.
        // Any other value leaves the price text unchanged.
        if ("1".equals(planDetails.getData().getPay_type())) {
            plan_price.setText("¥" + planDetails.getData().getPlan_price());
        } else if ("2".equals(planDetails.getData().getPay_type())) {
            plan_price.setText(planDetails.getData().getPlan_price() + "金币");
        }
        buy_number.setText("已有" + planDetails.getData().getBuy_nums() + "人抢购");
        // fail_type 3 means the plan has ended. The badge, the greyed header and the buyer total
        // show, and the bottom button depends on the refund state.
        if (planDetails.getData().getFail_type() == 3) {
            plan_result_img.setVisibility(View.VISIBLE);
            plan_result_img.setImageResource(R.drawable.icon_success2);
            title_rel.setBackgroundResource(R.color.grad_red);
            plan_title_rel.setBackgroundResource(R.color.grad_red);
            plan_price.setVisibility(View.GONE);
            buy_number.setVisibility(View.VISIBLE);
            plan_result_layout.setVisibility(View.VISIBLE);
            plan_result_layout.setBackgroundResource(R.color.scheme_red);
            plan_result.setVisibility(View.VISIBLE);
            plan_result.setText("已结束");
            buy_number.setText("共有" + planDetails.getData().getBuy_nums() + "人抢购");
            plan_result.setTextColor(getResources().getColor(R.color.white));
            buy_number.setTextColor(getResources().getColor(R.color.white));
            plan_clock_layout.setVisibility(View.GONE);
            btn_buy.setVisibility(View.GONE);
            btn_buy.setClickable(true);
            btn_buy.setBackgroundResource(R.color.red);
            // The refund listener is attached before the refund branches, so every visible refund
            // state opens PlanRefundActivity. The clickable flag alone decides whether a tap
            // reaches it.
            btn_buy.setOnClickListener(new BuyRefundListener(PlanStateActivity.this, planDetails));
            // is_refund 1 offers a refund request. is_refund 2 means a request exists: refund_info
            // 2 marks it done, and any other value shows its progress. Other is_refund values hide
            // the button and keep the result band.
            if (planDetails.getData().getIs_refund() == 1) {
                btn_buy.setText("申请退款");
                btn_buy.setClickable(true);
                btn_buy.setVisibility(View.VISIBLE);
                btn_buy.setBackgroundResource(R.color.red);
                plan_result_layout.setVisibility(View.GONE);
            } else if (planDetails.getData().getIs_refund() == 2) {
                if (planDetails.getData().getRefund_info() == 2) {
                    btn_buy.setText("已退款");
                    btn_buy.setClickable(false);
                } else {
                    btn_buy.setText("查看退款进度");
                    btn_buy.setClickable(true);
                }
                btn_buy.setVisibility(View.VISIBLE);
                btn_buy.setBackgroundResource(R.color.red);
                plan_result_layout.setVisibility(View.GONE);
            } else {
                btn_buy.setClickable(false);
                btn_buy.setVisibility(View.GONE);
                plan_result_layout.setVisibility(View.VISIBLE);
            }
        } else if (planDetails.getData().getFail_type() == 4) {
            plan_result_img.setVisibility(View.VISIBLE);
            plan_result_img.setImageResource(R.drawable.icon_terminate);
            title_rel.setBackgroundResource(R.color.grad_red);
            plan_title_rel.setBackgroundResource(R.color.grad_red);
            plan_price.setVisibility(View.GONE);
            plan_result_layout.setVisibility(View.GONE);
            btn_buy.setVisibility(View.VISIBLE);
            btn_buy.setText("已结束");
            btn_buy.setBackgroundResource(R.color.scheme_red);
            btn_buy.setClickable(false);
            plan_clock_layout.setVisibility(View.GONE);
        } else if (planDetails.getData().getPlan_status().equals("0")) {//初始审核状态
            // Under review, the price shows, the result band keeps its space as INVISIBLE, and the
            // buy button is disabled.
            plan_result_img.setVisibility(View.GONE);
            title_rel.setBackgroundResource(R.color.red);
            plan_title_rel.setBackgroundResource(R.color.red);
            plan_price.setVisibility(View.VISIBLE);
            plan_price.setTextColor(getResources().getColor(R.color.scheme_buy));
            plan_result_layout.setVisibility(View.INVISIBLE);
            plan_clock_layout.setVisibility(View.GONE);
            btn_buy.setText("审核中...");
            btn_buy.setBackgroundResource(R.color.scheme_red);
            btn_buy.setClickable(false);
        } else {
            // The countdown clock appears only for type 0. Presale plans show the explanation
            // below instead.
            if (planDetails.getData().getType() != 0) {
                plan_clock_layout.setVisibility(View.GONE);
            } else {
                plan_clock_layout.setVisibility(View.VISIBLE);
            }
            plan_result_img.setVisibility(View.GONE);
            title_rel.setBackgroundResource(R.color.red);
            plan_title_rel.setBackgroundResource(R.color.red);
            plan_price.setVisibility(View.VISIBLE);
            plan_price.setTextColor(getResources().getColor(R.color.scheme_buy));
            buy_number.setVisibility(View.VISIBLE);
            plan_result_layout.setVisibility(View.VISIBLE);
            plan_result.setVisibility(View.GONE);
            if ("1".equals(planDetails.getData().getPay_type())) {
                plan_price.setText("¥" + planDetails.getData().getPlan_price());
            } else if ("2".equals(planDetails.getData().getPay_type())) {
                plan_price.setText(planDetails.getData().getPlan_price() + "金币");
            }
            buy_number.setText("已有" + planDetails.getData().getBuy_nums() + "人抢购");
            // is_buy 1 means the viewer already bought the plan, so the button is disabled.
            // Otherwise a tap opens order confirmation with purchase_type 1.
            if (planDetails.getData().getIs_buy() == 1) {
                btn_buy.setBackgroundResource(R.color.scheme_red);
                btn_buy.setText("已抢购");
                btn_buy.setClickable(false);
            } else {
                btn_buy.setText("立即抢");
                btn_buy.setBackgroundResource(R.color.red);
                btn_buy.setClickable(true);
                btn_buy.setOnClickListener(new BuyClickListener(PlanStateActivity.this, planDetails));
            }
        }
        // For presale plans the run-time line becomes a note whose presale plan name is a LinkSpan
        // keyed "to_preplan". LinkMovementMethod must be set, or the span would not receive
        // clicks.
        if (planDetails.getData().getType() != 0) {
            plan_run_time.setBackgroundResource(R.drawable.catalog_item_second_bg);
            plan_run_time.setPadding(10, 10, 10, 10);
            plan_run_time.setText("预售计划说明：\n");
            plan_run_time.append("预售计划的开始时间为该高手正在运行的计划");
            SpannableString spanText = new SpannableString(planDetails.getData().getPresell_plan_name());
            spanText.setSpan(new LinkSpan(PlanStateActivity.this, "to_preplan", PlanStateActivity.this), 0, planDetails.getData().getPresell_plan_name().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            plan_run_time.append(spanText);
            // The start offset comes from presell_day. With 2 the note ends 结束后的第2个交易日, the second
            // trading day after the other plan ends; 0 or less reads 结束后立即开始.
            if (planDetails.getData().getPresell_day() > 0) {
                plan_run_time.append("结束后的第");
                plan_run_time.append(planDetails.getData().getPresell_day() + "个交易日");
            } else {
                plan_run_time.append("结束后");
                plan_run_time.append("立即开始");
            }
            plan_run_time.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Padding and background are reset because an earlier bind may have styled this view
            // as a presale note.
            plan_run_time.setPadding(0, 0, 0, 0);
            plan_run_time.setBackgroundResource(R.color.backgroud_normal);
            plan_run_time.setText("运行时间：" + DateUtils.formatDate(planDetails.getData().getStart_time(), "yyyy-MM-dd") + "  至  " + DateUtils.formatDate(planDetails.getData()
                    .getEnd_time(), "yyyy-MM-dd"));
            // Status "1" counts down to the start. start_time and time are treated as seconds, so
            // their difference is multiplied by 1000: a start 3600 s after time gives a 3,600,000
            // ms timer that ticks each second. A running timer is cancelled first so a rebind does
            // not leave two, and a start in the past starts none.
            if (planDetails.getData().getPlan_status().equals("1")) {
                long curCountDownTime = Long.parseLong(planDetails.getData().getStart_time()) - Long.parseLong(planDetails.getData().getTime());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (curCountDownTime > 0) {
                    countDownTimer = new PlanCountDownTimer(PlanStateActivity.this, curCountDownTime * 1000L, 1000);
                    countdownDone = false;
                    countDownTimer.start();
                }
            }
        }
    }

    /**
     * Builds the header for a running ("2") or ended ("3") plan, split by whether the viewer is
     * the plan's author. The author sees holdings, progress and an end-plan control; other viewers
     * see what their purchase allows. Both paths start loader 103 and, for running plans, loader
     * 104, then choose the outcome badge. The chart is drawn last.
     */
    private void bindRunningState(final PlanDetails planDetails) {
        plan_title.setText(planDetails.getData().getPlan_name());
        plan_rate.setText(planDetails.getData().getNow_yield());
        relative_rate.setText(planDetails.getData().getRelative_yield());
        plan_run_time_run.setText("运行时间：" + DateUtils.formatDate(planDetails.getData().getStart_time(), "yyyy-MM-dd") + "  至  " + DateUtils.formatDate(planDetails.getData().getEnd_time(),
                "yyyy-MM-dd"));
        yqsy.setText(planDetails.getData().getExpected_yield());
        dptq.setText(planDetails.getData().getMarket_yield());
        // The market yield is coloured like the other yields: any "-" gives the sell colour,
        // exactly "0%" the normal colour, and anything else the buy colour.
        if (!TextUtils.isEmpty(planDetails.getData().getMarket_yield()) && planDetails.getData().getMarket_yield().contains("-")) {
            dptq.setTextColor(getResources().getColor(R.color.scheme_sell));
        } else if (!TextUtils.isEmpty(planDetails.getData().getMarket_yield()) && planDetails.getData().getMarket_yield().equals("0%")) {
            dptq.setTextColor(getResources().getColor(R.color.scheme_normal));
        } else {
            dptq.setTextColor(getResources().getColor(R.color.scheme_buy));
        }
        longest_time_limit.setText(planDetails.getData().getMax_time() + "个月");
        stop_line.setText(planDetails.getData().getLoss_limit_yield());
        buy_number.setText("已有" + planDetails.getData().getBuy_nums() + "人抢购");
        // A non-empty stop_stock_board text shows a notice under the progress bar; an empty one
        // hides it.
        if (!TextUtils.isEmpty(planDetails.getData().getStop_stock_board())) {
            plan_progress_time_notice.setVisibility(View.VISIBLE);
            plan_progress_time_notice.setText(planDetails.getData().getStop_stock_board());
        } else {
            plan_progress_time_notice.setVisibility(View.GONE);
        }
        // The deals list is titled as latest trades while the plan runs, and as trade history once
        // it has ended.
        if (planDetails.getData().getPlan_status().equals("2")) {
            plan_latest_deals_title.setText("最新交易");
        } else if (planDetails.getData().getPlan_status().equals("3")) {
            plan_latest_deals_title.setText("历史交易");
        }
        // userCenter.getUserId() must not be null here, since equals is called on it.
        if (userCenter.getUserId().equals(planDetails.getData().getUser_id())) {
            // The author sees no price or buy button. The holdings block is shown here and hidden
            // again below when the plan has ended.
            plan_price.setVisibility(View.GONE);
            btn_buy.setVisibility(View.GONE);
            plan_chicang_layout_title.setVisibility(View.VISIBLE);
            plan_chicang_layout.setVisibility(View.VISIBLE);
            plan_chicang_layout_div.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(planDetails.getData().getPlan_status()) && planDetails.getData().getPlan_status().equals("2")) {
                plan_progress_layout.setVisibility(View.VISIBLE);
                // The progress maximum is run days plus remaining days, both parsed as ints. 10
                // run and 20 remaining give a maximum of 30 and progress 10, a third of the bar.
                plan_progress.setMax((Integer.parseInt(planDetails.getData().getRun_day()) + Integer.parseInt(planDetails.getData().getRemaining_day())));
                plan_progress.setProgress(Integer.parseInt(planDetails.getData().getRun_day()));
                plan_progress_time.setText("已运行" + planDetails.getData().getRun_day() + "天，剩余" + planDetails.getData().getRemaining_day() + "天");
                plan_result.setText("运行中");
                plan_result.setTextColor(getResources().getColor(R.color.white));
                plan_result.setVisibility(View.VISIBLE);
                plan_result_layout.setVisibility(View.VISIBLE);
                plan_result_layout.setClickable(false);
                buy_number.setVisibility(View.GONE);
                plan_result_layout.setBackgroundResource(R.color.red);
                // Loader 104 reads discussType and discussTypeId, which bindUserInfo set earlier
                // in bindPlan.
                getSupportLoaderManager().restartLoader(detailsLoaderId, null, this.detailsCallbacks);
                getSupportLoaderManager().restartLoader(commentsLoaderId, null, commentsCallbacks);
                // The end_apply branch right below overwrites these settings.
                plan_result_layout.setBackgroundResource(R.color.red);
                plan_result_layout.setClickable(true);
                // end_apply 0 means the author has not asked to end the plan yet, so the band
                // becomes an end-plan control with a confirmation. buy_number sums up buyers, look
                // purchases and coins, with empty values shown as "0". For buy_nums "5",
                // look_buy_users "" and totalCoin "30" it reads 抢购:5人，看一眼:0人，累计金币:30金币.
                if (planDetails.getData().getEnd_apply() == 0) {
                    plan_result.setText("立即结束");
                    buy_number.setVisibility(View.VISIBLE);
                    String lookBuyUsers = (TextUtils.isEmpty(planDetails.getData().getLook_buy_users()) ? "0" : planDetails.getData().getLook_buy_users()); // 看一眼计划人数
                    String totalCoin = (TextUtils.isEmpty(planDetails.getData().getTotalCoin()) ? "0" : planDetails.getData().getTotalCoin()); // 看一眼计划总金币
                    String totalMoney = (TextUtils.isEmpty(planDetails.getData().getBuy_nums()) ? "0" : planDetails.getData().getBuy_nums()); // 抢购计划人数
                    buy_number.setText("抢购:" + totalMoney + "人，看一眼:" + lookBuyUsers + "人，" + "累计金币:" + totalCoin + "金币");
                    buy_number.setTextColor(getResources().getColor(R.color.white));
                    plan_result.setTextColor(getResources().getColor(R.color.white));
                    plan_result_layout.setVisibility(View.VISIBLE);
                    plan_result_layout.setBackgroundResource(R.color.red);
                    plan_result_layout.setClickable(true);
                    plan_result_layout.setOnClickListener(new EndPlanClickListener(PlanStateActivity.this));
                } else {
                    // An end request has already been sent, so the band only reports it and takes
                    // no taps.
                    plan_result.setText("已提交");
                    plan_result.setTextColor(getResources().getColor(R.color.white));
                    plan_result_layout.setBackgroundResource(R.color.scheme_red);
                    plan_result_layout.setClickable(false);
                    plan_result_layout.setVisibility(View.VISIBLE);
                }
            } else if (planDetails.getData().getPlan_status().equals("3")) {
                // For an ended plan the author's holdings are hidden, while loader 103 still fills
                // the trade history. The bar shows only the total run days.
                getSupportLoaderManager().restartLoader(detailsLoaderId, null, this.detailsCallbacks);
                plan_chicang_layout_title.setVisibility(View.GONE);
                plan_chicang_layout.setVisibility(View.GONE);
                plan_chicang_layout_div.setVisibility(View.GONE);
                plan_result.setTextColor(getResources().getColor(R.color.white));
                buy_number.setTextColor(getResources().getColor(R.color.white));
                plan_result.setText("已结束");
                buy_number.setVisibility(View.VISIBLE);
                buy_number.setText("共有" + planDetails.getData().getBuy_nums() + "人抢购");
                plan_result_layout.setBackgroundResource(R.color.scheme_red);
                plan_result_layout.setVisibility(View.VISIBLE);
                plan_progress_layout.setVisibility(View.VISIBLE);
                plan_progress.setMax((Integer.parseInt(planDetails.getData().getRun_day()) + Integer.parseInt(planDetails.getData().getRemaining_day())));
                plan_progress.setProgress(Integer.parseInt(planDetails.getData().getRun_day()));
                plan_progress_time.setText("共运行" + planDetails.getData().getRun_day() + "天");
                plan_result_layout.setClickable(false);
            } else {
                plan_progress_layout.setVisibility(View.GONE);
            }
            // Picks the badge and header colour by outcome. success 1 gets the success badge on
            // red. success 2 turns the header grad_red and picks the badge by fail_type 1, 2 or 3.
            // Any other value removes the badge on red.
            switch (planDetails.getData().getSuccess()) {
                case 1: // 成功
                    plan_title_rel.setBackgroundResource(R.color.red);
                    title_rel.setBackgroundResource(R.color.red);
                    plan_result_img.setVisibility(View.VISIBLE);
                    plan_result_img.setImageResource(R.drawable.icon_success);
                    break;
                case 2:
                    plan_title_rel.setBackgroundResource(R.color.grad_red);
                    title_rel.setBackgroundResource(R.color.grad_red);
                    if (planDetails.getData().getFail_type() == 1) {
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.icon_timeout);
                    } else if (planDetails.getData().getFail_type() == 2) {
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.icon_touchloss);
                    } else if (planDetails.getData().getFail_type() == 3) {
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.icon_success2);
                    }
                    break;
                default:
                    plan_title_rel.setBackgroundResource(R.color.red);
                    title_rel.setBackgroundResource(R.color.red);
                    plan_result_img.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Other viewers of a running plan see progress and holdings; bindHoldings and
            // bindLatestDeals mask the rows for viewers who have not bought the plan.
            if (planDetails.getData().getPlan_status().equals("2")) {// 显示进度条，持仓
                plan_progress_layout.setVisibility(View.VISIBLE);
                plan_chicang_layout_title.setVisibility(View.VISIBLE);
                plan_chicang_layout.setVisibility(View.VISIBLE);
                plan_chicang_layout_div.setVisibility(View.VISIBLE);
                plan_progress.setMax((Integer.parseInt(planDetails.getData().getRun_day()) + Integer.parseInt(planDetails.getData().getRemaining_day())));
                plan_progress.setProgress(Integer.parseInt(planDetails.getData().getRun_day()));
                plan_progress_time.setText("已运行" + planDetails.getData().getRun_day() + "天，剩余" + planDetails.getData().getRemaining_day() + "天");
                // A buyer (is_buy 1) sees the price and a disabled 已抢购 button, with the buyer
                // total in the band.
                if (planDetails.getData().getIs_buy() == 1) {
                    plan_result_layout.setVisibility(View.VISIBLE);
                    plan_result_layout.setBackgroundResource(R.color.white);
                    plan_price.setVisibility(View.VISIBLE);
                    plan_price.setTextColor(getResources().getColor(R.color.scheme_buy));
                    if ("1".equals(planDetails.getData().getPay_type())) {
                        plan_price.setText("¥" + planDetails.getData().getPlan_price());
                    } else if ("2".equals(planDetails.getData().getPay_type())) {
                        plan_price.setText(planDetails.getData().getPlan_price() + "金币");
                    }
                    btn_buy.setVisibility(View.VISIBLE);
                    btn_buy.setBackgroundResource(R.color.scheme_red);
                    btn_buy.setText("已抢购");
                    plan_result.setText("共有" + planDetails.getData().getBuy_nums() + "人抢购");
                    plan_result_layout.setClickable(false);
                    plan_result.setTextColor(getResources().getColor(R.color.scheme_red));
                    buy_number.setVisibility(View.GONE);
                } else {
                    // Non-buyers see the plan as sold out. is_buy 2 means a one-time look was
                    // bought, so the button is disabled; otherwise the button offers a look at
                    // look_price, in money or in coins.
                    plan_result_layout.setVisibility(View.VISIBLE);
                    plan_price.setVisibility(View.VISIBLE);
                    plan_price.setText("已售罄");
                    plan_price.setTextColor(getResources().getColor(R.color.scheme_buy));
                    btn_buy.setVisibility(View.VISIBLE);
                    if (planDetails.getData().getIs_buy() == 2) {
                        btn_buy.setClickable(false);
                        btn_buy.setText("已购买看一眼");
                        btn_buy.setBackgroundResource(R.color.scheme_red);
                        btn_buy.setCompoundDrawables(null, null, null, null);
                    } else {
                        if ("1".equals(planDetails.getData().getPay_type())) {
                            btn_buy.setText("看一眼  ¥" + planDetails.getData().getLook_price());
                        } else if ("2".equals(planDetails.getData().getPay_type())) {
                            btn_buy.setText("看一眼  " + planDetails.getData().getLook_price() + "金币");
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_eye);
                        // setCompoundDrawables uses the drawable's bounds exactly as set, so they
                        // are given here: the eye icon at its intrinsic size, moved 15 px to the
                        // right. Without bounds the icon would not be drawn.
                        drawable.setBounds(15, 0, (15 + drawable.getIntrinsicWidth()), drawable.getIntrinsicHeight());
                        btn_buy.setCompoundDrawables(drawable, null, null, null);
                        btn_buy.setBackgroundResource(R.color.red);
                        btn_buy.setClickable(true);
                        btn_buy.setOnClickListener(new LookBuyClickListener(PlanStateActivity.this, planDetails));
                    }
                    plan_result.setText("共有" + planDetails.getData().getBuy_nums() + "人抢购");
                    plan_result.setTextColor(getResources().getColor(R.color.scheme_red));
                    plan_result_layout.setClickable(false);
                    buy_number.setVisibility(View.GONE);
                }
                getSupportLoaderManager().restartLoader(detailsLoaderId, null, this.detailsCallbacks);
                getSupportLoaderManager().restartLoader(commentsLoaderId, null, commentsCallbacks);
            } else if (planDetails.getData().getPlan_status().equals("3")) {
                getSupportLoaderManager().restartLoader(detailsLoaderId, null, this.detailsCallbacks);
                plan_chicang_layout_title.setVisibility(View.GONE);
                plan_chicang_layout.setVisibility(View.GONE);
                plan_chicang_layout_div.setVisibility(View.GONE);
                plan_progress_layout.setVisibility(View.VISIBLE);
                plan_progress.setMax((Integer.parseInt(planDetails.getData().getRun_day()) + Integer.parseInt(planDetails.getData().getRemaining_day())));
                plan_progress.setProgress(Integer.parseInt(planDetails.getData().getRun_day()));
                plan_progress_time.setText("共运行" + planDetails.getData().getRun_day() + "天");
                // A buyer of a failed plan (is_buy 1, success 2) gets the refund button, whose
                // text follows is_refund and refund_info as in bindBuyState. Everyone else sees
                // the ended band with the buyer total.
                if (planDetails.getData().getIs_buy() == 1 && planDetails.getData().getSuccess() == 2) {
                    plan_price.setVisibility(View.GONE);
                    plan_price.setText("已结束");
                    plan_result.setText("共有" + planDetails.getData().getBuy_nums() + "人抢购");
                    buy_number.setVisibility(View.GONE);
                    plan_result_layout.setVisibility(View.GONE);
                    plan_result_layout.setBackgroundResource(R.color.scheme_red);
                    plan_result_layout.setClickable(false);
                    btn_buy.setVisibility(View.VISIBLE);
                    btn_buy.setBackgroundResource(R.color.red);
                    if (planDetails.getData().getIs_refund() == 1) {
                        btn_buy.setText("申请退款");
                        btn_buy.setClickable(true);
                    } else if (planDetails.getData().getIs_refund() == 2) {
                        if (planDetails.getData().getRefund_info() == 2) {
                            btn_buy.setText("已退款");
                            btn_buy.setClickable(false);
                        } else {
                            btn_buy.setText("查看退款进度");
                            btn_buy.setClickable(true);
                        }
                    }
                    // The listener is attached whatever the refund state, and the clickable flag
                    // decides whether a tap reaches PlanRefundActivity.
                    btn_buy.setOnClickListener(new FirstRefundListener(PlanStateActivity.this, planDetails));
                } else {
                    plan_result_layout.setVisibility(View.VISIBLE);
                    plan_result_layout.setBackgroundResource(R.color.scheme_red);
                    plan_price.setVisibility(View.GONE);
                    btn_buy.setVisibility(View.GONE);
                    plan_result.setText("已结束");
                    plan_result.setTextColor(getResources().getColor(R.color.white));
                    buy_number.setTextColor(getResources().getColor(R.color.white));
                    buy_number.setText("共有" + planDetails.getData().getBuy_nums() + "人抢购");
                    plan_result_layout.setClickable(false);
                    buy_number.setVisibility(View.VISIBLE);
                }
            } else {
                plan_progress_layout.setVisibility(View.GONE);
            }

            // Uses the same badge rules as the author's switch, except that an outcome other than
            // 1 or 2 changes nothing.
            switch (planDetails.getData().getSuccess()) {
                case 1: // 成功
                    plan_title_rel.setBackgroundResource(R.color.red);
                    title_rel.setBackgroundResource(R.color.red);
                    plan_result_img.setVisibility(View.VISIBLE);
                    plan_result_img.setImageResource(R.drawable.icon_success);
                    break;
                case 2:
                    plan_title_rel.setBackgroundResource(R.color.grad_red);
                    title_rel.setBackgroundResource(R.color.grad_red);
                    if (planDetails.getData().getFail_type() == 1) {
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.icon_timeout);
                    } else if (planDetails.getData().getFail_type() == 2) {
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.icon_touchloss);
                    } else if (planDetails.getData().getFail_type() == 3) {
                        plan_result_img.setVisibility(View.VISIBLE);
                        plan_result_img.setImageResource(R.drawable.icon_success2);
                    }
                    // Repeats the refund setup for a bought, failed plan. Because it sits in the
                    // outcome switch, it also runs when the status is "2".
                    if (planDetails.getData().getIs_buy() == 1 && planDetails.getData().getSuccess() == 2) {
                        plan_price.setVisibility(View.GONE);
                        plan_price.setText("已结束");
                        plan_result.setText("共有" + planDetails.getData().getBuy_nums() + "人抢购");
                        buy_number.setVisibility(View.GONE);
                        plan_result_layout.setVisibility(View.GONE);
                        plan_result_layout.setBackgroundResource(R.color.scheme_red);
                        plan_result_layout.setClickable(false);
                        btn_buy.setVisibility(View.VISIBLE);
                        btn_buy.setBackgroundResource(R.color.red);
                        if (planDetails.getData().getIs_refund() == 1) {
                            btn_buy.setText("申请退款");
                            btn_buy.setClickable(true);
                        } else if (planDetails.getData().getIs_refund() == 2) {
                            if (planDetails.getData().getRefund_info() == 2) {
                                btn_buy.setText("已退款");
                                btn_buy.setClickable(false);
                            } else {
                                btn_buy.setText("查看退款进度");
                                btn_buy.setClickable(true);
                            }
                        }
                        btn_buy.setOnClickListener(new SecondRefundListener(PlanStateActivity.this, planDetails));
                    }
                    break;
                default:
                    break;
            }
        }

        // The chart is drawn only while the activity is visible and chartLoaded is false; the flag
        // is reset after each bind.
        if (visible && !chartLoaded) {
            loadChart(planDetails);
        }
        chartLoaded = false;
    }

    /**
     * Lists up to three of the author's other plans, plus a "more" row. The current plan is
     * removed from the list first, through the iterator so the loop can delete while it walks.
     * This changes the caller's list and the size check at the end. With five plans that include
     * the current one, four remain, three rows are added and 查看更多 follows.
     */
    private void bindHistory(ArrayList<ExpertPlan> planList) {
        plan_history_layout.removeAllViews();
        int i = 0;
        Iterator<ExpertPlan> it = planList.iterator();
        while (it.hasNext()) {
            ExpertPlan plan = it.next();
            if (!TextUtils.isEmpty(planId) && planId.equals(plan.getPlan_id())) { // 历史计划数据中含有当前展示计划,去除
                it.remove();
            }
        }
        if (!CollectionUtils.isEmpty(planList)) {
            plan_history_layout.setVisibility(View.VISIBLE);
            plan_history_layout_title.setVisibility(View.VISIBLE);
            plan_history_layout_div.setVisibility(View.VISIBLE);
            for (ExpertPlan planData : planList) {
                ++i;
                if (i <= 3) {
                    // Each row is freshly inflated; the author part of the row is hidden and its
                    // intro part shown.
                    View view = getLayoutInflater().inflate(R.layout.fragment_z_plan_state, null);
                    ImageView plan_history_img_type = (ImageView) view.findViewById(R.id.plan_history_img_type); // 类型
                    View fragment_z_plan_state_expert = view.findViewById(R.id.fragment_z_plan_state_expert); // 历史计划，用户部分
                    View fragment_z_plan_state_item = view.findViewById(R.id.fragment_z_plan_state_item); // 历史计划，计划部分
                    View fragment_z_plan_state_item_intro = view.findViewById(R.id.plan_history_layout_top_intro);
                    fragment_z_plan_state_expert.setVisibility(View.GONE);
                    fragment_z_plan_state_item_intro.setVisibility(View.VISIBLE);
                    ImageView plan_history_img = (ImageView) view.findViewById(R.id.plan_history_img); // 成功失败
                    TextView plan_history_title = (TextView) view.findViewById(R.id.plan_history_title); // 右上角历史文字
                    TextView plan_history_content = (TextView) view.findViewById(R.id.plan_history_content); // 右上角历史数据
                    TextView fragment_z_plan_history_name = (TextView) view.findViewById(R.id.fragment_z_plan_history_name); // 历史计划名称
                    TextView plan_history_content_left = (TextView) view.findViewById(R.id.plan_history_content_left); // 左下角历史数据
                    TextView plan_history_content_middle = (TextView) view.findViewById(R.id.plan_history_content_middle); // 中间历史数据
                    TextView plan_history_content_right = (TextView) view.findViewById(R.id.plan_history_content_right); // 右下角历史数据
                    ImageView user_icon_first = (ImageView) view.findViewById(R.id.fragment_z_plan_history_user_img); // 头像
                    TextView user_name_first = (TextView) view.findViewById(R.id.fragment_z_plan_history_user_name); // 名字
                    TextView text_icon = (TextView) view.findViewById(R.id.text_icon); // 头像下标
                    View fragment_z_plan_history_user_rosion = view.findViewById(R.id.fragment_z_plan_history_user_rosion);
                    user_name_first.setText(planData.getUser_name());
                    picasso.load(planData.getAvatar()).transform(new CircleImageTransaction(PlanStateActivity.this)).resize(100, 100).error(R.drawable.ic_account).into(user_icon_first);
                    String iconText = "";
                    if (!CollectionUtils.isEmpty(planData.getIcons())) {
                        for (int j = 0; j < planData.getIcons().size(); j++) {
                            iconText = iconText + "[" + planData.getIcons().get(j) + "]  ";
                        }
                    }
                    fragment_z_plan_history_user_rosion.setVisibility(View.GONE);
                    fragment_z_plan_state_item.setVisibility(View.GONE);
                    fragment_z_plan_history_user_rosion.setOnClickListener(new HistoryUserListener(PlanStateActivity.this, planData));
                    setIconText(iconText, text_icon);
                    // plan_type 1, 2 and 3 each get their own corner mark; any other value hides
                    // it.
                    switch (planData.getPlan_type()) {
                        case 1:
                            plan_history_img_type.setVisibility(View.VISIBLE);
                            plan_history_img_type.setImageResource(R.drawable.icon_mark_plan);
                            break;
                        case 2:
                            plan_history_img_type.setVisibility(View.VISIBLE);
                            plan_history_img_type.setImageResource(R.drawable.icon_mark_stop);
                            break;
                        case 3:
                            plan_history_img_type.setVisibility(View.VISIBLE);
                            plan_history_img_type.setImageResource(R.drawable.icon_mark_calculate);
                            break;
                        default:
                            plan_history_img_type.setImageResource(R.drawable.icon_mark_calculate);
                            plan_history_img_type.setVisibility(View.GONE);
                            break;
                    }
                    // Here success takes values 1 to 5, each with its own outcome image, unlike
                    // the header, where fail_type picks the image. 0 or any other value hides it.
                    switch (planData.getSuccess()) {
                        case 1:
                            plan_history_img.setVisibility(View.VISIBLE);
                            plan_history_img.setImageResource(R.drawable.icon_history_success);
                            break;
                        case 2:
                            plan_history_img.setVisibility(View.VISIBLE);
                            plan_history_img.setImageResource(R.drawable.icon_timeout);
                            break;
                        case 3:
                            plan_history_img.setVisibility(View.VISIBLE);
                            plan_history_img.setImageResource(R.drawable.icon_touchloss);
                            break;
                        case 4:
                            plan_history_img.setVisibility(View.VISIBLE);
                            plan_history_img.setImageResource(R.drawable.icon_success2);
                            break;
                        case 5:
                            plan_history_img.setVisibility(View.VISIBLE);
                            plan_history_img.setImageResource(R.drawable.icon_terminate);
                            break;
                        default:
                            plan_history_img.setVisibility(View.GONE);
                            break;
                    }
                    // Type 1 plans show their target yield, maximum term and end time, with the
                    // middle cell hidden.
                    if (planData.getPlan_type() == 1) {
                        plan_history_title.setText("目标收益");
                        plan_history_content.setText(planData.getExpected_yield());
                        plan_history_content_left.setText("最长时限: " + planData.getMax_time() + "个月");
                        plan_history_content_right.setVisibility(View.VISIBLE);
                        plan_history_content_right.setText("截止时间: " + planData.getEnd_time());
                        plan_history_content_middle.setVisibility(View.GONE);
                    } else {
                        plan_history_content_right.setVisibility(View.VISIBLE);
                        // The colour span starts at the space after the colon. In "实际运行: 12天" that
                        // space is at index 5, and in "已运行: 12天" at index 4, so " 12天" is coloured
                        // in both.
                        if (planData.getPlan_type() == 3) {
                            plan_history_title.setText("实际收益");
                            String userRunTime = "实际运行: " + planData.getRun_day() + "天";
                            SpannableStringBuilder style = new SpannableStringBuilder(userRunTime);
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.scheme_red)), 5, userRunTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            plan_history_content_right.setText(style);
                        } else if (planData.getPlan_type() == 2) {
                            plan_history_title.setText("当前收益");
                            String userRunTime = "已运行: " + planData.getRun_day() + "天";
                            SpannableStringBuilder style = new SpannableStringBuilder(userRunTime);
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.scheme_red)), 4, userRunTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            plan_history_content_right.setText(style);
                        } else {
                            plan_history_title.setText("实际收益");
                            plan_history_content_right.setVisibility(View.GONE);
                        }
                        // The real yield uses the sell colour for any "-", the normal colour for
                        // exactly "0%", and the buy colour otherwise; the title is scheme_red in
                        // all three cases.
                        plan_history_content.setText(planData.getReality_yield());
                        if (!TextUtils.isEmpty(planData.getReality_yield()) && planData.getReality_yield().contains("-")) {
                            plan_history_title.setTextColor(getResources().getColor(R.color.scheme_red));
                            plan_history_content.setTextColor(getResources().getColor(R.color.scheme_sell));
                        } else if (!TextUtils.isEmpty(planData.getReality_yield()) && planData.getReality_yield().equals("0%")) {
                            plan_history_title.setTextColor(getResources().getColor(R.color.scheme_red));
                            plan_history_content.setTextColor(getResources().getColor(R.color.scheme_normal));
                        } else {
                            plan_history_title.setTextColor(getResources().getColor(R.color.scheme_red));
                            plan_history_content.setTextColor(getResources().getColor(R.color.scheme_buy));
                        }
                        // The same span rule applies: "目标收益: " has its space at index 5 and "止损线:
                        // " at index 4, so only the values are coloured.
                        String usersen = "目标收益: " + planData.getExpected_yield();
                        SpannableStringBuilder usersenuer = new SpannableStringBuilder(usersen);
                        usersenuer.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.scheme_buy)), 5, usersen.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        plan_history_content_left.setText(usersenuer);
                        String usersen1 = "止损线: " + planData.getLoss_yield();
                        SpannableStringBuilder usersenuer1 = new SpannableStringBuilder(usersen1);
                        usersenuer1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.scheme_sell)), 4, usersen1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        plan_history_content_middle.setText(usersenuer1);
                    }
                    fragment_z_plan_history_name.setText(planData.getPlan_name());
                    // Tapping a row opens that plan in a new PlanStateActivity.
                    view.setOnClickListener(new HistoryPlanListener(PlanStateActivity.this, planData));
                    plan_history_layout.addView(view);
                } else {
                    break;
                }
            }
        } else {
            plan_history_layout.setVisibility(View.GONE);
            plan_history_layout_title.setVisibility(View.GONE);
            plan_history_layout_div.setVisibility(View.GONE);
        }
        // The size is counted after the current plan was removed; the "more" row leads to the
        // author's profile.
        if (planList.size() > 3) {
            TextView moreTextView = new TextView(PlanStateActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 0, 20);
            moreTextView.setLayoutParams(params);
            moreTextView.setGravity(Gravity.CENTER);
            moreTextView.setText("查看更多");
            moreTextView.setOnClickListener(new HistoryMoreListener(PlanStateActivity.this));
            plan_history_layout.addView(moreTextView);
        }
    }

    /**
     * Shows the comment count in the title, then at most four comments, or an empty-state view
     * when there are none. A "more" row follows when more than four came back.
     */
    private void bindComments(final CommentsList commentList) {
        discuss_container_title.setText("评论" + "  " + (TextUtils.isEmpty(commentList.getResource().getComment_count()) ? "" : commentList.getResource().getComment_count()));
        discuss_container.removeAllViews();
        if (!CollectionUtils.isEmpty(commentList.getList())) {
            int i = 0;
            for (CommentItem item : commentList.getList()) {
                ++i;
                if (i <= 4) {
                    View commentView = getLayoutInflater().inflate(R.layout.item_comment, null);
                    ImageView imagesHeads = (ImageView) commentView.findViewById(R.id.imagesHeads);
                    ImageView imageDelete = (ImageView) commentView.findViewById(R.id.imageDelete);
                    TextView name = (TextView) commentView.findViewById(R.id.name);
                    TextView textIcon = (TextView) commentView.findViewById(R.id.text_icon);
                    TextView comment = (TextView) commentView.findViewById(R.id.comment);
                    TextView time = (TextView) commentView.findViewById(R.id.time);
                    ImageView imagesLiked = (ImageView) commentView.findViewById(R.id.imagesLiked);
                    TextView liked_number = (TextView) commentView.findViewById(R.id.liked_number);
                    ImageView image_share = (ImageView) commentView.findViewById(R.id.image_share);
                    View comment_weight = commentView.findViewById(R.id.comment_weight);
                    // 只有评论作者本人可以删除
                    if (userCenter.isLogin() && userCenter.getUserId().equals(item.getUid())) {
                        imageDelete.setVisibility(View.VISIBLE);
                    } else {
                        imageDelete.setVisibility(View.GONE);
                    }
                    // Every row gets the listener; a GONE icon cannot be tapped, so it acts only
                    // on visible ones.
                    imageDelete.setOnClickListener(new CommentDeleteListener(PlanStateActivity.this, item));
                    // Each item must carry a re_user object. An empty user name there means a
                    // plain comment, and a name means a reply.
                    if (TextUtils.isEmpty(item.getRe_user().getUser_name())) {
                        EmoticonHelper.setEmoticonText(comment, item.getComment());
                    } else { // 回复
                        // A reply reads "回复  ", then the addressed user's name as a LinkSpan to
                        // their profile, then "：" and the text. LinkMovementMethod lets the span
                        // take clicks.
                        comment.setText("回复  ");
                        SpannableString reUenerName = new SpannableString(item.getRe_user().getUser_name());
                        reUenerName.setSpan(new LinkSpan(PlanStateActivity.this, item.getRe_user().getUser_id(), PlanStateActivity.this), 0, reUenerName.length(), Spannable
                                .SPAN_INCLUSIVE_EXCLUSIVE);
                        comment.append(reUenerName);
                        comment.append("：");
                        EmoticonHelper.setEmoticonText(comment, item.getComment(), true);
                        comment.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    String iconText = "";
                    // Comment authors' icons come as an array, unlike the plan's list, and are
                    // joined in the same "[x]  " form.
                    if (item.getUser().getIcons() != null && item.getUser().getIcons().length > 0) {
                        for (int j = 0; j < item.getUser().getIcons().length; j++) {
                            iconText = iconText + "[" + item.getUser().getIcons()[j] + "]  ";
                        }
                    }
                    setIconText(iconText, textIcon);
                    if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
                        picasso.load(item.getUser().getAvatar()).transform(new CircleImageTransaction(PlanStateActivity.this)).centerCrop().resize(58, 58).error(R.drawable.ic_account)
                                .into(imagesHeads);
                    } else {
                        picasso.load(R.drawable.ic_account).transform(new CircleImageTransaction(PlanStateActivity.this)).centerCrop().resize(58, 58).error(R.drawable.ic_account).into
                                (imagesHeads);
                    }
                    name.setText(item.getUser().getUser_name());
                    comment_weight.setOnClickListener(new CommentReplyListener(PlanStateActivity.this, item));
                    time.setText(item.getTime());
                    // Empty or zero like counts show as blank text: "3" shows 3, while "0" shows
                    // nothing. CommentLikeListener later counts a blank as 0.
                    liked_number.setText(!TextUtils.isEmpty(item.getSns().getLike_count()) && !"0".equals(item.getSns().getLike_count()) ? item.getSns().getLike_count() : "");
                    // A selected icon means this viewer already liked the comment;
                    // CommentLikeListener ignores taps on a selected icon.
                    imagesLiked.setSelected("1".equals(item.getSns().getLiked()));
                    imagesLiked.setOnClickListener(new CommentLikeListener(PlanStateActivity.this, imagesLiked, item, liked_number));
                    image_share.setOnClickListener(new CommentShareListener(PlanStateActivity.this));
                    discuss_container.addView(commentView);
                } else {
                    break;
                }
            }
        } else { // 空评论布局
            // With no comments, an empty layout offers a button that opens the full comment
            // screen.
            View emptyView = getLayoutInflater().inflate(R.layout.empty_layout_comment, null);
            Button btn_commentNow = (Button) emptyView.findViewById(R.id.btn_commentNow);
            btn_commentNow.setOnClickListener(new EmptyCommentListener(PlanStateActivity.this));
            discuss_container.addView(emptyView);
        }

        // getList() is non-null here, because both comment callbacks, the only callers, check it
        // before binding.
        if (commentList.getList().size() > 4) {// 最多显示4条，其余跳转全部评论
            TextView moreTextView = new TextView(PlanStateActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            moreTextView.setLayoutParams(params);
            moreTextView.setPadding(0, 20, 0, 20);
            moreTextView.setGravity(Gravity.CENTER);
            moreTextView.setBackgroundResource(R.color.white);
            moreTextView.setTextColor(getResources().getColor(R.color.scheme_red));
            // The count is coloured golden. "更多评论（全部" is 7 characters long, so for count "12" the
            // text is 更多评论（全部12条） and the span covers indices 7 to 9, the digits.
            String comment_count = "" + commentList.getResource().getComment_count();
            SpannableStringBuilder spCommnet = new SpannableStringBuilder("更多评论（全部" + comment_count + "条）");
            spCommnet.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.scheme_golden)), "更多评论（全部".length(), ("更多评论（全部" + comment_count).length(), Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            moreTextView.setText(spCommnet);
            moreTextView.setOnClickListener(new MoreCommentsListener(PlanStateActivity.this));
            discuss_container.addView(moreTextView);
        }
    }

    /**
     * An empty string clears the view, so header icons from an earlier bind do not linger after a
     * rebind.
     */
    private void setIconText(String iconText, TextView text_icon) {
        if (!TextUtils.isEmpty(iconText)) {
            EmoticonHelper.setEmoticonText(text_icon, iconText);
        } else {
            text_icon.setText("");
        }
    }

    /**
     * Turns the plan's two chart series into ProfileChartItem lists: rows of M go to gList and
     * rows of U to mList. Each row holds a time and a rate as strings at positions 0 and 1, so
     * ["1000", "0.5"] becomes time 1000 and rate 0.5f. A series with no rows never calls its
     * setter, so the chart data keeps what its constructor set.
     */
    private void loadChart(final PlanDetails planDetails) {
        ProfileChartData profileChartData = new ProfileChartData();
        ArrayList<ArrayList<String>> profitData = planDetails.getData().getPlan_yield_chart().getM();
        List<ProfileChartItem> gList = new ArrayList<ProfileChartItem>();
        for (int i = 0; i < profitData.size(); i++) {
            ProfileChartItem item = new ProfileChartItem();
            item.time = Long.parseLong(profitData.get(i).get(0));
            item.rate = Float.parseFloat(profitData.get(i).get(1));
            gList.add(item);
            profileChartData.setgList(gList);
        }
        ArrayList<ArrayList<String>> indexData = planDetails.getData().getPlan_yield_chart().getU();
        List<ProfileChartItem> mList = new ArrayList<ProfileChartItem>();
        for (int i = 0; i < indexData.size(); i++) {
            ProfileChartItem item = new ProfileChartItem();
            item.time = Long.parseLong(indexData.get(i).get(0));
            item.rate = Float.parseFloat(indexData.get(i).get(1));
            mList.add(item);
            profileChartData.setmList(mList);
        }

        // The line width is set before StockFormatter.setupPlanChart draws the series for this
        // plan.
        line_chart.setPaintWidth(4);
        StockFormatter.setupPlanChart(PlanStateActivity.this, line_chart, profileChartData, planDetails);
    }

    /**
     * Shows up to three trades as item_holding rows, plus a "more" row when there are more than
     * three. A row is masked with the encrypt overlay while the plan runs, the viewer has not
     * bought it (is_buy 0) and the viewer is not its author.
     */
    private void bindLatestDeals(final ArrayList<TradeInfo> tradeDatas) {
        plan_latest_deals_layout.removeAllViews();
        int i = 0;
        for (TradeInfo data : tradeDatas) {
            ++i;
            if (i <= 3) {
                View view = getLayoutInflater().inflate(R.layout.item_holding, null);
                if (!TextUtils.isEmpty(planDetails.getData().getPlan_status()) && planDetails.getData().getPlan_status().equals("2") && planDetails.getData().getIs_buy() == 0 && !userCenter
                        .getUserId().equals(planDetails.getData().getUser_id())) {
                    view.findViewById(R.id.plan_holding_encrypt).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.plan_holding_encrypt).setVisibility(View.GONE);
                }
                ImageView stock_add = (ImageView) view.findViewById(R.id.stock_add);
                // op 0 is a sell, shown with a minus mark, the 卖出价 label and a profit badge. Any
                // other value is a buy, with a plus mark and no badge.
                stock_add.setImageResource((data.getOp() == 0) ? R.drawable.ic_minus : R.drawable.ic_plus);
                TextView plan_stock_name = (TextView) view.findViewById(R.id.stock_name);
                plan_stock_name.setText(data.getStock_name());
                TextView stock_code = (TextView) view.findViewById(R.id.stock_code);
                View stock_bg_sell = view.findViewById(R.id.stock_bg_sell);
                View stock_bg_buy = view.findViewById(R.id.stock_bg_buy);
                TextView profite = (TextView) view.findViewById(R.id.profite);
                if (!TextUtils.isEmpty(planDetails.getData().getPlan_status()) && planDetails.getData().getPlan_status().equals("2")) {
                    // In a running plan the stock code is hidden when the name matches
                    // DateUtils.SPECIAL_STOCK_PATTERN. Otherwise the code is the second
                    // "-"-separated part of stock_id, so "ab-123456" shows "(123456)".
                    if (!TextUtils.isEmpty(data.getStock_name()) && DateUtils.isSpecialStock(data.getStock_name(), DateUtils.SPECIAL_STOCK_PATTERN)) {
                        stock_code.setVisibility(View.GONE);
                    } else {
                        stock_code.setVisibility(View.VISIBLE);
                        stock_code.setText("(" + data.getStock_id().split("-")[1] + ")");
                    }
                } else {
                    stock_code.setVisibility(View.VISIBLE);
                    stock_code.setText("(" + data.getStock_id().split("-")[1] + ")");
                }
                TextView stock_input_price = (TextView) view.findViewById(R.id.stock_input_price);
                stock_input_price.setText((data.getOp() == 0) ? "卖出价" : "买入价");
                if (data.getOp() == 0) {
                    stock_bg_sell.setVisibility(View.VISIBLE);
                    stock_bg_buy.setVisibility(View.VISIBLE);
                    TextView stock_profit = (TextView) view.findViewById(R.id.profite);
                    if (!TextUtils.isEmpty(data.getRate())) {
                        // The sell's rate picks the badge. Above zero gets a "+" and the profit
                        // background, below zero the loss background, and zero the even one; 3.5
                        // shows "+", then StockFormatter.formatValue(3.5), then "%". An empty rate
                        // shows "--".
                        double curProfit = Double.valueOf(data.getRate());
                        if (curProfit > 0.0) {
                            stock_profit.setBackgroundResource(R.drawable.bg_stock_profit);
                            stock_profit.setText("+" + StockFormatter.formatValue(curProfit) + "%");
                        } else if (curProfit < 0.0) {
                            stock_profit.setBackgroundResource(R.drawable.bg_stock_loss);
                            stock_profit.setText(StockFormatter.formatValue(curProfit) + "%");
                        } else {
                            stock_profit.setBackgroundResource(R.drawable.bg_stock_even);
                            stock_profit.setText(StockFormatter.formatValue(curProfit) + "%");
                        }
                    } else {
                        stock_profit.setText("--");
                        stock_profit.setBackgroundResource(R.drawable.bg_stock_even);
                    }
                } else {
                    stock_bg_sell.setVisibility(View.GONE);
                    stock_bg_buy.setVisibility(View.GONE);
                }
                TextView stock_price = (TextView) view.findViewById(R.id.stock_price);
                stock_price.setText(data.getPrice());
                // 时间
                TextView stock_hold_day = (TextView) view.findViewById(R.id.stock_hold_day);
                stock_hold_day.setText("时间");
                TextView stock_count = (TextView) view.findViewById(R.id.stock_count);
                // Times are shortened by formatTime; an empty time shows "--".
                stock_count.setText(!TextUtils.isEmpty(data.getTime()) ? formatTime(data.getTime()) : "--");

                TextView stock_count_str = (TextView) view.findViewById(R.id.stock_count_str);
                stock_count_str.setText("数量");
                TextView stock_hold_count = (TextView) view.findViewById(R.id.stock_hold_count);
                stock_hold_count.setText(data.getNum());
                // 仓位
                TextView stock_positions_str = (TextView) view.findViewById(R.id.stock_positions_str);
                stock_positions_str.setText("仓位");
                TextView stock_positions_count = (TextView) view.findViewById(R.id.stock_positions_count);
                stock_positions_count.setText(data.getScale() + "%");
                view.setOnClickListener(new DealClickListener(PlanStateActivity.this, data));
                plan_latest_deals_layout.addView(view);
            } else {
                break;
            }
        }
        if (tradeDatas.size() > 3) {
            TextView moreTextView = new TextView(PlanStateActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 0, 20);
            moreTextView.setLayoutParams(params);
            moreTextView.setGravity(Gravity.CENTER);
            moreTextView.setText("查看更多");
            moreTextView.setOnClickListener(new MoreDealsListener(PlanStateActivity.this));
            plan_latest_deals_layout.addView(moreTextView);
        }
    }

    /**
     * Shows up to three holdings, plus a "more" row when there are more than three. The counter
     * starts at 1 and is raised after a row is added, so rows 1 to 3 are drawn and the fourth ends
     * the loop.
     */
    private void bindHoldings(ArrayList<HoldInfo> holdingInfos) {
        plan_chicang_layout.removeAllViews();
        int i = 1;
        for (HoldInfo data : holdingInfos) {
            if (i <= 3) {
                View view = getLayoutInflater().inflate(R.layout.item_holding, null);
                if (!TextUtils.isEmpty(planDetails.getData().getPlan_status()) && planDetails.getData().getPlan_status().equals("2") && planDetails.getData().getIs_buy() == 0 && !userCenter
                        .getUserId().equals(planDetails.getData().getUser_id())) {
                    view.findViewById(R.id.plan_holding_encrypt).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.plan_holding_encrypt).setVisibility(View.GONE);
                }
                ImageView stock_add = (ImageView) view.findViewById(R.id.stock_add);
                stock_add.setVisibility(View.GONE);
                TextView plan_stock_name = (TextView) view.findViewById(R.id.stock_name);
                plan_stock_name.setText(data.getStock_name());
                TextView stock_code = (TextView) view.findViewById(R.id.stock_code);
                // Unlike deals, a holding's stock code is hidden by the same masking condition as
                // the overlay, not by the stock name.
                if (!TextUtils.isEmpty(planDetails.getData().getPlan_status()) && planDetails.getData().getPlan_status().equals("2") && planDetails.getData().getIs_buy() == 0 && !userCenter
                        .getUserId().equals(planDetails.getData().getUser_id())) {
                    stock_code.setVisibility(View.GONE);
                } else {
                    stock_code.setVisibility(View.VISIBLE);
                    stock_code.setText("(" + data.getStock_id().split("-")[1] + ")");
                }
                TextView stock_input_price = (TextView) view.findViewById(R.id.stock_input_price);
                stock_input_price.setText("成本价");
                TextView stock_price = (TextView) view.findViewById(R.id.stock_price);
                stock_price.setText(data.getPrice());
                // 仓位
                TextView stock_hold_day = (TextView) view.findViewById(R.id.stock_hold_day);
                stock_hold_day.setText("仓位");
                TextView stock_count = (TextView) view.findViewById(R.id.stock_count);
                stock_count.setText(data.getScale() + "%");
                // 浮动盈亏
                TextView stock_count_str = (TextView) view.findViewById(R.id.stock_count_str);
                stock_count_str.setText("浮动盈亏");
                TextView stock_hold_count = (TextView) view.findViewById(R.id.stock_hold_count);
                // The floating profit is coloured by its text. With a "-" it is shown as is in the
                // sell colour, exactly "0" in the normal colour, and anything else with a "+"
                // prefix in the buy colour, so "120" shows "+120".
                if (!TextUtils.isEmpty(data.getHold_profit()) && data.getHold_profit().contains("-")) {
                    stock_hold_count.setText(data.getHold_profit());
                    stock_hold_count.setTextColor(getResources().getColor(R.color.scheme_sell));
                } else if (!TextUtils.isEmpty(data.getHold_profit()) && data.getHold_profit().equals("0")) {
                    stock_hold_count.setText(data.getHold_profit());
                    stock_hold_count.setTextColor(getResources().getColor(R.color.scheme_normal));
                } else {
                    stock_hold_count.setText("+" + data.getHold_profit());
                    stock_hold_count.setTextColor(getResources().getColor(R.color.scheme_buy));
                }

                // 盈亏比例
                TextView stock_positions_str = (TextView) view.findViewById(R.id.stock_positions_str);
                stock_positions_str.setText("盈亏比例");
                TextView stock_positions_count = (TextView) view.findViewById(R.id.stock_positions_count);
                // The profit ratio follows the same rule and gains a "%": "-2.1" shows "-2.1%",
                // and "4" shows "+4%".
                if (!TextUtils.isEmpty(data.getEarn()) && data.getEarn().contains("-")) {
                    stock_positions_count.setText(data.getEarn() + "%");
                    stock_positions_count.setTextColor(getResources().getColor(R.color.scheme_sell));
                } else if (!TextUtils.isEmpty(data.getEarn()) && data.getEarn().equals("0")) {
                    stock_positions_count.setText(data.getEarn() + "%");
                    stock_positions_count.setTextColor(getResources().getColor(R.color.scheme_normal));
                } else {
                    stock_positions_count.setText("+" + data.getEarn() + "%");
                    stock_positions_count.setTextColor(getResources().getColor(R.color.scheme_buy));
                }
                view.setOnClickListener(new HoldingClickListener(PlanStateActivity.this, data));
                plan_chicang_layout.addView(view);
                ++i;
            } else {
                break;
            }
        }
        if (holdingInfos.size() > 3) {
            TextView moreTextView = new TextView(PlanStateActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 0, 20);
            moreTextView.setLayoutParams(params);
            moreTextView.setGravity(Gravity.CENTER);
            moreTextView.setText("查看更多");
            moreTextView.setOnClickListener(new MoreHoldingsListener(PlanStateActivity.this));
            plan_chicang_layout.addView(moreTextView);
        }
    }

    /**
     * Drops the year and the seconds from a "Y-M-D h:m:s" time. Splitting on "-" gives three
     * parts, so "M-D h:m:s" is kept; splitting that on ":" gives three parts, so "M-D h:m" is
     * returned. Text with fewer than three "-" parts comes back unchanged. After the year is
     * dropped, text with fewer than three ":" parts is returned without further cuts.
     */
    public String formatTime(String date) {
        String dateStr = date;
        String[] vals;
        vals = dateStr.split("-");
        if ((vals != null) && (vals.length > 2)) {
            dateStr = vals[1] + "-" + vals[2];
            String[] values;
            values = dateStr.split(":");
            if ((values != null) && (values.length > 2)) {
                dateStr = values[0] + ":" + values[1];
            }
        }
        return dateStr;
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.to_wap:
                finish();
                break;
            case R.id.total_revenue_intro:
                // The analytics event name differs by status, running "2" or ended "3"; other
                // statuses log nothing before the intro page opens.
                if (planDetails != null && "2".equals(planDetails.getData().getPlan_status())) {
                    Analytics.trackEvent("计划详情-运行中", "了解高手计划");
                } else if (planDetails != null && "3".equals(planDetails.getData().getPlan_status())) {
                    Analytics.trackEvent("计划详情-已结束", "了解高手计划");
                }
                startActivity(CommonWebActivity.buidlWebIntent(PlanStateActivity.this, "http://mobile.planapp.example/h5/index/detail?id=3"));
                break;
            case R.id.btn_share: {
                if (planDetails != null && "2".equals(planDetails.getData().getPlan_status())) {
                    Analytics.trackEvent("计划详情-运行中", "分享", planId);
                } else if (planDetails != null && "3".equals(planDetails.getData().getPlan_status())) {
                    Analytics.trackEvent("计划详情-已结束", "分享", planId);
                }
                // DateUtils.getShareImage replaces the share image just before the panel opens, so
                // the logo set by ShareLogoTarget is superseded for this share.
                UMImage image = new UMImage(PlanStateActivity.this, DateUtils.getShareImage(PlanStateActivity.this));
                shareManager.setShareImage(image);
                shareManager.openShare(PlanStateActivity.this, false);
                break;
            }
            case R.id.plan_help: {
                // The help dialog uses R.style.mystyle with no title; its button closes it through
                // DialogButtonListener.
                final Dialog dialog = new Dialog(PlanStateActivity.this, R.style.mystyle);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.item_notice);
                dialog.findViewById(R.id.btnPrivate).setOnClickListener(new DialogButtonListener(PlanStateActivity.this, dialog));
                dialog.show();
                break;
            }
            case R.id.comment_button:
            case R.id.fragment_z_discuss: {
                // The tap needs a comment thread and a plan name; without an sns block it does
                // nothing.
                if (!TextUtils.isEmpty(discussType) && !TextUtils.isEmpty(discussTypeId) && !TextUtils.isEmpty(planDetails.getData().getPlan_name())) {
                    Intent intent = new Intent(this, CommentsListActivity.class);
                    intent.putExtra("type", discussType);
                    intent.putExtra("type_id", discussTypeId);
                    intent.putExtra("title", planDetails.getData().getPlan_name());
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    /** Loads the plan (loader 101) and binds the whole screen. */
    static class HoldingsLoaderCallbacks implements LoaderCallbacks<PlanDetails> {
        private final PlanStateActivity activity;

        HoldingsLoaderCallbacks(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<PlanDetails> onCreateLoader(int id, Bundle args) {
            // The request is built when the loader is created, so each restart fetches the current
            // planId from the network.
            return new RequestLoader<PlanDetails>(activity, new PlanDetailsRequest(activity.planId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<PlanDetails> loader, PlanDetails data) {
            // The pull-to-refresh spinner stops before the checks, so it also ends on failure.
            activity.scrollView.onRefreshComplete();
            if (data == null || data.getData() == null) {
                // A null result means no response and shows a network toast; a result without data
                // shows the server's msg. Either way the screen keeps the previous plan.
                Toast.makeText(activity, data == null ? "网络不给力" : data.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The plan is stored before binding, because bindHoldings, bindLatestDeals and the
            // listeners read activity.planDetails.
            activity.planDetails = data;
            bindPlan(activity, data);
        }

        /** Author card and header for the plan's state: running or ended (status "2", "3") or before. */
        static void bindPlan(PlanStateActivity activity, PlanDetails data) {
            // bindUserInfo runs first because it sets userId and the discuss fields that the
            // loaders started by bindRunningState read. Status "2" or "3" picks the running
            // header, and any other status the purchase header.
            activity.bindUserInfo(data);
            String status = data.getData().getPlan_status();
            if ("2".equals(status) || "3".equals(status)) {
                activity.bindRunningState(data);
            } else {
                activity.bindBuyState(data);
            }
            // The share text is rebuilt from the new plan once the screen is bound.
            activity.updateShare();
        }

        @Override
        public void onLoaderReset(Loader<PlanDetails> loader) {

        }
    }

    /** Holdings and latest deals of a running or ended plan (loader 103). */
    static class DetailsLoaderCallbacks implements LoaderCallbacks<PlanDetails> {
        private final PlanStateActivity activity;

        DetailsLoaderCallbacks(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<PlanDetails> onCreateLoader(int id, Bundle args) {
            // Sends the same request as loader 101; only the holding and trade lists of its result
            // are used here.
            return new RequestLoader<PlanDetails>(activity, new PlanDetailsRequest(activity.planId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<PlanDetails> loader, PlanDetails data) {
            // Skipped while the activity has no plan, because the row binders read
            // activity.planDetails for masking.
            if (data == null || data.getData() == null || activity.planDetails == null) {
                return;
            }
            // Missing lists become empty ones, which clear the sections and add no "more" rows.
            activity.bindHoldings(data.getData().getHold_info() == null ? new ArrayList<HoldInfo>() : data.getData().getHold_info());
            activity.bindLatestDeals(data.getData().getTrade_info() == null ? new ArrayList<TradeInfo>() : data.getData().getTrade_info());
        }

        @Override
        public void onLoaderReset(Loader<PlanDetails> loader) {

        }
    }

    /** The author's other plans (loader 105), started once the author is known. */
    static class DealsLoaderCallbacks implements LoaderCallbacks<ArrayList<ExpertPlan>> {
        private final PlanStateActivity activity;

        DealsLoaderCallbacks(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<ArrayList<ExpertPlan>> onCreateLoader(int id, Bundle args) {
            // The request is built with userId at creation time; bindUserInfo set it just before
            // restarting this loader.
            return new RequestLoader<ArrayList<ExpertPlan>>(activity, new ExpertPlanListRequest("", activity.userId, 0), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<ExpertPlan>> loader, ArrayList<ExpertPlan> data) {
            // A null result leaves the previous rows in place.
            if (data != null) {
                activity.bindHistory(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<ExpertPlan>> loader) {

        }
    }

    /** The author's plans again (loader 102), as DealsLoaderCallbacks; nothing in this screen starts it. */
    static class FollowUpLoaderCallbacks extends DealsLoaderCallbacks {
        FollowUpLoaderCallbacks(PlanStateActivity activity) {
            super(activity);
        }
    }

    /** The plan's comments while it runs (loader 104). */
    static class CommentsLoaderCallbacks implements LoaderCallbacks<CommentsList> {
        private final PlanStateActivity activity;

        CommentsLoaderCallbacks(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<CommentsList> onCreateLoader(int id, Bundle args) {
            // Both comment loaders send the same request, with 0 and 5 as its last two arguments.
            // bindComments shows four rows, so a fifth entry brings the "more" row.
            return new RequestLoader<CommentsList>(activity, new CommentsListRequest(activity.discussType, activity.discussTypeId, 0, 5), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<CommentsList> loader, CommentsList data) {
            // Binding needs a list and a known thread type.
            if (data != null && data.getList() != null && !TextUtils.isEmpty(activity.discussType)) {
                activity.bindComments(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<CommentsList> loader) {

        }
    }

    /** The plan's comments, once its thread is known (loader 106). */
    static class SnsLoaderCallbacks implements LoaderCallbacks<CommentsList> {
        private final PlanStateActivity activity;

        SnsLoaderCallbacks(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<CommentsList> onCreateLoader(int id, Bundle args) {
            // Sends the same request as CommentsLoaderCallbacks and binds through the same checks.
            return new RequestLoader<CommentsList>(activity, new CommentsListRequest(activity.discussType, activity.discussTypeId, 0, 5), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<CommentsList> loader, CommentsList data) {
            if (data != null && data.getList() != null && !TextUtils.isEmpty(activity.discussType)) {
                activity.bindComments(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<CommentsList> loader) {

        }
    }

    /** Ends the plan, or deletes or likes a comment (loader 107), then reloads the plan. */
    static class ActionLoaderCallbacks implements LoaderCallbacks<BaseResult> {
        private final PlanStateActivity activity;

        ActionLoaderCallbacks(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // The args decide the action: "comment_id" deletes a comment, "type_id" likes one, and
            // no args ends the plan. The checks run in this order, so a bundle with both keys
            // deletes.
            if (args != null && args.containsKey("comment_id")) {
                return new RequestLoader<BaseResult>(activity, new DeleteCommentRequest(args.getString("comment_id")), Request.Origin.NET);
            }
            if (args != null && args.containsKey("type_id")) {
                return new RequestLoader<BaseResult>(activity, new LikeRequest(args.getString("type"), args.getString("type_id")), Request.Origin.NET);
            }
            return new RequestLoader<BaseResult>(activity, new PlanEndRequest(activity.planId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            // Any non-empty message from the server is shown, whatever the code.
            if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                Toast.makeText(activity, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // Code 200 reloads the plan. bindPlan then rebinds the header and, through
            // bindUserInfo, reloads the comments with loader 106, so an ended plan or a removed
            // comment shows up.
            if (data != null && data.getCode() == 200) {
                activity.getSupportLoaderManager().restartLoader(activity.holdingsLoaderId, null, activity.holdingsCallbacks);
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {

        }
    }

    /** Message 1: the plan handed in with the intent is shown without loading it first. */
    static class PlanRefreshHandler extends Handler {
        private final PlanStateActivity activity;

        PlanRefreshHandler(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // isFinishing stops a bind after the screen was closed, for example when onCreate
            // finished it for a missing id.
            if (msg.what == 1 && activity.planDetails != null && !activity.isFinishing()) {
                HoldingsLoaderCallbacks.bindPlan(activity, activity.planDetails);
            }
        }
    }

    /** Counts down to the plan's start; at zero the plan is loaded again (it now runs). */
    static class PlanCountDownTimer extends CountDownTimer {
        private final PlanStateActivity activity;

        PlanCountDownTimer(PlanStateActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds become whole seconds, shown as days and hh:mm:ss. 90061 s
            // is 1 day, 1 hour, 1 minute and 1 second, so the text is "1天01:01:01". Locale.CHINA
            // keeps the number formatting fixed.
            long seconds = millisUntilFinished / 1000;
            activity.countdown_time_title.setText("距开始还有");
            activity.countdown_time.setText(String.format(Locale.CHINA, "%d天%02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
        }

        @Override
        public void onFinish() {
            // At zero the plan is reloaded through loader 101, so its header rebinds in the new
            // status.
            activity.countdownDone = true;
            activity.getSupportLoaderManager().restartLoader(activity.holdingsLoaderId, null, activity.holdingsCallbacks);
        }
    }

    /** The share logo, once loaded, becomes the share image. */
    static class ShareLogoTarget implements Target {
        private final PlanStateActivity activity;

        ShareLogoTarget(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The loaded logo becomes the share image; a failed load keeps the previous one.
            activity.shareManager.setShareImage(new UMImage(activity, bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    /** Pull to refresh: the plan loads again. */
    static class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        private final PlanStateActivity activity;

        RefreshListener(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // HoldingsLoaderCallbacks.onLoadFinished ends the refresh animation when this reload
            // completes.
            activity.getSupportLoaderManager().restartLoader(activity.holdingsLoaderId, null, activity.holdingsCallbacks);
        }
    }

    /** The description opened in full: its toggle (kept under R.id.tag_view) offers to fold it. */
    static class ExpandListener implements ExpandableTextView.OnExpandListener {
        private final PlanStateActivity activity;

        ExpandListener(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onExpand(ExpandableTextView view) {
            // The tag holds the show_more_comment view; the instanceof check skips relabelling
            // when no text view is tagged.
            Object more = view.getTag(R.id.tag_view);
            if (more instanceof TextView) {
                ((TextView) more).setText("收起");
            }
        }
    }

    /** The description folded again. */
    static class CollapseListener implements ExpandableTextView.OnCollapseListener {
        private final PlanStateActivity activity;

        CollapseListener(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCollapse(ExpandableTextView view) {
            Object more = view.getTag(R.id.tag_view);
            if (more instanceof TextView) {
                ((TextView) more).setText("展开");
            }
        }
    }

    /** A link in a text: the presale plan ("to_preplan") or a user (by user id). */
    static class LinkSpan extends ClickableSpan {
        private final Context context;
        private final String key;
        private final PlanStateActivity activity;

        LinkSpan(Context context, String key, PlanStateActivity activity) {
            this.context = context;
            this.key = key;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            Intent intent;
            // "to_preplan" opens the presale plan in a new PlanStateActivity, provided the shown
            // plan names one. Any other key is treated as a user id and opens that profile.
            if ("to_preplan".equals(key)) {
                if (activity.planDetails == null || TextUtils.isEmpty(activity.planDetails.getData().getPresell_plan_id())) {
                    return;
                }
                intent = new Intent(context, PlanStateActivity.class);
                intent.putExtra("plan_id", activity.planDetails.getData().getPresell_plan_id());
            } else {
                intent = new Intent(context, ProfileActivity.class);
                intent.putExtra(ProfileActivity.EXPERT_ID, key);
            }
            context.startActivity(intent);
        }
    }

    /** The author ends the running plan, after a confirmation. */
    static class EndPlanClickListener implements View.OnClickListener {
        private final PlanStateActivity activity;

        EndPlanClickListener(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(activity).setMessage("确定立即结束该计划？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Restarting loader 107 with null args makes ActionLoaderCallbacks
                            // build a PlanEndRequest.
                            activity.getSupportLoaderManager().restartLoader(activity.refundLoaderId, null, activity.actionCallbacks);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /** Likes a comment under the plan once. */
    static class CommentLikeListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final ImageView likeImage;
        private final CommentItem item;
        private final TextView likeCount;

        CommentLikeListener(PlanStateActivity activity, ImageView likeImage, CommentItem item, TextView likeCount) {
            this.activity = activity;
            this.likeImage = likeImage;
            this.item = item;
            this.likeCount = likeCount;
        }

        @Override
        public void onClick(View v) {
            // A selected icon means the comment is already liked, so a second tap sends nothing; a
            // comment without sns data cannot be liked.
            if (likeImage.isSelected() || item.getSns() == null) {
                return;
            }
            // The icon and count update before the request: a blank count becomes "1", and "4"
            // becomes "5". On code 200 the reload redraws the comments from the server.
            likeImage.setSelected(true);
            String count = likeCount.getText().toString();
            likeCount.setText(String.valueOf((TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count)) + 1));
            Bundle args = new Bundle();
            args.putString("type", item.getSns().getType());
            args.putString("type_id", item.getSns().getType_id());
            // type and type_id make ActionLoaderCallbacks build a LikeRequest.
            activity.getSupportLoaderManager().restartLoader(activity.refundLoaderId, args, activity.actionCallbacks);
        }
    }

    /** Buys the plan: the order to confirm. */
    static class BuyClickListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final PlanDetails planDetails;

        BuyClickListener(PlanStateActivity activity, PlanDetails planDetails) {
            this.activity = activity;
            this.planDetails = planDetails;
        }

        @Override
        public void onClick(View v) {
            // purchase_type 1 orders the plan itself, while LookBuyClickListener sends 2 for a
            // single look. Both pass the activity's planId.
            Intent intent = new Intent(activity, OrderConfirmActivity.class);
            intent.putExtra("plan_id", activity.planId);
            intent.putExtra("purchase_type", 1);
            activity.startActivity(intent);
        }
    }

    /** Buys one look at the running plan. */
    static class LookBuyClickListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final PlanDetails planDetails;

        LookBuyClickListener(PlanStateActivity activity, PlanDetails planDetails) {
            this.activity = activity;
            this.planDetails = planDetails;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, OrderConfirmActivity.class);
            intent.putExtra("plan_id", activity.planId);
            intent.putExtra("purchase_type", 2);
            activity.startActivity(intent);
        }
    }

    /** Asks for the refund of the plan, or shows how it goes. */
    static class BuyRefundListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final PlanDetails planDetails;

        BuyRefundListener(PlanStateActivity activity, PlanDetails planDetails) {
            this.activity = activity;
            this.planDetails = planDetails;
        }

        @Override
        public void onClick(View v) {
            // Opens the refund screen for the current planId, whatever the refund state.
            Intent intent = new Intent(activity, PlanRefundActivity.class);
            intent.putExtra("plan_id", activity.planId);
            activity.startActivity(intent);
        }
    }

    /** The same refund request as BuyRefundListener, from another button. */
    static class FirstRefundListener extends BuyRefundListener {
        FirstRefundListener(PlanStateActivity activity, PlanDetails planDetails) {
            super(activity, planDetails);
        }
    }

    /** The same refund request as BuyRefundListener, from another button. */
    static class SecondRefundListener extends BuyRefundListener {
        SecondRefundListener(PlanStateActivity activity, PlanDetails planDetails) {
            super(activity, planDetails);
        }
    }

    /** The author's card opens the author's profile. */
    static class ExpertTradeListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final PlanDetails planDetails;

        ExpertTradeListener(PlanStateActivity activity, PlanDetails planDetails) {
            this.activity = activity;
            this.planDetails = planDetails;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ProfileActivity.class);
            // Passes the author's id, name and avatar so the profile screen can show its header.
            intent.putExtra(ProfileActivity.EXPERT_ID, planDetails.getData().getUser_id());
            intent.putExtra(ProfileActivity.EXPERT_NAME, planDetails.getData().getUser_name());
            intent.putExtra(ProfileActivity.EXPERT_URL, planDetails.getData().getAvatar());
            activity.startActivity(intent);
        }
    }

    /** The author of another plan. */
    static class HistoryUserListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final ExpertPlan planData;

        HistoryUserListener(PlanStateActivity activity, ExpertPlan planData) {
            this.activity = activity;
            this.planData = planData;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ProfileActivity.class);
            // Passes the listed plan's author id, name and avatar, as for the main author card.
            intent.putExtra(ProfileActivity.EXPERT_ID, planData.getUser_id());
            intent.putExtra(ProfileActivity.EXPERT_NAME, planData.getUser_name());
            intent.putExtra(ProfileActivity.EXPERT_URL, planData.getAvatar());
            activity.startActivity(intent);
        }
    }

    /** Opens another plan of the author. */
    static class HistoryPlanListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final ExpertPlan planData;

        HistoryPlanListener(PlanStateActivity activity, ExpertPlan planData) {
            this.activity = activity;
            this.planData = planData;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, PlanStateActivity.class);
            // The intent carries no planDetails bundle, so the opened plan is fetched rather than
            // shown from a copy.
            intent.putExtra("plan_id", planData.getPlan_id());
            activity.startActivity(intent);
        }
    }

    /** All the author's plans are on the author's profile. */
    static class HistoryMoreListener implements View.OnClickListener {
        private final PlanStateActivity activity;

        HistoryMoreListener(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Reads userId and planDetails from the activity at tap time.
            Intent intent = new Intent(activity, ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXPERT_ID, activity.userId);
            intent.putExtra(ProfileActivity.EXPERT_NAME, activity.planDetails.getData().getUser_name());
            intent.putExtra(ProfileActivity.EXPERT_URL, activity.planDetails.getData().getAvatar());
            activity.startActivity(intent);
        }
    }

    /** All deals of the plan. */
    static class MoreDealsListener implements View.OnClickListener {
        private final PlanStateActivity activity;

        MoreDealsListener(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, PlanMoreListActivity.class);
            // plan_more_type 0 asks PlanMoreListActivity for deals; MoreHoldingsListener sends 1
            // for holdings.
            intent.putExtra("plan_more_type", 0);
            intent.putExtra("plan_id", activity.planId);
            intent.putExtra("plan_name", activity.planDetails.getData().getPlan_name());
            activity.startActivity(intent);
        }
    }

    /** All holdings of the plan. */
    static class MoreHoldingsListener implements View.OnClickListener {
        private final PlanStateActivity activity;

        MoreHoldingsListener(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, PlanMoreListActivity.class);
            intent.putExtra("plan_more_type", 1);
            intent.putExtra("plan_id", activity.planId);
            intent.putExtra("plan_name", activity.planDetails.getData().getPlan_name());
            activity.startActivity(intent);
        }
    }

    /** A deal opens its stock (not while its name is masked). */
    static class DealClickListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final TradeInfo data;

        DealClickListener(PlanStateActivity activity, TradeInfo data) {
            this.activity = activity;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Masked stock names, matched by DateUtils.SPECIAL_STOCK_PATTERN, open nothing.
            if (DateUtils.isSpecialStock(data.getStock_name(), DateUtils.SPECIAL_STOCK_PATTERN)) {
                return;
            }
            Intent intent = new Intent(activity, StockActivity.class);
            intent.putExtra(StockActivity.STOCK_ID, data.getStock_id());
            intent.putExtra(StockActivity.STOCK_NAME, data.getStock_name());
            activity.startActivity(intent);
        }
    }

    /** A holding opens its stock (not while its name is masked). */
    static class HoldingClickListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final HoldInfo data;

        HoldingClickListener(PlanStateActivity activity, HoldInfo data) {
            this.activity = activity;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Uses the same masking rule as DealClickListener.
            if (DateUtils.isSpecialStock(data.getStock_name(), DateUtils.SPECIAL_STOCK_PATTERN)) {
                return;
            }
            Intent intent = new Intent(activity, StockActivity.class);
            intent.putExtra(StockActivity.STOCK_ID, data.getStock_id());
            intent.putExtra(StockActivity.STOCK_NAME, data.getStock_name());
            activity.startActivity(intent);
        }
    }

    /** A comment opens the full list, where it can be answered (as MoreCommentsListener). */
    static class CommentReplyListener extends MoreCommentsListener {
        CommentReplyListener(PlanStateActivity activity, CommentItem item) {
            super(activity);
        }
    }

    /** "Comment now" on a plan without comments opens the full list (as MoreCommentsListener). */
    static class EmptyCommentListener extends MoreCommentsListener {
        EmptyCommentListener(PlanStateActivity activity) {
            super(activity);
        }
    }

    /** All comments of the plan. */
    static class MoreCommentsListener implements View.OnClickListener {
        private final PlanStateActivity activity;

        MoreCommentsListener(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Reads the thread fields and the plan name at tap time.
            Intent intent = new Intent(activity, CommentsListActivity.class);
            intent.putExtra("type", activity.discussType);
            intent.putExtra("type_id", activity.discussTypeId);
            intent.putExtra("title", activity.planDetails.getData().getPlan_name());
            activity.startActivity(intent);
        }
    }

    /** Deletes one of the viewer's own comments. */
    static class CommentDeleteListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final CommentItem item;

        CommentDeleteListener(PlanStateActivity activity, CommentItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // There is no confirmation. The "comment_id" key makes ActionLoaderCallbacks build a
            // DeleteCommentRequest, and on code 200 the plan and its comments reload.
            Bundle args = new Bundle();
            args.putString("comment_id", item.getId());
            activity.getSupportLoaderManager().restartLoader(activity.refundLoaderId, args, activity.actionCallbacks);
        }
    }

    /** Shares the plan from a comment. */
    static class CommentShareListener implements View.OnClickListener {
        private final PlanStateActivity activity;

        CommentShareListener(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the share panel with whatever content and image were last set.
            activity.shareManager.openShare(activity, false);
        }
    }

    /** Opens or folds the description. */
    static class ShowMoreCommentListener implements View.OnClickListener {
        private final PlanStateActivity activity;

        ShowMoreCommentListener(PlanStateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The button is passed to toggle; ExpandListener and CollapseListener then relabel it.
            activity.home_user_comment.toggle(activity.show_more_comment);
        }
    }

    /** Closes the help dialog. */
    static class DialogButtonListener implements View.OnClickListener {
        private final PlanStateActivity activity;
        private final Dialog dialog;

        DialogButtonListener(PlanStateActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only dismisses the dialog; nothing else is recorded.
            dialog.dismiss();
        }
    }
}
