// Stand-in for the vendor mobile framework's logger: hands on to android.util.Log.
package com.android.thinkive.framework.util;

public class Log {
    private static final String TAG = "thinkive";
    public static boolean isDebug = false;

    public static void d(String msg) {
        if (isDebug) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
