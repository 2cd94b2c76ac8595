/*
 * Settings screen for the bound broker account: back closes it, and bind opens
 * BindRealStockActivity and closes this screen, so leaving the binding screen does not return
 * here.
 */
package com.dorvolin.a1.realstock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

/**
 * Settings of the bound broker account: binding another account goes through BindRealStockActivity.
 */
public class BindStockSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_stock_setting);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then handles only the two buttons
        // registered in onCreate.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_bind:
                startActivity(new Intent(this, BindRealStockActivity.class));
                finish();
                break;
        }
    }
}
