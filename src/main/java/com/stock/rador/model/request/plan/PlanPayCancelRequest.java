/*
 * Cancels, by GET, a deposit opened by PlanPayRequest, named by the deposit_id from its Order. The
 * reply becomes a single Boolean instead of a result object.
 */
package com.stock.rador.model.request.plan;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Closes an unpaid deposit; true when the server closed it. */
public class PlanPayCancelRequest extends BaseRequest<Boolean> {

    private String deposit_id;

    public PlanPayCancelRequest(String deposit_id) {
        this.deposit_id = deposit_id;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/pay/cancel").buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        builder.appendQueryParameter("deposit_id", String.valueOf(deposit_id));
        return new HttpGet(builder.toString());
    }

    @Override
    protected Boolean convertJsonStr(String json) throws JSONException {
        // Reads only the top-level "code": 200 gives true, and any other number, such as 400,
        // gives false. The reply's msg is not kept.
        return parser.parse(json).getAsJsonObject().get("code").getAsInt() == 200;
    }
}
