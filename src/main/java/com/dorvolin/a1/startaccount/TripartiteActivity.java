/*
 * Runs the third-party custody step of account opening: it loads the customer's eligible banks,
 * fetches the chosen bank's agreement, checks the card and password form, then chains the consent,
 * open-account and status requests. Each request is a RequestLoader under an id (0 banks or open
 * account, 1 and 3 agreement content, 2 consent, 8 status), and each callback starts the next
 * loader when its result arrives. selectBank and mAgreeMents are shared state: the bank list sets
 * the first, the agreement loader sets the second, and the submit, consent and agreement-viewing
 * paths read them. customerInfo from the launching intent supplies cookie, trade type, client id
 * and mobile to every request.
 */
package com.dorvolin.a1.startaccount;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.util.Utility;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.realstock.BankInfo;
import com.stock.rador.model.request.startaccount.AgreeAgreementRequest;
import com.stock.rador.model.request.startaccount.AgreeMent;
import com.stock.rador.model.request.startaccount.AgreementContentRequest;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.GetTripartiteBanksRequest;
import com.stock.rador.model.request.startaccount.OpenBankAccRequest;
import com.stock.rador.model.request.startaccount.QueryStatusRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * 做三方存管页
 */
public class TripartiteActivity extends BaseActivity implements View.OnClickListener   {

    /**
     * Bank name field; it gets a drop-down of bank names when more than one bank is returned, and
     * a tap toggles that drop-down.
     */
    @InjectView(R.id.edit_bank)
    private AutoCompleteTextView stockEditText;

    @InjectView(R.id.edit_password)
    private EditText edit_password;

    @InjectView(R.id.edit_card)
    private EditText edit_card;

    /**
     * Must be checked before the submit button sends anything.
     */
    @InjectView(R.id.tripartite_check)
    private CheckBox checkBox;
    /**
     * Shows the agreement title in 《》 once loaded; tapping it fetches the full agreement text and
     * opens it.
     */
    @InjectView(R.id.broker_agree)
    private TextView tvAgreeName;

    /**
     * Agreement row, made visible by mHandler once an agreement has loaded.
     */
    @InjectView(R.id.trip_agree_con)
    private LinearLayout tripLlCon;

    @InjectView(R.id.trip_progress)
    private ProgressBar mProgress;

    /**
     * Bank picked from the list, or the only one returned; null until then, and submit refuses to
     * continue while it is null.
     */
    private BankInfo selectBank;

    private boolean fromPush = false;
    private CustomerInfo customerInfo;
    private View bank_hint;
    private View bank_edit_layout;
    /**
     * Holds at most one agreement, wrapped in a list for AgreeAgreementRequest; null until
     * agreeContent succeeds.
     */
    private List<AgreeMent> mAgreeMents;

