/*
 * Shows the outcome of a coin recharge payment, either straight from intent extras when isYinlian
 * is set or from a WeChat pay response. onCreate binds the views, then hands the intent to the
 * WeChat API, which calls back onResp; onNewIntent does the same for later intents. A reported
 * success is confirmed with the server through loader 0, which a Handler timer can rerun up to
 * three more times, while errCode -2 asks the server to settle the order through loader 1. Both
 * paths end in showPaySuccess or showPayFailed, which share the message field and rewire the
 * action buttons.
 */
package com.dorvolin.a1.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.trade.GetCoinActivity;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.util.StockCodeUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.pay.PayResultQueryRequest;
import com.stock.rador.model.request.pay.PullPayResultRequest;

public class WXPayEntryActivity extends GetCoinActivity implements IWXAPIEventHandler{
	
	private IWXAPI wxApi;
	TextView titleView;
	TextView messageView;
	Button actionButton;
	Button secondaryButton;
	ImageView iconView;
	LinearLayout resultContainer;
	ProgressBar progressBar;
	TextView hintView;
	private boolean isYinlian;
	private boolean success;
	private String message;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wxpayentry);
		// The extras are read before initViews, which needs isYinlian, success and message to pick
		// the result screen at once.
		isYinlian = getIntent().getBooleanExtra("isYinlian", false);
		success = getIntent().getBooleanExtra("sucess", false);
		message = getIntent().getStringExtra("msg");
		
		initViews();
		
		
		// The views are bound before this call, since onResp, reached through handleIntent,
		// updates them.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.handleIntent(getIntent(), this);
		
		// The Handler and timeoutTask drive the delayed re-query in PayResultQueryCallbacks; each
		// run of timeoutTask restarts the loader 0 query.
		if (handler == null) {
			handler = new Handler();
		}
		timeoutTask = new Runnable() {
			@Override
			public void run() {
				getSupportLoaderManager().restartLoader(0, null, stringLoaderCallbacks);
			}
		};
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		hintView = (TextView) findViewById(R.id.paying_hint);
		actionButton = (Button) findViewById(R.id.action);
		secondaryButton = (Button) findViewById(R.id.secondary_action);
		iconView = (ImageView) findViewById(R.id.icon);
		resultContainer = (LinearLayout) findViewById(R.id.result_container);
		progressBar = (ProgressBar) findViewById(R.id.paying_progress);
		
		findViewById(R.id.title_cancel).setOnClickListener(this);
		// With isYinlian set, the result screen is chosen right away from the success extra.
		if (isYinlian) {
			if (success) {
				showPaySuccess();
			} else {
				showPayFailed();
			}
		}
	}

	/**
	 * Counts delayed re-queries of loader 0; once it reaches 3, the next unconfirmed result ends
	 * in the failure screen.
	 */
	int retryCount = 0;
	Handler handler;
	Runnable timeoutTask;
	@Override
	public void onResume() {
		super.onResume();
		
	}
	@Override
	public void onStop() {
		super.onStop();
		
		// Drops a pending retry so that loader 0 is not restarted after the activity stops.
		if (handler != null) {
			handler.removeCallbacks(timeoutTask);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent in step with the newest intent before that intent goes to the
		// WeChat API.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_cancel:
			finish();
			break;
		}
	}
	
	/**
	 * Sets the shared message field first, because showPayFailed reads it when filling
	 * messageView.
	 */
	final void showPayFailedWith(String msg) {
		message = msg;
		showPayFailed();
	}

	/**
	 * Hides progress and the secondary button, shows message (the msg extra unless replaced
	 * later), and makes the action button call closePayAndFinish.
	 */
	private void showPayFailed() {
		resultContainer.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		secondaryButton.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
		findViewById(R.id.valid_coins).setVisibility(View.VISIBLE);
		Analytics.trackEvent("充值结果", "充值失败");
		iconView.setImageDrawable(getResources().getDrawable(R.drawable.jiaoyishibai));
		titleView.setText("充值失败");
		actionButton.setText("再试一次");
		actionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closePayAndFinish();
			}
		});
	}

	final void showPaySuccess() {
		Analytics.trackEvent("充值结果", "充值成功");
		progressBar.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		findViewById(R.id.valid_coins).setVisibility(View.GONE);
		resultContainer.setVisibility(View.VISIBLE);
		secondaryButton.setVisibility(View.VISIBLE);
		// The amount line is filled only for a nonzero recharge amount; with 0.0, messageView
		// keeps whatever visibility and text it already had.
		if (0.0 != GetCoinActivity.getRechargeAmount()) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(
					String.format("恭喜，您已成功充值%s金币", StockCodeUtil.formatNumber(GetCoinActivity.getRechargeAmount())));
		}
		
		iconView.setImageDrawable(getResources().getDrawable(R.drawable.jiaoyichenggong));
		titleView.setText("充值成功");
		actionButton.setText("继续充值");
		actionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closePayAndFinish();
			}
		});
		// The secondary button only closes this screen, while the action button goes through
		// closePayAndFinish.
		secondaryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			// Codes other than 0, -1 and -2 leave the screen unchanged.
			switch (resp.errCode){
			case 0:
				//success
				getSupportLoaderManager().restartLoader(0, null, stringLoaderCallbacks);
				break;
			case -1:
				message = "支付失败！";
				showPayFailed();
				break;
			case -2:
				// Loader 1 asks the server for the order outcome, and its result picks the success
				// or failure screen.
				getSupportLoaderManager().restartLoader(1, null, resultLoaderCallbacks);
				break;
			}
		} else {
			// Any non-pay response shows failure with the current message, which may be the msg
			// extra or null.
			showPayFailed();
		}
	}
	
	
	
	/**
	 * Created with the instance, before onCreate runs; restartLoader with id 0 drops any earlier
	 * query, so each retry sends a new PayResultQueryRequest.
	 */
	LoaderManager.LoaderCallbacks<String> stringLoaderCallbacks = new PayResultQueryCallbacks(this);
	
	/**
	 * Uses id 1, so this request and the loader 0 query do not replace each other.
	 */
	private LoaderManager.LoaderCallbacks<BaseResult> resultLoaderCallbacks = new PullPayResultCallbacks(this);

	/** Confirms a payment WeChat reported as done (loader 0), retrying up to three times. */
	static class PayResultQueryCallbacks implements LoaderManager.LoaderCallbacks<String> {
		private final WXPayEntryActivity activity;

		PayResultQueryCallbacks(WXPayEntryActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<String> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<String>(activity, new PayResultQueryRequest(), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<String> loader, String data) {
			// A null result counts as unconfirmed. Trace: the first unconfirmed result sets
			// retryCount to 1 and schedules timeoutTask, and the second and third raise it to 2
			// and 3. The fourth, with retryCount at 3, shows the failure text, so at most four
			// queries run.
			if ("SUCCESS".equals(data)) {
				activity.showPaySuccess();
			} else if (activity.retryCount < 3) {
				// WeChat may tell the server a little later: ask again in two seconds.
				activity.retryCount++;
				activity.handler.postDelayed(activity.timeoutTask, 2000);
			} else {
				activity.showPayFailedWith("支付结果未确认，请稍后查看金币余额");
			}
		}

		@Override
		public void onLoaderReset(Loader<String> loader) {

		}
	}

	/** After a cancel (errCode -2): the server settles the order, which stays unpaid unless it was paid after all (loader 1). */
	static class PullPayResultCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
		private final WXPayEntryActivity activity;

		PullPayResultCallbacks(WXPayEntryActivity activity) {
			this.activity = activity;
		}

		@Override
		public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<BaseResult>(activity, new PullPayResultRequest(), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
			// Only a non-null result with code 200 counts as paid.
			if (data != null && data.getCode() == 200) {
				activity.showPaySuccess();
			} else {
				// The server's message is shown when present; a null result or an empty msg falls
				// back to the fixed cancel text.
				activity.showPayFailedWith(data == null || TextUtils.isEmpty(data.getMsg()) ? "支付已取消" : data.getMsg());
			}
		}

		@Override
		public void onLoaderReset(Loader<BaseResult> loader) {

		}
	}
}
