/*
 * Builds a signed POST that asks the trade server for the account-opening status of a client and
 * returns the "open_status" text. getRequest formats the URL with the result of getSign, and that
 * call also stores the signed JSON in data, which then becomes the request body. The body holds
 * the trade type, login uid, client id, mobile and cookie, plus a "local" object with device type
 * "3", the device id and MAC, and the mobile again. No local storage is used: store is empty and
 * local returns null.
 */
package com.stock.rador.model.request.startaccount;

import android.text.TextUtils;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryStatusRequest extends BaseRequest<String> {

    /**
     * The single %s receives the signature from getSign.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=status&s=%s";
    private String tradeType;
    private String cookie;
    private String clientId;
    private String data;
    private String mobile;


    public QueryStatusRequest(String clientId, String cookie, String tradeType, String mobile) {

        this.cookie = cookie;
        this.clientId = clientId;
        this.tradeType = tradeType;
        this.mobile = mobile;
    }

    @Override
    public void store(String data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

    @Override
    public String local() {
        return null;
    }

    @Override
    protected String convertJsonStr(String str)
            throws JSONException {
        String status = null;
        // A null or empty reply gives null, and so does a code other than "0". A missing "code"
        // key, or a missing "open_status" key when code is "0", throws JSONException.
        if (!TextUtils.isEmpty(str)) {
            JSONObject json = new JSONObject(str);
            String code = json.getString("code");
            if ("0".equals(code)) {
                status = json.getString("open_status");
            }
        }
        return status;
    }

    @Override
    public HttpUriRequest getRequest() {

        // getSign is evaluated inside the format call, before the entity is created, so data is
        // set by the time StringEntity reads it.
        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));
        try {
            StringEntity myEntity = new StringEntity(data);

            httpPost.setEntity(myEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    private String getSign() {
        String json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("trade_type", tradeType);
            // String.valueOf turns the uid into text, so the JSON field is always a string here.
            object.put("uid", String.valueOf(accountProvider.getLoginUid()));
            object.put("client_id", clientId);
            object.put("mobile", mobile);
            object.put("cookie", cookie);
            JSONObject localObject = new JSONObject();
            localObject.put("type", "3");
            localObject.put("imei", Consts.DEVICE_ID);
            localObject.put("mac", Consts.DEVICE_MAC);
            localObject.put("mobile", mobile);
            object.put("local", localObject);

            // Signing exactly the text that is sent keeps the body and the s parameter in step.
            data = object.toString();//添加请求包体
            json = Crypt.generalSignWithString(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


}
