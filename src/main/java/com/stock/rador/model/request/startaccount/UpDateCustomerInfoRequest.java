/*
 * Builds a signed POST that sends a customer's personal and ID details, with occupation and
 * education codes, to the update_info action, and turns the reply into a code and message.
 * getRequest drives it. It calls getSign, which fills one JSON object from the constructor values,
 * the login uid and a nested device block. getSign stores that text in data and returns an
 * 8-character signature for the query. The same text then becomes the body, so the signature
 * matches what is posted.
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

public class UpDateCustomerInfoRequest extends BaseRequest<BeanParent> {

    /**
     * The %s slot receives the signature from getSign; for example, a signature ab12cd34 gives
     * ...?t=update_info&s=ab12cd34.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=update_info&s=%s";

    private String trade_type;

    private String client_id;

    private String cookie;

    private String mobile;

    /**
     * Request body text. It stays null until getSign runs, and each run replaces it.
     */
    private String data = null;

    private CustomerInfo customerInfo;

    private String occupation;

    private String education;

    public UpDateCustomerInfoRequest(String trade_type, String cookie, String client_id, String mobile,
            CustomerInfo customerInfo, String occupation, String education) {
        this.trade_type = trade_type;
        this.client_id = client_id;
        this.cookie = cookie;
        this.mobile = mobile;
        this.customerInfo = customerInfo;
        this.occupation = occupation;
        this.education = education;
    }

    @Override
    protected BeanParent convertJsonStr(String paramString) throws JSONException {
        // The code key must exist or getString throws. msg is read only for a non-zero code, so a
        // failing reply without msg also throws.
        JSONObject jsonobject = new JSONObject(paramString);
        BeanParent bp = new BeanParent();
        if (jsonobject != null) {
            bp.setCode(jsonobject.getString("code"));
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

        // getSign is evaluated while the URL is formatted, before the entity is built, which is
        // what puts the body into data in time.
        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));
        try {
            // UTF-8 is named here, so non-Latin names and addresses are encoded that way rather
            // than with the library's default charset.
            StringEntity myEntity = new StringEntity(data, "UTF-8");
            httpPost.setEntity(myEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    private String getSign() {
        JSONObject jsonobject = new JSONObject();
        // Any exception ends the filling quietly; the keys already added are still serialized,
        // signed and sent.
        try {
            jsonobject.put("trade_type", trade_type);
            jsonobject.put("uid", accountProvider.getLoginUid());
            jsonobject.put("cookie", cookie);
            jsonobject.put("client_id", client_id);
            jsonobject.put("name", customerInfo.getName());
            jsonobject.put("id", customerInfo.getId());
            jsonobject.put("id_agcy", customerInfo.getId_agcy());
            jsonobject.put("id_bdate", customerInfo.getId_bdate());
            jsonobject.put("id_edate", customerInfo.getId_edate());
            jsonobject.put("id_addr", customerInfo.getId_addr());
            jsonobject.put("zipcode", customerInfo.getZipcode());
            jsonobject.put("open_branch_no", customerInfo.getBranch_no());
            jsonobject.put("addr", customerInfo.getAddr());
            jsonobject.put("tel", customerInfo.getTel());
            jsonobject.put("mobile", mobile);
            jsonobject.put("email", customerInfo.getEmail());
            jsonobject.put("gender", customerInfo.getGender());
            jsonobject.put("birthday", customerInfo.getBirthday());
            jsonobject.put("profession_code", occupation);
            jsonobject.put("degree_code", education);

            // Device block nested under local: a fixed type "3", the mobile again, and the device
            // id and MAC from Consts.
            JSONObject localjsonObject = new JSONObject();
            localjsonObject.put("type", "3");
            localjsonObject.put("mobile", mobile);
            localjsonObject.put("imei", Consts.DEVICE_ID);
            localjsonObject.put("mac", Consts.DEVICE_MAC);
            jsonobject.put("local", localjsonObject);
        } catch (Exception e) {
        }
        data = jsonobject.toString();
        // The signature is the first 8 characters of Strings.md5 over the body text followed by a
        // fixed suffix, so any change in key order or values gives a different signature.
        return Strings.md5(jsonobject.toString() + "SIGN_SALT_PLACEHOLDER").substring(0, 8);
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

}
