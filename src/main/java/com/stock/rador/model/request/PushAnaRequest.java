/*
 * Builds a GET that reports one opened push message and turns the server's answer into true or
 * false. The constructor keeps the four values as given, getRequest puts them and the device id
 * into the query string, and convertJsonStr reads the reply's code. isLocalValid returns false, so
 * no stored copy ever counts as valid.
 */
package com.stock.rador.model.request;

import android.net.Uri;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server that a push message was opened: the user (0 when logged out), the message's
 * type, id and n. True when the server answers code 200.
 */
public class PushAnaRequest extends BaseRequest<Boolean> {
    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/message/pushopen";
    private int uid;
    private String type;
    private String id;
    private String n;

    public PushAnaRequest(int uid, String type, String id, String n) {
        this.uid = uid;
        this.type = type;
        this.id = id;
        this.n = n;
    }

    @Override
    public HttpUriRequest getRequest() {
        // appendQueryParameter percent-encodes each value, so a type or id holding a space or '&'
        // still stays one parameter; uid 0 with type "a", id "7" and n "1" gives
        // ?uid=0&type=a&id=7&n=1 followed by device_id.
        Uri uri = Uri.parse(URL).buildUpon()
                .appendQueryParameter("uid", String.valueOf(uid))
                .appendQueryParameter("type", type)
                .appendQueryParameter("id", id)
                .appendQueryParameter("n", n)
                .appendQueryParameter("device_id", Consts.DEVICE_ID)
                .build();
        return new HttpGet(uri.toString());
    }

    @Override
    protected Boolean convertJsonStr(String json) throws JSONException {
        // getInt throws JSONException when "code" is missing or not a number, so such a reply
        // fails instead of giving false.
        return new JSONObject(json).getInt("code") == 200;
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }
}
