/*
 * Loads the list of supported brokers with an unsigned GET and maps each element of the top-level
 * JSON array to a Broker with image, title and type. useDecrypt returns false for this request,
 * and no local data is used.
 */
package com.stock.rador.model.request.realstock;

import android.content.Context;
import android.util.Log;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerListRequest extends BaseRequest<List<Broker>> {

    private String URL = Consts.HOST_HTTPS_GU360 + "/ucenterapi/list";

    /**
     * The Context argument is accepted but neither kept nor used.
     */
    public BrokerListRequest(Context context) {
    }

    @Override
    public List<Broker> local() throws IOException {
        return null;
    }

    @Override
    protected List<Broker> convertJsonStr(String json) throws JSONException {
        // Logs the whole reply under the tag "test".
        Log.d("test", "str " + json);
        // The body must itself be a JSON array. An object reply, or any element without image,
        // title or type, throws JSONException.
        JSONArray array = new JSONArray(json);
        List<Broker> brokers = new ArrayList<Broker>();
        for(int i = 0; i < array.length(); i++) {
            Broker broker = new Broker();
            JSONObject o = array.getJSONObject(i);
            broker.setImage(o.getString("image"));
            broker.setTitle(o.getString("title"));
            broker.setType(o.getInt("type"));
            brokers.add(broker);
        }
        return brokers;
    }

    @Override
    public void store(List<Broker> data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public boolean useDecrypt() {
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        Log.d("test", URL);
        HttpUriRequest request = new HttpGet(URL);
        return request;
    }

}
