/*
 * Shows a web page from the "url" extra, or else HTML from the "content" extra, under an optional
 * "title". JavaScript is on, and the user agent gets "appversion" plus the app version appended.
 * HotWebViewClient keeps every link in this view and, with HotWebChromeClient, drives the top
 * progress bar. Refresh reloads the page with a spin that stops when the page finishes, and Back
 * steps through the page history before closing.
 */
package com.dorvolin.a1.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.BaseActivity;

public class HotWebActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.topProgress)
    ProgressBar topProgress;

    @BindView(R.id.btnRefresh)
    View refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_web);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.web_title)).setText(title);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // No separator is added, so agent "X" with version 2 becomes "Xappversion2".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "appversion" + BaseConfig.appVersion);
        String url = getIntent().getStringExtra("url");
        String content = getIntent().getStringExtra("content");
        refresh.setOnClickListener(this);
        if (!TextUtils.isEmpty(url)) {

            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {

            // Empty base and history URLs are passed, and the content is read as UTF-8 HTML.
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
                // The spin keeps running until HotWebViewClient.onPageFinished clears it.
                refresh.startAnimation(anim);
                webView.reload();
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flat=true;
        // Back is always consumed: the page goes back, or the screen finishes. Every other key
        // goes to the superclass.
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

    /** btnBack: goes back in the page history, or closes the screen at its first page. */
    static class HotWebBackClickListener implements View.OnClickListener {
        private final HotWebActivity activity;

        HotWebBackClickListener(HotWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.webView.canGoBack()) {
                activity.webView.goBack();
            } else {
                activity.finish();
            }
        }
    }

    /** Keeps links in the view; the top bar shows while a page loads and the refresh spin stops after. */
    static class HotWebViewClient extends WebViewClient {
        private final HotWebActivity activity;

        HotWebViewClient(HotWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every navigation inside this WebView
            // instead of an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            activity.topProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            activity.topProgress.setVisibility(View.GONE);
            // Stops the spin started by the refresh button.
            activity.refresh.clearAnimation();
        }
    }

    /** Moves the top bar with the load progress. */
    static class HotWebChromeClient extends WebChromeClient {
        private final HotWebActivity activity;

        HotWebChromeClient(HotWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebChromeClient reports progress from 0 to 100.
            activity.topProgress.setProgress(newProgress);
        }
    }
}
