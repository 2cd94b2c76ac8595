/*
 * Fetches one page of the logged-in user's recharge orders as a list. getRequest builds a GET on
 * /pay/mobile with type "orders", the login uid and key from accountProvider, the device id and
 * the paging values; convertJsonStr reads the reply's "data" array into PaymentsDetailInfo
 * objects. store does nothing, local returns null and isLocalValid returns false, so no page is
 * kept or served from storage, and useDecrypt returns false.
 */
package com.stock.rador.model.request.coin;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * Recharge orders of the logged-in user (newest first), one page from offset.
 * The list fragment passes the offset of its next page (0 for the first page or a refresh).
 */
public class PayCoinHistoryRequest extends BaseRequest<List<PaymentsDetailInfo>> {
    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/pay/mobile";
    private int offset;
    /**
     * Fixed page size sent as count; the constructor sets only offset, so every page asks for 20
     * orders.
     */
    private int count = 20;

    public PayCoinHistoryRequest(int offset) {
        this.offset = offset;
    }

    @Override
    protected List<PaymentsDetailInfo> convertJsonStr(String json) throws JSONException {
        JsonObject root = parser.parse(json).getAsJsonObject();
        // A reply with no "data", or with "data" as an object or a string, gives null rather than
        // throwing, while an empty array gives an empty list, so callers must handle both.
        if (!root.has("data") || !root.get("data").isJsonArray())
            return null;
        JsonArray data = root.getAsJsonArray("data");
        return new Gson().fromJson(data, new TypeToken<List<PaymentsDetailInfo>>() {
        }.getType());
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(URL).buildUpon();
        builder.appendQueryParameter("type", "orders");
        // Both login values are read from accountProvider when the request is built, so it carries
        // whichever user is logged in at that moment.
        builder.appendQueryParameter("login_uid", accountProvider.getLoginUid());
        builder.appendQueryParameter("login_key", accountProvider.getLoginKey());
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        builder.appendQueryParameter("offset", String.valueOf(offset));
        builder.appendQueryParameter("count", String.valueOf(count));
        return new HttpGet(builder.toString());
    }

    @Override
    public boolean useDecrypt() {
        return false;
    }

    @Override
    public void store(List<PaymentsDetailInfo> data) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public List<PaymentsDetailInfo> local() {
        return null;
    }
}
