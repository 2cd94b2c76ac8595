/*
 * Lets a logged-in user place a buy or sell order for one stock, picked from intent extras, from
 * the holdings list or from a search dropdown. Four support-library loaders run through a single
 * LoaderManager: search fills the dropdown, holdings fills the list, stock info fills the quote
 * levels, default price and maximum quantity, and trade submits the order. Picking a stock sets
 * the shared stockId and restarts the stock-info loader. The order button checks the inputs, opens
 * a confirmation dialog, and the dialog's confirm button starts the trade loader. The fields
 * isMarket and tradeFinished carry state between the dialog, the trade loader and the buttons.
 */
package com.dorvolin.a1.trade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.StockUtils;
import com.google.inject.Inject;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.ExpertHoldValueRequest;
import com.stock.rador.model.request.search.SearchListRequest;
import com.stock.rador.model.request.trade.HoldValue;
import com.stock.rador.model.request.trade.TradeRequest;
import com.stock.rador.model.request.trade.TradeResult;
import com.stock.rador.model.request.trade.TradeStockInfo;
import com.stock.rador.model.request.trade.TradeStockInfoRequest;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class TradeActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private static final int STOCK_LOADER_ID = 1;

    /**
     * Ids tell the loaders apart in the shared LoaderManager; restartLoader with an id drops that
     * id's previous loader and builds a new one through the matching callbacks.
     */
    private static final int SEARCH_LOADER_ID = 3;

    private static final int STOCK_INFO_LOADER_ID = 7;

    private static final int HOLDER_LOADER = 8;

    /**
     * Intent extra keys. FOLLOW_USER_ID is read again each time a stock-info or trade loader is
     * created, not cached in onCreate.
     */
    public static final String STOCK_ID = "stock_id";

    public static final String STOCK_NAME = "stock_name";

    public static final String TYPE = "type";

    public static final String FOLLOW_USER_ID = "follow_user_id";

    @InjectView(R.id.input_stock_id)
    private AutoCompleteTextView stockEditText;

    @InjectView(R.id.trade_btn)
    private Button tradeBtn;

    @InjectView(R.id.market_btn)
    private Button marketBtn;

    @InjectView(R.id.input_price)
    private EditText editPrice;

    @InjectView(R.id.input_num)
    private EditText editStockNum;

    @InjectView(R.id.lv_myholder)
    private ListView lvMyHolder;

    @InjectView(R.id.progress_bar)
    private ProgressBar progressBar;

    @InjectView(R.id.seek_bar)
    private SeekBar seekBar;

    /**
     * Sent with every stock-info and trade request. It comes from the intent, a holdings row or a
     * search pick, so it changes while the screen is open.
     */
    private String stockId;

    private String stockName;

    /**
     * Written by the confirm button just before the trade loader restarts, and read in
     * tradeLoader.onCreateLoader to decide whether a price of 0 is sent.
     */
    private boolean isMarket;

    /**
     * Loads the quote levels and the tradable quantity for the current stockId and tradeType. It
     * is restarted on every stock pick, so it always uses the latest stockId.
     */
    private LoaderManager.LoaderCallbacks stockInfoLoader = new LoaderManager.LoaderCallbacks<TradeStockInfo>() {
        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            Loader loader;
            // Only a sale passes the follow-user extra; a buy sends an empty string in that slot.
            if (tradeType == TRADE_SALE) {
                String fuid = getIntent().getStringExtra(FOLLOW_USER_ID);
                loader = new RequestLoader(TradeActivity.this, new TradeStockInfoRequest(String.valueOf(userCenter.getLoginUser()
                        .getUid()), userCenter.getLoginUser().getLoginKey(), stockId, tradeType, fuid), Request.Origin.BOTH);
            } else {

                loader = new RequestLoader(TradeActivity.this, new TradeStockInfoRequest(String.valueOf(userCenter.getLoginUser()
                        .getUid()), userCenter.getLoginUser().getLoginKey(), stockId, tradeType, ""), Request.Origin.BOTH);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader loader, TradeStockInfo tradeStockInfo) {
            // A null result changes nothing, so the previous stock's prices and quantity stay on
            // screen.
            if (tradeStockInfo != null) {
                initStockField(tradeStockInfo);
                editStockNum.setText(""+tradeStockInfo.getSellNum());
                if(tradeType == TRADE_BUY){
                    ((TextView)findViewById(R.id.stock_num_tips)).setText("最多可买"+tradeStockInfo.getSellNum()+"股");
                }else{
                    ((TextView)findViewById(R.id.stock_num_tips)).setText("最多可卖"+tradeStockInfo.getSellNum()+"股");
                }
                // The seek bar counts lots of 100 shares: a sell number of 1250 gives a max of 12,
                // and progress 12 selects the whole lot count.
                seekBar.setMax(tradeStockInfo.getSellNum() / 100);
                seekBar.setProgress(seekBar.getMax());
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * Loads the user's holdings into the list; a row click fills the stock field with that holding
     * and reloads the stock info.
     */
    private LoaderManager.LoaderCallbacks myHolderLoader = new LoaderManager.LoaderCallbacks<HoldValue>() {
        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            return new RequestLoader(TradeActivity.this, new ExpertHoldValueRequest(userCenter.getLoginUser(), 0, userCenter.getLoginUid()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader loader, final HoldValue holdValue) {
            if (null != holdValue) {
                MyHolderListAdapter listAdapter = new MyHolderListAdapter(TradeActivity.this, holdValue);
                lvMyHolder.setAdapter(listAdapter);
                lvMyHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The click position is used directly as an index into
                        // holdValue.holdValueList. Setting the field text also fires this
                        // activity's text watcher, so a search runs for the new label.
                        stockEditText.setText(holdValue.holdValueList.get(position).getStockName() + "(" + StockUtils.getFixedStockId(holdValue.holdValueList.get(position).getStockId()) + ")");
                        stockId = holdValue.holdValueList.get(position).getStockId();
                        getSupportLoaderManager().restartLoader(STOCK_INFO_LOADER_ID, null, stockInfoLoader);
                    }
                });
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    private static final int TRADE_LOADER_ID = 2;

    @Inject
    private UserCenter userCenter;

    private boolean tradeFinished = true;

    /**
     * Submits the order built from the form. tradeFinished stays false from creation until the
     * result arrives, which keeps both order buttons from opening another dialog.
     */
    private LoaderManager.LoaderCallbacks tradeLoader = new LoaderManager.LoaderCallbacks<TradeResult>() {
        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            tradeFinished = false;
            // Both fields are parsed even for a market order; the quantity is passed on as a
            // double.
            double price = Double.valueOf(editPrice.getText().toString());
            double num = Double.valueOf(editStockNum.getText().toString());
            String fuid = getIntent().getStringExtra(FOLLOW_USER_ID);
            // A market order sends a price of 0.00 and ignores the price typed in the field.
            if (isMarket) {
                price = 0.00;
            }
            TradeRequest request = new TradeRequest(stockId, price, num, tradeType, userCenter.getLoginUser(), fuid);
            // Shown here and hidden again in onLoadFinished, whatever the result.
            progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader(TradeActivity.this, request, Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader loader, TradeResult o) {
            // Reset before anything else, so any result, including null, lets the user try again.
            tradeFinished = true;
            progressBar.setVisibility(View.GONE);
            if (null != o) {
                // A message of OK in any letter case shows the fixed submitted toast; any other
                // message is shown as sent, and a null message shows as "null".
                if ("OK".equalsIgnoreCase(o.getMsg())) {
                    Toast.makeText(TradeActivity.this, "订单已提交给券商处理，请留意交易结果", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TradeActivity.this, "" + o.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Only codes 200 and 300 close the screen with RESULT_OK; other codes keep the
                // form open for another attempt.
                if (300 == o.getCode() || 200 == o.getCode()) {
                    setResult(RESULT_OK, null);
                    finish();
                }
            } else {
                Toast.makeText(TradeActivity.this, "请求错误", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * Values of the TYPE extra; onCreate falls back to TRADE_BUY when the extra is missing.
     */
    public static final int TRADE_SALE = 0;

    public static final int TRADE_BUY = 1;

    private int tradeType;

    private static final int LOGIN_REQUEST = 2;

    private AdapterView.OnItemClickListener stockItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dropdown filters its rows as the user types, so the clicked row's label, not its
            // position, finds the matching SearchStock.
            SearchStock searchStock = StockUtils.findByLabel(stockList, stockEditText.getAdapter().getItem(position));
            // A result with a type becomes "type-code", for example type "sh" and code "600000"
            // give "sh-600000"; without a type only the code is used.
            if (!TextUtils.isEmpty(searchStock.getType())) {
                stockId = searchStock.getType()+"-"+searchStock.getCode();
            }else{
                stockId = searchStock.getCode();
            }
            getSupportLoaderManager().restartLoader(STOCK_INFO_LOADER_ID, null, stockInfoLoader);
            // Moving focus to the container takes it off the stock field and closes the keyboard
            // after a pick.
            findViewById(R.id.edit_container).requestFocus();
            hideInputMethod();

        }
    };

    /**
     * Holds the filtered search results in the same order as the dropdown labels, so findByLabel
     * can map a clicked label back to its SearchStock.
     */
    private List<SearchStock> stockList = new ArrayList<SearchStock>();

    private LoaderManager.LoaderCallbacks searchLoader = new LoaderManager.LoaderCallbacks<List<SearchStock>>() {
        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            // The query is the stock field's text at the moment the loader is created.
            return new RequestLoader(TradeActivity.this, new SearchListRequest(TradeActivity.this, stockEditText.getText().toString()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader listLoader, List searchStocks) {
            List<SearchStock> stocks = (List<SearchStock>) searchStocks;
            // Null or empty results leave the previous list and adapter in place.
            if (!CollectionUtils.isEmpty(stocks)) {
                stockList.clear();
                List<String> stockIds = new ArrayList<String>();
                List<SearchStock> filterStockList = StockUtils.getStocksForTrade(stocks);
                for (SearchStock searchStock : filterStockList) {
                    // Labels use the form name(code); initAlertDialog later splits the field text
                    // on these parentheses.
                    stockIds.add(searchStock.getName() + "(" + searchStock.getCode() + ")");
                    stockList.add(searchStock);
                }

                // A fresh adapter is built for each result set and the dropdown is opened at once,
                // without waiting for the user to type further.
                ArrayAdapter<String> searchAdapter = new ArrayAdapter<String>(TradeActivity.this, R.layout.comment_stock_item, stockIds);
                stockEditText.setAdapter(searchAdapter);
                stockEditText.showDropDown();
                stockEditText.setOnItemClickListener(stockItemListener);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * Extras are read before setUpViews and setUpListeners because both use tradeType, stockId and
     * stockName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_stock_layout);
        stockId = getIntent().getStringExtra(STOCK_ID);

        stockName = getIntent().getStringExtra(STOCK_NAME);

        tradeType = getIntent().getIntExtra(TYPE, TRADE_BUY);
        // Giving focus to the container keeps the stock field from taking it first, since the
        // field's focus listener would clear its text and open the keyboard.
        findViewById(R.id.edit_container).requestFocus();
        setUpViews();
        setUpListeners();
        // When logged out, loading waits for the login screen; onActivityResult then repeats these
        // same restarts.
        if (userCenter.isLogin()) {
            if (!TextUtils.isEmpty(stockId)) {
                getSupportLoaderManager().restartLoader(STOCK_INFO_LOADER_ID, null, stockInfoLoader);
            }
            getSupportLoaderManager().restartLoader(HOLDER_LOADER, null, myHolderLoader);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, LOGIN_REQUEST);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login loads what onCreate loads when logged in. A cancelled login, or any
        // other result, closes the screen.
        if (requestCode == LOGIN_REQUEST && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(stockId)) {
                getSupportLoaderManager().restartLoader(STOCK_INFO_LOADER_ID, null, stockInfoLoader);
            }
            getSupportLoaderManager().restartLoader(HOLDER_LOADER, null, myHolderLoader);
        } else {
            finish();
        }
    }

    private void setUpListeners() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        tradeBtn.setOnClickListener(this);
        marketBtn.setOnClickListener(this);
        // Every change to the stock field, including setText from code, reaches afterTextChanged
        // and may restart the search loader.
        stockEditText.addTextChangedListener(this);
        editStockNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the seek bar in step with typed quantities: 350 sets progress 3. Text set
                // by the seek bar comes back here too, but setting the same progress again changes
                // nothing.
                if (!TextUtils.isEmpty(s)) {
                    seekBar.setProgress(Integer.parseInt(s.toString()) / 100);
                }
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stockEditText.getWidth() > 0) {
                }
            }
        }, 400);
        // Gaining focus clears the field so a new query can be typed; the clear fires the text
        // watcher, which skips the search because the text is empty.
        stockEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stockEditText.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

            }
        });

        findViewById(R.id.btn_reduce_money).setOnClickListener(this);
        findViewById(R.id.btn_add_money).setOnClickListener(this);
        findViewById(R.id.btn_reduce_stock).setOnClickListener(this);
        findViewById(R.id.btn_add_stock).setOnClickListener(this);


        // Without a name the label carries no parentheses, and initAlertDialog then refuses to
        // open the confirmation until a stock is picked from a list.
        if (!TextUtils.isEmpty(stockId)) {
            if (!TextUtils.isEmpty(stockName)) {
                stockEditText.setText(stockName + "(" + StockUtils.getFixedStockId(stockId) + ")");
            } else {
                stockEditText.setText(StockUtils.getFixedStockId(stockId));
            }

        }

        // Posting defers the keyboard hide until after onCreate has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hideInputMethod();
            }
        });
        stockEditText.clearFocus();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user write the quantity, for example progress 5 writes "500";
                // progress set from code is ignored, so the bar and the quantity watcher do not
                // feed each other endlessly.
                if (fromUser) {
                    editStockNum.setText("" + progress * 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Does nothing when no view has focus or the focused view has no window token.
     */
    private void hideInputMethod() {
        InputMethodManager imm =
                (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sets the title and button labels for the trade type; a type other than the two constants
     * keeps the layout's own text.
     */
    private void setUpViews() {
        switch (tradeType) {
            case TRADE_BUY:
                ((TextView) findViewById(R.id.home_title)).setText("买入委托");
                ((TextView) findViewById(R.id.trade_btn)).setText("委托买入");
                ((TextView) findViewById(R.id.market_btn)).setText("市价委托");
                break;
            case TRADE_SALE:
                ((TextView) findViewById(R.id.home_title)).setText("卖出委托");
                ((TextView) findViewById(R.id.trade_btn)).setText("委托卖出");
                ((TextView) findViewById(R.id.market_btn)).setText("市价委托");
                break;
        }
    }

    /**
     * The price buttons step by 0.01 and the quantity buttons by 100; the order buttons go through
     * inputInvalid and the confirmation dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add_money:
                double currentPrice;
                // An empty price starts at 0.01; otherwise 0.01 is added and the result passes
                // through StockUtils.getTwoValue before being written back.
                if (TextUtils.isEmpty(editPrice.getText().toString())) {
                    currentPrice = 0.01;
                } else {
                    currentPrice = Double.valueOf(editPrice.getText().toString()) + 0.01;
                }
                editPrice.setText("" + StockUtils.getTwoValue(currentPrice));
                break;
            case R.id.btn_reduce_money:
                // The new price is written only when it stays above 0, so a price of 0.01 stays
                // unchanged.
                if (!TextUtils.isEmpty(editPrice.getText().toString())) {
                    double money = Double.valueOf(editPrice.getText().toString()) - 0.01;
                    if (money > 0) {
                        editPrice.setText("" + StockUtils.getTwoValue(money));
                    }
                }
                break;
            case R.id.btn_reduce_stock:
                if (!TextUtils.isEmpty(editStockNum.getText().toString())) {
                    // The quantity is written only when it stays above 0: 150 becomes 50, while
                    // 100 stays 100.
                    double num = Double.valueOf(editStockNum.getText().toString()) - 100;
                    if (num > 0) {
                        // Values inside int range are written without a decimal part, so 300.0
                        // becomes "300".
                        if (num < Integer.MAX_VALUE) {
                            editStockNum.setText("" + (int) num);
                        } else {
                            editStockNum.setText("" + num);
                        }
                    }
                }
                break;
            case R.id.btn_add_stock:
                double stockNum;
                if (TextUtils.isEmpty(editStockNum.getText().toString())) {
                    stockNum = 100;
                } else {
                    stockNum = Double.valueOf(editStockNum.getText().toString()) + 100;
                }
                if (stockNum < Integer.MAX_VALUE) {
                    editStockNum.setText("" + (int) stockNum);
                } else {
                    editStockNum.setText("" + stockNum);
                }
                break;
            case R.id.trade_btn:
                // inputInvalid returns true when all three fields are filled. The market button
                // also needs a price even though the trade loader sends 0.
                if (inputInvalid() && tradeFinished) {
                    initAlertDialog(R.id.trade_btn, false);
                }
                break;
            case R.id.market_btn:
                if (inputInvalid() && tradeFinished) {
                    initAlertDialog(R.id.market_btn, true);
                }
                break;
        }
    }

    /**
     * Builds and shows the confirmation dialog from the field text, which must hold parentheses,
     * e.g. "Name(600000)" gives code "600000" and name "Name". The code runs from just after the
     * first '(' to the second-to-last character.
     */
    private void initAlertDialog(int id, final boolean isMkt) {
        String stockName = stockEditText.getText().toString();
        if (!stockName.contains("(") || !stockName.contains(")")) {
            Toast.makeText(TradeActivity.this, "股票代码不正确，请输入股票代码或简拼后，从提示浮层中选择股票。", Toast.LENGTH_SHORT).show();
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.stock_alertdialog);
        final Button cancel = (Button) window.findViewById(R.id.stock_dialog_negitive);
        final Button ok = (Button) window.findViewById(R.id.stock_dialog_positive);
        TextView tv_code = (TextView) window.findViewById(R.id.stock_alertdialog_tvcode);
        TextView tv_name = (TextView) window.findViewById(R.id.stock_alertdialog_tvname);
        TextView tv_type = (TextView) window.findViewById(R.id.stock_alertdialog_tvtype);
        TextView tv_price = (TextView) window.findViewById(R.id.stock_alertdialog_tvprice);
        // A market order hides the price row, since no price is sent.
        if (isMkt) {
            window.findViewById(R.id.weituojiage_name).setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
        } else {
            tv_price.setText(editPrice.getText().toString());
        }
        TextView tv_amount = (TextView) window.findViewById(R.id.stock_alertdialog_tvnum);
        TextView alert_title = (TextView) window.findViewById(R.id.stock_dialog_title);
        // The dialog title and type row reuse the pressed button's label, as set by setUpViews.
        if (R.id.trade_btn == id) {
            alert_title.setText(tradeBtn.getText() + "确定");
            tv_type.setText(tradeBtn.getText());
        } else {
            alert_title.setText(marketBtn.getText() + "确定");
            tv_type.setText(marketBtn.getText());
        }
        if (stockName.contains("(") && stockName.contains(")")) {
            tv_code.setText(stockName.substring(stockName.indexOf("(") + 1, stockName.length() - 1));
            tv_name.setText(stockName.substring(0, stockName.indexOf("(")));
        } else {
            tv_code.setText(stockName);
            tv_name.setText(stockName);
        }
        tv_amount.setText(editStockNum.getText().toString());
        if (tradeType == TRADE_SALE) {
            ok.setText("确认卖出");
        } else {
            ok.setText("确认买入");
        }
        // isMkt is copied into isMarket before the restart because tradeLoader.onCreateLoader
        // reads the field, not this parameter.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok.setSelected(false);
                isMarket = isMkt;
                getSupportLoaderManager().restartLoader(TRADE_LOADER_ID, null, tradeLoader);
                dlg.cancel();
            }
        });
        cancel.setText("取消");
        ok.setSelected(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Checks the stock, price and quantity fields in that order, shows a toast for the first empty
     * one and returns true only when all three are filled.
     */
    private boolean inputInvalid() {
        if (TextUtils.isEmpty(stockEditText.getText().toString())) {
            Toast.makeText(this, "请输入要交易的股票", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editPrice.getText().toString())) {
            Toast.makeText(this, "请输入要交易的价格", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(editStockNum.getText().toString())) {
            Toast.makeText(this, "请输入要交易的股票数量", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * An empty field starts no search, so clearing the field on focus sends no request.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(stockEditText.getText().toString())) {
            getSupportLoaderManager().restartLoader(SEARCH_LOADER_ID, null, searchLoader);
        }
    }

    /**
     * Colors a quote against yesterday's close: with a close of 10.00, "9.98" is green, "10.00" or
     * "0" is black2, and "10.02" is red.
     */
    private void setTextColor(double yestoday, String current, TextView textView) {
        if (yestoday > Double.parseDouble(current)) {
            textView.setTextColor(getResources().getColor(R.color.green));
        } else if (yestoday == Double.parseDouble(current) || 0 == Double.parseDouble(current)) {
            textView.setTextColor(getResources().getColor(R.color.black2));
        } else {
            textView.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * Fills the five buy and five sell levels with text and colors, and makes each level's label
     * copy its price into the price field. An array that is null or not exactly five long is
     * skipped, and the default price is chosen afterwards.
     */
    private void initStockField(final TradeStockInfo stock) {
        double stockYes = Double.parseDouble(stock.getYesterday());
        final String[] buyFive = stock.getBuyFive();
        if (buyFive != null && buyFive.length == 5) {
            setTextColor(stockYes, buyFive[0], (TextView) findViewById(R.id.buy1));
            setTextColor(stockYes, buyFive[1], (TextView) findViewById(R.id.buy2));
            setTextColor(stockYes, buyFive[2], (TextView) findViewById(R.id.buy3));
            setTextColor(stockYes, buyFive[3], (TextView) findViewById(R.id.buy4));
            setTextColor(stockYes, buyFive[4], (TextView) findViewById(R.id.buy5));
            ((TextView) findViewById(R.id.buy1)).setText("" + buyFive[0]);
            findViewById(R.id.buy_lable_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPrice.setText(buyFive[0]);
                }
            });
            findViewById(R.id.buy_lable_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPrice.setText(buyFive[1]);
                }
            });
            findViewById(R.id.buy_lable_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPrice.setText(buyFive[2]);
                }
            });
            findViewById(R.id.buy_lable_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPrice.setText(buyFive[3]);
                }
            });
            findViewById(R.id.buy_lable_5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPrice.setText(buyFive[4]);
                }
            });
            ((TextView) findViewById(R.id.buy2)).setText("" + buyFive[1]);
            ((TextView) findViewById(R.id.buy3)).setText("" + buyFive[2]);
            ((TextView) findViewById(R.id.buy4)).setText("" + buyFive[3]);
            ((TextView) findViewById(R.id.buy5)).setText("" + buyFive[4]);
        }
        final String[] soldFive = stock.getSeelFive();
        if (soldFive != null && soldFive.length == 5) {
            setTextColor(stockYes, soldFive[0], (TextView) findViewById(R.id.sold1));
            setTextColor(stockYes, soldFive[1], (TextView) findViewById(R.id.sold2));
            setTextColor(stockYes, soldFive[2], (TextView) findViewById(R.id.sold3));
            setTextColor(stockYes, soldFive[3], (TextView) findViewById(R.id.sold4));
            setTextColor(stockYes, soldFive[4], (TextView) findViewById(R.id.sold5));
            ((TextView) findViewById(R.id.sold1)).setText("" + soldFive[0]);
            ((TextView) findViewById(R.id.sold2)).setText("" + soldFive[1]);
            ((TextView) findViewById(R.id.sold3)).setText("" + soldFive[2]);
            ((TextView) findViewById(R.id.sold4)).setText("" + soldFive[3]);
            ((TextView) findViewById(R.id.sold5)).setText("" + soldFive[4]);
            findViewById(R.id.sold_lable_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPrice.setText(soldFive[0]);
                }
            });
            findViewById(R.id.sold_lable_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPrice.setText(soldFive[1]);
                }
            });
            findViewById(R.id.sold_lable_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPrice.setText(soldFive[2]);
                }
            });
            findViewById(R.id.sold_lable_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPrice.setText(soldFive[3]);
                }
            });
            findViewById(R.id.sold_lable_5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editPrice.setText(soldFive[4]);
                }
            });
        }
        // A buy defaults to the first sell level and a sale to the first buy level. If that level
        // is empty or 0, the current price is used, and if that is 0 too, yesterday's close.
        if (tradeType == TRADE_BUY) {
            if (soldFive != null && soldFive.length > 0 && !TextUtils.isEmpty(soldFive[0]) && (Double.valueOf(soldFive[0]) != 0)) {
                editPrice.setText(soldFive[0]);
            } else {
                // With a current price of "0" and a close of "12.30", the price field gets
                // "12.30".
                if (Double.valueOf(stock.getNow()) == 0) {
                    editPrice.setText(stock.getYesterday());
                } else {
                    editPrice.setText(stock.getNow());
                }
            }
        } else {
            if (buyFive != null && buyFive.length > 0 && !TextUtils.isEmpty(buyFive[0]) && (Double.valueOf(buyFive[0]) != 0)) {
                editPrice.setText(buyFive[0]);
            } else {
                if (Double.valueOf(stock.getNow()) == 0) {
                    editPrice.setText(stock.getYesterday());
                } else {
                    editPrice.setText(stock.getNow());
                }

            }
        }
    }
}
