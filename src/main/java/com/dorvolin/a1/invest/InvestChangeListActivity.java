/*
 * Hosts an InvestChangeListFragment, built from the "id" extra of the launching intent, in the
 * container of fragment_invest_change_list, and img_back closes the screen.
 */
package com.dorvolin.a1.invest;

import android.os.Bundle;
import android.view.View;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

public class InvestChangeListActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.fragment_invest_change_list);
        // This runs only on first creation. After a recreation the fragment manager restores the
        // fragment already in R.id.container, and adding another would stack a second copy over
        // it.
        if(arg0 == null) {
            String id = getIntent().getStringExtra("id");
            InvestChangeListFragment fragment = InvestChangeListFragment.newInstance(id);
            getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commit();
        }
        findViewById(R.id.img_back).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.img_back:
            finish();
            break;
        default:
            break;
        }
    }
}
