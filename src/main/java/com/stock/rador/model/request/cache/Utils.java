package com.stock.rador.model.request.cache;

import android.content.Context;
import android.os.Environment;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Storage and formatting helpers: the external stock list file ("liststock" in the app's external
 * cache folder), two-decimal numbers and clickable links in a TextView.
 */
public class Utils {

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder the bundled stock list is copied to; made when missing. */
    public static File getStockListDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + String.format("/Android/data/%s/cache/", context.getPackageName()));
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /** True when the stock list file has been copied to external storage. */
    public static boolean isFileExist(Context context) {
        return new File(getStockListDir(context), "liststock").exists();
    }

    /** The value with exactly two decimals, e.g. 3.456 gives "3.46". */
    public static String getFormattedTwoDoubleValue(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** Makes the web links and phone numbers in the text clickable. */
    public static void linkTextView(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
