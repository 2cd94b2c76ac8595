package com.stock.rador.model.request;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the service is up: {"status":1} is up, any other status means maintenance.
 */
public class ServiceRequest extends BaseRequest<Boolean> {
    private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/appapi/service_status";

    @Override
    public HttpUriRequest getRequest() {
        return new HttpGet(URL);
    }

    @Override
    protected Boolean convertJsonStr(String json) throws JSONException {
        return new JSONObject(json).getInt("status") == 1;
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }
}
