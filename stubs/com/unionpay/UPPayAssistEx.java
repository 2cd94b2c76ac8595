// Stand-in for the UnionPay payment SDK: starts the stand-in pay screen, which answers unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;
    /** Marks a pay screen started here, which answers in the plugin's form. */
    public static final String PLUGIN = "uppay_plugin";

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        intent.putExtra(PLUGIN, true);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
