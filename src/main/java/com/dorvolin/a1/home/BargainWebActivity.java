/*
 * Shows one bargain's web page and lets a logged-in user share it. onCreate reads a Bargain from
 * the "bargain" intent extra and starts a network loader for its detail. When the detail arrives,
 * the page sets the title, stores the detail in bargainDetail and shows the activity URL in a
 * WebFragment. The share button runs initShare, which loads the Weibo image through Picasso into
 * the target field. The target then configures WeChat and WeChat Circle sharing and opens the
 * share panel. Sharing does nothing until bargainDetail is set, and onActivityResult hands SSO
 * login results back to the matching share handler.
 */
package com.dorvolin.a1.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.LoginActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.base.WebFragment;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.ad.Bargain;
import com.stock.rador.model.request.ad.BargainWebDetail;
import com.stock.rador.model.request.ad.BargainWebDetailRequest;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import roboguice.inject.InjectView;

public class BargainWebActivity extends BaseActivity implements View.OnClickListener {

	@Inject
	@Named("setting")
	private SharedPreferences sharedPreferences;
	/**
	 * Only its code is used, as the key for the detail request.
	 */
	private Bargain bargain;
	@InjectView(R.id.progress_bar)
	private View progressBar;
	@Inject
	private Picasso picasso;

	/**
	 * Set only when the loader delivers a non-null detail. initShare checks it, and the bitmap
	 * target reads the share URL and titles from it.
	 */
	private BargainWebDetail bargainDetail;

	@Inject
	private UMSocialService mController;

	@Inject
	private UserCenter userCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bargain_web_layout);
		bargain = (Bargain) getIntent().getSerializableExtra("bargain");
		this.findViewById(R.id.btn_back).setOnClickListener(this);
		this.findViewById(R.id.btn_share).setOnClickListener(this);
		
		// Loader id 0; initLoader reuses an existing loader with this id instead of starting a
		// second request.
		getSupportLoaderManager().initLoader(0, null,
				new LoaderManager.LoaderCallbacks<BargainWebDetail>() {
					@Override
					public Loader<BargainWebDetail> onCreateLoader(int id,
							Bundle args) {
						// The progress bar is shown when the request is created and hidden again
						// in onLoadFinished, whatever the outcome.
						progressBar.setVisibility(View.VISIBLE);
						return new RequestLoader<BargainWebDetail>(
								getApplicationContext(),
								new BargainWebDetailRequest(bargain.getCode()),
								Request.Origin.NET);
					}

					@Override
					public void onLoadFinished(Loader<BargainWebDetail> loader,
							BargainWebDetail bargain) {
						progressBar.setVisibility(View.GONE);
						if (bargain != null) {
							((TextView) findViewById(R.id.title)).setText(bargain.getTitle());
							bargainDetail = bargain;
							
							if(bargain != null && !TextUtils.isEmpty(bargain.getActivityUrl())){
								// The load finishes asynchronously, possibly after the activity
								// state was saved, so the commit allows state loss instead of
								// throwing.
								getSupportFragmentManager().beginTransaction().replace(R.id.web_fragment, WebFragment.newInstance(bargain.getActivityUrl())).commitAllowingStateLoss();
							}
						} else {
							Toast.makeText(getApplicationContext(), "获取数据失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onLoaderReset(Loader<BargainWebDetail> loader) {

					}
				});
		
		// Registering the Sina SSO handler lets onActivityResult find it later by request code.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}
	
	public void openShare() {
        initShare();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_share:
			// Not logged in means the user is sent to LoginActivity, and sharing must be tapped
			// again afterwards.
			if(userCenter.isLogin()){
				openShare();
			} else {
				this.startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		}

	}

	/**
	 * Kept in a field because Picasso holds targets only weakly, so an unreferenced target could
	 * be collected before the image arrives.
	 */
	private Target target = new Target() {
		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {

		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			// Also called directly by initShare with a null drawable when the detail has no Weibo
			// image, so a missing image gives the same failure toast and no share panel.
			progressBar.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "获取数据失败",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
			progressBar.setVisibility(View.GONE);
			// The share image is set before the WeChat handlers are built and the panel is opened.
			UMImage image = new UMImage(BargainWebActivity.this, bitmap);
			mController.setShareImage(image);
			UMWXHandler wxHandler = mController.getConfig().supportWXPlatform(BargainWebActivity.this,
					"YOUR_WECHAT_APP_ID", bargainDetail.getShareUrl());
			wxHandler.setWXTitle(bargainDetail.getWxTitle());
			wxHandler.setIcon(R.drawable.ic_hongbao);
			wxHandler.setShowWords(bargainDetail.getWxContent());

			UMWXHandler circleHandler = mController.getConfig().supportWXCirclePlatform(BargainWebActivity.this, "YOUR_WECHAT_APP_ID",
					bargainDetail.getShareUrl());
			circleHandler.setIcon(R.drawable.ic_hongbao);
			circleHandler.setCircleTitle(bargainDetail.getFriendsTitle());

			mController.openShare(BargainWebActivity.this, false);

		}
	};

	private void initShare() {
		if (bargainDetail != null) {
			progressBar.setVisibility(View.VISIBLE);
			// The Weibo title and share URL are joined with no separator between them.
			mController.setShareContent(bargainDetail.getWeiboTitle()
					+ bargainDetail.getShareUrl());
			if (TextUtils.isEmpty(bargainDetail.getWeiboImage())) {
				target.onBitmapFailed(null);
			} else {
				picasso.load(bargainDetail.getWeiboImage()).into(target);
			}
		}
	}

}
