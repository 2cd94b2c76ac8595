/*
 * Loads the logged-in user's favourite stocks as SimpleStock items holding id and name. getRequest
 * builds the favorstock URL from the device id, user id, login key and a fixed user type, with
 * load_default_stock set to 0. convertJsonStr reads the "data" array. Nothing is cached locally:
 * store does nothing and local returns null.
 */
package com.stock.rador.model.request.selfstock;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfStockListRequest extends BaseRequest<List<SimpleStock>> {

    private int userId;
    private String userKey;

    public SelfStockListRequest(int uid, String userKey) {
        this.userId = uid;
        this.userKey = userKey;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM + "/user/favorstock");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        // userId is sent as its decimal text, so uid 42 gives login_uid=42.
        builder.appendQueryParameter("login_uid", String.valueOf(userId));
        builder.appendQueryParameter("login_key", userKey);
        builder.appendQueryParameter("user_type", String.valueOf("101"));
        builder.appendQueryParameter("load_default_stock", "0");
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(List<SimpleStock> data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public List<SimpleStock> local() {
        return null;
    }

    @Override
    protected List<SimpleStock> convertJsonStr(String responseStr) throws JSONException {

        // Each element must be an object carrying stockid and stock_name, or the parse throws. An
        // empty array gives an empty list, not null.
        JSONArray array = new JSONObject(responseStr).getJSONArray("data");
        List<SimpleStock> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = (JSONObject) array.get(i);
            SimpleStock simpleStock = new SimpleStock();
            simpleStock.setStockId(object.getString("stockid"));
            simpleStock.setStockName(object.getString("stock_name"));
            items.add(simpleStock);
        }
        return items;

    }
}
