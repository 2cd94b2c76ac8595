/*
 * Collects a phone number and an SMS code and runs two network requests on AsyncTasks:
 * GetPhoneCodeRequest sends the code and BindPhoneRequest submits number and code. Both take their
 * type from bindType(), which ChangePhoneActivity overrides, so one screen drives both flows. Each
 * task's onPostExecute skips UI work once the activity is finishing. Only a result code of 200
 * stores the phone in userCenter and closes the screen.
 */
package com.dorvolin.a1.more;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.realstock.GetPhoneCodeRequest;
import com.stock.rador.model.request.user.BindPhoneRequest;

import java.io.IOException;

/**
 * Binds a phone number to the account (opened from ModifyUserActivity while none is bound): asks
 * for an SMS code, then sends number and code with BindPhoneRequest.
 */
public class BindPhoneActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_layout);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.get_code).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /** type of BindPhoneRequest / GetPhoneCodeRequest: "1" bind. */
    protected String bindType() {
        return GetPhoneCodeRequest.TYPE_BIND;
    }

    @Override
    public void onClick(View v) {
        // Read once per click and captured as final, so each task uses the number typed at click
        // time.
        final String phone = phoneEdit.getText().toString();
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.get_code:
                // An empty number sends nothing and shows no message.
                if (!TextUtils.isEmpty(phone)) {
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            try {
                                // Runs on the background thread and takes uid and login key from
                                // the logged-in user.
                                return new GetPhoneCodeRequest(userCenter.getLoginUser().getUid(),
                                        userCenter.getLoginUser().getLoginKey(), bindType(), phone).execute(Request.Origin.NET);
                            } catch (IOException e) {
                                // A network failure becomes null, which onPostExecute reports as a
                                // failed send. A successful send shows no message.
                                return null;
                            }
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            // Skips the toast when the screen is already closing.
                            if (isFinishing()) return;
                            if (result == null) {
                                Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
                break;
            case R.id.btn_ok:
                final String code = codeEdit.getText().toString();
                // If either field is empty, nothing happens: no request and no spinner.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    return;
                }
                // The spinner is hidden again in onPostExecute on every path except when the
                // activity is finishing.
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                new AsyncTask<Void, Void, BaseResult>() {
                    @Override
                    protected BaseResult doInBackground(Void... params) {
                        try {
                            return new BindPhoneRequest(userCenter.getLoginUid(), userCenter.getLoginKey(),
                                    phone, code, bindType()).execute(Request.Origin.NET);
                        } catch (IOException e) {
                            // An IOException becomes null, shown below as a failed bind.
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(BaseResult result) {
                        if (isFinishing()) return;
                        findViewById(R.id.progress_bar).setVisibility(View.GONE);
                        if (result == null) {
                            Toast.makeText(getApplicationContext(), "绑定失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any server message is shown whatever the code, so a rejection reason
                        // reaches the user.
                        if (!TextUtils.isEmpty(result.msg)) {
                            Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
                        }
                        // Any other code keeps the screen open so the user can retry.
                        if (result.code == 200) {
                            // Stores the new number locally so userCenter reports the bound phone.
                            userCenter.setPhone(phone);
                            finish();
                        }
                    }
                }.execute();
                break;
            default:
                break;
        }
    }
}
