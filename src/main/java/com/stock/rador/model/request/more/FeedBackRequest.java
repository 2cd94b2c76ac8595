/*
 * Sends user feedback text with contact and login details as query parameters of a GET request,
 * and reduces the server reply to a Boolean success flag. Nothing is kept or read locally: local
 * returns null, store does nothing and isLocalValid reports false.
 */
package com.stock.rador.model.request.more;

import android.net.Uri;
import android.text.TextUtils;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class FeedBackRequest extends BaseRequest<Boolean> {

    private String comment;
    private String email;
    private String uid;
    private String loginKey;

    public FeedBackRequest(String comment, String email, String uid, String loginKey) {
        this.comment = comment;
        this.email = email;
        this.uid = uid;
        this.loginKey = loginKey;
    }

    @Override
    public Boolean local() {
        return null;
    }

    @Override
    protected Boolean convertJsonStr(String json) throws JSONException {
        // Success is a plain substring test on the raw body, with no JSON parsing. An empty or
        // null body gives false, and a body such as {"result":"succeed"} gives true.
        if (!TextUtils.isEmpty(json) && json.contains("succeed")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void store(Boolean data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        // Each value goes through appendQueryParameter, which encodes it, so comment text with
        // spaces or & does not break the query string.
        Uri uri = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM + "/message/send");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("content", comment);
        builder.appendQueryParameter("email", email);
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("login_key", loginKey);
        builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
        HttpUriRequest request = new HttpGet(builder.toString());
        return request;
    }
}
