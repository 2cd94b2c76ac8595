/*
 * Builds a GET to /plan/list with the login uid and key, the list type, the author id and the
 * start offset. It returns the reply's data array as ExpertPlan objects.
 */
package com.stock.rador.model.request.plan;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Plans in a list: the marketplace tab (type) or one author's plans (user_id), from offset start. */
public class ExpertPlanListRequest extends BaseRequest<ArrayList<ExpertPlan>> {

    /**
     * These values are fixed at construction, so asking for a later part of the list needs a new
     * request with another start.
     */
    private String type;
    private String user_id;
    private int start;

    public ExpertPlanListRequest(String type, String user_id, int start) {
        this.type = type;
        this.user_id = user_id;
        this.start = start;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/list").buildUpon();
        // With no account provider, both login values go out empty.
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        // type and user_id pass through String.valueOf, so a null one is sent as the text "null".
        // For example, type "2", user_id "" and start 0 give type=2&user_id=&start=0.
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("user_id", String.valueOf(user_id));
        builder.appendQueryParameter("start", String.valueOf(start));
        return new HttpGet(builder.toString());
    }

    @Override
    protected ArrayList<ExpertPlan> convertJsonStr(String json) throws JSONException {
        // Only data is read; without it, the result is null.
        return new Gson().fromJson(parser.parse(json).getAsJsonObject().get("data"), new TypeToken<ArrayList<ExpertPlan>>() { }.getType());
    }
}
