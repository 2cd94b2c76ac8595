package com.dorvolin.a1.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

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
    BrokerWebView contentView;
    String url;
    String tradeType;
    private Broker.bind_list.bindInfo bindInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_fragment);
        // The bound WebView stays hidden. Pages are shown in a BrokerWebView built in code and
        // placed in web_frame.
        webView.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        tradeType = getIntent().getStringExtra("trade_type");
        clearCookie=getIntent().getBooleanExtra("clearCookie",false);
        String broker=getIntent().getStringExtra("broker");
        // bindInfo stays null unless the broker extra holds JSON, and it is passed to create()
        // either way.
        if(!TextUtils.isEmpty(broker)){

            Gson gson=new Gson();
            bindInfo=gson.fromJson(broker, Broker.bind_list.bindInfo.class);
        }
        // With no url the activity finishes and none of the web setup below runs.
        if(TextUtils.isEmpty(url)){
            finish();
        }else{
            contentView=BrokerWebView.create(getApplicationContext(), tradeType, clearCookie, bindInfo);
            web_frame.removeAllViews();
            contentView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            // If adding the view throws, a new view is made through the create overload with true
            // and added again. An exception from that retry is not caught.
            try {
                web_frame.addView(contentView);
            } catch (Exception e) {
                LogUtil.log("zzzzzzzzzzzzzzzzz", "e======" + e.toString());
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


            contentView.setWebViewClient(new H5WebViewClient(this));
            contentView.setWebChromeClient(new H5WebChromeClient(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the content view from the frame when the activity is destroyed.
        if(web_frame!=null){
            web_frame.removeAllViews();
        }
    }
}
