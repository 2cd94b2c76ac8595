/*
 * Submits the answers to the revisit paper with a signed POST and reports any error message from
 * the reply. getRequest calls getSign while it formats the URL. getSign fills data with the body
 * JSON and returns its signature, and data is then attached as the entity. The body combines the
 * trade type, cookie, login uid, client id and answer string with a "local" object of device
 * fields. Nothing is stored locally.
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

public class SubmitHuiFangRequest extends BaseRequest<String> {
    /**
     * The single %s holds the signature returned by getSign.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=submit_revisit_paper&s=%s";
    private String trade_type, cookie, mobile, client_id, answer;
    private String data = null;

    public SubmitHuiFangRequest(String trade_type, String cookie, String client_id, String answer, String mobile) {
        this.trade_type = trade_type;
        this.cookie = cookie;
        this.client_id = client_id;
        this.answer = answer;
        this.mobile = mobile;
    }

    @Override
    public HttpUriRequest getRequest() {
        // getSign is evaluated before the entity line, so data is ready by the time StringEntity
        // uses it.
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
            object.put("answer", answer);//传入参数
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

    /**
     * "" means either an empty response or code "0", so the caller can tell it from a request that
     * got no answer (null). A non-"0" code with no "msg" throws JSONException.
     */
    @Override
    protected String convertJsonStr(String jsonStr) throws JSONException {
        String msg = "";
        if (TextUtils.isEmpty(jsonStr)) {
            return msg;
        } else {
            JSONObject object = new JSONObject(jsonStr);
            // For example, {"code":"0"} returns "", while {"code":"7","msg":"x"} returns "x". A
            // reply with no "code" throws JSONException.
            if (!"0".equals(object.getString("code"))) {
                msg = object.getString("msg");
            }

        }
        return msg;
    }
}
