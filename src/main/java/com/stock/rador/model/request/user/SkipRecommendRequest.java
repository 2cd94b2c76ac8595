/*
 * Sends a GET to the skip-recommendation endpoint with the device id and uid filled into the query
 * template. The reply body is not used, since convertJsonStr always returns null.
 */
package com.stock.rador.model.request.user;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class SkipRecommendRequest extends BaseRequest<String> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/user/skipakeysube?device_id=%s&login_uid=%s";

    String uid;

    public SkipRecommendRequest(String uid) {
        this.uid = uid;
    }

    @Override
    protected String convertJsonStr(String jsonStr) throws JSONException {
        return null;
    }

    @Override
    public HttpUriRequest getRequest() {
        // String.format fills the two %s slots in order, first the device id and then the uid,
        // inserting them as given.
        return new HttpGet(String.format(URL, Consts.DEVICE_ID,uid));
    }

}
