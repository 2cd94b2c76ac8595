// Stand-in for the Tencent XG push SDK: registration hands back a device token kept on the device;
// no notification is sent from here. A tapped notification arrives as the started activity's
// intent with its custom content (JSON such as {"t":"20","i":"123"}) in the extra "custom_content";
// the click result answers with that content, and is null without it.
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
        String content = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("custom_content");
        return content == null ? null : new XGPushClickedResult(content);
    }

    public static XGPushClickedResult onClickResult(Activity activity) {
        return onActivityStarted(activity);
    }

    public static void startPushService(Context context) {
        if (XGPushConfig.debug) {
            Log.d("XGPushManager", "push service started");
        }
    }
}
