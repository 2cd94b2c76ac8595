/*
 * Hosts an ExpertFragment created with newInstance(true) in the container view; the commit allows
 * state loss, so it does not throw if state was already saved.
 */
package com.dorvolin.a1.expert;

import android.os.Bundle;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

public class ExpertFragmentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert);
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                ExpertFragment.newInstance(true)).commitAllowingStateLoss();
    }
}
