// Stand-in for the Tencent QQ SDK: the signed-in user's profile, answered at once without a network.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject profile = new JSONObject();
        try {
            profile.put("nickname", "qq" + Tencent.STAND_IN_OPENID);
            profile.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(profile);
    }
}
