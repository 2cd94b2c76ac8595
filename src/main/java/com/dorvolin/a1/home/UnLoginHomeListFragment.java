/*
 * Shows the logged-out home screen: a scrollable column of sections fetched from the network,
 * built into the container unlogin_con, with register and login entry points. onViewCreated binds
 * the views, wires the listeners and restarts the loader; UnloginHomeLoaderCallabcks then clears
 * old sections and calls the add methods in server order, ending with a register footer.
 * sectionViews records what was added, so each reload, including a pull-to-refresh through
 * RefreshListener, removes exactly those views first. The static nested listeners and adapter hold
 * the fragment and the item they act on, and route taps to profile, stock, login or register
 * screens.
 */
package com.dorvolin.a1.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.picasso.Picasso;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.RegisterActivity;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.chart.ChartSeries;
import com.dorvolin.a1.chart.NoTitleLineChart;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.StockFormatter;
import com.dorvolin.util.DateUtils;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.dorvolin.a1.view.HomeAutoScrollViewPager;
import com.dorvolin.a1.view.ScrollViewListener;
import com.dorvolin.a1.view.UnloginHomeScrollView;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.ProfileChartItem;
import com.stock.rador.model.request.home.FeedBargain;
import com.stock.rador.model.request.home.FeedExpert;
import com.stock.rador.model.request.home.FeedExpertTradeExpert;
import com.stock.rador.model.request.home.FeedExpertTradeFeed;
import com.stock.rador.model.request.home.FeedExpertTradeInfo;
import com.stock.rador.model.request.home.UnloginHomeFeed;
import com.stock.rador.model.request.home.UnloginHomeFeedRequest;
import com.stock.rador.model.request.util.StockCodeUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UnLoginHomeListFragment extends BaseFragment implements
		View.OnClickListener, ScrollViewListener {

	/**
	 * Both are built in onCreate; formatTime parses server timestamps with the full pattern and
	 * reprints them with the short one.
	 */
	private SimpleDateFormat fullDateFormat;
	private SimpleDateFormat shortDateFormat;

	/**
	 * The type is stored in the arguments bundle under the key "type".
	 */
	public static UnLoginHomeListFragment newInstance(int type) {
		UnLoginHomeListFragment fragment = new UnLoginHomeListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	private int initialType = 2;

	/**
	 * One id serves both the first load and pull-to-refresh, so a refresh replaces the running
	 * load rather than starting a second one.
	 */
	int loaderId = 3;

	/**
	 * Every section view added to unlogin_con, in the order added; the container's own children
	 * are never put here.
	 */
	ArrayList<View> sectionViews = new ArrayList<View>();

	@BindView(R.id.register)
	TextView register;
	@BindView(R.id.login)
	TextView login;
	@BindView(R.id.unlogin_top_area)
	LinearLayout topArea;
	@BindView(R.id.feed_scroll)
	UnloginHomeScrollView scroll;
	@BindView(R.id.unlogin_con)
	LinearLayout unlogin_con;
	@BindView(R.id.loginLeader)
	View loginLeader;
	@BindView(R.id.progress_bar)
	View progress_bar;
	@BindView(R.id.unlogin_home_top_bg)
	ImageView homebg;

	/**
	 * Turns true after the first load that returns non-null data.
	 */
	boolean loadFlag = false;

	@Inject
	Picasso picasso;

	/**
	 * A single callbacks object, reused by onViewCreated and RefreshListener, so both kinds of
	 * load end in the same section rebuild.
	 */
	LoaderManager.LoaderCallbacks<ArrayList<UnloginHomeFeed>> loaderCallbacks = new UnloginHomeLoaderCallabcks(
			this);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come before bindListeners, which dereferences the bound fields.
		ButterKnife.bind(this, view);
		bindListeners();
		// restartLoader rather than initLoader makes every new view fetch fresh data instead of
		// being handed a result the loader already holds.
		getLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so inflate does not apply the root's layout parameters; the
		// container attaches the returned view itself.
		View view = inflater.inflate(R.layout.home_unlogin_fragment, null);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void bindListeners() {
		// Loads the stored background first. The register, login and floating leader views then
		// route to onClick, scroll changes go to onScrollChanged, and pull-to-refresh goes to
		// RefreshListener.
		loadHomeBackground();
		register.setOnClickListener(this);
		login.setOnClickListener(this);
		scroll.setScrollViewListener(this);
		loginLeader.setOnClickListener(this);
		scroll.setOnRefreshListener(new RefreshListener(this));
	}

	public void loadHomeBackground() {
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("home", Context.MODE_PRIVATE);
		// The URL is read from the private "home" preferences under "unlogin". When it is absent
		// no request is made and the image keeps what the layout gives it. The same drawable
		// serves as both placeholder and error image.
		String url = sharedPreferences.getString("unlogin", null);
		if (url != null) {
			picasso.load(url).error(R.drawable.nothing).placeholder(R.drawable.nothing).into(homebg);
		}

	}

	@Override
	public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx,
			int oldy) {
		// The floating leader appears once the scroll offset passes the top area's height. With a
		// 300 px top area, y = 300 keeps it hidden and y = 301 shows it.
		if (y > topArea.getHeight()) {
			loginLeader.setVisibility(View.VISIBLE);
		} else {
			loginLeader.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one section of expert rows. A null list adds nothing, while an empty list still adds
	 * an empty section. The section is recorded in sectionViews before it is filled, so
	 * clearSections removes it on the next load.
	 */
	public void addExpertList(List<FeedExpert> expertList) {
		if (expertList != null) {
			View expertSectionView = LayoutInflater.from(getActivity())
					.inflate(R.layout.home_unlogin_expert_list_section, null);
			sectionViews.add(expertSectionView);
			LinearLayout listCon = (LinearLayout) expertSectionView
					.findViewById(R.id.unlogin_expert_list_con);
			listCon.removeAllViews();
			for (int i = 0; i < expertList.size(); i++) {
				final FeedExpert expert = expertList.get(i);
				View feedView = LayoutInflater.from(getActivity()).inflate(
						R.layout.unlogin_feed_expert_item, null);
				final ImageView avatar = (ImageView) feedView
						.findViewById(R.id.expert_avatar);
				View avatarPortalItem = feedView
						.findViewById(R.id.expert_avatar_portal);
				ImageView baoliangBadge = (ImageView) feedView
						.findViewById(R.id.expert_trade_type_baoliang);
				ImageView chaogufenxianBadge = (ImageView) feedView
						.findViewById(R.id.expert_trade_type_chaogufenxian);
				ImageView jingjiachengjiaoBadge = (ImageView) feedView
						.findViewById(R.id.expert_trade_type_jingjiachengjiao);
				TextView expertName = (TextView) feedView
						.findViewById(R.id.expert_name);
				TextView expertDesc = (TextView) feedView
						.findViewById(R.id.expert_desc);
				TextView expertFollwCount = (TextView) feedView
						.findViewById(R.id.expert_follow_count);
				TextView dataShow = (TextView) feedView.findViewById(R.id.data_show);
				TextView dataPrefix = (TextView) feedView.findViewById(R.id.data_prefix);
				View followBtn = feedView.findViewById(R.id.expert_follow_btn);
				View tradeBtn = feedView.findViewById(R.id.expert_trade_btn);

				// trade_type_bit is a bit set of the expert's trade types
				if ((expert.trade_type_bit & 1) != 0) {
					baoliangBadge.setVisibility(View.VISIBLE);
				}
				// Bits 1, 2 and 4 each reveal one badge. A value of 5 (1 + 4) shows the baoliang
				// and chaogufenxian badges but not jingjiachengjiao. The code only ever sets
				// VISIBLE, so an unmatched badge keeps its layout visibility.
				if ((expert.trade_type_bit & 4) != 0) {
					chaogufenxianBadge.setVisibility(View.VISIBLE);
				}
				if ((expert.trade_type_bit & 2) != 0) {
					jingjiachengjiaoBadge.setVisibility(View.VISIBLE);
				}
				// The portal area and the avatar both open the expert's profile with type 0. The
				// trade button does the same through its subclass, while the follow button sends
				// the user to register instead.
				avatarPortalItem.setOnClickListener(new ExpertAvatarClickListener(this, expert));
				avatar.setOnClickListener(new ExpertNameClickListener(this, expert));
				// each button gets its own listener (they were swapped)
				tradeBtn.setOnClickListener(new ExpertTradeClickListener(this, expert));
				followBtn.setOnClickListener(new ExpertFollowClickListener(this, expert));

				NoTitleLineChart noTitleLineChart = (NoTitleLineChart) feedView
						.findViewById(R.id.line_chart);
				// The chart is a static preview inside a list row, so its touch and click handling
				// are switched off.
				noTitleLineChart.setTouchEnable(false);
				noTitleLineChart.setClickable(false);
				// Picasso fetches the avatar at 100 by 100 and crops it to a circle; on failure it
				// falls back to the default avatar drawable.
				this.picasso.load(expert.avatar)
						.transform(new CircleImageTransaction(getActivity()))
						.resize(100, 100).error(R.drawable.expert_avatar_default)
						.into(avatar);
				expertName.setText(expert.name);
				// A null or empty description is replaced by a fixed placeholder text.
				if (expert.desc == null || expert.desc.length() == 0) {
					expertDesc.setText("暂无简介");
				} else {
					expertDesc.setText(expert.desc);
				}
				// Appending "" turns the numeric count into its decimal text.
				expertFollwCount.setText(expert.follower_cnt + "");
				dataShow.setText(expert.data_show);
				dataPrefix.setText(expert.data_prefix);
				drawProfileChart(noTitleLineChart, expert.profitLine);
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the list's width
				// and takes its own height.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						-1, -2);
				listCon.addView(feedView, layoutParams);
			}
			unlogin_con.addView(expertSectionView);
		}
	}

	/**
	 * Builds the auto-scrolling banner section. The only caller passes a non-empty list, which
	 * keeps the modulo below from dividing by zero. The pager advances every 5000 ms, and
	 * BannerLayoutListener fixes its height once layout has happened.
	 */
	final void addBargainBanner(List<FeedBargain> bargainList) {
		if (bargainList != null) {
			View bargainBannerView = LayoutInflater.from(getActivity())
					.inflate(R.layout.home_feed_bargain_section_list, null);
			sectionViews.add(bargainBannerView);
			HomeAutoScrollViewPager pager = (HomeAutoScrollViewPager) bargainBannerView
					.findViewById(R.id.home_bargain_pager);
			final CirclePageIndicator indacotr = (CirclePageIndicator) bargainBannerView
					.findViewById(R.id.home_bargain_pager_circle_indactor);
			ViewTreeObserver vto = pager.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new BannerLayoutListener(this, pager));
			pager.setInterval(5000);
			pager.startAutoScroll();
			// start near the middle so the endless banner can scroll either way
			pager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2
					% bargainList.size());
			pager.setAdapter(new BannerPagerAdapter(this, bargainList));
			// A single banner gets no indicator. Otherwise the indicator follows the pager, with
			// colours taken from resources and a radius of 6.
			if (bargainList.size() > 1) {
				indacotr.setViewPager(pager);
				indacotr.setFillColor(getResources().getColor(
						R.color.home_bargain_circle_indicator_fill));
				indacotr.setPageColor(getResources().getColor(
						R.color.home_bargain_circle_indicator_page));
				indacotr.setStrokeColor(getResources().getColor(
						R.color.home_bargain_circle_indicator_stroke));
				indacotr.setRadius(6);
				indacotr.setVisibility(View.VISIBLE);
			} else {
				indacotr.setVisibility(View.GONE);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					-1, -2);
			// Only the banner section gets a top margin: 10 dp, converted to pixels for the layout
			// parameters.
			layoutParams.topMargin = DateUtils.dipToPx(getActivity(), 10);
			unlogin_con.addView(bargainBannerView, layoutParams);
		}
	}

	/**
	 * Draws an expert's profit rates as one red line scaled to their range. The value axis runs
	 * from minY to minY + 4 * rd, where rd is a quarter of the range rounded to two decimals.
	 * Rates from 1.0 to 3.0 give rd = 0.5 and an axis from 1.0 to 3.0. Any exception, such as one
	 * from a null list, ends the method with the chart only partly set up and no line drawn.
	 */
	public void drawProfileChart(NoTitleLineChart profileChart,
			List<ProfileChartItem> chartItems) {
		try {
			profileChart.setBackgroundColor(getResources().getColor(
					R.color.home_bargain_circle_indicator_fill));
			// Locale.US fixes '.' as the decimal separator, so Float.parseFloat can read back what
			// the format prints.
			DecimalFormat df = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
			// Starting at the opposite extremes lets the first rate replace both bounds.
			Float maxY = -Float.MAX_VALUE;
			Float minY = Float.MAX_VALUE;
			List<Float> dData = new ArrayList<Float>();
			for (ProfileChartItem item : chartItems) {
				dData.add(item.rate);
			}
			for (Float item : dData) {
				if (minY > item) {
					minY = item;
				}
				maxY = maxY < item ? item : maxY;
			}
			float rd = Float.parseFloat(df.format((maxY - minY) / 4));
			List<Float> yDate = new ArrayList<Float>();
			yDate.add(minY + rd * 0);
			yDate.add(Float.parseFloat(df.format(minY + 1 * rd)));
			yDate.add(Float.parseFloat(df.format(minY + 2 * rd)));
			yDate.add(Float.parseFloat(df.format(minY + 3 * rd)));
			yDate.add(Float.parseFloat(df.format(minY + 4 * rd)));
			profileChart.setBorderColor(getResources().getColor(R.color.v2_border_bg));
			profileChart.setMaxNoTitleYValue(minY + 4 * rd);
			profileChart.setMinNoTitleYValue(minY);
			// Equal rates give rd = 0 and a zero-height axis, so the axis is reset to run from 0
			// to twice the value: rates all at 2.0 give 0 to 4.0.
			if (rd == 0) {
				profileChart.setMinNoTitleYValue(0);
				profileChart.setMaxNoTitleYValue(minY * 2);
			}
			profileChart.setAxisMarginTop(5);
			profileChart.setAxisMarginLeft(0);
			profileChart.setAxisMarginBottom(5);
			profileChart.setAxisMarginRight(0);
			profileChart.setBackgroundColor(getResources().getColor(
					R.color.white));
			// One point slot per item, so the line spans the chart's full width.
			profileChart.setNoTitleMaxPointNum(chartItems.size());
			int color = getResources().getColor(R.color.comon_red);
			ChartSeries<Float> chartSeries = new ChartSeries<Float>();
			chartSeries.setColor(color);
			chartSeries.setData(dData);
			List<ChartSeries> chartSeriesList = new ArrayList<ChartSeries>();
			chartSeriesList.add(chartSeries);
			profileChart.setNoTitleLineData(chartSeriesList);
			profileChart.invalidate();
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the recent-trades section, one row per item, pairing the expert with the deal. A null
	 * list adds nothing. A tap on the header row leads to registration.
	 */
	public void addTradeInfoList(List<FeedExpertTradeInfo> tradeExpertList) {
		if (tradeExpertList != null) {
			View tradeInfoSechion = LayoutInflater.from(getActivity())
					.inflate(R.layout.home_unlogin_expert_trade_list_section,
							null);
			sectionViews.add(tradeInfoSechion);
			LinearLayout tradeList = (LinearLayout) tradeInfoSechion
					.findViewById(R.id.unlogin_expert_trade_list);
			LinearLayout headerRow = (LinearLayout) tradeInfoSechion.findViewById(R.id.expert_trade_header_row);
			headerRow.setOnClickListener(new TradeHeaderClickListener(this));
			tradeList.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					-1, -2);
			for (int i = 0; i < tradeExpertList.size(); i++) {
				FeedExpertTradeInfo item = tradeExpertList.get(i);
				FeedExpertTradeExpert tExpert = item.expert;
				FeedExpertTradeFeed tFeed = item.feed;
				View feedView = LayoutInflater.from(getActivity()).inflate(R.layout.home_feed_trade_expert_item, null);
				ImageView expertAvatar = (ImageView) feedView.findViewById(R.id.expert_avatar);
				ImageView baoliangBadge = (ImageView) feedView.findViewById(R.id.expert_trade_type_baoliang);
				ImageView jingjiachengjiaoBadge = (ImageView) feedView.findViewById(R.id.expert_trade_type_jingjiachengjiao);
				View expertClickArea = feedView.findViewById(R.id.expert_trade_portal);
				ImageView chaogufenxianBadge = (ImageView) feedView.findViewById(R.id.expert_trade_type_chaogufenxian);
				TextView expertNme = (TextView) feedView.findViewById(R.id.expert_name);
				TextView expertTradeDataShow = (TextView) feedView.findViewById(R.id.expert_trade_feed_data_show);
				TextView stockName = (TextView) feedView.findViewById(R.id.stock_name);
				TextView stockCode = (TextView) feedView.findViewById(R.id.stock_code);
				TextView askPrice = (TextView) feedView.findViewById(R.id.ask_price);
				TextView finishedAt = (TextView) feedView.findViewById(R.id.finished_at);
				TextView scale = (TextView) feedView.findViewById(R.id.scale);
				TextView shares = (TextView) feedView.findViewById(R.id.shares);
				View tradeFeedPortal = feedView.findViewById(R.id.expert_feed_portal);
				TextView dataPrefix = (TextView) feedView.findViewById(R.id.data_prefix);

				// The deal area opens the stock page. The expert area opens the expert's profile,
				// with market flags derived from the deal's stock code.
				tradeFeedPortal.setOnClickListener(new TradeFeedClickListener(this, tFeed));
				expertClickArea.setOnClickListener(new TradeExpertClickListener(this, tExpert, tFeed));
				this.picasso.load(tExpert.avatar).transform(new CircleImageTransaction(getActivity()))
						.resize(100, 100).error(R.drawable.expert_avatar_default).into(expertAvatar);

				if ((tExpert.trade_type_bit & 1) != 0) {
					baoliangBadge.setVisibility(View.VISIBLE);
				}
				if ((tExpert.trade_type_bit & 4) != 0) {
					chaogufenxianBadge.setVisibility(View.VISIBLE);
				}
				if ((tExpert.trade_type_bit & 2) != 0) {
					jingjiachengjiaoBadge.setVisibility(View.VISIBLE);
				}

				expertNme.setText(tExpert.name);

				// A data_show containing a minus sign takes one colour and any other non-empty
				// value takes the other; empty or null text keeps the layout's colour.
				if(!TextUtils.isEmpty(tExpert.data_show) && tExpert.data_show.contains("-")) {
					expertTradeDataShow.setTextColor(getActivity().getResources().getColor(R.color.comment_bg));
				} else if(!TextUtils.isEmpty(tExpert.data_show) && !tExpert.data_show.contains("-")) {
					expertTradeDataShow.setTextColor(getActivity().getResources().getColor(R.color.oft_order_item_bg));
				}
				expertTradeDataShow.setText(tExpert.data_show);
				dataPrefix.setText(tExpert.data_prefix);
				stockName.setText(tFeed.stock_name);
				stockCode.setText(StockFormatter.format(tFeed.stock_code));
				askPrice.setText(tFeed.ask_price);
				// formatTime shortens the timestamp; text it cannot parse is shown unchanged.
				finishedAt.setText(formatTime(tFeed.finished_at));
				scale.setText(tFeed.scale);
				shares.setText(tFeed.shares + "");
				// When privacy equals 2, the share count just set is overwritten with asterisks.
				if (tExpert.privacy == 2) {
					shares.setText("***");
				}
				tradeList.addView(feedView, layoutParams);
			}
			unlogin_con.addView(tradeInfoSechion);
		}
	}

	/**
	 * Appended after every other section and tracked in sectionViews, so a reload removes it as
	 * well; a tap on it leads to registration.
	 */
	final void addRegisterFooter() {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.home_register_section, null);
		v.setOnClickListener(new RegisterFooterClickListener(this));
		unlogin_con.addView(v);
		sectionViews.add(v);
	}

	/**
	 * Reprints a full timestamp, year through seconds, as month-day hour:minute. Null or
	 * unparseable input comes back unchanged, because the exception is caught before the
	 * reassignment.
	 */
	private String formatTime(String finishedAt) {
		try {
			Date date = fullDateFormat.parse(finishedAt);
			finishedAt = shortDateFormat.format(date);
		} catch (Exception e) {
			// keep the original text when it cannot be parsed
		}
		return finishedAt;
	}

	@Override
	public void onClick(View v) {
		// Register and the floating leader both open registration, and login opens the login
		// screen. Each first logs an analytics event tagged with the device id. Other ids are
		// ignored.
		switch (v.getId()) {
		case R.id.register:
			Analytics.trackEvent("未登录首页", "点击注册", "设备iD:" + Consts.DEVICE_ID);
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			break;
		case R.id.login:
			Analytics.trackEvent("未登录首页", "点击登录", "设备iD:" + Consts.DEVICE_ID);
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.loginLeader:
			Analytics.trackEvent("未登录首页", "点击浮层注册", "设备iD:" + Consts.DEVICE_ID);
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Opens the profile of a trade's expert. A stock code containing "us-" sets isUS, and one that
	 * StockCodeUtil reports as a fund sets isFund. Any other code, including an empty or null one,
	 * sets both flags false.
	 */
	public void openTradeExpertProfile(FeedExpertTradeExpert expert,
			FeedExpertTradeFeed expertTradeFeed,
			int type) {
		Intent intent = new Intent(getActivity(), ProfileActivity.class);
		intent.putExtra("expert_url", expert.avatar);
		intent.putExtra("expert_id", expert.expert_id);
		intent.putExtra("expert_name", expert.name);

		if (!TextUtils.isEmpty(expertTradeFeed.stock_code)) {
			if (expertTradeFeed.stock_code.contains("us-")) {
				intent.putExtra("isUS", true);
				intent.putExtra("isFund", false);
			} else if (StockCodeUtil.isFund(expertTradeFeed.stock_code)) {
				intent.putExtra("isUS", false);
				intent.putExtra("isFund", true);
			} else {
				intent.putExtra("isUS", false);
				intent.putExtra("isFund", false);
			}
		} else {
			intent.putExtra("isUS", false);
			intent.putExtra("isFund", false);
		}
		startActivity(intent);
	}

	/**
	 * Passes uid as text. Type 0 clears both market flags, 1 sets isUS and 2 sets isFund; any
	 * other type adds neither extra.
	 */
	public void openExpertProfile(FeedExpert expert, int type) {
		Intent intent = new Intent(getActivity(), ProfileActivity.class);
		intent.putExtra("expert_url", expert.avatar);
		intent.putExtra("expert_id", expert.uid + "");
		intent.putExtra("expert_name", expert.name);
		switch (type) {
		case 0:
			intent.putExtra("isUS", false);
			intent.putExtra("isFund", false);
			break;
		case 1:
			intent.putExtra("isUS", true);
			intent.putExtra("isFund", false);
			break;
		case 2:
			intent.putExtra("isUS", false);
			intent.putExtra("isFund", true);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	/** Drops the sections shown, so a reload does not show them twice. */
	final void clearSections() {
		for (View v : sectionViews) {
			unlogin_con.removeView(v);
		}
		sectionViews.clear();
	}

	/** Builds the sections in the order the server sends them, then the register footer. */
	static class UnloginHomeLoaderCallabcks implements LoaderManager.LoaderCallbacks<ArrayList<UnloginHomeFeed>> {
		private final UnLoginHomeListFragment fragment;

		UnloginHomeLoaderCallabcks(UnLoginHomeListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public Loader<ArrayList<UnloginHomeFeed>> onCreateLoader(int id, Bundle args) {
			// The spinner shows when a load starts and is hidden again in onLoadFinished.
			fragment.progress_bar.setVisibility(View.VISIBLE);
			return new RequestLoader<ArrayList<UnloginHomeFeed>>(fragment.getActivity(), new UnloginHomeFeedRequest(), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<ArrayList<UnloginHomeFeed>> loader, ArrayList<UnloginHomeFeed> data) {
			// The spinner and pull-to-refresh state end even when data is null. A null result
			// returns before clearSections, so the sections already shown stay.
			fragment.progress_bar.setVisibility(View.GONE);
			fragment.scroll.onRefreshComplete();
			if (data == null) {
				return;
			}
			fragment.clearSections();
			for (UnloginHomeFeed section : data) {
				// A bargain section needs a non-empty list. Expert and trade sections are passed
				// on as they are, and their add methods skip null. Sections of any other type are
				// ignored.
				if ("bargain".equals(section.type) && section.bargain != null && !section.bargain.isEmpty()) {
					fragment.addBargainBanner(section.bargain);
				} else if ("expert".equals(section.type)) {
					fragment.addExpertList(section.expert);
				} else if ("trade".equals(section.type)) {
					fragment.addTradeInfoList(section.trade);
				}
			}
			// The footer always comes last, and loadFlag turns true only after a non-null result.
			fragment.addRegisterFooter();
			fragment.loadFlag = true;
		}

		@Override
		public void onLoaderReset(Loader<ArrayList<UnloginHomeFeed>> loader) {
		}
	}

	/** Pulling the page down loads the sections again. */
	static class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		private final UnLoginHomeListFragment fragment;

		RefreshListener(UnLoginHomeListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Reuses the fragment's loader id and callbacks, so the refresh replaces any running
			// load. It ends in the same rebuild, where onLoadFinished also calls
			// onRefreshComplete.
			fragment.getLoaderManager().restartLoader(fragment.loaderId, null, fragment.loaderCallbacks);
		}
	}

	static class ExpertAvatarClickListener implements View.OnClickListener {
		final UnLoginHomeListFragment fragment;
		final FeedExpert expert;

		ExpertAvatarClickListener(UnLoginHomeListFragment fragment, FeedExpert expert) {
			this.fragment = fragment;
			this.expert = expert;
		}

		@Override
		public void onClick(View v) {
			// Type 0 clears both market flags in openExpertProfile. ExpertNameClickListener and
			// ExpertTradeClickListener inherit this behaviour unchanged.
			fragment.openExpertProfile(expert, 0);
		}
	}

	static class ExpertNameClickListener extends ExpertAvatarClickListener {
		ExpertNameClickListener(UnLoginHomeListFragment fragment, FeedExpert expert) {
			super(fragment, expert);
		}
	}

	static class ExpertTradeClickListener extends ExpertAvatarClickListener {
		ExpertTradeClickListener(UnLoginHomeListFragment fragment, FeedExpert expert) {
			super(fragment, expert);
		}
	}

	/** Following needs an account: a logged-out user is sent to register. */
	static class ExpertFollowClickListener extends ExpertAvatarClickListener {
		ExpertFollowClickListener(UnLoginHomeListFragment fragment, FeedExpert expert) {
			super(fragment, expert);
		}

		@Override
		public void onClick(View v) {
			fragment.startActivity(new Intent(fragment.getActivity(), RegisterActivity.class));
		}
	}

	/** Once laid out, the banner takes a third of its width as height. */
	static class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private final UnLoginHomeListFragment fragment;
		private final View pager;

		BannerLayoutListener(UnLoginHomeListFragment fragment, View pager) {
			this.fragment = fragment;
			this.pager = pager;
		}

		@Override
		public void onGlobalLayout() {
			// Removing itself first makes this run once, even when the width is still 0. A 1080 px
			// wide pager then gets a height of 360.
			pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			if (pager.getWidth() > 0) {
				ViewGroup.LayoutParams params = pager.getLayoutParams();
				params.height = pager.getWidth() / 3;
				pager.setLayoutParams(params);
			}
		}
	}

	/** One page per banner; a tap asks the logged-out user to log in. */
	static class BannerPagerAdapter extends PagerAdapter {
		private final UnLoginHomeListFragment fragment;
		private final List<FeedBargain> bargains;

		BannerPagerAdapter(UnLoginHomeListFragment fragment, List<FeedBargain> bargains) {
			this.fragment = fragment;
			this.bargains = bargains;
		}

		@Override
		public int getCount() {
			// One page per bargain; the positions passed to instantiateItem index straight into
			// the list.
			return bargains.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity decides the
			// match.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated against the container without attaching, then added by hand below, as a
			// PagerAdapter's instantiateItem must do. The close button is hidden, and an empty
			// image URL leaves the image unloaded.
			View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.bargain_title_item, container, false);
			ImageView image = (ImageView) view.findViewById(R.id.bargain_image);
			view.findViewById(R.id.btn_close).setVisibility(View.GONE);
			if (!TextUtils.isEmpty(bargains.get(position).imageUrl)) {
				fragment.picasso.load(bargains.get(position).imageUrl).into(image);
			}
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
				}
			});
			container.addView(view);
			return view;
		}
	}

	static class TradeHeaderClickListener implements View.OnClickListener {
		private final UnLoginHomeListFragment fragment;

		TradeHeaderClickListener(UnLoginHomeListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.startActivity(new Intent(fragment.getActivity(), RegisterActivity.class));
		}
	}

	/** The deal's stock page. */
	static class TradeFeedClickListener implements View.OnClickListener {
		private final UnLoginHomeListFragment fragment;
		private final FeedExpertTradeFeed feed;

		TradeFeedClickListener(UnLoginHomeListFragment fragment, FeedExpertTradeFeed feed) {
			this.fragment = fragment;
			this.feed = feed;
		}

		@Override
		public void onClick(View v) {
			// The stock code is passed under "stock_id", together with the stock name.
			Intent intent = new Intent(fragment.getActivity(), StockActivity.class);
			intent.putExtra("stock_id", feed.stock_code);
			intent.putExtra("stock_name", feed.stock_name);
			fragment.startActivity(intent);
		}
	}

	static class TradeExpertClickListener implements View.OnClickListener {
		private final UnLoginHomeListFragment fragment;
		private final FeedExpertTradeExpert expert;
		private final FeedExpertTradeFeed feed;

		TradeExpertClickListener(UnLoginHomeListFragment fragment, FeedExpertTradeExpert expert, FeedExpertTradeFeed feed) {
			this.fragment = fragment;
			this.expert = expert;
			this.feed = feed;
		}

		@Override
		public void onClick(View v) {
			// openTradeExpertProfile takes the market flags from the deal's stock code.
			fragment.openTradeExpertProfile(expert, feed, 0);
		}
	}

	static class RegisterFooterClickListener implements View.OnClickListener {
		private final UnLoginHomeListFragment fragment;

		RegisterFooterClickListener(UnLoginHomeListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Same destination as the register button in onClick, but without the analytics event.
			fragment.startActivity(new Intent(fragment.getActivity(), RegisterActivity.class));
		}
	}
}
