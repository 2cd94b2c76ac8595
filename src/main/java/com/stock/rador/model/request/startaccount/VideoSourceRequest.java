/*
 * Requests a video session from the vsource action and parses the server address, credentials,
 * room and queue details into a VideoSource. getRequest calls getSign, which puts trade type,
 * login uid, client id and a nested device block into JSON. getSign saves that text in data and
 * signs it with Crypt. The signature fills the query and the saved text is posted. Nothing is kept
 * locally: local returns null and store ignores its argument.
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
 * 申请视频源
 */
public class VideoSourceRequest extends BaseRequest<VideoSource> {

    /**
     * The %s slot takes the Crypt signature computed over the body text.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=vsource&s=%s";
    private String clientId;
    private String tradeType;
    private String mobile;
    private String data;

    public VideoSourceRequest(String clientId, String tradeType, String mobile) {
        this.clientId = clientId;
        this.tradeType = tradeType;
        this.mobile = mobile;
    }

    @Override
    public void store(VideoSource data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public VideoSource local() {
        return null;
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));
        try {
            // No charset is given, so the library's default charset encodes the body.
            StringEntity entity = new StringEntity(data);
            httpPost.setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return httpPost;
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

    private String getSign() {
        // Remains null if building or signing fails, and String.format then writes s=null into the
        // query.
        String sign = null;
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("trade_type", tradeType);
            jsonobject.put("uid", String.valueOf(accountProvider.getLoginUid()));
            jsonobject.put("client_id", clientId);

            JSONObject localjsonObject = new JSONObject();
            localjsonObject.put("type", "3");
            localjsonObject.put("imei", Consts.DEVICE_ID);
            localjsonObject.put("mac", Consts.DEVICE_MAC);
            localjsonObject.put("mobile", mobile);
            jsonobject.put("local", localjsonObject);

            // Set only once the full object is built, right before signing, so the posted body and
            // the signature come from the same string.
            data = jsonobject.toString();
            sign = Crypt.generalSignWithString(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    @Override
    protected VideoSource convertJsonStr(String paramString) throws JSONException {
        JSONObject jsonobject = new JSONObject(paramString);
        // The method returns this null for any code other than "0", so a refused request gives
        // null rather than an exception.
        VideoSource vs = null;
        // On success all eleven keys, code included, must exist or getString throws. Every value
        // is kept as a string, so a port 8000 stays "8000".
        if ("0".equals(jsonobject.getString("code"))) {
            vs = new VideoSource();
            vs.setCode(jsonobject.getString("code"));
            vs.setIp(jsonobject.getString("svr_ip"));
            vs.setPort(jsonobject.getString("svr_port"));
            vs.setUserName(jsonobject.getString("svr_username"));
            vs.setSvrPwd(jsonobject.getString("svr_pwd"));
            vs.setStatus(jsonobject.getString("status"));
            vs.setRoomId(jsonobject.getString("room_id"));
            vs.setEmpId(jsonobject.getString("emp_id"));
            vs.setRoomPwd(jsonobject.getString("room_pwd"));
            vs.setWaitNum(jsonobject.getString("wait_num"));
            vs.setWaitPosition(jsonobject.getString("wait_position"));
        }
        return vs;
    }

}
