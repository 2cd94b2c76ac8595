/*
 * Opens a screen that only runs the base activity's creation and sets no layout or views of its
 * own.
 */
package com.dorvolin.a1.trade;

import android.os.Bundle;

import com.dorvolin.a1.base.BaseActivity;

public class MockTradeActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
