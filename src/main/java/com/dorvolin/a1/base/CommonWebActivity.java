/*
 * Shows web content taken from the intent and lets pages open native dialogs. onCreate loads the
 * url extra, else raw HTML content, else the content of an AgreeMent, and finishes when none is
 * given. The back button goes back through web history before closing. Links with the "/alert"
 * path and matching page starts go to processUrl, which turns a JSON object into an AlertDialog.
 * Its buttons dismiss, load a follow-up URL in the WebView, or fetch it by HTTP GET and feed the
 * response's "data" back into processUrl, chaining dialogs. webResult is shared between processUrl
 * and the button handlers.
 */
package com.dorvolin.a1.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.stock.rador.model.request.startaccount.AgreeMent;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

public class CommonWebActivity extends BaseActivity {

    @InjectView(R.id.webview)
    private WebView webView;

    @InjectView(R.id.top_progress)
    private ProgressBar topProgress;

    /**
     * Set to true on every processUrl call, and set to false when a dialog button without an event
     * URL is tapped.
     */
    private boolean webResult;

    /**
     * Puts only the url extra, so the title extra is absent and the header text is set to null.
     */
    public static Intent buidlWebIntent(Context context, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);
        WebSettings webSettings = webView.getSettings();
        // JavaScript applies to every source loaded here, including raw HTML content and agreement
        // content.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        AgreeMent ag = (AgreeMent)getIntent().getSerializableExtra("agreement");
        // With no url, no content and no agreement there is nothing to show. onCreate still
        // returns normally after finish.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(content)&&ag==null) {
            finish();
        } else {

        	// Priority is url, then content, then agreement content. ag is non-null here whenever
        	// both strings are empty.
        	if(!TextUtils.isEmpty(url)){
        		webView.loadUrl(url);
        	}else if(!TextUtils.isEmpty(content)){
                String mimeType = "text/html";
                String encoding = "UTF-8";
                // An empty base URL and history URL load the HTML string directly as UTF-8.
                webView.loadDataWithBaseURL("", content, mimeType, encoding, "");
        	}else if(!TextUtils.isEmpty(ag.getContent())){
        		   String mimeType = "text/html";
                   String encoding = "UTF-8";
                   webView.loadDataWithBaseURL("", ag.getContent(), mimeType, encoding, "");
        	}
            
            TextView homeTitle = (TextView) findViewById(R.id.home_title);
            homeTitle.setText(title);
            findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks back through pages opened in this WebView and closes the activity only
                    // when there is no history left.
                    if(webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });

            webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean result = false;
					try {
						Uri uri = Uri.parse(url);
						String path = uri.getPath();
						if("/alert".equals(path)) {
							// 跳过 "http://host/alert?" 前缀，取出 JSON 参数
							String value = url.substring(27,url.length());
							value = Uri.decode(value);
							result = processUrl(value);
						}
					} catch (Exception e) {
						String query = Uri.parse(url).getQuery();
						result = processUrl(query);
					}
					return result;
				}

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if(null != topProgress) topProgress.setVisibility(View.VISIBLE);
					// A fixed success address shows a saved toast and opens MainActivity with a
					// mock_trade extra, while the page keeps loading.
					if("http://a1web.example/success".equals(url)){
						Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
				   	 	Intent intent = new Intent(getApplicationContext(),MainActivity.class);
				   	 	intent.putExtra("mock_trade", "mock_trade");
				   	 	startActivity(intent);
				     }else if(url.contains("http://a1web.example/alert")){
				    	 String query = Uri.parse(url).getQuery();
				    	 processUrl(query);
				     }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    topProgress.setVisibility(View.GONE);
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden; below that it shows the current percentage.
                    if(newProgress == 100) {
                        topProgress.setVisibility(View.GONE);
                    } else if(null != topProgress) {
                        topProgress.setProgress(newProgress);
                    }
                }
            });

        }
    }
    
    /**
     * "msg" is required: without it a JSONException is logged and no dialog appears. Every other
     * key is optional and becomes null when absent, so a button is added only when its label is
     * present. The dialog cannot be cancelled, so the user has to choose a button.
     */
    private boolean processUrl(String query) {
    	webResult = true;
		if(!TextUtils.isEmpty(query)) {
			try {
				JSONObject object = new JSONObject(query);
				String msg = object.getString("msg");
				String ok = null;
				if(object.has("ok")) {
					ok = object.getString("ok");
				}
				String cancel = null;
				if(object.has("cancel")) {
					cancel = object.getString("cancel");
				}
				final String okUrl;
				if(object.has("ok_event")) {
					okUrl = object.getString("ok_event");
				}else{
					okUrl = null;
				}
				final String cancelUrl;
				if(object.has("cancel_event")) {
					cancelUrl = object.getString("cancel_event");
				}else{
					cancelUrl = null;
				}

				final String okUrlType;
				if(object.has("ok_url_type")) {
					okUrlType = object.getString("ok_url_type");
				}else{
					okUrlType = null;
				}
				final String cancelUrlType;
				if(object.has("cancel_url_type")) {
					cancelUrlType = object.getString("cancel_url_type");
				}else{
					cancelUrlType = null;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(msg);
				builder.setCancelable(false);

				if(!TextUtils.isEmpty(ok)) {
					// The ok label goes in the negative-button slot and the cancel label in the
					// positive slot, which decides where each button appears.
					builder.setNegativeButton(ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Without an event URL the button only closes the dialog and sets
							// webResult to false.
							if(TextUtils.isEmpty(okUrl)) {
								dialog.dismiss();
								webResult = false;
							} else {
								// For type "ajax" the URL is fetched off the main thread. A failed
								// request returns null and shows a network-error toast. Otherwise
								// the body's "data" string is run through processUrl, so the
								// server can chain another dialog.
								if("ajax".equals(okUrlType)){
									new AsyncTask<Void, Void, String>(){
										@Override
										protected String doInBackground(Void... params) {
											String resultStr = null;
											DefaultHttpClient client = new DefaultHttpClient();
											try{
												resultStr = EntityUtils.toString(client.execute(new HttpGet(okUrl)).getEntity());
											}catch (IOException e){
												Ln.d(e.toString());
											}finally{
												// Each click creates its own client, and its
												// connections are released after one request.
												client.getConnectionManager().shutdown();
											}
											return resultStr;
										}
										@Override
										protected void onPostExecute(String s) {
											if (s == null) {
												Toast.makeText(getApplicationContext(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
												return;
											}
											try {
												JSONObject createObj = new JSONObject(s);
												processUrl(createObj.getString("data"));
											} catch (JSONException e) {
												e.printStackTrace();
												return;
											}
										}
									}.execute();
								}else{
									// Any other type, or no type, opens the event URL inside this
									// WebView.
									if(!TextUtils.isEmpty(okUrl)){
										webView.loadUrl(okUrl);
									}
								}
							}
						}
					});
				}
				// The cancel button repeats the ok logic with cancelUrl and cancelUrlType.
				if(!TextUtils.isEmpty(cancel)) {
					builder.setPositiveButton(cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(TextUtils.isEmpty(cancelUrl)) {
								dialog.dismiss();
								webResult = false;
							} else {
								if("ajax".equals(cancelUrlType)){
									new AsyncTask<Void, Void, String>(){
										@Override
										protected String doInBackground(Void... params) {
											String resultStr = null;
											DefaultHttpClient client = new DefaultHttpClient();
											try{
												resultStr = EntityUtils.toString(client.execute(new HttpGet(cancelUrl)).getEntity());
											}catch (IOException e){
												Ln.d(e.toString());
											}finally{
												client.getConnectionManager().shutdown();
											}
											return resultStr;
										}
										@Override
										protected void onPostExecute(String s) {
											if (s == null) {
												Toast.makeText(getApplicationContext(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
												return;
											}
											try {
												JSONObject createObj = new JSONObject(s);
												processUrl(createObj.getString("data"));
											} catch (JSONException e) {
												e.printStackTrace();
												return;
											}
										}
									}.execute();
								}else{
									if(!TextUtils.isEmpty(cancelUrl)){
										webView.loadUrl(cancelUrl);
									}
								}
							}
						}
					});
				}
				builder.show();

			} catch (JSONException e) {
				Ln.d(e.toString());
			}
		}
		// Button clicks run after this method returns, so the returned value is the true set on
		// entry.
		return webResult;
	}


}
