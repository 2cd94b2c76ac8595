/*
 * Builds the GET for one page of likers of a thread at /sns/like/list, sending the login pair, the
 * thread's type and type_id and the paging window, and reads the reply into a LikeUsersList with
 * Gson.
 */
package com.stock.rador.model.request.discuss;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** A page of the users who liked a thread, from start, count at most. */
public class LikeUsersListRequest extends BaseRequest<LikeUsersList> {

    private String type;
    private String type_id;
    /**
     * start is where the page begins and count its largest size; with pages of 20, the page after
     * start 0 is asked with start 20, count 20.
     */
    private int start;
    private int count;

    public LikeUsersListRequest(String type, String type_id, int start, int count) {
        this.type = type;
        this.type_id = type_id;
        this.start = start;
        this.count = count;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/sns/like/list").buildUpon();
        // With no accountProvider both login values are sent empty.
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("type_id", String.valueOf(type_id));
        // Both ints are always sent, 0 included; nothing here checks for negative values.
        builder.appendQueryParameter("start", String.valueOf(start));
        builder.appendQueryParameter("count", String.valueOf(count));
        return new HttpGet(builder.toString());
    }

    @Override
    protected LikeUsersList convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, LikeUsersList.class);
    }
}
