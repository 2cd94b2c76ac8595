/*
 * Opens the app-private preferences file named by USER_PREFERENCES and commits editors with apply,
 * which updates memory at once and writes to disk in the background.
 */
package com.dorvolin.a1.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user preferences file, which holds the logged-in account.
 */
public class SharedPreferenceUtils {
    private static final String USER_PREFERENCES = "user";

    public static SharedPreferences getUserSharedPreferences(Context context) {
        return context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
