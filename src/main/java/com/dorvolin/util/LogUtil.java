package com.dorvolin.util;

import android.util.Log;

/**
 * Debug log lines of the web screens.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
