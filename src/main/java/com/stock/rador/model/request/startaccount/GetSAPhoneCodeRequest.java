/*
 * Asks the server to send an SMS code to the given phone for an account-opening type. getSign
 * builds a body from trade type, the caller's uid, open_type and phone, plus a local device block.
 * It stores that body in data and signs it with the first eight characters of Strings.md5 over the
 * body plus a fixed suffix. getRequest calls getSign before building the entity, because getSign
 * fills data. convertJsonStr returns a BeanParent holding the code, plus msg on failure.
 */
package com.stock.rador.model.request.startaccount;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BeanParent;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSAPhoneCodeRequest extends BaseRequest<BeanParent> {

    private String URL = Consts.TRADE_66ZHANG_COM + "?t=sms&s=%s";
    /**
     * Supplied by the caller, not read from accountProvider.
     */
    private int uid;
    /**
     * Expected to be one of the TYPE_ constants declared below.
     */
    private String opentype;
    private String phone;
    private String tradetype;
    private String data = null;

    public GetSAPhoneCodeRequest(String trade_type, int uid, String open_type, String phone) {
        this.tradetype = trade_type;
        this.uid = uid;
        this.opentype = open_type;
        this.phone = phone;
    }

    /**
     * 开户类型
     */

    //开通交易账户
    public static final String TYPE_STARTACCOUT = "1";
    public static final String TYPE_ZH = "3";
    //预约开户
    public static final String TYPE_BESPEAK = "6";

    @Override
    protected BeanParent convertJsonStr(String jsonString) throws JSONException {

        JSONObject object = new JSONObject(jsonString);

        BeanParent bp = new BeanParent();

        if (object != null) {
            // msg is read only for a non-"0" code, so a successful result carries only the code.
            bp.setCode(object.getString("code"));
            if (!bp.getCode().equals("0")) {
                bp.setMsg(object.getString("msg"));
            }
        }
        return bp;

    }

    @Override
    public HttpUriRequest getRequest() {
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

            object.put("trade_type", tradetype);
            object.put("uid", String.valueOf(uid));
            object.put("open_type", opentype);
            // The phone is sent both as the top-level mobile and inside local.
            object.put("mobile", phone);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "3");
            jsonObject.put("mobile", phone);
            jsonObject.put("imei", Consts.DEVICE_ID);
            jsonObject.put("mac", Consts.DEVICE_MAC);
            object.put("local", jsonObject);

        } catch (JSONException e) {

        }

        data = object.toString();

        // Signs exactly the text stored in data.
        return Strings.md5(object.toString() + "gU360.*,(C)2013.").substring(0, 8);
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }
}
