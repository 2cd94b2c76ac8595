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

    /** Width (or, with height true, height) in px of a drawable as the chart markers scale it. */
    public static int getDrawableSize(Context context, int resId, boolean height) {
        android.graphics.drawable.Drawable drawable = context.getResources().getDrawable(resId);
        return height ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
    }

    /** sp to px, rounded. */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Milliseconds of a date text in the given pattern. */
    public static long parse(String date, String pattern) throws java.text.ParseException {
        return new java.text.SimpleDateFormat(pattern).parse(date).getTime();
    }

    public static long parseToMillis(String date, String pattern) throws java.text.ParseException {
        return parse(date, pattern);
    }

    /**
     * Whether two "yyyy-MM-dd" (or "yyyyMMdd") dates fall in the same Monday-to-Sunday week.
     * Text that is not such a date gives false.
     */
    public static boolean isSameWeek(String date1, String date2) {
        try {
            java.util.Calendar c1 = java.util.Calendar.getInstance();
            java.util.Calendar c2 = java.util.Calendar.getInstance();
            c1.setFirstDayOfWeek(java.util.Calendar.MONDAY);
            c2.setFirstDayOfWeek(java.util.Calendar.MONDAY);
            c1.setTimeInMillis(parse(date1.replaceAll("-", "").substring(0, 8), "yyyyMMdd"));
            c2.setTimeInMillis(parse(date2.replaceAll("-", "").substring(0, 8), "yyyyMMdd"));
            c1.add(java.util.Calendar.DAY_OF_MONTH, -((c1.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
            c2.add(java.util.Calendar.DAY_OF_MONTH, -((c2.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
            return c1.get(java.util.Calendar.YEAR) == c2.get(java.util.Calendar.YEAR)
                    && c1.get(java.util.Calendar.DAY_OF_YEAR) == c2.get(java.util.Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            return false;
        }
    }

    /** A time in milliseconds in the given SimpleDateFormat pattern. */
    public static String formatTime(long millis, String pattern) {
        return new java.text.SimpleDateFormat(pattern).format(new java.util.Date(millis));
    }

    private static com.stock.rador.model.request.ad.Ad ad;

    /** The ad (with the fund tab's notices) the app holds now; null while none is loaded. */
    public static com.stock.rador.model.request.ad.Ad getAd() {
        return ad;
    }

    /** Stock names shown masked (holdings hidden from viewers who did not buy the plan), e.g. "中国**". */
    public static final String SPECIAL_STOCK_PATTERN = ".*\\*\\*.*";

    /** Whether a stock name matches the pattern (null names do not). */
    public static boolean isSpecialStock(String stockName, String pattern) {
        return stockName != null && stockName.matches(pattern);
    }

    /**
     * A time given in seconds since 1970 (as the plan server sends it) in the given pattern; any
     * other text comes back unchanged.
     */
    public static String formatDate(String seconds, String pattern) {
        try {
            return new java.text.SimpleDateFormat(pattern).format(new java.util.Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (Exception e) {
            return seconds;
        }
    }

    /** A picture of the screen as it is now (the activity's window), for sharing. */
    public static android.graphics.Bitmap getShareImage(Activity activity) {
        android.view.View view = activity.getWindow().getDecorView();
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** The file path behind a picked image URI (a file: path or the media store's file), or null. */
    public static String handleImageUri(android.content.Context context, android.net.Uri uri) {
        return com.dorvolin.a1.util.Utility.getPath(context, uri);
    }

    /** The server's time stamps: "2015-03-02 14:30:00". */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Whether the text is a date in the given SimpleDateFormat pattern (null is not). */
    public static boolean matchesFormat(String text, String pattern) {
        if (text == null) {
            return false;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern);
        format.setLenient(false);
        java.text.ParsePosition position = new java.text.ParsePosition(0);
        return format.parse(text, position) != null && position.getIndex() == text.length();
    }

    /**
     * Whether a trade must first pass the pay-password screen: the user trades with a real
     * brokerage account.
     */
    public static boolean needsPayPasswordVerify(Activity activity, com.dorvolin.a1.account.UserCenter userCenter) {
        return userCenter != null && userCenter.isLogin() && userCenter.isRealStock();
    }

    /** Counts one view of a page (e.g. "buy_us") for the logged-in user. */
    public static void reportPage(Context context, String page, com.dorvolin.a1.account.UserCenter userCenter) {
        com.dorvolin.a1.analytics.Analytics.trackEvent("页面浏览", page, userCenter.getUserId());
    }

    /** Marks a word in a Html.fromHtml text with the highlight colour. */
    public static String formatHtml(String text) {
        return "<font color=\"#E53935\">" + text + "</font>";
    }
}
