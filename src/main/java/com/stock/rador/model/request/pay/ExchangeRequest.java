/*
 * Sends a money amount with the user's login uid and key as a GET and returns the server's "msg"
 * text as the result. The query URL is passed through Crypt.generalSign before sending, and the
 * request uses whatever URL that call returns.
 */
package com.stock.rador.model.request.pay;

import android.net.Uri;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRequest extends BaseRequest<String> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/money/user";

    private User user;
    private String money;

    public ExchangeRequest(User user, String money) {
        this.user = user;
        this.money = money;
    }

    @Override
    public String local() {
        return null;
    }

    @Override
    protected String convertJsonStr(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // getString throws JSONException when "msg" is absent, so a reply without it yields an
        // error rather than null.
        return root.getString("msg");
    }

    @Override
    public void store(String data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(URL);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("money", money);
        builder.appendQueryParameter("login_uid", String.valueOf(user.getUid()));
        builder.appendQueryParameter("login_key", user.getLoginKey());
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        builder.appendQueryParameter("user_type", "100");
        // Signing comes after every appendQueryParameter call. A parameter added after this line
        // would not be part of the string passed to generalSign.
        String url = Crypt.generalSign(builder.toString(), "sign");
        return new HttpGet(url);
    }
}
