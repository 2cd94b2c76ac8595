/*
 * Builds a GET to /message/group with the device id and the uid. It maps the reply's data array to
 * MessageGroup objects, each with its count and latest message.
 */
package com.stock.rador.model.request.message;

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
 * The message groups of a uid ("-1" when logged out). Reply: {"data":[{"msg_type","cnt","list"}]}.
 */
public class MessageGroupRequest extends BaseRequest<List<MessageGroup>> {
    private final String uid;

    public MessageGroupRequest(String uid) {
        this.uid = uid;
    }

    @Override
    public HttpUriRequest getRequest() {
        // The uid is sent exactly as given. A logged-out caller must pass "-1" itself, because
        // nothing here substitutes it.
        Uri uri = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM + "/message/group").buildUpon()
                .appendQueryParameter("device_id", Consts.DEVICE_ID)
                .appendQueryParameter("uid", uid).build();
        return new HttpGet(uri.toString());
    }

    @Override
    protected List<MessageGroup> convertJsonStr(String json) throws JSONException {
        // A reply without data gives null, so callers must handle null as well as an empty list.
        return new Gson().fromJson(parser.parse(json).getAsJsonObject().get("data"),
                new TypeToken<List<MessageGroup>>() {
                }.getType());
    }
}
