/*
 * Asks the help list for one page type, adding the trade type only when one is given, and turns
 * the reply's data array into CommonHelp items. The reply is parsed twice: org.json first picks
 * out the array, then Gson maps its items.
 */
package com.stock.rador.model.request.setting;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The help questions of one page: type 1 and 2 (trade money page), 3 (fund page, per trade type).
 * Reply: {"data":[{"title":..,"content":..}]}.
 */
public class CommonHelpRequest extends BaseRequest<List<CommonHelp>> {
    private final int type;
    private final String tradeType;

    public CommonHelpRequest(int type, String tradeType) {
        this.type = type;
        this.tradeType = tradeType;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM + "/help/list").buildUpon();
        builder.appendQueryParameter("type", String.valueOf(type));
        // A null tradeType leaves trade_type out of the URL entirely rather than sending it empty,
        // so callers of types 1 and 2 can pass null.
        if (tradeType != null)
            builder.appendQueryParameter("trade_type", tradeType);
        return new HttpGet(builder.toString());
    }

    @Override
    protected List<CommonHelp> convertJsonStr(String json) throws JSONException {
        // getJSONArray throws JSONException when data is missing or is not an array; an empty
        // array gives an empty list.
        String data = new JSONObject(json).getJSONArray("data").toString();
        // The anonymous TypeToken keeps the List<CommonHelp> type at runtime, so Gson builds
        // CommonHelp objects instead of generic maps.
        return new Gson().fromJson(data, new TypeToken<List<CommonHelp>>() {
        }.getType());
    }
}
