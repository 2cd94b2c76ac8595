/*
 * Fetches the branches for a trade type and returns them as Branch objects. Unlike the requests
 * signed with Crypt, getSign signs with the first eight characters of Strings.md5 over the JSON
 * body plus a fixed suffix. The uid comes from the caller rather than from accountProvider.
 * getRequest must call getSign before building the entity, because getSign fills data.
 * convertJsonStr gives one Branch per array entry on code "0", or else a single Branch holding
 * code and msg.
 */
package com.stock.rador.model.request.startaccount;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBranchListRequest extends BaseRequest<List<Branch>> {

    private String URL = Consts.TRADE_66ZHANG_COM + "?t=branch_list&s=%s";
    /**
     * Supplied by the caller and sent as a string through String.valueOf.
     */
    public int uid;
    public String trade_type;
    public String mobile;
    /**
     * Null until getSign runs.
     */
    private String data = null;

    public GetBranchListRequest(String trade_type, int uid, String mobile) {
        this.trade_type = trade_type;
        this.uid = uid;
        this.mobile = mobile;
    }

    @Override
    protected List<Branch> convertJsonStr(String jsonString) throws JSONException {

        JSONObject object = new JSONObject(jsonString);
        List<Branch> browser_config_objects = new ArrayList<Branch>();

        if (object != null) {
            // "array" is read before code is checked, so a reply without "array" throws
            // JSONException even when it is an error reply.
            JSONArray jsonArray = new JSONArray(object.getString("array"));

            if (object.getString("code").equals("0")) {
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Branch bh = new Branch();
                        JSONObject object_array = jsonArray.getJSONObject(i);
                        // Every entry repeats the top-level code.
                        bh.setCode(object.getString("code"));
                        bh.setBranch_no(object_array.getString("branch_no"));
                        bh.setBranch_name(object_array.getString("branch_name"));
                        browser_config_objects.add(bh);
                    }
                }
            } else {

                Branch bh = new Branch();
                bh.setCode(object.getString("code"));
                bh.setMsg(object.getString("msg"));
                browser_config_objects.add(bh);

            }
        }
        return browser_config_objects;
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));
        try {
            StringEntity myEntity = new StringEntity(data);
            httpPost.setEntity(myEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    private String getSign() {
        JSONObject object = new JSONObject();
        try {

            object.put("trade_type", trade_type);
            object.put("uid", String.valueOf(uid));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "3");
            jsonObject.put("mobile", mobile);
            jsonObject.put("imei", Consts.DEVICE_ID);
            jsonObject.put("mac", Consts.DEVICE_MAC);

            object.put("local", jsonObject);

        } catch (JSONException e) {

        }

        // data and the signature input are the same text, so the body that is sent is exactly the
        // one that was signed.
        data = object.toString();

        // The signature is the first eight characters of Strings.md5 over the body with the fixed
        // suffix appended. Any change to the body, even key order, changes the signature.
        return Strings.md5(object.toString() + "gU360.*,(C)2013.").substring(0, 8);
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }
}
