/*
 * Form for subscribing to today's new shares. Loader 0 fetches the offered shares into stocks and
 * the drop-down, and loader 2 fetches the account's quotas and money into subscribeInfo. Both
 * restart on every onResume and on each pull, and onPartLoaded ends the pull after their two
 * answers. Picking a share sets selectedStock and shows its limit. The submit button runs its
 * checks in order and, only when all pass, restarts loader 1, which sends the request. A touch
 * outside the focused EditText hides the keyboard.
 */
package com.dorvolin.a1.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.adapter.BrokerAdapter;
import com.dorvolin.util.DateUtils;
import com.dorvolin.a1.view.NoScrollListView;
import com.dorvolin.a1.view.StockDetailScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.SubscribeInfo;
import com.stock.rador.model.request.stock.SubscribeInfoRequest;
import com.stock.rador.model.request.stock.SubscribeList;
import com.stock.rador.model.request.stock.SubscribeListRequest;
import com.stock.rador.model.request.stock.SubscribePurchaseRequest;

import java.util.ArrayList;
import java.util.List;

public class SubscricbeInfoActivity extends BaseActivity {
    AutoCompleteTextView stockInput;
    TextView maxText;
    EditText quantityInput;
    TextView subscribeText;
    NoScrollListView brokerList;

    TextView balanceText;
    TextView limitText;
    TextView priceText;

    StockDetailScrollView scrollView;
    private TextView infoText;
    /**
     * Null until a share is picked from the drop-down; submit refuses to send while it is null.
     */
    SubscribeList.DataEntity selectedStock;
    BrokerAdapter brokerAdapter;
    List<SubscribeList.DataEntity> stocks = new ArrayList<>();
    private LoaderCallbacks subscribeInfoCallbacks = new SubscribeInfoLoader(this);
    /**
     * Null until loader 2 answers; the submit checks and the limit shown when a share is picked
     * both depend on it.
     */
    SubscribeInfo subscribeInfo;
    /**
     * Counts the answers from loaders 0 and 2 for onPartLoaded; it is reset to 0 when a pull
     * starts.
     */
    int loadState = 0;
    TextView hintText;

