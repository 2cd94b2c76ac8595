/*
 * Lets the customer set a trade password during account opening, then asks the server for the
 * state of the account process. Each password field has a focus listener and a text watcher that
 * show its clear button while it holds text. The upload button runs checkPW, which stores the
 * accepted password in pw before the upload loader starts; that loader reads pw when it builds its
 * request. A successful upload (code "0") starts loader 8, whose status string is passed with the
 * customer info to Utility.optionStatus.
 */
package com.dorvolin.a1.startaccount;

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

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.util.Utility;
import com.stock.rador.model.request.BeanParent;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.QueryStatusRequest;
import com.stock.rador.model.request.startaccount.UploadCustomerPWRequest;

import roboguice.inject.InjectView;

public class SetCustomerPWActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate; supplies the cookie, trade type, client id and mobile for
     * both requests.
     */
    private CustomerInfo customerInfo;
    @InjectView(R.id.edit_pwd)
    private EditText edit_pwd;
    @InjectView(R.id.edit_pwd_again)
    private EditText edit_pwd_again;
    @InjectView(R.id.step_one)
    private TextView step_one;
    @InjectView(R.id.step_three)
    private TextView step_three;
    /**
     * Set by checkPW once both fields are non-empty and long enough; read by upLoadPWLoader when
     * it creates its request.
     */
    private String pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_pw_layout);
        this.customerInfo = (CustomerInfo) this.getIntent().getSerializableExtra("customerInfo");
        step_one.setTextColor(getResources().getColor(R.color.black3));
        // Greys step one and highlights step three in the header.
        step_three.setTextColor(getResources().getColor(R.color.red));
        setViewListener();
        setUpListeners();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
    }

    private void setViewListener() {
        findViewById(R.id.btn_clear_pwd).setOnClickListener(this);
        findViewById(R.id.btn_clear_pwd_again).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);
        // The on-screen back button is hidden; a hardware back press is handled by onBackPressed,
        // which opens MainActivity.
        findViewById(R.id.btn_back).setVisibility(View.GONE);
    }

    private void setUpListeners() {
        this.setFocuhListener(edit_pwd, R.id.btn_clear_pwd);
        this.setTextWatcher(edit_pwd, R.id.btn_clear_pwd);
        this.setFocuhListener(edit_pwd_again, R.id.btn_clear_pwd_again);
        this.setTextWatcher(edit_pwd_again, R.id.btn_clear_pwd_again);
    }

    /**
     * The clear button shows only while the field has text and focus, so moving to the other field
     * hides this field's button.
     */
    private void setFocuhListener(final EditText editText, final int id) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                findViewById(id).setVisibility(editText.length() > 0 && hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setTextWatcher(final EditText editText, final int id) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the button as soon as the field has text, and hides it once the field is
                // emptied, for example after the clear button sets empty text.
                findViewById(id).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The click first goes to BaseActivity, then this screen's clear and upload buttons are
        // handled; these buttons were registered with this activity in setViewListener.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_clear_pwd) {
            edit_pwd.setText("");
        } else if (id == R.id.btn_clear_pwd_again) {
            edit_pwd_again.setText("");
        } else if (id == R.id.btn_upload) {
            if (this.checkPW()) {
                // Each valid tap restarts loader 0 and sends a new request built with the pw that
                // checkPW just stored.
                getSupportLoaderManager().restartLoader(0, null, upLoadPWLoader);
            }
        }
    }

    private LoaderManager.LoaderCallbacks upLoadPWLoader = new LoaderManager.LoaderCallbacks<BeanParent>() {
        @Override
        public Loader onCreateLoader(int id, Bundle bundle) {
            return new RequestLoader<BeanParent>(SetCustomerPWActivity.this, new UploadCustomerPWRequest(customerInfo.getCookie(), customerInfo.getTrade_type(), customerInfo.getClient_id(), pw, customerInfo.getMobile()),
                    Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader loader, BeanParent data) {
            if (data != null) {
                // Code "0" counts as accepted. The status query runs under its own id 8 rather
                // than replacing loader 0 from inside its own callback.
                if (data.getCode().equals("0")) {
                    Toast.makeText(SetCustomerPWActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    getSupportLoaderManager().restartLoader(8, null, queryStatuLoader);
                } else {
                    Toast.makeText(SetCustomerPWActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result shows a network-disconnected message.
                Toast.makeText(SetCustomerPWActivity.this, "WIFI或4G网络已断开，请重设", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    private LoaderManager.LoaderCallbacks queryStatuLoader = new LoaderManager.LoaderCallbacks<String>() {

        @Override
        public Loader<String> onCreateLoader(int id, Bundle bundle) {
            return new RequestLoader<String>(SetCustomerPWActivity.this, new QueryStatusRequest(customerInfo.getClient_id(), customerInfo.getCookie(), customerInfo.getTrade_type(), customerInfo.getMobile()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<String> loader, String data) {
            // An empty status string shows a retry message; otherwise the status, this activity
            // and the customer info go to Utility.optionStatus.
            if (!TextUtils.isEmpty(data)) {
                Utility.optionStatus(data, SetCustomerPWActivity.this, customerInfo);
            } else {
                Toast.makeText(SetCustomerPWActivity.this, "本步骤操作失败，请重新操作", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<String> loader) {

        }
    };


    /**
     * Rejects input when either field is empty or the first has fewer than 6 characters, then
     * requires the two fields to match. The second field needs no length check of its own because
     * it must equal the first. "123456" twice passes, "12345" twice fails the length check, and
     * "123456" with "123457" fails as a mismatch.
     */
    private Boolean checkPW() {
        boolean b;
        if (TextUtils.isEmpty(edit_pwd.getText()) || TextUtils.isEmpty(edit_pwd_again.getText()) || edit_pwd.getText().length() < 6) {

            Toast.makeText(SetCustomerPWActivity.this, "请填写六位交易密码", Toast.LENGTH_SHORT).show();
            b = false;
        } else {
            // pw is assigned before the match check, so a mismatched attempt still overwrites it;
            // the upload only starts when true is returned.
            pw = edit_pwd.getText().toString();
            String pw_again = edit_pwd_again.getText().toString();
            if (pw.equals(pw_again)) {
                b = true;
            } else {
                Toast.makeText(SetCustomerPWActivity.this, "密码不一致", Toast.LENGTH_SHORT).show();
                b = false;
            }
        }
        return b;
    }
}
