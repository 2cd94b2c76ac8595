/*
 * Shows one trader's profile screen. The trader id, name, image URL and starting tab come from the
 * launching Intent, or the id from an "id" query parameter on its data URI, and ids that are empty
 * or not integers close the screen at once. The profile loader's result fills the stats, builds
 * the share text and only then creates the four-tab pager. For logged-in users, loader 1 checks
 * and toggles subscription using the shared action field, loader 4 checks follow-trading and
 * loader 3 cancels it. Page changes re-point the scroll view's touch interception through the
 * fragmentListener array.
 */
package com.dorvolin.a1.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.NetUtils;
import com.dorvolin.a1.follow.SettingFollowMoneyActivity;
import com.dorvolin.a1.user.ModifyUserActivity;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.dorvolin.a1.view.ScrollViewSuperExtend;
import com.dorvolin.a1.view.ScrollViewSuperExtend.OnInterceptTouchListener;
import com.dorvolin.a1.view.SweetAlertDialog;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.gu360.Crypt;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.Request.Origin;
import com.stock.rador.model.request.account.Profile;
import com.stock.rador.model.request.account.ProfileRequest;
import com.stock.rador.model.request.expert.FollowExpertRequest;
import com.stock.rador.model.request.follow.CancelFollowRequest;
import com.stock.rador.model.request.follow.CheckFollowRequest;
import com.stock.rador.model.request.realstock.UserAggRequest;
import com.stock.rador.model.request.realstock.UserAggRequest.UserAgg;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.io.IOException;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

/**
 * 用户信息以及交易信息显示界面
 */
public class ProfileActivity extends BaseActivity implements OnClickListener {
	/**
	 * Holds the two guide flags and, per logged-in uid, the last privacy value for which the owner
	 * was shown a notice.
	 */
	@Inject
	@Named("setting")
	private SharedPreferences sharedPreferences;

	/**
	 * Intent extra keys written by buildJumpIntent and read back in onCreate.
	 */
	public static final String EXPERT_ID = "expert_id";
	public static final String EXPERT_NAME = "expert_name";
	public static final String EXPERT_URL = "expert_url";
	/**
	 * Values passed as the action of FollowExpertRequest. The add and del values also serve as
	 * followBtn's tag, naming what the next tap will do.
	 */
	private static final String ACTION_DEL = "del";
	private static final String ACTION_ADD = "add";
	private static final String ACTION_CHECK = "check";
	/**
	 * Both guide flags default to true when absent, meaning the guide is still to be shown;
	 * touching a guide stores false.
	 */
	public static final String HAS_RIGHT_GUIDE = "click_right_guide";
	public static final String HAS_LEFT_GUIDE = "click_left_guide";
	/**
	 * Id 3 is used by cancleFollowLoader and id 4 by checkFollowTradeLoader, so restarting one
	 * does not replace the other, and each delivers its result to followTradeBtn.
	 */
	private static final int LOADER_ID_CANCLE_FOLLOW = 3;
	private static final int LOADER_ID_CHECK_FOLLOW = 4;

	/**
	 * Login prompt bar, hidden at start and shown only on tabs 1 and 2 while logged out.
	 */
	@InjectView(R.id.bottom_to_login)
	View bottom_to_login;

	@Inject
	private Picasso picasso;
	private String expertId;
	private String expertName;
	private String expertUrl;
	/**
	 * Stays null until profileLoader delivers. While it is null, getShareContent returns an empty
	 * string and the follow-money tap skips the privacy check. PagerAdapter reads it without a
	 * check, but the adapter is only created in initPager after this is set.
	 */
	private Profile profileInfo;
	public static final String TAB_TYPE = "tab_type";
	/**
	 * Not injected: setUpViews looks it up, so any use before setUpViews sees null.
	 */
	private TextView followBtn;
	@InjectView(R.id.btn_follow_money)
	private TextView followTradeBtn;
	@InjectView(R.id.title)
	private TextView title;
	@InjectView(R.id.scroll)
	private ScrollViewSuperExtend mScrollView;
	@InjectView(R.id.progress_bar)
	private ProgressBar progressBar;
	@InjectView(R.id.desc)
	private TextView desc;
	/**
	 * False during the automatic subscription check, so no spinner shows then. The first subscribe
	 * tap sets it to true and it is never cleared.
	 */
	private boolean showProgressBar;
	/**
	 * Read by followExpertLoader when it creates its request and again when the result arrives, so
	 * it must be set before loader 1 is restarted.
	 */
	private String action;

