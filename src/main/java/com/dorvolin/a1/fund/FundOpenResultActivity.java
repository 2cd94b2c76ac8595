/*
 * Shows the fund-account result page. For a logged-in user, it fetches the user's fund trade
 * account in the background and stores it in FundSession. Back closes the page, and the broker
 * button opens MainActivity with the invest tab selected.
 */
package com.dorvolin.a1.fund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import android.os.AsyncTask;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.TradeTypeInfo;
import com.stock.rador.model.request.fund.FundAccountRequest;
import java.io.IOException;

public class FundOpenResultActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_fund_result);
		if(userCenter.isLogin()) {
			new FundOpenResultTask(this).execute();
		}
		setClickListeners();
	}
	
	private void setClickListeners() {
		findViewById(R.id.vBack).setOnClickListener(this);
		findViewById(R.id.btnBroker).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.vBack:
			FundOpenResultActivity.this.finish();
			break;
		case R.id.btnBroker:
			Intent intent = new Intent(FundOpenResultActivity.this, MainActivity.class);
			intent.putExtra("touzi", MainActivity.TAB_INVEST);
			startActivity(intent);
			break;
		}
	}
	
	

    /** Loads the fund trade account just opened and keeps it in FundSession. */
    static class FundOpenResultTask extends AsyncTask<Void, Void, TradeTypeInfo> {
        private final FundOpenResultActivity activity;
        private final String uid;

        FundOpenResultTask(FundOpenResultActivity activity) {
            this.activity = activity;
            // The UID is read when the task is created, so the account is saved under the user
            // logged in at that moment.
            this.uid = activity.userCenter.getLoginUid();
        }

        @Override
        protected TradeTypeInfo doInBackground(Void... params) {
            try {
                return new FundAccountRequest().execute(Request.Origin.NET);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(TradeTypeInfo account) {
            // Only an account with a trade type is stored; otherwise FundSession is left as it
            // was.
            if (account != null && account.getTrade_type() != null) {
                FundSession.setTradeAccount(uid, account);
            }
        }
    }
}
