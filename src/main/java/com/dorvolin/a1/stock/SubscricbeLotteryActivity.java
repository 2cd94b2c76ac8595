/*
 * Shows the user's latest subscription results and what any won shares cost. onResume restarts
 * loader 0, which fetches page 1 of 20 "lottery" records. Its callback rebuilds one row per
 * record, sums the amount due, and sets the action group and the guide text to match. The history,
 * guide and submit buttons get their listener on the first answer, the back button in onCreate,
 * and onClick handles all four. Dismissing the guide or pressing submit stores a per-user flag in
 * shared preferences that keeps the guide hidden afterwards.
 */
package com.dorvolin.a1.stock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MyApplication;
import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.PreferenceUtil;
import com.dorvolin.a1.realstock.StartRealStockActivity;
import com.dorvolin.a1.trade.TransferMoneyActivity;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.SubscribeHistoryRequest;
import com.stock.rador.model.request.stock.SubscribeRecord;

import java.util.List;

public class SubscricbeLotteryActivity  extends BaseActivity {
    private TextView infoText;
    ViewGroup contentGroup;
    ViewGroup actionGroup;
    Button buyButton;
    SharedPreferences prefs;
    LoaderCallbacks loaderCallbacks = new LotteryLoader(this);
    /**
     * True until the first loader answer, so the buttons are wired once per activity.
     */
    boolean firstRun = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_lottery);
        infoText = (TextView) findViewById(R.id.info);
        infoText.setText(userCenter.getNotice().getInfo());
        findViewById(R.id.btnBack).setOnClickListener(this);
        contentGroup = (ViewGroup)findViewById(R.id.contentGroup);
        actionGroup = (ViewGroup) findViewById(R.id.actionGroup);
        buyButton = (Button) findViewById(R.id.btnSubmit);
        // Read by onClick and by the loader callback for the guide flag.
        prefs = PreferenceUtil.getSharedPreferences(MyApplication.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarted on every resume, so the results refresh after coming back from another screen.
        getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnHistory:
                it = new Intent(this, SubscricbeHistoryActivity.class);
                startActivity(it);
                Analytics.trackEvent("中签查询页", "点击-查看更多", userCenter.getTradeAccount().getTradeType());
                break;
            case R.id.balanceReminderText:
                // Hide the guide and remember it for the current user
                findViewById(R.id.balanceReminderText).setVisibility(View.GONE);
                // commit writes the flag synchronously; the key is "btn_buy_leader" plus the user
                // id, so the flag is per user.
                prefs.edit().putBoolean("btn_buy_leader" + userCenter.getUserId(), true).commit();
                break;
            case R.id.btnSubmit:
                // Pressing the button also dismisses the guide for good, the same as tapping the
                // guide itself.
                findViewById(R.id.balanceReminderText).setVisibility(View.GONE);
                prefs.edit().putBoolean("btn_buy_leader" + userCenter.getUserId(), true).commit();
                // The trade type decides the action: "20" only shows a message, "10" opens
                // StartRealStockActivity, and any other value opens TransferMoneyActivity with
                // position 0.
                if ("20".equals(userCenter.getTradeAccount().getTradeType())) {
                    Toast.makeText(this, "暂不支持您绑定的券商，请您通过存管银行的网上银行进行银证转账。", Toast.LENGTH_SHORT).show();
                } else if ("10".equals(userCenter.getTradeAccount().getTradeType())) {
                    it = new Intent(this, StartRealStockActivity.class);
                    startActivity(it);
                } else {
                    it = new Intent(this, TransferMoneyActivity.class);
                    it.putExtra("position", 0);
                    startActivity(it);
                    Analytics.trackEvent("中签查询页", "点击-银证转账", userCenter.getTradeAccount().getTradeType());
                }
                break;
        }
    }

    /**
     * Today's results, one row each. The first answer wires the history, guide and transfer
     * buttons; the transfer group shows when a lot was won, its guide until dismissed.
     */
    static class LotteryLoader implements LoaderCallbacks<List<SubscribeRecord>> {
        private final SubscricbeLotteryActivity activity;

        LotteryLoader(SubscricbeLotteryActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<List<SubscribeRecord>> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<List<SubscribeRecord>>(activity, new SubscribeHistoryRequest("lottery", 1, 20), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<List<SubscribeRecord>> loader, List<SubscribeRecord> records) {
            if (activity.firstRun) {
                activity.firstRun = false;
                // Wired here instead of in onCreate, so these buttons do nothing before the first
                // answer; a null answer still wires them.
                activity.findViewById(R.id.btnHistory).setOnClickListener(activity);
                activity.findViewById(R.id.balanceReminderText).setOnClickListener(activity);
                activity.buyButton.setOnClickListener(activity);
            }
            if (records == null) {
                return;
            }
            // Rows are rebuilt from scratch on each answer, so a reload does not duplicate them.
            activity.contentGroup.removeAllViews();
            double due = 0;
            for (SubscribeRecord record : records) {
                View row = activity.getLayoutInflater().inflate(R.layout.subscribe_record_item, activity.contentGroup, false);
                ((TextView) row.findViewById(R.id.ipo_name)).setText(record.getName() + "(" + StockFormatter.format(record.getStock()) + ")");
                ((TextView) row.findViewById(R.id.ipo_amount)).setText(record.getAmount() + "股");
                ((TextView) row.findViewById(R.id.ipo_state)).setText(record.getLucky() > 0 ? record.getStatus() + " " + record.getLucky() + "股" : record.getStatus());
                activity.contentGroup.addView(row);
                // The amount due sums lucky × price over the records; for example, lucky 1000 at
                // price "5.50" adds 5500.00, and records with lucky 0 add nothing.
                due += record.getLucky() * Double.parseDouble(record.getPrice());
            }
            // The action group shows only when something is due.
            activity.actionGroup.setVisibility(due > 0 ? View.VISIBLE : View.GONE);
            TextView reminder = (TextView) activity.findViewById(R.id.balanceReminderText);
            reminder.setText(String.format("中签缴款 %.2f 元，请确保账户资金充足", due));
            // The guide text is filled on every answer but shown only while this user's flag is
            // unset.
            reminder.setVisibility(activity.prefs.getBoolean("btn_buy_leader" + activity.userCenter.getUserId(), false) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onLoaderReset(Loader<List<SubscribeRecord>> loader) {
        }
    }
}
