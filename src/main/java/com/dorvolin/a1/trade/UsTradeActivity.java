/*
 * Order-entry screen for buying or selling one US stock: the user picks a stock, an order type
 * (market, limit or stop), a price and a quantity, then sends the order through a confirmation
 * dialog or at once. Data arrives through numbered loaders: the quote (1) fills the latest price,
 * bid and ask and then starts funds (3) and holdings (4); search (2) feeds the stock suggestions;
 * the order loader (5) sends orderPrice and orderQuantity, which prepareOrderData must set first,
 * and an accepted order refreshes the account through loader 6. Text watchers recompute the
 * estimated amount and commission. A Handler reloads the quote every REFRESH_DELAY while the
 * screen is visible. The nested static classes reach back into the activity's package-private
 * fields.
 */
package com.dorvolin.a1.trade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.NetUtils;
import com.dorvolin.a1.realstock.StartRealStockActivity;
import com.dorvolin.a1.stock.StockFormatter;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.util.DateUtils;
import com.dorvolin.a1.view.StockDetailScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.dao.MyTradeValue;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.search.SearchListRequest;
import com.stock.rador.model.request.trade.MyTradeValueRequest;
import com.stock.rador.model.request.trade.TradeRequest;
import com.stock.rador.model.request.trade.TradeResult;
import com.stock.rador.model.request.trade.TradeStockInfo;
import com.stock.rador.model.request.trade.TradeStockInfoRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the TextWatcher for the stock field only (added in setupClickListeners) and as the click
 * listener for every button on the page; the price and quantity fields have their own watcher
 * classes.
 */
