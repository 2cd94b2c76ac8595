/*
 * Fetches the user's bank account list by POSTing an encrypted copy of the login details, with a
 * short signature of the same details in the URL. getSign builds one JSON object from uid, device
 * id, login key and trade type. It stores the Crypt.encrypt form in u and returns the signature.
 * getRequest then puts the signature in the URL and u in the form body. The reply's "data" array
 * becomes BankInfo objects through Gson.
 */
package com.stock.rador.model.request.realstock;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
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

public class BankInfoRequest extends BaseRequest<List<BankInfo>> {

    /**
     * %s is filled with the 8-character signature from getSign.
     */
    private String URL = Consts.HOST_HTTPS_GU360 + "/ucenterapi/getbankacc?sign=%s";

    private String uid;
    private String loginKey;
    private String tyadeType;

    /**
     * Written only by getSign, so it stays null until getSign runs.
     */
    private String u;

    public BankInfoRequest(String uid, String loginKey, String tyadeType) {
        this.uid = uid;
        this.loginKey = loginKey;
        this.tyadeType = tyadeType;
    }

    @Override
    protected List<BankInfo> convertJsonStr(String json) throws JSONException {
        JsonObject object = parser.parse(json).getAsJsonObject();
        JsonArray array = object.get("data").getAsJsonArray();
        List<BankInfo> list = new Gson().fromJson(array,new TypeToken<List<BankInfo>>(){}.getType());
        return list;
    }

    @Override
    public HttpUriRequest getRequest() {
        // getSign runs inside this constructor argument, before u is read below, so the form body
        // gets the value just computed. Reading u before this line would send null.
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
            o.put("dev_id",Consts.DEVICE_ID);
            o.put("login_key", loginKey);
            o.put("trade_type", tyadeType);
        } catch (JSONException e) {
        }
        u = Crypt.encrypt(o.toString());
        return Strings.md5(o.toString() + "SIGN_SALT_PLACEHOLDER").substring(0, 8);
    }
}
