package com.stock.rador.model.request.message;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class MessageCountRequest extends BaseRequest<Integer> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/message/cnt";
    private String uid;

    public MessageCountRequest(String uid) {
        super();
        this.uid = uid;
    }

    @Override
    protected Integer convertJsonStr(String jsonStr) throws JSONException {
        // Returns 0 when the body can't be parsed or "count" is missing or non-numeric, so 0 can
        // also mean failure.
        int ret = 0;
        try {
            JsonObject object = parser.parse(jsonStr).getAsJsonObject();
            ret = object.get("count").getAsInt();
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(URL);
        uri = uri.buildUpon()
                .appendQueryParameter("device_id", Consts.DEVICE_ID)
                .appendQueryParameter("uid", uid).build();
        return new HttpGet(uri.toString());
    }

    @Override
    public void store(Integer result) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public Integer local() {
        return null;
    }

}
