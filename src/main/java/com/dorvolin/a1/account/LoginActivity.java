/*
 * Signs a user in by email and password, or through QQ or Weibo OAuth, and saves the result in
 * UserCenter. Password login validates the fields, then restarts loader 0, whose RequestLoader
 * sends a LoginRequest over the network, and onLoadFinished passes the User to processUser. The
 * OAuth paths gather uid, token, name and avatar into an OauthInfo and run CheckBindTask. That
 * task either logs in a bound account through processUser or opens OauthInfoActivity to complete
 * binding. onActivityResult must forward results to both SDKs, or their login callbacks never
 * fire.
 */
package com.dorvolin.a1.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.home.CommentActivity;
import com.dorvolin.a1.trade.MockTradeActivity;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.CheckBindRequest;
import com.stock.rador.model.request.account.LoginRequest;
import com.stock.rador.model.request.account.OauthInfo;
import com.stock.rador.model.request.account.User;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<User> {

    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    @InjectView(R.id.edit_email)
    private EditText emailEditText;
    @InjectView(R.id.edit_pwd)
    private EditText pwdEditText;

    @Inject
    private UserCenter userCenter;

    private Tencent mTencent;

    private UMSocialService mController;

    /**
     * A RESULT_OK for this code or for OAUTH_REQUEST counts as a completed login and closes this
     * screen.
     */
    private int REQUEST_FOR_REGISTER = 2;
    private static final int OAUTH_REQUEST = 3;
    /**
     * Set to "qq" or "weibo" when an OAuth button is pressed; it stays null until then. It is
     * copied into OauthInfo and passed to saveUser.
     */
    private String provider;

    /**
     * Intent extra that chooses the screen to open after a successful login, using the three
     * values below; a missing extra (-1) or any other value opens nothing.
     */
    public static final String TAG_DEST_ACTIVITY = "dest_activity";
    public static final int DEST_ACTIVITY_MOCK_TRADE_ACTIVITY = 1;
    public static final int DEST_ACTIVITY_COMMENT_ACTIVITY = 2;
    public static final int DEST_ACTIVITY_MAIN_ACTIVITY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // The Sina SSO handler registered here is the one onActivityResult later looks up by
        // request code.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        setUpListeners();
        mTencent =  Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());

    }

    private void setUpListeners() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.forget_pwd).setOnClickListener(this);
        findViewById(R.id.btn_qq_login).setOnClickListener(this);
        findViewById(R.id.btn_weibo_login).setOnClickListener(this);
        findViewById(R.id.register_text).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Closes the screen as soon as a user is logged in, for example on return from another
        // screen that completed a login.
        if(userCenter.isLogin()){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_login:
                if(inputValid()){
                    // restartLoader, unlike initLoader, discards the previous result so that every
                    // tap sends a new request with the current field text.
                    getSupportLoaderManager().restartLoader(0, null, this);
                }
                break;
            case R.id.register_text:
            case R.id.btn_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_FOR_REGISTER);
                break;
            case R.id.btn_qq_login:
                provider = "qq";
                // Clears any existing QQ session before a new authorization starts.
                mTencent.logout(getApplicationContext());
                mTencent.login(this, "", new BaseUiListener());
                break;
            case R.id.btn_weibo_login:
                provider = "weibo";
                mController.doOauthVerify(this, SHARE_MEDIA.SINA, oauthListener);
                break;
            case R.id.forget_pwd:
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", "http://www.stockapp.example/passport/findpwd");
                intent.putExtra("title", "找回密码");
                startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both SDKs; getSsoHandler returns null for request codes that the
        // Sina handler does not own.
        mTencent.onActivityResult(requestCode,resultCode,data);

        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if((requestCode == REQUEST_FOR_REGISTER || requestCode == OAUTH_REQUEST) && resultCode == RESULT_OK){
            finish();
        }
    }

    /**
     * Checks run in order and show a toast only for the first failure: empty email, pattern
     * mismatch, empty password, then a length outside 6–16. For example, a 5-character password is
     * rejected and a 16-character one passes.
     */
    private boolean inputValid(){
        String email = emailEditText.getText().toString();
        if(TextUtils.isEmpty(email)){
            Toast.makeText(this, "请输入email", Toast.LENGTH_SHORT).show();
        }else{
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            Matcher matcher = pattern.matcher(email);
            if (!matcher.matches()) {
                Toast.makeText(this, "请输入正确的邮件格式", Toast.LENGTH_SHORT).show();
            } else {

                String pwd = pwdEditText.getText().toString();
                if(TextUtils.isEmpty(pwd)){
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                }else if (pwd.length() > 16 || pwd.length() < 6) {
                    Toast.makeText(this, "密码长度应在6-16字符之间", Toast.LENGTH_SHORT).show();
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The request takes the field text at the moment the loader is created; the progress bar
        // shown here is hidden again in onLoadFinished.
        LoginRequest request = new LoginRequest(pwdEditText.getText().toString(), emailEditText.getText().toString());
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        return new RequestLoader<User>(this, request, Request.Origin.NET);
    }

    @Override
    public void onLoadFinished(Loader loader, User data) {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // A null result only hides the spinner, with no message.
        if(data != null){
            processUser(data);
        }
    }

    private void processUser(User data){
        // An empty login key means the server refused the login: its message is shown and the
        // screen stays open. Otherwise the user is saved with the provider, the requested
        // destination is started, and RESULT_OK is returned.
        if (TextUtils.isEmpty(data.getLoginKey())) {
            Toast.makeText(LoginActivity.this, data.getMgs(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, data.getMgs(), Toast.LENGTH_SHORT).show();
            data.setUserEmail(emailEditText.getText().toString());
            userCenter.saveUser(data,provider);
            switch (getIntent().getIntExtra(TAG_DEST_ACTIVITY,-1)){
                case DEST_ACTIVITY_MOCK_TRADE_ACTIVITY:
                    startActivity(new Intent(this,MockTradeActivity.class));
                    break;
                case DEST_ACTIVITY_COMMENT_ACTIVITY:
                    startActivity(new Intent(this,CommentActivity.class));
                    break;
                case DEST_ACTIVITY_MAIN_ACTIVITY:
                    startActivity(new Intent(this,MainActivity.class));
                    break;
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // Reads openid, then access_token. A missing key aborts the remaining assignments in
            // the try block, so the later fields stay unset.
            final JSONObject object = (JSONObject)response;

            final OauthInfo info = new OauthInfo();
            try {
                info.uid = object.getString("openid");
                info.provider = provider;
                info.token = object.getString("access_token");
            } catch (JSONException e) {
            }

            // A separate QQAuth instance supplies the token for the profile lookup that fetches
            // the nickname and avatar.
            QQAuth qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplication());
            UserInfo userInfo = new UserInfo(LoginActivity.this.getApplicationContext(), qqAuth.getQQToken());
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject userObj = (JSONObject)response;
                    try {
                        info.name = userObj.getString("nickname");
                        info.imageUrl = userObj.getString("figureurl_qq_2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even if the nickname or avatar could not be parsed; if the profile call
                    // errors or is cancelled, no bind check happens at all.
                    new CheckBindTask(info).execute();
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        }

        @Override
        public void onError(UiError e) {
            Ln.d("");
        }

        @Override
        public void onCancel() {
        }
    }

    private SocializeListeners.UMAuthListener oauthListener = new SocializeListeners.UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
            // The token comes from "access_key" if present, else from "access_token"; when neither
            // exists it stays unset.
            if (bundle != null) {

                final OauthInfo info = new OauthInfo();
                info.uid = bundle.getString("uid");
                info.provider = provider;
                if(bundle.containsKey("access_key")){
                    info.token = bundle.getString("access_key");
                }else if(bundle.containsKey("access_token")){
                    info.token = bundle.getString("access_token");
                }

                mController.getUserInfo(LoginActivity.this, new SocializeListeners.FetchUserListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(int i, SocializeUser socializeUser) {
                        if(socializeUser != null) {
                            // Provider names are mapped to Umeng platform names (weibo→sina,
                            // douban2→douban, renren→renren), and the loop stops at the first
                            // matching account. With no match, name and image stay unset.
                            for (SnsAccount account : socializeUser.mAccounts) {
                                if (info.provider.equals("douban2") && account.getPlatform().equals("douban")) {
                                    info.name = account.getUserName();
                                    info.imageUrl = account.getAccountIconUrl();
                                    break;
                                }
                                if (info.provider.equals("renren") && account.getPlatform().equals("renren")) {
                                    info.name = account.getUserName();
                                    info.imageUrl = account.getAccountIconUrl();
                                    break;
                                }
                                if (info.provider.equals("weibo") && account.getPlatform().equals("sina")) {
                                    info.name = account.getUserName();
                                    info.imageUrl = account.getAccountIconUrl();
                                    break;
                                }
                            }
                        }
                        // The bind check runs even when no user info came back.
                        new CheckBindTask(info).execute();
                    }
                });

            }
        }

        @Override
        public void onError(SocializeException e, SHARE_MEDIA share_media) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Asks the server whether the OAuth identity is already bound to an account. An IOException is
     * recorded separately from a null result, so a network error gets a toast instead of the
     * binding screen.
     */
    private class CheckBindTask extends AsyncTask<Void,Void,User> {

        private OauthInfo info;
        private boolean requestFailed;

        public CheckBindTask(OauthInfo info) {
            this.info = info;
        }

        @Override
        protected void onPreExecute() {
            findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }

        @Override
        protected User doInBackground(Void... params) {
            User user = null;
            try {
                user = new CheckBindRequest(info).execute(Request.Origin.BOTH);
            } catch (IOException e) {
                requestFailed = true;
            }
            return user;
        }

        @Override
        protected void onPostExecute(User user) {
            // Skips all UI work once the activity is finishing, since the spinner and the next
            // screen would belong to a closing activity.
            if(LoginActivity.this != null && !LoginActivity.this.isFinishing()){
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                if(requestFailed){
                    Toast.makeText(LoginActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No user or an empty login key means the identity is unbound. OauthInfoActivity
                // is then started with the collected info, and its OK result closes this screen.
                if(user == null || TextUtils.isEmpty(user.getLoginKey())){
                    Intent intent = new Intent(LoginActivity.this,OauthInfoActivity.class);
                    intent.putExtra("info",info);
                    startActivityForResult(intent,OAUTH_REQUEST);
                }else{
                    processUser(user);
                }
            }
        }
    }
}
