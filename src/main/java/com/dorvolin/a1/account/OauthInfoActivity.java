/*
 * Shows the name and avatar from a third-party sign-in, lets the user confirm or edit the name,
 * and then registers the sign-in with the server. onCreate reads an OauthInfo from the launching
 * intent and fills the views. The OK button copies the edited name back into that same object and
 * passes it to OauthTask, which sends it off the main thread and hands any non-null User to
 * processUser. The info field is shared by all three steps, so the intent must carry a
 * serializable OauthInfo under "info" before the screen is created.
 */
package com.dorvolin.a1.account;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.OauthInfo;
import com.stock.rador.model.request.account.OauthRequest;
import com.stock.rador.model.request.account.User;

import java.io.IOException;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

public class OauthInfoActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.image)
    private ImageView headerImg;
    @InjectView(R.id.edit_name)
    private EditText editName;
    @Inject
    private UserCenter userCenter;

    /**
     * Set once in onCreate. onClick overwrites its name, and processUser later reads both its name
     * and its provider.
     */
    private OauthInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oauth_info_layout);
        info = (OauthInfo) getIntent().getSerializableExtra("info");
        if (!TextUtils.isEmpty(info.imageUrl)) {
            picasso.load(info.imageUrl).transform(new CircleImageTransaction(10)).into(headerImg);
        }
        if (!TextUtils.isEmpty(info.name)) {
            editName.setText(info.name);
            // Puts the cursor after the prefilled name so typing appends to it; for example, a
            // 5-character name puts the cursor at index 5.
            editName.setSelection(info.name.length());
        }
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Inject
    private Picasso picasso;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                // An empty field shows a prompt asking for a user name and keeps the screen open
                // without starting a request.
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                info.name = editName.getText().toString();
                OauthTask oauthTask = new OauthTask(info);
                oauthTask.execute();
                break;
            default:
                break;
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach the activity's views and processUser.
     */
    class OauthTask extends AsyncTask<Void, Void, User> {
        private OauthInfo info;

        public OauthTask(OauthInfo info) {
            this.info = info;
        }

        @Override
        protected void onPreExecute() {
            findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }

        @Override
        protected User doInBackground(Void... params) {
            try {
                // The request uses Origin.BOTH. An IOException is logged and becomes null, which
                // onPostExecute reports as a failed sign-in.
                return new OauthRequest(info).execute(Request.Origin.BOTH);
            } catch (IOException e) {
                Ln.d("");
            }
            return null;
        }

        @Override
        protected void onPostExecute(User user) {
            if (user != null) {
                processUser(user);
            } else {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
            // The spinner is hidden in both branches, even after processUser may already have
            // called finish.
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }

    }

    private void processUser(User data) {
        // A non-empty login key counts as success: the server message is shown, the entered name
        // is stored as the user's email, the user is saved under the provider, and RESULT_OK goes
        // back to the caller. Otherwise only the server message is shown, and the screen stays
        // open for another try.
        if (!TextUtils.isEmpty(data.getLoginKey())) {
            {

                Toast.makeText(
                        this,
                        data.getMgs(),
                        Toast.LENGTH_SHORT
                ).show();
                data.setUserEmail(info.name);
                userCenter.saveUser(data, info.provider);
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            Toast.makeText(
                    this,
                    data.getMgs(),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
