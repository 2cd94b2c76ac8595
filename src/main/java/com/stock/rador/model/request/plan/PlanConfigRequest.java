/*
 * Builds a GET to /plan/config carrying only the login uid and key, and parses the whole reply
 * into PlanConfig, whose data holds the option arrays.
 */
package com.stock.rador.model.request.plan;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** The choices for publishing a plan. */
public class PlanConfigRequest extends BaseRequest<PlanConfig> {



    /**
     * Takes no arguments: the only inputs are the login values, which are read when getRequest
     * runs.
     */
    public PlanConfigRequest() {

    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/config").buildUpon();
        // With no account provider, both values are sent empty.
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));

        return new HttpGet(builder.toString());
    }

    @Override
    protected PlanConfig convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, PlanConfig.class);
    }
}
