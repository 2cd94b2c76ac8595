/*
 * Runs the account-opening login as a chain of four loaders, each started by the previous one's
 * success: 0 asks the broker to send an SMS code, 1 checks the code and keeps the session, 2
 * fetches the customer's stored data, and 3 fetches the status string that Utility.optionStatus
 * turns into the next screen. Each step reads fields the step before set (session, then
 * customerInfo), so the order cannot change. A failed send, check or status query ends with a
 * toast; a failed customer lookup does not.
 */
package com.dorvolin.a1.startaccount;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.util.Utility;
import com.stock.rador.model.request.BeanParent;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.GetCustomerInfoRequest;
import com.stock.rador.model.request.startaccount.GetSAPhoneCodeRequest;
import com.stock.rador.model.request.startaccount.QueryStatusRequest;
import com.stock.rador.model.request.startaccount.SMSCode;
import com.stock.rador.model.request.startaccount.UpMobileCodeRequest;

/**
 * A股开户入口 (from StartRealStockActivity with "trade_type"): the mobile number and its SMS code
 * open a session with the broker (client_id, cookie); the customer's data so far and the status
 * string then go to Utility.optionStatus, which opens the first step not done yet.
 */
public class StartAccountActivity extends BaseActivity {
    EditText phoneInput;
    EditText codeInput;
    ProgressBar progressBar;
    String tradeType;
    /**
     * Set by loader 1 on success; loaders 2 and 3 take the client id and cookie from it.
     */
    SMSCode session;
    /**
     * Set by loader 2, from the server or built from the session; loader 3 reads it and
     * optionStatus receives it.
     */
    CustomerInfo customerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_account);
        tradeType = getIntent().getStringExtra("trade_type");
        phoneInput = (EditText) findViewById(R.id.start_account_phone);
        codeInput = (EditText) findViewById(R.id.start_account_code);
        progressBar = (ProgressBar) findViewById(R.id.start_account_progress);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.start_account_get_code).setOnClickListener(this);
        findViewById(R.id.start_account_next).setOnClickListener(this);
    }

    /**
     * An empty phone box gives one hint; anything not 11 characters long or not starting with "1"
     * gives the other, e.g. a 10-character entry or one starting with 2 fails.
     */
    private boolean phoneValid() {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, getString(R.string.start_account_edit_phone_hint), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phone.length() != 11 || !phone.startsWith("1")) {
            Toast.makeText(this, getString(R.string.start_account_edit_phone_hint_one), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.start_account_get_code:
                if (phoneValid()) {
                    // restartLoader drops any earlier result of this id and builds a new request,
                    // so each tap sends a code for the number now in the box.
                    getSupportLoaderManager().restartLoader(0, null, sendCodeCallbacks);
                }
                break;
            case R.id.start_account_next:
                // phoneValid runs first so its hint shows; an empty code box returns silently,
                // without a toast.
                if (phoneValid() && !TextUtils.isEmpty(codeInput.getText())) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The bar shown here is hidden by showFailure or when loader 3 finishes.
                    getSupportLoaderManager().restartLoader(1, null, checkCodeCallbacks);
                }
                break;
        }
    }

    /**
     * Hides the progress bar and shows the server's message, or a no-network message when the
     * reply or its message is null.
     */
    private void showFailure(BeanParent reply) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, reply == null || reply.getMsg() == null ? "当前没有可用网络，请检查网络设置" : reply.getMsg(),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Created with the activity object; each holds this activity, and the loader ids 0 to 3 used
     * with them are distinct, so one loader's result never reaches another's callbacks.
     */
    private LoaderManager.LoaderCallbacks<BeanParent> sendCodeCallbacks = new SendCodeCallbacks(this);
    private LoaderManager.LoaderCallbacks<SMSCode> checkCodeCallbacks = new CheckCodeCallbacks(this);
    private LoaderManager.LoaderCallbacks<CustomerInfo> customerCallbacks = new CustomerCallbacks(this);
    private LoaderManager.LoaderCallbacks<String> statusCallbacks = new StatusCallbacks(this);

    /** Loader 0: the broker sends the SMS code. */
    static class SendCodeCallbacks implements LoaderManager.LoaderCallbacks<BeanParent> {
        private final StartAccountActivity activity;

        SendCodeCallbacks(StartAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BeanParent> onCreateLoader(int id, Bundle args) {
            // The request reads the trade type, the logged-in user's uid and the phone box at the
            // moment the loader is created.
            return new RequestLoader<BeanParent>(activity, new GetSAPhoneCodeRequest(activity.tradeType,
                    activity.userCenter.getLoginUser().getUid(), GetSAPhoneCodeRequest.TYPE_STARTACCOUT,
                    activity.phoneInput.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BeanParent> loader, BeanParent data) {
            // Success is code "0" and shows nothing; anything else, including a null reply, shows
            // the failure toast.
            if (data == null || !"0".equals(data.getCode())) {
                activity.showFailure(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<BeanParent> loader) {
        }
    }

    /** Loader 1: the code opens the session (client_id, cookie). */
    static class CheckCodeCallbacks implements LoaderManager.LoaderCallbacks<SMSCode> {
        private final StartAccountActivity activity;

        CheckCodeCallbacks(StartAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<SMSCode> onCreateLoader(int id, Bundle args) {
            // The phone and code are read when the loader is built, so edits after the tap do not
            // change this request.
            return new RequestLoader<SMSCode>(activity, new UpMobileCodeRequest(activity.tradeType,
                    activity.userCenter.getLoginUser().getUid(), activity.phoneInput.getText().toString(),
                    GetSAPhoneCodeRequest.TYPE_STARTACCOUT, activity.codeInput.getText().toString()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<SMSCode> loader, SMSCode data) {
            if (data != null && "0".equals(data.getCode())) {
                // The session must be stored before loader 2 starts, since its onCreateLoader
                // reads the client id and cookie from it.
                activity.session = data;
                activity.getSupportLoaderManager().restartLoader(2, null, activity.customerCallbacks);
            } else {
                activity.showFailure(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<SMSCode> loader) {
        }
    }

    /** Loader 2: what the broker has of the customer; a new customer starts from the session alone. */
    static class CustomerCallbacks implements LoaderManager.LoaderCallbacks<CustomerInfo> {
        private final StartAccountActivity activity;

        CustomerCallbacks(StartAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<CustomerInfo> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<CustomerInfo>(activity, new GetCustomerInfoRequest(activity.tradeType,
                    activity.session.getClient_id(), activity.phoneInput.getText().toString(), activity.session.getCookie()),
                    Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<CustomerInfo> loader, CustomerInfo data) {
            // A null or non-"0" reply is not an error here: a new CustomerInfo is built from the
            // session's client id and cookie and the trade type, so a customer the broker does not
            // know starts from an empty record.
            if (data == null || !"0".equals(data.getCode())) {
                data = new CustomerInfo();
                data.setClient_id(activity.session.getClient_id());
                data.setCookie(activity.session.getCookie());
                data.setTrade_type(activity.tradeType);
            }
            // The mobile number is set in both cases, from the phone box as it is now.
            data.setMobile(activity.phoneInput.getText().toString());
            activity.customerInfo = data;
            // customerInfo is stored first because loader 3's onCreateLoader reads it.
            activity.getSupportLoaderManager().restartLoader(3, null, activity.statusCallbacks);
        }

        @Override
        public void onLoaderReset(Loader<CustomerInfo> loader) {
        }
    }

    /** Loader 3: the status string picks the step to open. */
    static class StatusCallbacks implements LoaderManager.LoaderCallbacks<String> {
        private final StartAccountActivity activity;

        StatusCallbacks(StartAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<String> onCreateLoader(int id, Bundle args) {
            CustomerInfo info = activity.customerInfo;
            return new RequestLoader<String>(activity, new QueryStatusRequest(info.getClient_id(), info.getCookie(),
                    info.getTrade_type(), info.getMobile()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String status) {
            // The bar is hidden on both outcomes; a null status counts as no network, and any
            // other string goes with customerInfo to Utility.optionStatus.
            activity.progressBar.setVisibility(View.GONE);
            if (status == null) {
                activity.showFailure(null);
            } else {
                Utility.optionStatus(status, activity, activity.customerInfo);
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {
        }
    }
}
