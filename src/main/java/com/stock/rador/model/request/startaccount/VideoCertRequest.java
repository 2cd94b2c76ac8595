/*
 * Posts a video certification call to the vcert action for a client and branch, and maps the reply
 * to true only when the code is "0". getRequest calls getSign, which builds the JSON body with
 * trade type, login uid, client id, branch number and a nested device block. getSign stores that
 * body in data and signs it with Crypt. The signature goes in the query and the stored text is
 * posted. No result is cached: local returns null and store does nothing.
 */
package com.stock.rador.model.request.startaccount;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频验证
 */
public class VideoCertRequest extends BaseRequest<Boolean> {

    private String URL = Consts.TRADE_66ZHANG_COM + "?t=vcert&s=%s";
    private String clientId;
    private String tradeType;
    private String mobile;
    private String data;
    private String branchNo;

    public VideoCertRequest(String clientId, String branchNo, String tradeType, String mobile) {
        this.branchNo = branchNo;
        this.clientId = clientId;
        this.tradeType = tradeType;
        this.mobile = mobile;
    }

    @Override
    public Boolean local() {
        return null;
    }

    @Override
    public void store(Boolean data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    protected Boolean convertJsonStr(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // A reply without code throws JSONException; any other code yields false without reading
        // msg.
        String code = jsonObject.getString("code");
        if ("0".equals(code)) {
            return true;
        }
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));
        try {
            StringEntity entity = new StringEntity(data);
            httpPost.setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return httpPost;
    }

    private String getSign() {
        // Remains null if building or signing fails, and the URL then reads s=null.
        String sign = null;
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("trade_type", tradeType);
            jsonobject.put("uid", String.valueOf(accountProvider.getLoginUid()));
            jsonobject.put("client_id", clientId);
            jsonobject.put("branch_no", branchNo);

            JSONObject localjsonObject = new JSONObject();
            localjsonObject.put("type", "3");
            localjsonObject.put("imei", Consts.DEVICE_ID);
            localjsonObject.put("mac", Consts.DEVICE_MAC);
            localjsonObject.put("mobile", mobile);
            jsonobject.put("local", localjsonObject);

            // data is assigned only after the whole object is built, right before it is signed, so
            // body and signature use the same string.
            data = jsonobject.toString();
            sign = Crypt.generalSignWithString(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

}
