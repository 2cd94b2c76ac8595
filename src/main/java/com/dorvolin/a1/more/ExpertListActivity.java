/*
 * Hosts MyExpertListFragment in the generic fragment container layout.
 */
package com.dorvolin.a1.more;

import android.os.Bundle;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

/**
 * The experts the user subscribes to.
 */
public class ExpertListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        // Adds the fragment only on a fresh start, since on recreation it is restored by the
        // fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, MyExpertListFragment.newInstance()).commit();
        }
    }
}
