/*
 * Queries the user's money value through the signed ucenterapi scheme. getSign builds JSON from
 * uid, device id, login key and trade type, keeps its encrypted form in u for the POST body, and
 * returns the short signature placed in the URL. The reply's "money" value becomes a Float, or 0
 * whenever it cannot be read.
 */
package com.stock.rador.model.request.realstock;

import com.google.gson.JsonObject;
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

public class FreeMoneyRequest extends BaseRequest<Float> {

    private String URL = Consts.HOST_HTTPS_GU360 + "/ucenterapi/getuserFreemoney?sign=%s";

    private String uid;
    private String loginKey;
    private String tyadeType;

    private String u;

    public FreeMoneyRequest(String uid, String loginKey, String tyadeType) {
        this.uid = uid;
        this.loginKey = loginKey;
        this.tyadeType = tyadeType;
    }

    @Override
    protected Float convertJsonStr(String json) throws JSONException {
        // Starts at 0 and keeps it on any failure, since every such case ends in the catch. An
        // unparsable body, a missing "money" key (get returns null) or a non-numeric value all
        // return 0. A reply {"money":"12.5"} returns 12.5, because Gson parses numeric strings
        // too.
        float money = 0;
        try {
            JsonObject object = parser.parse(json).getAsJsonObject();
            money= object.get("money").getAsFloat();
        } catch (Exception e) {
            // unparsable response or missing value: fall back to 0
        }
        return money;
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
            o.put("uid", String.valueOf(uid));
            o.put("dev_id", Consts.DEVICE_ID);
            o.put("login_key", loginKey);
            o.put("trade_type", tyadeType);
        } catch (JSONException e) {
        }
        u = Crypt.encrypt(o.toString());
        return Strings.md5(o.toString() + "SIGN_SALT_PLACEHOLDER").substring(0, 8);
    }
}
