/*
 * Shows a bargain's detail images and lets the user share it to Weibo or WeChat Moments, where a
 * successful share enters a lottery. The Bargain arrives serialized in the "bargain" intent extra.
 * A loader fetches its BargainDetail, keeps it in a field and lays out one ImageView per image
 * URL. A share button first loads its share image through Picasso into a Target, and the Target's
 * callback sets the share content and calls directShare. On status 200 the post listener runs
 * CreateLotteryRequest in the background, and if that returns a code it opens the lottery detail
 * screen and closes this one.
 */
package com.dorvolin.a1.lottery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.ad.Bargain;
import com.stock.rador.model.request.ad.BargainDetail;
import com.stock.rador.model.request.ad.BargainDetailRequest;
import com.stock.rador.model.request.ad.CreateLotteryRequest;
import com.stock.rador.model.request.ad.Lottery;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.io.IOException;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

public class ShareBargainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown when the detail loader is created and hidden when it delivers.
     */
    @InjectView(R.id.top_progress)
    private ProgressBar topProgress;


    /**
     * Read from the intent in onCreate; its code keys both the detail request and the
     * lottery-creation request.
     */
    private Bargain bargain;

    @Inject
    @Named("setting")
    private SharedPreferences sharedPreferences;


    /**
     * Null until the detail loader delivers a result; the share buttons check it, so they do
     * nothing before then.
     */
    private BargainDetail bargainDetail;

    @Inject
    private Picasso picasso;

    @InjectView(R.id.container)
    private LinearLayout linearLayout;

    @Inject
    private UserCenter userCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_bargain_layout);
        // The title is set from this object right away with no null check, so the activity needs
        // the "bargain" extra.
        bargain = (Bargain) getIntent().getSerializableExtra("bargain");
        ((TextView) findViewById(R.id.title)).setText(bargain.getTitle());
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.share_to_wb).setOnClickListener(this);
        findViewById(R.id.share_to_wx).setOnClickListener(this);
        // initLoader with id 0 keeps an existing loader and its result across a configuration
        // change instead of loading again.
        getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<BargainDetail>() {
            @Override
            public Loader<BargainDetail> onCreateLoader(int id, Bundle args) {
                topProgress.setVisibility(View.VISIBLE);
                return new RequestLoader<BargainDetail>(getApplicationContext(), new BargainDetailRequest(bargain.getCode()), Request.Origin.BOTH);
            }

            @Override
            public void onLoadFinished(Loader<BargainDetail> loader, BargainDetail bargainDetail) {
                topProgress.setVisibility(View.GONE);
                // On a null result the field stays null and the share buttons stay inactive.
                if (bargainDetail != null) {
                    ShareBargainActivity.this.bargainDetail = bargainDetail;
                    processBargain(bargainDetail);
                } else {
                    Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoaderReset(Loader<BargainDetail> loader) {
            }
        });
        // Registers the Sina SSO handler so a Weibo login started during sharing can finish
        // through onActivityResult.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The social controller maps the request code to the SSO handler that started the login;
        // codes it does not own give null and are ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void processBargain(BargainDetail bargainDetail) {
        // Clearing first keeps a second delivery from the loader from stacking a second set of
        // images.
        linearLayout.removeAllViews();
        if (bargainDetail != null) {
            try {
                if (!CollectionUtils.isEmpty(bargainDetail.getUrls())) {
                    // getHeights() is read in step with getUrls(), so image i is resized to
                    // BaseConfig.width by height i. If there are fewer heights than URLs, get(i)
                    // throws, the catch ends the loop, and images already added stay.
                    for (int i = 0; i < bargainDetail.getUrls().size(); i++) {
                        String url = bargainDetail.getUrls().get(i);
                        ImageView imageView = new ImageView(ShareBargainActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(layoutParams);
                        linearLayout.addView(imageView);
                        picasso.load(url).resize(BaseConfig.width, bargainDetail.getHeights().get(i)).centerInside().into(imageView);
                    }
                }
            } catch (Exception e) {
                Ln.d("");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.share_to_wx:
                // The WeChat button shares the detail's WeChat image; nothing happens while the
                // detail or its image URL is missing.
                if (bargainDetail != null && !TextUtils.isEmpty(bargainDetail.getWxImage())) {
                    picasso.load(bargainDetail.getWxImage()).into(wxImageTarget);
                }
                break;
            case R.id.share_to_wb:
                // The Weibo button does the same with the Weibo image.
                if (bargainDetail != null && !TextUtils.isEmpty(bargainDetail.getWeiboImage())) {

                    picasso.load(bargainDetail.getWeiboImage()).into(wbImageTarget);


                }
                break;
        }
    }

    /**
     * Both share targets pass this listener to directShare, so a finished share on either platform
     * can create a lottery entry.
     */
    private SocializeListeners.SnsPostListener wxPostListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
            // Only status 200 counts as a finished share; any other code leaves the screen as it
            // is.
            if (i == 200) {
                // The lottery request does network work, so it runs in doInBackground and the
                // result is handled back on the main thread.
                new AsyncTask<Void, Void, Lottery>() {
                    @Override
                    protected Lottery doInBackground(Void... params) {
                        Lottery lottery = null;
                        try {
                            lottery = new CreateLotteryRequest(userCenter.getLoginUser().getLoginKey(), userCenter.getLoginUser().getUid(), bargain.getCode()).execute(Request.Origin.NET);
                        } catch (IOException e) {
                            // An IOException leaves the lottery null, and onPostExecute then does
                            // nothing.
                            Ln.d("");
                        }
                        return lottery;
                    }

                    @Override
                    protected void onPostExecute(Lottery lottery) {
                        super.onPostExecute(lottery);
                        // The server message is shown only when it is non-empty. The detail screen
                        // opens only if a code also came back, with the bargain code as the "type"
                        // extra, the same key LotteryListFragment uses.
                        if (lottery != null && !TextUtils.isEmpty(lottery.getMsg())) {
                            Toast.makeText(ShareBargainActivity.this,lottery.getMsg(),Toast.LENGTH_SHORT).show();
                            if(lottery != null && lottery.getCode() != null){
                                Intent intent = new Intent(ShareBargainActivity.this, LotteryDetailActivty.class) ;
                                intent.putExtra("type",String.valueOf(bargain.getCode())) ;
                                startActivity(intent);
                                finish();;
                            }
                        }
                    }
                }.execute();
            }
        }
    };

    /**
     * Kept in fields because Picasso holds Target objects weakly, and a target built inline could
     * be collected before its callback runs.
     */
    private Target wbImageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap != null) {
                // The Weibo title and downloaded bitmap become the share content, and the WeChat
                // Moments handler is set up with the detail's share URL before the direct share to
                // SINA.
                mController.setShareContent(bargainDetail.getWeiboTitle());
                mController.setShareImage(new UMImage(ShareBargainActivity.this, bitmap));
                UMWXHandler wxHandler = mController.getConfig().supportWXCirclePlatform(ShareBargainActivity.this, "WX_APP_ID_PLACEHOLDER", bargainDetail.getShareUrl());
                wxHandler.setCircleTitle(bargainDetail.getWeiboTitle());
                wxHandler.setIcon(R.drawable.ic_share_logo);
                mController.directShare(ShareBargainActivity.this, SHARE_MEDIA.SINA, wxPostListener);

            }
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            // A failed image download is logged and nothing is shared.
            Ln.d("");
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
        }
    };
    /**
     * Same steps as the Weibo target, but it uses the WeChat title and shares to WEIXIN_CIRCLE.
     */
    private Target wxImageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap != null) {
                mController.setShareContent(bargainDetail.getWxTitle());
                mController.setShareImage(new UMImage(ShareBargainActivity.this, bitmap));
                UMWXHandler wxHandler = mController.getConfig().supportWXCirclePlatform(ShareBargainActivity.this, "WX_APP_ID_PLACEHOLDER", bargainDetail.getShareUrl());
                wxHandler.setCircleTitle(bargainDetail.getWxTitle());
                wxHandler.setIcon(R.drawable.ic_share_logo);
                mController.directShare(ShareBargainActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, wxPostListener);

            }

        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            Ln.d("");
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
        }
    };

    /**
     * Social share controller used for the SSO handler set in onCreate, the login callback in
     * onActivityResult and both direct shares.
     */
    @Inject
    private UMSocialService mController;

}