    /**
     * what code telling mHandler to show the agreement row.
     */
    final int HANDLE_MESSAGE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tripartite);
        initView();
        // getData must run before the bank loader below starts, since that loader's onCreateLoader
        // reads fields of customerInfo.
        getData();
        initListener();
        getSupportLoaderManager().restartLoader(0, null, tripartite);
    }

    private void initListener() {
       stockEditText.setOnClickListener(this);
        tvAgreeName.setOnClickListener(this);

       // Both watchers only ever enable the button, once card and password are both non-empty;
       // emptying a field later leaves it enabled, so onClick checks every field again.
       edit_card.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(!TextUtils.isEmpty(edit_password.getText())){
                            findViewById(R.id.button).setEnabled(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        edit_password.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(!TextUtils.isEmpty(edit_card.getText())){
                            findViewById(R.id.button).setEnabled(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
    }
    private void getData() {
        customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customerInfo");
    }

    private void initView() {
        // The back button is hidden on this step; Back goes through onBackPressed instead.
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        findViewById(R.id.button).setOnClickListener(this);
        // Stays disabled until both text fields have content.
        findViewById(R.id.button).setEnabled(false);
        ((TextView)findViewById(R.id.step_three)).setTextColor(getResources().getColor(R.color.red));
        bank_hint = findViewById(R.id.bank_hint);
        bank_edit_layout = findViewById(R.id.bank_edit_layout);

    }


    /**
     * Fills the bank picker from the bank-list result. An empty or null list changes nothing, so
     * the hint stays and no bank can be chosen. With exactly one bank it is selected at once;
     * otherwise the names go into the drop-down and a pick makes the same selection.
     */
    private void convertToBankList(final List<BankInfo> bankInfos) {
        if(!CollectionUtils.isEmpty(bankInfos)){
         if(bankInfos.size()==1){
             stockEditText.setText(bankInfos.get(0).getBankName());
             selectBank = bankInfos.get(0);
             // Selecting a bank starts loader 1 for that bank's agreement, keyed by its econtract
             // id.
             getSupportLoaderManager().restartLoader(1, null, agreeContent);
             bank_hint.setVisibility(View.GONE);
             bank_edit_layout.setVisibility(View.VISIBLE);
         }else {
             final List<String> list  = new ArrayList<String>();
             for (BankInfo bankInfo : bankInfos) {
                list.add(bankInfo.getBankName());
            }
           final ArrayAdapter<String> searchAdapter = new ArrayAdapter<String>(this,
                    R.layout.comment_stock_item, list);
            stockEditText.setAdapter(searchAdapter);
            stockEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the clicked name back to its position in bankInfos; with duplicate
                    // names indexOf returns the first, so for names [A, B, A] a click on the third
                    // entry gives index 0.
                    int index = list.indexOf(stockEditText.getAdapter().getItem(position));
                    stockEditText.setText(bankInfos.get(index).getBankName());
                    selectBank = bankInfos.get(index);
                    getSupportLoaderManager().restartLoader(1, null, agreeContent);
                    // Re-runs this method with the same list, which installs a fresh adapter and
                    // listener.
                    convertToBankList(bankInfos);
                    bank_hint.setVisibility(View.GONE);
                    bank_edit_layout.setVisibility(View.VISIBLE);
                }
            });
       }
       }
    }


    /**
     * Loader 0: fetches the banks for the customer's trade type and branch; it passes Origin.BOTH
     * where most requests here pass NET.
     */
    private LoaderManager.LoaderCallbacks tripartite = new LoaderManager.LoaderCallbacks<List<BankInfo>>(){

        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {



            return new RequestLoader<>(TripartiteActivity.this, new GetTripartiteBanksRequest(customerInfo.getCookie(),customerInfo.getTrade_type(),customerInfo.getBranch_no(),customerInfo.getMobile()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<List<BankInfo>> listLoader, List<BankInfo> bankInfos) {
            // Passes the list to convertToBankList, which may start loader 1.
            convertToBankList(bankInfos);
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    private LoaderManager.LoaderCallbacks openBankAccLoader = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Card number and password are read from the form when this loader is created, which
            // is after loader 2 has reported success.
            return new RequestLoader<String>(TripartiteActivity.this, new OpenBankAccRequest(customerInfo.getTrade_type(),customerInfo.getClient_id(),customerInfo.getCookie(),selectBank.getBankNo(),edit_card.getText().toString(),edit_password.getText().toString(),customerInfo.getMobile()),Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String str) {
            // A body that is not JSON, or lacks "code" or "msg", ends in the catch, which hides
            // the progress bar and tells the user.
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Only code "0" continues to the status query; the progress bar stays visible
                // until that query finishes.
                if("0".equals(jsonObject.getString("code"))){
                    getSupportLoaderManager().restartLoader(8,null,queryStatuLoader);

                }else {
                    mProgress.setVisibility(View.GONE);
                   Toast.makeText(TripartiteActivity.this,jsonObject.getString("msg"),Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mProgress.setVisibility(View.GONE);
                Toast.makeText(TripartiteActivity.this, "开通三方存管失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };




    private LoaderManager.LoaderCallbacks queryStatuLoader = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {

            // Loader 8: fetches the account-opening status once the bank account has opened.
            return new RequestLoader<>(TripartiteActivity.this, new QueryStatusRequest(customerInfo.getClient_id(),customerInfo.getCookie(),customerInfo.getTrade_type(),customerInfo.getMobile()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String str) {
            // Ends the progress shown since loader 2 started, on both branches.
            mProgress.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(str) ){
                Utility.optionStatus(str, TripartiteActivity.this, customerInfo);
            }else {
                Toast.makeText(TripartiteActivity.this, "本步骤操作失败，请重新操作", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish this page; it only starts MainActivity on
        // top of it.
        startActivity(new Intent(this, MainActivity.class));

    }

    /**
     * When fromPush is set, starts MainActivity unless the top task's base activity class name
     * contains "MainActivity"; getRunningTasks(1) returns at most the top task, and an empty
     * result also starts it. Finishes in every case.
     */
    private void exit() {
        if(fromPush){
            ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
            if(CollectionUtils.isEmpty(list) || !list.get(0).baseActivity.getClassName().contains("MainActivity")){
                startActivity(new Intent(this, MainActivity.class));

            }
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button:
                // Checks run in order and only the first failure is shown: bank, then card length
                // 16 to 19 (15 digits fail, 19 pass), then password of at least 6 characters, then
                // the agreement box.
                if(selectBank==null){
                    Toast.makeText(this,"请选择银行",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(edit_card.getText())|| edit_card.getText().length()<16 || edit_card.getText().length()>19){
                    Toast.makeText(this,"请填写正确的三方存管银行账户",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(edit_password.getText()) || edit_password.getText().length()<6){
                    Toast.makeText(this,"请填写6位银行卡密码",Toast.LENGTH_SHORT).show();
                }else if(!checkBox.isChecked()){
                    Toast.makeText(this,"请同意券商协议",Toast.LENGTH_SHORT).show();
                }else {
                    // Loader 2 records consent to the agreement; the account is opened only after
                    // it reports success.
                    getSupportLoaderManager().restartLoader(2, null, agreeagreement);

                }

                break;
            case R.id.edit_bank:
                // Toggling lets every bank be seen without typing.
                if(stockEditText.isPopupShowing()){
                    stockEditText.dismissDropDown();
                }
                else{
                    stockEditText.showDropDown();
                }
                break;
            case R.id.broker_agree:
                if(!CollectionUtils.isEmpty(mAgreeMents)){
                    // Uses its own id 3, so no other loader on this page is replaced.
                    getSupportLoaderManager().restartLoader(3, null, agreementContent);

                }else {
                    Toast.makeText(this, "选中银行，查看协议", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Loader 2: submits consent to the agreements in mAgreeMents and shows the progress bar for
     * the whole chain.
     */
    private LoaderManager.LoaderCallbacks<String> agreeagreement = new LoaderManager.LoaderCallbacks<String>() {
        @Override
        public Loader<String> onCreateLoader(int id, Bundle bundle) {
            mProgress.setVisibility(View.VISIBLE);
            return new RequestLoader<>(TripartiteActivity.this, new
                    AgreeAgreementRequest(customerInfo.getCookie(),customerInfo.getTrade_type(),mAgreeMents,customerInfo.getMobile(),customerInfo.getClient_id())
                    , Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String str) {
            // A null result counts as success here; any returned string is treated as failure.
            if (null == str) {
                // Reuses id 0, so restartLoader discards the bank-list loader from onCreate and
                // puts the open-account loader in its place.
                getSupportLoaderManager().restartLoader(0, null, openBankAccLoader);
            } else {
                mProgress.setVisibility(View.GONE);
                Toast.makeText(TripartiteActivity.this, "开通三方存管失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };
    /**
     * Number of null-result reloads of loader 1, checked against the cap of 5 in agreeContent.
     */
    int contentRetryCount=0;

    /**
     * Loader 1: fetches the agreement for the selected bank's econtract id and, on success,
     * publishes it through mAgreeMents and mHandler.
     */
    private LoaderManager.LoaderCallbacks<AgreeMent> agreeContent = new LoaderManager.LoaderCallbacks<AgreeMent>() {

        @Override
        public Loader<AgreeMent> onCreateLoader(int id, Bundle bundle) {

            return new RequestLoader<AgreeMent>(TripartiteActivity.this, new
                      AgreementContentRequest(customerInfo.getCookie(),customerInfo.getTrade_type(),selectBank.getEcontract_id(),customerInfo.getMobile())
                    , Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<AgreeMent> agreeMentLoader, AgreeMent agreeMents) {
            // A null result triggers up to 5 reloads, each one second later (posted, so the UI
            // thread does not sleep). Once the cap is reached, the agreement row stays hidden.
            if (null == agreeMents) {
                if (contentRetryCount < 5) {
                    contentRetryCount++;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSupportLoaderManager().restartLoader(1, null, agreeContent);
                        }
                    }, 1000);
                }

            } else {
                // Replaces any earlier agreement, so after a bank switch only the latest bank's
                // agreement is shown and consented to.
                List<AgreeMent> agreeMentList = new ArrayList<>();
                agreeMentList.add(agreeMents);
                mAgreeMents = agreeMentList;
                // Goes through mHandler, which was created with the activity on the main thread
                // and so handles the message on that thread's looper.
                Message msgOs = new Message();
                msgOs.what = HANDLE_MESSAGE;
                mHandler.sendMessage(msgOs);
            }
        }

        @Override
        public void onLoaderReset(Loader<AgreeMent> loader) {

        }
    };

    /**
     * Acts only on HANDLE_MESSAGE, showing the agreement row and its title; other what codes are
     * ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_MESSAGE:
                    tripLlCon.setVisibility(View.VISIBLE);
                    tvAgreeName.setText("《" + mAgreeMents.get(0).getName()+"》");
                    break;
            }
        }
    };

    int extraCount=0;
    /**
     * Loader 3: fetches again by the stored agreement's id to get its full content for display.
     */
    private LoaderManager.LoaderCallbacks<AgreeMent> agreementContent = new LoaderManager.LoaderCallbacks<AgreeMent>() {
        @Override
        public Loader<AgreeMent> onCreateLoader(int id, Bundle bundle) {

            return new RequestLoader<AgreeMent>(TripartiteActivity.this, new
                    AgreementContentRequest(customerInfo.getCookie(),customerInfo.getTrade_type(),mAgreeMents.get(0).getId(),customerInfo.getMobile())
                    , Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<AgreeMent> loader, AgreeMent agreeMents) {
            // A null result does nothing; a non-null one opens CommonWebActivity with the
            // agreement content in the "content" extra.
            if (agreeMents != null) {
                Intent intent = new Intent(TripartiteActivity.this,CommonWebActivity.class);
                intent.putExtra("content",agreeMents.getContent());
                startActivity(intent);
            }
        }

        @Override
        public void onLoaderReset(Loader<AgreeMent> loader) {

        }
    };


}
