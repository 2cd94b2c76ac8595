/*
 * Hosts a WebView that loads one URL from the fragment arguments and lets the page drive native
 * behavior. Navigations to the /alert path on ALERT_HOST carry a JSON object, which processUrl
 * turns into a non-cancelable AlertDialog. Each dialog button either closes it, loads a URL in
 * this view, or runs a background GET whose data field goes back into processUrl. A /share path
 * goes to BargainWebActivity, and the optional local_obj JavaScript object and page titles go to a
 * WebShareListener. Other links open in an outside app unless openLinksOutside is false.
 */
package com.dorvolin.a1.base;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.home.BargainWebActivity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

/**
 * Build it with newInstance. onCreate finishes the hosting activity when the url argument is
 * missing or empty.
 */
public class WebFragment extends BaseFragment{

    /**
     * Host whose /alert URLs become dialogs, compared ignoring case.
     */
    private static final String ALERT_HOST = "www.stocks.example";

    @InjectView(R.id.webview)
    public WebView webView;

    /**
     * Set only in onCreate from the arguments, and loaded in onActivityCreated.
     */
    private String url;
    @InjectView(R.id.top_progress)
    private ProgressBar topProgress;

    /** Whether the page may ask the WebShareListener to share it (JS object "local_obj"). */
    private boolean shareEnabled;
    /** Whether links other than alert/share open in the browser (else in this view). */
    private boolean openLinksOutside = true;
    /**
     * Optional, so every use first checks it for null.
     */
    private WebShareListener webShareListener;

    /**
     * Defaults to no share object and links opening outside.
     */
    public static WebFragment newInstance(String url) {
        return newInstance(url, false, true);
    }

