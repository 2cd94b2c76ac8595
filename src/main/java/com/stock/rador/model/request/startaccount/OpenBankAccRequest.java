/*
 * Sends a bank-account binding request for a client. The body holds trade type, uid, client id,
 * cookie, bank number, account, and the bank password passed through Crypt.encrypt, plus a local
 * device block. getSign stores that body in data and signs it with Crypt. getRequest calls getSign
 * first, because getSign fills data. convertJsonStr returns the reply text unparsed, so checking
 * the code is left to the caller.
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

public class OpenBankAccRequest extends BaseRequest<String> {

    private String URL = Consts.TRADE_66ZHANG_COM + "?t=open_bank_acc&s=%s";
    private String trade_type;
    private String client_id;
    private String cookie;
    private String bank_no;
    private String bank_account;
    private String mobile;
    private String data = null;
    /**
     * Kept as given; it is passed through Crypt.encrypt only when getSign builds the body.
     */
    private String bk_password;


    /**
     * The parameter order differs from the field order: bk_password comes before mobile.
     */
    public OpenBankAccRequest(String trade_type, String client_id, String cookie, String bank_no,
                              String bank_account, String bk_password, String mobile) {
        this.trade_type = trade_type;
        this.client_id = client_id;
        this.cookie = cookie;
        this.bank_no = bank_no;
        this.mobile = mobile;
        this.bank_account = bank_account;
        this.bk_password = bk_password;
    }

    @Override
    protected String convertJsonStr(String jsonString) throws JSONException {
        // No parsing is done, so a malformed reply still reaches the caller as a string.
        return jsonString;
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

            object.put("trade_type", trade_type);
            object.put("uid", accountProvider.getLoginUid());
            object.put("client_id", client_id);
            object.put("cookie", cookie);
            object.put("bank_no", bank_no);
            object.put("bank_account", bank_account);
            // Only the password is encrypted; bank_no and bank_account go in as given.
            object.put("bk_password", Crypt.encrypt(bk_password));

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
