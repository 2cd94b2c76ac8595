/*
 * Sends a GET carrying the device id, the login uid and a fixed device_type to the openacctbtn
 * endpoint. The reply content is not used, because convertJsonStr always returns null.
 */
package com.stock.rador.model.request.realstock;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class ClickStartRealStockRequest extends BaseRequest<String> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/user/openacctbtn";

    private String uid;

    public ClickStartRealStockRequest(String uid) {
        this.uid = uid;
    }

    @Override
    protected String convertJsonStr(String json) throws JSONException {
        return null;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(URL);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("device_id",Consts.DEVICE_ID);
        // uid is passed as given and encoded by appendQueryParameter; it is neither signed nor
        // encrypted.
        builder.appendQueryParameter("login_uid", uid);
        builder.appendQueryParameter("device_type", "101");
        return new HttpGet(builder.toString());
    }
}
