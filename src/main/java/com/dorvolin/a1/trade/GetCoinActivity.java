/*
 * Lets the user type a coin count, prices it at 0.1 per coin, and pays for it through the
 * UPPayAssistEx plugin. The text watcher keeps the shared money field current. The buy click
 * checks money and restarts a loader whose request is built from it, and a non-empty reply string
 * is handed to the plugin as the order data. The plugin's outcome comes back through
 * onActivityResult, which shows a dialog whose button closes the screen.
 */
package com.dorvolin.a1.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.trade.BuyCoinRequest;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import roboguice.inject.InjectView;

public class GetCoinActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.edit_coin)
    private EditText editText;
    @Inject
    private UserCenter userCenter;
    /**
     * Price of the typed coins. Only the text watcher writes it, and the buy request reads it when
     * built. It stays 0 until the field holds a parsable count, which makes the buy button refuse.
     */
    private float money = 0.0f;
    /**
     * Passed unchanged as the last argument of startPayByJAR.
     */
    private String mMode = "00";
    /** The coins of the last purchase sent to the payment plugin, read by the payment result page. */
    private static double rechargeAmount;

    public static double getRechargeAmount() {
        return rechargeAmount;
    }

    /** Ends the payment flow: the result page and this screen close. */
    protected void closePayAndFinish() {
        finish();
    }
    private LoaderManager.LoaderCallbacks<String> coinIdLoader = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            // The request is built from money at the moment the loader is created, which is why
            // the buy click restarts the loader rather than reusing it.
            return new RequestLoader<String>(GetCoinActivity.this, new BuyCoinRequest(money, userCenter.getLoginUser()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String data) {
            // A null or empty reply ends the flow here and shows the user no message.
            if (!TextUtils.isEmpty(data)) {
                // Records the coin count as money times 10 before the plugin opens, so 2.5 gives
                // 25.0. The float product can carry rounding when a count's tenth has no exact
                // float form.
                rechargeAmount = money * 10;
                UPPayAssistEx.startPayByJAR(GetCoinActivity.this, PayActivity.class, null,
                        null, data, mMode);
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.get_coin_layout);
        // Current balance for the coins label; 0 when the extra is absent.
        int coins = getIntent().getIntExtra("coins", 0);
        // Listeners go in before the prefill below, so setText fires the watcher and money and its
        // label already reflect the needed coins.
        setUpListeners();
        if (getIntent().hasExtra("need_coins")) {
            int need_coins = getIntent().getIntExtra("need_coins", 0);
            this.editText.setText("" + need_coins);
            // Puts the cursor after the prefilled digits, e.g. at position 3 for 120.
            this.editText.setSelection(String.valueOf(need_coins).length());
        }
        ((TextView) findViewById(R.id.coins)).setText("" + coins);
    }

    private void setUpListeners() {
        findViewById(R.id.btn_buy).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: "25" parses to 25, and money becomes (float)(25 * 0.1) = 2.5, shown as
                // 金额：￥2.5.
                if (!TextUtils.isEmpty(GetCoinActivity.this.editText.getText().toString())) {
                    try {
                        int coin = Integer.valueOf(GetCoinActivity.this.editText.getText().toString());
                        money = (float) (coin * 0.1);
                    } catch (NumberFormatException e) {
                        money = 0.0f;
                    }
                } else {
                    money = 0.0f;
                }
                ((TextView) findViewById(R.id.money)).setText(String.format("金额：￥%s", money));
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_buy:
                // This also stops empty or unparsable input, since the watcher maps both to 0.
                if (this.money <= 0) {
                    Toast.makeText(getApplicationContext(), "金币数必须大于0，请重新输入金币数", Toast.LENGTH_SHORT).show();
                    return;
                }
                // restartLoader discards any earlier loader under id 2, so each tap sends a fresh
                // request with the current money; initLoader would instead redeliver the old
                // reply.
                getSupportLoaderManager().restartLoader(2, null, coinIdLoader);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no intent is ignored. requestCode is not checked, so any returning data is
        // read as a payment result.
        if (data != null) {
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            // Matching ignores case. A value other than these three leaves msg empty, so the
            // dialog still appears but shows no text.
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            // The only button both dismisses the dialog and closes this screen, whatever the
            // outcome.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    GetCoinActivity.this.finish();
                }
            });
            builder.create().show();
        }
    }

}
