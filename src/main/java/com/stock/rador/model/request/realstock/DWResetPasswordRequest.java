/*
 * Finishes the trading-password reset with a POST whose form body carries the reset_id from
 * DWForgetPasswordRequest, the mailed code and the new password. Putting them in the body keeps
 * them out of the URL. Gson reads the reply into BeanParent. As in step 1, nothing is cached or
 * read back locally.
 */
package com.stock.rador.model.request.realstock;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BeanParent;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Forgotten trading password, step 2 (DWPWResetActivity): the reset_id of step 1, the mailed code
 * and the new password.
 */
public class DWResetPasswordRequest extends BaseRequest<BeanParent> {
    private String URL = Consts.HOST_HTTPS_GU360 + "/dw/resetpwd";

    private String resetId;
    private String code;
    private String pwd;
    /**
     * Optional: null means no trade_type field at all.
     */
    private String tradeType;

    public DWResetPasswordRequest(String resetId, String code, String pwd, String tradeType) {
        this.resetId = resetId;
        this.code = code;
        this.pwd = pwd;
        this.tradeType = tradeType;
    }

    @Override
    protected BeanParent convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, BeanParent.class);
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpPost request = new HttpPost(URL);
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("reset_id", resetId));
        valuePairs.add(new BasicNameValuePair("code", code));
        valuePairs.add(new BasicNameValuePair("pwd", pwd));
        // Same rule as step 1: trade_type is left out when null instead of being sent empty.
        if (tradeType != null)
            valuePairs.add(new BasicNameValuePair("trade_type", tradeType));
        try {
            // Encoded as UTF-8, so non-ASCII characters in the password are kept. Every Java
            // platform must support UTF-8, so the catch does not run in practice. If it did, the
            // POST would go out with no body.
            request.setEntity(new UrlEncodedFormEntity(valuePairs, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public void store(BeanParent data) {
    }

    @Override
    public boolean isLocalValid() {
        // Never valid locally, so a reset must reach the server each time.
        return false;
    }

    @Override
    public BeanParent local() {
        return null;
    }
}
