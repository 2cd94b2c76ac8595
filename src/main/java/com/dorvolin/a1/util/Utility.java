package com.dorvolin.a1.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Utility {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The text in yellow, as HTML for Html.fromHtml. */
    public static String getYellow(String text) {
        return "<font color=\"#FFB300\">" + text + "</font>";
    }

    /** The file path behind a picked image: a file: URI's path, or the media store's DATA column. */
    public static String getPath(android.content.Context context, android.net.Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        String[] projection = {android.provider.MediaStore.Images.Media.DATA};
        android.database.Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
        } catch (Exception e) {
            Log.d("Utility", "getPath " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /** Decodes the image at path (or in data when path is null) scaled down to about width x height. */
    public static android.graphics.Bitmap getResizedImage(String path, byte[] data, int width, int height) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) android.graphics.BitmapFactory.decodeFile(path, options);
        else android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return path != null ? android.graphics.BitmapFactory.decodeFile(path, options)
                : android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** The status string of a finished opening: every step done, the video witness passed ('2'). */
    public static final String OPEN_STATUS_DONE = "1121111111";

    /**
     * 开户步骤路由: opens the screen of the first step that the server's status string (one char per
     * step, OPEN_STATUS_DONE when all are done) shows as not done: 0 ID card photos, 1 personal
     * data, 2 video witness, 3 risk questionnaire, 4 trade password, 5 depository bank, 6 return
     * visit; the rest (certificate, accounts, final submit) is the last screen. The screens are named
     * by class name: they belong to the app's UI, which this helper does not compile against.
     */
    public static void optionStatus(String status, android.app.Activity activity,
            com.stock.rador.model.request.startaccount.CustomerInfo customerInfo) {
        String[] screens = {"more.UploadIdCardActivity", "startaccount.CustomerInformationActivity",
                "startaccount.VideoOpenActivity", "startaccount.QuestionnaireActivity",
                "startaccount.SetCustomerPWActivity", "startaccount.TripartiteActivity",
                "startaccount.QuestionHuiFangActivity"};
        int step = 0;
        while (step < screens.length && status != null && step < status.length()
                && status.charAt(step) == OPEN_STATUS_DONE.charAt(step)) {
            step++;
        }
        String screen = step < screens.length ? screens[step] : "startaccount.TripartiteDoneActivity";
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(activity, "com.dorvolin.a1." + screen);
        intent.putExtra("customerInfo", customerInfo);
        if (step == 0) {
            intent.putExtra("mobile", customerInfo.getMobile());
            intent.putExtra("client_id", customerInfo.getClient_id());
            intent.putExtra("cookie", customerInfo.getCookie());
            intent.putExtra("trade_type", customerInfo.getTrade_type());
        }
        activity.startActivity(intent);
    }
}
