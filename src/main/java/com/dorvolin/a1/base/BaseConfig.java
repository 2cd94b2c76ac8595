/*
 * Reads the screen size, density and the installed package's version into static fields. Every
 * later reader sees the values from the last initDisplay call, and nothing recomputes them when
 * the display changes.
 */
package com.dorvolin.a1.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * App-wide display and version values, read once in MyApplication.onCreate.
 */
public class BaseConfig {
    public static int width;
    public static int height;
    public static float density;
    public static int appCode;
    public static String appVersion;
    /** Inner padding of the chart drawing area, in pixels. */
    public static float chartPadding;

    public static void initDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
        // Two density-independent pixels: at density 1.5 the padding is 3 px.
        chartPadding = 2 * density;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appCode = info.versionCode;
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // appCode keeps its earlier value here, which is 0 if it was never set.
            appVersion = "";
        }
    }
}
