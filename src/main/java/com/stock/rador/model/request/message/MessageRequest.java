/*
 * Fetches one page of a user's message list, 20 entries at the given offset, and lets Gson build
 * Message objects from the reply's data array. Nothing is cached locally.
 */
package com.stock.rador.model.request.message;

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

public class MessageRequest extends BaseRequest<List<Message>> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/message/list";

    private int offset;

    private String uid;

    private boolean isRealStock;

    public MessageRequest(int offset, String uid) {
        super();
        this.offset = offset;
        this.uid = uid;
    }

    @Override
    protected List<Message> convertJsonStr(String jsonStr) throws JSONException {
        // Starts as null and stays null on any failure. A missing data key, a non-array data or a
        // malformed body all return null rather than an empty list, so callers must check for
        // null.
        List<Message> list = null;
        try {
            JsonObject jsonObject = parser.parse(jsonStr).getAsJsonObject();
            JsonArray array = jsonObject.get("data").getAsJsonArray();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<Message> element type at run time,
            // so Gson builds Message objects rather than generic maps.
            list = gson.fromJson(array, new TypeToken<List<Message>>() {
            }.getType());
        } catch (Exception e) {
            // ignore
        }
        return list;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(URL);
        // view_cnt is fixed at 20 and title_type at 1; offset is sent as given.
        uri = uri.buildUpon()
                .appendQueryParameter("device_id", Consts.DEVICE_ID)
                .appendQueryParameter("view_cnt", String.valueOf(20))
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("offset", String.valueOf(offset))
                .appendQueryParameter("title_type", String.valueOf("1")).build();
        return new HttpGet(uri.toString());
    }

    @Override
    public void store(List<Message> result) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public List<Message> local() {
        return null;
    }

}
