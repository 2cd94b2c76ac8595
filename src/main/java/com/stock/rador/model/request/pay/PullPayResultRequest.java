/*
 * Builds a GET to /pay/wx/pull with the login uid and key, and parses the whole reply into
 * BaseResult so the caller can check its code.
 */
package com.stock.rador.model.request.pay;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.BaseResult;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Asks the server to settle the logged-in user's last WeChat recharge: code 200 when it was paid after all. */
public class PullPayResultRequest extends BaseRequest<BaseResult> {

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/pay/wx/pull").buildUpon();
        // With no account provider, both login values are sent empty rather than left out, the
        // same as in the query request.
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        return new HttpGet(builder.toString());
    }

    @Override
    protected BaseResult convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, BaseResult.class);
    }
}
