/*
 * Reads a user's push settings as a map from seven fixed numeric codes to integer values.
 * getRequest fills a URL template and convertJsonStr reads the data object. Nothing is cached
 * locally.
 */
package com.stock.rador.model.request.message;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPushSettingRequest extends BaseRequest<Map<Integer, Integer>> {

	private String URL = Consts.HOST_APIV2_66ZHANG_COM
            + "/user/settingget?device_id=%s&uid=%s";
    private String uid;
    
    public GetPushSettingRequest(String uid) {
        this.uid = uid;
    }

    @Override
    public HttpUriRequest getRequest() {
        // The two %s slots take the device id first and the uid second, in that order.
        return new HttpGet(String.format(URL, Consts.DEVICE_ID, uid));
    }

    @Override
    public void store(Map<Integer, Integer> result) {
        
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public Map<Integer, Integer> local() {
        return null;
    }

    @Override
    protected Map<Integer, Integer> convertJsonStr(String jsonStr)
            throws JSONException {
        // A reply such as {"data":{"201":1,…,"207":0}} becomes {201=1,…,207=0}. If any of the
        // seven keys is missing or not an integer, JSONException is raised; extra keys are
        // ignored.
        JSONObject object = new JSONObject(jsonStr).getJSONObject("data");
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(201, object.getInt("201"));
        map.put(202, object.getInt("202"));
        map.put(203, object.getInt("203"));
        map.put(204, object.getInt("204"));
        map.put(205, object.getInt("205"));
        map.put(206, object.getInt("206"));
        map.put(207, object.getInt("207"));
        return map;
    }
}
