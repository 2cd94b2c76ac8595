/*
 * Sends a stock-account opening request for a client on an exchange kind. getSign builds a body
 * from trade type, cookie, uid, client id and exchange_kind, plus a local device block. It stores
 * that body in data and signs it with Crypt. getRequest calls getSign before building the entity,
 * because getSign fills data. convertJsonStr returns null on success and the server message on
 * failure.
 */
package com.stock.rador.model.request.startaccount;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenStockAccRequest extends BaseRequest<String> {

    private String URL = Consts.TRADE_66ZHANG_COM + "?t=open_stock_acc&s=%s";
    private String trade_type;
    private String client_id;
    /**
     * Sent unchanged as exchange_kind.
     */
    private String exchange_kind;
    private String cookie;
    private String mobile;
    private String data = null;


    /**
     * cookie comes first here, while OpenBankAccRequest puts trade_type first, so arguments must
     * be matched by position.
     */
    public OpenStockAccRequest(String cookie, String trade_type, String client_id,
                               String exchange_kind, String mobile) {
        this.trade_type = trade_type;
        this.client_id = client_id;
        this.mobile = mobile;
        this.cookie = cookie;
        this.exchange_kind = exchange_kind;
    }

    @Override
    protected String convertJsonStr(String jsonString) throws JSONException {
        JSONObject object = new JSONObject(jsonString);
        // Inverted result: {"code":"0"} gives null, while {"code":"1","msg":"x"} gives "x". A
        // non-"0" reply without msg throws JSONException.
        return !"0".equals(object.getString("code")) ? object.getString("msg") : null;
    }

    @Override
    public HttpUriRequest getRequest() {
        // getSign runs inside String.format, before data is read below.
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

            object.put("trade_type", trade_type);
            object.put("cookie", cookie);
            object.put("uid", accountProvider.getLoginUid());
            object.put("client_id", client_id);
            object.put("exchange_kind", exchange_kind);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "3");
            jsonObject.put("mobile", mobile);
            jsonObject.put("imei", Consts.DEVICE_ID);
            jsonObject.put("mac", Consts.DEVICE_MAC);
            object.put("local", jsonObject);

        } catch (JSONException e) {

        }
        data = object.toString();
        // Signs exactly the text stored in data.
        return Crypt.generalSignWithString(data);
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }
}
