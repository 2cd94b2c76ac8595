/*
 * Submits a request to bind a brokerage account. Account, password, type and optional phone
 * details are signed and encrypted like the other ucenterapi calls, and device data goes alongside
 * in plain form fields. The reply is reduced to a message string: a fixed success text for code
 * 200, or the server's "msg" otherwise. No local data is read or written.
 */
package com.stock.rador.model.request.realstock;

import android.text.TextUtils;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BindRealStockRequest extends BaseRequest<String> {

    private String URL = Consts.HOST_HTTPS_GU360 + "/ucenterapi/open?sign=%s";

    private String key;
    private String uid;
    private String account;
    private String type;
    private String pwd;
    private String phone;
    private String phoneCode;

    private String u;

    public BindRealStockRequest(String key, String uid, String account, String type, String pwd, String phone, String phoneCode) {
        this.key = key;
        this.uid = uid;
        this.account = account;
        this.type = type;
        this.pwd = pwd;
        this.phone = phone;
        this.phoneCode = phoneCode;
    }

    @Override
    public String local() throws IOException {
        return null;
    }

    @Override
    protected String convertJsonStr(String json) throws JSONException {
        // The body is parsed twice, once for code and once for msg. A reply lacking "code" throws
        // JSONException, and so does one with another code but no "msg".
        if(new JSONObject(json).getInt("code") == 200) {
            return "绑定成功";
        } else {
            return new JSONObject(json).getString("msg");
        }
    }

    @Override
    public void store(String data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpUriRequest request = new HttpPost(String.format(URL, getSign()));
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("u", u));
        // These four fields are sent as they are and are not covered by the sign value, which is
        // computed only from the JSON built in getSign.
        valuePairs.add(new BasicNameValuePair("app_type", "3"));
        valuePairs.add(new BasicNameValuePair("imei", Consts.DEVICE_ID));
        valuePairs.add(new BasicNameValuePair("mac", Consts.DEVICE_MAC));
        valuePairs.add(new BasicNameValuePair("ip", Consts.DEVICE_IP));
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
            o.put("login_key", key);
            o.put("account", account);
            o.put("pwd", pwd);
            o.put("type", type);
            // phone and code are included only when non-empty. A null or "" phone leaves the key
            // out of both the encrypted u and the hashed text, so the two stay consistent.
            if(!TextUtils.isEmpty(phone)) {
                o.put("phone", phone);
            }
            if(!TextUtils.isEmpty(phoneCode)) {
                o.put("code", phoneCode);
            }
        } catch (JSONException e) {
        }
        u = Crypt.encrypt(o.toString());
        return Strings.md5(o.toString() + "SIGN_SALT_PLACEHOLDER").substring(0, 8);
    }
}
