/*
 * Builds the GET for one trade entry at /sns/trade/detail, with the login pair of the inherited
 * accountProvider and the entry id as query parameters, and reads the reply into a
 * DiscussTradeDetails.
 */
package com.stock.rador.model.request.discuss;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** A trade entry of the feed by its id. */
public class DiscussTradeDetailsRequest extends BaseRequest<DiscussTradeDetails> {

    private String id;

    public DiscussTradeDetailsRequest(String id) {
        this.id = id;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/sns/trade/detail").buildUpon();
        // Without an accountProvider the login values are sent empty rather than left out.
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        builder.appendQueryParameter("id", String.valueOf(id));
        return new HttpGet(builder.toString());
    }

    @Override
    protected DiscussTradeDetails convertJsonStr(String json) throws JSONException {
        // A reply Gson cannot read as this shape surfaces as Gson's runtime exception, not as the
        // declared JSONException.
        return new Gson().fromJson(json, DiscussTradeDetails.class);
    }
}
