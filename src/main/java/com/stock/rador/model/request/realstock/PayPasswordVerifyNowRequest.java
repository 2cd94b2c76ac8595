/*
 * Verifies a broker account and its trading password with a POST. getSign packs the login uid and
 * key, the device id, the account and the password into one JSON object. It encrypts that object
 * with Crypt into the body field u and puts a short hash of the same text in the URL as sign.
 * Because getSign both returns the sign and sets u, it has to run before u is read.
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

/**
 * Checks the customer number and trading password of the bound broker account before a real trade
 * (RealStockPayPasswordVerifyActivity). The payload goes as Crypt "u" with its sign, as for binding.
 */
public class PayPasswordVerifyNowRequest extends BaseRequest<PayPasswordVerifyNowInfo> {
    /**
     * getRequest fills the %s with getSign's result.
     */
    private String URL = Consts.HOST_HTTPS_GU360 + "/dw/verify?sign=%s";

    private String account;
    private String pwd;
    /**
     * Set only by getSign, and null until then.
     */
    private String u;

    public PayPasswordVerifyNowRequest(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }

    @Override
    protected PayPasswordVerifyNowInfo convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, PayPasswordVerifyNowInfo.class);
    }

    @Override
    public HttpUriRequest getRequest() {
        // getSign runs here while the URL is formatted, and that call is what fills u for the
        // lines below. Reading u before it would send null.
        HttpPost request = new HttpPost(String.format(URL, getSign()));
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("u", u));
        try {
            // No charset is given here, unlike DWResetPasswordRequest, which names UTF-8.
            request.setEntity(new UrlEncodedFormEntity(valuePairs));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Needs accountProvider set, since it is read here without a null check. The sign is the first
     * 8 characters of Strings.md5 over the JSON text with a fixed suffix appended. It is taken
     * from the same text that is encrypted into u.
     */
    private String getSign() {
        JSONObject o = new JSONObject();
        try {
            o.put("uid", accountProvider.getLoginUid());
            o.put("login_key", accountProvider.getLoginKey());
            o.put("dev_id", Consts.DEVICE_ID);
            o.put("account", account);
            o.put("pwd", pwd);
        } catch (JSONException e) {
        }
        // u is rebuilt on each getRequest call, so it always matches the sign in the same request.
        u = Crypt.encrypt(o.toString());
        return Strings.md5(o.toString() + "SIGN_SALT_PLACEHOLDER").substring(0, 8);
    }

    @Override
    public void store(PayPasswordVerifyNowInfo data) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public PayPasswordVerifyNowInfo local() {
        return null;
    }
}
