package com.dorvolin.a1.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences (developer switches, new-user marks, ad and guide states).
 */
public class PreferenceUtil {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getPreferences(context);
    }

    public static void save(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
