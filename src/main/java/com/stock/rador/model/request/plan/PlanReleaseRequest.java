/*
 * Publishes a new plan by GET: every setting of the plan goes as one query parameter next to the
 * login pair. Gson reads the reply into BaseResult. Most values are held as text exactly as given,
 * so the format of start_date or the prices is left to the caller and the server. Only max_time
 * and presell_day are numbers.
 */
package com.stock.rador.model.request.plan;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.BaseResult;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Publishes a plan for review (code 200 when it was accepted). */
public class PlanReleaseRequest extends BaseRequest<BaseResult> {

    private String name;
    private String describe;
    /**
     * Sent as decimal text. Zero or negative values pass unchecked.
     */
    private int max_time;
    private String expected_yield;
    private String yield_type;
    private String stop_line;
    private String price;
    private String look_price;
    private String start_date;
    private int presell_day;

    /**
     * Takes ten positional arguments, several of them Strings in a row. Swapping two, such as
     * price and look_price, still compiles and sends the wrong values.
     */
    public PlanReleaseRequest(String name, String describe, int max_time, String expected_yield, String yield_type, String stop_line, String price, String look_price, String start_date, int presell_day) {
        this.name = name;
        this.describe = describe;
        this.max_time = max_time;
        this.expected_yield = expected_yield;
        this.yield_type = yield_type;
        this.stop_line = stop_line;
        this.price = price;
        this.look_price = look_price;
        this.start_date = start_date;
        this.presell_day = presell_day;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/release").buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        // Uri.Builder percent-encodes each value, so spaces or non-ASCII characters in name and
        // describe survive the URL. A null value becomes the text "null".
        builder.appendQueryParameter("name", String.valueOf(name));
        builder.appendQueryParameter("describe", String.valueOf(describe));
        builder.appendQueryParameter("max_time", String.valueOf(max_time));
        builder.appendQueryParameter("expected_yield", String.valueOf(expected_yield));
        builder.appendQueryParameter("yield_type", String.valueOf(yield_type));
        builder.appendQueryParameter("stop_line", String.valueOf(stop_line));
        builder.appendQueryParameter("price", String.valueOf(price));
        builder.appendQueryParameter("look_price", String.valueOf(look_price));
        builder.appendQueryParameter("start_date", String.valueOf(start_date));
        // presell_day is sent as an int, so 3 gives presell_day=3.
        builder.appendQueryParameter("presell_day", String.valueOf(presell_day));
        return new HttpGet(builder.toString());
    }

    @Override
    protected BaseResult convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, BaseResult.class);
    }
}
