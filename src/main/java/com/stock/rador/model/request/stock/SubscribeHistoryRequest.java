/*
 * Builds a GET to the subscription endpoint named by type, signed with the account's login uid and
 * key and carrying the page and page size. The reply's data array is turned into SubscribeRecord
 * objects through Gson. Nothing is cached: store ignores its argument and isLocalValid returns
 * false.
 */
package com.stock.rador.model.request.stock;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * The logged-in account's subscriptions, newest first: the latest lottery results ("lottery") or
 * one 1-based page of the history ("history"). A reply without a data list gives null.
 */
public class SubscribeHistoryRequest extends BaseRequest<List<SubscribeRecord>> {
    /**
     * The type is appended to this base with no slash or encoding added, so "lottery" becomes
     * .../ipo/lottery and "history" becomes .../ipo/history.
     */
    private String URL = Consts.HOST_HTTPS_GU360 + "/ipo/";
    private String type;
    private int page;
    private int pageSize;

    public SubscribeHistoryRequest(String type, int page, int pageSize) {
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected List<SubscribeRecord> convertJsonStr(String json) throws JSONException {
        JsonObject root = parser.parse(json).getAsJsonObject();
        // A missing data key, or a data value that is an object or null instead of an array,
        // returns null rather than an empty list, so callers must check for null. A top level that
        // is not an object throws from getAsJsonObject instead.
        if (!root.has("data") || !root.get("data").isJsonArray())
            return null;
        return new Gson().fromJson(root.get("data"), new TypeToken<List<SubscribeRecord>>() {
        }.getType());
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(URL + type).buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider.getLoginUid());
        builder.appendQueryParameter("login_key", accountProvider.getLoginKey());
        // page and pagesize go out exactly as given, with no range check; for example page 2 with
        // pageSize 20 asks for the second 20 records.
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("pagesize", String.valueOf(pageSize));
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(List<SubscribeRecord> data) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }
}
