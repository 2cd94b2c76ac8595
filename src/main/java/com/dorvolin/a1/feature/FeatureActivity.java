/*
 * Shows feature_activity_layout on top of BaseActivity, with no logic of its own beyond inflating
 * it.
 */
package com.dorvolin.a1.feature;

import android.os.Bundle;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

public class FeatureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature_activity_layout);
    }
}