	// 是否显示提示toast
	private boolean shouldShowToast;
	@InjectView(R.id.user_icon)
	private ImageView imageView;

	/**
	 * Tab titles indexed by pager position. getCount returns this length, and fragmentListener and
	 * the cases in getItem both assume exactly four entries.
	 */
	public static final String[] TYPES = new String[] { "统计", "交易记录", "当前持仓",
			"观点" };
	/**
	 * Configured in onCreate; its share text is only filled once the profile has loaded.
	 */
	private UMSocialService mController;

	@Inject
	private UserCenter userCenter;
	
	

	/**
	 * type becomes the initially selected tab index, 0 to 3 as in TYPES. expertId must be an
	 * integer string, optionally wrapped in double quotes, or onCreate finishes.
	 */
	public static Intent buildJumpIntent(Context context, String expertId,
			String expertName, String expertUrl, int type) {
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.putExtra(EXPERT_ID, expertId);
		intent.putExtra(EXPERT_NAME, expertName);
		intent.putExtra(EXPERT_URL, expertUrl);
		intent.putExtra(TAB_TYPE, type);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_layout);

		((TextView) findViewById(R.id.btn_bottom_login_text)).setText("登录后，高手交易信息不再错过");
		bottom_to_login.setVisibility(View.GONE);
		bottom_to_login.setOnClickListener(this);

		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		UMImage localImage = new UMImage(this, R.drawable.ic_share_logo);

		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.setShareImage(localImage);
		mController
				.getConfig()
				.removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN,
						SHARE_MEDIA.EMAIL, SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE);
		expertId = getIntent().getStringExtra(EXPERT_ID);
		expertName = getIntent().getStringExtra(EXPERT_NAME);
		expertUrl = getIntent().getStringExtra(EXPERT_URL);
		tabIndex = getIntent().getIntExtra(TAB_TYPE, 0);
		// An Intent with a data URI takes its id from the "id" query parameter, replacing any
		// extra.
		if (getIntent().getData() != null) {
			expertId = getIntent().getData().getQueryParameter("id");
		}

		if (TextUtils.isEmpty(expertId)) {
			finish();
		} else {
			// Strips quotes so, for example, "\"42\"" becomes "42". The parse result is discarded
			// and only validates the id: "42a" throws, and the screen finishes and returns before
			// any view or loader is set up.
			expertId = expertId.replace("\"", "");
			try {
				Integer.parseInt(expertId);
			} catch (NumberFormatException e) {
				finish();
				return;
			}

			// This order is required: setUpListeners calls methods on followBtn, which setUpViews
			// assigns.
			setUpViews();
			setUpListeners();
			// The first run of loader 1 only asks whether the viewer is subscribed. A true result
			// is handled like a successful add, so the button switches to unsubscribe.
			action = "check";

			// 用户统计信息
			getSupportLoaderManager().initLoader(2, null, profileLoader);
			if (userCenter.isLogin()) {
				// 检查用户是否已订阅
				getSupportLoaderManager().initLoader(1, null,
						followExpertLoader);
			}
			
		}
	}

	/**
	 * 设置pager
	 */
	private void initPager() {
		// Called from profileLoader's onLoadFinished, after profileInfo is set. It attaches the
		// adapter, selects tabIndex and then refreshes the strip's text state for that tab after a
		// 100 ms posted delay instead of at once.
		indicator.setShouldExpand(true);
		viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
		indicator.setViewPager(viewPager);
		viewPager.setCurrentItem(tabIndex);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				indicator.updateTextState(tabIndex);
			}
		}, 100);

		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(changeListener);

		// A one-shot layout listener that removes itself on its first call. It then sizes the
		// pager to the scroll view height minus the tab strip height, for example 1200 − 96 = 1104
		// px, so the strip and pager together fill the scroll viewport.
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						viewPager.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						viewPager.setLayoutParams(new LayoutParams(
								LayoutParams.FILL_PARENT, mScrollView
										.getMeasuredHeight()
										- indicator.getMeasuredHeight()));
					}
				});
		// The guide overlays appear only when viewing someone else's profile.
		if(userCenter.getLoginUser().getUid() != Integer.valueOf(expertId)){
			processGuide();
		}
		
	}

	/**
	 * Runs a two-step guide. While the left flag is unset, the left overlay shows first; touching
	 * it stores the flag, hides it and reveals the right overlay, which a click dismisses and
	 * records. If the left guide was already seen, only the right overlay shows, dismissed by
	 * touch.
	 */
	private void processGuide() {
		final LinearLayout leftGuide = (LinearLayout) findViewById(R.id.profile_left_guide);
		final LinearLayout rightGuide = (LinearLayout) findViewById(R.id.profile_right_guide);
		if (sharedPreferences.getBoolean(HAS_LEFT_GUIDE, true)) {
			leftGuide.setVisibility(View.VISIBLE);
			leftGuide.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					leftGuide.setVisibility(View.GONE);
					sharedPreferences.edit().putBoolean(HAS_LEFT_GUIDE, false)
							.commit();
					rightGuide.setVisibility(View.VISIBLE);
					rightGuide.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							rightGuide.setVisibility(View.GONE);
							sharedPreferences.edit()
									.putBoolean(HAS_RIGHT_GUIDE, false)
									.commit();
						}
					});
					return true;
				}
			});
		} else if (sharedPreferences.getBoolean(HAS_RIGHT_GUIDE, true)) {
			rightGuide.setVisibility(View.VISIBLE);
			rightGuide.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					rightGuide.setVisibility(View.GONE);
					sharedPreferences.edit()
							.putBoolean(HAS_RIGHT_GUIDE, false).commit();
					return true;
				}
			});
		}
	}

	/**
	 * Page selection posts its work to the main thread. Tabs 1 and 2 show the login bar only to
	 * logged-out users, and other tabs hide it. The scroll view's intercept listener then moves to
	 * the fragment stored for the new position.
	 */
	private OnPageChangeListener changeListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(final int position) {

			try {
				new Handler().post(new Runnable() {
					public void run() {
						if (position == 1) {
							if (userCenter.isLogin()) {
								bottom_to_login.setVisibility(View.GONE);
							} else {
								bottom_to_login.setVisibility(View.VISIBLE);
							}

						} else if (position == 2) {
							if (userCenter.isLogin()) {
								bottom_to_login.setVisibility(View.GONE);
							} else {
								bottom_to_login.setVisibility(View.VISIBLE);
							}
						} else {
							bottom_to_login.setVisibility(View.GONE);
						}

						OnInterceptTouchListener sampleListFragment = fragmentListener[position];
						mScrollView
								.setOnInterceptTouchListener(sampleListFragment);
					}
				});
			} catch (Exception e) {
				Ln.d("error ddddddddd " + e.toString());
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	};

	/**
	 * 处理友盟SSO授权的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化分享的方法
	 */
	private void initShare() {
		// getShareContent reads profileInfo and the displayed earnings text, so this must run
		// after both are bound, as profileLoader does.
		mController.setShareContent(getShareContent());
		initWeixin();
	}

	/**
	 * 添加微信分享
	 */
	private void initWeixin() {
		String appId = "YOUR_WECHAT_APP_ID";
		// The expert id is passed through Crypt.encrypt before it goes into the WeChat target
		// link.
		String targetUrl = "http://wx.sharehost.example/a/expert.php?id=" + Crypt.encrypt(expertId);
		UMWXHandler wxHandler = mController.getConfig().supportWXPlatform(this,
				appId, targetUrl);
		// The WeChat friend share gets a title with the trader's name plus the share text as its
		// body, while the moments share gets only the title.
		wxHandler.setWXTitle("股票雷达高手：" + expertName);
		wxHandler.setShowWords(getShareContent());
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = mController.getConfig()
				.supportWXCirclePlatform(this, appId, targetUrl);
		wxCircleHandler.setCircleTitle("股票雷达高手：" + expertName);
	}

	/**
	 * Restarting loader 4 re-sends the follow-trade check on every resume, so the button text is
	 * requeried each time the screen returns. initLoader for id 1 reuses any existing loader and
	 * only creates one if none exists, for instance when the user logged in after onCreate. On the
	 * viewer's own profile, the name, description and avatar are refreshed from the stored login
	 * user.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Ln.d("profile onResume " + System.currentTimeMillis());
		if (userCenter.isLogin()) {
			getSupportLoaderManager().restartLoader(LOADER_ID_CHECK_FOLLOW,
					null, checkFollowTradeLoader);
			getSupportLoaderManager().initLoader(1, null, followExpertLoader);

			if (Integer.valueOf(expertId) == userCenter.getLoginUser().getUid()) {
				title.setText(userCenter.getLoginUser().getUserName());
				desc.setText(userCenter.getLoginUser().getDesc());
				if (!TextUtils
						.isEmpty(userCenter.getLoginUser().getImageUrl())) {
					picasso.load(userCenter.getLoginUser().getImageUrl())
							.transform(new CircleImageTransaction(20))
							.resize(300, 300).centerCrop()
							.error(R.drawable.user_top).into(imageView);
				}
			}
		}

	}

	/**
	 * followBtn starts tagged as add until loader 1 reports an existing subscription.
	 */
	private void setUpListeners() {
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.user_icon).setOnClickListener(this);
		followBtn.setOnClickListener(this);
		followBtn.setTag(ACTION_ADD);
		followTradeBtn.setOnClickListener(this);

	}

	/**
	 * Uses the avatar URL from the Intent when present. On one's own profile, both follow buttons
	 * are hidden and the edit button is shown. Otherwise the follow-trade button and edit button
	 * are toggled the other way, and followBtn keeps its layout visibility.
	 */
	private void setUpViews() {

		ImageView imageView = (ImageView) findViewById(R.id.user_icon);
		if (!TextUtils.isEmpty(expertUrl)) {
			picasso.load(expertUrl).transform(new CircleImageTransaction(20))
					.resize(300, 300).centerCrop()
					.error(R.drawable.user_top).into(imageView);
		}
		title.setText(expertName);
		followBtn = (TextView) findViewById(R.id.btn_subcribe);
		if (userCenter.getLoginUser().getUid() == Integer.valueOf(expertId)) {
			followTradeBtn.setVisibility(View.INVISIBLE);
			followBtn.setVisibility(View.INVISIBLE);
			findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
		} else {
			followTradeBtn.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_edit).setVisibility(View.GONE);
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The avatar opens profile editing only for a logged-in user viewing their own profile;
		// every other tap does nothing.
		case R.id.user_icon:
			if (userCenter.isLogin()) {
				if (Integer.valueOf(expertId) == userCenter.getLoginUser()
						.getUid()) {
					startActivity(new Intent(ProfileActivity.this,
							ModifyUserActivity.class));
				}
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_share:
			mController.openShare(ProfileActivity.this, false);

			break;
		// restartLoader is used because initLoader would hand back the finished check loader
		// without sending a new request. Removing a subscription asks for confirmation first,
		// while adding one is sent at once. Without a network connection, only a toast is shown.
		case R.id.btn_subcribe:
			showProgressBar = true;
			if (userCenter.isLogin()) {
				if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
					Toast.makeText(getApplicationContext(), "当前没有可用网络，请检查网络设置", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				shouldShowToast = true;
				if (followBtn.getTag().equals(ACTION_DEL)) {
					action = ACTION_DEL;
					new AlertDialog.Builder(this)
							.setMessage("确定要取消订阅吗？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											getSupportLoaderManager()
													.restartLoader(1, null,
															followExpertLoader);
										}
									}).setNegativeButton("取消", null).show();

				} else {
					action = ACTION_ADD;
					getSupportLoaderManager().restartLoader(1, null,
							followExpertLoader);
				}
			} else {
				showLoginDialog();
			}
			break;
		case R.id.btn_edit:
			startActivity(new Intent(ProfileActivity.this,
					ModifyUserActivity.class));
			break;
		case R.id.btn_follow_money:
			
			// A privacy value of 0 blocks follow-trading with a notice. While the profile has not
			// loaded, the check is skipped.
			if (profileInfo != null && profileInfo.getPrivaty() == 0) {
				new AlertDialog.Builder(ProfileActivity.this).setMessage("该用户设置了隐私权限，无法跟单！").setPositiveButton("确定", null)
						.show();
			} else {
				if(userCenter.isLogin()){
					// The button's own text is the state: it reads "取消跟单" only when loader 4 or
					// loader 3 last reported an active follow. Confirming restarts loader 3 to
					// cancel.
					if(followTradeBtn.getText().toString().equals("取消跟单")){
						new AlertDialog.Builder(ProfileActivity.this)
						.setMessage("确定要取消跟单吗？取消跟单后当前跟单持有股票会转到手动操作账户下。")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										getSupportLoaderManager()
												.restartLoader(LOADER_ID_CANCLE_FOLLOW,
														null,
														cancleFollowLoader);
									}
								}).setNegativeButton("取消", null).show();
					}else{
						// For these users, an agreement dialog comes first, and its OK button
						// opens the follow settings with the same uid, name and image_url extras
						// as the direct path.
						if(userCenter.isRealStock()){
							final Dialog dialog = new Dialog(this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.user_agg_dialog);
							
							((TextView)dialog.findViewById(R.id.title)).setText("证券交易跟单服务使用协议");
							
							dialog.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(ProfileActivity.this,SettingFollowMoneyActivity.class);
									intent.putExtra("uid", expertId);
									intent.putExtra("name", expertName);
									intent.putExtra("image_url", expertUrl);
									startActivity(intent);
									dialog.dismiss();
								}
							});
							
							dialog.findViewById(R.id.btn_cancle).setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							
							dialog.show();
							
							// Fetches the agreement text in the background while the dialog is
							// already showing. An IOException yields null, and a null result
							// leaves the layout's own content text in place.
							AsyncTask<Void, Void, UserAgg> task = new AsyncTask<Void, Void, UserAgg>(){
								@Override
								protected UserAgg doInBackground(Void... params) {
									UserAgg aggrement = null;
									try {
										aggrement = new UserAggRequest(ProfileActivity.this).execute(Origin.BOTH);
									} catch (IOException e) {
									}
									return aggrement;
								}
								
								@Override
								protected void onPostExecute(
										UserAgg result) {
									if(result != null){
										((TextView)dialog.findViewById(R.id.content)).setText(result.portfolio);
									}
								}
								
							};
							task.execute();
						}else{
							Intent intent = new Intent(this,SettingFollowMoneyActivity.class);
							intent.putExtra("uid", expertId);
							intent.putExtra("name", expertName);
							intent.putExtra("image_url", expertUrl);
							startActivity(intent);
						}
					}
				}else{
					// A logged-out tap on follow-trading goes straight to login with no prompt.
					startActivity(new Intent(ProfileActivity.this,LoginActivity.class));
				}
			}
			break;
		// Opens login and closes this screen.
		case R.id.bottom_to_login:
			startActivity(new Intent(ProfileActivity.this,
					LoginActivity.class));
			finish();
			break;
		}
	}

	/**
	 * 提示登录的消息
	 */
	private void showLoginDialog() {
		// Shown when a logged-out user taps subscribe. Confirming opens login and leaves this
		// screen open.
		new AlertDialog.Builder(this)
				.setMessage("只有登录才可以订阅，现在就去登录？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								startActivity(new Intent(ProfileActivity.this,
										LoginActivity.class));
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * Each getItem stores the new fragment in fragmentListener at its position. It also makes the
	 * fragment the scroll view's intercept listener if none is set yet, which makes the first
	 * fragment created the initial touch target.
	 */
	private class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TYPES[position];
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			OnInterceptTouchListener listener = null;
			// On the viewer's own profile, privacy 0 or 2 is raised to 1 before it reaches the
			// fragments. For example, an owner with privacy 2 passes 1, while another viewer of
			// the same profile passes 2.
			int privacy = profileInfo.getPrivaty();
			if(userCenter.isLogin() && expertId.equals(String.valueOf(userCenter.getLoginUser().getUid())) ){
				//自己的页面 打开
				if(privacy == 0 || privacy == 2){
					privacy = 1;
				}
			}
			switch (position) {
			case 0:
				fragment = ExpertGraphFragment.newInstance(expertId,privacy);
				ExpertGraphFragment fragment0 = (ExpertGraphFragment) fragment;
				
				fragmentListener[0] = fragment0;
				if (mScrollView.getmOnInterceptTouchListener() == null) {
					mScrollView.setOnInterceptTouchListener(fragment0);
				}
				listener = fragment0;
				break;
			case 1:
				
				// Logged-out users get ExpertLoginFragment on tabs 1 and 2 instead of the trade
				// data.
				if(userCenter.isLogin()){
					fragment = ExpertHistroyFragment.newInstance(expertId,
							ExpertHistroyFragment.TYPE_ALL, privacy);
					ExpertHistroyFragment fragment1 = (ExpertHistroyFragment) fragment;
					listener = fragment1;
					
					fragmentListener[1] = fragment1;
					if (mScrollView.getmOnInterceptTouchListener() == null) {
						mScrollView.setOnInterceptTouchListener(fragment1);
					}
				}else{
					fragment = new ExpertLoginFragment();
					ExpertLoginFragment fragment1 = (ExpertLoginFragment) fragment;
					listener = fragment1;
				
					fragmentListener[1] = fragment1;
					if (mScrollView.getmOnInterceptTouchListener() == null) {
						mScrollView.setOnInterceptTouchListener(fragment1);
					}
				}

				break;
			case 2:
				if (userCenter.isLogin()) {
					fragment = ExpertTradeHoldFragment.newInstance(expertId,privacy);
					ExpertTradeHoldFragment fragment2 = (ExpertTradeHoldFragment) fragment;
					fragmentListener[2] = fragment2;
					if (mScrollView.getmOnInterceptTouchListener() == null) {
						mScrollView.setOnInterceptTouchListener(fragment2);
					}
					listener = fragment2;
				} else {
					fragment = new ExpertLoginFragment();
					ExpertLoginFragment fragment1 = (ExpertLoginFragment) fragment;
					listener = fragment1;
				
					fragmentListener[2] = fragment1;
					if (mScrollView.getmOnInterceptTouchListener() == null) {
						mScrollView.setOnInterceptTouchListener(fragment1);
					}
				}

				break;
			case 3:
				// The discussion tab always passes privacy 1, whatever the profile setting.
				fragment = ExpertHistroyFragment.newInstance(expertId,
						ExpertHistroyFragment.TYPE_DISCUSS, 1);
				ExpertHistroyFragment fragment3 = (ExpertHistroyFragment) fragment;
				fragmentListener[3] = fragment3;
				if (mScrollView.getmOnInterceptTouchListener() == null) {
					mScrollView.setOnInterceptTouchListener(fragment3);
				}
				listener = fragment3;
				break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return TYPES.length;
		}
	}

	/**
	 * Four slots, one per page position, written by getItem and read by onPageSelected.
	 */
	ScrollViewSuperExtend.OnInterceptTouchListener[] fragmentListener = new ScrollViewSuperExtend.OnInterceptTouchListener[4];

	private LoaderCallbacks followExpertLoader = new LoaderCallbacks<Boolean>() {
		@Override
		public Loader<Boolean> onCreateLoader(int arg0, Bundle arg1) {
			// When logged out, no loader is built and null is returned. The request uses the
			// action value current at creation, and Origin.NET.
			if (showProgressBar) {
				progressBar.setVisibility(View.VISIBLE);
			}
			Loader<Boolean> loader = null;
			if (userCenter.isLogin()) {
				FollowExpertRequest request = new FollowExpertRequest(action,
						userCenter.getLoginUser(), expertId);
				loader = new RequestLoader<Boolean>(ProfileActivity.this,
						request, Origin.NET);
			}

			return loader;
		}

		@Override
		public void onLoadFinished(Loader<Boolean> arg0, Boolean success) {
			progressBar.setVisibility(View.GONE);

			// A null or false result counts as failure. On the automatic check, shouldShowToast is
			// still false, so "not subscribed" produces no failure toast and the button stays as
			// subscribe.
			if (success != null && success) {
				if (action.equals(ACTION_ADD) || action.equals(ACTION_CHECK)) {
					followBtn.setText("取消订阅");
					followBtn.setTag(ACTION_DEL);
					if (shouldShowToast) {
						Toast.makeText(getApplicationContext(), "订阅成功", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (action.equals(ACTION_DEL)) {
					followBtn.setText("订阅");
					followBtn.setTag(ACTION_ADD);
					if (shouldShowToast) {
						Toast.makeText(getApplicationContext(), "取消订阅成功", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else {
				if (shouldShowToast) {
					Toast.makeText(getApplicationContext(), "订阅失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onLoaderReset(Loader<Boolean> arg0) {
		}
	};

	// 检查是否跟单交易
	private LoaderCallbacks<Boolean> checkFollowTradeLoader = new LoaderCallbacks<Boolean>() {
		// A true result labels the button "取消跟单"; false or null labels it "跟单". The click handler
		// later reads this label to choose between cancelling and following.
		@Override
		public Loader<Boolean> onCreateLoader(int arg0, Bundle arg1) {
			Loader<Boolean> loader = new RequestLoader<Boolean>(
					ProfileActivity.this, new CheckFollowRequest(userCenter.getLoginUser(),
							expertId), Origin.NET);
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<Boolean> arg0, Boolean follow) {
			if (follow != null && follow) {
				followTradeBtn.setText("取消跟单");
			} else {
				followTradeBtn.setText("跟单");
			}
		}

		@Override
		public void onLoaderReset(Loader<Boolean> arg0) {

		}
	};
	private LoaderCallbacks<Boolean> cancleFollowLoader = new LoaderCallbacks<Boolean>() {
		@Override
		public Loader<Boolean> onCreateLoader(int arg0, Bundle arg1) {
			// Shows the spinner as soon as the cancel request is created, regardless of
			// showProgressBar.
			progressBar.setVisibility(View.VISIBLE);
			Loader<Boolean> loader = new RequestLoader<Boolean>(
					ProfileActivity.this, new CancelFollowRequest(userCenter.getLoginUser(),
							expertId), Origin.NET);
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<Boolean> arg0, Boolean hasCancled) {
			progressBar.setVisibility(View.GONE);
			// Dropped once handled, so a later return to the screen does not deliver it again.
			getSupportLoaderManager().destroyLoader(LOADER_ID_CANCLE_FOLLOW);
			// Success sets the label back to "跟单" with a toast. A null or false result restores
			// "取消跟单", so the button keeps offering cancellation.
			if (hasCancled != null && hasCancled) {
				followTradeBtn.setText("跟单");
				Toast.makeText(getApplicationContext(), "取消跟单成功", Toast.LENGTH_SHORT).show();
			} else {
				followTradeBtn.setText("取消跟单");
			}
		}

		@Override
		public void onLoaderReset(Loader<Boolean> arg0) {

		}
	};

	/**
	 * Returns an empty string until the profile has loaded. Otherwise it builds CRLF-separated
	 * lines with the trader's name, the earnings exactly as displayed (for example "12.35%") and a
	 * link prompt. It then appends a link whose two parameters are the encrypted expert id and the
	 * encrypted viewer uid, and the uid is empty when logged out.
	 */
	private String getShareContent() {
		String content = "";
		if (profileInfo == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		builder.append("我在股票雷达发现了炒股高手：" + expertName);
		builder.append("\r\n");
		builder.append("TA最近30天的收益有："
				+ ((TextView) findViewById(R.id.user_month_earn)).getText());
		builder.append("\r\n");
		builder.append("点击链接查看TA买入的股票：");
		String urlBody = "http://wx.sharehost.example/share/u?id=%s&f=android&uid=%s";
		String expertIdString = Crypt.encrypt(expertId);
		String uid = "";
		if (userCenter.isLogin()) {
			uid = Crypt.encrypt(String.valueOf(userCenter.getLoginUser().getUid()));
		}
		content = builder.toString() + String.format(urlBody, expertIdString, uid);
		return content;
	}

	@InjectView(R.id.viewPager)
	private ViewPager viewPager;

	@InjectView(R.id.tabs)
	private PagerSlidingTabStrip indicator;
	/**
	 * Initial tab from the TAB_TYPE extra, defaulting to 0.
	 */
	private int tabIndex;;

	// 绑定统计数据
	private LoaderCallbacks profileLoader = new LoaderCallbacks<Profile>() {
		// Loader 2 uses Origin.BOTH, as UserAggRequest does.
		@Override
		public Loader<Profile> onCreateLoader(int arg0, Bundle arg1) {
			Loader<Profile> profileLoader = new RequestLoader<Profile>(
					ProfileActivity.this, new ProfileRequest(
							ProfileActivity.this, expertId), Origin.BOTH);
			return profileLoader;
		}

		@Override
		public void onLoadFinished(Loader<Profile> arg0, final Profile profile) {
			// A null profile leaves the screen with no stats, share setup or pager.
			if (profile != null) {
				profileInfo = profile;
				((TextView) findViewById(R.id.user_follow)).setText(""
						+ profile.getFans());
				((TextView) findViewById(R.id.user_follow)).setText(""
						+ profile.getFans());
				((TextView) findViewById(R.id.user_deal)).setText(""
						+ profile.getDealCount());
				((TextView) findViewById(R.id.user_subcribe)).setText(""
						+ profile.getFollowCount());

				// Tapping the deal count jumps to tab 1.
				findViewById(R.id.user_deal_layout).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								viewPager.setCurrentItem(1);
							}
						});

				// The stored value is the privacy setting the owner was last shown for, with −1
				// meaning never. For example, stored −1 with privacy 0 shows the notice and stores
				// 0, and a later load with 0 stays silent. A change to 1 shows nothing but stores
				// 1, so a later switch to 2 shows the notice again.
				int hasShow = sharedPreferences.getInt(userCenter.getLoginUid() + "_show_dialog_", -1);
				if(userCenter.isLogin() && expertId.equals(String.valueOf(userCenter.getLoginUser().getUid()))){
					if(hasShow != profile.getPrivaty() && profile.getPrivaty() == 0){
						new AlertDialog.Builder(ProfileActivity.this).setTitle("温馨提示").setMessage("您已设置不公开交易信息，该页面的股数信息仅您自己可见。").setPositiveButton("确定", null).show();
					}else if(hasShow != profile.getPrivaty() && profile.getPrivaty() == 2){
						new AlertDialog.Builder(ProfileActivity.this).setTitle("温馨提示").setMessage("只显示仓位，该页面的股数信息仅您自己可见。").setPositiveButton("确定", null).show();
					}
					sharedPreferences.edit().putInt(userCenter.getLoginUid() + "_show_dialog_", profile.getPrivaty()).commit();
				}
				if (!TextUtils.isEmpty(profile.getDesc())) {
					desc.setText("简介：" + profile.getDesc());
					desc.setVisibility(View.VISIBLE);
					desc.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							SweetAlertDialog dialog = new SweetAlertDialog(ProfileActivity.this);
							dialog.setTitleText("简介").setContentText(profile.getDesc()).show();
						}
					});
					
					// On the viewer's own profile, the loaded description is pushed into
					// userCenter.
					if (userCenter.isLogin()
							&& Integer.valueOf(expertId) == userCenter
									.getLoginUser().getUid()) {
						userCenter.setDesc(profile.getDesc());
					}
				}

				// The server avatar is loaded only when the Intent gave no image URL, so it never
				// replaces the one setUpViews loaded.
				if (!TextUtils.isEmpty(profile.getImgurl())
						&& TextUtils.isEmpty(expertUrl)) {
					picasso.load(profile.getImgurl())
							.transform(new CircleImageTransaction(20))
							.resize(300, 300).centerCrop()
							.error(R.drawable.user_top).into(imageView);
				}
				title.setText(profile.getNickName());
				// Any trade type other than "10" puts the ic_real_stock icon at the right of the
				// title; "10" clears the icons.
				if (!"10".equals(profile.getTradeType())) {
					title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_real_stock, 0);
				} else {
					title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}

				String yearProfit = profile.getYearProfit();
				if (!TextUtils.isEmpty(yearProfit)) {
					// The fraction is scaled to a percent and rounded to two decimals: "0.123456"
					// gives 12.3456, and round(1234.56) is 1235, which displays as "12.35%".
					float profit = Float.valueOf(yearProfit) * 100;
					float fixProfit = Math.round(profit * 100) / 100f;
					((TextView) findViewById(R.id.user_month_earn))
							.setText(fixProfit + "%");
				}

				// initShare comes after the earnings text is set because the share text reads it.
				// initPager comes last because the adapter reads profileInfo.
				initShare();
				findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
				initPager();
			}
		}

		@Override
		public void onLoaderReset(Loader<Profile> arg0) {
		}
	};

}
