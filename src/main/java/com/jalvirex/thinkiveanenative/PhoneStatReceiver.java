package com.jalvirex.thinkiveanenative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;

/**
 * 来电监听：registered by register_receiver_function for android.intent.action.PHONE_STATE. When a
 * call rings during the witness, the extension tells the AIR side with the status event
 * incoming_telegram (level = the ringing number, or "" when the system does not give it).
 */
public class PhoneStatReceiver extends BroadcastReceiver {

	private FREContext context;

	public PhoneStatReceiver(FREContext context) {
		this.context = context;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			context.dispatchStatusEventAsync(JalvirexExtensionContext.INCOMING_TELERRAM, number == null ? "" : number);
		}
	}
}
