/*
 * Shows the outcome of a bank–securities transfer identified by the "entrust_no" extra. onCreate
 * reads the intent extras and binds the views through initViews, which also starts the loading
 * animation. When a direction is given, it sets the title and starts a StatusTextUpdater that
 * cycles dots on the status text. It then restarts loader 0 with BankResultLoaderCallbacks, which
 * asks the network for the transfer's status. When the answer arrives the callbacks hide the
 * loading image, and the updater cancels itself on its next tick because of that; the callbacks
 * then fill in the icon, amount, message and buttons.
 */
package com.dorvolin.a1.trade;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.stock.rador.model.request.realstock.TransResult;
import com.stock.rador.model.request.user.CheckUser;

public class BankResultActivity extends BaseActivity {

	TextView statusText;
	TextView messageText;
	ImageView loadingImage;
	AnimationDrawable loadingAnimation;
	Button confirmButton;
	View resultLayout;

	Button leftButton;
	Button rightButton;
	
	TextView amountText;
	ImageView resultIcon;
	String entrustNo;

	String direction;
	String money;
	TextView titleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_result);
		// entrustNo keys the status request, money is only displayed, and checkUser decides
		// whether the guide button appears; any of them is null when its extra was not sent.
		entrustNo = getIntent().getStringExtra("entrust_no");
		direction = getIntent().getStringExtra("direction");
		money = getIntent().getStringExtra("money");
		checkUser = (CheckUser)getIntent().getSerializableExtra("mCheckUser");
		initViews();
		// With no direction the title keeps its layout text and no dot animation runs, but the
		// status query below still runs.
		if(!TextUtils.isEmpty(direction)){
			// "0" means a transfer from the bank to the securities account
			if("0".equals(direction)){
				
				titleText.setText("银行转证券");
			}else{
				
				titleText.setText("证券转银行");
			}
			resultLayout.setVisibility(View.VISIBLE);
			// The timer may tick for up to 60 s at 500 ms intervals, but it stops on the first
			// tick after the activity is finishing or the loading image is no longer visible.
			new StatusTextUpdater(this,statusText).start();
		}
		// restartLoader discards any existing loader with id 0, so each onCreate sends a fresh
		// status request instead of reusing an earlier result.
		getSupportLoaderManager().restartLoader(0,null,loaderCallbacks);
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		statusText = (TextView) findViewById(R.id.statusText);
		messageText = (TextView) findViewById(R.id.messageText);
		loadingImage = (ImageView) findViewById(R.id.loadingImage);
		// The animation is read back from the background just set, so setBackgroundResource must
		// come first; the cast holds only if loading_anim is an animation drawable.
		loadingImage.setBackgroundResource(R.drawable.loading_anim);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		loadingAnimation.start();
		resultLayout = findViewById(R.id.resultLayout);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		amountText = (TextView) findViewById(R.id.amountText);
		messageText = (TextView) findViewById(R.id.messageText);
		resultIcon = (ImageView) findViewById(R.id.resultIcon);
		leftButton = (Button) findViewById(R.id.leftButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		findViewById(R.id.ivBack).setOnClickListener(new BankResultBackClickListener(this));
	}
	CheckUser checkUser;
	/**
	 * The field initializer runs before onCreate, but the callbacks read the activity's fields
	 * only when the loader calls them, after initViews has filled those fields.
	 */
	LoaderManager.LoaderCallbacks<TransResult> loaderCallbacks = new BankResultLoaderCallbacks(this);


	/** Cycles dots after the status text while the result is awaited (stops once the result shows). */
	static class StatusTextUpdater extends android.os.CountDownTimer {
		private final BankResultActivity activity;
		private final TextView text;
		private int dots;

		StatusTextUpdater(BankResultActivity activity, TextView text) {
			super(60000, 500);
			this.activity = activity;
			this.text = text;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (activity.isFinishing() || activity.loadingImage.getVisibility() != View.VISIBLE) {
				cancel();
				return;
			}
			// Cycles 1, 2, 3, 1, …: starting from 0 gives 1, and from 3 gives 3 % 3 + 1 = 1;
			// substring(0, dots) then yields one, two or three dots.
			dots = dots % 3 + 1;
			text.setText("转账处理中" + "...".substring(0, dots));
		}

		@Override
		public void onFinish() {
		}
	}

	static class BankResultBackClickListener implements View.OnClickListener {
		private final BankResultActivity activity;

		BankResultBackClickListener(BankResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Asks for the transfer's state and shows it: icon, amount, message, done / guide buttons. */
	static class BankResultLoaderCallbacks implements LoaderManager.LoaderCallbacks<TransResult> {
		private final BankResultActivity activity;

		BankResultLoaderCallbacks(BankResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public android.support.v4.content.Loader<TransResult> onCreateLoader(int id, Bundle args) {
			// The request combines the logged-in uid and key from userCenter with entrustNo and
			// always goes to the network.
			return new com.dorvolin.a1.base.RequestLoader<TransResult>(activity,
					new com.stock.rador.model.request.trade.TransStatusRequest(activity.userCenter.getLoginUid(),
							activity.userCenter.getLoginKey(), activity.entrustNo),
					com.stock.rador.model.request.Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(android.support.v4.content.Loader<TransResult> loader, TransResult data) {
			activity.loadingAnimation.stop();
			activity.loadingImage.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.VISIBLE);
			// Success needs a non-null result with code 200; any other code, or a null result,
			// shows the failure text and icon.
			boolean ok = data != null && data.code == 200;
			activity.statusText.setText(ok ? "转账成功" : "转账失败");
			activity.resultIcon.setImageResource(ok ? R.drawable.icon_success : R.drawable.icon_faild);
			if (!TextUtils.isEmpty(activity.money)) {
				activity.amountText.setText(activity.money + "元");
			}
			// A null result gets a fixed network-error message; otherwise the server's msg is
			// shown as sent.
			activity.messageText.setText(data == null ? "网络异常，请稍后查看转账记录" : data.msg);
			View.OnClickListener finish = new BankResultBackClickListener(activity);
			activity.confirmButton.setOnClickListener(finish);
			activity.leftButton.setOnClickListener(finish);
			final CheckUser checkUser = activity.checkUser;
			// The guide button is shown only when a non-empty guide url exists; otherwise it is
			// set to GONE so that it stays hidden.
			if (checkUser != null && !TextUtils.isEmpty(checkUser.getGuideUrl())) {
				activity.rightButton.setVisibility(View.VISIBLE);
				activity.rightButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.startActivity(com.dorvolin.a1.base.CommonWebActivity.buidlWebIntent(activity, checkUser.getGuideUrl()));
					}
				});
			} else {
				activity.rightButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void onLoaderReset(android.support.v4.content.Loader<TransResult> loader) {
		}
	}
}
