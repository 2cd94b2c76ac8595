/*
 * Receives the alarm scheduled by PushUtis and starts the XGPushManager push service, but only
 * when the current hour is in a fixed set.
 */
package com.dorvolin.a1.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;

import java.util.Calendar;

public class ReopenPushService extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// The hour is read in the device's default time zone, which Calendar.getInstance uses.
		Calendar  calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		calendar.get(Calendar.MINUTE);

		boolean startService=shouldStartService(hour);

		if(startService){
				XGPushManager.startPushService(context);
		}
	}

	/**
	 * Returns true only for hours 1, 2, 8, 9, 10, 11, 13 and 14. Example: an alarm at 08:30 gives
	 * hour 8 and starts the service, while one at 12:00 does nothing.
	 */
	private boolean shouldStartService(int hour){
		boolean start=false;
		switch (hour) {
		case 1:
			start=true;
			break; 
		case 2:
			start=true;
			break; 
		case 8:
			start=true;
			break; 
		case 9:
			start=true;
			break; 
		case 10:
			start=true;
			break; 
		case 13:
			start=true;
			break; 
		case 14:
			start=true;
			break; 
		case 11: 
			start=true;
			break; 
		}
		return start;
	}
	
}
