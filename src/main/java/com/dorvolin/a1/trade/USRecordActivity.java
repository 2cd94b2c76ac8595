/*
 * Hosts the history list in its container and closes on the back button. The fragment is added
 * under the tag "History" only if the fragment manager holds none yet. A recreated activity gets
 * the restored fragment back instead of a second copy.
 */
package com.dorvolin.a1.trade;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

public class USRecordActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usrecord);
        initFragment();
    }

    private void initFragment() {
        findViewById(R.id.back).setOnClickListener(this);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the manager already restores the tagged fragment, so adding again would
        // stack a duplicate.
        if (fm.findFragmentByTag("History") != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        HistoryFragment fragment = HistoryFragment.newInstance(true);
        ft.add(R.id.history_container, fragment, "History");
        ft.attach(fragment);
        // Commits even after state was saved; such a transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
