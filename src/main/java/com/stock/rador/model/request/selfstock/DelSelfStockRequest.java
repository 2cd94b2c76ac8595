/*
 * Removes a stock from the user's own list by calling the stock-delete endpoint. It sends the
 * stock id, device id, login uid and key, and a fixed user type. Only success or failure comes
 * back, as a Boolean; store, isLocalValid and local keep nothing.
 */
package com.stock.rador.model.request.selfstock;

import android.net.Uri;
import android.text.TextUtils;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class DelSelfStockRequest extends BaseRequest<Boolean> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/user/stockdel";
    private String uid, key, stockId;

    public DelSelfStockRequest(String uid, String userKey, String stockId) {
        this.uid = uid;
        key = userKey;
        this.stockId = stockId;
    }

    @Override
    public HttpUriRequest getRequest() {
        android.net.Uri uri = android.net.Uri.parse(URL);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("stockid", stockId);
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        builder.appendQueryParameter("login_uid", uid);
        builder.appendQueryParameter("login_key", key);
        // String.valueOf leaves the literal "101" unchanged. The other self-stock requests send
        // the same value as user_type or info_type.
        builder.appendQueryParameter("user_type", String.valueOf("101"));
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(Boolean data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public Boolean local() {
        return null;
    }

    /**
     * A null or empty body gives false without parsing. optInt yields 0 when code is absent or not
     * numeric, which also gives false.
     */
    @Override
    protected Boolean convertJsonStr(String responseStr) throws JSONException {
        // The body is parsed as JSON. Only a result code of 200 counts as success,
        // so {"code":200} gives true.
        return !TextUtils.isEmpty(responseStr) && new JSONObject(responseStr).optInt("code") == 200 ? true : false;
    }
}
