package com.stock.rador.model.request.trade;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * The US broker's money pages of the logged-in user: deposit tutorial, withdraw page, Alipay and wire-transfer guides, and the query string that identifies the account to them.
 */
public class DriveWealthHelpRequest extends BaseRequest<DriveWealthHelpUrl> {
    private String URL = Consts.HOST_HTTPS_GU360 + "/dw/help";

    @Override
    protected DriveWealthHelpUrl convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, DriveWealthHelpUrl.class);
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(URL).buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider.getLoginUid());
        builder.appendQueryParameter("login_key", accountProvider.getLoginKey());
        builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(DriveWealthHelpUrl data) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public DriveWealthHelpUrl local() {
        return null;
    }
}
