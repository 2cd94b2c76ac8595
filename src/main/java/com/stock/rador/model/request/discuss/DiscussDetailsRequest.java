/*
 * Builds the GET that fetches one discussion post from /sns/discuss/detail and turns the reply
 * into a DiscussDetails with Gson, sending the post id and the login pair of the inherited
 * accountProvider as query parameters.
 */
package com.stock.rador.model.request.discuss;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** A discussion post by its id. */
public class DiscussDetailsRequest extends BaseRequest<DiscussDetails> {

    private String id;

    public DiscussDetailsRequest(String id) {
        this.id = id;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/sns/discuss/detail").buildUpon();
        // With no accountProvider both login parameters go out empty, and the request is still
        // built.
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        builder.appendQueryParameter("id", String.valueOf(id));
        return new HttpGet(builder.toString());
    }

    @Override
    protected DiscussDetails convertJsonStr(String json) throws JSONException {
        // Gson fills fields by their names, so the reply's keys must match the field names of
        // DiscussDetails and its Data.
        return new Gson().fromJson(json, DiscussDetails.class);
    }
}