    /**
     * The flags are kept in the arguments Bundle, which the framework restores along with the
     * fragment.
     */
    public static WebFragment newInstance(String url, boolean shareEnabled, boolean openLinksOutside) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("share_enabled", shareEnabled);
        args.putBoolean("open_links_outside", openLinksOutside);
        WebFragment webFragment= new WebFragment();
        webFragment.setArguments(args);
        return webFragment;
    }

    public void setWebShareListener(WebShareListener webShareListener) {
        this.webShareListener = webShareListener;
    }

    /** The page's share call (window.local_obj.showSource) goes to the listener on the UI thread. */
    class ShareSourceInterface {
        /**
         * Without this annotation, pages on API 17 and later cannot see the method.
         */
        @android.webkit.JavascriptInterface
        public void showSource(final String source) {
            // JavaScript interface calls arrive on a background thread. Returning early when the
            // fragment is detached or no listener is set avoids a null activity or listener.
            if (getActivity() == null || webShareListener == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webShareListener.onShareRequested(source);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a usable url, the hosting activity is finished and no page is loaded.
        if(getArguments() != null && !TextUtils.isEmpty(getArguments().getString("url"))) {
            url = getArguments().getString("url");
            shareEnabled = getArguments().getBoolean("share_enabled", false);
            openLinksOutside = getArguments().getBoolean("open_links_outside", true);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. RoboGuice fills webView and topProgress from this layout.
        View view = inflater.inflate(R.layout.common_webview, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView.loadUrl(url);
        webView.setHorizontalScrollBarEnabled(false);
		WebSettings webSettings = webView.getSettings();
		// Page scripts get JavaScript, DOM storage, database storage and geolocation.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
        // The local_obj bridge is exposed only when shareEnabled was passed to newInstance.
        if (shareEnabled) {
            webView.addJavascriptInterface(new ShareSourceInterface(), "local_obj");
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String oldurl) {
                try {
                    Uri uri = Uri.parse(oldurl);
                    // An alert needs both the /alert path and ALERT_HOST, while share needs only
                    // the /share path. Example: for an alert URL, everything after the first '?'
                    // is URL-decoded and parsed as JSON. With no '?', indexOf gives -1 and the
                    // whole URL is passed.
                    if("/alert".equals(uri.getPath()) && isAlertHost(uri)) {
                        // the JSON payload follows the "?" of the alert URL
                        processUrl(Uri.decode(oldurl.substring(oldurl.indexOf('?') + 1)));
                        return true;
                    } else if("/share".equals(uri.getPath()) ){
                        // Only BargainWebActivity handles share. In any other activity, a /share
                        // link falls through to the outside-or-inside choice below.
                        if(getActivity() instanceof BargainWebActivity) {
                            ((BargainWebActivity)getActivity()).openShare();
                            return true;
                        }
                    }

                } catch (Exception e) {
                    // If anything above throws, the query of the URL is passed to processUrl when
                    // the host matches, and the navigation is consumed in every case.
                    Uri failedUri = Uri.parse(oldurl);
                    if (isAlertHost(failedUri)) {
                        processUrl(failedUri.getQuery());
                    }
                    return true;
                }

                // With openLinksOutside false, every link other than alert or share loads inside
                // this WebView.
                if (!openLinksOutside) {
                    return false;
                }
                // The URL goes to whatever app handles ACTION_VIEW. If no app does, the error is
                // only logged, and the WebView still does not navigate.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(oldurl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Ln.d(e.toString());
                }
                return true;
            }

            // onPageStarted also runs for loads that never pass through shouldOverrideUrlLoading,
            // such as loadUrl calls, so alert URLs are caught here as well.
            public void onPageStarted(android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(topProgress != null){
                    topProgress.setVisibility(View.VISIBLE);
                }
                // The success check needs the whole URL to match; it shows a toast and opens
                // MainActivity with the mock_trade extra. The alert check is a prefix match on the
                // http form of ALERT_HOST.
                if ("http://www.stocks.example/success".equals(url)) {
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("mock_trade","mock_trade");
                    startActivity(intent);
                } else if(url.startsWith("http://www.stocks.example/alert")){
                    processUrl(Uri.parse(url).getQuery());
                }
            }

            public void onPageFinished(android.webkit.WebView view, java.lang.String url) {
                super.onPageFinished(view, url);
                    // Hides the bar when loading ends, and onProgressChanged also hides it at 100.
                    topProgress.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Below that the value goes straight to the bar, so 45
                // sets its progress to 45.
                if (newProgress == 100) {
                        topProgress.setVisibility(View.GONE);
                } else {
                    if(topProgress != null){
                        topProgress.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Page titles go to the listener so the hosting screen can show them.
                if (webShareListener != null) {
                    webShareListener.setTitleText(title);
                }
            }
            
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming every long press stops the WebView's own text selection and context
                // menu.
                return true;
            }
        });
    }

    /**
     * A URI without a host gives null from getHost, and equalsIgnoreCase then returns false.
     */
    private static boolean isAlertHost(Uri uri) {
        return uri != null && ALERT_HOST.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Parses url as JSON with a required msg and the optional strings ok, cancel, ok_event,
     * cancel_event, ok_url_type and cancel_url_type. ok and cancel are button labels, and each
     * adds its button only when non-empty. The matching _event value is the URL that button acts
     * on. Example: {msg: m, ok: Yes, ok_event: u, ok_url_type: ajax} shows one button, and
     * clicking it fetches u in the background.
     */
    private void processUrl(String url) {
        // A null or empty input shows nothing.
        if(!TextUtils.isEmpty(url)) {
            try {
                JSONObject jsonObject = new JSONObject(url);
                String msg = jsonObject.getString("msg");
                String okurl = null;
                String cancleurl = null;
                if(jsonObject.has("ok")) {
                    okurl =  jsonObject.getString("ok");
                }
                if(jsonObject.has("cancel")) {
                    cancleurl =  jsonObject.getString("cancel");
                }
                String okevent = null;
                String cancleEvent = null;
                if(jsonObject.has("ok_event")) {
                    okevent =  jsonObject.getString("ok_event");
                }
                if(jsonObject.has("cancel_event")) {
                    cancleEvent =  jsonObject.getString("cancel_event");
                }
                String okUrlType = null;
                String cancelUrlType = null;
                if(jsonObject.has("ok_url_type")) {
                    okUrlType =  jsonObject.getString("ok_url_type");
                }
                if(jsonObject.has("cancel_url_type")) {
                    cancelUrlType =  jsonObject.getString("cancel_url_type");
                }

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity()).setMessage(msg);
                // The back key cannot close the dialog, so only its buttons close it.
                alertDialog.setCancelable(false);
                if(!TextUtils.isEmpty(okurl)) {
                    // finalOkUrl holds ok_event, the button's target, while okurl is only its
                    // label.
                    final String finalOkUrl = okevent;
                    final String finalOkUrlType = okUrlType;
                    alertDialog.setPositiveButton(okurl, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no ok_event, the click only closes the dialog.
                            if(TextUtils.isEmpty(finalOkUrl)) {
                                dialog.dismiss();
                            } else {
                                // The ajax type sends a GET to the event URL off the UI thread,
                                // and any other type loads it in this WebView.
                                if("ajax".equals(finalOkUrlType)) {
                                    new AsyncTask<Void, Void, String>() {

                                        @Override
                                        protected String doInBackground(Void... params) {
                                            // A new client per click, whose connection manager is
                                            // shut down in finally whether the request succeeds or
                                            // fails.
                                            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                                            try {
                                                HttpResponse execute = defaultHttpClient.execute(new HttpGet(finalOkUrl));
                                                // Returns the response body as text. An IOException
                                                // is logged and gives null.
                                                return EntityUtils.toString(execute.getEntity());
                                            } catch (IOException e) {
                                                Ln.d(e.toString());
                                            } finally {
                                                defaultHttpClient.getConnectionManager().shutdown();
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(String s) {
                                            // Returns early if the fragment was detached while the
                                            // request ran, because the toast and dialog need an
                                            // activity.
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            // A failed request shows a fixed error toast.
                                            if (s == null) {
                                                Toast.makeText(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                // The reply's data field must itself be alert JSON,
                                                // so a server reply can open another dialog. A
                                                // missing data field or invalid JSON is only
                                                // printed.
                                                processUrl(jsonObject.getString("data"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }.execute();
                                }else if(!TextUtils.isEmpty(finalOkUrl)) {
                                    // The event URL loads in this view, so onPageStarted sees it
                                    // and can turn an alert URL into a new dialog.
                                    webView.loadUrl(finalOkUrl);
                                }

                            }
                        }
                    });
                }

                // The negative button mirrors the positive one: cancel is the label, and
                // cancel_event and cancel_url_type drive the action.
                if(!TextUtils.isEmpty(cancleurl)) {
                    final String finalCancleEvent = cancleEvent;
                    final String finalCancelUrlType = cancelUrlType;
                    alertDialog.setNegativeButton(cancleurl, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no cancel_event, the click only closes the dialog.
                            if(TextUtils.isEmpty(finalCancleEvent)) {
                                dialog.dismiss();
                            } else {
                                if("ajax".equals(finalCancelUrlType)) {
                                    new AsyncTask<Void, Void, String>() {

                                        @Override
                                        protected String doInBackground(Void... params) {
                                            // Same background GET as the positive button, and its
                                            // body also feeds processUrl through onPostExecute.
                                            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                                            try {
                                                HttpResponse execute = defaultHttpClient.execute(new HttpGet(finalCancleEvent));
                                                return EntityUtils.toString(execute.getEntity());
                                            } catch (IOException e) {
                                                Ln.d(e.toString());
                                            } finally {
                                                defaultHttpClient.getConnectionManager().shutdown();
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(String s) {
                                            // Returns early if the fragment was detached while the
                                            // request ran.
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            if (s == null) {
                                                Toast.makeText(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                // The data field must again be alert JSON, and any
                                                // parse failure is only printed.
                                                processUrl(jsonObject.getString("data"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }.execute();
                                }else if(!TextUtils.isEmpty(finalCancleEvent)) {
                                    // Loads cancel_event in this view, where onPageStarted can
                                    // catch alert URLs.
                                    webView.loadUrl(finalCancleEvent);
                                }
                            }
                        }
                    });
                }
                alertDialog.show();
            } catch (JSONException e) {
                // Invalid JSON or a missing msg is only logged, and no dialog appears.
                Ln.d(e.toString());
            }
        }
    }
}
