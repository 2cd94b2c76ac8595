/*
 * Shows one fund's detail page and the actions on it. Loader 10 fetches the purchase and
 * redemption terms, and loader 12 fetches the figures; each stores a usable result on the
 * activity. Whichever arrives second builds the two-page pager, because FundPagerAdapter reads
 * detailInfo. For a logged-in user, loader 14 sets the watch-list button label, and taps on that
 * button run loader 13 or 11, which also keep a comma-separated id list in the selfStock
 * preferences. The buy button leads to login, account opening or BuyFundActivity, and the more
 * button toggles a popup whose items open the share panel prepared from the terms.
 */
package com.dorvolin.a1.fund;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.chart.LineChart;
import com.dorvolin.a1.event.EventBusProvider;
import com.dorvolin.a1.realstock.StartRealStockActivity;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.stock.rador.model.request.ApiConfig;
import com.stock.rador.model.request.fund.FundDetailInfo;
import com.stock.rador.model.request.fund.FundDetailInfo$fund;
import com.stock.rador.model.request.fund.FundOtherInfo;
import com.stock.rador.model.request.util.StockCodeUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.greenrobot.event.EventBus;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import butterknife.ButterKnife;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.NetUtils;
import com.dorvolin.a1.stock.StockUtils;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.ProfileChartData;
import com.stock.rador.model.request.account.ProfileChartItem;
import com.stock.rador.model.request.fund.FundDetailRequest;
import com.stock.rador.model.request.fund.FundOtherInfoRequest;
import com.stock.rador.model.request.selfstock.ProcessStockRequest;
import java.util.ArrayList;

