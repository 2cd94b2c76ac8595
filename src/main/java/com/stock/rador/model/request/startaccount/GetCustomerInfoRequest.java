/*
 * Fetches a customer's stored account-opening details and returns them as a CustomerInfo. getSign
 * builds a body from trade_type, the logged-in uid, client_id, cookie and a local block of device
 * and phone data. It stores that body in data and signs it with the first eight characters of
 * Strings.md5 over the body plus a fixed suffix. getRequest must call getSign first, because
 * getSign fills data. convertJsonStr always returns an object with code set, filled out only on
 * code "0".
 */
package com.stock.rador.model.request.startaccount;

import android.text.TextUtils;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerInfoRequest extends BaseRequest<CustomerInfo> {

    /**
     * The %s slot receives the signature from getSign.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=get_info&s=%s";
    public String client_id;
    public String trade_type;
    public String mobile;
    /**
     * Sent in the body and copied into the result.
     */
    private String cookie;
    private String data = null;

    public GetCustomerInfoRequest(String trade_type, String client_id, String mobile,String cookie) {
        this.trade_type = trade_type;
        this.client_id = client_id;
        this.mobile = mobile;
        this.cookie = cookie;
    }

    @Override
    protected CustomerInfo convertJsonStr(String jsonString) throws JSONException {

        JSONObject object = new JSONObject(jsonString);

        // A CustomerInfo is returned in every case. On code "0" the fields are filled; otherwise
        // only code and msg are set.
        CustomerInfo ci = new CustomerInfo();

        if (object != null) {
            ci.setCode(object.getString("code"));
            if (ci.getCode().equals("0")) {
                ci.setId(object.getString("id"));
                ci.setBranch_no(object.getString("branch_no"));
                ci.setId_agcy(object.getString("id_agcy"));
                ci.setAddr(object.getString("addr"));
                ci.setBirthday(object.getString("birthday"));
                // A value longer than eight characters is cut to its first eight, so
                // "20150101120000" becomes "20150101". Empty values and values of eight characters
                // or fewer pass through unchanged.
                if (!TextUtils.isEmpty(object.getString("id_bdate"))  && object.getString("id_bdate").length() > 8) {
                    ci.setId_bdate(object.getString("id_bdate").substring(0, 8));
                } else {
                    ci.setId_bdate(object.getString("id_bdate"));
                }
                // Same eight-character cut as id_bdate.
                if (!TextUtils.isEmpty(object.getString("id_edate"))  && object.getString("id_edate").length() > 8) {
                    ci.setId_edate(object.getString("id_edate").substring(0, 8));
                } else {
                    ci.setId_edate(object.getString("id_edate"));
                }
                ci.setZipcode(object.getString("zipcode"));
                ci.setId_addr(object.getString("id_addr"));
                ci.setGender(object.getString("gender"));
                ci.setEmail(object.getString("email"));
                ci.setMobile(object.getString("mobile"));
                ci.setName(object.getString("name"));
                // These are not in the reply; they come from the constructor so the result can
                // feed later requests.
                ci.setClient_id(client_id);
                ci.setCookie(cookie);
                ci.setTrade_type(trade_type);
            } else {
                ci.setMsg(object.getString("msg"));
            }
        }
        return ci;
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
            // getLoginUid is put without String.valueOf, so its JSON form follows that method's
            // return type.
            object.put("uid", accountProvider.getLoginUid());
            object.put("client_id", client_id);
            object.put("cookie", cookie);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "3");
            jsonObject.put("mobile", mobile);
            jsonObject.put("imei", Consts.DEVICE_ID);
            jsonObject.put("mac", Consts.DEVICE_MAC);

            object.put("local", jsonObject);

        } catch (JSONException e) {

        }
        data = object.toString();
        // Signs the same text stored in data, so body and signature match.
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
