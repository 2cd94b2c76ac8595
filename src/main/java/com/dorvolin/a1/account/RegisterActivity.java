/*
 * Lets a user create an account by email, or sign in through QQ or Sina Weibo, then saves the
 * result and sends the user on. The email path validates the form in checkInputValid, then
 * restarts a loader whose RegisterRequest produces a User that onLoadFinished hands to
 * processUser. Both social paths collect an OauthInfo (uid, token, name, image) through their SDK
 * listeners and run CheckBindTask, which either logs in an already bound account through
 * processUser or opens OauthInfoActivity to finish binding. The provider field set by the tapped
 * button travels into OauthInfo and the saved user, and the intent extras read in onCreate pick
 * where processUser goes on success.
 */
package com.dorvolin.a1.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.more.AboutActivity;
import com.dorvolin.a1.stock.StockActivity;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.CheckBindRequest;
import com.stock.rador.model.request.account.OauthInfo;
import com.stock.rador.model.request.account.RegisterRequest;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener, LoaderManager.LoaderCallbacks<User> {

	private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
			+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	private EditText nameEditText;
	private EditText emailEditText;
	private EditText pwdEditText;
	private EditText pwdAgainEditText;

	/**
	 * Set only by the QQ and Weibo buttons, to "qq" or "weibo", and kept until the next such tap;
	 * it is null for an email-only registration. It is copied into OauthInfo and passed to
	 * UserCenter.saveUser.
	 */
	private String provider;

	/**
	 * Shown while the register loader runs; CheckBindTask uses the separate progress_bar view
	 * instead.
	 */
	@InjectView(R.id.progress_bar_container)
	private View progressBar;

	@Inject
	private UserCenter userCenter;
	
	/**
	 * Extra keys read from the launch intent and passed on unchanged to StockActivity or
	 * ProfileActivity after registration.
	 */
	public static final String STOCK_ID = "stock_id";
	public static final String STOCK_NAME = "stock_name";
	public static final String EXPERT_ID = "expert_id";
	public static final String EXPERT_NAME = "expert_name";
	public static final String EXPERT_URL = "expert_url";
	public static final String TAB_TYPE = "tab_type";
	
	private String stockId;
	private String stockName;
	private String expertId;
	private String expertName;
	private String expertUrl;
	private int tabIndex;
	/**
	 * These three flags are read from the launch intent. After a successful registration the
	 * first one set (stock, then expert, then main) picks the one redirect.
	 */
	private boolean toStock = false;
	private boolean toExport = false;
	private boolean toMain = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register_layout);

		// Missing extras stay null and tabIndex stays 0; they matter only for the redirect chosen
		// by the flags below.
		stockId = getIntent().getStringExtra(STOCK_ID);
		stockName = getIntent().getStringExtra(STOCK_NAME);
		expertId = getIntent().getStringExtra(EXPERT_ID);
		expertName = getIntent().getStringExtra(EXPERT_NAME);
		expertUrl = getIntent().getStringExtra(EXPERT_URL);
		tabIndex = getIntent().getIntExtra(TAB_TYPE, 0);
		
		toExport = getIntent().getBooleanExtra("toExport", false);
		toStock = getIntent().getBooleanExtra("toStock", false);
		toMain = getIntent().getBooleanExtra("toMain", false);
		setUpViews();
		setUpListeners();
		// The social service and the Tencent instance must exist before any button tap and before
		// onActivityResult, which forwards results to both.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
	}

	private void setUpListeners() {
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_qq_login).setOnClickListener(this);
		findViewById(R.id.btn_weibo_login).setOnClickListener(this);
		findViewById(R.id.login_text).setOnClickListener(this);
		findViewById(R.id.user_agreement).setOnClickListener(this);
	}

	private void setUpViews() {
		nameEditText = (EditText) findViewById(R.id.edit_name);
		emailEditText = (EditText) findViewById(R.id.edit_email);
		pwdEditText = (EditText) findViewById(R.id.edit_pwd);
		pwdAgainEditText = (EditText) findViewById(R.id.edit_pwd_again);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.user_agreement:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.btn_login:
		case R.id.login_text:
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("dest_activity", 3);
			startActivity(intent);
			break;
		case R.id.btn_register:
			if (checkInputValid()) {
				// restartLoader rather than initLoader, so each tap builds a new loader in
				// onCreateLoader from the fields' current text instead of redelivering an earlier
				// result.
				getSupportLoaderManager().restartLoader(0, null, this);
			}
			break;
		case R.id.btn_qq_login:
			provider = "qq";
			// Clears any held QQ session so login starts without it; the login result arrives in
			// BaseUiListener.
			mTencent.logout(getApplicationContext());
			mTencent.login(this, "", new BaseUiListener());
			break;
		case R.id.btn_weibo_login:
			provider = "weibo";
			// The authorization result arrives in oauthListener; a reply from Sina SSO comes back
			// through onActivityResult.
			mController.doOauthVerify(this, SHARE_MEDIA.SINA, oauthListener);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure with a toast, so the user
	 * sees one message at a time. Limits are inclusive: a name of 3 or 21 characters is rejected
	 * while 4 to 20 pass, a password must be 6 to 16 characters, and the repeat must equal it
	 * exactly. The agreement box is checked last.
	 */
	private boolean checkInputValid() {
		String email = emailEditText.getText().toString();
		if (TextUtils.isEmpty(email)) {
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
			return false;
		}

		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		if (!matcher.matches()) {
			Toast.makeText(this, "请输入正确的邮件格式", Toast.LENGTH_SHORT).show();
			return false;
		}

		String slogan = nameEditText.getText().toString();
		if (TextUtils.isEmpty(slogan)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return false;
		} else if (slogan.length() < 4 || slogan.length() > 20) {
			Toast.makeText(this, "用户名长度应在4-20字符之间", Toast.LENGTH_SHORT).show();
			return false;
		}

		String pwd = pwdEditText.getText().toString();
		if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return false;
		} else if (pwd.length() < 6 || pwd.length() > 16) {
			Toast.makeText(this, "密码长度应在6-16字符之间", Toast.LENGTH_SHORT).show();
			return false;
		}

		String pwdAgain = pwdAgainEditText.getText().toString();
		if (TextUtils.isEmpty(pwdAgain)) {
			Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!pwd.equals(pwdAgain)) {
			Toast.makeText(this, "请输入同样的密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		
		CheckBox checkBox = (CheckBox) findViewById(R.id.check_user_agreement);
		
		if (!checkBox.isChecked()) {
			Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public Loader onCreateLoader(int arg0, Bundle arg1) {
		progressBar.setVisibility(View.VISIBLE);
		RegisterRequest loginRequest = new RegisterRequest(emailEditText
				.getText().toString(), nameEditText.getText().toString(),
				pwdEditText.getText().toString());
		return new RequestLoader<User>(this, loginRequest, Request.Origin.NET);
	}

	/**
	 * Shared by the email loader and CheckBindTask. A null user does nothing; a user without a
	 * login key only shows its message text. With a key, the user is saved with the current
	 * provider and RESULT_OK is set before finishing, so the caller of this screen sees success
	 * whichever screen opens next.
	 */
	private void processUser(User user) {
		if (user != null) {
			if (!TextUtils.isEmpty(user.getLoginKey())) {
				Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
				user.setUserName(user.getUserName());
				// The form's email text replaces the user's email, on the social path too.
				user.setUserEmail(emailEditText.getText().toString());
				userCenter.saveUser(user, provider);
				this.setResult(RESULT_OK, null);
				if(toStock){
					Intent intent = new Intent(this, StockActivity.class);
					intent.putExtra(STOCK_NAME, stockName);
					intent.putExtra(STOCK_ID, stockId);
					startActivity(intent);
					finish();
				} else if(toExport){
					Intent intent = new Intent(this, ProfileActivity.class);
					intent.putExtra(EXPERT_URL, expertUrl);
					intent.putExtra(EXPERT_ID, expertId);
					intent.putExtra(EXPERT_NAME, expertName);
					intent.putExtra(TAB_TYPE, tabIndex);
					startActivity(intent);
					finish();
				} else if(toMain){
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				} else {
					// This runs only when none of the redirects above was requested.
					startActivity(new Intent(this, RecommendExpertActivity.class));
					finish();
				}
			} else {
				Toast.makeText(this, user.getMgs(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onLoadFinished(Loader<User> arg0, User user) {
		progressBar.setVisibility(View.GONE);
		processUser(user);
	}

	@Override
	public void onLoaderReset(Loader<User> arg0) {
	}

	/**
	 * Receives the Weibo authorization result. On success it builds OauthInfo from the returned
	 * bundle, then fetches the social profile to fill name and image before CheckBindTask runs.
	 * Error and cancel do nothing, leaving the screen as it was.
	 */
	private SocializeListeners.UMAuthListener oauthListener = new SocializeListeners.UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA arg0) {
			Ln.d("onStart");
		}

		@Override
		public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
		}

		@Override
		public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {
			if (arg0 != null) {
				final OauthInfo info = new OauthInfo();
				info.uid = arg0.getString("uid");
				info.provider = provider;
				// A bundle carrying both keys uses access_key; with neither, token stays unset.
				if (arg0.containsKey("access_key")) {
					info.token = arg0.getString("access_key");
				} else if (arg0.containsKey("access_token")) {
					info.token = arg0.getString("access_token");
				}
				mController.getUserInfo(RegisterActivity.this,
						new SocializeListeners.FetchUserListener() {

							@Override
							public void onStart() {
							}

							// status is not checked: CheckBindTask runs even when the profile is
							// null or no account matches, with name and imageUrl left unset.
							@Override
							public void onComplete(int status,
									SocializeUser socializeUser) {
								if (null != socializeUser) {
									// Only the first account whose platform matches the provider
									// is used: "weibo" pairs with "sina", while "douban2" and
									// "renren" pair with "douban" and "renren".
									for (SnsAccount sa : socializeUser.mAccounts) {
										if (info.provider
												.equals("douban2")
												&& sa.getPlatform().equals(
														"douban")) {
											info.name = sa.getUserName();
											info.imageUrl = sa
													.getAccountIconUrl();
											break;
										} else if (info.provider
												.equals("renren")
												&& sa.getPlatform().equals(
														"renren")) {
											info.name = sa.getUserName();
											info.imageUrl = sa
													.getAccountIconUrl();
											break;
										} else if (info.provider
												.equals("weibo")
												&& sa.getPlatform().equals(
														"sina")) {
											info.name = sa.getUserName();
											info.imageUrl = sa
													.getAccountIconUrl();
											break;
										}
									}
								}
								new CheckBindTask(info).execute();
							}

						});
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA arg0) {
		}

	};

	/**
	 * Asks the server whether the social account is already bound. onPostExecute has three
	 * outcomes: a network failure shows a toast, a result with a login key is treated as a
	 * completed login through processUser, and anything else (null or keyless) opens
	 * OauthInfoActivity for a result with the collected info.
	 */
	private class CheckBindTask extends AsyncTask<Void, Void, User> {
		/**
		 * Request code matched in onActivityResult to close this screen once binding succeeds.
		 */
		private static final int OAUTH_REQUEST = 3;
		private OauthInfo info;
		/**
		 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground returns.
		 */
		private boolean failed = false;

		public CheckBindTask(OauthInfo info) {
			this.info = info;
		}

		@Override
		protected void onPreExecute() {
			findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
		}

		@Override
		protected User doInBackground(Void... arg0) {
			User user = null;
			try {
				// An IOException is reported to the user and does not open OauthInfoActivity.
				user = new CheckBindRequest(info).execute(Request.Origin.BOTH);
			} catch (IOException e) {
				failed = true;
			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			// Skips all UI work once the screen is finishing, for example after onResume saw a
			// login, so no toast or new activity comes from a closed screen.
			if (RegisterActivity.this != null
					&& !RegisterActivity.this.isFinishing()) {
				findViewById(R.id.progress_bar).setVisibility(View.GONE);
				if (failed) {
					Toast.makeText(RegisterActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
				} else if (result != null
						&& !TextUtils.isEmpty(result.getLoginKey())) {
					processUser(result);
				} else {
					Intent intent = new Intent(RegisterActivity.this,
							OauthInfoActivity.class);
					intent.putExtra("info", info);
					RegisterActivity.this.startActivityForResult(intent,
							OAUTH_REQUEST);
				}
			}
		}

	}

	private UMSocialService mController;
	private Tencent mTencent;

	/**
	 * Hands the QQ and Sina SDK results to their listeners, as LoginActivity does. An OK from
	 * OauthInfoActivity closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each SDK gets every result; the Sina handler is looked up by request code and is absent
		// for codes it did not start.
		super.onActivityResult(requestCode, resultCode, data);
		mTencent.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (requestCode == CheckBindTask.OAUTH_REQUEST && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (userCenter.isLogin()) {
			finish();
		}

	}

	/**
	 * Receives the QQ login. It reads openid and access_token into OauthInfo, then asks QQ for the
	 * profile; CheckBindTask runs only when that second call completes, so an error or cancel at
	 * either step ends the flow with no message to the user.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			final JSONObject obj = (JSONObject) response;
			final OauthInfo info = new OauthInfo();
			// A missing key stops filling at that point; later fields stay unset and the profile
			// request still goes ahead.
			try {
				info.uid = obj.getString("openid");
				info.provider = provider;
				info.token = obj.getString("access_token");
			} catch (JSONException e) {
			}
			// A separate QQAuth instance supplies the token for the profile request.
			QQAuth mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
					getApplication());
			UserInfo userInfo = new UserInfo(getApplicationContext(),
					mQQAuth.getQQToken());
			userInfo.getUserInfo(new IUiListener() {
				@Override
				public void onComplete(Object aResponse) {
					JSONObject obj = (JSONObject) aResponse;
					try {
						// If nickname is missing, imageUrl is skipped as well, but CheckBindTask
						// still runs with what was filled.
						info.name = obj.getString("nickname");
						info.imageUrl = obj.getString("figureurl_qq_2");
					} catch (JSONException e) {
						e.printStackTrace();
					}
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
		public void onError(UiError uiError) {
			Ln.d("");
		}

		@Override
		public void onCancel() {
		}
	}
}
