/*
 * Sends an SMS verification code typed by the user to the check action and, on success, returns
 * the client_id and cookie issued by the server. getRequest calls getSign, which builds the JSON
 * body, saves it in data and returns the signature for the query. getRequest then posts that same
 * text. The uid comes from the constructor here rather than from the login account.
 */
package com.stock.rador.model.request.startaccount;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UpMobileCodeRequest extends BaseRequest<SMSCode> {

    private String URL = Consts.TRADE_66ZHANG_COM + "?t=check&s=%s";

    private String tradetype;

    private int uid;

    private String data = null;

    private String phone;

    private String code;

    private String opentype;

    // 开户
    public static final String TYPE_STARTACCOUT = "1";
    public static final String TYPE_ZH = "3";
    // 预约
    public static final String TYPE_BESPEAK = "6";

    public UpMobileCodeRequest(String tradetype, int uid, String phone, String opentype, String code) {
        this.tradetype = tradetype;
        this.uid = uid;
        this.phone = phone;
        this.opentype = opentype;
        this.code = code;
    }

    @Override
    protected SMSCode convertJsonStr(String paramString) throws JSONException {
        JSONObject jsonobject = new JSONObject(paramString);
        SMSCode sc = new SMSCode();
        if (jsonobject != null) {
            sc.setCode(jsonobject.getString("code"));
            // Only a code of "0" carries client_id and cookie, and both are then required; any
            // other code requires msg instead. The other requests in this package take client_id
            // and cookie as constructor arguments.
            if (sc.getCode().equals("0")) {
                sc.setClient_id(jsonobject.getString("client_id"));
                sc.setCookie(jsonobject.getString("cookie"));
            } else {
                sc.setMsg(jsonobject.getString("msg"));
            }
        }
        return sc;
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {

        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));
        try {
            // No charset is given, so the body is encoded with the library's default charset.
            StringEntity myEntity = new StringEntity(data);
            httpPost.setEntity(myEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    private String getSign() {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("trade_type", tradetype);
            // The int uid is sent as a string, e.g. 1024 becomes "1024".
            jsonobject.put("uid", String.valueOf(uid));
            jsonobject.put("open_type", opentype);
            jsonobject.put("mobile", phone);
            jsonobject.put("code", code);
            JSONObject jsonobject2 = new JSONObject();
            jsonobject2.put("type", "3");
            jsonobject2.put("mobile", phone);
            jsonobject2.put("imei", Consts.DEVICE_ID);
            jsonobject2.put("mac", Consts.DEVICE_MAC);
            jsonobject.put("local", jsonobject2);

        } catch (JSONException e) {
        }
        // Whatever was added before any JSONException is serialized here, stored and signed.
        data = jsonobject.toString();
        // First 8 characters of the MD5 of the body text plus a fixed suffix, so the signature is
        // tied to the exact serialized body.
        return Strings.md5(jsonobject.toString() + "SIGN_SALT_PLACEHOLDER").substring(0, 8);
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

}
