/*
 * Shows a web page inside a WebFragment, with a back button that steps back through the page and a
 * share button. The URL comes from the "url" extra, or from a launching link's "url" query
 * parameter; when that parameter ends with "/", it gets the login uid, key and device id appended.
 * With no URL the screen finishes. Sharing reads the page's "share" element as JSON through the
 * WebView and stores it via setShareInfo. share() then sets the text and loads the image with
 * Picasso into ShareTarget, which opens the share panel once the image loads or fails.
 */
package com.dorvolin.a1.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.WebFragment;
import com.dorvolin.a1.base.WebShareListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stock.rador.model.request.ad.WebDetailInfo;
import com.stock.rador.model.request.Consts;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureWebActivity extends BaseActivity implements View.OnClickListener,WebShareListener {




    @BindView(R.id.progressBar)
    View progressBar;


    private String url;
    WebDetailInfo shareInfo = null;
    private boolean shareLoading;
    private boolean fromMain;
    private WebFragment webFragment;

    /**
     * Kept in a field because Picasso holds targets weakly, so a local target could be collected
     * before the image arrives.
     */
    private Target shareImageTarget = new ShareTarget(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_web);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        // A launching URI replaces the extra. Without a url parameter, url becomes null and the
        // screen finishes below.
        if(getIntent().getData() != null) {

            url = getIntent().getData().getQueryParameter("url");
            if (!TextUtils.isEmpty(url) && url.endsWith("/")) {
                // The url has no query yet, so the parameters start with "?".
                url += ("?login_uid=" + userCenter.getLoginUid() + "&login_key=" + userCenter.getLoginKey()+ "&device_id=" + Consts.DEVICE_ID);
            }
        }

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);

        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved.
            webFragment = WebFragment.newInstance(url, true, false);
            webFragment.setWebShareListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, webFragment).commitAllowingStateLoss();
        }

        shareManager.getConfig().setSsoHandler(new SinaSsoHandler());
        //配置需要分享的相关平台
        shareManager.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,SHARE_MEDIA.SMS);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the SSO handler registered for this request code, so a Weibo login
        // started from the share panel can complete.
        UMSsoHandler ssoHandler = shareManager.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * share() works from the stored shareInfo, so setShareInfo must come first, as
     * ShareResultCallback does.
     */
    public void onShareRequested(String weixin_entire_url) {
        share(weixin_entire_url);
    }


    public void setShareInfo(WebDetailInfo shareInfo) {
        this.shareInfo = shareInfo;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (fromMain) {
            Intent intent=new Intent();
            intent.setClass(this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    /**
     * Needs all eight keys: weibo_title, weixin_title, friend_title, the three _img keys, url and
     * sms_title. getString throws on any missing key, so the result is either complete or null,
     * never partly filled. For example, "{}" or non-JSON text returns null.
     */
    public static WebDetailInfo parseShareInfo(String result){
        WebDetailInfo shareInfo = null;
        JSONObject shareObject = null;
        try {
            shareObject = new JSONObject(result);
            shareInfo = new WebDetailInfo();
            shareInfo.weibo_share_title = shareObject.getString("weibo_title");
            shareInfo.weixin_share_title = shareObject.getString("weixin_title");
            shareInfo.friends_share_title = shareObject.getString("friend_title");
            shareInfo.weibo_share_image = shareObject.getString("weibo_img");
            shareInfo.weixin_share_image = shareObject.getString("weixin_img");
            shareInfo.friends_share_image = shareObject.getString("friend_img");
            shareInfo.share_url = shareObject.getString("url");
            shareInfo.sms=shareObject.getString("sms_title");
        }catch (JSONException e){
            shareInfo = null;
        }
        return shareInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:
                // Without fromMain, Back steps back in the fragment's page history when it can,
                // and finishes otherwise.
                if (fromMain) {
                  Intent intent=new Intent();
                    intent.setClass(this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    if (getSupportFragmentManager().findFragmentById(R.id.main_content)!=null&&
                            ((WebFragment)getSupportFragmentManager().findFragmentById(R.id.main_content)).webView.canGoBack()){
                        ((WebFragment)getSupportFragmentManager().findFragmentById(R.id.main_content)).webView.goBack();
                    }else{
                        finish();
                    }
                }
                break;
            case R.id.btnShare:
                Analytics.trackEvent("专题", "分享");
                // evaluateJavascript exists from KitKat on. Older versions run the same expression
                // through a javascript: URL that passes the value to window.local_obj.showSource.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    webFragment.webView.evaluateJavascript("document.getElementById(\"share\").value", new ShareResultCallback(this));
                } else {
                    webFragment.webView.loadUrl("javascript:window.local_obj.showSource(document.getElementById(\"share\").value);");
                }
                TextView header= (TextView) findViewById(R.id.title_text);
                // The page title text is sent as the analytics label.
                String id=header.getText().toString();
                Analytics.trackEvent("首页Banner", "Banner分享："+id);
                break;

        }
    }




    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        super.onPause();
        if (webFragment.webView != null) {
            webFragment.webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is cleared only when the fragment was created, which happens only for a
        // non-empty url.
        if (webFragment != null && webFragment.webView != null) {
            webFragment.webView.removeAllViews();
            webFragment.webView.destroy();
            webFragment.webView.setVisibility(View.GONE);
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onResume() {
        super.onResume();
        if (webFragment.webView != null) {
            // Plugins are switched on again on every resume, before the view itself resumes.
            webFragment.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        if (webFragment.webView != null) {
            webFragment.webView.onResume();
        }
    }

    private void share(String weixin_entire_url){

        // Without shareInfo nothing happens. Otherwise the progress bar shows, the Weibo title
        // plus link becomes the share text, and the image load starts; ShareTarget hides the bar
        // again.
        if (shareInfo != null) {
            shareLoading = false;
            progressBar.setVisibility(View.VISIBLE);
            shareManager.setShareContent(shareInfo.weibo_share_title+shareInfo.share_url);
            picasso.load(shareInfo.weibo_share_image).into(shareImageTarget);
        }
    }

    /**
     * The share image arrived (or failed): the page is shared to WeChat, the circle, Weibo and SMS
     * with the page's titles and link.
     */
    static class ShareTarget implements Target {
        private final FeatureWebActivity activity;

        ShareTarget(FeatureWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            open(new UMImage(activity, bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            open(null);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        /**
         * Runs on both outcomes, so a failed image still opens the panel, with text only. WeChat
         * and the circle get their own titles with the same link. Other platforms keep the content
         * set in share().
         */
        private void open(UMImage image) {
            activity.progressBar.setVisibility(View.GONE);
            // shareInfo is read again here, because the load may finish after it changed.
            WebDetailInfo info = activity.shareInfo;
            if (info == null) return;
            if (image != null) activity.shareManager.setShareImage(image);
            WeiXinShareContent weixin = new WeiXinShareContent();
            weixin.setTitle(info.weixin_share_title);
            weixin.setShareContent(info.weixin_share_title);
            weixin.setTargetUrl(info.share_url);
            activity.shareManager.setShareMedia(weixin);
            CircleShareContent circle = new CircleShareContent();
            circle.setTitle(info.friends_share_title);
            circle.setShareContent(info.friends_share_title);
            circle.setTargetUrl(info.share_url);
            activity.shareManager.setShareMedia(circle);
            activity.shareManager.openShare(activity, false);
        }
    }

    /** The page's share data ("share" element, a JSON string): kept as the share info, then shared. */
    static class ShareResultCallback implements ValueCallback<String> {
        private final FeatureWebActivity activity;

        ShareResultCallback(FeatureWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceiveValue(String value) {
            // evaluateJavascript hands back a JSON literal: the string comes quoted and escaped.
            String source = value;
            try {
                // Wrapping the value in brackets and reading element 0 undoes the quoting; for
                // example, the quoted, escaped text "{\"url\":\"u\"}" becomes {"url":"u"}.
                source = new org.json.JSONArray("[" + value + "]").getString(0);
            } catch (JSONException e) {
                // not a JSON string: used as it is
            }
            WebDetailInfo info = parseShareInfo(source);
            // Unparseable or incomplete share data leaves the old shareInfo in place and shares
            // nothing.
            if (info != null) {
                activity.setShareInfo(info);
                activity.onShareRequested(info.share_url);
            }
        }
    }
}
