/*
 * Asks the server to empty a user's messages and reports whether the reply's code equals 200. The
 * GET carries device id, uid and a fixed cnt of 500, and nothing is cached locally.
 */
package com.stock.rador.model.request.message;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class ClearMessageRequest extends BaseRequest<Boolean> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/message/empty";
    private String uid;

    public ClearMessageRequest(String uid) {
        super();
        this.uid = uid;
    }

    @Override
    protected Boolean convertJsonStr(String jsonStr) throws JSONException {
        // Stays false on any parse failure. {"code":200} gives true and {"code":404} gives false.
        // A body without code, or one that is not JSON, throws inside the try and also gives
        // false, so callers cannot tell a refusal from a bad reply.
        Boolean ret = false;
        try {
            JsonObject object = parser.parse(jsonStr).getAsJsonObject();
            ret = object.get("code").getAsInt() == 200;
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
                .appendQueryParameter("uid", uid).appendQueryParameter("cnt",String.valueOf(500)).build();
        return new HttpGet(uri.toString());
    }

    @Override
    public void store(Boolean result) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public Boolean local() {
        return null;
    }

}
