/*
 * Sends a GET with no parameters to /appapi/unlogin_home and turns the reply's data array into a
 * list of UnloginHomeFeed, keeping the array's order.
 */
package com.stock.rador.model.request.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** The sections of the logged-out home, in the order they are shown. */
public class UnloginHomeFeedRequest extends BaseRequest<ArrayList<UnloginHomeFeed>> {

    @Override
    public HttpUriRequest getRequest() {
        return new HttpGet(Consts.HOST_API_66ZHANG_COM + "/appapi/unlogin_home");
    }

    @Override
    protected ArrayList<UnloginHomeFeed> convertJsonStr(String json) throws JSONException {
        // Only the data member is read. The TypeToken keeps the ArrayList element type for Gson,
        // and a reply without data gives null, not an empty list.
        return new Gson().fromJson(parser.parse(json).getAsJsonObject().get("data"), new TypeToken<ArrayList<UnloginHomeFeed>>() { }.getType());
    }
}
