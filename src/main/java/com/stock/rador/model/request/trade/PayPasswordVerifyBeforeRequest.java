/*
 * Reads the logged-in user's US broker account with a GET to /dw/account carrying login uid, login
 * key and the device id, and maps the reply onto PayPasswordVerifyBeforeInfo with Gson. Nothing is
 * cached: store discards the result, isLocalValid returns false and local returns null.
 */
package com.stock.rador.model.request.trade;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.realstock.PayPasswordVerifyBeforeInfo;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * The logged-in user's US broker account (broker name, account, account number, logo), shown above the money tiles.
 */
public class PayPasswordVerifyBeforeRequest extends BaseRequest<PayPasswordVerifyBeforeInfo> {
    private String URL = Consts.HOST_HTTPS_GU360 + "/dw/account";

    @Override
    protected PayPasswordVerifyBeforeInfo convertJsonStr(String json) throws JSONException {
        // The whole reply is mapped with no code check, so fields absent from it stay at their
        // Java defaults.
        return new Gson().fromJson(json, PayPasswordVerifyBeforeInfo.class);
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(URL).buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider.getLoginUid());
        builder.appendQueryParameter("login_key", accountProvider.getLoginKey());
        // The device id comes from Consts.DEVICE_ID, the same value the other /dw/ and ucenterapi
        // requests here send.
        builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(PayPasswordVerifyBeforeInfo data) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public PayPasswordVerifyBeforeInfo local() {
        return null;
    }
}
