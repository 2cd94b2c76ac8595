/*
 * Test screen whose button sends the VIDEORESULT broadcast with a fixed result_code extra, the
 * same action and extra key the extension functions use, so receivers of that action can be
 * exercised from this screen.
 */
package com.jalvirex.thinkiveanenative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.dorvolin.a1.R;

public class MainActivity extends Activity{

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Button btn = ((Button) findViewById(R.id.abc));
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setAction("com.jalvirex.action.VIDEORESULT");
				i.putExtra("result_code", "http://www.hao123.com/");
				sendBroadcast(i);
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
}
