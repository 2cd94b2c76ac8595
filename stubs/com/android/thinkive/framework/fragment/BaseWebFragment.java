// Stand-in for the vendor mobile framework's H5 fragment: a WebView whose page sends messages
// (window.external.callMessage(json with msgId)) to the fragment's module and receives them back.
package com.android.thinkive.framework.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.IWebModule;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebFragment extends Fragment {
    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String callMessage(String json) throws JSONException {
                JSONObject content = new JSONObject(json);
                if (!(BaseWebFragment.this instanceof IWebModule)) {
                    return null;
                }
                return ((IWebModule) BaseWebFragment.this).onMessageReceive(new AppMessage(content.optInt("msgId"), content));
            }
        }, "external");
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void sendMessageToH5(AppMessage message) {
        webView.loadUrl("javascript:callMessageByH5(" + message.getContent() + ")");
    }
}
