/*
 * Inflates the attention layout when the screen is created; it keeps no state and handles no
 * input.
 */
package com.dorvolin.a1.attention;

import android.os.Bundle;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

public class AttentionActivity extends BaseActivity{
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention_activity_layout);
		
	}

}
