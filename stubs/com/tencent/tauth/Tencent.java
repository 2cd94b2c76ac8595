// Stand-in for the Tencent QQ SDK: QQ sign-in opens no QQ client; it hands the app's listener an
// identity (openid and access_token) at once so that the app's code runs on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The identity the stand-in sign-in hands back. */
    public static final String STAND_IN_OPENID = "QQ1000001";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void logout(Context context) {
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("openid", STAND_IN_OPENID);
            response.put("access_token", "token" + STAND_IN_OPENID);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(response);
        return 0;
    }

    /** The stand-in opens no QQ screen, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
