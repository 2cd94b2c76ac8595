/*
 * Schedules a wake-up alarm whose broadcast goes to ReopenPushService, which decides from the
 * current hour whether to restart the push service.
 */
package com.dorvolin.a1.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class PushUtis {
	public static void keepPushAlive(Context context){
		setAlerm(8, 0, context);

	}

	private static void setAlerm(int hour, int min, Context context){
		Intent i=new Intent(context, ReopenPushService.class);
		// The request code is hour+min, which is 8 for the call from keepPushAlive. With flags 0,
		// a later call with the same code and intent gets the same PendingIntent.
		PendingIntent pendingIntent=PendingIntent.getBroadcast(context,  hour+min, i, 0);
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
		AlarmManager alarm=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		alarm.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pendingIntent);
		// The AlarmManager interval is in milliseconds, so 1800000 repeats every 30 minutes
		// starting from now, using the same PendingIntent as the alarm above.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1800000,pendingIntent);

	}

}
