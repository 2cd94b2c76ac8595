package com.dorvolin.a1.util;

import android.util.Log;

public class Utility {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
