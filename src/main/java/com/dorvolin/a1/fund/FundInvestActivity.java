/*
 * Shows one portfolio: its yields, its holdings, an asset-ratio pie chart and a return curve that
 * switches between a 30-day view and a cumulative view. onCreate takes the portfolio ID from the
 * launch URI or from a serialized item extra and starts loader 1. Loader 1's callbacks fill the
 * page, set up sharing when the config allows it, store the user ID in args and start loader 2 for
 * the 30-day curve. The two tab buttons swap loader 2 between the month and year callbacks, which
 * cache their results and draw only while their period matches chartPeriod. The buy button routes
 * by login state, by the ID and by FundSession.
 */
package com.dorvolin.a1.fund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.chart.LineChart;
import com.dorvolin.a1.follow.SettingFollowMoneyActivity;
import com.dorvolin.a1.invest.InvestChangeListActivity;
import com.dorvolin.a1.realstock.StartRealStockActivity;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.view.PinChart;
import com.squareup.picasso.Target;
import com.stock.rador.model.request.account.ProfileChartData;
import com.stock.rador.model.request.fund.FundInvestInfo;
import com.stock.rador.model.request.invest.InvestItem;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.Loader;
import butterknife.ButterKnife;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.StockUtils;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.ProfileTradeChartRequest;
import com.stock.rador.model.request.fund.FundInvestInfo$info$hold$funds$fund;
import com.stock.rador.model.request.fund.FundInvestInfo$info$hold$stocks$stock;
import com.stock.rador.model.request.fund.FundInvestInfoRequest;

