/*
 * Sends a GET on /sns/comment/del with the login values and the comment id, and maps the reply
 * with Gson into BaseResult. With no accountProvider both login values go out empty.
 */
package com.stock.rador.model.request.discuss;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Deletes one of the logged-in user's comments (code 200 on success). */
public class DeleteCommentRequest extends BaseRequest<BaseResult> {

    private String id;

    public DeleteCommentRequest(String id) {
        this.id = id;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/sns/comment/del").buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        // A null id is sent as the text "null".
        builder.appendQueryParameter("id", String.valueOf(id));
        return new HttpGet(builder.toString());
    }

    @Override
    protected BaseResult convertJsonStr(String json) throws JSONException {
        // The whole reply becomes a BaseResult; callers read its code, 200 meaning the comment was
        // deleted.
        return new Gson().fromJson(json, BaseResult.class);
    }
}
