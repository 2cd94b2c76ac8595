/*
 * Posts a recorded video to the trade host. The body is a JSON document, and the URL carries a
 * signature of that same document. getRequest depends on getSign, which both builds the body into
 * the data field and signs it, so the body can only be attached after getSign has run. The reply
 * is marked for decryption, no local copy is kept, and the reply is reduced to a numeric code plus
 * an optional message.
 */
package com.stock.rador.model.request.startaccount;

import android.net.Uri;
import android.util.Base64;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the recorded witness video (RecordVideoActivity) for the account-opening session, the
 * same way UploadIDCardRequest uploads a photo: Base64 in the signed JSON body. The reply's code 0
 * means received.
 */
public class UploadVideoRequest extends BaseRequest<BaseResult> {
    /**
     * The %s receives the signature from getSign; t=upload_video selects the action on the shared
     * trade host.
     */
    private static final String URL = Consts.TRADE_66ZHANG_COM + "?t=upload_video&s=%s";

    private byte[] bytes;
    private String mobile;
    private String cookie;
    private String clientId;
    private String tradeType;
    /**
     * data stays null until getSign fills it; getRequest then posts it as the body.
     */
    private String data;

    public UploadVideoRequest(byte[] bytes, String clientId, String tradeType, String mobile, String cookie) {
        this.bytes = bytes;
        this.cookie = cookie;
        this.clientId = clientId;
        this.tradeType = tradeType;
        this.mobile = mobile;
    }

    @Override
    public HttpUriRequest getRequest() {
        // String.format calls getSign before setEntity runs, and that call is what fills data;
        // setting the entity first would find data still null.
        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));
        try {
            // StringEntity without a charset encodes the text as ISO-8859-1.
            httpPost.setEntity(new StringEntity(data));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    private String getSign() {
        String sign = null;
        try {
            // The local object describes the device and is nested inside the body, so the
            // signature covers it as well.
            JSONObject sjson = new JSONObject();
            sjson.put("type", "3");
            sjson.put("imei", Consts.DEVICE_ID);
            sjson.put("mac", Consts.DEVICE_MAC);
            sjson.put("mobile", mobile);

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("trade_type", tradeType);
            // uid comes from the logged-in account, which ties the upload to both the app login
            // and the opening session (client_id and cookie).
            jsonobject.put("uid", String.valueOf(accountProvider.getLoginUid()));
            jsonobject.put("mobile", mobile);
            jsonobject.put("client_id", clientId);
            jsonobject.put("cookie", cookie);
            // Base64.DEFAULT wraps the output with a newline every 76 characters. Uri.encode then
            // percent-escapes those newlines and every '+', '/' and '='. For example, 3 video
            // bytes become 4 Base64 characters, and each of those may grow to 3 characters once
            // escaped.
            jsonobject.put("video_data", Uri.encode(Base64.encodeToString(bytes, Base64.DEFAULT)));
            jsonobject.put("local", sjson);

            // The exact string that is signed is the one kept in data and posted, so the signature
            // and the body come from one serialisation.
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

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public void store(BaseResult data) {
    }

    @Override
    protected BaseResult convertJsonStr(String paramString) throws JSONException {
        JSONObject jsonobject = new JSONObject(paramString);
        BaseResult bp = new BaseResult();
        // code arrives as a string, for example "0", and is parsed to an int. A missing code makes
        // getString throw JSONException; a non-numeric code throws NumberFormatException instead.
        bp.setCode(Integer.parseInt(jsonobject.getString("code")));
        // msg is read only when present, so a reply such as {"code":"0"} alone still parses.
        if (jsonobject.has("msg")) {
            bp.setMsg(jsonobject.getString("msg"));
        }
        return bp;
    }
}
