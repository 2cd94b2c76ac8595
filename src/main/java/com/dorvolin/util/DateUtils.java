package com.dorvolin.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small helpers shared by many screens (units, logging, the stock keyboard's soft-input switch).
 * Other helpers add members here as their screens need them.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** dp to px, rounded: 10 dp at density 2 gives 20. */
    public static int dipToPx(Context context, int dip) {
        return dip2px(context, dip);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * Keeps the system keyboard closed for an EditText that uses the app's own stock keyboard,
     * while the cursor still shows.
     */
    public static void showKeyboard(EditText editText, InputMethodManager inputMethodManager, Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.setShowSoftInputOnFocus(false);
    }
}
