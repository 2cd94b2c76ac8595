/*
 * Sends a GET to /ipo/info with the login uid and key, and maps the whole reply onto SubscribeInfo
 * with Gson.
 */
package com.stock.rador.model.request.stock;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** The logged-in account's new-share quotas and money. */
public class SubscribeInfoRequest extends BaseRequest<SubscribeInfo> {
    private String URL = Consts.HOST_HTTPS_GU360 + "/ipo/info";

    @Override
    protected SubscribeInfo convertJsonStr(String json) throws JSONException {
        SubscribeInfo info = new Gson().fromJson(json, SubscribeInfo.class);
        // Gson gives null for empty input. A reply without a data object, such as one carrying
        // only a code, is also turned into null, so a non-null result always has its quota data.
        return info == null || info.getData() == null ? null : info;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(URL).buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider.getLoginUid());
        builder.appendQueryParameter("login_key", accountProvider.getLoginKey());
        return new HttpGet(builder.toString());
    }
}
