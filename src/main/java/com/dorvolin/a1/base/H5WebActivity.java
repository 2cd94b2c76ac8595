/*
 * Shows an H5 page given by the "url" extra inside a BrokerWebView that is built in code and
 * placed in web_frame, while the layout's own web view stays hidden. An optional "broker" extra is
 * parsed by Gson into bind info, which is handed to the view along with "trade_type" and
 * "clearCookie". H5WebViewClient and H5WebChromeClient drive the top progress bar and the title,
 * and back walks the page history before closing the screen. onDestroy removes the view it created
 * and destroys it.
 */
package com.dorvolin.a1.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.util.LogUtil;
import com.google.gson.Gson;
import com.stock.rador.model.request.broker.Broker;

public class H5WebActivity extends BaseActivity {
    @BindView(R.id.web)
    WebView webView;
    private boolean clearCookie=false;
    @BindView(R.id.web_frame)
    FrameLayout web_frame;
    @BindView(R.id.top_progress)
    ProgressBar topProgress;
    /**
     * Created in onCreate only when url is non-empty, so it stays null after an early finish;
     * onDestroy and BackClickListener check for that.
     */
    BrokerWebView contentView;
    String url;
    String tradeType;
    private Broker.bind_list.bindInfo bindInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_fragment);
        ButterKnife.bind(this);
        // The bound web view is kept hidden, and pages load in contentView instead.
        webView.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        tradeType = getIntent().getStringExtra("trade_type");
        clearCookie=getIntent().getBooleanExtra("clearCookie",false);
        String broker=getIntent().getStringExtra("broker");
        if(!TextUtils.isEmpty(broker)){

            Gson gson=new Gson();
            // A malformed JSON string makes Gson throw here, during onCreate.
            bindInfo=gson.fromJson(broker, Broker.bind_list.bindInfo.class);
        }
        if(TextUtils.isEmpty(url)){
            // Without a url there is nothing to show; the else below skips the rest of the setup,
            // so contentView stays null.
            finish();
        }else{
            // The application context is passed, so the view does not hold a reference to this
            // activity.
            contentView=BrokerWebView.create(getApplicationContext(), tradeType, clearCookie, bindInfo);
            web_frame.removeAllViews();
            contentView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            try {
                web_frame.addView(contentView);
            } catch (Exception e) {
                LogUtil.log("zzzzzzzzzzzzzzzzz", "e======" + e.toString());
                contentView.destroy();
                contentView=BrokerWebView.create(getApplicationContext(), tradeType, clearCookie, true, bindInfo);
                web_frame.removeAllViews();
                web_frame.addView(contentView);
            }
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = (TextView) findViewById(R.id.top_title);
                titleView.setText(title);
            }
            if (!TextUtils.isEmpty(url)) {
                contentView.loadUrl(url);
            }
            findViewById(R.id.back).setOnClickListener(new BackClickListener(this));


            // Both clients hold this activity and reach topProgress and top_title through it.
            contentView.setWebViewClient(new H5WebViewClient(this));
            contentView.setWebChromeClient(new H5WebChromeClient(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the content view from the frame and destroys it when the activity is destroyed.
        if(web_frame!=null){
            web_frame.removeAllViews();
        }
        if(contentView!=null){
            contentView.destroy();
        }
    }

    /**
     * The web view of a broker's H5 trading pages, for one trade type and bound account. It runs
     * the pages' scripts and storage; clearCookie starts it without the cookies of an earlier
     * session; softwareLayer draws it without hardware acceleration (the fallback when adding the
     * view fails).
     */
    public static class BrokerWebView extends WebView {
        final String tradeType;
        final Broker.bind_list.bindInfo bindInfo;

        BrokerWebView(Context context, String tradeType, Broker.bind_list.bindInfo bindInfo) {
            super(context);
            this.tradeType = tradeType;
            this.bindInfo = bindInfo;
        }

        public static BrokerWebView create(Context context, String tradeType, boolean clearCookie, Broker.bind_list.bindInfo bindInfo) {
            return create(context, tradeType, clearCookie, false, bindInfo);
        }

        public static BrokerWebView create(Context context, String tradeType, boolean clearCookie, boolean softwareLayer, Broker.bind_list.bindInfo bindInfo) {
            if (clearCookie) {
                // CookieManager is shared by every WebView in the process, so this clears cookies
                // for all of them, not only for the new view.
                CookieManager.getInstance().removeAllCookie();
            }
            BrokerWebView view = new BrokerWebView(context, tradeType, bindInfo);
            WebSettings settings = view.getSettings();
            // JavaScript and DOM storage are off by default in WebView, so both are turned on for
            // every view this factory makes.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            if (softwareLayer) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            return view;
        }
    }

    /** back: goes back in the page history, or closes the screen at its first page. */
    static class BackClickListener implements View.OnClickListener {
        private final H5WebActivity activity;

        BackClickListener(H5WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.contentView != null && activity.contentView.canGoBack()) {
                activity.contentView.goBack();
            } else {
                activity.finish();
            }
        }
    }

    /** Keeps the broker's links in the view and shows the top bar while a page loads. */
    static class H5WebViewClient extends WebViewClient {
        private final H5WebActivity activity;

        H5WebViewClient(H5WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, whatever its host or scheme, is loaded into this same view;
            // returning true tells WebView that the app has handled the URL itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown when each page starts and hidden when it finishes; onProgressChanged fills the
            // bar in between.
            activity.topProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            activity.topProgress.setVisibility(View.GONE);
        }
    }

    /** Moves the top bar with the load progress; without a "title" extra the page's title is shown. */
    static class H5WebChromeClient extends WebChromeClient {
        private final H5WebActivity activity;

        H5WebChromeClient(H5WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, which matches ProgressBar's default maximum of 100.
            activity.topProgress.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The extra is read again on each title event, so a title given by the caller is never
            // replaced by the page's title.
            if (TextUtils.isEmpty(activity.getIntent().getStringExtra("title"))) {
                ((TextView) activity.findViewById(R.id.top_title)).setText(title);
            }
        }
    }
}
