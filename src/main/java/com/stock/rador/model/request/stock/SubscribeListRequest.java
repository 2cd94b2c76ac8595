/*
 * Fetches the shares open for subscription with a plain GET and maps the reply straight onto
 * SubscribeList with Gson.
 */
package com.stock.rador.model.request.stock;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Today's new shares to subscribe (SubscricbeInfoActivity's drop-down). */
public class SubscribeListRequest extends BaseRequest<SubscribeList> {
    private String URL = Consts.HOST_HTTPS_GU360 + "/ipo/list";

    @Override
    protected SubscribeList convertJsonStr(String json) throws JSONException {
        // There is no null check here: a reply without data gives a SubscribeList whose getData
        // returns null.
        return new Gson().fromJson(json, SubscribeList.class);
    }

    @Override
    public HttpUriRequest getRequest() {
        // No login uid or key is added, unlike the other /ipo/ calls here, so the URL is the same
        // for every account.
        return new HttpGet(URL);
    }
}
