/*
 * Sets the account's password on the set_pwd action, using the client_id and cookie from an
 * earlier step, and reads back a result code and message. getRequest calls getSign first. getSign
 * encrypts the password with Crypt and builds the JSON body with the login uid and a nested device
 * block. It stores the text in data and returns a short signature for the query. The body then
 * carries that exact text.
 */
package com.stock.rador.model.request.startaccount;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BeanParent;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCustomerPWRequest extends BaseRequest<BeanParent> {

    private String URL = Consts.TRADE_66ZHANG_COM + "?t=set_pwd&s=%s";

    private String trade_type;

    private String client_id;

    private String cookie;

    private String mobile;

    private String pw;

    private String data = null;

    /**
     * Parameter order differs from the field order: cookie comes first, then trade_type,
     * client_id, password and mobile.
     */
    public UploadCustomerPWRequest(String cookie, String trade_type, String client_id, String pw, String mobile) {
        this.trade_type = trade_type;
        this.client_id = client_id;
        this.pw = pw;
        this.cookie = cookie;
        this.mobile = mobile;
    }

    @Override
    protected BeanParent convertJsonStr(String paramString) throws JSONException {
        JSONObject jsonobject = new JSONObject(paramString);
        BeanParent bp = new BeanParent();
        if (jsonobject != null) {
            bp.setCode(jsonobject.getString("code"));
            // msg is read only for a non-zero code, and it must then be present or getString
            // throws.
            if (!bp.getCode().equals("0")) {
                bp.setMsg(jsonobject.getString("msg"));
            }
        }
        return bp;
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));
        try {
            // No charset is given, so the library's default charset encodes the body.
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
            jsonobject.put("trade_type", trade_type);
            jsonobject.put("uid", accountProvider.getLoginUid());
            jsonobject.put("cookie", cookie);
            jsonobject.put("client_id", client_id);
            // The one password fills both capital_password and transaction_password, each through
            // its own Crypt.encrypt call.
            jsonobject.put("capital_password", Crypt.encrypt(pw));
            jsonobject.put("transaction_password", Crypt.encrypt(pw));
            JSONObject localjsonObject = new JSONObject();
            localjsonObject.put("type", "3");
            localjsonObject.put("mobile", mobile);
            localjsonObject.put("imei", Consts.DEVICE_ID);
            localjsonObject.put("mac", Consts.DEVICE_MAC);
            jsonobject.put("local", localjsonObject);
        } catch (JSONException e) {
        }
        // The text stored and the text signed come from the same object, so the posted body and
        // the query signature agree.
        data = jsonobject.toString();
        return Strings.md5(jsonobject.toString() + "SIGN_SALT_PLACEHOLDER").substring(0, 8);
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

}
