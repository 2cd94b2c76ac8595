/*
 * Screen where a logged-in user links a broker trading account: they pick a broker, enter a
 * customer number and a 6-character password, and, unless a phone is already bound, a phone number
 * and SMS code. onCreate starts two loaders: one asks whether a phone is bound and hides the phone
 * and code rows if so, the other fills brokerList. The broker row needs brokerList before it opens
 * BrokerListActivity, and the chosen broker comes back as JSON in onActivityResult. bindStock
 * checks the inputs in a fixed order and posts them on an AsyncTask; the server's success message
 * records the trade type and offers to open the trading page. getPhoneCode requests a code and
 * starts a 60-second countdown on the send button.
 */
package com.dorvolin.a1.realstock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.google.gson.Gson;
import com.gu360.Crypt;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.realstock.BindRealStockRequest;
import com.stock.rador.model.request.realstock.Broker;
import com.stock.rador.model.request.realstock.BrokerListRequest;
import com.stock.rador.model.request.realstock.GetPhoneCodeRequest;
import com.stock.rador.model.request.realstock.HasBindPhoneRequest;

import java.io.IOException;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 绑定券商交易账户的界面
 */
public class BindRealStockActivity extends BaseActivity implements View.OnClickListener {

    /**
     * RoboGuice fills these views from the layout once setContentView runs, so they can be used
     * from setUpViews onward in onCreate.
     */
    @InjectView(R.id.edit_username)
    private EditText editUserName;
    @InjectView(R.id.edit_code)
    private EditText editCode;
    @InjectView(R.id.edit_phone)
    private EditText editPhone;
    @InjectView(R.id.edit_pwd)
    private EditText editPwd;
    @InjectView(R.id.progress_bar)
    private View progressBar;
    @InjectView(R.id.check_user_agreement)
    private CheckBox checkBox;
    /**
     * Null until the broker loader finishes; while null or empty, taps on the broker row are
     * ignored.
     */
    private List<Broker> brokerList;
    /**
     * Null until the user picks a broker in the list screen; bindStock refuses to submit while it
     * is null.
     */
    private Broker selectedBroker;
    /**
     * Only stores the loaded list and updates no views; the list is used later when the broker row
     * is tapped.
     */
    private LoaderManager.LoaderCallbacks<List<Broker>> brokerListLoader = new LoaderManager.LoaderCallbacks<List<Broker>>() {

        @Override
        public Loader<List<Broker>> onCreateLoader(int i, Bundle bundle) {
            // Wraps BrokerListRequest in a RequestLoader with Origin.BOTH, and the result arrives
            // in onLoadFinished.
            return new RequestLoader<List<Broker>>(BindRealStockActivity.this,new BrokerListRequest(BindRealStockActivity.this),
                    Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<Broker>> loader, List<Broker> brokers) {
            BindRealStockActivity.this.brokerList = brokers;
        }

        @Override
        public void onLoaderReset(Loader<List<Broker>> loader) {

        }
    };

    /**
     * Distinct ids keep the two loaders apart in the one LoaderManager; the request code ties the
     * broker-list result to onActivityResult.
     */
    private int CHECK_BIND_PHONE_LOADER_ID = 1;
    private int BROKER_LIST_LOADER_ID = 2;
    private int REQUEST_CODE_BROKER_LIST = 100;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_real_stock);
        setUpViews();
        setUpListeners();
        // initLoader reuses an existing loader with the same id, so a recreated activity gets the
        // earlier result instead of a new query.
        getSupportLoaderManager().initLoader(CHECK_BIND_PHONE_LOADER_ID,null,new LoaderManager.LoaderCallbacks<Boolean>() {


            @Override
            public Loader<Boolean> onCreateLoader(int i, Bundle bundle) {
                return new RequestLoader<Boolean>(BindRealStockActivity.this,new HasBindPhoneRequest(String.valueOf(userCenter.getLoginUser().getUid())
                 ,userCenter.getLoginUser().getLoginKey()), Request.Origin.NET);
            }

            @Override
            public void onLoadFinished(Loader<Boolean> loader, Boolean result) {
                // A null result or false leaves all four phone and code views visible, so the user
                // must then enter a phone number.
                if(result != null && result) {
                    findViewById(R.id.phone_container).setVisibility(View.GONE);
                    findViewById(R.id.code_continer).setVisibility(View.GONE);
                    findViewById(R.id.code_divider).setVisibility(View.GONE);
                    findViewById(R.id.phone_divider).setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoaderReset(Loader<Boolean> loader) {

            }
        });
        getSupportLoaderManager().initLoader(BROKER_LIST_LOADER_ID, null, brokerListLoader);


    }

    /**
     * Shows the clear button only while the field both has focus and holds text; when focus
     * leaves, the button hides.
     */
    private void setFocuhListener(final EditText editText ,final int id) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                findViewById(id).setVisibility((editText.length() > 0 && hasFocus) ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setUpListeners() {

        setFocuhListener(editUserName,R.id.btn_clear_name);
        setFocuhListener(editPwd,R.id.btn_clear_pwd);
        setFocuhListener(editPhone,R.id.btn_clear_phone);

        // The watcher shows the clear button for any non-empty text, whatever the focus; the code
        // field gets neither listener.
        setTextWatcher(editUserName,R.id.btn_clear_name);
        setTextWatcher(editPwd,R.id.btn_clear_pwd);
        setTextWatcher(editPhone,R.id.btn_clear_phone);

    }

    private void setTextWatcher(EditText editText ,final int id) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                findViewById(id).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setUpViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.broker_container).setOnClickListener(this);
        findViewById(R.id.btn_clear_name).setOnClickListener(this);
        findViewById(R.id.btn_clear_pwd).setOnClickListener(this);
        findViewById(R.id.btn_clear_phone).setOnClickListener(this);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);
        findViewById(R.id.user_agreement).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data with a non-empty "broker" extra is
        // applied.
        if(requestCode == REQUEST_CODE_BROKER_LIST && data != null) {
            String brokerStr = data.getStringExtra("broker");
            if(!TextUtils.isEmpty(brokerStr)) {
                // Rebuilds the Broker from the JSON that BrokerListActivity returns, mirroring the
                // Gson serialization used when the list was sent.
                setBrokerItem(new Gson().fromJson(brokerStr,Broker.class));
            }
        }
    }

    /**
     * Stores the broker and shows its image and title; with no image URL it cancels any pending
     * Picasso load so an earlier broker's image cannot arrive late into the view.
     */
    private void setBrokerItem(Broker broker) {
        this.selectedBroker = broker;
        ImageView image = (ImageView) findViewById(R.id.broker_image);
        if(!TextUtils.isEmpty(broker.getImage())) {
            picasso.load(broker.getImage()).into(image);
        } else {
            picasso.cancelRequest(image);
            image.setImageDrawable(null);
        }
        ((TextView) findViewById(R.id.broker_name)).setText(broker.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_phone: {
                editPhone.setText("");
                break;
            }
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.btn_get_code: {
                getPhoneCode();
                break;
            }
            case R.id.btn_upload: {
                bindStock();
                break;
            }
            case R.id.broker_container:{
                // The whole loaded list travels to the picker as one JSON extra; nothing opens
                // until the loader has delivered a non-empty list.
                if(!CollectionUtils.isEmpty(brokerList)) {
                    Intent intent = new Intent(this,BrokerListActivity.class);
                    intent.putExtra("brokers",new Gson().toJson(brokerList));
                    startActivityForResult(intent,REQUEST_CODE_BROKER_LIST);
                }
                break;
            }
            case R.id.btn_clear_name: {
                editUserName.setText("");
                break;
            }
            case R.id.btn_clear_pwd: {
                editPwd.setText("");
                break;
            }
            case R.id.user_agreement: {
                Intent adIntent = new Intent(this, CommonWebActivity.class);
                adIntent.putExtra("url", "http://www.app-vendor.example/trading.html");
                startActivity(adIntent);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Checks run in order: broker chosen, customer number present, password of exactly 6
     * characters, phone valid (only if its row is shown), agreement ticked. The first failing
     * check shows its toast and stops; for example, a chosen broker with an empty customer number
     * shows only the customer-number toast.
     */
    private void bindStock() {
        if(selectedBroker == null) {
            Toast.makeText(this,"请先选择券商",Toast.LENGTH_SHORT).show();
        } else if(editUserName.length() == 0) {
            Toast.makeText(this,"请输入客户号",Toast.LENGTH_SHORT).show();
        } else if(editPwd.length() != 6) {
            Toast.makeText(this,"请输入6位密码",Toast.LENGTH_SHORT).show();
        } else if(findViewById(R.id.phone_container).getVisibility() == View.VISIBLE && !isPhoneWellFormated()) {
            // isPhoneWellFormated has already shown the error toast
        } else if(!checkBox.isChecked()) {
            Toast.makeText(this,"请同意《股票雷达交易服务须知》",Toast.LENGTH_SHORT).show();
        } else {
            // The progress bar is shown before the request starts and hidden in onPostExecute
            // whatever the outcome.
            progressBar.setVisibility(View.VISIBLE);
            new AsyncTask<Void,Void,String>() {

                @Override
                protected String doInBackground(Void... params) {
                    String s = null;
                    try {
                        // Sends the login key, uid, customer number, broker type, password, phone
                        // and code; the phone and code may be empty when their rows are hidden.
                        s = new BindRealStockRequest(userCenter.getLoginUser().getLoginKey(),String.valueOf(userCenter.getLoginUser().getUid()),
                                editUserName.getText().toString(),String.valueOf(selectedBroker.getType())
                                ,editPwd.getText().toString(),editPhone.getText().toString(),editCode.getText().toString()).execute(Request.Origin.BOTH);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // On IOException s stays null, so onPostExecute only hides the progress bar.
                    return s;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    progressBar.setVisibility(View.GONE);
                    // Any non-empty server text is shown as a toast, but only the exact success
                    // string "绑定成功" goes on to the success handling.
                    if(!TextUtils.isEmpty(s)) {
                        Toast.makeText(getApplicationContext(),s,Toast.LENGTH_SHORT).show();
                        if("绑定成功".equals(s)) {
                            // The broker's type becomes the user's trade type before the dialog,
                            // so it is recorded even if the screen is already closing.
                            userCenter.setTradeType(selectedBroker.getType());
                            // A screen closed (or turned) while the request ran has no window for
                            // the dialog.
                            if (isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;
                            // The positive button opens the trading page, built by
                            // buildPrivateSetingUrl with type "2".
                            new AlertDialog.Builder(BindRealStockActivity.this).setTitle("绑定成功").setNegativeButton("",null).setPositiveButton("立即交易",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = CommonWebActivity.buidlWebIntent(BindRealStockActivity.this,buildPrivateSetingUrl());
                                    startActivity(intent);
                                }
                            }).show();
                        }
                    }
                }
            }.execute();
        }

    }

    /**
     * Builds the same "/Privacy" URL as the settings screen, with the uid encrypted, but sends
     * type "2" instead of "1".
     */
    private String buildPrivateSetingUrl() {
        Uri uri = Uri.parse(Consts.HOST_HTTP_GU360 + "/Privacy");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        builder.appendQueryParameter("login_uid", Crypt.encrypt(String.valueOf(userCenter.getLoginUser().getUid())));
        builder.appendQueryParameter("login_key", userCenter.getLoginUser().getLoginKey());
        builder.appendQueryParameter("type", "2");
        builder.toString();
        return builder.toString();
    }

    /**
     * Returns true only for exactly 11 characters starting with 13, 15, 17 or 18; otherwise it
     * shows one toast and returns false. "15912345678" passes, while "14912345678" fails on its
     * prefix.
     */
    private boolean isPhoneWellFormated() {
        boolean isFormated = false;
        if(TextUtils.isEmpty(editPhone.getText().toString())) {
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
        } else if (editPhone.length() != 11){
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        } else {
            // The length was checked as 11 just before, so taking the first two characters cannot
            // go out of range.
            String start = editPhone.getText().toString().substring(0,2);
            if(!"13".equals(start) && !"15".equals(start)
                    && !"17".equals(start) && !"18".equals(start)) {
                Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            } else {
                isFormated = true;
            }
        }
        return isFormated;
    }

    private void getPhoneCode() {
        if(isPhoneWellFormated()) {
            new AsyncTask<Void,Void,String>() {

                @Override
                protected String doInBackground(Void... params) {
                    // Starts empty, so an IOException leaves it empty and leads to the send-failed
                    // toast.
                    String s = "";
                    try {
                        s = new GetPhoneCodeRequest(userCenter.getLoginUser().getUid(),userCenter.getLoginUser().getLoginKey(),"1"
                                ,editPhone.getText().toString()).execute(Request.Origin.BOTH);
                    } catch (IOException e) {

                    }
                    return s;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    if(!TextUtils.isEmpty(s)) {
                        Toast.makeText(BindRealStockActivity.this,"发送成功",Toast.LENGTH_SHORT).show();
                        TextView sendText = (TextView) findViewById(R.id.btn_get_code);
                        TextView secondText = (TextView) findViewById(R.id.btn_get_code_second);
                        TextView secondTextInfo = (TextView) findViewById(R.id.btn_get_code_second_text);
                        // The countdown starts only after a non-empty reply; each successful send
                        // builds a fresh timer.
                        new CountDownButton(sendText,secondText,secondTextInfo).start();
                    } else {
                        Toast.makeText(BindRealStockActivity.this,"发送失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }


    /**
     * Runs for 60,000 ms with a tick every 1,000 ms; each tick hides the send button and shows the
     * whole seconds left, and onFinish puts the button back. A tick at 45,300 ms shows "45S", and
     * one at 7,800 ms shows "07S" through the zero-padding branch.
     */
    public class CountDownButton extends CountDownTimer
    {
        private TextView sendText;
        private TextView secondText;
        private TextView secondInfoText;
        public static final int TIME_COUNT_FUTURE = 60000;
        public static final int TIME_COUNT_INTERVAL = 1000;
        public CountDownButton(TextView sendText,TextView secondText,TextView secondInfoText) {
            super(TIME_COUNT_FUTURE, TIME_COUNT_INTERVAL);
            this.sendText = sendText;
            this.secondText = secondText;
            this.secondInfoText = secondInfoText;
        }
        @Override
        public void onFinish()
        {
            // Only sendText is checked for null; the two second views are used as they are.
            if(sendText != null) {
                sendText.setVisibility(View.VISIBLE);
                sendText.setText("获取验证码");
                sendText.setClickable(true);
                secondText.setVisibility(View.GONE);
                secondInfoText.setVisibility(View.GONE);

            }
        }
        @Override
        public void onTick(long millisUntilFinished)
        {
            if(sendText != null) {
                // The button is made unclickable as well as hidden on every tick, and onFinish
                // re-enables it.
                sendText.setClickable(false);
                sendText.setVisibility(View.GONE);
                secondInfoText.setVisibility(View.VISIBLE);
                secondText.setVisibility(View.VISIBLE);
                long count = millisUntilFinished/1000;
                if(count > 9) {
                    secondText.setText(count + "S");
                } else {
                    secondText.setText("0" + count + "S");
                }
            }
        }
    }
}
