/*
 * Gets the user's account binding information with the same signed scheme as the other ucenterapi
 * calls. uid, device id and login key go into a JSON object, whose encrypted form is POSTed as
 * field u. The first 8 characters of Strings.md5 of that JSON plus a fixed suffix go into the sign
 * query parameter. The whole reply body is mapped onto BindStockInfo by Gson.
 */
package com.stock.rador.model.request.realstock;

import com.google.gson.Gson;
import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BindInfoRequest extends BaseRequest<BindStockInfo> {

    private String URL = Consts.HOST_HTTPS_GU360 + "/ucenterapi/getuserbindinfo?sign=%s";

    private int uid;
    private String key;

    private String u;

    public BindInfoRequest(int uid, String key) {
        this.uid = uid;
        this.key = key;
    }

    @Override
    protected BindStockInfo convertJsonStr(String json) throws JSONException {
        // The full body is mapped rather than a nested key, so BindStockInfo fields must match the
        // top-level keys.
        return new Gson().fromJson(json, BindStockInfo.class);
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpUriRequest request = new HttpPost(String.format(URL, getSign()));
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("u", u));
        try {
            ((HttpPost) request).setEntity(new UrlEncodedFormEntity(valuePairs));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    private String getSign() {
        JSONObject o = new JSONObject();
        try {
            // uid is an int here and is turned into a string, so the JSON carries "uid":"123" just
            // as the String-uid requests do.
            o.put("uid", String.valueOf(uid));
            o.put("dev_id",Consts.DEVICE_ID);
            o.put("login_key", key);
        } catch (JSONException e) {
        }
        u = Crypt.encrypt(o.toString());
        return Strings.md5(o.toString() + "SIGN_SALT_PLACEHOLDER").substring(0, 8);
    }
}
