/*
 * Shows the result of exchanging for virtual funds, taken from the "result" and "money" extras.
 * initViews counts it as a success only when result equals the exact success string. Any other
 * non-empty string is shown as the failure message. A missing or empty result also counts as a
 * failure but leaves the title and message as laid out. The success flag then steers onClick: the
 * main button either opens BuyCoinActivity or only closes, and each path logs an analytics event
 * before finishing.
 */
package com.dorvolin.a1.trade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;

public class BuyCoinResultActivity extends BaseActivity {

	private ImageView resultImage;
	private TextView titleView, messageView;
	private Button actionButton;

	private String result = "";
	private String money = "";
	private boolean success = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_coin_result);
		// getStringExtra gives null for a missing extra, which replaces the "" defaults; the
		// TextUtils.isEmpty check below treats null and "" alike.
		result = getIntent().getStringExtra("result");
		money = getIntent().getStringExtra("money");
		initViews();
	}

	private void initViews() {
		resultImage = (ImageView) findViewById(R.id.iv_left);
		titleView = (TextView) findViewById(R.id.tv_result_title);
		messageView = (TextView) findViewById(R.id.tv_message);
		actionButton = (Button) findViewById(R.id.button);
		if (!TextUtils.isEmpty(result)) {
			if ("充值成功".equals(result)) {
				success = true;
				actionButton.setText("继续兑换");
				findViewById(R.id.bt_continue).setVisibility(View.VISIBLE);
				findViewById(R.id.bt_continue).setOnClickListener(this);
				titleView.setText("兑换成功");
				// money is concatenated exactly as it arrived in the intent.
				messageView.setText("恭喜，您已成功兑换" + money + "虚拟资金");
				resultImage.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_success));
				findViewById(R.id.lin_back_ok_bt).setVisibility(View.GONE);
			} else {
				success = false;
				actionButton.setText("再试一次");
				findViewById(R.id.bt_continue).setVisibility(View.GONE);
				titleView.setText("兑换失败");
				messageView.setText(result);
				resultImage.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_faild));
				findViewById(R.id.lin_back_ok_bt).setVisibility(View.VISIBLE);
				findViewById(R.id.bt_back_ok).setOnClickListener(this);
			}
		} else {
			success = false;
			actionButton.setText("再试一次");
			findViewById(R.id.bt_continue).setVisibility(View.GONE);
			findViewById(R.id.lin_back_ok_bt).setVisibility(View.VISIBLE);
			findViewById(R.id.bt_back_ok).setOnClickListener(this);
		}
		// Registered after the branches, so the main button and back arrow work in all three
		// cases.
		actionButton.setOnClickListener(this);
		findViewById(R.id.ivBack).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button:
			if (success) {
				// A success opens a new exchange screen, and this one still finishes below so that
				// it does not stay behind it.
				startActivity(new Intent(this, BuyCoinActivity.class));
				Analytics.trackEvent("兑换成功页", "点击-继续充值", userCenter.getUserId());
			}else{//重新
				Analytics.trackEvent("兑换失败页", "点击-再试一次", userCenter.getUserId());
			}
			// Both branches close this screen; a retry only returns the user from this result
			// page.
			finish();
			break;
		case R.id.bt_continue:// 继续
			// bt_continue is shown only on success: its page label was the failure page's.
			Analytics.trackEvent("兑换成功页", "点击-完成", userCenter.getUserId());
			finish();
			break;
		case R.id.bt_back_ok:// the failure page's 返回 had a listener but no case
		case R.id.ivBack://返回
			finish();
			break;
		}
	}
}
