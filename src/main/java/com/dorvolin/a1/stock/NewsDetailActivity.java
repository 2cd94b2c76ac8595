/*
 * Shows one news, blog, report or other feed item in a WebView, with title, source and date above
 * it. onCreate reads the item id and type, applies the stored font sizes and starts a network
 * loader. When the detail arrives it is rendered, and only then is sharing configured, because the
 * share text and WeChat links are built from that detail. onActivityResult forwards results to the
 * social SDK's SSO handler so third-party login can complete.
 */
package com.dorvolin.a1.stock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.google.inject.Inject;
import com.gu360.Crypt;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.NewsDetail;
import com.stock.rador.model.request.stock.NewsDetailRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import roboguice.inject.InjectView;

public class NewsDetailActivity extends BaseActivity {

    /**
     * Kept as a field so the font-size click listener can change the WebView's default font size
     * after onCreate.
     */
    WebSettings settings;
    private String id;
    private int type;
    /**
     * Stays 0 when nobody is logged in; it is sent with the detail request.
     */
    private int uid=0;

    @Inject
    private UserCenter userCenter;

    private NewsDetail detail;
    private ProgressBar progressBar;
    @InjectView(R.id.err_text)
    private TextView err_text;
    @InjectView(R.id.btn_back)
    private View btnBack;
    @InjectView(R.id.bt_setting_size)
    private View btnSettingSize;
    private WebView webView;

