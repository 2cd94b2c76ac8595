/*
 * Asks the server by GET what paying for one plan would cost under the chosen purchase_type. Gson
 * maps the reply onto PlanOrderConfirm. It sends the same login pair as the other plan requests,
 * with empty values when accountProvider is null.
 */
package com.stock.rador.model.request.plan;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** The order of a plan before it is paid: price, coins held, look price (purchase_type 1 for "look once"). */
public class PlanOrderConfirmRequest extends BaseRequest<PlanOrderConfirm> {

    private String plan_id;
    /**
     * Sent as its decimal text, so 1 becomes purchase_type=1. This class does not check the value
     * against any list.
     */
    private int purchase_type;

    public PlanOrderConfirmRequest(String plan_id, int purchase_type) {
        this.plan_id = plan_id;
        this.purchase_type = purchase_type;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/order/confirm").buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        builder.appendQueryParameter("plan_id", String.valueOf(plan_id));
        // Goes last in the query string. A null plan_id above is still sent, as the text "null".
        builder.appendQueryParameter("purchase_type", String.valueOf(purchase_type));
        return new HttpGet(builder.toString());
    }

    @Override
    protected PlanOrderConfirm convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, PlanOrderConfirm.class);
    }
}
