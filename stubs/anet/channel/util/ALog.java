// Stand-in for the Alibaba network SDK's logger (anet.channel.util.ALog): hands on to android.util.Log.
package anet.channel.util;

import android.util.Log;

public class ALog {
    private static final String TAG = "anet";

    public enum Level {
        D
    }

    /**
     * This stub ignores the level argument and only checks debug loggability for the tag "anet",
     * whereas the real logger tests the level it is given.
     */
    public static boolean a(Level level) {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void a(String msg, String sessionId, Object... kv) {
        Log.d(TAG, msg);
    }

    public static void b(String tag, String sessionId, Throwable e, Object... kv) {
        Log.e(TAG, tag, e);
    }

    public static void c(String msg, String sessionId) {
        Log.w(TAG, msg);
    }
}
