package com.dorvolin.a1.follow;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.stock.StockFormatter;
import com.stock.rador.dao.MyTradeValue;
import com.stock.rador.model.request.trade.FollowHoldValue;
import com.stock.rador.model.request.util.StockCodeUtil;

/**
 * Increases or decreases the money assigned to one followed item. Requires a FollowHoldValue under
 * "follow_item_tag".
 */
public class ChangeFollowActivity extends BaseActivity {
    TextView hintLabel;
    TextView increaseTab;
    TextView reduceTab;
    View increaseIndicator;
    View reduceIndicator;
    EditText amountInput;
    TextView availableText;
    ProgressBar progressBar;
    LoaderManager.LoaderCallbacks dataLoaderCallbacks = new DataLoaderCallbacks(this);
    MyTradeValue tradeValue;
    int selectedType;
    FollowHoldValue followItem;
    double money;
    /**
     * True while the reduce tab is selected.
     */
    boolean reduceMode;
    private LoaderManager.LoaderCallbacks tradeLoaderCallbacks = new TradeLoaderCallbacks(this);
    double reducibleAmount;
    TextView reduceHint;
    private LoaderManager.LoaderCallbacks holdLoaderCallbacks = new HoldLoaderCallbacks(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_follow);
        followItem = (FollowHoldValue)getIntent().getSerializableExtra("follow_item_tag");
        // Without the item nothing can be computed, so the screen closes.
        if (null == followItem) {
            finish();
        } else {
            // Amount that can be taken back is money not currently held, e.g. 10000 assigned and
            // 7500 held gives 2500.
            reducibleAmount = followItem.money - followItem.holdValue;
            // findViews must come first because bindListeners attaches to those fields.
            findViews();
            bindListeners();
            // Ids 0 and 3 differ, so both loads run side by side without replacing each other.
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
                // Requires tradeValue to be non-null by the time this tab is tapped.
                availableText.setText("" + StockFormatter.formatMoney(tradeValue.getData().getAvailable()));
                updateTabs(R.id.increase_tab);
                reduceMode = false;
                reduceHint.setVisibility(View.GONE);
                break;
            case R.id.reduce_tab:
                amountInput.setHint("请输入减少金额");
                hintLabel.setText("可减少闲置跟单金额：" + " ");

                // Holdings above the assigned money, e.g. money 1000 and hold 1200, would give
                // -200; zero is shown instead. The clamp stays in the field.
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
     * Highlights the chosen tab and its indicator in red and greys the other. Any other id leaves
     * both unchanged.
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


}
