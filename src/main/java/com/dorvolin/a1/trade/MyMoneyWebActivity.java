/*
 * Shows web content in a WebView, taking it from the first available of three sources: the "url"
 * extra, raw HTML in "content", or the "agreement" object's content. With none of them the
 * activity finishes at once. The heading comes from the "title" extra or, when that is absent,
 * from the page's own title through MyWebChromeClient. MyWebViewClient keeps navigation inside the
 * view and toggles the progress layout. showConfirmDialog turns a JSON message into an AlertDialog
 * whose buttons open an event url, and onDestroy detaches and destroys the WebView.
 */
package com.dorvolin.a1.trade;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.dorvolin.a1.base.BaseActivity;
import com.stock.rador.model.request.startaccount.AgreeMent;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Ln;

public class MyMoneyWebActivity extends BaseActivity {

	@BindView(R.id.webView)
	WebView webView;

	@BindView(R.id.top_progress)
	ProgressBar topProgress;
	@BindView(R.id.progress_layout)
	View progress_layout;

	FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_money_web);
		ButterKnife.bind(this);
		container = (FrameLayout) findViewById(R.id.container);

		String titleName = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(titleName)) {
			((TextView) findViewById(R.id.tv_title)).setText(titleName);
		}

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		// LOAD_NO_CACHE makes every page load come from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		String url = getIntent().getStringExtra("url");
		String content = getIntent().getStringExtra("content");
		AgreeMent agreeMent = (AgreeMent) getIntent().getSerializableExtra(
				"agreement");
		if (TextUtils.isEmpty(url) && TextUtils.isEmpty(content)
				&& agreeMent == null) {
			// When the activity finishes here, no listeners or clients are attached to the web
			// view.
			finish();
		} else {
			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			} else if (!TextUtils.isEmpty(content)) {
				// The HTML is loaded with an empty base url and decoded as UTF-8.
				webView.loadDataWithBaseURL("", content, "text/html", "UTF-8",
						"");
			} else {
				// An agreement with empty content loads nothing, but the listeners below are still
				// attached.
				if (!TextUtils.isEmpty(agreeMent.getContent())) {
					webView.loadDataWithBaseURL("", agreeMent.getContent(),
							"text/html", "UTF-8", "");
				}
			}
			findViewById(R.id.ivBack).setOnClickListener(new WebBackClickListener(this));
			webView.setWebViewClient(new MyWebViewClient(this, url));
			webView.setWebChromeClient(new MyWebChromeClient(this));

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (container != null) {
			// The view is removed from its container before destroy is called on it.
			container.removeView(webView);
		}
		if (webView != null) {
			webView.destroy();
		}
	}

	boolean handled;

	// Shows a dialog described by a JSON message from the page
	private boolean showConfirmDialog(String message) {
		// handled is set before any check, so the method returns true even for an empty or
		// unparsable message.
		handled = true;
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject obj = new JSONObject(message);
				// getString throws JSONException when "msg" is missing; the catch below then
				// leaves without showing a dialog.
				String text = obj.getString("msg");

				String ok = null;
				if (obj.has("ok"))
					ok = obj.getString("ok");
				String cancel = null;
				if (obj.has("cancel"))
					cancel = obj.getString("cancel");
				String okEvent = null;
				if (obj.has("ok_event"))
					okEvent = obj.getString("ok_event");
				String cancelEvent = null;
				if (obj.has("cancel_event"))
					cancelEvent = obj.getString("cancel_event");

				String okType = null;
				if (obj.has("ok_url_type")) {
					okType = obj.getString("ok_url_type");
				}
				String cancelType = null;
				if (obj.has("cancel_url_type"))
					cancelType = obj.getString("cancel_url_type");

				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setMessage(text);
				builder.setCancelable(true);
				// A button is added only when its label is non-empty; with neither label, the
				// dialog can be closed only by back or by touching outside it.
				if (!TextUtils.isEmpty(ok)) {
					builder.setNegativeButton(ok, new DialogOkClickListener(this,
							okEvent, okType));
				}
				if (!TextUtils.isEmpty(cancel)) {
					builder.setPositiveButton(cancel, new DialogCancelClickListener(this,
							cancelEvent, cancelType));
				}
				AlertDialog alertDialog = builder.create();
				alertDialog.setCanceledOnTouchOutside(true);
				alertDialog.show();
			} catch (JSONException e) {

			}
		}
		return handled;
	}

	/** Back goes back in the page's history, else closes the screen. */
	static class WebBackClickListener implements View.OnClickListener {
		private final MyMoneyWebActivity activity;

		WebBackClickListener(MyMoneyWebActivity activity) {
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

	/** Keeps links in the web view and shows the progress layout while a page loads. */
	static class MyWebViewClient extends WebViewClient {
		private final MyMoneyWebActivity activity;
		private final String url;

		MyWebViewClient(MyMoneyWebActivity activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in the same view and returning true keeps every navigation inside
			// this WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			activity.progress_layout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			activity.progress_layout.setVisibility(View.GONE);
		}
	}

	/** Moves the top progress bar and takes the page's title when no title was given. */
	static class MyWebChromeClient extends WebChromeClient {
		private final MyMoneyWebActivity activity;

		MyWebChromeClient(MyMoneyWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			activity.topProgress.setProgress(newProgress);
			// The bar stays visible below 100 and hides once loading completes.
			activity.topProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The intent is checked on every title event, so a title passed in the intent always
			// wins over the page's own title.
			if (TextUtils.isEmpty(activity.getIntent().getStringExtra("title"))) {
				((TextView) activity.findViewById(R.id.tv_title)).setText(title);
			}
		}
	}

	/** A button of the page's confirm dialog: opens its event url (url type "0" outside the app), else closes. */
	static class DialogCancelClickListener implements DialogInterface.OnClickListener {
		private final MyMoneyWebActivity activity;
		private final String event;
		private final String type;

		DialogCancelClickListener(MyMoneyWebActivity activity, String event, String type) {
			this.activity = activity;
			this.event = event;
			this.type = type;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// With no event url the button only dismisses the dialog.
			if (TextUtils.isEmpty(event)) return;
			// Url type "0" opens the url through ACTION_VIEW; if no activity can handle it, the
			// error is only logged.
			if ("0".equals(type)) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event)));
				} catch (ActivityNotFoundException e) {
					Ln.d(e.toString());
				}
			} else {
				activity.webView.loadUrl(event);
			}
		}
	}

	/**
	 * Behaves exactly like its parent; it only gives the ok button its own listener type.
	 */
	static class DialogOkClickListener extends DialogCancelClickListener {
		DialogOkClickListener(MyMoneyWebActivity activity, String event, String type) {
			super(activity, event, type);
		}
	}
}
