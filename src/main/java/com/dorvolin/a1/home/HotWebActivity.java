package com.dorvolin.a1.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.BaseActivity;

public class HotWebActivity extends BaseActivity implements View.OnClickListener {

    @BindView
    WebView webView;

    @BindView
    ProgressBar topProgress;

    @BindView
    View refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_web);
        String title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(2131559485)).setText(title);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "appversion" + BaseConfig.appVersion);
        String url = getIntent().getStringExtra("url");
        String content = getIntent().getStringExtra("content");
        refresh.setOnClickListener(this);
        if (!TextUtils.isEmpty(url)) {

            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {

            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        }
        findViewById(R.id.btnBack).setOnClickListener(new HotWebBackClickListener(this));
        webView.setWebViewClient(new HotWebViewClient(this));
        webView.setWebChromeClient(new HotWebChromeClient(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnRefresh:
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
                refresh.startAnimation(anim);
                webView.reload();
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flat=true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }else{
               finish();
            }
            return flat;
        }

        flat=super.onKeyDown(keyCode, event);
        return flat;
    }
}