    LoaderCallbacks stockListCallbacks = new StockListLoader(this);
    private LoaderCallbacks purchaseCallbacks = new PurchaseLoader(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_info);
        setUpViews();
    }

    private void setUpViews() {
        infoText = (TextView) findViewById(R.id.info);
        infoText.setText(userCenter.getNotice().getInfo());
        balanceText = (TextView) findViewById(R.id.balanceText);
        priceText = (TextView) findViewById(R.id.priceText);
        limitText = (TextView) findViewById(R.id.limitText);
        stockInput = (AutoCompleteTextView) findViewById(R.id.stockInput);
        subscribeText = (TextView) findViewById(R.id.subscribeText);
        brokerList = (NoScrollListView) findViewById(R.id.brokerList);
        maxText = (TextView) findViewById(R.id.maxText);
        hintText = (TextView) findViewById(R.id.hintText);
        quantityInput = (EditText) findViewById(R.id.quantityInput);
        scrollView = (StockDetailScrollView) findViewById(R.id.scrollview);


        // All four views route to onClick below, which switches on the view id.
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.lotteryButton).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.stockInput).setOnClickListener(this);
        scrollView.setOnRefreshListener(new InfoRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.lotteryButton: {
                Analytics.trackEvent("新股申购页", "点击-中签查询", userCenter.getTradeAccount().getTradeType());
                Intent it = new Intent(this, SubscricbeLotteryActivity.class);
                startActivity(it);
                break;
            }
            case R.id.stockInput:
                // Tapping the input toggles the list, so the user does not have to type anything
                // to see it.
                if (stockInput.isPopupShowing()) {
                    stockInput.dismissDropDown();
                } else {
                    stockInput.showDropDown();
                }
                break;
            case R.id.btnSubmit: {
                Analytics.trackEvent("新股申购页", "点击-确认申购", userCenter.getTradeAccount().getTradeType());
                // StockListLoader writes this exact text when no shares are offered, so the string
                // also serves as the nothing-to-buy marker.
                if ("今日无可申购新股".equals(stockInput.getText().toString())) {
                    Toast.makeText(this, "今日无可申购新股", Toast.LENGTH_SHORT).show();
                } else {
                    // The checks run in this order and stop at the first that fails; subscribeInfo
                    // is tested for null before the quota checks read its data.
                    if (TextUtils.isEmpty(stockInput.getText().toString()) || selectedStock == null) {
                        Toast.makeText(this, "请选择要申购的股票", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(quantityInput.getText().toString())) {
                        Toast.makeText(this, "请输入要申购股票的数量", Toast.LENGTH_SHORT).show();
                    } else if (Integer.valueOf(quantityInput.getText().toString()).intValue() == 0) {
                        Toast.makeText(this, "申购股票的数量不能为0", Toast.LENGTH_SHORT).show();
                    } else if (selectedStock.getStock().contains("sh") && Integer.valueOf(quantityInput.getText().toString()).intValue() % 1000 != 0) {
                        Toast.makeText(this, "沪市申购数量是1000的整数倍", Toast.LENGTH_SHORT).show();
                    } else if (selectedStock.getStock().contains("sz") && Integer.valueOf(quantityInput.getText().toString()).intValue() % 500 != 0) {
                        Toast.makeText(this, "深市申购数量是500的整数倍", Toast.LENGTH_SHORT).show();
                    } else if (subscribeInfo == null) {
                        Toast.makeText(this, "申购额度获取失败，请下拉刷新后重试", Toast.LENGTH_SHORT).show();
                    } else if (selectedStock.getStock().contains("sh") && Integer.valueOf(quantityInput.getText().toString()).intValue() > Math.min(subscribeInfo.getData().getSha(), selectedStock.getMax_amount())) {
                        Toast.makeText(this, "您能申购此股票数量的上限\n" + Math.min(subscribeInfo.getData().getSha(), selectedStock.getMax_amount()) + "股", Toast.LENGTH_SHORT).show();
                    } else if (selectedStock.getStock().contains("sz") && Integer.valueOf(quantityInput.getText().toString()).intValue() > Math.min(subscribeInfo.getData().getSza(), selectedStock.getMax_amount())) {
                        Toast.makeText(this, "您能申购此股票数量的上限\n" + Math.min(subscribeInfo.getData().getSza(), selectedStock.getMax_amount()) + "股", Toast.LENGTH_SHORT).show();
                    } else {
                        // restartLoader with id 1 drops any earlier purchase loader, so each press
                        // builds a new request from the current selectedStock and quantity.
                        getSupportLoaderManager().restartLoader(1, null, purchaseCallbacks);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loaders restart rather than init, so each return to the screen refetches the list
        // and the quotas.
        getSupportLoaderManager().restartLoader(0, null, stockListCallbacks);
        getSupportLoaderManager().restartLoader(2, null, subscribeInfoCallbacks);
    }

    /**
     * Builds one "name(code)" label per share for the drop-down; StockItemClickListener finds the
     * picked share by rebuilding these labels, so the two formats must match. With an empty stocks
     * list it changes nothing.
     */
    final void showBrokerDropDown() {
        ArrayAdapter<String> adapter;
        if (!CollectionUtils.isEmpty(stocks)) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < stocks.size(); i++) {
                items.add(stocks.get(i).getName() + "(" + StockFormatter.format(stocks.get(i).getStock()) + ")");
            }
            adapter = new ArrayAdapter<>(this, R.layout.subscribe_dropdown_item, items);
            stockInput.setAdapter(adapter);
            // Height rule: with more than five labels the list takes the display height minus
            // 420dp; otherwise it takes 55dp per label, so 3 labels give 165dp.
            if (items.size() > 5) {
                stockInput.setDropDownHeight(getWindowManager().getDefaultDisplay().getHeight()
                        - DateUtils.dpToPx(this, 420.0F));
            } else {
                stockInput.setDropDownHeight(items.size() * DateUtils.dpToPx(this, 55.0F));
            }
            stockInput.setOnItemClickListener(brokerClickListener);
        }
    }


    /**
     * Initialised with the other fields when the activity is constructed, so it exists before
     * showBrokerDropDown can run.
     */
    private AdapterView.OnItemClickListener brokerClickListener = new StockItemClickListener(this);

    // Converts full-width characters to their half-width equivalents.
    public static String toHalfWidth(String s) {
        char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // U+3000 (12288), the ideographic space, becomes the ASCII space (32).
            if (charArray[i] == 12288) {
                charArray[i] = (char) 32;
                continue;
            }
            // Codes 65281 to 65374 (U+FF01 to U+FF5E) map to 33 to 126 by subtracting 65248; for
            // example, full-width 'Ａ' (65313) becomes 'A' (65). Any other character is left
            // unchanged.
            if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
        }
        return new String(charArray);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, if the touch misses the focused EditText the keyboard is hidden; the event
        // is still dispatched normally, so it still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions take the same path as Activity's default dispatch: the window first, then
        // onTouchEvent if nothing consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when v is an EditText and the point lies outside its rectangle in the window;
     * points exactly on an edge count as outside because the comparisons are strict. A null or
     * non-EditText view gives false, so the keyboard stays.
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        if (v == null || !(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[]{0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        return (event.getX() > ((float) left) && event.getX() < ((float) right))
                && (event.getY() > ((float) top) && event.getY() < ((float) bottom)) ? false : true;
    }

    /** Stops the pull-to-refresh once both the stock list and the quotas have come back. */
    final void onPartLoaded() {
        // Loaders 0 and 2 each call this once per answer; the second call (count 2) ends the pull
        // and resets the counter for the next round.
        if (++loadState >= 2) {
            loadState = 0;
            scrollView.onRefreshComplete();
        }
    }

    /** Id 0: today's new shares, listed under the form and offered in the drop-down. */
    static class StockListLoader implements LoaderCallbacks<SubscribeList> {
        private final SubscricbeInfoActivity activity;

        StockListLoader(SubscricbeInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<SubscribeList> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<SubscribeList>(activity, new SubscribeListRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<SubscribeList> loader, SubscribeList list) {
            // Counted before the result is checked, so a failed or empty list still lets the pull
            // finish.
            activity.onPartLoaded();
            if (list != null && !CollectionUtils.isEmpty(list.getData())) {
                // Cleared before refilling, so a reload does not add the same shares twice.
                activity.stocks.clear();
                activity.stocks.addAll(list.getData());
                activity.brokerAdapter = new BrokerAdapter(activity);
                activity.brokerAdapter.setData(activity.stocks);
                activity.brokerList.setAdapter(activity.brokerAdapter);
                activity.showBrokerDropDown();
            } else {
                // This is the exact text that the submit check compares against.
                activity.stockInput.setText("今日无可申购新股");
            }
        }

        @Override
        public void onLoaderReset(Loader<SubscribeList> loader) {
        }
    }

    /** Id 2: the account's quotas (sha / sza) and money. */
    static class SubscribeInfoLoader implements LoaderCallbacks<SubscribeInfo> {
        private final SubscricbeInfoActivity activity;

        SubscribeInfoLoader(SubscricbeInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<SubscribeInfo> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<SubscribeInfo>(activity, new SubscribeInfoRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<SubscribeInfo> loader, SubscribeInfo info) {
            // Counted first, for the same reason as in the list loader.
            activity.onPartLoaded();
            if (info != null) {
                // Kept for the submit checks and for the limit shown when a share is picked.
                activity.subscribeInfo = info;
                activity.balanceText.setText("可用资金 " + info.getData().getBalance());
                activity.limitText.setText("沪市额度 " + info.getData().getSha() + "股  深市额度 " + info.getData().getSza() + "股");
            }
        }

        @Override
        public void onLoaderReset(Loader<SubscribeInfo> loader) {
        }
    }

    /** Id 1: sends the checked subscription; on success the quantity is cleared and quotas reloaded. */
    static class PurchaseLoader implements LoaderCallbacks<BaseResult> {
        private final SubscricbeInfoActivity activity;

        PurchaseLoader(SubscricbeInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // Runs on each restartLoader(1) from the submit button, so it reads selectedStock and
            // the quantity as they are at that moment, just after both were checked.
            return new RequestLoader<BaseResult>(activity, new SubscribePurchaseRequest(activity.selectedStock.getStock(),
                    Integer.valueOf(activity.quantityInput.getText().toString())), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult result) {
            if (result == null) {
                Toast.makeText(activity, "申购失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // The server's message is shown for any non-null result; only result code 200 clears
            // the quantity and restarts loader 2, so the quotas shown are updated.
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            if (result.getCode() == 200) {
                activity.quantityInput.setText("");
                activity.getSupportLoaderManager().restartLoader(2, null, activity.subscribeInfoCallbacks);
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {
        }
    }

    /** Pulling down reloads the stock list and the quotas. */
    static class InfoRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        private final SubscricbeInfoActivity activity;

        InfoRefreshListener(SubscricbeInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Reset first, so the pull ends only after both of this round's answers.
            activity.loadState = 0;
            activity.getSupportLoaderManager().restartLoader(0, null, activity.stockListCallbacks);
            activity.getSupportLoaderManager().restartLoader(2, null, activity.subscribeInfoCallbacks);
        }
    }

    /** Picking a share from the drop-down shows its code, price, limit and quantity rule. */
    static class StockItemClickListener implements AdapterView.OnItemClickListener {
        private final SubscricbeInfoActivity activity;

        StockItemClickListener(SubscricbeInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped label is mapped back to a share by rebuilding each share's label as
            // showBrokerDropDown does; if no label matches, nothing changes.
            String label = String.valueOf(activity.stockInput.getAdapter().getItem(position));
            SubscribeList.DataEntity stock = null;
            for (SubscribeList.DataEntity s : activity.stocks) {
                if (label.equals(s.getName() + "(" + StockFormatter.format(s.getStock()) + ")")) {
                    stock = s;
                    break;
                }
            }
            if (stock == null) {
                return;
            }
            activity.selectedStock = stock;
            // Any code without "sh" counts as the other market here, both for the quota and for
            // the hint.
            boolean sh = stock.getStock().contains("sh");
            activity.subscribeText.setText("申购代码 " + StockFormatter.format(stock.getStock()));
            activity.priceText.setText("发行价 " + stock.getPrice());
            // Without quotas the share's max_amount is shown alone; with them the smaller value is
            // shown, so sza 2000 and max_amount 10000 show 2000.
            int max = stock.getMax_amount();
            if (activity.subscribeInfo != null) {
                max = Math.min(sh ? activity.subscribeInfo.getData().getSha() : activity.subscribeInfo.getData().getSza(), max);
            }
            activity.maxText.setText("您能申购此股票数量的上限 " + max + "股");
            activity.hintText.setText(sh ? "沪市申购数量是1000的整数倍" : "深市申购数量是500的整数倍");
        }
    }
}
