/*
 * Edits the logged-in user's description: onCreate fills the field with the current text, and
 * either confirm button checks it and sends it in a background task. The result comes back on the
 * main thread in onPostExecute, which hides the progress bar, then saves the text in UserCenter
 * and closes the screen on success, or shows a failure toast and keeps the screen open.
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
import com.stock.rador.model.request.user.UpdateUserDescRequest;

import java.io.IOException;

/**
 * Edits the account's description (the desc row of ModifyUserActivity) with
 * UpdateUserDescRequest; on success UserCenter keeps the new text.
 */
public class ModifyNameActivity extends BaseActivity {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_name_layout);
        editText = (EditText) findViewById(R.id.edit_name);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_sub).setOnClickListener(this);
        String desc = userCenter.getLoginUser().getDesc();
        if (!TextUtils.isEmpty(desc)) {
            editText.setText(desc);
            // Puts the cursor after the last character so typing appends to the existing text.
            editText.setSelection(desc.length());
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
                final String desc = editText.getText().toString();
                // Only an empty field is refused; text of spaces alone is sent as typed.
                if (TextUtils.isEmpty(desc)) {
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        try {
                            return new UpdateUserDescRequest(userCenter.getLoginUser().getUid(),
                                    userCenter.getLoginUser().getLoginKey(), desc).execute(Request.Origin.NET);
                        } catch (IOException e) {
                            // A network failure returns null, which onPostExecute handles the same
                            // way as a false result.
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean ok) {
                        // Skips all UI work once the screen is closing, so neither the toast nor
                        // setDesc runs after the user has left.
                        if (isFinishing()) return;
                        findViewById(R.id.progress_bar).setVisibility(View.GONE);
                        // The null check comes first because auto-unboxing the null from an
                        // IOException would throw.
                        if (ok != null && ok) {
                            Toast.makeText(getApplicationContext(), "更新成功", Toast.LENGTH_SHORT).show();
                            // The local copy changes only here, after the server reported success.
                            userCenter.setDesc(desc);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
                break;
            default:
                break;
        }
    }
}
