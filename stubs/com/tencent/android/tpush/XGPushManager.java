// Stand-in for the Tencent XG push SDK: registration hands back a device token kept on the device;
// no notifications arrive, so there is never a click result.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("xg_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        final String registered = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(registered, 0);
            }
        });
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }

    public static XGPushClickedResult onClickResult(Activity activity) {
        return null;
    }

    public static void startPushService(Context context) {
        if (XGPushConfig.debug) {
            Log.d("XGPushManager", "push service started");
        }
    }
}
