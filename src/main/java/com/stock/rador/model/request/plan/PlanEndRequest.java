/*
 * Sends a GET to the plan end endpoint with the login pair and the plan_id. Gson reads the reply
 * into the shared BaseResult, and the caller checks its code.
 */
package com.stock.rador.model.request.plan;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** The author asks to end a running plan now (code 200 when the request was taken). */
public class PlanEndRequest extends BaseRequest<BaseResult> {

    private String plan_id;

    public PlanEndRequest(String plan_id) {
        this.plan_id = plan_id;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/end").buildUpon();
        // A missing accountProvider gives empty login_uid and login_key rather than an exception.
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        // A null plan_id goes out as the four letters "null".
        builder.appendQueryParameter("plan_id", String.valueOf(plan_id));
        return new HttpGet(builder.toString());
    }

    @Override
    protected BaseResult convertJsonStr(String json) throws JSONException {
        // Gson fills only the fields BaseResult declares. Extra keys in the reply are dropped, and
        // missing ones keep their Java defaults.
        return new Gson().fromJson(json, BaseResult.class);
    }
}
