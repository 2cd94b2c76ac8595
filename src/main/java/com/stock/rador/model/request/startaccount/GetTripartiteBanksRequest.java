/*
 * Fetches the banks available for a branch and returns them as BankInfo objects. getSign builds a
 * body from trade_type, cookie, the logged-in uid and branch_no, plus a local device block. It
 * stores that body in data and signs it with Crypt. getRequest calls getSign first, because
 * getSign fills data. convertJsonStr hands the reply's "array" to Gson, which maps each element
 * onto BankInfo.
 */
package com.stock.rador.model.request.startaccount;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.realstock.BankInfo;

import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTripartiteBanksRequest extends BaseRequest<List<BankInfo>> {

    /**
     * The %s slot receives the Crypt signature.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=bank_list&s=%s";
    private String trade_type;
    private String branch_no;
    private String mobile;
    private String data = null;
    private String cookie;

    /**
     * The cookie comes first in the parameter list, ahead of trade_type.
     */
    public GetTripartiteBanksRequest(String cookie,String trade_type, String branch_no, String mobile) {
        this.trade_type = trade_type;
        this.branch_no = branch_no;
        this.mobile = mobile;
        this.cookie = cookie;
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
            object.put("branch_no", branch_no);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "3");
            jsonObject.put("mobile", mobile);
            jsonObject.put("imei", Consts.DEVICE_ID);
            jsonObject.put("mac", Consts.DEVICE_MAC);
            object.put("local", jsonObject);

        } catch (JSONException e) {

        }
        data = object.toString();
        return Crypt.generalSignWithString(data);
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

    @Override
    protected List<BankInfo> convertJsonStr(final String jsonString) throws JSONException {
        // Uses the parser inherited from BaseRequest. The reply's code is not inspected; only
        // "array" is read, and it must be present and be an array.
        final JsonArray bodyArray = parser.parse(jsonString).getAsJsonObject().get("array").getAsJsonArray();
        final Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<BankInfo> element type at run time, so
        // Gson builds BankInfo objects instead of generic maps.
        return gson.fromJson(bodyArray, new TypeToken<List<BankInfo>>() {
        }.getType());

    }
}
