/*
 * Sends an ID card image for OCR and maps the recognised fields into a CustomerInfo. getRequest
 * calls getSign, which builds a body holding the image, client id, cookie, image type and phone
 * data, saves it in data and signs it with Crypt. The signature goes into the URL and data into
 * the POST body. convertJsonStr fills a CustomerInfo only for code "0". It also copies the
 * request's clientId, mobile, tradeType and cookie into the result so later requests can reuse
 * them. Any other reply gives null.
 */
package com.stock.rador.model.request.startaccount;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscernIDCardReqeust extends BaseRequest<CustomerInfo> {

    /**
     * The %s slot receives the signature from getSign.
     */
    private static final String URL_STRING = Consts.TRADE_66ZHANG_COM + "?t=ocr&s=%s";
    /**
     * Raw image bytes; they are encoded only when getSign runs.
     */
    private byte[] bytes;
    private String clientId;
    private String cookie;
    private String imageType;
    /**
     * Filled by getSign and read right after it in getRequest, which fixes the call order.
     */
    private String data;
    private String tradeType;
    private String mobile;

    public DiscernIDCardReqeust(byte[] bytes, String clientId, String tradeType, String mobile, String imageType, String cookie) {
        this.bytes = bytes;
        this.cookie = cookie;
        this.clientId = clientId;
        this.imageType = imageType;
        this.tradeType = tradeType;
        this.mobile = mobile;

    }

    @Override
    public HttpUriRequest getRequest() {
        HttpPost httpPost = new HttpPost(String.format(URL_STRING, getSign()));
        try {
            StringEntity localSignJson = new StringEntity(data);
            httpPost.setEntity(localSignJson);
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
        }
        // Each time a request is built, expired pooled connections on the base class's httpClient
        // are closed before the post is returned.
        httpClient.getConnectionManager().closeExpiredConnections();
        return httpPost;

    }

    private String getSign() {
        String sign = null;
        try {
            JSONObject localObj = new JSONObject();
            localObj.put("type", "3");
            localObj.put("imei", Consts.DEVICE_ID);
            localObj.put("mac", Consts.DEVICE_MAC);
            localObj.put("mobile", mobile);
            JSONObject localJSONObject = new JSONObject();


            localJSONObject.put("trade_type", tradeType);
            localJSONObject.put("uid", String.valueOf(accountProvider.getLoginUid()));
            localJSONObject.put("client_id", this.clientId);
            localJSONObject.put("img_type", this.imageType);
            // file_type is always ".jpg", whatever imageType holds.
            localJSONObject.put("file_type", ".jpg");
            localJSONObject.put("cookie", this.cookie);
            // mobile is sent twice, once at the top level and once inside local.
            localJSONObject.put("mobile", mobile);
            // Base64.DEFAULT turns every 3 bytes into 4 characters and wraps long output with
            // newlines. Uri.encode then percent-encodes those newlines along with '+', '/' and
            // '='.
            localJSONObject.put("img_data", Uri.encode(Base64.encodeToString(this.bytes, Base64.DEFAULT)));
            localJSONObject.put("local", localObj);

            data = localJSONObject.toString();
            sign = Crypt.generalSignWithString(data);
        } catch (Exception localJSONException) {
            localJSONException.printStackTrace();
        }
        return sign;
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

    @Override
    protected CustomerInfo convertJsonStr(final String jsonString) throws JSONException {

        // A null or empty reply returns null, the same as a non-zero code, so the result alone
        // does not tell these cases apart.
        if (!TextUtils.isEmpty(jsonString)){
            JSONObject localJSONObject = new JSONObject(jsonString);

            // On success every listed key must be present, because getString throws JSONException
            // for a missing one.
            if ("0".equals(localJSONObject.getString("code"))){
                CustomerInfo info = new CustomerInfo();
                info.setBirthday(localJSONObject.getString("birthday"));
                info.setGender(localJSONObject.getString("client_gender"));
                info.setName(localJSONObject.getString("client_name"));
                info.setId_addr(localJSONObject.getString("id_address"));
                info.setId_bdate(localJSONObject.getString("id_begindate"));
                info.setId_edate(localJSONObject.getString("id_enddate"));
                info.setId(localJSONObject.getString("id_no"));
                info.setId_agcy(localJSONObject.getString("issued_depart"));
                info.setZipcode(localJSONObject.getString("zipcode"));
                // These four values are not in the reply; they come from the constructor so the
                // CustomerInfo can drive later requests.
                info.setClient_id(clientId);
                info.setMobile(mobile);
                info.setTrade_type(tradeType);
                info.setCookie(cookie);
                return info;
            }

        }
        return null;
    }
}