public class UsTradeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	@BindView(R.id.trade_type)
	TextView trade_type;
	@BindView(R.id.trade_us_name)
	TextView trade_us_name;
	@BindView(R.id.limit_order)
	TextView limit_order;
	@BindView(R.id.market_order)
	TextView market_order;
	@BindView(R.id.stop_loss_order)
	TextView stop_loss_order;
	@BindView(R.id.us_trad_stock_income_layout)
	View us_trad_stock_income_layout;
	@BindView(R.id.stockEditText)
	AutoCompleteTextView stockEditText;
	@BindView(R.id.start_account_us)
	TextView start_account_us;
	@BindView(R.id.us_input_price)
	EditText us_input_price;
	@BindView(R.id.us_input_num)
	EditText us_input_num;
	@BindView(R.id.sold1)
	TextView sold1;
	@BindView(R.id.buy1)
	TextView buy1;
	@BindView(R.id.one_part_four)
	TextView one_part_four;
	@BindView(R.id.one_part_three)
	TextView one_part_three;
	@BindView(R.id.one_part_two)
	TextView one_part_two;
	@BindView(R.id.all_part)
	TextView all_part;
	@BindView(R.id.us_trad_stock_rb3_msg)
	TextView us_trad_stock_rb3_msg;
	@BindView(R.id.us_trad_stock_prics)
	TextView us_trad_stock_prics;
	@BindView(R.id.new_price)
	TextView new_price;
	@BindView(R.id.us_trad_stock_commission)
	TextView us_trad_stock_commission;
	@BindView(R.id.us_trad_stock_prics_name)
	TextView us_trad_stock_prics_name;
	@BindView(R.id.us_trad_stock_income)
	TextView us_trad_stock_income;
	@BindView(R.id.money_layout)
	View money_layout;
	@BindView(R.id.market_price_layout)
	View market_price_layout;
	@BindView(R.id.scrollView)
	StockDetailScrollView scrollView;

    /**
     * 1 means buy and 0 means sell, taken from the "type" extra with 1 as the default; the
     * branches below test only these two values.
     */
    int tradeDirection;
    /**
     * Key of the stock being traded, taken from the intent or, after a picked suggestion,
     * "type-code" or the bare code; loaders 1, 4, 5 and 6 send it.
     */
    String stockId;
    /**
     * Latest price text from the quote loader; it stays empty until the first quote arrives, and
     * while it is empty validateOrder refuses market and stop orders.
     */
    String marketPrice;
    Double quoteG = 0.0;
    Double quoteH = 0.0;
    Handler refreshHandler;
    Runnable refreshTask;
    String fromHome = "";
    private String stockName;
	/**
	 * Order-type label shown in the confirm dialog; each order-type tap replaces it with the text
	 * of the tapped button.
	 */
	private String orderTypeLabel = "限价委托";
	/**
	 * 1 is market, 2 is limit, 3 is stop. The field is static, so every instance shares it;
	 * setupTradeViews sets it back to 2 on each create.
	 */
	static int orderType = 2;
	/**
	 * Last estimated amount (price × quantity), written by LimitPriceWatcher.recalc.
	 */
	double tempAmount = 0.0;
	/**
	 * Shares of this stock that can be sold, from loader 4; it caps the +1 button, the
	 * full-position tap and the sell check in validateOrder.
	 */
	int sellableQuantity = 0;
	/**
	 * Funds from loader 3; they feed maxBuyQuantity and the buy-side funds check in validateOrder.
	 */
	double availableFunds = 0.0;

	/**
	 * Most shares the funds can buy with the fee included; set by the market-order tap and by
	 * loader 3, and used as the base for the buy-side fraction buttons.
	 */
	Double maxBuyQuantity = 0.0;
	/**
	 * Set in onStop so that the next onResume reports the page view again.
	 */
	private boolean needsRefresh = false;

    /**
     * Each callback object is made once per activity and reused with restartLoader under a fixed
     * id: 1 quote, 2 search, 3 funds, 4 holdings, 5 order, 6 post-order check.
     */
    LoaderManager.LoaderCallbacks balanceCallbacks = new BalanceLoaderCallbacks(
            this);
    LoaderManager.LoaderCallbacks quoteCallbacks = new QuoteLoaderCallbacks(
            this);
    LoaderManager.LoaderCallbacks positionCallbacks = new PositionLoaderCallbacks(
            this);

    boolean fractionSelected = false;
	/**
	 * Price and quantity of the order to send. prepareOrderData fills them and
	 * OrderLoaderCallbacks.onCreateLoader reads them, so they must be set before loader 5
	 * restarts.
	 */
	double orderPrice = 0.0;
	double orderQuantity = 0.0;

    LoaderManager.LoaderCallbacks orderCallbacks = new OrderLoaderCallbacks(
            this);

	/**
	 * Stocks from the latest non-empty search, in the order of the suggestion rows;
	 * SuggestionClickListener looks the picked row up here.
	 */
	List<SearchStock> searchResults = new ArrayList<>();

    private LoaderManager.LoaderCallbacks searchCallbacks = new SearchLoaderCallbacks(
            this);
    LoaderManager.LoaderCallbacks checkCallbacks = new CheckLoaderCallbacks(
			this);
    AdapterView.OnItemClickListener suggestionClickListener = new SuggestionClickListener(
            this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_us);
		ButterKnife.bind(this);
		// The extras set the screen up: stock_id and stock_name prefill the stock field, and type
		// picks the side.
		Intent intent = getIntent();
		stockId = intent.getStringExtra("stock_id");
		stockName = intent.getStringExtra("stock_name");
		tradeDirection = intent.getIntExtra("type", 1);
		fromHome = intent.getStringExtra("from_home");

		// Views are set up before the listeners, so the prefilled stock text is already in place
		// when the stock field's watcher is added and does not start a search.
		setupTradeViews();

		setupClickListeners();

		// A logged-in user with a stock gets its quote at once; funds and holdings then follow
		// from the quote callback.
		if (userCenter.isLogin()){

			if(!TextUtils.isEmpty(stockId)){
				getSupportLoaderManager().restartLoader(1, null, quoteCallbacks);
			}

		} else {

			// Request code 2 is handled in onActivityResult: RESULT_OK reloads the quote, and any
			// other result closes this screen.
			startActivityForResult(new Intent(this, LoginActivity.class), 2);

		}

		// Loader results are delivered after onCreate returns, so the quote callback finds this
		// handler set and schedules the next refresh with it.
		refreshHandler = new Handler();
		refreshTask = new RefreshRunnable(this);

		reportPageView();
	}

	/**
	 * Reports "buy_us" or "sell_us" depending on the side; any other side value sends an empty
	 * type.
	 */
	public void reportPageView() {
		String type = "";
		if (tradeDirection == 1){
			type = "buy_us";
		} else if (tradeDirection == 0){
			type = "sell_us";
		}
		DateUtils.reportPage(this, type, userCenter);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removing the pending task and nulling the handler stops the refresh cycle;
		// RefreshRunnable and the quote callback both check for a null handler before reloading.
		needsRefresh = true;
		if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
			refreshHandler = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The handler is null only after onStop, so returning to the screen restarts the cycle
		// with one delayed reload. On the first start the quote callback schedules that reload
		// instead.
		if (refreshHandler == null) {
			refreshHandler = new Handler();
			refreshHandler.postDelayed(refreshTask, REFRESH_DELAY);
		}

        // The listener is set again on every resume and replaces the previous one.
        scrollView.setOnRefreshListener(new RefreshListener(this));

		stockEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

		if (needsRefresh) {
			needsRefresh = false;
			reportPageView();
		}
	}

    /**
     * Colours a typed price against the market price: red when the market is above it, green when
     * the market is below it, grey when they are equal or the input is zero. Example: market 20
     * and input 19.5 give red. The input must parse as a number; LimitPriceWatcher checks this
     * before calling.
     */
    final void setPriceColor(double price, String input, TextView textView) {
		if(price != Double.parseDouble(input) && 0.0 != Double.parseDouble(input)){
			if(price > Double.parseDouble(input)) {
				textView.setTextColor(getResources().getColor(R.color.red_bg));
			} else {
				textView.setTextColor(getResources().getColor(R.color.green_bg));
			}
		} else {
			textView.setTextColor(getResources().getColor(R.color.gray_2));
		}
	}

	/**
	 * Sets the side's labels and the account row, prefills the stock field and resets the order
	 * type to limit. A side value other than 0 or 1 leaves the side labels as the layout defines
	 * them.
	 */
	private void setupTradeViews() {
		switch (tradeDirection) {
			case 1:
				trade_type.setText("买入委托");
				us_trad_stock_income_layout.setVisibility(View.GONE);//买入，不需要预估收益
				if (userCenter.getTradeAccount() != null){
					// Account text longer than 16 characters is cut to its first 16 characters
					// plus "..."; for example, 20 characters show as the first 16 followed by
					// "...".
					if (userCenter.getTradeAccount().getInfo().length() > 16) {
						trade_us_name.setText(userCenter.getTradeAccount().getInfo().substring(0, 16) + "...");
					} else {
						trade_us_name.setText(userCenter.getTradeAccount().getInfo());
					}
					// Only trade type "2010" shows the account-opening link, which onClick sends
					// to StartRealStockActivity.
					if("2010".equals(userCenter.getTradeAccount().getTrade_type())){
						start_account_us.setVisibility(View.VISIBLE);
						start_account_us.setOnClickListener(this);
					} else {
						start_account_us.setVisibility(View.GONE);
					}
				}
				((TextView) findViewById(R.id.us_count)).setText("闪电买入");
				((TextView) findViewById(R.id.us_trad_stock_btn_text)).setText("买入");
				((TextView) findViewById(R.id.us_trad_stock_sell)).setText("最多可买--  ");
				((TextView) findViewById(R.id.us_trad_stock_buy_num)).setText("可用资金--  ");
				break;
			case 0:
				trade_type.setText("卖出委托");
				// Same steps as the buy case, except that the estimated-income row is shown and
				// the labels refer to sellable shares and holding value.
				us_trad_stock_income_layout.setVisibility(View.VISIBLE);
				if (userCenter.getTradeAccount() != null){
					if (userCenter.getTradeAccount().getInfo().length() > 16) {
						trade_us_name.setText(userCenter.getTradeAccount().getInfo().substring(0, 16) + "...");
					} else {
						trade_us_name.setText(userCenter.getTradeAccount().getInfo());
					}
					if("2010".equals(userCenter.getTradeAccount().getTrade_type())){
						start_account_us.setVisibility(View.VISIBLE);
						start_account_us.setOnClickListener(this);
					} else {
						start_account_us.setVisibility(View.GONE);
					}
				}
				((TextView) findViewById(R.id.us_count)).setText("闪电卖出");
				((TextView) findViewById(R.id.us_trad_stock_btn_text)).setText("卖出");
				((TextView) findViewById(R.id.us_trad_stock_sell)).setText("最多可卖--  ");
				((TextView) findViewById(R.id.us_trad_stock_buy_num)).setText("持股市值--  ");
				break;
		}

		// 预填传入的股票名称和代码
		if (!TextUtils.isEmpty(stockId)){
			// The "name(code)" form matters because showConfirmDialog accepts only text that
			// contains both parentheses; a prefill with only the code is refused there until the
			// user picks a suggestion.
			if (!TextUtils.isEmpty(stockName)){
				stockEditText.setText(stockName + "(" + StockFormatter.formatStockCode(stockId) + ")");
			}else {
				stockEditText.setText(StockFormatter.formatStockCode(stockId));
			}
		}

		stockEditText.setOnFocusChangeListener(new FocusChangeListener(this));

		// default selected Order is limit
		orderType = 2;
	}

	private void setupClickListeners() {
		// Every button here goes to onClick. The price and quantity fields each get their own
		// watcher, and both watchers end in LimitPriceWatcher.recalc.
		findViewById(R.id.common_back).setOnClickListener(this);
		findViewById(R.id.limit_order).setOnClickListener(this);
		findViewById(R.id.market_order).setOnClickListener(this);
		findViewById(R.id.stop_loss_order).setOnClickListener(this);
		findViewById(R.id.sell_1).setOnClickListener(this);
		findViewById(R.id.buy_1).setOnClickListener(this);
		findViewById(R.id.us_trad_stock_cut).setOnClickListener(this);
		findViewById(R.id.us_trad_stock_added).setOnClickListener(this);
		findViewById(R.id.us_trad_stock_quantity_cut).setOnClickListener(this);
		findViewById(R.id.us_trad_stock_quantity_add).setOnClickListener(this);
		findViewById(R.id.us_trad_stock_btn).setOnClickListener(this);
		findViewById(R.id.us_trad_stock_btn_parent).setOnClickListener(this);
		us_trad_stock_prics_name.setOnClickListener(this);

		stockEditText.addTextChangedListener(this);

		// 添加选中状态 变量值修改
		one_part_four.setOnClickListener(this);// 1/4仓
		one_part_three.setOnClickListener(this);// 1/3仓
		one_part_two.setOnClickListener(this);// 1/2仓
		all_part.setOnClickListener(this);// 全仓

		us_input_price.addTextChangedListener(new LimitPriceWatcher(this));
		us_input_num.addTextChangedListener(new QuantityWatcher(this));

	}

    /**
     * Market orders take their price from the latest quote text; other orders take it from the
     * typed price. Empty values reset the amount and commission, and on the sell side the income,
     * to "--". A zero price or quantity shows "$0" commission. Non-empty values that are not
     * numbers leave the fields as they are.
     */
    public void refreshCommission() {
        String oPrice;
        if (orderType == 1) {
            oPrice = new_price.getText().toString();
        } else {
            oPrice = us_input_price.getText().toString();
        }
		String oNum = us_input_num.getText().toString();
		if (oPrice == null || oPrice.trim().length() <= 0 || null == oNum || oNum.trim().length() <= 0) {
			us_trad_stock_prics.setText(Html.fromHtml("--"));
			us_trad_stock_commission.setText(Html.fromHtml("--"));
			if (tradeDirection == 0) {
				us_trad_stock_income.setText("--");
				us_trad_stock_income.setTextColor(getResources().getColor(R.color.gray_6));
			}
		} else if (LimitPriceWatcher.isNumber(oPrice) && LimitPriceWatcher.isNumber(oNum)
				&& (Double.valueOf(oPrice) == 0 || Double.valueOf(oNum) == 0)) {
			us_trad_stock_commission.setText(Html.fromHtml("$0"));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.common_back:
				this.finish();
				break;
			case R.id.limit_order:// 限价委托
				us_trad_stock_rb3_msg.setVisibility(View.GONE);
				market_price_layout.setVisibility(View.GONE);
				money_layout.setVisibility(View.VISIBLE);

				orderType = 2;
				// An empty price is seeded with the latest price. Setting either field to its own
				// text still fires its watcher, so the estimates are worked out again under the
				// new order type.
				if (TextUtils.isEmpty(us_input_price.getText().toString()
						.trim())) {
					us_input_price.setText(new_price.getText().toString());
				} else {
					us_input_price.setText(us_input_price.getText().toString());
				}
				us_input_num.setText(us_input_num.getText().toString());
				orderTypeLabel = limit_order.getText().toString();
				limit_order.setTextColor(getResources().getColor(R.color.white));
				limit_order.setBackgroundResource(R.color.red);
				market_order.setTextColor(getResources().getColor(R.color.gray_1));
				market_order.setBackgroundResource(R.color.white);
				stop_loss_order.setTextColor(getResources().getColor(R.color.gray_1));
				stop_loss_order.setBackgroundResource(R.color.white);
				Analytics.trackEvent("下单页面-美股", "点击-限价委托", userCenter.getUserId() + "-" + userCenter.getTradeType());
				break;
			case R.id.market_order:// 市价委托
				us_trad_stock_rb3_msg.setVisibility(View.GONE);
				market_price_layout.setVisibility(View.VISIBLE);
				money_layout.setVisibility(View.GONE);
				orderType = 1;

				// Recomputes maxBuyQuantity from the latest price with the fee included: the
				// per-share-fee count is used when the flat-fee count is over 396, otherwise the
				// flat-fee count. Example: funds 10000 at price 20 give byShareFee 10000/20.0125 ≈
				// 499.69 and byMinFee 9995.05/20 ≈ 499.75; 499.75 is over 396, so the per-share
				// figure is used after roundQuantity.
				if (!TextUtils.isEmpty(new_price.getText())) {
					double newPrice = Double.valueOf(new_price.getText()
							.toString());
					Double byShareFee = availableFunds / (newPrice + 0.0125);
					Double byMinFee = (availableFunds - 4.95) / newPrice;
					byShareFee = StockFormatter.roundQuantity(byShareFee);
					byMinFee = StockFormatter.roundQuantity(byMinFee);
					// When the flat-fee count is zero or negative, for example with funds below
					// 4.95, the maximum becomes 0.
					if (byMinFee > 396) {
						maxBuyQuantity = byShareFee;
					} else if (byMinFee > 1) {
						maxBuyQuantity = byMinFee;
					} else if (byMinFee > 0) {
						maxBuyQuantity = byMinFee;
					} else {
						maxBuyQuantity = 0.0;
					}
					// The side decides which limit the label shows; the sell side shows
					// sellableQuantity unchanged.
					if (tradeDirection == 1) {
						((TextView) findViewById(R.id.us_trad_stock_sell))
								.setText("最多可买"
										+ StockFormatter
												.formatQuantity(maxBuyQuantity) + "股,");
					} else {
						((TextView) findViewById(R.id.us_trad_stock_sell))
								.setText("最多可卖" + sellableQuantity + "股,");
					}
				}

				// Re-setting the quantity fires QuantityWatcher, so the estimate now uses the
				// latest price, as market orders do.
				us_input_num.setText(us_input_num.getText().toString());
				orderTypeLabel = market_order.getText().toString();
				limit_order.setTextColor(getResources().getColor(R.color.gray_1));
				limit_order.setBackgroundResource(R.color.white);
				market_order.setTextColor(getResources().getColor(R.color.white));
				market_order.setBackgroundResource(R.color.red);
				stop_loss_order.setTextColor(getResources().getColor(R.color.gray_1));
				stop_loss_order.setBackgroundResource(R.color.white);
				Analytics.trackEvent("下单页面-美股", "点击-市价委托", userCenter.getUserId() + "-" + userCenter.getTradeType());
				break;
			case R.id.stop_loss_order:// 止损委托
				// Shows the stop hint; validateOrder checks the stop distance only while this hint
				// is visible.
				us_trad_stock_rb3_msg.setVisibility(View.VISIBLE);
				market_price_layout.setVisibility(View.GONE);
				money_layout.setVisibility(View.VISIBLE);
				orderType = 3;
				if (TextUtils.isEmpty(us_input_price.getText().toString()
						.trim())) {
					us_input_price.setText(new_price.getText().toString());
				} else {
					us_input_price.setText(us_input_price.getText().toString());
				}
				us_input_num.setText(us_input_num.getText().toString());
				orderTypeLabel = stop_loss_order.getText().toString();
				limit_order.setTextColor(getResources()
						.getColor(R.color.gray_1));
				limit_order.setBackgroundResource(R.color.white);
				market_order.setTextColor(getResources()
						.getColor(R.color.gray_1));
				market_order.setBackgroundResource(R.color.white);
				stop_loss_order.setTextColor(getResources().getColor(
						R.color.white));
				stop_loss_order.setBackgroundResource(R.color.red);
				Analytics.trackEvent("下单页面-美股", "点击-止损委托", userCenter.getUserId() + "-" + userCenter.getTradeType());
				break;
			case R.id.us_trad_stock_added:// 委托价+0.01
				// An empty price starts at 0.01.
				if (!TextUtils.isEmpty(us_input_price.getText().toString())) {
					Double price = Double.valueOf(us_input_price.getText()
							.toString());
					price = price + 0.01;
					us_input_price.setText(StockFormatter.formatPrice(price));
				} else {
					us_input_price.setText(StockFormatter.formatPrice(0.01));
				}
				Analytics.trackEvent("下单页-美股", "点击-价格+0.01", userCenter.getUserId() + "-" + userCenter.getTradeType());
				break;
			case R.id.us_trad_stock_cut:// 委托价-0.01
				if (!TextUtils.isEmpty(us_input_price.getText().toString())) {
					Double price = Double.valueOf(us_input_price.getText()
							.toString());
					price = price - 0.01;
					// A step that would reach 0 or below is dropped, so 0.01 stays 0.01.
					if (price > 0) {
						us_input_price.setText(StockFormatter
								.formatPrice(price));
					}
				}
				Analytics.trackEvent("下单页-美股", "点击-价格-0.01", userCenter.getUserId() + "-" + userCenter.getTradeType());
				break;
			case R.id.us_trad_stock_quantity_cut:// 交易数量-1
				if (!TextUtils.isEmpty(us_input_num.getText().toString())) {
					double num = Double.valueOf(us_input_num.getText()
							.toString());
					// This button never takes the quantity below 1; an empty field is left as it
					// is.
					if (num > 1) {
						num = num - 1;
						us_input_num.setText(StockFormatter.formatQuantity(num));
					}
				}
				Analytics.trackEvent("下单页-美股", "点击-数量-1", userCenter.getUserId() + "-" + userCenter.getTradeType());
				break;
			case R.id.us_trad_stock_quantity_add:
				// 交易数量+1
				if (!TextUtils.isEmpty(us_input_num.getText().toString())) {
					// Buying has no upper limit. Selling steps up only while the quantity is below
					// sellableQuantity, so 9 of 10 becomes 10 and 10 stays 10. An empty field
					// starts at 1.
					if (tradeDirection == 1) {
						double num = Double.valueOf(us_input_num.getText()
								.toString());
						num = num + 1;
						us_input_num.setText(StockFormatter.formatQuantity(num));
					} else {
						if (Double.valueOf(us_input_num.getText().toString()) < sellableQuantity) {
							double num = Double.valueOf(us_input_num.getText()
									.toString());
							num = num + 1;
							us_input_num.setText(StockFormatter.formatQuantity(num));
						}
					}
				} else {
					us_input_num.setText(String.valueOf(1));
				}
				Analytics.trackEvent("下单页-美股", "点击-数量+1", userCenter.getUserId() + "-" + userCenter.getTradeType());
				break;
			case R.id.us_trad_stock_btn: // 交易提交
				// A network is needed, then validateOrder; only a valid order opens the
				// confirmation dialog, and the dialog's OK button is what sends it.
				if (NetUtils.isNetworkAvailable(this)) {
					// 买入卖出按钮处理逻辑
					if (validateOrder()) {
						showConfirmDialog();
						if (orderType == 1) {
							if (tradeDirection == 1) {
								Analytics.trackEvent("下单页面-美股", "买入-市价买入",
										userCenter.getUserId() + "-" + userCenter.getTradeType());
							} else {
								Analytics.trackEvent("下单页面-美股", "买入-市价卖出",
										userCenter.getUserId() + "-" + userCenter.getTradeType());
							}
						} else if (orderType == 2) {
							if (tradeDirection == 1) {
								Analytics.trackEvent("下单页面-美股", "买入-限价买入",
										userCenter.getUserId() + "-" + userCenter.getTradeType());
							} else {
								Analytics.trackEvent("下单页面-美股", "买入-限价卖出",
										userCenter.getUserId() + "-" + userCenter.getTradeType());
							}
						} else {
							if (tradeDirection == 1) {
								Analytics.trackEvent("下单页面-美股", "买入-止损买入",
										userCenter.getUserId() + "-" + userCenter.getTradeType());
							} else {
								Analytics.trackEvent("下单页面-美股", "买入-止损卖出",
										userCenter.getUserId() + "-" + userCenter.getTradeType());
							}
						}
					}
				} else {
					Toast.makeText(this, "请链接WiFi或4G网络！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.us_trad_stock_prics_name:// 参考佣金说明
				// Help dialog about the reference commission; the sell side adds the
				// estimated-income formula. Its OK button only closes the dialog.
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater factory = LayoutInflater.from(this);
				View Layout = factory.inflate(
						R.layout.dialog_simple_confirmation, null);
				TextView textView = (TextView) Layout
						.findViewById(R.id.prompt_title);
				dialog.setContentView(Layout);
                if (tradeDirection == 1) {
                    if (userCenter.getTradeAccount() != null && "2010".equals(userCenter.getTradeAccount().getTrade_type())){
                        textView.setText("1、预估金额不包含交易佣金。\r\n2、券商参考佣金按照单笔成交股数计算，396股以内交易佣金为4.95美金，396股及以上交易佣金按照0.0125美金/股计算，买卖双向收取。");
                    }else {
                        textView.setText("1、预估金额不包含交易佣金。\r\n2、券商参考佣金按照单笔成交股数计算，396股以内交易佣金为4.95美金，396股及以上交易佣金按照0.0125美金/股计算，买卖双向收取。");
                    }
				} else {
                    if (userCenter.getTradeAccount() != null && "2010".equals(userCenter.getTradeAccount().getTrade_type())){
                        textView.setText("1、预估金额不包含交易佣金。\r\n2、预估收益=预估金额-成本价×卖出股数\r\n3、券商参考佣金按照单笔成交股数计算，396股以内交易佣金为4.95美金，396股及以上交易佣金按照0.0125美金/股计算，买卖双向收取。");
                    }else {
                        textView.setText("1、预估金额不包含交易佣金。\r\n2、预估收益=预估金额-成本价×卖出股数\r\n3、券商参考佣金按照单笔成交股数计算，396股以内交易佣金为4.95美金，396股及以上交易佣金按照0.0125美金/股计算，买卖双向收取。");
                    }
				}
				dialog.findViewById(R.id.btn_ok)
						.setOnClickListener(new ReferenceFeeDialogListener(this, dialog));
				dialog.show();
				Analytics.trackEvent("下单页面-美股", "点击-参考佣金",
						userCenter.getUserId() + "-" + userCenter.getBrokerAccount().getTrade_type());
				break;
			case R.id.one_part_four:
				// Each fraction button turns itself red and the others grey, then fills the
				// quantity from calcPartQuantity; the new text fires QuantityWatcher.
				Analytics.trackEvent("下单页面-美股", "点击-1/4仓", userCenter.getUserId() + "-" + userCenter.getTradeType());
				// 选中1/4
				one_part_four.setTextColor(getResources().getColor(R.color.red));
				one_part_three.setTextColor(getResources().getColor(R.color.gray_1));
				one_part_two.setTextColor(getResources().getColor(R.color.gray_1));
				all_part.setTextColor(getResources().getColor(R.color.gray_1));
				// 设置选中状态
				fractionSelected = true;
				us_input_num.setText(calcPartQuantity(4));
				break;
			case R.id.one_part_three:
				Analytics.trackEvent("下单页面-美股", "点击-1/3仓", userCenter.getUserId() + "-" + userCenter.getTradeType());
				// 选中1/3
				one_part_four.setTextColor(getResources().getColor(R.color.gray_1));
				one_part_three.setTextColor(getResources().getColor(R.color.red));
				one_part_two.setTextColor(getResources().getColor(R.color.gray_1));
				all_part.setTextColor(getResources().getColor(R.color.gray_1));
				// 设置选中状态
				fractionSelected = true;
				us_input_num.setText(calcPartQuantity(3));
				break;
			case R.id.one_part_two:// 选中1/2
				Analytics.trackEvent("下单页面-美股", "点击-半仓", userCenter.getUserId() + "-" + userCenter.getTradeType());
				one_part_four.setTextColor(getResources().getColor(R.color.gray_1));
				one_part_three.setTextColor(getResources().getColor(R.color.gray_1));
				one_part_two.setTextColor(getResources().getColor(R.color.red));
				all_part.setTextColor(getResources().getColor(R.color.gray_1));
				// 设置选中状态
				fractionSelected = true;
				us_input_num.setText(calcPartQuantity(2));
				break;
			case R.id.all_part:
				Analytics.trackEvent("下单页面-美股", "点击-全仓", userCenter.getUserId() + "-" + userCenter.getTradeType());
				// 选中全仓
				one_part_four.setTextColor(getResources().getColor(R.color.gray_1));
				one_part_three.setTextColor(getResources().getColor(R.color.gray_1));
				one_part_two.setTextColor(getResources().getColor(R.color.gray_1));
				all_part.setTextColor(getResources().getColor(R.color.red));
				// 设置选中状态
				fractionSelected = true;
				// Full position: buying uses calcPartQuantity(1), while selling fills in
				// sellableQuantity itself.
				if (tradeDirection == 1) {
					// 买入的情况下
					us_input_num.setText(calcPartQuantity(1));
				} else {
					// 卖出的情况下
					us_input_num.setText(sellableQuantity + "");
				}
				break;
			case R.id.start_account_us:{
				Intent intent2 = new Intent(UsTradeActivity.this, StartRealStockActivity.class);
				intent2.putExtra("isUS",true);
				startActivity(intent2);
				Analytics.trackEvent("下单页面-美股", "点击-极速开户",
						userCenter.getUserId() + "-" + userCenter.getTradeType());
				break;
			}

			// Copies the first ask (sold1) into the price field, which fires LimitPriceWatcher;
			// buy_1 below copies the first bid (buy1) the same way.
			case R.id.sell_1:// 卖一
				us_input_price.setText(sold1.getText());
				break;
			case R.id.buy_1:// 买一
				us_input_price.setText(buy1.getText());
				break;

			case R.id.us_trad_stock_btn_parent:
				// 闪电下单
				if (validateOrder() && prepareOrderData()) {
					getSupportLoaderManager().restartLoader(5, null, orderCallbacks);
					if (orderType == 1) {
						if (tradeDirection == 1) {
							Analytics.trackEvent("下单页面-美股", "闪电-市价买入",
									userCenter.getUserId() + "-" + userCenter.getTradeType());
						} else {
							Analytics.trackEvent("下单页面-美股", "闪电-市价卖出",
									userCenter.getUserId() + "-" + userCenter.getTradeType());
						}
					} else if (orderType == 2) {
						if (tradeDirection == 1) {
							Analytics.trackEvent("下单页面-美股", "闪电-限价买入",
									userCenter.getUserId() + "-" + userCenter.getTradeType());
						} else {
							Analytics.trackEvent("下单页面-美股", "闪电-限价卖出",
									userCenter.getUserId() + "-" + userCenter.getTradeType());
						}
					} else {
						if (tradeDirection == 1) {
							Analytics.trackEvent("下单页面-美股", "闪电-止损买入",
									userCenter.getUserId() + "-" + userCenter.getTradeType());
						} else {
							Analytics.trackEvent("下单页面-美股", "闪电-止损卖出",
									userCenter.getUserId() + "-" + userCenter.getTradeType());
						}
					}

				}
				break;
		}
	}

	/**
	 * Returns, as text, the whole number of shares in 1/part of the available amount, or "0" when
	 * that is below one share or nothing is available. Buying divides maxBuyQuantity and cuts the
	 * decimals off the text: 499 / 4 = 124.75 gives "124". Selling uses int division before
	 * widening: 10 / 3 = 3 gives "3.0", then "3"; 3 / 4 = 0 gives "0".
	 */
	public String calcPartQuantity(int part) {
		String partString = "0";
		String temp;
		double result;
		if (tradeDirection == 1) {
			if (maxBuyQuantity > 0) {
				result = maxBuyQuantity / part;
				if (result >= 1) {
					temp = result + "";
					if (temp.indexOf(".") > -1) {
						temp = temp.substring(0, temp.indexOf("."));
					}
					partString = temp;
				}
			}
		} else {
			if (sellableQuantity > 0) {
				result = sellableQuantity / part;
				if (result >= 1) {
					temp = result + "";
					if (temp.indexOf(".") > -1) {
						temp = temp.substring(0, temp.indexOf("."));
					}
					partString = temp;
				}
			}
		}
		return partString;
	}

	/**
	 * Checks the form in a fixed order and shows a toast for the first failure. The order is:
	 * stock text, a quantity that is present and non-zero, something to sell, a quote for market
	 * and stop orders, a price, the stop distance, and then the side's limit (sellable shares or
	 * funds).
	 */
	private boolean validateOrder() {
		if (TextUtils.isEmpty(stockEditText.getText().toString())) {
			Toast.makeText(UsTradeActivity.this, "请输入要交易的股票", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (TextUtils.isEmpty(us_input_num.getText().toString())) {
			Toast.makeText(UsTradeActivity.this, "请输入要交易的股票数量",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (Double.valueOf(us_input_num.getText().toString()) == 0) {
            if (tradeDirection == 1) {
                Toast.makeText(UsTradeActivity.this, "买入股票数量不能为0",
                        Toast.LENGTH_SHORT).show();
            } else{
                Toast.makeText(UsTradeActivity.this, "卖出股票数量不能为0",
                        Toast.LENGTH_SHORT).show();
            }
			return false;
		}
		if (sellableQuantity == 0 && tradeDirection == 0) {
			Toast.makeText(UsTradeActivity.this, "可卖数量为 0股",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// Market and stop orders are priced against the quote, so they need one.
		if ((orderType == 1 || orderType == 3) && TextUtils.isEmpty(marketPrice)) {
			Toast.makeText(UsTradeActivity.this, "行情获取失败", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(us_input_price.getText().toString())) {
			// A market order with no price gets "0" written into the field and is accepted at
			// once; the stop and funds checks below do not run for it.
			if(orderType==1 ){
                // 市价委托不需要输入价格
                us_input_price.setText("0");
                return true;
            } else {
                Toast.makeText(UsTradeActivity.this, "请输入要交易的价格",
                        Toast.LENGTH_SHORT).show();
                return false;
            }
		}
		if ("0".equals(us_input_price.getText().toString().trim())) {
			Toast.makeText(UsTradeActivity.this, "交易的价格不能为0",
					Toast.LENGTH_SHORT).show();
			return false;
		}

        // A stop buy must be at least 0.05 above the market and a stop sell at least 0.05 below
        // it, both compared after roundPrice. Example: with the market at 20.00, a stop buy at
        // 20.03 is below 20.05 and is refused with the hint's own text.
        if (tradeDirection == 1) {
            if (orderType == 3
                    && us_trad_stock_rb3_msg.getVisibility() == View.VISIBLE
                    && StockFormatter.roundPrice(Double
                    .valueOf(us_input_price.getText().toString())) < StockFormatter
                    .roundPrice(Double.valueOf(marketPrice) + 0.05)) {
                Toast.makeText(UsTradeActivity.this,
                        us_trad_stock_rb3_msg.getText().toString(),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (orderType == 3
                    && us_trad_stock_rb3_msg.getVisibility() == View.VISIBLE
                    && StockFormatter
                    .roundPrice(Double.valueOf(us_input_price.getText()
                            .toString())) > StockFormatter
                    .roundPrice(Double.valueOf(marketPrice) - 0.05)) {
                Toast.makeText(UsTradeActivity.this,
                        us_trad_stock_rb3_msg.getText().toString(),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
		double cost;
		// A sell may not exceed the sellable shares.
		if (tradeDirection == 0) {
			if (sellableQuantity < Double.valueOf(us_input_num.getText().toString())) {
				Toast.makeText(UsTradeActivity.this, "大于可卖数量",
						Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			// The buy cost uses the lower of the reference price (the market price, or the typed
			// price when there is no quote) and the typed price, plus the fee: 0.0125 per share
			// above 396 shares, otherwise 4.95. Example: 100 shares, market 20, typed 19 gives 100
			// × 19 + 4.95 = 1904.95, which is refused if it is above availableFunds.
			String refPrice = TextUtils.isEmpty(marketPrice) ? us_input_price.getText().toString() : marketPrice;
			if (Double.valueOf(us_input_num.getText().toString()) > 396) {
				if (Double.valueOf(refPrice) > Double
						.valueOf(us_input_price.getText().toString())) {
					cost = Double.valueOf(us_input_num.getText().toString())
							* 0.0125
							+ Double.valueOf(us_input_num.getText().toString())
							* Double.valueOf(us_input_price.getText()
							.toString());
				} else {
					cost = Double.valueOf(us_input_num.getText().toString())
							* 0.0125
							+ Double.valueOf(us_input_num.getText().toString())
							* Double.valueOf(refPrice);
				}

			} else {
				if (Double.valueOf(refPrice) > Double
						.valueOf(us_input_price.getText().toString())) {
					cost = Double.valueOf(us_input_num.getText().toString())
							* Double.valueOf(us_input_price.getText()
							.toString()) + 4.95;
				} else {
					cost = Double.valueOf(us_input_num.getText().toString())
							* Double.valueOf(refPrice) + 4.95;
				}
			}

			if (cost > availableFunds) {// 预估花费大于可用资金时提示用户
				if (tradeDirection == 1) {
					Toast.makeText(UsTradeActivity.this, "可用余额不足",
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 显示委托确认对话框
	 */
	public void showConfirmDialog() {

		// Only stock text with both parentheses, the form used by the suggestions and the prefill,
		// opens the dialog; any other text gets a toast asking the user to pick from the
		// suggestions.
		if(stockEditText.getText().toString().contains("(") && stockEditText.getText().toString().contains(")")){
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			AlertDialog dialog = builder1.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

			Window window = dialog.getWindow();
			// The layout is set on the dialog's window after show(), and every view below is then
			// looked up in that window rather than in the activity.
			window.setContentView(R.layout.dialog_trade_confirm);
			TextView confirm_trade_type = (TextView) window
					.findViewById(R.id.confirm_trade_type);
			TextView confirm_us_code = (TextView) window
					.findViewById(R.id.confirm_us_code);
			TextView confirm_us_name = (TextView) window
					.findViewById(R.id.confirm_us_name);
			TextView confirm_trade_orderType = (TextView) window
					.findViewById(R.id.confirm_us_trade_orderType);
			TextView confirm_trade_price = (TextView) window
					.findViewById(R.id.confirm_us_trade_price);
			TextView confirm_trade_number = (TextView) window
					.findViewById(R.id.confirm_us_trade_number);
			TextView confirm_trade_price_name = (TextView) window
					.findViewById(R.id.confirm_us_trade_price_name);
			View us_trade_premium = window.findViewById(R.id.us_trade_premium_layout);
			TextView confirm_us_trad_stock_prics = (TextView) window.findViewById(R.id.confirm_us_trad_stock_prics);
			TextView confirm_us_trad_stock_commission = (TextView) window.findViewById(R.id.us_trad_stock_commission);
			Button confirm_button_cancel = (Button) window
					.findViewById(R.id.confirm_button_cancel);
			Button confirm_button_ok = (Button) window
					.findViewById(R.id.confirm_button_ok);
			if(stockEditText.getText().toString().contains("(") && stockEditText.getText().toString().contains(")")){
				// The code is the text between the first "(" and the last character, and the name
				// is the text before that "("; "Foo Corp(FOO)" gives "FOO" and "Foo Corp".
				confirm_us_code.setText(stockEditText.getText().toString().substring(stockEditText.getText().toString().indexOf("(") + 1,stockEditText.getText().toString().length() - 1));
				confirm_us_name.setText(stockEditText.getText().toString().substring(0,stockEditText.getText().toString().indexOf("(")));
			}else {
				confirm_us_code.setText(stockEditText.getText().toString());
				confirm_us_name.setText(stockEditText.getText().toString());
			}
			final String amountStr = orderTypeLabel;
			confirm_trade_orderType.setText(Html.fromHtml(wrapRed(amountStr)));
			Double amount = Double.valueOf(0.0);
			// Market orders estimate with marketPrice and other types with the typed price; the
			// amount leaves out the commission.
			if (orderType == 1) {
				confirm_trade_price_name.setText("预估价格:");
				amount = Double.valueOf(marketPrice)
						* Double.valueOf(us_input_num.getText().toString());
				confirm_trade_price.setText("$" + marketPrice);
			} else {
				amount = Double.valueOf(us_input_price.getText().toString())
						* Double.valueOf(us_input_num.getText().toString());
				confirm_trade_price.setText("$"
						+ us_input_price.getText().toString());
			}
			confirm_trade_number.setText(us_input_num.getText().toString()
					+ "股");
			us_trade_premium.setVisibility(View.VISIBLE);

			confirm_us_trad_stock_prics.setText(Html.fromHtml("$" + StockFormatter.formatPrice(amount)+"<font color= '#dddddd'>(不含佣金)</font>"));//不含佣金交易金额
			// Commission is 0.0125 per share above 396 shares, otherwise the flat 4.95: 400 shares
			// give 5.00, and 396 shares give 4.95.
			if(Double.valueOf(us_input_num.getText().toString())>396){
				confirm_us_trad_stock_commission.setText(Html.fromHtml("$" + StockFormatter.formatPrice(0.0125
						* Double.valueOf(us_input_num.getText().toString()))));
			} else {
				confirm_us_trad_stock_commission.setText(Html.fromHtml("$4.95"));//4.95是地板价
			}
			if (tradeDirection == 1) {
				confirm_trade_type.setText("委托买入确认");
				confirm_button_ok.setText("确认买入");
			} else {
				confirm_trade_type.setText("委托卖出确认");
				confirm_button_ok.setText("确认卖出");
			}
			// OK sends the order through ConfirmOrderListener, which disables the button before
			// sending.
			confirm_button_ok.setOnClickListener(new ConfirmOrderListener(this, confirm_button_ok, dialog));
			confirm_button_cancel.setText("取消");
			confirm_button_ok.setSelected(true);
			confirm_button_cancel.setOnClickListener(new CancelDialogListener(this, dialog));
		}else {
			Toast.makeText(UsTradeActivity.this, "股票代码不正确，请输入股票代码或简拼后，从提示浮层中选择股票。", Toast.LENGTH_SHORT).show();
		}
	}

	public boolean prepareOrderData() {
		// Fills orderPrice and orderQuantity for loader 5. Market buys take the first ask and
		// market sells the first bid, falling back to marketPrice when that text is empty; limit
		// and stop orders take the typed price. Every path returns true, so callers always go on
		// to send.
		if (orderType == 1) {
			// 市价交易
			if (tradeDirection == 1) {
				// 市价买入，委托价格为卖一
				if (!TextUtils.isEmpty(sold1.getText().toString())) {
					orderPrice = Double.valueOf(sold1.getText().toString());
					orderQuantity = Double.valueOf(us_input_num.getText()
							.toString());
				} else {
					orderPrice = Double.valueOf(marketPrice);
					orderQuantity = Double.valueOf(us_input_num.getText()
							.toString());
				}

			} else {
				// 市价卖出
				if (!TextUtils.isEmpty(buy1.getText().toString())) {
					orderPrice = Double.valueOf(buy1.getText().toString());
					orderQuantity = Double.valueOf(us_input_num.getText()
							.toString());
				} else {
					orderPrice = Double.valueOf(marketPrice);
					orderQuantity = Double.valueOf(us_input_num.getText()
							.toString());
				}

			}
		} else {
			orderPrice = Double.valueOf(us_input_price.getText().toString());
			orderQuantity = Double.valueOf(us_input_num.getText().toString());
		}
		return true;
	}

	/**
	 * 触摸输入框外的区域时隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handleReturn;
		// On a press, a touch outside the focused EditText hides the keyboard before normal
		// dispatch. Other actions go to the window and then to onTouchEvent, the same order
		// Activity.dispatchTouchEvent uses.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// v is null when nothing has focus; isTouchOutsideInput then returns false, so
			// v.getWindowToken is reached only with a focused EditText.
			if (isTouchOutsideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			handleReturn = super.dispatchTouchEvent(ev);
		} else {
			if (getWindow().superDispatchTouchEvent(ev)) {
				handleReturn = true;
			} else {
				handleReturn = onTouchEvent(ev);
			}
		}
		return handleReturn;
	}


	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its box in
	 * window coordinates. The bounds are strict, so a touch exactly on an edge counts as outside.
	 * Any other focus, or no focus, gives false.
	 */
	public boolean isTouchOutsideInput(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if ((event.getX() > left) && (event.getX() < right) && (event
					.getY() > top) && (event.getY() < bottom)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1002 from a screen that set "from" to "UsTradeActivity" closes this screen.
		if (resultCode == 1002 && data != null
				&& "UsTradeActivity".equals(data.getStringExtra("from"))) {
			finish();
		}
		// Result 1001 with the same tag is ignored. Otherwise only a successful login (request 2)
		// keeps the screen open and reloads the quote when a stock is set; any other result, such
		// as a cancelled login, closes the screen.
		if (!(resultCode == 1001 && data != null
				&& "UsTradeActivity".equals(data.getStringExtra("from")))) {
			if (requestCode == 2 && resultCode == RESULT_OK) {
				if(!TextUtils.isEmpty(stockId)){
					// The quote loader is id 1 (5 is the order loader).
					getSupportLoaderManager().restartLoader(1, null, quoteCallbacks);
				}
			} else {
				finish();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each non-empty change to the stock field restarts search loader 2, which replaces any
		// search still running and reads the field's current text when it creates its loader.
		if(!TextUtils.isEmpty(stockEditText.getText().toString())){
			getSupportLoaderManager().restartLoader(2, null, searchCallbacks);
			Analytics.trackEvent("下单页-美股", "点击-股票代码输入框", userCenter.getUserId() + "-" + userCenter.getTradeType());
		}
	}
	

	/**
	 * 颜色 数据装饰方法
	 * 
	 */
	public String wrapRed(String text) {
		// showConfirmDialog passes the result to Html.fromHtml for the order-type label.
		return "<font color=#ff4b52>" + text + "</font>";
	}

	public String wrapGreen(String text) {
		return "<font color=#00b969>" + text + "</font>";
	}

	public String wrapGray(String text) {
		return "<font color=#666666>" + text + "</font>";
	}

	/** Seconds between two quote refreshes while the screen is shown. */
	static final int REFRESH_DELAY = 10000;

	/**
	 * Loader 1: the stock's quote (TradeStockInfoRequest). Sets marketPrice, the latest price, bid
	 * and ask, seeds an empty limit price, then loads funds (3) and holdings (4) and plans the
	 * next refresh.
	 */
	static class QuoteLoaderCallbacks implements LoaderManager.LoaderCallbacks<TradeStockInfo> {
		private final UsTradeActivity activity;

		QuoteLoaderCallbacks(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<TradeStockInfo> onCreateLoader(int id, Bundle args) {
			// The request is built when the loader is created, so each restart sends the stockId
			// that is current at that moment, including one set from a picked suggestion.
			return new RequestLoader<TradeStockInfo>(activity, new TradeStockInfoRequest(activity.userCenter.getLoginUid(),
					activity.userCenter.getLoginKey(), activity.stockId, 1, null), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<TradeStockInfo> loader, TradeStockInfo data) {
			// The pull-to-refresh indicator is ended first, so it also ends when the quote fails.
			activity.scrollView.onRefreshComplete();
			if (data == null) {
				Toast.makeText(activity, "行情获取失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// marketPrice is set before loaders 3 and 4 restart, so the funds callback can compute
			// maxBuyQuantity from it.
			activity.marketPrice = data.getNow();
			activity.new_price.setText(data.getNow());
			// The first entries of getSeelFive() and getBuyFive() fill sold1 and buy1, which
			// prepareOrderData uses as the market buy and sell prices.
			activity.sold1.setText(data.getSeelFive()[0]);
			activity.buy1.setText(data.getBuyFive()[0]);
			// An empty price is seeded only for limit and stop orders; a price the user has typed
			// is kept.
			if (activity.orderType != 1 && TextUtils.isEmpty(activity.us_input_price.getText().toString())) {
				activity.us_input_price.setText(data.getNow());
			}
			activity.getSupportLoaderManager().restartLoader(3, null, activity.balanceCallbacks);
			activity.getSupportLoaderManager().restartLoader(4, null, activity.positionCallbacks);
			// Re-posting here keeps the refresh cycle going: each finished quote schedules the
			// next one after REFRESH_DELAY, which postDelayed reads as milliseconds.
			// removeCallbacks first leaves only one task pending, and nothing is posted once
			// onStop has nulled the handler.
			if (activity.refreshHandler != null) {
				activity.refreshHandler.removeCallbacks(activity.refreshTask);
				activity.refreshHandler.postDelayed(activity.refreshTask, REFRESH_DELAY);
			}
		}

		@Override
		public void onLoaderReset(Loader<TradeStockInfo> loader) {
		}
	}

	/** Loader 3: the available funds, and on the buy side the most shares they pay for (fee included). */
	static class BalanceLoaderCallbacks implements LoaderManager.LoaderCallbacks<MyTradeValue> {
		private final UsTradeActivity activity;

		BalanceLoaderCallbacks(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<MyTradeValue> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<MyTradeValue>(activity, new MyTradeValueRequest(activity.userCenter.getLoginUser()), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<MyTradeValue> loader, MyTradeValue data) {
			// A failed load keeps the previous funds and labels.
			if (data == null) return;
			activity.availableFunds = data.getAvaiable();
			// The funds are stored for both sides, but only the buy side shows them and the buy
			// maximum.
			if (activity.tradeDirection != 1) return;
			((TextView) activity.findViewById(R.id.us_trad_stock_buy_num)).setText("可用资金$" + StockFormatter.formatPrice(activity.availableFunds) + "  ");
			// A quote price above zero is required, which also keeps the divisions below from
			// dividing by zero.
			if (!TextUtils.isEmpty(activity.marketPrice) && Double.valueOf(activity.marketPrice) > 0) {
				double price = Double.valueOf(activity.marketPrice);
				// as in the market-order tap: per-share fee above 396 shares, else the flat 4.95
				Double byShareFee = StockFormatter.roundQuantity(activity.availableFunds / (price + 0.0125));
				Double byMinFee = StockFormatter.roundQuantity((activity.availableFunds - 4.95) / price);
				// Example: funds 1000 at price 20 give byMinFee 995.05/20 ≈ 49.75, which is not
				// over 396, so the flat-fee count becomes the maximum.
				activity.maxBuyQuantity = byMinFee > 396 ? byShareFee : byMinFee > 0 ? byMinFee : 0.0;
				((TextView) activity.findViewById(R.id.us_trad_stock_sell)).setText("最多可买"
						+ StockFormatter.formatQuantity(activity.maxBuyQuantity) + "股,");
			}
		}

		@Override
		public void onLoaderReset(Loader<MyTradeValue> loader) {
		}
	}

	/** Loader 4: the shares of this stock that can be sold, and on the sell side their value. */
	static class PositionLoaderCallbacks implements LoaderManager.LoaderCallbacks<TradeStockInfo> {
		private final UsTradeActivity activity;

		PositionLoaderCallbacks(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<TradeStockInfo> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<TradeStockInfo>(activity, new TradeStockInfoRequest(activity.userCenter.getLoginUid(),
					activity.userCenter.getLoginKey(), activity.stockId, 0, null), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<TradeStockInfo> loader, TradeStockInfo data) {
			if (data == null) return;
			// Stored for both sides, because the +1 button, the full-position tap and the sell
			// check read it; only the sell side updates the labels. Example: 10 shares at 20 show
			// a holding value of 200.
			activity.sellableQuantity = data.getSellNum();
			if (activity.tradeDirection != 0) return;
			((TextView) activity.findViewById(R.id.us_trad_stock_sell)).setText("最多可卖" + activity.sellableQuantity + "股,");
			((TextView) activity.findViewById(R.id.us_trad_stock_buy_num)).setText("持股市值$"
					+ StockFormatter.formatPrice(activity.sellableQuantity * Double.valueOf(data.getNow())) + "  ");
		}

		@Override
		public void onLoaderReset(Loader<TradeStockInfo> loader) {
		}
	}

	/** Loader 5: sends the order (orderPrice, orderQuantity); a taken order reloads the account (loader 6). */
	static class OrderLoaderCallbacks implements LoaderManager.LoaderCallbacks<TradeResult> {
		private final UsTradeActivity activity;

		OrderLoaderCallbacks(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<TradeResult> onCreateLoader(int id, Bundle args) {
			// The request reads orderPrice and orderQuantity when the loader is created, and
			// restartLoader creates a new loader each time, so every send uses the values
			// prepareOrderData has just set.
			return new RequestLoader<TradeResult>(activity, new TradeRequest(activity.stockId, activity.orderPrice,
					activity.orderQuantity, activity.tradeDirection, activity.userCenter.getLoginUser(), null), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<TradeResult> loader, TradeResult data) {
			if (data == null) {
				Toast.makeText(activity, "委托失败，请稍后重试", Toast.LENGTH_SHORT).show();
				return;
			}
			// The server message is shown as it is, except that "OK" in any case shows a fixed
			// submitted message instead.
			Toast.makeText(activity, "OK".equalsIgnoreCase(data.getMsg()) ? "委托已提交" : data.getMsg(), Toast.LENGTH_SHORT).show();
			// Codes 200 and 300 count as accepted. The quantity is cleared, which through
			// QuantityWatcher resets the estimates to "--", and loader 6 refreshes the account.
			if (data.getCode() == 200 || data.getCode() == 300) {
				activity.us_input_num.setText("");
				activity.getSupportLoaderManager().restartLoader(6, null, activity.checkCallbacks);
			}
		}

		@Override
		public void onLoaderReset(Loader<TradeResult> loader) {
		}
	}

	/** Loader 6: after an order, the funds and sellable shares again. */
	static class CheckLoaderCallbacks implements LoaderManager.LoaderCallbacks<TradeStockInfo> {
		private final UsTradeActivity activity;

		CheckLoaderCallbacks(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<TradeStockInfo> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<TradeStockInfo>(activity, new TradeStockInfoRequest(activity.userCenter.getLoginUid(),
					activity.userCenter.getLoginKey(), activity.stockId, activity.tradeDirection, null), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<TradeStockInfo> loader, TradeStockInfo data) {
			if (data == null) return;
			// Any non-null answer reloads funds and holdings; the answer itself is not read.
			activity.getSupportLoaderManager().restartLoader(3, null, activity.balanceCallbacks);
			activity.getSupportLoaderManager().restartLoader(4, null, activity.positionCallbacks);
		}

		@Override
		public void onLoaderReset(Loader<TradeStockInfo> loader) {
		}
	}

	/** Loader 2: stocks matching the typed text, offered as "name(code)" under the field. */
	static class SearchLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<SearchStock>> {
		private final UsTradeActivity activity;

		SearchLoaderCallbacks(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<List<SearchStock>> onCreateLoader(int id, Bundle args) {
			// The query is the field's text at the moment the loader is created.
			return new RequestLoader<List<SearchStock>>(activity, new SearchListRequest(activity,
					activity.stockEditText.getText().toString()), Request.Origin.BOTH);
		}

		@Override
		public void onLoadFinished(Loader<List<SearchStock>> loader, List<SearchStock> data) {
			// An empty or failed search leaves the previous suggestions and searchResults
			// unchanged.
			if (data == null || data.isEmpty()) return;
			// searchResults and the row labels are filled in the same order from the same list.
			activity.searchResults.clear();
			List<String> names = new ArrayList<String>();
			for (SearchStock stock : data) {
				activity.searchResults.add(stock);
				names.add(stock.getName() + "(" + stock.getCode() + ")");
			}
			activity.stockEditText.setAdapter(new ArrayAdapter<String>(activity, R.layout.comment_stock_item, names));
			activity.stockEditText.setOnItemClickListener(activity.suggestionClickListener);
			// The dropdown opens only while the field has focus, so a late result does not pop up
			// while the user is in another field.
			if (activity.stockEditText.hasFocus()) activity.stockEditText.showDropDown();
		}

		@Override
		public void onLoaderReset(Loader<List<SearchStock>> loader) {
		}
	}

	/** A picked suggestion becomes the stock of the order; its quote loads. */
	static class SuggestionClickListener implements AdapterView.OnItemClickListener {
		private final UsTradeActivity activity;

		SuggestionClickListener(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The dropdown filters its rows as the user types, so the row's label finds the stock.
			SearchStock stock = StockUtils.findByLabel(activity.searchResults, activity.stockEditText.getAdapter().getItem(position));
			// The stock id is "type-code" when the result has a type, otherwise the bare code;
			// type A with code B gives "A-B".
			activity.stockId = TextUtils.isEmpty(stock.getType()) ? stock.getCode() : stock.getType() + "-" + stock.getCode();
			activity.stockName = stock.getName();
			// Clearing the price lets the new quote seed it for limit and stop orders.
			activity.us_input_price.setText("");
			activity.getSupportLoaderManager().restartLoader(1, null, activity.quoteCallbacks);
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) imm.hideSoftInputFromWindow(activity.stockEditText.getWindowToken(), 0);
		}
	}

	/** Reloads the quote while the screen is shown and a stock is set. */
	static class RefreshRunnable implements Runnable {
		private final UsTradeActivity activity;

		RefreshRunnable(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Nothing reloads after finish(), after onStop has nulled the handler, or when no
			// stock is set.
			if (!activity.isFinishing() && activity.refreshHandler != null && !TextUtils.isEmpty(activity.stockId)) {
				activity.getSupportLoaderManager().restartLoader(1, null, activity.quoteCallbacks);
			}
		}
	}

	/** Pull to refresh reloads the quote (or just ends when no stock is set). */
	static class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		private final UsTradeActivity activity;

		RefreshListener(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			if (TextUtils.isEmpty(activity.stockId)) {
				activity.scrollView.onRefreshComplete();
			} else {
				activity.getSupportLoaderManager().restartLoader(1, null, activity.quoteCallbacks);
			}
		}
	}

	/** Focus on a picked "name(code)" selects it, so typing replaces it. */
	static class FocusChangeListener implements View.OnFocusChangeListener {
		private final UsTradeActivity activity;

		FocusChangeListener(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus && activity.stockEditText.getText().toString().contains("(")) {
				activity.stockEditText.selectAll();
			}
		}
	}

	/**
	 * Price edits: colour the price against the market and recompute the estimated amount and
	 * commission (0.0125 per share above 396 shares, else 4.95).
	 */
	static class LimitPriceWatcher implements TextWatcher {
		final UsTradeActivity activity;

		LimitPriceWatcher(UsTradeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String input = activity.us_input_price.getText().toString();
			// Colouring needs a quote and a numeric price, because setPriceColor parses the input.
			if (!TextUtils.isEmpty(activity.marketPrice) && isNumber(input)) {
				activity.setPriceColor(Double.valueOf(activity.marketPrice), input, activity.us_input_price);
			}
			recalc(activity);
		}

		/**
		 * Any text Double.parseDouble accepts counts as a number, including surrounding spaces or
		 * exponent forms such as "1e3"; empty text does not.
		 */
		static boolean isNumber(String text) {
			try {
				Double.parseDouble(text);
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}

		/**
		 * refreshCommission runs first and resets the fields for empty input; the amount and
		 * commission are then written only for two non-zero numbers. Example: price 20 and 400
		 * shares give amount 8000 and commission 0.0125 × 400 = 5; with 100 shares the commission
		 * is 4.95.
		 */
		static void recalc(UsTradeActivity activity) {
			activity.refreshCommission();
			String price = activity.orderType == 1 ? activity.new_price.getText().toString() : activity.us_input_price.getText().toString();
			String num = activity.us_input_num.getText().toString();
			if (!isNumber(price) || !isNumber(num) || Double.valueOf(price) == 0 || Double.valueOf(num) == 0) return;
			double quantity = Double.valueOf(num);
			activity.tempAmount = Double.valueOf(price) * quantity;
			activity.us_trad_stock_prics.setText(Html.fromHtml("$" + StockFormatter.formatPrice(activity.tempAmount)));
			activity.us_trad_stock_commission.setText(Html.fromHtml("$" + StockFormatter.formatPrice(quantity > 396 ? 0.0125 * quantity : 4.95)));
		}
	}

	/** Quantity edits recompute the estimates. */
	static class QuantityWatcher extends LimitPriceWatcher {
		QuantityWatcher(UsTradeActivity activity) {
			super(activity);
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Skips the price colouring, which applies only to the price field, and only
			// recomputes the estimates.
			recalc(activity);
		}
	}

	/**
	 * Closes the commission help dialog; the activity argument is not kept.
	 */
	static class ReferenceFeeDialogListener implements View.OnClickListener {
		private final Dialog dialog;

		ReferenceFeeDialogListener(UsTradeActivity activity, Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	/** "确认买入/卖出": sends the order once (the button is disabled) and closes the dialog. */
	static class ConfirmOrderListener implements View.OnClickListener {
		private final UsTradeActivity activity;
		private final Button button;
		private final Dialog dialog;

		ConfirmOrderListener(UsTradeActivity activity, Button button, Dialog dialog) {
			this.activity = activity;
			this.button = button;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Disabling the button before sending stops a second tap from restarting loader 5
			// while the dialog closes.
			button.setEnabled(false);
			if (activity.prepareOrderData()) {
				activity.getSupportLoaderManager().restartLoader(5, null, activity.orderCallbacks);
			}
			dialog.dismiss();
		}
	}

	/**
	 * Closes the confirmation dialog without sending anything; the activity argument is not kept.
	 */
	static class CancelDialogListener implements View.OnClickListener {
		private final Dialog dialog;

		CancelDialogListener(UsTradeActivity activity, Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
