/*
 * Asks the server to subscribe the logged-in account to one new share. The stock code and amount
 * travel, with the login uid and key, as query parameters of a GET to /ipo/purchase. The reply's
 * code and message come back as a BaseResult.
 */
package com.stock.rador.model.request.stock;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Subscribes the logged-in account to a new share: {code, msg}, 200 when taken. */
public class SubscribePurchaseRequest extends BaseRequest<BaseResult> {
    private String URL = Consts.HOST_HTTPS_GU360 + "/ipo/purchase";
    private String stock;
    private int amount;

    /**
     * stock takes the list's form, such as "sha-780001" from SubscribeList.DataEntity.getStock.
     * amount is not checked here, so any bound by max_amount or the account quota has to be
     * applied before this request is built.
     */
    public SubscribePurchaseRequest(String stock, int amount) {
        this.stock = stock;
        this.amount = amount;
    }

    @Override
    protected BaseResult convertJsonStr(String json) throws JSONException {
        // The reply is mapped as is; whether code is 200 is for the caller to test.
        return new Gson().fromJson(json, BaseResult.class);
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(URL).buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider.getLoginUid());
        builder.appendQueryParameter("login_key", accountProvider.getLoginKey());
        builder.appendQueryParameter("stock", stock);
        builder.appendQueryParameter("amount", String.valueOf(amount));
        return new HttpGet(builder.toString());
    }

    /**
     * The result is not kept, and isLocalValid returns false.
     */
    @Override
    public void store(BaseResult data) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }
}
