/*
 * Builds a GET to /user/transaction on the 66zhang API host with the three values given to the
 * constructor. It then parses the whole reply body with Gson into GetTransaction, whose code, msg
 * and line_type fields match the reply's keys.
 */
package com.stock.rador.model.request.home;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** The holding period of one trade of an expert (its user id, stock and trade time). */
public class GetTransactionRequest extends BaseRequest<GetTransaction> {

    private String uid;
    private String stockId;
    private String opTime;

    public GetTransactionRequest(String uid, String stockId, String opTime) {
        this.uid = uid;
        this.stockId = stockId;
        this.opTime = opTime;
    }

    @Override
    public HttpUriRequest getRequest() {
        // Each value goes through String.valueOf, so a null one is sent as the text "null" rather
        // than left out. The builder percent-encodes every value.
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/user/transaction").buildUpon();
        builder.appendQueryParameter("uid", String.valueOf(uid));
        builder.appendQueryParameter("stock_id", String.valueOf(stockId));
        builder.appendQueryParameter("op_time", String.valueOf(opTime));
        return new HttpGet(builder.toString());
    }

    @Override
    protected GetTransaction convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, GetTransaction.class);
    }
}
