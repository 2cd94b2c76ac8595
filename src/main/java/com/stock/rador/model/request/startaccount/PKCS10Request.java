/*
 * Builds a signed POST that asks the trade server for a pkcs10 value and reads that value from the
 * JSON reply. getRequest calls getSign while it formats the URL. getSign signs the body and also
 * stores it in data, so the entity attached right after carries the same JSON that was signed. The
 * body combines the constructor's account fields, the login uid and a nested "local" object of
 * device fields. Nothing is kept locally: store does nothing, isLocalValid is false and local
 * returns null.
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

public class PKCS10Request extends BaseRequest<String> {

    /**
     * The single %s receives the signature string returned by getSign.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=pkcs10&s=%s";
    private String tradeType;
    private String branch_no;
    private String mobile;
    private String cookie;
    private String data;
    private String clientId;


    public PKCS10Request(String tradeType, String branch_no, String mobile, String clientId, String cookie) {
        this.tradeType = tradeType;
        this.branch_no = branch_no;
        this.mobile = mobile;
        this.clientId = clientId;
        this.cookie = cookie;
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
        String pkcs10 = null;
        // An empty or null reply, or any code other than "0", gives null. A reply that lacks
        // "code", or has code "0" but lacks "pkcs10", throws JSONException.
        if (!TextUtils.isEmpty(str)) {
            JSONObject json = new JSONObject(str);
            String code = json.getString("code");
            if ("0".equals(code)) {
                pkcs10 = json.getString("pkcs10");
            }
        }
        return pkcs10;
    }

    @Override
    public HttpUriRequest getRequest() {

        // getSign must run before the entity is built, because getSign is what fills data.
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
            object.put("uid", String.valueOf(accountProvider.getLoginUid()));
            object.put("mobile", mobile);
            object.put("cookie", cookie);
            object.put("branch_no", branch_no);
            object.put("client_id", clientId);

            JSONObject localObject = new JSONObject();
            localObject.put("type", "3");
            localObject.put("imei", Consts.DEVICE_ID);
            localObject.put("mac", Consts.DEVICE_MAC);
            localObject.put("mobile", mobile);
            object.put("local", localObject);

            // The body and the s value are made from this one string, so they always describe the
            // same JSON.
            data = object.toString();//添加请求包体
            json = Crypt.generalSignWithString(data);

        } catch (Exception e) {
            // If anything above throws, json stays null and String.format writes "null" into the
            // URL.
            e.printStackTrace();
        }
        return json;
    }


}