public class FundInvestActivity extends BaseActivity {
	@BindView(R.id.btnProfit)
	TextView btnProfit;
	@BindView(R.id.btnTotalProfit)
	TextView btnTotalProfit;
	@BindView(R.id.tvProfitYesterdayText)
	TextView yesterDayTitle;
	@BindView(R.id.funds_ll)
	LinearLayout fund_container;
	@BindView(R.id.stock_ll)
	LinearLayout stock_container;
	@BindView(R.id.pi_chart)
	PinChart pi_chart;
	@BindView(R.id.line_chart)
	LineChart line_chart;
	@BindView(R.id.chart_progress)
	ProgressBar chart_progress;
	/**
	 * Built in onCreate. A URI launch sets only invest_id, so name and image stay null and reach
	 * the follow-settings extras as null.
	 */
	InvestItem investItem;
	/**
	 * Shared with loader 2. InvestInfoLoaderCallbacks puts the portfolio's user ID under "uid",
	 * and the tab handlers restart loader 2 only once that key is non-empty.
	 */
	Bundle args = new Bundle();
	String uid;
	/**
	 * Stays null until loader 1 delivers data with info. While it is null, the follow route in
	 * onClick falls back to trade type "10".
	 */
	FundInvestInfo investInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_invest);
		ButterKnife.bind(this);

		// A URI launch carries only the ID as the query parameter id; for example ?id=ofa123 gives
		// invest_id "ofa123". Other launches pass a whole InvestItem as the "item" extra.
		if(getIntent().getData() != null) {
			investItem = new InvestItem();
			investItem.invest_id = getIntent().getData().getQueryParameter("id");
		}else {
			investItem = (InvestItem) getIntent().getSerializableExtra("item");
		}
		// Without an ID nothing can be loaded, so the page closes. The loader and the click
		// listeners are set up only when an ID exists.
		if(investItem == null || investItem.invest_id == null) {
			finish();
		}else {
			// Loader 1 is the only place that stores the chart user ID. So the curve cannot load
			// before the portfolio info has arrived.
			getSupportLoaderManager().initLoader(1, null, infoLoader);
			setClickListeners();
		}
		
	}
    /**
     * Held in a field so the target outlives the image download, because Picasso keeps only a weak
     * reference to targets.
     */
    private Target shareTarget = new ShareImageTarget(this);
	/**
	 * Runs only when config.share is 1 and shares is present. It sets the share text to the Weibo
	 * title followed by the URL, starts the Weibo image download and then adds per-platform
	 * contents.
	 */
	private void setupShare(FundInvestInfo data) {
		shareManager.setShareContent(data.shares.weibo.title+data.shares.url);
		picasso.load(data.shares.weibo.img).into(shareTarget);
		shareToPlatforms(data);
	}
	/**
	 * Each platform gets its own content object. Weixin gets a title, link, text and image URL;
	 * SMS gets its text with the URL appended; the circle content uses the friends title as both
	 * title and text.
	 */
	private void shareToPlatforms(FundInvestInfo data) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(data.shares.weixin.title);
		weixinContent.setTargetUrl(data.shares.url);
		weixinContent.setShareContent(data.shares.weixin.content);
		weixinContent.setShareImage(new UMImage(this,data.shares.weixin.img));
		shareManager.setShareMedia(weixinContent);

		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(data.shares.sms.content+data.shares.url);
		shareManager.setShareMedia(sms);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(data.shares.friends.title);
		circleMedia.setTargetUrl(data.shares.url);
		circleMedia.setShareContent(data.shares.friends.title+data.shares.url);
		circleMedia.setShareImage(new UMImage(this,data.shares.friends.img));
		shareManager.setShareMedia(circleMedia);
	}
	/**
	 * The activity handles every click itself in onClick, which switches on the view ID.
	 */
	private void setClickListeners() {
		findViewById(R.id.vBack).setOnClickListener(this);
		findViewById(R.id.btnBuy).setOnClickListener(this);
		findViewById(R.id.btnProfit).setOnClickListener(this);
		findViewById(R.id.btnTotalProfit).setOnClickListener(this);
		findViewById(R.id.vHistory).setOnClickListener(this);
		this.btnProfit.setOnClickListener(this);
		this.btnTotalProfit.setOnClickListener(this);
	}
	private LoaderCallbacks infoLoader = new InvestInfoLoaderCallbacks(this);
	/**
	 * The tab the curve shows, either "month" or "year". A chart loader draws its result only if
	 * its period equals this value, so a late month result cannot replace a visible year curve.
	 */
	private String chartPeriod = "month";
	/**
	 * Runs each time loader 1 delivers data with info. Holding rows are appended with addView, and
	 * nothing here removes rows already in the containers.
	 */
	private void showFundInfo(FundInvestInfo data) {
		((TextView)findViewById(R.id.tvName)).setText(data.info.name);
		((TextView)findViewById(R.id.tvDescription)).setText(data.info.description);
		// An ID containing "ofa" marks a fund portfolio, which labels the first rate as
		// yesterday's yield; others show the seven-day yield. The same test picks the buy route in
		// onClick.
		if(investItem.invest_id.contains("ofa")){
			this.yesterDayTitle.setText("昨日收益率 ");
		}else{
			this.yesterDayTitle.setText("七日收益率 ");
		}

		((TextView)findViewById(R.id.tvProfitYesterday)).setText(data.info.rateYesterday+"%");
		((TextView)findViewById(R.id.tvProfitMonth)).setText(data.info.rateMonth+"%");
		((TextView)findViewById(R.id.tvProfitAccum)).setText(data.info.rateAccum+"%");
		((TextView)findViewById(R.id.tvCreateTime)).setText("创建时间："+(!TextUtils.isEmpty(data.info.createdAt) ? data.info.createdAt.split(" ")[0] : "--"));
		((TextView)findViewById(R.id.tvUpdateTime)).setText(!TextUtils.isEmpty(data.info.lastTradedAt) ? data.info.lastTradedAt : "--");
		// The share button appears only when config.share is exactly 1. Loader 1 applies the same
		// test, plus a non-null shares, before calling setupShare.
		if(1==data.config.share){
			findViewById(R.id.btnShare).setVisibility(View.VISIBLE);
			findViewById(R.id.btnShare).setOnClickListener(this);
		}else{
			findViewById(R.id.btnShare).setVisibility(View.GONE);
		}
	//持仓状况 股票和基金，每项都可以点击跳转
		if(data.info.hold!=null) {
			// A missing funds object and an empty list both hide the fund section.
			if (data.info.hold.funds!=null&&!CollectionUtils.isEmpty(data.info.hold.funds.list)) {
				fund_container.setVisibility(View.VISIBLE);
				// Each fund becomes one inflated row. A code containing a dash shows only the
				// piece after the first dash, so "of-000001" shows "000001", while codes without a
				// dash show whole.
				for (final FundInvestInfo$info$hold$funds$fund o : data.info.hold.funds.list) {
					View child = getLayoutInflater().inflate(R.layout.item_invest_holding, null);
					child.setOnClickListener(new FundHoldingClickListener(this, o));
					((TextView) child.findViewById(R.id.funds_investName)).setText(o.name);
					((TextView) child.findViewById(R.id.funds_investCode)).setText(!TextUtils.isEmpty(o.code)&&o.code.contains("-") ? o.code.split("-")[1] : o.code);
					((TextView) child.findViewById(R.id.funds_investPrice)).setText(o.price);
					((TextView) child.findViewById(R.id.funds_investDay)).setText(o.profitYesterday);
					// Yesterday's profit gets a percent sign and a color only if it parses and
					// contains a dot. For example, "1.25" becomes red "1.25%", "-0.50" green and
					// "0.00" dark gray, while "3" or "abc" stay as plain text.
					if(!TextUtils.isEmpty(o.profitYesterday)&&isDecimal(o.profitYesterday)){
						((TextView) child.findViewById(R.id.funds_investDay)).setText(o.profitYesterday+"%");
						if (Double.parseDouble(o.profitYesterday)>0) {
							((TextView) child.findViewById(R.id.funds_investDay)).setTextColor(getResources().getColor(R.color.red));
						}else if(Double.parseDouble(o.profitYesterday)<0){
							((TextView) child.findViewById(R.id.funds_investDay)).setTextColor(getResources().getColor(R.color.green));
						}else{
							((TextView) child.findViewById(R.id.funds_investDay)).setTextColor(getResources().getColor(R.color.text_dark_gray));
						}
					}

					((TextView) child.findViewById(R.id.funds_invest_Precent)).setText(o.scale+"%");
					fund_container.addView(child);
				}

			}else {
				fund_container.setVisibility(View.GONE);
			}

			// Stock rows reuse the fund row layout, but they show profit and scale as raw strings,
			// without a percent sign or color. A tap opens the stock page.
			if (data.info.hold.stocks!=null&&!CollectionUtils.isEmpty(data.info.hold.stocks.list)) {
				stock_container.setVisibility(View.VISIBLE);
				for (final FundInvestInfo$info$hold$stocks$stock o : data.info.hold.stocks.list) {
					View child = getLayoutInflater().inflate(R.layout.item_invest_holding, null);
					child.setOnClickListener(new StockHoldingClickListener(this, o));
					((TextView) child.findViewById(R.id.funds_investCode)).setText(!TextUtils.isEmpty(o.code)&&o.code.contains("-") ? o.code.split("-")[1] : o.code);
					((TextView) child.findViewById(R.id.funds_investName)).setText(o.name);
					((TextView) child.findViewById(R.id.funds_investPrice)).setText(o.price);

					((TextView) child.findViewById(R.id.funds_investDay)).setText(o.profitYesterday);
					((TextView) child.findViewById(R.id.funds_invest_Precent)).setText(o.scale);
					stock_container.addView(child);
				}
			} else {
				stock_container.setVisibility(View.GONE);
			}
		}else{
			// With no hold object, both holding sections are hidden.
			stock_container.setVisibility(View.GONE);
			fund_container.setVisibility(View.GONE);
		}
		//资产配置饼图
		if(data.info != null && data.info.assetRatio != null) {
			pi_chart.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvRatioStock)).setText("股票：" + data.info.assetRatio.stock + "%");
			((TextView) findViewById(R.id.tvRatioFund)).setText("基金：" + data.info.assetRatio.fund + "%");
			((TextView) findViewById(R.id.tvRatioOther)).setText("其他：" + data.info.assetRatio.other + "%");


			// The colors match by position the stock, fund and other slices set below.
			pi_chart.setColor(new String[]{"#5F77B3", "#DEB16E", "#D1C0A6"});
			pi_chart.setTextVisible(false);
			pi_chart.setPintWidth(30);
			// Percentages become sweep angles in degrees. For example, stock 50, fund 30 and other
			// 20 give 180, 108 and 72; the angles total 360 only when the three ratios sum to 100.
			pi_chart.setData(new float[]{(data.info.assetRatio.stock / 100f) * 360f, (data.info.assetRatio.fund / 100f) * 360f, (data.info.assetRatio.other / 100f) * 360f}, "");
		}else{
			// Without a ratio, the pie and its title are hidden, and the ratio labels keep their
			// layout text.
			pi_chart.setVisibility(View.GONE);
			(findViewById(R.id.tvPieTitle)).setVisibility(View.GONE);

		}
		
	}
	/**
	 * True only for text that parses as a double and contains a dot. "1.5" and "-0.2" pass, "3"
	 * and "1e5" fail on the dot, and "abc" fails to parse. A null throws NullPointerException
	 * instead of returning false; the one caller checks for empty first.
	 */
	public static boolean isDecimal(String str){
		try{
			Double.parseDouble(str);
			if(str.contains(".")){
				return true;
			}else{
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}

	}
	/**
	 * Sets the colors and underlines for the 30-day tab. The month button takes gray_6, the month
	 * underline is hidden and the year underline is shown; highlightYearTab does the mirror image.
	 */
	private void highlightMonthTab() {
		((TextView)findViewById(R.id.btnProfit)).setTextColor(getResources().getColor(R.color.gray_6));
		findViewById(R.id.fLineMonth).setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.btnTotalProfit)).setTextColor(getResources().getColor(R.color.text_dark_gray));
		findViewById(R.id.fLineYear).setVisibility(View.VISIBLE);
	}
	
	private void highlightYearTab() {
		((TextView)findViewById(R.id.btnProfit)).setTextColor(getResources().getColor(R.color.text_dark_gray));
		findViewById(R.id.fLineMonth).setVisibility(View.VISIBLE);

		((TextView)findViewById(R.id.btnTotalProfit)).setTextColor(getResources().getColor(R.color.gray_6));
		findViewById(R.id.fLineYear).setVisibility(View.GONE);	
	}
	@Override
	public void onClick(View v) {
		// The base class sees every click first. The switch then acts by view ID and ignores IDs
		// it doesn't list.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btnShare:
			Analytics.trackEvent("组合页-基金", "分享", investItem.invest_id);
			shareManager.openShare(this,false);
			break;
		case R.id.vBack:
			FundInvestActivity.this.finish();
			break;
		case R.id.btnBuy:
			Analytics.trackEvent("组合页-基金", "买入", investItem.invest_id);
			// Logged-out users go to login. A fund portfolio buys directly when FundSession has a
			// trade account, and otherwise opens account opening with isFund. Any other portfolio
			// opens the follow settings.
			if(!userCenter.isLogin()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}else if(investItem.invest_id.contains("ofa")){
				if(FundSession.getTradeAccount()!=null){
					Intent intent = new Intent(FundInvestActivity.this,BuyFundActivity.class);
					intent.putExtra("channel", FundSession.getTradeAccount().getTrade_type());
					intent.putExtra("mFundInvestInfo",investInfo);
					startActivity(intent);
				}else{
					Intent intent =new Intent(FundInvestActivity.this,StartRealStockActivity.class);
					intent.putExtra("isFund", true);
					startActivity(intent);

				}

			}else {
				Intent intent = new Intent(this, SettingFollowMoneyActivity.class);
				intent.putExtra("uid", investItem.invest_id);
				intent.putExtra("name", investItem.name);
				intent.putExtra("image_url", investItem.image);
				// Before loader 1 delivers, investInfo is null and the trade type falls back to
				// "10".
				intent.putExtra("f_trade_type", investInfo!=null?investInfo.info.tradeType:"10");
				intent.putExtra("type", "invest");

				startActivity(intent);
			}
			break;
		case R.id.btnProfit:
			Analytics.trackEvent("组合页-基金", "30天收益", investItem.invest_id);
			highlightMonthTab();
			chartPeriod = "month";
			// The highlight and period change at once, but the curve loads only when nothing is
			// cached and loader 1 has stored a user ID. Both tabs use ID 2, so this restart
			// replaces whichever chart load was running.
			if(monthChartData == null&& !TextUtils.isEmpty(args.getString("uid"))) {
				getSupportLoaderManager().restartLoader(2, args, monthChartLoader);
			}
			if(investItem.invest_id.contains("ofa")){
				// Draws the cached data right away, which is null on the first switch. The month
				// callbacks draw again when their data arrives.
				StockUtils.initProfileChartData(this.line_chart, (LineChart)findViewById(R.id.line_chart), monthChartData);

			}else{
				StockUtils.initProfileChartData(this.line_chart, (LineChart)findViewById(R.id.line_chart), monthChartData);
			}
			break;
		case R.id.btnTotalProfit:
			Analytics.trackEvent("组合页-基金", "累计收益", investItem.invest_id);
			highlightYearTab();
			chartPeriod = "year";
			// Works the same way as the month tab, using the year cache and callbacks.
			if(yearChartData == null&& !TextUtils.isEmpty(args.getString("uid"))) {
				getSupportLoaderManager().restartLoader(2, args, yearChartLoader);
			}
			if(investItem.invest_id.contains("ofa")){
				StockUtils.initProfileChartData(this.line_chart, (LineChart)findViewById(R.id.line_chart), yearChartData);

			}else{
				StockUtils.initProfileChartData(this.line_chart, (LineChart)findViewById(R.id.line_chart), yearChartData);
			}
			break;
		case R.id.vHistory:
			Analytics.trackEvent("组合页-基金", "调仓记录", investItem.invest_id);
			// The history page receives only the portfolio ID, under "id".
			Intent intent = new Intent(FundInvestActivity.this,InvestChangeListActivity.class);
			intent.putExtra("id", investItem.invest_id);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Per-tab cache, filled by the chart callbacks and never cleared here. So each period is
	 * fetched at most once per activity unless its fetch returns null.
	 */
	ProfileChartData monthChartData;
	LoaderCallbacks<ProfileChartData> monthChartLoader = new MonthChartLoaderCallbacks(this);

	ProfileChartData yearChartData;
	private LoaderCallbacks<ProfileChartData> yearChartLoader = new YearChartLoaderCallbacks(this);

    /** Loader 1: the portfolio; it also names the user whose charts loader 2 loads. */
    static class InvestInfoLoaderCallbacks implements LoaderCallbacks<FundInvestInfo> {
        private final FundInvestActivity activity;

        InvestInfoLoaderCallbacks(FundInvestActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<FundInvestInfo> onCreateLoader(int id, Bundle args) {
            // invest_id is read when the loader is created, so onCreate must set investItem before
            // initLoader.
            return new RequestLoader<FundInvestInfo>(activity, new FundInvestInfoRequest(activity.investItem.invest_id), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundInvestInfo> loader, FundInvestInfo data) {
            // An empty result changes nothing: the page keeps its layout defaults and loader 2 is
            // not started.
            if (data == null || data.info == null) {
                return;
            }
            activity.investInfo = data;
            activity.showFundInfo(data);
            if (data.config != null && data.config.share == 1 && data.shares != null) {
                activity.setupShare(data);
            }
            // Stores the user ID for both chart callbacks and starts the month curve, which
            // matches the initial chartPeriod of "month".
            activity.args.putString("uid", data.info.userId);
            activity.getSupportLoaderManager().restartLoader(2, activity.args, activity.monthChartLoader);
        }

        @Override
        public void onLoaderReset(Loader<FundInvestInfo> loader) {
        }
    }

    /** Loader 2, 30-day tab: the portfolio's yield curve against the market. */
    static class MonthChartLoaderCallbacks implements LoaderCallbacks<ProfileChartData> {
        final FundInvestActivity activity;

        MonthChartLoaderCallbacks(FundInvestActivity activity) {
            this.activity = activity;
        }

        String period() {
            return "month";
        }

        void keep(ProfileChartData data) {
            activity.monthChartData = data;
        }

        @Override
        public Loader<ProfileChartData> onCreateLoader(int id, Bundle args) {
            // The spinner shows from loader creation until onLoadFinished, including when the data
            // is null.
            activity.chart_progress.setVisibility(View.VISIBLE);
            // The period and the uid from args select the curve. The login key is read when the
            // loader is created.
            return new RequestLoader<ProfileChartData>(activity, new ProfileTradeChartRequest(activity, period(),
                    args.getString("uid"), activity.userCenter.getLoginKey()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<ProfileChartData> loader, ProfileChartData data) {
            activity.chart_progress.setVisibility(View.GONE);
            if (data != null) {
                keep(data);
                // A result for the tab not on screen is cached but not drawn.
                if (period().equals(activity.chartPeriod)) {
                    StockUtils.initProfileChartData(activity.line_chart, activity.line_chart, data);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ProfileChartData> loader) {
        }
    }

    /** Loader 2, cumulative tab. */
    static class YearChartLoaderCallbacks extends MonthChartLoaderCallbacks {
        YearChartLoaderCallbacks(FundInvestActivity activity) {
            super(activity);
        }

        /**
         * Only the period and the cache field differ from the month callbacks. Loading, the
         * spinner and the draw check are inherited.
         */
        @Override
        String period() {
            return "year";
        }

        @Override
        void keep(ProfileChartData data) {
            activity.yearChartData = data;
        }
    }

    /** Puts the Weibo picture into the share once Picasso has it. */
    static class ShareImageTarget implements Target {
        private final FundInvestActivity activity;

        ShareImageTarget(FundInvestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Replaces the share image with the downloaded bitmap. A failed download leaves
            // whatever image was set before.
            activity.shareManager.setShareImage(new UMImage(activity, bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    /** A held fund opens its fund page. */
    static class FundHoldingClickListener implements View.OnClickListener {
        private final FundInvestActivity activity;
        private final FundInvestInfo$info$hold$funds$fund fund;

        FundHoldingClickListener(FundInvestActivity activity, FundInvestInfo$info$hold$funds$fund fund) {
            this.activity = activity;
            this.fund = fund;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, FundDetailActivity.class);
            // Passes the full code with its dash, unlike the shortened code shown in the row.
            intent.putExtra("stock_id", fund.code);
            activity.startActivity(intent);
        }
    }

    /** A held stock opens its stock page. */
    static class StockHoldingClickListener implements View.OnClickListener {
        private final FundInvestActivity activity;
        private final FundInvestInfo$info$hold$stocks$stock stock;

        StockHoldingClickListener(FundInvestActivity activity, FundInvestInfo$info$hold$stocks$stock stock) {
            this.activity = activity;
            this.stock = stock;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, StockActivity.class);
            // Passes the stock's full code and its name.
            intent.putExtra("stock_name", stock.name);
            intent.putExtra("stock_id", stock.code);
            activity.startActivity(intent);
        }
    }
}
