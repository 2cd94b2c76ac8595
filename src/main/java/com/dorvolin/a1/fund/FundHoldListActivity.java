/*
 * Loads the holdings for one channel through a loader and hands a tapped one to the sale screen.
 * onCreate fixes the channel and finds the views, and onResume restarts loader 0.
 * HoldLoaderCallbacks builds a RequestLoader from the channel and installs a fresh HoldAdapter
 * when data arrive. HoldClickListener reads the tapped holding back from the list. The static
 * nested classes reach the activity only through the reference passed to their constructors.
 */
package com.dorvolin.a1.fund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.fund.FundHoldRequest;
import com.stock.rador.model.request.fund.FundHoldValue;
import com.stock.rador.model.request.fund.FundHoldValue$FundHoldVlaueInfo;
import com.stock.rador.model.request.util.StockCodeUtil;

/**
 * The user's fund holdings (one row per fund: name, assets, redeemable); a row opens
 * SaleFundActivity with the holding as "fundHoldValue" and the "channel". The channel comes from
 * the "channel" extra, else from the fund trade account.
 */
public class FundHoldListActivity extends BaseActivity {
    /**
     * Read by the nested callback, adapter and click classes through their activity reference.
     */
    ListView listView;
    ProgressBar progressBar;
    /**
     * Stays null when there is neither a "channel" extra nor a known trade account, and is then
     * passed on as null to both the request and SaleFundActivity.
     */
    String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_hold_list);
        channel = getIntent().getStringExtra("channel");
        // Falls back to the account's trade_type only when the caller gave no channel.
        if (channel == null && FundSession.getTradeAccount() != null) {
            channel = FundSession.getTradeAccount().getTrade_type();
        }
        listView = (ListView) findViewById(R.id.listView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.vBack).setOnClickListener(this);
        listView.setOnItemClickListener(new HoldClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a redemption shows at once.
        getSupportLoaderManager().restartLoader(0, null, holdLoaderCallbacks);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vBack) {
            finish();
        }
    }

    /**
     * A field initializer runs at construction, before onCreate, so the callbacks exist by the
     * time onResume first uses them.
     */
    private LoaderManager.LoaderCallbacks<FundHoldValue> holdLoaderCallbacks = new HoldLoaderCallbacks(this);

    static class HoldLoaderCallbacks implements LoaderManager.LoaderCallbacks<FundHoldValue> {
        private final FundHoldListActivity activity;

        HoldLoaderCallbacks(FundHoldListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<FundHoldValue> onCreateLoader(int id, Bundle args) {
            // restartLoader makes a new loader on every resume, so the spinner shows on each
            // reload.
            activity.progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader<FundHoldValue>(activity, new FundHoldRequest(activity.channel), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<FundHoldValue> loader, FundHoldValue data) {
            activity.progressBar.setVisibility(View.GONE);
            // On a null result or a null list the spinner still hides, but any adapter set earlier
            // stays, so the previous rows remain on screen.
            if (data != null && data.list != null) {
                activity.listView.setAdapter(new HoldAdapter(activity, data));
            }
        }

        /**
         * The adapter is left in place on reset.
         */
        @Override
        public void onLoaderReset(Loader<FundHoldValue> loader) {
        }
    }

    static class HoldAdapter extends ArrayAdapter<FundHoldValue$FundHoldVlaueInfo> {
        HoldAdapter(FundHoldListActivity activity, FundHoldValue data) {
            // simple_list_item_2 with text1 as the field id. The getView override below writes
            // both lines.
            super(activity, android.R.layout.simple_list_item_2, android.R.id.text1, data.list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super recycles or inflates the row and fills text1 from the item's toString(), which
            // the next line overwrites.
            View view = super.getView(position, convertView, parent);
            FundHoldValue$FundHoldVlaueInfo hold = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(hold.fundAbbrev);
            ((TextView) view.findViewById(android.R.id.text2)).setText(StockCodeUtil.formatNumber(hold.assets)
                    + " / " + StockCodeUtil.formatNumber(hold.redeemable));
            return view;
        }
    }

    static class HoldClickListener implements AdapterView.OnItemClickListener {
        private final FundHoldListActivity activity;

        HoldClickListener(FundHoldListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(activity, SaleFundActivity.class);
            // getItemAtPosition returns Object, so the cast is needed to pick a typed putExtra
            // overload.
            intent.putExtra("fundHoldValue", (FundHoldValue$FundHoldVlaueInfo) parent.getItemAtPosition(position));
            // Forwards this screen's channel so the sale uses the same channel as the listed
            // holdings.
            intent.putExtra("channel", activity.channel);
            activity.startActivity(intent);
        }
    }
}
