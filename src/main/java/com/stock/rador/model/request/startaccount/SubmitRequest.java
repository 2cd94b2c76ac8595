/*
 * Sends the final signed "submit" request for an account-opening client and returns the server's
 * error message, if there is one. getRequest calls getSign inside the URL format. getSign writes
 * the body JSON into data and returns its signature, and data then becomes the POST entity. Store
 * and the local-value hooks are inert, so every call goes to the server.
 */
package com.stock.rador.model.request.startaccount;

import android.text.TextUtils;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitRequest extends BaseRequest<String> {
    /**
     * The single %s is filled with the signature from getSign.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=submit&s=%s";
    private String trade_type, cookie, mobile, client_id;
    private String data = null;

    public SubmitRequest(String trade_type, String cookie, String client_id, String mobile) {
        this.trade_type = trade_type;
        this.cookie = cookie;
        this.client_id = client_id;
        this.mobile = mobile;
    }

    @Override
    public HttpUriRequest getRequest() {
        // The format call runs getSign first, which is what sets data for StringEntity.
        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));
        try {
            StringEntity myEntity = new StringEntity(data);
            httpPost.setEntity(myEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    private String getSign() {
        JSONObject object = new JSONObject();
        try {
            object.put("trade_type", trade_type);//传入参数
            object.put("cookie", cookie);//传入参数
            object.put("uid", accountProvider.getLoginUid());//传入参数
            object.put("client_id", client_id);//传入参数
            //设备参数，此参数默认为此参数
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "3");
            jsonObject.put("mobile", mobile);//传入参数
            jsonObject.put("imei", Consts.DEVICE_ID);
            jsonObject.put("mac", Consts.DEVICE_MAC);
            object.put("local", jsonObject);
        } catch (JSONException e) {
        }
        data = object.toString();//添加请求包体

        return Crypt.generalSignWithString(data);
    }


    @Override
    public void store(String s) {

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
    protected String convertJsonStr(String jsonStr) throws JSONException {
        String msg = null;
        // null comes back both for an empty reply and for code "0", so null alone does not tell
        // these cases apart. A non-"0" code returns its "msg", and a missing "code" or "msg"
        // throws JSONException.
        if (TextUtils.isEmpty(jsonStr)) {
            return msg = null;
        } else {
            JSONObject object = new JSONObject(jsonStr);
            if (!"0".equals(object.getString("code"))) {
                msg = object.getString("msg");
            }

        }
        return msg;
    }
}
