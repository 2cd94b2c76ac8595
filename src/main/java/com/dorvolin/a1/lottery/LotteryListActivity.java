/*
 * Hosts LotteryListFragment in the generic fragment container layout.
 */
package com.dorvolin.a1.lottery;

import android.os.Bundle;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

/**
 * The user's lotteries.
 */
public class LotteryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        // On recreation the fragment manager restores the fragment itself, so this check prevents
        // a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, LotteryListFragment.newInstance()).commit();
        }
    }
}
