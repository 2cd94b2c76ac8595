/*
 * Sends a change to the user's own stock list and returns the server's numeric result code. The
 * action string is appended directly to the base path, so it selects the endpoint. The stock id,
 * stock name, device id and the user's uid and login key go in the query. Nothing is stored
 * locally.
 */
package com.stock.rador.model.request.selfstock;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class ProcessStockRequest extends BaseRequest<Integer> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/user/stock";
    private String action;
    private int uid;
    private String key, stockId;
    private String stockName;

    public ProcessStockRequest(String action, String stockId, String stockName, User user) {
        this.action = action;
        this.stockName = stockName;
        // Uid and login key are copied out of user at construction, so the request uses the values
        // that user held at that moment.
        this.uid = user.getUid();
        this.key = user.getLoginKey();
        this.stockId = stockId;
    }

    @Override
    public HttpUriRequest getRequest() {
        // action is concatenated with no separator, so it must supply its own leading '/' or
        // suffix; for example, "add" would give .../user/stockadd.
        android.net.Uri uri = android.net.Uri.parse(URL + this.action);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("stockid", stockId);
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        builder.appendQueryParameter("login_uid", String.valueOf(uid));
        builder.appendQueryParameter("stock_name", stockName);
        builder.appendQueryParameter("login_key", key);
        builder.appendQueryParameter("user_type", String.valueOf("101"));
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(Integer data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public Integer local() {
        return null;
    }

    @Override
    protected Integer convertJsonStr(String responseStr) throws JSONException {
        // parser is inherited from BaseRequest. A reply without a code member fails when getAsInt
        // is called on the null that get returns.
        JsonObject jsonObject = parser.parse(responseStr).getAsJsonObject();
        int code = jsonObject.get("code").getAsInt();
        return code;
    }
}
