/*
 * Fetches a user's message count as a string, building the GET URL from uid and device id in
 * getUrl.
 */
package com.stock.rador.model.request.message;

import android.content.Context;
import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageNumRequest extends BaseRequest<String> {

    private String url = Consts.HOST_APIV2_66ZHANG_COM + "/message/cnt";
    private String uid;

    public GetMessageNumRequest(Context context, String uid) {
        super();
        this.uid = uid;
    }

    @Override
    protected String convertJsonStr(String jsonStr) throws JSONException {
        JSONObject object = new JSONObject(jsonStr);
        // Returns an empty string when count is absent; org.json's getString turns a numeric count
        // such as 5 into "5". MessageCountRequest instead yields an int and falls back to 0.
        String messageNum = "";
        if (object.has("count")) {
            messageNum = object.getString("count");
        }
        return messageNum;
    }

    protected String getUrl() {
        // The query is rebuilt from the url field on each call, and Uri.Builder encodes uid and
        // device id.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        return builder.toString();
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpGet get = new HttpGet(getUrl());
        return get;
    }
}
