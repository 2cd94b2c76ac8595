/*
 * Builds a GET to /plan/order/buy with the login uid and key, the plan id, the purchase type and
 * the coin amount. It parses the whole reply into BaseResult so the caller can check its code.
 */
package com.stock.rador.model.request.plan;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.BaseResult;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Buys a plan (or one look at it) with coins; code 200 when the coins were spent. */
public class PlanBuyRequest extends BaseRequest<BaseResult> {

    private String plan_id;
    private int purchase_type;
    /**
     * coin is a long and is sent as its decimal text, so 300 becomes coin=300. No check here
     * compares it with any balance or price.
     */
    private long coin;

    public PlanBuyRequest(String plan_id, int purchase_type, long coin) {
        this.plan_id = plan_id;
        this.purchase_type = purchase_type;
        this.coin = coin;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/order/buy").buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        // plan_id passes through String.valueOf, so a null one is sent as "null". purchase_type is
        // sent as given, unchecked.
        builder.appendQueryParameter("plan_id", String.valueOf(plan_id));
        builder.appendQueryParameter("purchase_type", String.valueOf(purchase_type));
        builder.appendQueryParameter("coin", String.valueOf(coin));
        return new HttpGet(builder.toString());
    }

    @Override
    protected BaseResult convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, BaseResult.class);
    }
}
