/*
 * Posts a phone-binding request as a URL-encoded form. The mobile number and verification code go
 * out encrypted with Crypt, together with the login credentials, a type value and a signature. The
 * reply is mapped straight onto BaseResult by Gson, which ignores any JSON key that has no
 * matching field.
 */
package com.stock.rador.model.request.user;

import com.google.gson.Gson;
import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class BindPhoneRequest extends BaseRequest<BaseResult> {

    private final static String URL = Consts.HOST_HTTP_GU360 + "/Ucenterapi/MobileBind";

    private String uid;
    private String key;
    private String mobile;
    private String code;
    private String type;


    public BindPhoneRequest(String uid, String key, String mobile, String code, String type) {
        this.uid = uid;
        this.key = key;
        this.mobile = mobile;
        this.code = code;
        this.type = type;
    }

    @Override
    protected BaseResult convertJsonStr(String jsonStr) throws JSONException {
        Gson gson = new Gson();
        BaseResult result = gson.fromJson(jsonStr, BaseResult.class);
        return result;
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpPost post = new HttpPost(String.format(URL));
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("device_id", Consts.DEVICE_ID));
        params.add(new BasicNameValuePair("login_uid", uid));
        params.add(new BasicNameValuePair("login_key", key));
        params.add(new BasicNameValuePair("mobile", Crypt.encrypt(mobile)));
        params.add(new BasicNameValuePair("verify_code", Crypt.encrypt(code)));
        params.add(new BasicNameValuePair("type", type));

        // The signature covers the plain mobile number and code, not their encrypted forms, joined
        // with no separators in the order uid, mobile, code, type. For example, uid "12", mobile
        // "5550100", code "4321" and type "1" sign "12555010043211". A null field joins as the
        // text "null".
        String wholeS = uid + mobile + code + type;
        String s = Crypt.generalSignWithString(wholeS);
        params.add(new BasicNameValuePair("s", s));
        try {
            HttpEntity entity = new UrlEncodedFormEntity(params);
            post.setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return post;
    }
}
