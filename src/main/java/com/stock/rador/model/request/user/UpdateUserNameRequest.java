/*
 * Sends a new user name as a GET query with the device id, numeric uid and key. It returns the
 * reply's code unchanged, so the caller decides what each code means. isLocalValid returns false,
 * local returns null and store does nothing.
 */
package com.stock.rador.model.request.user;

import android.net.Uri;
import android.net.Uri.Builder;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserNameRequest extends BaseRequest<Integer> {
    private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/UpdateUserName";

    private int uid;
    private String key;
    private String name;

    public UpdateUserNameRequest(int uid, String key, String name) {
        this.uid = uid;
        this.key = key;
        this.name = name;
    }

    @Override
    protected Integer convertJsonStr(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        // Only the code is read, and any message in the reply is discarded; a missing or
        // non-integer code throws JSONException.
        int code = jsonObject.getInt("code");
        return code;
    }

    @Override
    public boolean useDecrypt() {
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(URL);

        Builder builder = uri.buildUpon();
        builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
        // uid is held as an int and sent as its decimal text.
        builder.appendQueryParameter("uid", String.valueOf(uid));
        builder.appendQueryParameter("key", key);
        builder.appendQueryParameter("user_name", name);
        return new HttpGet(builder.toString());
    }


    @Override
    public void store(Integer data) {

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
