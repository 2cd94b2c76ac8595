/*
 * Registers a fresh PhoneStatReceiver for the phone-state action on the context's activity and
 * returns true. It first unregisters the receiver from the previous call, so repeated calls keep
 * only one registered.
 */
package com.jalvirex.thinkiveanenative;

import android.app.Activity;
import android.content.IntentFilter;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREWrongThreadException;

public class RegisterReceiverFunction implements FREFunction{

	// One function object per context, so these keep no activity beyond the context's own.
	private PhoneStatReceiver lastReceiver;
	/**
	 * Activity the last receiver was registered on; unregistering must go through that same
	 * activity.
	 */
	private Activity lastActivity;


	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		PhoneStatReceiver receiver = new PhoneStatReceiver(context);
		IntentFilter localIntentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
		// 作用为把广播注册到系统
		Activity mainActivtiy = context.getActivity();
		if (lastReceiver != null) {
			try {
				lastActivity.unregisterReceiver(lastReceiver);
			} catch (IllegalArgumentException e) {
				// already unregistered
			}
		}
		mainActivtiy.registerReceiver(receiver, localIntentFilter);
		// Stored only after registration succeeds, so a failed register leaves the previous pair
		// in place.
		lastReceiver = receiver;
		lastActivity = mainActivtiy;
		
		FREObject frObj = null;
		try {
			frObj =FREObject.newObject(true);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return frObj;
	}

}
