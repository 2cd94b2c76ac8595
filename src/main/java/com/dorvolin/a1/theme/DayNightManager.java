/*
 * Stores the night-theme flag as one boolean in the private "day_night" preferences; enable and
 * disable write it with commit, so the value is on disk before they return, and isEnabled reads
 * false until either has run.
 */
package com.dorvolin.a1.theme;

import android.content.Context;

/**
 * Remembers whether the dark (night) theme is switched on.
 */
public class DayNightManager {
    private static final String PREFS = "day_night";
    private static final String KEY_ENABLED = "enabled";

    public static void enable(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, true).commit();
    }

    public static void disable(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, false).commit();
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }
}
