/*
 * Sends a like as a GET to /sns/like/add, carrying the login pair of the inherited accountProvider
 * and the thread's type and type_id, and reads the reply's code and message into a BaseResult with
 * Gson.
 */
package com.stock.rador.model.request.discuss;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.BaseResult;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Likes a thread or a comment (type, type_id) for the logged-in user (code 200 on success). */
public class LikeRequest extends BaseRequest<BaseResult> {

    /**
     * The pair naming the thread, in the form an Sns object carries it; both are sent as given.
     */
    private String type;
    private String type_id;

    public LikeRequest(String type, String type_id) {
        this.type = type;
        this.type_id = type_id;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/sns/like/add").buildUpon();
        // With no accountProvider both login parameters go out empty.
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        // String.valueOf sends a null type or type_id as the text "null", so the keys are always
        // present.
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("type_id", String.valueOf(type_id));
        return new HttpGet(builder.toString());
    }

    @Override
    protected BaseResult convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, BaseResult.class);
    }
}