    private UMSocialService mController;
    private SharedPreferences spSetting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);

        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.content);
        id = getIntent().getStringExtra("id");
        // A missing "type" extra gives 0, which matches no feed type and falls into the fixed-size
        // branch.
        type = getIntent().getIntExtra("type", 0);

        spSetting = getSharedPreferences(Consts.SETTING_SHAREDPREFERENCE,
                Context.MODE_PRIVATE);
         settings = webView.getSettings();
        settings.setSupportZoom(true);          //支持缩放
        settings.setJavaScriptEnabled(true);
        // Only blog, news and report items get the size toggle. The button's selected state means
        // large mode: title 24 and content 20, against the default title 20 and content 16.
        if(type == BaseStockListFragment.TYPE_BLOG || type == BaseStockListFragment.TYPE_NEWS || type == BaseStockListFragment.TYPE_REPORT){
            btnSettingSize.setVisibility(View.VISIBLE);
            btnSettingSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = spSetting.edit();
                    // Each click flips between the two modes, saves both sizes to the shared
                    // preferences and applies them at once to the title and the WebView.
                    if(v.isSelected()){

                        v.setSelected(false);
                        editor.putInt("contentSize",16);
                        editor.putInt("titleSize", 20);
                        editor.commit();
                        ((TextView)findViewById(R.id.title)).setTextSize(20);
                        settings.setDefaultFontSize(16);
                    }else{
                        v.setSelected(true);
                        editor.putInt("contentSize",20);
                        editor.putInt("titleSize",24);
                        editor.commit();
                        ((TextView) findViewById(R.id.title)).setTextSize(24);
                        settings.setDefaultFontSize(20);
                    }
                }
            });
            // The button's selected state is restored from the saved title size, so a stored 24
            // shows the button as selected.
            if(spSetting.getInt("titleSize",20)==24) {
                btnSettingSize.setSelected(true);
            }
            ((TextView)findViewById(R.id.title)).setTextSize(spSetting.getInt("titleSize",20));
            settings.setDefaultFontSize(spSetting.getInt("contentSize", 16));
        }else{
            ((TextView) findViewById(R.id.title)).setTextSize(20);
            settings.setDefaultFontSize(16);
            btnSettingSize.setVisibility(View.GONE);
        }
        // Read before initLoader so onCreateLoader passes the right uid in the request.
        if (userCenter.getLoginUser() != null) {
           uid = userCenter.getLoginUser().getUid();
        }
        getSupportLoaderManager().initLoader(0, null, detailLoader);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.openShare(NewsDetailActivity.this,false);
            }
        });
    }

    private LoaderManager.LoaderCallbacks<NewsDetail> detailLoader = new LoaderManager.LoaderCallbacks<NewsDetail>() {
        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            // The spinner is shown here, so it appears only when a new loader is created.
            NewsDetailRequest request = new NewsDetailRequest(NewsDetailActivity.this, type, id, uid);
            progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<NewsDetail>(NewsDetailActivity.this, request, Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<NewsDetail> newsDetailLoader, final NewsDetail newsDetail) {
            // The share button is revealed whether or not the load succeeded.
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
            if (newsDetail != null) {
                progressBar.setVisibility(View.GONE);
                err_text.setVisibility(View.GONE);
                detail = newsDetail;
                ((TextView) findViewById(R.id.title)).setText(newsDetail.getTitle());
                ((TextView) findViewById(R.id.from_date)).setText(TextUtils.isEmpty(newsDetail.getFrom()) ? (newsDetail.getDate()) : newsDetail.getFrom() + "  " + newsDetail.getDate());
                // The HTML is loaded with an empty base URL, so relative links in the content have
                // no base to resolve against.
                webView.loadDataWithBaseURL("", newsDetail.getContent(), "text/html", "UTF-8", "");
                // Returning true marks every long press as handled, which stops the WebView's own
                // long-press handling.
                webView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });
                // The "read all" link is shown only when the item has a source URL; a tap opens it
                // in CommonWebActivity and logs a "read_all" analytics event.
                if(!TextUtils.isEmpty(newsDetail.getUrl())){
                    findViewById(R.id.news_source).setVisibility(View.VISIBLE);
                    findViewById(R.id.news_source).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = CommonWebActivity.buidlWebIntent(NewsDetailActivity.this,newsDetail.getUrl());
                            startActivity(intent);
                            MobclickAgent.onEvent(NewsDetailActivity.this,"read_all");
                        }
                    });
                }else{
                    findViewById(R.id.news_source).setVisibility(View.GONE);
                }
                // Runs only after detail is set, because getContent and initWeixin read it.
                initShare();
            } else {
                progressBar.setVisibility(View.GONE);
                err_text.setVisibility(View.VISIBLE);
                err_text.setText("加载失败");
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    private void initShare() {
        // 设置分享内容
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.setShareContent(getContent());
        UMImage icon = new UMImage(this, R.drawable.ic_share_logo);
        mController.setShareImage(icon);
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // These platforms are taken off the share panel, and initWeixin then adds the WeChat chat
        // and Moments targets.
        mController.getConfig().removePlatform( SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN,SHARE_MEDIA.EMAIL, SHARE_MEDIA.TENCENT ,SHARE_MEDIA.QZONE);
        initWeixin();
    }
    private void initWeixin(){
        // The WeChat share URL carries the encrypted item id and the feed type. Both targets fall
        // back to a fixed title when the item has none.
        if(detail != null){
            String appId= "YOUR_WX_APP_ID";
            String shareUrl = "http://wx.share.example/a/content.php?id="+ Crypt.encrypt(detail.getId()) + "&type=" + type;
            // 支持微信平台
            UMWXHandler wxHandler = mController.getConfig().supportWXPlatform(this, appId, shareUrl);
            if (!TextUtils.isEmpty(detail.getTitle())) {
                wxHandler.setWXTitle(detail.getTitle());
            } else {
                wxHandler.setWXTitle("股票雷达");
            }
            wxHandler.setShowWords(getContent());

            // 支持微信朋友圈
            UMWXHandler circleHandler = mController.getConfig().supportWXCirclePlatform(this, appId, shareUrl);
            if (!TextUtils.isEmpty(detail.getTitle())) {
                circleHandler.setCircleTitle(detail.getTitle());
            } else {
                circleHandler.setCircleTitle("股票雷达");
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getSsoHandler returns null for request codes that no registered SSO handler owns; those
        // results are ignored here.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the share text: the title, CRLF, then a link with the encrypted item id, the
     * encrypted uid and the type. When no one is logged in the uid parameter is left empty, giving
     * "...&uid=&type=3" for a news item. Callers must run it only after detail is set.
     */
    private String getContent(){
        StringBuilder builder = new StringBuilder();
        builder.append(detail.getTitle());
        builder.append("\r\n");
        String urlTemplate = "http://wx.share.example/a/content.php?id=%s&f=android&uid=%s&type=%d";
        String encryptId = Crypt.encrypt(detail.getId());
        String uid = "";
        if (userCenter.isLogin()) {
            uid = Crypt.encrypt(String.valueOf(userCenter.getLoginUser().getUid()));
        }
        builder.append(String.format(urlTemplate,new Object[]{ encryptId, uid,type}));
        return builder.toString();
    }
}
