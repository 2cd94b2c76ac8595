/*
 * Shows one feature article, whose id comes from the int extra "id". A loader fetches the
 * FeatureDetail; on success the result is stored in detail, sharing is configured from it, and the
 * title, HTML body and date are shown. The share button opens the social SDK's share panel, and
 * onActivityResult passes SSO results back to that SDK. After a share reports success, a
 * background ShareFeatureRequest runs and any positive coin count is shown in a toast.
 */
package com.dorvolin.a1.feature;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.google.inject.Inject;
import com.gu360.Crypt;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.feature.FeatureDetail;
import com.stock.rador.model.request.feature.FeatureDetailRequest;
import com.stock.rador.model.request.feature.ShareFeatureRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.io.IOException;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class FeatureDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectExtra("id")
    private int featureId;

    @InjectView(R.id.progress_bar)
    private View progressBar;

    private FeatureDetail detail;

    @Inject
    private UMSocialService mController;

    @Inject
    private UserCenter userCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature_detail_layout);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        // initLoader reuses an existing loader with id 0, so a recreated activity gets the loaded
        // detail again without a new request.
        getSupportLoaderManager().initLoader(0, null, featureDetailLoader);
    }

    private LoaderManager.LoaderCallbacks<FeatureDetail> featureDetailLoader = new LoaderManager.LoaderCallbacks<FeatureDetail>() {
        @Override
        public Loader<FeatureDetail> onCreateLoader(int id, Bundle args) {
            progressBar.setVisibility(View.VISIBLE);
            // The request carries the feature id as a string and the logged-in user's uid.
            return new RequestLoader<FeatureDetail>(FeatureDetailActivity.this, new FeatureDetailRequest(String.valueOf(featureId), userCenter.getLoginUser().getUid()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<FeatureDetail> loader, FeatureDetail data) {
            progressBar.setVisibility(View.GONE);
            if (data != null) {
                // detail must be set before initShare, because getContent and initWeixin read its
                // title and id.
                detail = data;
                initShare();
                ((TextView) findViewById(R.id.title)).setText(data.title);
                WebView content = (WebView) findViewById(R.id.content);
                // The body is an HTML string loaded with an empty base and history URL, in UTF-8.
                content.loadDataWithBaseURL("", data.content, "text/html",
                        "UTF-8", "");
                // Returning true consumes every long press, so the WebView's default long-press
                // handling never runs.
                content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                ((TextView) findViewById(R.id.date)).setText(data.pubDate);
            }
        }

        @Override
        public void onLoaderReset(Loader<FeatureDetail> loader) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK keeps one SSO handler per request code; only results with a matching handler are
        // forwarded, which lets its authorization flows finish.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void initShare() {
        // Share text is the title, a CRLF, then the link built by getContent.
        mController.setShareContent(getContent());
        UMImage imgMedia = new UMImage(this, R.drawable.ic_share_logo);
        mController.setShareImage(imgMedia);
        // These platforms are removed from the share panel.
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.EMAIL, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE);
        initWeixin();
    }

    /**
     * Takes the encrypted feature id and the encrypted uid, which is empty when no user is logged
     * in.
     */
    private static final String wx_uri_format = "http://wx.share.example/a/content.php?id=%s&f=android&uid=%s";



    /**
     * Does nothing until detail is loaded. Both the WX and WX circle handlers get the same target
     * built from the encrypted id without a uid, and both fall back to a fixed app title when
     * detail.title is empty.
     */
    private void initWeixin() {
        if (detail != null) {
            // 参数直接是分享目标页面的网址
            String target = "http://wx.share.example/a/content.php?id=" + Crypt.encrypt(detail.id);
            UMWXHandler wxHandler = mController.getConfig().supportWXPlatform(this, "WX_APP_ID", target);

            if (!TextUtils.isEmpty(detail.title)) {
                wxHandler.setWXTitle(detail.title);
            } else {
                wxHandler.setWXTitle("股票雷达");
            }
            wxHandler.setShowWords(getContent());
            UMWXHandler circleHandler = mController.getConfig().supportWXCirclePlatform(this, "WX_APP_ID", target);
            if (!TextUtils.isEmpty(detail.title)) {
                circleHandler.setCircleTitle(detail.title);
            } else {
                circleHandler.setCircleTitle("股票雷达");
            }
            // Registers the post listener so that share results reach onComplete.
            mController.registerListener(snsPostListener);
        }

    }

    private SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            // Only code 200 counts as success; any other code is ignored with no message.
            if (eCode == 200) {
                Toast.makeText(FeatureDetailActivity.this, "分享成功.", Toast.LENGTH_SHORT).show();
                // The reward request runs off the main thread. An IOException turns into 0, and
                // the toast appears only for a positive count: a result of 5 shows the text
                // followed by 5.
                new AsyncTask<Void , Void, Integer>(){
                    @Override
                    protected Integer doInBackground(Void... params) {
                        Integer exper = 0;
                        try {
                            exper = new ShareFeatureRequest(userCenter.getLoginUser().getUid(), userCenter.getLoginUser().getLoginKey()).execute(Request.Origin.BOTH);
                        } catch (IOException e) {
                            exper = 0;
                        }
                        return exper;
                    }

                    @Override
                    protected void onPostExecute(Integer integer) {
                        super.onPostExecute(integer);
                        if(integer!=null&&integer>0){
                            Toast.makeText(getApplicationContext(),"获得金币 "+integer,Toast.LENGTH_SHORT).show();
                        }

                    }
                }.execute();
            }
        }
    };

    /**
     * Needs a non-null detail. Example: when logged out, the result is the title, a CRLF, then the
     * link formatted with the encrypted id and an empty uid.
     */
    private String getContent() {
        StringBuilder builder = new StringBuilder();
        builder.append(detail.title);
        builder.append("\r\n");
        String uid = "";
        if (userCenter.isLogin()) {
            uid = Crypt.encrypt(String.valueOf(userCenter.getLoginUser().getUid()));
        }
        builder.append(String.format(wx_uri_format, Crypt.encrypt(detail.id),uid));
        return builder.toString();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                // The panel shows whatever initShare set up; before the detail loads, no share
                // content has been set.
                mController.openShare(this, false);
                break;
        }
    }
}
