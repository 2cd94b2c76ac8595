/*
 * Hosts the money transfer screens as three pager tabs: bank to securities, securities to bank,
 * and the record list. On creation it loads the user's binding info on a background task. Only
 * when that task finishes does it start a second task for the bank list, which uses the binding's
 * type. The pager is built after the second task ends, so the tab fragments are created after both
 * results are stored. Fragments read these results through getBindInfo and getBankInfos, which
 * return empty objects instead of null when a fetch failed.
 */
package com.dorvolin.a1.trade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.view.PagerSlidingTabStrip;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.realstock.BankInfo;
import com.stock.rador.model.request.realstock.BankInfoRequest;
import com.stock.rador.model.request.realstock.BindInfoRequest;
import com.stock.rador.model.request.realstock.BindStockInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TransferMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab titles. Their order matches the fragment order in PagerAdapter.getItem, and the array
     * length sets the tab count.
     */
    public static final String[] TYPES = new String[]{"银行转证券", "证券转银行", "记录查询"};
    /**
     * Null until the binding fetch succeeds.
     */
    private BindStockInfo info;
    /**
     * Holds whatever the bank list task returned, which is null on failure.
     */
    private List<BankInfo> bankInfos;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_layout);
        findViewById(R.id.btn_back).setOnClickListener(this);
        fetchBindInfo();
    }

    /**
     * Returns a new empty BindStockInfo while info is null, so callers need no null check.
     */
    public BindStockInfo getBindInfo() {
        return (info == null) ? new BindStockInfo() : info;
    }

    private void fetchBindInfo() {
        new AsyncTask<Void, Void, BindStockInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // views may only be touched on the UI thread
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            }

            @Override
            protected BindStockInfo doInBackground(Void... params) {
                try {
                    BindInfoRequest request = new BindInfoRequest(userCenter.getLoginUser().getUid(), userCenter.getLoginUser().getLoginKey());
                    // An IOException is printed and gives null, and onPostExecute then shows a
                    // failure toast.
                    return request.execute(Request.Origin.BOTH);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(BindStockInfo bindStockInfo) {
                super.onPostExecute(bindStockInfo);
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                // A failure still goes on to the bank request and the pager, so the screen opens
                // even without binding info.
                if (bindStockInfo != null) {
                    info = bindStockInfo;
                } else {
                    Toast.makeText(TransferMoneyActivity.this, "获取绑定信息失败", Toast.LENGTH_SHORT).show();
                }
                new AsyncTask<Void, Void, List<BankInfo>>() {
                    @Override
                    protected List<BankInfo> doInBackground(Void... params) {
                        try {
                            // Any exception gives null, including when info is still null after a
                            // failed first fetch, so setUpViews runs in every case.
                            BankInfoRequest request = new BankInfoRequest(String.valueOf(userCenter.getLoginUser().getUid()), userCenter.getLoginUser().getLoginKey(), info.getType());
                            return request.execute(Request.Origin.BOTH);
                        } catch (Exception e) {
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(List<BankInfo> bankInfos) {
                        super.onPostExecute(bankInfos);
                        // Stored even when null; getBankInfos turns that into an empty list.
                        TransferMoneyActivity.this.bankInfos = bankInfos;

                        setUpViews();
                    }
                }.execute();


            }
        }.execute();
    }

    public List<BankInfo> getBankInfos() {
        // Returns a new empty list when no bank list was stored.
        return (bankInfos == null) ? new ArrayList<BankInfo>() : bankInfos;
    }

    /**
     * Called only from the bank task's result handler, after both fetches end. The pager is made
     * visible only here.
     */
    private void setUpViews() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setVisibility(View.VISIBLE);
        PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        indicator.setHorizontalScrollBarEnabled(true);
        indicator.setShouldExpand(true);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The "position" extra (0, 1 or 2) picks the tab that opens first.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        indicator.setViewPager(viewPager);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;
        }
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                // The default case falls through to case 0, so any position outside 0 to 2 gives
                // the bank-to-securities tab.
                default:
                case 0:
                    fragment = new BankToStockFragment();
                    break;
                case 1:
                    fragment = new StockToBankFragment();
                    break;
                case 2:
                    fragment = new TransferHistoryFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside TYPES.
            return TYPES[position % TYPES.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return TYPES.length;
        }
    }





}
