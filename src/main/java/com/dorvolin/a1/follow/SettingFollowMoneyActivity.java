/*
 * Sets up automatic following of another user by choosing an amount and a checkbox option, then
 * submits it. On create it reads the followed user's uid, name and avatar URL from the intent and
 * shows them. It also starts availableMoneyLoader, which fills in the available funds, a default
 * amount and the seek bar. The add, minus and seek bar controls edit the amount text, which is
 * capped by the loaded funds. The follow button restarts followLoader to send a FollowRequest
 * built from the current text and checkbox. A successful reply shows a dialog whose button returns
 * RESULT_OK and closes the activity.
 */
package com.dorvolin.a1.follow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.stock.StockUtils;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.stock.rador.dao.MyTradeValue;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.follow.FollowRequest;
import com.stock.rador.model.request.trade.MyTradeValueRequest;

import roboguice.inject.InjectView;

public class SettingFollowMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Followed user's uid from the "uid" extra. It is sent in every FollowRequest.
     */
    private String foUid;
    private String imageUrl;
    @Inject
    private Picasso picasso;
    @InjectView(R.id.seek_bar)
    private SeekBar seekBar;
    @InjectView(R.id.input_money)
    private EditText inputMoney;
    @InjectView(R.id.buy_hold)
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        foUid = getIntent().getStringExtra("uid");
        imageUrl = getIntent().getStringExtra("image_url");
        setContentView(R.layout.follow_setting_layout);
        setUpViews();
        setUpListeners();
        // Loader id 1 keeps the funds load apart from the follow request, which uses id 0.
        getSupportLoaderManager().initLoader(1, null, availableMoneyLoader);
    }

    private void setUpListeners() {

        findViewById(R.id.btn_add_money).setOnClickListener(this);
        findViewById(R.id.btn_minus_money).setOnClickListener(this);
        findViewById(R.id.btn_follow).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.buy_hold_text).setOnClickListener(this);
        findViewById(R.id.btn_about).setOnClickListener(this);
    }

    private void setUpViews() {
        ((TextView) findViewById(R.id.user_name)).setText(getIntent().getStringExtra("name"));

        // The avatar is loaded only when an image URL was passed. Otherwise the view is left as it
        // is.
        if(!TextUtils.isEmpty(imageUrl)) {
            picasso.load(imageUrl).into((ImageView) findViewById(R.id.head_icon));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_about:
                Intent commoWeb = new Intent(this,CommonWebActivity.class);
                commoWeb.putExtra("url","http://www.followapp.example/following.html");
                commoWeb.putExtra("title","跟单说明");
                startActivity(commoWeb);
                break;
            case R.id.btn_minus_money:
                // An empty field starts at 1000; otherwise 1000 is subtracted. A result of zero or
                // less leaves the text unchanged. For example, 800 gives -200 and is ignored,
                // while 5000 becomes 4000.
                double followMoney;
                if(TextUtils.isEmpty(inputMoney.getText().toString())) {
                    followMoney = 1000d;
                }else {
                    followMoney = Double.valueOf(inputMoney.getText().toString()) - 1000;
                }
                if(followMoney <= 0) {
                    break;
                }
                inputMoney.setText(""+ StockUtils.getTwoValue(followMoney));
                break;
            case R.id.btn_add_money:
                // An empty field starts at 1000; otherwise 1000 is added. The result must not
                // exceed the loaded funds: with 20000 available, 19500 becomes 20500 and is
                // rejected with a toast. avaiableMoney stays 0 until the funds load, so every add
                // before then is rejected.
                if(TextUtils.isEmpty(inputMoney.getText().toString())) {
                    followMoney = 1000d;
                }else {
                    followMoney = Double.valueOf(inputMoney.getText().toString()) + 1000;
                }
                if(followMoney > avaiableMoney) {
                    Toast.makeText(SettingFollowMoneyActivity.this,"跟单金额不能大于可用资金",Toast.LENGTH_SHORT).show();
                    break;
                }

                inputMoney.setText(""+ StockUtils.getTwoValue(followMoney));

                break;
            case R.id.buy_hold_text:
                // Tapping the label flips the checkbox, whose checked state is passed to
                // FollowRequest.
                if(checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }else {
                    checkBox.setChecked(true);
                }
                break;
            case R.id.btn_follow:
                // An empty amount does nothing, and an amount above the loaded funds is refused
                // with a toast.
                if(!TextUtils.isEmpty(inputMoney.getText())) {
                    if(Double.valueOf(inputMoney.getText().toString()) > avaiableMoney) {
                        Toast.makeText(this,"可用资金不足", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // restartLoader is used so each tap builds a new FollowRequest from the
                    // current amount and checkbox, instead of reusing an earlier loader's result.
                    getSupportLoaderManager().restartLoader(0,null,followLoader);
                }
                break;
        }
    }

    /**
     * Supplies the logged-in user for both loaders.
     */
    @Inject private UserCenter userCenter;
    private LoaderManager.LoaderCallbacks<BaseResult> followLoader = new LoaderManager.LoaderCallbacks<BaseResult>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // The amount is sent as the raw field text, read when the loader is created.
            return new RequestLoader<BaseResult>(getApplicationContext()
                    , new FollowRequest(userCenter.getLoginUser(), foUid, checkBox.isChecked(),inputMoney.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader loader, BaseResult data) {
            // There are three outcomes. A null result shows a generic failure toast. Code 200
            // shows the confirmation dialog. Any other code shows the server's msg.
            if(data != null) {
                if(data.code == 200) {
                       //跟单成功
                    AlertDialog alertDialog = new AlertDialog.Builder(SettingFollowMoneyActivity.this).create();


                    TextView tvTitle = new TextView(SettingFollowMoneyActivity.this);
                    tvTitle.setTextSize(20);
                    tvTitle.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
                    tvTitle.setHeight(96);
                    tvTitle.setText("自动跟单设置成功！");
                    alertDialog.setCustomTitle(tvTitle);
                    alertDialog.setMessage("当该用户再买入股票时，您将自动跟单买入；当其卖出时您也会自动跟单卖出。\n跟单买入的股票可以在【交易】-【持仓】中查看；未成交的跟单订单可以在【交易】-【撤单】中查看");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "知道了",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reports success to the caller before closing.
                                    setResult(RESULT_OK,new Intent());
                                    finish();
                                }
                            });
                    alertDialog.show();
                }else {
                    Toast.makeText(SettingFollowMoneyActivity.this,data.msg,Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(SettingFollowMoneyActivity.this,"跟单失败",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    /**
     * Funds from the last funds load. The value is 0 until the load arrives, and it caps both the
     * add button and the follow button.
     */
    private double avaiableMoney;

    private LoaderManager.LoaderCallbacks<MyTradeValue> availableMoneyLoader = new LoaderManager.LoaderCallbacks<MyTradeValue>() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return new RequestLoader<MyTradeValue>(SettingFollowMoneyActivity.this
                    , new MyTradeValueRequest(userCenter.getLoginUser()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<MyTradeValue> loader, MyTradeValue data) {
            if(data != null) {
                ((TextView) findViewById(R.id.available_money)).setText("可用金额："+data.getAvaiable() +"元");

                avaiableMoney = data.getAvaiable();
                // When the field is empty, the default amount is the smaller of the available funds and 20000.
                if(TextUtils.isEmpty(inputMoney.getText())) {
                    if(avaiableMoney > 20000) {
                        inputMoney.setText("20000");
                    }else {
                        // The double is concatenated, so for example 15000 shows as 15000.0.
                        inputMoney.setText(""+avaiableMoney);

                    }
                }


                // 2000000/avaiableMoney is 20000 expressed as a percentage of the funds, which
                // matches the default amount. For example, 40000 available gives progress 50.
                seekBar.setProgress((int)(2000000/avaiableMoney));
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if(fromUser) {
                            // Only user drags rewrite the amount, as that percentage of the funds.
                            // For example, progress 25 with 40000 available gives 10000.
                            // Programmatic progress changes leave the text alone.
                            inputMoney.setText(""+ StockUtils.getTwoValueStr(avaiableMoney*progress / 100.0));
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
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };
}
