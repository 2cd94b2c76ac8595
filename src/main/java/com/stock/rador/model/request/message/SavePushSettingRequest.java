/*
 * Saves a user's push settings by sending each entry of a caller-supplied map as an extra query
 * parameter after device id, uid and os. The map must be non-null. Nothing is cached locally.
 */
package com.stock.rador.model.request.message;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class SavePushSettingRequest extends BaseRequest<Boolean> {

	private String URL = Consts.HOST_APIV2_66ZHANG_COM
            + "/user/settingsave";
    private String uid;
    private Map<String, String> map;
    
    public SavePushSettingRequest(String uid, Map<String, String> map) {
        this.uid = uid;
        this.map = map;
    }

    @Override
    protected Boolean convertJsonStr(String jsonStr) throws JSONException {
        return null;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(URL);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("os", "android");
        // Keys and values are walked with two separate iterators and paired by position. This
        // relies on the map's keySet and values views iterating in the same order, as they do for
        // java.util maps such as HashMap; for example, {"201":"1"} appends 201=1.
        Iterator<String> keys = map.keySet().iterator();
        Iterator<String> vals = map.values().iterator();
        while (keys.hasNext() && vals.hasNext()) {
            builder.appendQueryParameter(keys.next(), vals.next());
        }
        return new HttpGet(builder.toString());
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
