/*
 * Builds a GET to /pay/wx/query carrying the login uid and key, and returns only the state string
 * from the reply.
 */
package com.stock.rador.model.request.pay;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** The state of the logged-in user's last WeChat recharge: "SUCCESS" once paid, else the pay state ("NOTPAY", ...). */
public class PayResultQueryRequest extends BaseRequest<String> {

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/pay/wx/query").buildUpon();
        // Without an account provider, both login values go out empty, as login_uid=&login_key=.
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        return new HttpGet(builder.toString());
    }

    @Override
    protected String convertJsonStr(String json) throws JSONException {
        // The reply must hold a state member. If it is missing, get returns null and getAsString
        // throws.
        return parser.parse(json).getAsJsonObject().get("state").getAsString();
    }
}
