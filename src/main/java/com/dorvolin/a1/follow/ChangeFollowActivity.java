/*
 * Lets the user raise or lower the money committed to one follow, passed in as the follow_item_tag
 * extra. onCreate starts two loaders. Loader 0 fetches the account's available money for the
 * increase tab. Loader 3 fetches current follow holdings to refresh the reducible amount, which is
 * money minus holding value. The tabs switch reduceMode, and the text watcher keeps money parsed
 * from the input. Confirm checks the amount against the current tab's limit, then loader 1 sends
 * the change as type 1 for increase or 2 for reduce. The loaders may finish in any order, so each
 * updates the label only when its own tab is showing.
 */
package com.dorvolin.a1.follow;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.stock.StockFormatter;
import com.stock.rador.dao.MyTradeValue;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.follow.ChangeFollowRequest;
import com.stock.rador.model.request.trade.FollowHoldValue;
import com.stock.rador.model.request.trade.HoldValue;
import com.stock.rador.model.request.trade.MyHoldValueRequest;
import com.stock.rador.model.request.trade.MyTradeValueRequest;
import com.stock.rador.model.request.util.StockCodeUtil;

public class ChangeFollowActivity extends BaseActivity {
    TextView hintLabel;
    TextView increaseTab;
    TextView reduceTab;
    View increaseIndicator;
    View reduceIndicator;
    EditText amountInput;
    TextView availableText;
    ProgressBar progressBar;
    /**
     * Callbacks for loader 1; package-visible so ConfirmClickListener can restart it.
     */
    LoaderManager.LoaderCallbacks dataLoaderCallbacks = new DataLoaderCallbacks(this);
    /**
     * Null until loader 0 delivers; while it is null, confirm skips the available-money check.
     */
    MyTradeValue tradeValue;
    /**
     * Change type sent by loader 1: 1 to increase, 2 to reduce. It is set just before the request.
     */
    int selectedType;
    FollowHoldValue followItem;
    /**
     * Amount parsed from the input; 0 when the input is empty or not a number.
     */
    double money;
    /**
     * False for the increase tab, which is the starting state, and true for reduce. It decides
     * which limit confirm uses and which loader may write the label.
     */
    boolean reduceMode;
    private LoaderManager.LoaderCallbacks tradeLoaderCallbacks = new TradeLoaderCallbacks(this);
    /**
     * Idle money of the follow that can be taken out: money minus holding value, e.g. 5000 - 3200
     * = 1800. It is clamped to 0 when holdings exceed the money.
     */
    double reducibleAmount;
    TextView reduceHint;
    private LoaderManager.LoaderCallbacks holdLoaderCallbacks = new HoldLoaderCallbacks(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_follow);
        followItem = (FollowHoldValue)getIntent().getSerializableExtra("follow_item_tag");
        if (null == followItem) {
            finish();
        } else {
            // First estimate, from the intent's copy of the follow; loader 3 replaces it with
            // fresh values. It is clamped only when the reduce tab is shown or loader 3 finishes.
            reducibleAmount = followItem.money - followItem.holdValue;
            findViews();
            bindListeners();
            // Both loaders run side by side; neither needs the other's result.
            getSupportLoaderManager().restartLoader(0, null, tradeLoaderCallbacks);
            getSupportLoaderManager().restartLoader(3, null, holdLoaderCallbacks);
        }
    }

    private void bindListeners() {
        findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.confirm_btn).setOnClickListener(new ConfirmClickListener(this));
        amountInput.addTextChangedListener(new AmountTextWatcher(this));

        increaseTab.setOnClickListener(this);
        reduceTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.increase_tab:
                amountInput.setHint("请输入增加金额");
                hintLabel.setText("可用金额：" + " ");
                // Shows nothing until tradeValue has loaded; the trade loader fills it in later.
                availableText.setText(tradeValue == null ? "" : "" + StockFormatter.formatMoney(tradeValue.getData().getAvailable()));
                updateTabs(R.id.increase_tab);
                reduceMode = false;
                reduceHint.setVisibility(View.GONE);
                break;
            case R.id.reduce_tab:
                amountInput.setHint("请输入减少金额");
                hintLabel.setText("可减少闲置跟单金额：" + " ");

                // A negative amount (holdings worth more than the money, e.g. 1000 - 1200) is
                // shown and checked as 0.
                if (reducibleAmount < 0) {
                    reducibleAmount = 0;
                }
                availableText.setText(StockCodeUtil.formatValue(StockFormatter.formatAmount(reducibleAmount)));
                updateTabs(R.id.reduce_tab);
                reduceMode = true;
                reduceHint.setVisibility(View.VISIBLE);
                break;
        }
    }



    private void findViews() {
        hintLabel = (TextView)findViewById(R.id.hint_label);
        reduceHint = (TextView)findViewById(R.id.reduce_hint);
        increaseTab = (TextView)findViewById(R.id.increase_tab);
        reduceTab = (TextView)findViewById(R.id.reduce_tab);
        increaseIndicator = findViewById(R.id.increase_indicator);
        reduceIndicator = findViewById(R.id.reduce_indicator);
        amountInput = (EditText)findViewById(R.id.change_amount);
        availableText = (TextView)findViewById(R.id.available);
        progressBar = (ProgressBar)findViewById(R.id.follow_progress_bar);
    }

    /**
     * Takes the clicked tab's id. The chosen tab and its indicator turn red, and the other tab
     * turns grey with a transparent indicator. Any other id changes nothing.
     */
    private void updateTabs(int type) {
        if (R.id.increase_tab == type) {
            increaseTab.setTextColor(getResources().getColor(R.color.stock_red));
            increaseIndicator.setBackgroundResource(R.color.stock_red);
            reduceIndicator.setBackgroundResource(R.color.transparent);
            reduceTab.setTextColor(getResources().getColor(R.color.grey_dark));
        } else if (R.id.reduce_tab == type) {
            increaseTab.setTextColor(getResources().getColor(R.color.grey_dark));
            increaseIndicator.setBackgroundResource(R.color.transparent);
            reduceIndicator.setBackgroundResource(R.color.stock_red);
            reduceTab.setTextColor(getResources().getColor(R.color.stock_red));
        }
    }



    /** Back closes the screen. */
    static class CloseClickListener implements View.OnClickListener {
        private final ChangeFollowActivity activity;

        CloseClickListener(ChangeFollowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** Keeps money in step with the amount typed. */
    static class AmountTextWatcher implements TextWatcher {
        private final ChangeFollowActivity activity;

        AmountTextWatcher(ChangeFollowActivity activity) {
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
            try {
                // Empty text, or text Double.parseDouble rejects such as a lone ".", counts as 0,
                // which confirm then refuses.
                activity.money = TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                activity.money = 0;
            }
        }
    }

    /** Confirm: an amount above 0 and within the available (increase) or reducible (reduce) money. */
    static class ConfirmClickListener implements View.OnClickListener {
        private final ChangeFollowActivity activity;

        ConfirmClickListener(ChangeFollowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Checks run in order: no positive amount first, then over the reducible amount in
            // reduce mode, then over the available money in increase mode. E.g. with 1800
            // reducible, reducing 2000 is refused.
            if (activity.money <= 0) {
                Toast.makeText(activity, "请输入金额", Toast.LENGTH_SHORT).show();
            } else if (activity.reduceMode && activity.money > activity.reducibleAmount) {
                Toast.makeText(activity, "超过可减少的闲置跟单金额", Toast.LENGTH_SHORT).show();
            } else if (!activity.reduceMode && activity.tradeValue != null && activity.money > activity.tradeValue.getData().getAvailable()) {
                Toast.makeText(activity, "可用资金不足", Toast.LENGTH_SHORT).show();
            } else {
                activity.selectedType = activity.reduceMode ? 2 : 1;
                // restartLoader, so every confirm sends a new request, even after an earlier one
                // has finished.
                activity.getSupportLoaderManager().restartLoader(1, null, activity.dataLoaderCallbacks);
            }
        }
    }

    /** Loader 1: sends the change; success returns RESULT_OK. */
    static class DataLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final ChangeFollowActivity activity;

        DataLoaderCallbacks(ChangeFollowActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // The amount is sent as the raw input text, not the parsed money field.
            return new RequestLoader<BaseResult>(activity, new ChangeFollowRequest(activity.userCenter.getLoginUser(),
                    activity.followItem.uid, activity.selectedType, activity.amountInput.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            activity.progressBar.setVisibility(View.GONE);
            // The server message is shown whatever the code. Only code 200 sets RESULT_OK and
            // closes the screen; any other code leaves it open for another try.
            Toast.makeText(activity, data == null ? "网络错误" : data.msg, Toast.LENGTH_SHORT).show();
            if (data != null && data.code == 200) {
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {
        }
    }

    /** Loader 0: the available money, shown under the increase tab. */
    static class TradeLoaderCallbacks implements LoaderManager.LoaderCallbacks<MyTradeValue> {
        private final ChangeFollowActivity activity;

        TradeLoaderCallbacks(ChangeFollowActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<MyTradeValue> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<MyTradeValue>(activity, new MyTradeValueRequest(activity.userCenter.getLoginUser()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<MyTradeValue> loader, MyTradeValue data) {
            if (data == null)
                return;
            activity.tradeValue = data;
            // Writes the label only while the increase tab is showing, so a late result does not
            // overwrite the reducible amount.
            if (!activity.reduceMode)
                activity.availableText.setText("" + StockFormatter.formatMoney(data.getData().getAvailable()));
        }

        @Override
        public void onLoaderReset(Loader<MyTradeValue> loader) {
        }
    }

    /** Loader 3: the follow's current money and holding value, for the reducible amount. */
    static class HoldLoaderCallbacks implements LoaderManager.LoaderCallbacks<HoldValue> {
        private final ChangeFollowActivity activity;

        HoldLoaderCallbacks(ChangeFollowActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<HoldValue> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<HoldValue>(activity, new MyHoldValueRequest(activity.userCenter.getLoginUser(), 1,
                    String.valueOf(activity.userCenter.getLoginUser().getUid())), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<HoldValue> loader, HoldValue data) {
            if (data == null || data.followValueList == null)
                return;
            // Matches the follow by uid, and the matched entry replaces followItem. If no entry
            // matches, the earlier estimate is kept.
            for (FollowHoldValue f : data.followValueList) {
                if (f.uid.equals(activity.followItem.uid)) {
                    activity.followItem = f;
                    activity.reducibleAmount = f.money - f.holdValue;
                }
            }
            // Clamped here too, since the fresh values may also give a negative amount.
            if (activity.reducibleAmount < 0) {
                activity.reducibleAmount = 0;
            }
            // Writes the label only while the reduce tab is showing.
            if (activity.reduceMode)
                activity.availableText.setText(StockCodeUtil.formatValue(StockFormatter.formatAmount(activity.reducibleAmount)));
        }

        @Override
        public void onLoaderReset(Loader<HoldValue> loader) {
        }
    }
}
