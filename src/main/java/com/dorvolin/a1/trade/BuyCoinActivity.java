/*
 * Screen that exchanges coins for virtual funds at 100 of money per coin. A text watcher turns the
 * typed amount into the coins needed and the coins still to buy, using the balance last loaded
 * into info. The coin balance comes from a loader that is restarted on every resume, so coming
 * back from GetCoinActivity refreshes it. The buy button checks for a minimum of 100 and restarts
 * a second loader that sends the exchange request. Whenever the container reports a size change,
 * the scroll view is scrolled to its bottom.
 */
package com.dorvolin.a1.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.coin.CoinInfo;
import com.stock.rador.model.request.coin.CoinInfoRequest;
import com.stock.rador.model.request.pay.ExchangeRequest;

import roboguice.inject.InjectView;

public class BuyCoinActivity extends BaseActivity implements View.OnClickListener, ScrollContainer.SizeChangeListener {

    @InjectView(R.id.edit_money)
    private EditText editMoney;
    @Inject
    private UserCenter userCenter;
    @InjectView(R.id.scrollView)
    private ScrollView scrollView;

    @InjectView(R.id.container)
    private ScrollContainer container;


    /**
     * Last coin balance from coinInfoLoader. While it is null, the coins to buy equal the full
     * coin count.
     */
    private CoinInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_coin_layout);
        container.setSizeChangeListener(this);
        findViewById(R.id.btn_get_coin).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);

        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // One coin per 100 of money, rounded up
                int money = 0;
                try {
                    money = Integer.valueOf(editMoney.getText().toString());
                    // For 350, the remainder 50 is above 0, so money becomes 450 and 4 coins are
                    // needed; 300 needs 3. Unparsable or empty text leaves money at 0.
                    if(money%100>0) {
                        money+=100;
                    }
                } catch (Exception e) {

                }
                int totalCount = money/100;
                ((TextView)findViewById(R.id.text_need_coin)).setText(""+totalCount);
                if (info != null) {
                    // With 3 coins held and 4 needed, 1 is shown. Holding more than needed shows
                    // 0, and holding exactly the need gives 0 through the else branch.
                    if(info.money>totalCount) {
                        ((TextView)findViewById(R.id.text_need_buy_coin)).setText("0");
                    } else {
                        int needCoin = totalCount-info.money;
                        ((TextView)findViewById(R.id.text_need_buy_coin)).setText(""+needCoin);
                    }
                } else {
                    ((TextView)findViewById(R.id.text_need_buy_coin)).setText(""+totalCount);
                }


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader, unlike initLoader, always fetches the balance again, so it is current
        // after returning from GetCoinActivity.
        getSupportLoaderManager().restartLoader(1, null, coinInfoLoader);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_coin:
                Intent intent = new Intent(this, GetCoinActivity.class);
                if(info!=null) {
                    // The "coins" extra is added only once a balance has loaded.
                    intent.putExtra("coins", info.money);
                }
                startActivity(intent);
                break;
            case R.id.btn_buy:
                // Empty or non-numeric text makes Integer.valueOf throw, and that case gets the
                // same minimum-amount toast as values under 100.
                try {
                    int value = Integer.valueOf(editMoney.getText().toString());
                    if(value<100) {
                        Toast.makeText(getApplicationContext(), "请至少兑换100元虚拟资金。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "请至少兑换100元虚拟资金。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Restarting makes each tap send a new exchange request instead of reusing the
                // previous result.
                getSupportLoaderManager().restartLoader(2, null, exchangeLoader);
                break;
        }
    }

    private LoaderManager.LoaderCallbacks<CoinInfo> coinInfoLoader = new LoaderManager.LoaderCallbacks<CoinInfo>() {
        @Override
        public Loader<CoinInfo> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<CoinInfo>(BuyCoinActivity.this, new CoinInfoRequest(userCenter.getLoginUser().getUid()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<CoinInfo> loader, CoinInfo coinInfo) {
            if (coinInfo != null) {
                info = coinInfo;
                ((TextView)findViewById(R.id.text_hold)).setText(String.format("当前有%d金币，可兑换%d元", info.money, info.money*100));
                ((TextView)findViewById(R.id.text_current_coin)).setText(""+coinInfo.money);
            }
        }

        @Override
        public void onLoaderReset(Loader<CoinInfo> loader) {

        }
    };

    private LoaderManager.LoaderCallbacks<String> exchangeLoader = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            String money = editMoney.getText().toString();
            if(!TextUtils.isEmpty(money)) {
                // The request carries coins rather than money. Integer division truncates, so 250
                // becomes 2.
                money = String.valueOf(Integer.valueOf(money)/100);
            }
            return new RequestLoader<String>(BuyCoinActivity.this, new ExchangeRequest(userCenter.getLoginUser(), money), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String s) {
            if (!TextUtils.isEmpty(s)) {
                // Only this exact server string counts as success and closes the screen. Any other
                // non-empty string is shown as a toast, and an empty or null result shows nothing.
                if("充值成功".equals(s)) {
                    Toast.makeText(getApplicationContext(), "兑换成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };

    @Override
    public void onSizeChanged() {
        // The scroll is posted so it runs after the current layout pass. That way fullScroll sees
        // the new size and the bottom stays in view.
        if (scrollView != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

        }
    }
}
