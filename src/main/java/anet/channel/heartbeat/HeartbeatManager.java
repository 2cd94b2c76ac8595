/*
 * Schedules a one-shot wakeup alarm whose broadcast comes back to the nested Receiver, which then
 * calls onPing. getInstance lazily builds one shared manager that holds the AlarmManager.
 * scheduleHeartbeat builds its PendingIntent once and reuses it, so each call replaces any alarm
 * still pending instead of adding a second one. The static alarmScheduled flag is set when an
 * alarm is set and cleared when the receiver fires. The alarm does not repeat, so
 * scheduleHeartbeat must be called again after each ping to keep heartbeats going.
 */
package anet.channel.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import anet.channel.f;
import anet.channel.util.ALog;

import java.util.Calendar;

public final class HeartbeatManager {
    /**
     * getInterval reads from this table; intervalIndex starts at 0, so it returns 20.
     */
    private static final int[] intervals = {20, 65, 70};
    private static HeartbeatManager instance = null;
    static boolean alarmScheduled = false;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private boolean active = false;
    private int[] failCounts = {0, 0, 0};
    private Context context;
    private int intervalIndex;
    private long lastHeartbeatTime;

    /**
     * Any Throwable here is logged and swallowed, which can leave alarmManager null;
     * scheduleHeartbeat then does nothing at all.
     */
    private HeartbeatManager(Context context) {
        try {
            this.context = context;
            this.intervalIndex = 0;
            this.lastHeartbeatTime = System.currentTimeMillis();
            this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        } catch (Throwable e) {
            ALog.b("HeartbeatManager", null, e, new Object[0]);
        }
    }

    /**
     * The Context from the first call is kept for the life of the singleton, and contexts passed
     * later are ignored.
     */
    public static synchronized HeartbeatManager getInstance(Context context) {
        HeartbeatManager heartbeatManager;
        synchronized (HeartbeatManager.class) {
            if (instance == null) {
                instance = new HeartbeatManager(context);
            }
            heartbeatManager = instance;
        }
        return heartbeatManager;
    }

    public final int getInterval() {
        return intervals[this.intervalIndex];
    }

    /**
     * i is the delay in milliseconds, added to the time since boot to get the trigger time.
     */
    public final synchronized void scheduleHeartbeat(int i) {
        if (this.alarmManager != null) {
            // lastHeartbeatTime is reset here only when it is negative, and the constructor sets
            // it, so this runs only if it was set below zero elsewhere.
            if (this.lastHeartbeatTime < 0) {
                this.lastHeartbeatTime = System.currentTimeMillis();
            }
            if (this.pendingIntent == null) {
                Intent intent = new Intent(this.context, Receiver.class);
                intent.setAction("anetwork.channel.intent.action.COMMAND");
                intent.putExtra("command", 1);
                // It uses request code 0 and no flags with the same intent each time, so the alarm
                // always targets one broadcast.
                this.pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
            }
            if (ALog.a(ALog.Level.D)) {
                ALog.a("heartbeat interval:" + i + " ms", null, new Object[0]);
            }
            // Calendar serves only as millisecond arithmetic on the boot-relative clock: 100000 +
            // 20000 gives a trigger at 120000.
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(SystemClock.elapsedRealtime());
            instance.add(Calendar.MILLISECOND, i);
            // The wakeup type matches the elapsedRealtime base. setExact exists only from KitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                boolean exactSet = false;
                try {
                    this.alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, instance.getTimeInMillis(), pendingIntent);
                    exactSet = true;
                } catch (Exception e) {
                    ALog.c(e.toString(), null);
                    e.printStackTrace();
                } finally {
                    // fall back to an inexact alarm when the exact one could not be set
                    if (!exactSet) {
                        this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, instance.getTimeInMillis(), pendingIntent);
                    }
                }
            } else {
                this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, instance.getTimeInMillis(), pendingIntent);
            }
            // The flag is set on every path once an alarm has been set, whether exact or inexact.
            alarmScheduled = true;
        }
    }

    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ALog.a("[onReceive]", null, new Object[0]);
            // The flag is cleared before the action is checked, so any broadcast reaching this
            // receiver clears it.
            HeartbeatManager.alarmScheduled = false;
            if ("anetwork.channel.intent.action.COMMAND".equals(intent.getAction())) {
                // This matches the extra put into the intent when the alarm is scheduled; a
                // missing extra reads as -1 and is ignored.
                if (intent.getIntExtra("command", -1) == 1) {
                    f.a().onPing();
                }
            }
        }
    }
}
