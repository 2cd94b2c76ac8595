/*
 * Asks by GET for the state of one deposit after payment, sending the login pair and the
 * deposit_id. Gson maps the reply onto OrderInfo.
 */
package com.stock.rador.model.request.plan;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** The state of a deposit after the pay SDK returned (deposit_status 1 when paid). */
public class PlanPayResultRequest extends BaseRequest<OrderInfo> {

    private String deposit_id;

    public PlanPayResultRequest(String deposit_id) {
        this.deposit_id = deposit_id;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/pay/result").buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        // The deposit_id comes from the Order of PlanPayRequest. A null id is sent as the text
        // "null".
        builder.appendQueryParameter("deposit_id", String.valueOf(deposit_id));
        return new HttpGet(builder.toString());
    }

    @Override
    protected OrderInfo convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, OrderInfo.class);
    }
}
