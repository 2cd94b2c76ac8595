/*
 * Builds a GET to /invest/list with the ranking order, the offset and the device id. It returns
 * the reply's data array as InvestItem objects in the order received.
 */
package com.stock.rador.model.request.invest;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

import java.util.List;

/**
 * Portfolio rankings by yield: order 0 over 7 days, 1 over 30 days, 2 over the year; 20 a page.
 * Reply: {"data":[{"invest_id","name","image","profit"}]}.
 */
public class InvestListRequest extends BaseRequest<List<InvestItem>> {
    /**
     * order is sent as its decimal text, so order 1 with offset 20 becomes order=1&offset=20.
     * Values outside 0 to 2 are sent unchecked.
     */
    private final int order;
    private final int offset;

    public InvestListRequest(int order, int offset) {
        this.order = order;
        this.offset = offset;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM + "/invest/list").buildUpon()
                .appendQueryParameter("order", String.valueOf(order))
                .appendQueryParameter("offset", String.valueOf(offset))
                .appendQueryParameter("device_id", Consts.DEVICE_ID).build();
        return new HttpGet(uri.toString());
    }

    @Override
    protected List<InvestItem> convertJsonStr(String json) throws JSONException {
        // Only data is read; when it is absent, the result is null rather than an empty list.
        return new Gson().fromJson(parser.parse(json).getAsJsonObject().get("data"),
                new TypeToken<List<InvestItem>>() {
                }.getType());
    }
}
