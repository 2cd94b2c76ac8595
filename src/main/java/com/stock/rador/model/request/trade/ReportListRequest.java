/*
 * Lists the account's statements of one report type through a GET to /dw/reports carrying the
 * login uid, key and report_type. Gson turns the reply's data array into Reports objects. No
 * result is cached: store ignores it, isLocalValid returns false and local returns null.
 */
package com.stock.rador.model.request.trade;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * The US-stock account's statements of one type ("1" bills, "2" trade confirmations, "3" 1099-B):
 * a list of Reports (display name, file url). A reply without a data list gives null.
 */
public class ReportListRequest extends BaseRequest<List<Reports>> {
    private String URL = Consts.HOST_HTTPS_GU360 + "/dw/reports";
    private String reportType;

    /**
     * reportType is sent as given, with no check that it is "1", "2" or "3".
     */
    public ReportListRequest(String reportType) {
        this.reportType = reportType;
    }

    @Override
    protected List<Reports> convertJsonStr(String json) throws JSONException {
        JsonObject root = parser.parse(json).getAsJsonObject();
        // A missing data key, or a data value that is not an array, gives null; an empty array
        // gives an empty list. Callers must therefore tell "no reply data" (null) apart from "no
        // reports" (empty).
        if (!root.has("data") || !root.get("data").isJsonArray())
            return null;
        return new Gson().fromJson(root.get("data"), new TypeToken<List<Reports>>() {
        }.getType());
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(URL).buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider.getLoginUid());
        builder.appendQueryParameter("login_key", accountProvider.getLoginKey());
        // report_type selects which statements come back, for example "3" for the 1099-B forms.
        builder.appendQueryParameter("report_type", reportType);
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(List<Reports> data) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public List<Reports> local() {
        return null;
    }
}
