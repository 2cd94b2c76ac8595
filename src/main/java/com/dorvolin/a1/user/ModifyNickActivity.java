/*
 * Lets the logged-in user change their nickname. The text field starts with the current name, and
 * both confirm buttons validate the input before starting a ModifyNameTask. The task sends an
 * UpdateUserNameRequest off the UI thread with the user's uid and login key. Back on the UI thread
 * it maps the returned status code to a toast, and on success it stores the new name in userCenter
 * and closes the screen. The modifingName flag is set when a task is created and cleared when it
 * posts its result, so a second request cannot start while one is in flight.
 */
package com.dorvolin.a1.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.user.UpdateUserNameRequest;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import roboguice.inject.InjectView;

public class ModifyNickActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.edit_name)
    private EditText editText;

    @InjectView(R.id.progress_bar)
    private View progressBar;

    /**
     * Guards against overlapping requests: it becomes true in the ModifyNameTask constructor and
     * false at the top of onPostExecute, and modifyName returns early while it is true.
     */
    private boolean modifingName;

    /**
     * Used with matches(), so the whole input must fit: one CJK ideograph, underscore or ASCII
     * letter, followed by 3 to 19 of those or digits, for 4 to 20 characters in total. For
     * example, "ab12" passes, "abc" is too short and "1abc" fails on its leading digit.
     */
    private final String reg = "^[\\u4e00-\\u9fa5_a-zA-Z]{1}[\\u4e00-\\u9fa5_a-zA-Z0-9_]{3,19}";

    private Pattern pattern = Pattern.compile(reg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_name_layout);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_sub).setOnClickListener(this);

        String info = userCenter.getLoginUser().getUserName();
        if (!TextUtils.isEmpty(info)) {
            editText.setText(info);
            // Places the cursor after the pre-filled name so typing appends to it.
            editText.setSelection(info.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
            case R.id.btn_sub:
                // An empty field gets a toast and no validation or request.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    modifyName();
                } else {
                    Toast.makeText(getApplicationContext(),"请输入内容",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void modifyName() {
        // If the text equals the current name, the method returns silently, so an unchanged name
        // never reaches the server.
        if (editText.getText().toString().equals(userCenter.getLoginUser().getUserName())) {
            return;
        }
        if (modifingName) return;
        if (!pattern.matcher(editText.getText().toString()).matches()) {
            Toast.makeText(this,"用户长度应在4-20个字符之间，可有中文、英文、数字组成",Toast.LENGTH_SHORT).show();
            return;
        }
        new ModifyNameTask(this).execute();
    }


    private class ModifyNameTask extends AsyncTask<Void, Void, Integer> {

        private WeakReference<BaseActivity> activity;

        private ModifyNameTask(ModifyNickActivity modifyActivity) {
            activity = new WeakReference<BaseActivity>(modifyActivity);
            // The constructor runs on the UI thread before execute(), so the flag is already set
            // when modifyName next checks it.
            modifingName = true;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer result ;
            try {
               result = new UpdateUserNameRequest(userCenter.getLoginUser().getUid(),
                        userCenter.getLoginUser().getLoginKey(),
                       editText.getText().toString()).execute(Request.Origin.NET);
            } catch (IOException e) {
                // A network failure becomes 0, which matches no case below, so the only visible
                // effect is that the progress bar hides.
                result = 0;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The flag is cleared before the early returns, so a task that finishes after the
            // screen is gone still allows later requests.
            modifingName = false;
            if (activity == null || activity.get() == null) {
                return;
            }
            if (activity.get().isFinishing()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            if (result == null) {
                return;
            }
            switch (result) {
                // Both 200 and 500 take the success path; any other code, including 0, shows
                // nothing.
                case 200:
                case 500:
                    Toast.makeText(getApplicationContext(), "更新成功", Toast.LENGTH_SHORT).show();
                    userCenter.setUserName(editText.getText().toString());
                    finish();
                    break;
                case 404:
                    Toast.makeText(getApplicationContext(), "昵称被占用", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

}