public class FundDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView title;
    @BindView(R.id.fund_buy_title) TextView fund_buy_title;
    @BindView(R.id.fund_sale_title) TextView fund_sale_title;
    @BindView(R.id.now_price) TextView now_price;
    @BindView(R.id.totle_price) TextView totle_price;
    @BindView(R.id.yesterday_profit) TextView yesterday_profit;
    @BindView(R.id.fund_type) TextView fund_type;
    @BindView(R.id.line_chart) LineChart line_chart;
    @BindView(R.id.ratingBar) RatingBar ratingBar;
    @BindView(R.id.ranking_bar) ProgressBar rankingBar;
    @BindView(R.id.ranking_yield) ProgressBar rankingYield;
    @BindView(R.id.ranking_risk) ProgressBar rankingRisk;
    @BindView(R.id.lineTitle) TextView lineTitle;
    @BindView(R.id.latestTitle) TextView latestTitle;
    @BindView(R.id.sumTitle) TextView sumTitle;
    @BindView(R.id.yesCon) LinearLayout yesCon;
    @BindView(R.id.more) TextView more;
    /**
     * Popup sized to a quarter of the screen width in initShare and shown above the more button.
     */
    PopupWindow morePopup;
    /**
     * Height used to place the popup above the more button; first measured in initShare, then
     * updated by ShareLayoutListener after layout.
     */
    int popupHeight;
    /**
     * Fund id from the intent; it keys every request, the share link and the selfStock preference
     * list.
     */
    String fundId;
    /**
     * Preferences file whose selfStock key holds the watched ids, each followed by a comma.
     */
    SharedPreferences selfStockPrefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set by loader 10 only with non-null rates; the buy, watch-list and share actions wait for
     * it.
     */
    FundOtherInfo otherInfo;
    /**
     * Set by loader 12 only with a non-null fund; the pager and the buy button need it.
     */
    FundDetailInfo detailInfo;

    EventBus eventBus;

    private LoaderManager.LoaderCallbacks fundDetailCallbacks = new FundDetailCallbacks(this);
    private LoaderManager.LoaderCallbacks addSelfStockCallbacks = new AddSelfStockCallbacks(this);
    private LoaderManager.LoaderCallbacks removeSelfStockCallbacks = new RemoveSelfStockCallbacks(this);
    private LoaderManager.LoaderCallbacks chartCallbacks = new ChartCallbacks(this);
    private LoaderManager.LoaderCallbacks pageCallbacks = new PageCallbacks(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBusProvider.getEventBus();
        setContentView(R.layout.activity_fund_detail);
        // Fills the annotated view fields, so it must follow setContentView, which creates those
        // views.
        ButterKnife.bind(this);
        // The editor is taken once here and reused by the add and remove callbacks, each of which
        // commits its own change.
        selfStockPrefs = getSharedPreferences("selfStock", MODE_PRIVATE);
        prefsEditor = selfStockPrefs.edit();
        bindClicks();
        // Share setup runs before fundId is checked; it only prepares the panel and the popup, and
        // the share content is set once the terms arrive.
        initShare();
        fundId = getIntent().getStringExtra("stock_id");
        // When the screen is opened from a link, a non-empty id query parameter overrides the
        // stock_id extra.
        if (getIntent().getData() != null) {
            String dataId = getIntent().getData().getQueryParameter("id");
            if (!TextUtils.isEmpty(dataId)) {
                fundId = dataId;
            }
        }
        // Without an id no request can be made, so the screen closes before any loader starts.
        if (TextUtils.isEmpty(fundId)) {
            finish();
            return;
        }
        findViewById(R.id.bt_morestock).setOnClickListener(this);

        findViewById(R.id.bt_add_self_stock).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        findViewById(R.id.lineTitleLin).setOnClickListener(this);

        // Loader 11 is started with removeSelfStockCallbacks in onClick, separate from this
        // detail loader. The chart loader (14) only starts for a logged-in user.
        getSupportLoaderManager().initLoader(10, null, pageCallbacks);
        // initLoader reuses a loader that already exists for its id, so a recreated activity gets
        // the earlier result instead of sending a new request.
        getSupportLoaderManager().initLoader(12, null, fundDetailCallbacks);
        if (userCenter.isLogin()) {
            getSupportLoaderManager().initLoader(14, null, chartCallbacks);
        }
    }

    /**
     * Sets the default share text, then per-medium content; it runs each time loader 10 delivers
     * terms.
     */
    private void shareFund(FundOtherInfo fundOtherInfo){
        shareManager.setShareContent(buildShareText(fundOtherInfo));
        setupShareMedia(fundOtherInfo);
    }

    private void setupShareMedia(FundOtherInfo fundOtherInfo) {

        SmsShareContent smsShareContent = new SmsShareContent();
        smsShareContent.setShareContent(buildShareText(fundOtherInfo));
        shareManager.setShareMedia(smsShareContent);

        // SMS gets only the text; WeChat and Moments also get a title with the fund name and a
        // link to the fund's H5 detail page.
        String targetUrl = ApiConfig.BASE_URL + "/h5/funds/detail/" + fundId + "?f=android";
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setTitle("通过行情助手向您推荐：" + fundOtherInfo.rates.name);
        weiXinShareContent.setTargetUrl(targetUrl);
        weiXinShareContent.setShareContent(buildShareText(fundOtherInfo));
        shareManager.setShareMedia(weiXinShareContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle("通过行情助手向您推荐：" + fundOtherInfo.rates.name);
        circleMedia.setTargetUrl(targetUrl);
        circleMedia.setShareContent(buildShareText(fundOtherInfo));
        shareManager.setShareMedia(circleMedia);
    }

    private String buildShareText(FundOtherInfo fundOtherInfo){
        String share_text = "";
        // Without terms or rates, the share text is an empty string.
        if (fundOtherInfo != null && fundOtherInfo.rates != null){
            // The code shown is the segment of fundId after its first '-', so fundId must contain
            // one; e.g. "a-b" yields "b".
            share_text = "我用行情助手向您推荐：" + fundOtherInfo.rates.name + "，基金代码为："+ fundId.split("-")[1];
            String url = ApiConfig.BASE_URL + "/h5/funds/detail/" + fundId + "?f=android";
            share_text += "\r\n" + url;
        }
        return  share_text;
    }

    private void initShare() {
        shareManager.getConfig().setSsoHandler(new SinaSsoHandler());
        // Sharing is limited to WeChat, WeChat Moments, Sina Weibo and SMS, and the removePlatform
        // call below drops further platforms from the panel.
        shareManager.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);
        UMImage shareImage = new UMImage(this, R.drawable.ic_launcher);
        shareManager.setShareImage(shareImage);
        shareManager.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.EMAIL, SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE);

        View v = getLayoutInflater().inflate(R.layout.popup_share, null);
        // The popup layout's score item is hidden; both remaining items open the same share panel.
        v.findViewById(R.id.iv_score).setVisibility(View.GONE);
        v.findViewById(R.id.iv_share_strategy).setOnClickListener(new ShareClickListener(this));
        v.findViewById(R.id.iv_share_fund).setOnClickListener(new ShareSecondClickListener(this));
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Width is a quarter of the display width, e.g. 1080 px gives 270 px; height wraps the
        // content.
        morePopup = new PopupWindow(v, (width * 1/4), LinearLayout.LayoutParams.WRAP_CONTENT);
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ShareLayoutListener(this, v));
        // Measuring with UNSPECIFIED specs gives a height before the popup is ever laid out, so
        // the first tap on more can already place it; the layout listener corrects the value
        // later.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        popupHeight =v.getMeasuredHeight();
    }

    /**
     * Needs detailInfo, and the two loader callbacks call it only once the other result is also
     * present.
     */
    final void initViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.sliding_tabs);

        tabs.setHorizontalScrollBarEnabled(true);
        tabs.setShouldExpand(true);
        tabs.setTabPaddingLeftRight(0);
        // The adapter takes its page texts from detailInfo when it is built, so later detail
        // results need a new adapter to show.
        viewPager.setAdapter(new FundPagerAdapter(this, getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
    }

    private void bindClicks() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lineTitleLin:
                // The rating explanation page opens only when the detail response has a rating
                // URL.
                if (detailInfo != null && !TextUtils.isEmpty(detailInfo.fund.rating_url)) {
                    startActivity(CommonWebActivity.buidlWebIntent(this, detailInfo.fund.rating_url));
                    Analytics.trackEvent("个股页-场外基金", "查看评级标准", fundId);
                }
                break;
            case R.id.bt_morestock:
                // Buying needs a login, both loaded results and purchase status 1; with no trade
                // account, the user is sent to account opening with isFund set.
                if (!userCenter.isLogin()) {
                    startActivity(new Intent(FundDetailActivity.this, LoginActivity.class));
                } else if(otherInfo != null && detailInfo != null){
                    if (1 != otherInfo.rates.purchaseStatus) {
                        Toast.makeText(FundDetailActivity.this, "该基金暂时不可申购", Toast.LENGTH_SHORT).show();
                    }else if(FundSession.getTradeAccount() == null && detailInfo != null) {
                        Intent realStockIntent = new Intent(this, StartRealStockActivity.class);
                        realStockIntent.putExtra("isFund", true);
                        startActivity(realStockIntent);
                    }else {
                        Intent intent = new Intent(FundDetailActivity.this, BuyFundActivity.class);
                        intent.putExtra("channel", FundSession.getTradeAccount().getTrade_type());
                        intent.putExtra("fundCode", fundId);
                        startActivity(intent);
                        Analytics.trackEvent("个股页-场外基金", "申购", fundId);
                    }
                }
                break;
            case R.id.bt_add_self_stock:
                if (userCenter.isLogin()) {
                    // The add and remove requests send the fund's abbreviation, so the button does
                    // nothing until loader 10 has delivered one.
                    if (otherInfo != null && otherInfo.rates != null && !TextUtils.isEmpty(otherInfo.rates.abbrev)) {
                        if (NetUtils.isNetworkAvailable(FundDetailActivity.this)) {
                            // The current label decides the action. The remove label, set after a
                            // check result of 200 or a successful add, runs loader 11; any other
                            // label runs loader 13 to add.
                            if (((TextView) findViewById(R.id.bt_add_self_stock)).getText().equals("-取消自选")) {//取消自选股
                                Analytics.trackEvent("个股页-场外基金", "取消自选", fundId);
                                getSupportLoaderManager().restartLoader(11, null, removeSelfStockCallbacks);
                            } else {
                                Analytics.trackEvent("个股页-场外基金", "加自选", fundId);
                                getSupportLoaderManager().restartLoader(13, null, addSelfStockCallbacks);
                            }
                            ((TextView) findViewById(R.id.bt_add_self_stock)).setEnabled(false);
                        } else {
                            Toast.makeText(getApplicationContext(), "当前没有可用网络，请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    startActivity(new Intent(FundDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.more:{
                int[] location = new int[2];
                more.getLocationOnScreen(location);
                // The popup toggles, shown when hidden and dismissed when showing; its y is the
                // button's top minus popupHeight, so it sits just above the button.
                if (morePopup != null && !morePopup.isShowing()) {
                    morePopup.showAtLocation(more, Gravity.NO_GRAVITY, location[0],
                            location[1] - popupHeight);
                } else if (morePopup != null) {
                    morePopup.dismiss();
                }
                break;
            }
        }
    }

    final void showFundStatus(FundOtherInfo otherInfo){
        // The title is "abbrev-code" unless that exceeds 18 characters, and then just the
        // abbreviation; e.g. a 14-character abbreviation and a 6-character code give 21, so only
        // the abbreviation shows.
        String fullTitle = otherInfo.rates.abbrev + "-" + otherInfo.rates.code;
        title.setText(fullTitle.length() > 18 ? otherInfo.rates.abbrev: fullTitle);
        // Purchase status codes -1 to 3 each have a label; any other value leaves the previous
        // text.
        switch (otherInfo.rates.purchaseStatus) {
            case -1:
                fund_buy_title.setText("未知状态");
                break;
            case 0:
                fund_buy_title.setText("禁止申购");
                break;
            case 1:
                fund_buy_title.setText("开放申购");
                break;
            case 2:
                fund_buy_title.setText("暂停申购");
                break;
            case 3:
                fund_buy_title.setText("限大额");
                break;
        }
        // Redemption statuses -1, 1 and 2 have labels; 0 or any other value leaves the text
        // unchanged.
        switch (otherInfo.rates.redempStatus) {
            case -1:
                fund_sale_title.setText("未知状态");
                break;
            case 1:
                fund_sale_title.setText("可赎回");
                break;
            case 2:
                fund_sale_title.setText("暂停赎回");
                break;
        }
        ((TextView)findViewById(R.id.bt_morestock)).setText(Html.fromHtml(String.format(getResources().getString(R.string.fund_action_gift_text), " (费率: " + StockCodeUtil.formatNumber(otherInfo.rates.fund_rate) + "%)")));
    }

    private void showFundDetail(FundDetailInfo detailInfo) {
        // The chart gets the date series as its only line; the second list is empty.
        ProfileChartData chartData = new ProfileChartData();
        chartData.setgList(detailInfo.fund.dateList);
        chartData.setmList(new ArrayList<ProfileChartItem>());
        StockUtils.initProfileChartData(line_chart, line_chart, chartData);
        ratingBar.setRating(detailInfo.fund.fundRating);
        // The three bars take fractions scaled to percent and truncated by the cast, e.g. 0.857
        // becomes 85.
        rankingBar.setProgress((int) (detailInfo.fund.fundRanking * 100));
        rankingYield.setProgress((int) (detailInfo.fund.fundStability * 100));
        rankingRisk.setProgress((int) (detailInfo.fund.fundRisk * 100));
        fund_type.setText(detailInfo.fund.category);
        // Yesterday's profit is red above zero, green below zero and blue at exactly zero.
        if (detailInfo.fund.lastProfit > 0) {
            yesterday_profit.setTextColor(getResources().getColor(R.color.fund_red));
        } else if(detailInfo.fund.lastProfit < 0) {
            yesterday_profit.setTextColor(getResources().getColor(R.color.lucky_green));
        } else {
            yesterday_profit.setTextColor(getResources().getColor(R.color.button_blue_normal));
        }
        yesterday_profit.setText(StockCodeUtil.formatPrice(detailInfo.fund.lastProfit) + "("
                + StockCodeUtil.formatNumber(detailInfo.fund.lastRate) + "%)");
        // Type 0 shows net-value figures with the yesterday row visible; any other type shows the
        // per-10,000 income and the seven-day annualized rate and hides that row.
        if (detailInfo.fund.type == 0) {
            lineTitle.setText("累计净值走势");
            latestTitle.setText("最新净值");
            sumTitle.setText("累计净值");
            yesCon.setVisibility(View.VISIBLE);
            totle_price.setText(detailInfo.fund.accum_nav);
            // The NAV text is parsed only when present, so an empty value leaves now_price
            // unchanged; profit10k below follows the same rule.
            if (!TextUtils.isEmpty(detailInfo.fund.nav)) {
                now_price.setText(StockCodeUtil.formatPrice(Double.parseDouble(detailInfo.fund.nav)));
            }
        } else {
            lineTitle.setText("万份年化走势");
            latestTitle.setText("万份收益");
            sumTitle.setText("七日年化");
            yesCon.setVisibility(View.GONE);
            totle_price.setText(StockCodeUtil.formatNumber(detailInfo.fund.rate7Day) + "%");
            if (!TextUtils.isEmpty(detailInfo.fund.profit10k)) {
                now_price.setText(StockCodeUtil.formatPrice(Double.parseDouble(detailInfo.fund.profit10k)));
            }
        }
    }

    /** Loader 10: the purchase/redemption terms; fills the status, the share texts and the pages. */
    static class PageCallbacks implements LoaderManager.LoaderCallbacks<FundOtherInfo> {
        private final FundDetailActivity activity;

        PageCallbacks(FundDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<FundOtherInfo> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<FundOtherInfo>(activity, new FundOtherInfoRequest(activity.fundId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundOtherInfo> loader, FundOtherInfo data) {
            // A response without rates is ignored, leaving otherInfo null and the actions that
            // need it inactive.
            if (data == null || data.rates == null) {
                return;
            }
            activity.otherInfo = data;
            activity.showFundStatus(data);
            activity.shareFund(data);
            // The pager is built here only if loader 12 has already delivered; otherwise
            // FundDetailCallbacks builds it.
            if (activity.detailInfo != null) {
                activity.initViewPager();
            }
        }

        @Override
        public void onLoaderReset(Loader<FundOtherInfo> loader) {
        }
    }

    /** Loader 12: the fund's figures and chart. */
    static class FundDetailCallbacks implements LoaderManager.LoaderCallbacks<FundDetailInfo> {
        private final FundDetailActivity activity;

        FundDetailCallbacks(FundDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<FundDetailInfo> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<FundDetailInfo>(activity, new FundDetailRequest(activity.fundId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundDetailInfo> loader, FundDetailInfo data) {
            // Data without a fund is ignored, so detailInfo is only ever set with a fund.
            if (data == null || data.fund == null) {
                return;
            }
            activity.detailInfo = data;
            activity.showFundDetail(data);
            // Mirrors the check in PageCallbacks, so the pager is built by whichever result comes
            // second.
            if (activity.otherInfo != null) {
                activity.initViewPager();
            }
        }

        @Override
        public void onLoaderReset(Loader<FundDetailInfo> loader) {
        }
    }

    /**
     * Loader 14 (logged in): whether the fund is on the user's watch list, which the button label
     * tells onClick.
     */
    static class ChartCallbacks implements LoaderManager.LoaderCallbacks<Integer> {
        private final FundDetailActivity activity;

        ChartCallbacks(FundDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Integer> onCreateLoader(int id, Bundle args) {
            // The check request carries an empty name, unlike add and remove.
            return new RequestLoader<Integer>(activity, new ProcessStockRequest("check", activity.fundId, "",
                    activity.userCenter.getLoginUser()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Integer> loader, Integer code) {
            // Any code other than 200 gives the add label; a null result leaves the label as it
            // is.
            if (code != null) {
                ((TextView) activity.findViewById(R.id.bt_add_self_stock)).setText(code == 200 ? "-取消自选" : "+加自选");
            }
        }

        @Override
        public void onLoaderReset(Loader<Integer> loader) {
        }
    }

    /** Loader 13: adds the fund to the watch list (200 added, 201 already there). */
    static class AddSelfStockCallbacks implements LoaderManager.LoaderCallbacks<Integer> {
        private final FundDetailActivity activity;

        AddSelfStockCallbacks(FundDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Integer> onCreateLoader(int id, Bundle args) {
            // Reads otherInfo.rates.abbrev, which onClick ensured was non-empty before starting
            // this loader.
            return new RequestLoader<Integer>(activity, new ProcessStockRequest("add", activity.fundId,
                    activity.otherInfo.rates.abbrev, activity.userCenter.getLoginUser()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Integer> loader, Integer code) {
            TextView button = (TextView) activity.findViewById(R.id.bt_add_self_stock);
            // The button is enabled again on every result, including failures.
            button.setEnabled(true);
            // Codes 200 and 201 both end with the fund in the list, so both switch the label and
            // update the stored list.
            if (code != null && (code == 200 || code == 201)) {
                button.setText("-取消自选");
                Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
                String stored = activity.selfStockPrefs.getString("selfStock", "");
                // The id is appended with a trailing comma, e.g. an empty string becomes "ID,"; it
                // is skipped when the stored string already contains it.
                if (!stored.contains(activity.fundId)) {
                    activity.prefsEditor.putString("selfStock", stored + activity.fundId + ",").commit();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Integer> loader) {
        }
    }

    /** Loader 11: removes the fund from the watch list (0 removed, -1 not there). */
    static class RemoveSelfStockCallbacks implements LoaderManager.LoaderCallbacks<Integer> {
        private final FundDetailActivity activity;

        RemoveSelfStockCallbacks(FundDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Integer> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<Integer>(activity, new ProcessStockRequest("del", activity.fundId,
                    activity.otherInfo.rates.abbrev, activity.userCenter.getLoginUser()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<Integer> loader, Integer code) {
            TextView button = (TextView) activity.findViewById(R.id.bt_add_self_stock);
            button.setEnabled(true);
            // Codes 0 and -1 both leave the fund out of the list, so both switch to the add label.
            if (code != null && (code == 0 || code == -1)) {
                button.setText("+加自选");
                Toast.makeText(activity, "取消自选成功", Toast.LENGTH_SHORT).show();
                // Removes the id together with its trailing comma, e.g. "A,B," without A becomes
                // "B,".
                activity.prefsEditor.putString("selfStock",
                        activity.selfStockPrefs.getString("selfStock", "").replace(activity.fundId + ",", "")).commit();
            }
        }

        @Override
        public void onLoaderReset(Loader<Integer> loader) {
        }
    }

    /** The popup's share item: closes the popup and opens the share panel. */
    static class ShareClickListener implements View.OnClickListener {
        final FundDetailActivity activity;

        ShareClickListener(FundDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The popup closes even when there is nothing to share; the panel opens only once the
            // terms, and with them the share content, have loaded.
            activity.morePopup.dismiss();
            if (activity.otherInfo != null) {
                activity.shareManager.openShare(activity, false);
            }
        }
    }

    /**
     * Behaves exactly like ShareClickListener, for the popup's second item.
     */
    static class ShareSecondClickListener extends ShareClickListener {
        ShareSecondClickListener(FundDetailActivity activity) {
            super(activity);
        }
    }

    /** Keeps popupHeight at the popup's laid-out height. */
    static class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final FundDetailActivity activity;
        private final View view;

        ShareLayoutListener(FundDetailActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            // A height of 0 before layout is ignored, so the value measured in initShare is kept
            // until a real one exists.
            if (view.getHeight() > 0) {
                activity.popupHeight = view.getHeight();
            }
        }
    }

    /** Two pages under the chart: the fund's profile and its returns over time. */
    static class FundPagerAdapter extends FragmentPagerAdapter {
        /**
         * Page texts are built once from detailInfo.fund, so the constructor needs detailInfo set.
         */
        private final String[] pages;

        FundPagerAdapter(FundDetailActivity activity, FragmentManager fm) {
            super(fm);
            FundDetailInfo$fund f = activity.detailInfo.fund;
            pages = new String[]{
                    "基金公司：" + f.company + "\n基金经理：" + f.manager + "\n成立日期：" + f.establish_date
                            + "\n基金规模：" + f.net_asset + "\n基金类型：" + f.category,
                    "近一月：" + StockCodeUtil.formatNumber(f.rateMonth) + "%\n近三月：" + StockCodeUtil.formatNumber(f.rateQuarter)
                            + "%\n近半年：" + StockCodeUtil.formatNumber(f.rateHalfYear) + "%\n近一年：" + StockCodeUtil.formatNumber(f.rateYear)
                            + "%\n今年以来：" + StockCodeUtil.formatNumber(f.rateThisYear) + "%"};
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new TextPage; the text goes into the arguments, which the fragment
            // keeps across recreation.
            Fragment page = new TextPage();
            Bundle args = new Bundle();
            args.putString("text", pages[position]);
            page.setArguments(args);
            return page;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is the profile page and any other position the returns page, matching the
            // order of pages.
            return position == 0 ? "基金概况" : "业绩表现";
        }
    }

    public static class TextPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getActivity());
            // Padding values are raw pixels, not scaled by screen density.
            text.setPadding(30, 20, 30, 20);
            // Reads the text that FundPagerAdapter.getItem put into the arguments; the page has no
            // other source.
            text.setText(getArguments().getString("text"));
            return text;
        }
    }
}
