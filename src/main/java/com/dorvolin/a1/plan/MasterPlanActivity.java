/*
 * Hosts a MasterPlanFragment in R.id.content. The tab comes from the "tab" extra, or from a
 * numeric "type" query parameter in the launch data when one is present. The "fromCoin" extra is
 * passed on to the fragment and also decides the back behaviour: when it is 2, which is also its
 * default, MainActivity is started before the normal back handling runs.
 */
package com.dorvolin.a1.plan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

public class MasterPlanActivity extends BaseActivity {

    private int tabIndex;
    /**
     * Defaults to 2, the value that makes back open MainActivity; onCreate also falls back to 2
     * when the extra is absent.
     */
    private int fromCoin = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        tabIndex = getIntent().getIntExtra("tab", 0);
        fromCoin = getIntent().getIntExtra("fromCoin", 2);
        // a "type" query parameter in the launch data overrides the tab extra
        if (getIntent().getData() != null) {
            String type =  getIntent().getData().getQueryParameter("type");
            if(!TextUtils.isEmpty(type)) {
                try {
                    tabIndex = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    // not a number: keep the tab extra
                }
            }
        }
        // replace means a re-created activity swaps its restored fragment for a fresh one instead
        // of stacking a second, and commitAllowingStateLoss lets the commit go through even after
        // the state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, MasterPlanFragment.newInstance(tabIndex,fromCoin)).commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        if(2==fromCoin) {
            startActivity(new Intent(MasterPlanActivity.this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
