/*
 * Checks a broker account number and password, then routes by the caller named in the intent extra
 * "from". onCreate reads either a pending Trade or a stock for known callers and starts loader 100
 * for the broker name and logo. Confirm validates the form and starts loader 101. On code 200 it
 * cancels the pending order through loader 102, opens TradeActivity for the stock, or just returns
 * result 1001. Each path that finishes the screen clears the static pendingActivity held in
 * Session.
 */
package com.dorvolin.a1.realstock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.MyApplication;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.trade.TradeActivity;
import com.dorvolin.a1.view.EditTextWithClearButton;
import com.stock.rador.model.request.realstock.PayPasswordVerifyBeforeInfo;
import com.stock.rador.model.request.realstock.PayPasswordVerifyNowInfo;
import com.stock.rador.model.request.realstock.PayPasswordVerifyNowRequest;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.trade.CancleTradeRequest;
import com.stock.rador.model.request.trade.PayPasswordVerifyBeforeRequest;
import com.stock.rador.model.request.trade.Trade;
import com.stock.rador.model.request.trade.TradeResult;

public class RealStockPayPasswordVerifyActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.editUserName)
    EditTextWithClearButton editUserName;
    @BindView(R.id.editPwd)
    EditTextWithClearButton editPwd;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.progress_bar)
    View progressBar;
    @BindView(R.id.brokerNameView)
    TextView brokerNameView;
    @BindView(R.id.userAgreement)
    TextView userAgreement;
    @BindView(R.id.brokerImageView)
    ImageView brokerImageView;

    /**
     * The stock fields are set only for stock-screen callers, and which and trade only for the
     * trade-in-progress caller. NowVerifyLoaderCallbacks picks its branch from which of these is
     * non-null, testing trade first.
     */
    String stockId;
    String stockName;
    int type;
    String brokerId;
    String accountNumber;
    String password;
    boolean agreementAccepted;
    String from = null;
    /**
     * Stays -1 when the caller passed no index, and is echoed back in every finishWith result.
     */
    int which = -1;
    Trade trade;
    /**
     * Loader ids are 100 for broker info, 101 for the check and 102 (written inline) for the
     * cancel. Distinct ids keep the three requests from replacing one another.
     */
    private final int beforeVerifyLoaderId = 100;
    private final int nowVerifyLoaderId = 101;
    /**
     * Both are overwritten in onCreate from the intent and become null when the extra is absent.
     */
    String tradeType="";
    String fromHome="";
    /**
     * A new Session per activity, but it writes only static fields (its own pendingActivity and
     * MyApplication's pending stock), so every instance shares what it sets.
     */
    final Session session = new Session();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_stock_bind_account);
        ButterKnife.bind(this);
        Intent intent1 = getIntent();
        fromHome = intent1.getStringExtra("from_home");
        tradeType = intent1.getStringExtra("trade_type");
        final Intent intent = this.getIntent();
        if(intent != null) {
            from = intent.getStringExtra("from");
            // Trade-in-progress callers pass an index and a serialized Trade. Stock-screen callers
            // (the discussion's trade button too) pass id, name and type (default 1). Any other
            // caller leaves all of these unset.
            if("TradeInProgressFragment".equals(from)){
                which = intent.getIntExtra("which", -1);
                trade = (Trade) intent.getSerializableExtra("Trade");
            }else if ("StockActivity".equals(from)||"HomeListAdapter".equals(from)||"DiscussTradeDetailsActivity".equals(from)) {
                stockId = intent.getStringExtra("stock_id");
                stockName = intent.getStringExtra("stock_name");
                type = intent.getIntExtra("type", 1);
            }
        }

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.do_ensure).setOnClickListener(this);
        findViewById(R.id.userAgreement).setOnClickListener(this);

        editPwd.requestFocus();

        // restartLoader fetches broker info anew on every onCreate, including after a rotation,
        // instead of reusing a finished result.
        getSupportLoaderManager().restartLoader(beforeVerifyLoaderId, null, beforeVerifyCallbacks);
    }
    /**
     * Clears MyApplication's pending stock and records this screen as the one awaiting the check.
     */
    final void clearTrackingPage(){
        session.setPendingTarget(null);
        session.setPendingActivity("RealStockPayPasswordVerifyActivity");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Only these five callers receive result 1002 with their name. Any other caller
                // gets the default canceled result.
                if(from != null&&(from.equals("MainActivity")||from.equals("MockTradeFragment")||from.equals("TradeActivity")||from.equals("SettingFollowMoneyActivity")||"TransferMoneyActivity".equals(from))) {
                    Intent intent = new Intent();
                    intent.putExtra("from", from);
                    setResult(1002, intent);
                }
                session.setPendingActivity(null);
                finish();
                break;
            case R.id.do_ensure:
                validateAndSubmit();
                break;
            case R.id.userAgreement:
                Intent intent = new Intent(this,CommonWebActivity.class);
                intent.putExtra("url","http://www.app.example/trading.html");
                startActivity(intent);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back button. Returning true marks the
        // key as handled, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(from != null&&(from.equals("MainActivity")||from.equals("MockTradeFragment")||from.equals("TradeActivity")||from.equals("SettingFollowMoneyActivity")||"TransferMoneyActivity".equals(from))) {
                Intent intent = new Intent();
                intent.putExtra("from", from);
                setResult(1002, intent);
            }
            session.setPendingActivity(null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private LoaderManager.LoaderCallbacks<PayPasswordVerifyBeforeInfo> beforeVerifyCallbacks = new BeforeVerifyLoaderCallbacks(this) ;

    private LoaderManager.LoaderCallbacks<PayPasswordVerifyNowInfo> nowVerifyCallbacks = new NowVerifyLoaderCallbacks(this) ;

    LoaderManager.LoaderCallbacks<TradeResult> tradeCallbacks = new TradeResultLoaderCallbacks(this);


    /**
     * Both fields must have non-empty trimmed text and the agreement box must be checked. The
     * first failure shows its toast and stops. onCreateLoader sends the same trimmed values.
     */
    private void validateAndSubmit() {

        if (editUserName.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "请输入客户号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (editPwd.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (! checkBox.isChecked()) {
            Toast.makeText(this, "请同意《示例交易服务须知》", Toast.LENGTH_SHORT).show();
            return;
        }

        // Restarting id 101 each time sends a new check with the current input, even while an
        // earlier one is pending.
        getSupportLoaderManager().restartLoader(nowVerifyLoaderId, null, nowVerifyCallbacks);

    }


    /**
     * What is left to open after this check: the target is MyApplication's pending stock (opened
     * after sign-up), the activity the screen waiting on this check.
     */
    static class Session {
        /**
         * Static, so the value outlives this activity and is shared across every Session instance.
         */
        static String pendingActivity;

        void setPendingTarget(String stockId) {
            MyApplication.pendingStockId = stockId;
            // The name is cleared together with the id, so a stale name does not stay paired with
            // a new id.
            MyApplication.pendingStockName = null;
        }

        void setPendingActivity(String name) {
            pendingActivity = name;
        }
    }

    /** Sends the result tagged with the caller's name and closes. */
    void finishWith(int resultCode) {
        // Both from and which go back, so the caller can tell which screen and, for the
        // trade-in-progress caller, which index the result belongs to.
        Intent intent = new Intent();
        intent.putExtra("from", from);
        intent.putExtra("which", which);
        setResult(resultCode, intent);
        session.setPendingActivity(null);
        finish();
    }

    /** On open: the bound broker's name and logo. */
    static class BeforeVerifyLoaderCallbacks implements LoaderManager.LoaderCallbacks<PayPasswordVerifyBeforeInfo> {
        private final RealStockPayPasswordVerifyActivity activity;

        BeforeVerifyLoaderCallbacks(RealStockPayPasswordVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<PayPasswordVerifyBeforeInfo> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<PayPasswordVerifyBeforeInfo>(activity, new PayPasswordVerifyBeforeRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<PayPasswordVerifyBeforeInfo> loader, PayPasswordVerifyBeforeInfo data) {
            // A failed or non-200 reply leaves the layout's broker name and image unchanged and
            // shows no message.
            if (data == null || !"200".equals(data.getCode()))
                return;
            activity.brokerNameView.setText(data.getSecu_trader_name());
            // The logo is loaded through the activity's picasso instance only when the reply
            // carries a non-empty image URL.
            if (!TextUtils.isEmpty(data.getImage()))
                activity.picasso.load(data.getImage()).into(activity.brokerImageView);
        }

        @Override
        public void onLoaderReset(Loader<PayPasswordVerifyBeforeInfo> loader) {
        }
    }

    /**
     * Confirm: checks account and password. Passed, a pending order (TradeInProgressFragment) is
     * cancelled, a stock (StockActivity, HomeListAdapter) opens in TradeActivity, and any other
     * caller gets 1001.
     */
    static class NowVerifyLoaderCallbacks implements LoaderManager.LoaderCallbacks<PayPasswordVerifyNowInfo> {
        private final RealStockPayPasswordVerifyActivity activity;

        NowVerifyLoaderCallbacks(RealStockPayPasswordVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<PayPasswordVerifyNowInfo> onCreateLoader(int id, Bundle args) {
            // Shown here and hidden at the start of onLoadFinished, for success and failure alike.
            activity.progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<PayPasswordVerifyNowInfo>(activity, new PayPasswordVerifyNowRequest(
                    activity.editUserName.getText().toString().trim(), activity.editPwd.getText().toString().trim()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<PayPasswordVerifyNowInfo> loader, PayPasswordVerifyNowInfo data) {
            activity.progressBar.setVisibility(View.GONE);
            if (data == null || !"200".equals(data.getCode())) {
                Toast.makeText(activity, data == null ? "网络错误" : data.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // trade is tested first, so the trade-in-progress caller never reaches the stock
            // branch. For example, from = "StockActivity" leaves trade null and sets stockId, so
            // TradeActivity opens with id, name and type and the result is 1001. A stock caller
            // whose intent lacked stock_id falls through to the last branch.
            if (activity.trade != null) {
                // No result is returned yet; TradeResultLoaderCallbacks finishes the screen once
                // the cancel completes.
                activity.getSupportLoaderManager().restartLoader(102, null, activity.tradeCallbacks);
            } else if (activity.stockId != null) {
                Intent intent = new Intent(activity, TradeActivity.class);
                intent.putExtra("stock_id", activity.stockId);
                intent.putExtra("stock_name", activity.stockName);
                intent.putExtra("type", activity.type);
                activity.startActivity(intent);
                // finishWith runs right after startActivity, so this screen closes and its caller
                // receives 1001 while TradeActivity opens.
                activity.finishWith(1001);
            } else {
                activity.finishWith(1001);
            }
        }

        @Override
        public void onLoaderReset(Loader<PayPasswordVerifyNowInfo> loader) {
        }
    }

    /** Cancels the pending order the caller passed, then returns to it. */
    static class TradeResultLoaderCallbacks implements LoaderManager.LoaderCallbacks<TradeResult> {
        private final RealStockPayPasswordVerifyActivity activity;

        TradeResultLoaderCallbacks(RealStockPayPasswordVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<TradeResult> onCreateLoader(int id, Bundle args) {
            // Uses the logged-in user and the order id of the Trade passed in. This loader is
            // started only from the trade branch, where trade is non-null.
            return new RequestLoader<TradeResult>(activity, new CancleTradeRequest(activity.userCenter.getLoginUser(),
                    activity.trade.getOrderId()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<TradeResult> loader, TradeResult data) {
            // The screen closes with 1001 whatever the cancel outcome; a null reply only skips the
            // toast.
            if (data != null)
                Toast.makeText(activity, data.getMsg(), Toast.LENGTH_SHORT).show();
            activity.finishWith(1001);
        }

        @Override
        public void onLoaderReset(Loader<TradeResult> loader) {
        }
    }
}
