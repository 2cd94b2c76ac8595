/*
 * Asks for the state of one bank transfer through a GET to /ucenterapi/transstatus with uid, login
 * key, device id and entrust number. The reply's code and msg are copied by hand into a new
 * TransResult with org.json. Unlike the account-provider requests, the credentials arrive through
 * the constructor, and nothing is cached.
 */
package com.stock.rador.model.request.trade;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.realstock.TransResult;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of one bank transfer (its entrust_no, from TransformMoneyRequest's answer), for
 * BankResultActivity: code 200 done, any other code failed or still pending, msg to show.
 */
public class TransStatusRequest extends BaseRequest<TransResult> {
    private String URL = Consts.HOST_HTTPS_GU360 + "/ucenterapi/transstatus";
    private String uid;
    private String loginKey;
    private String entrustNo;

    public TransStatusRequest(String uid, String loginKey, String entrustNo) {
        this.uid = uid;
        this.loginKey = loginKey;
        this.entrustNo = entrustNo;
    }

    @Override
    protected TransResult convertJsonStr(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        TransResult result = new TransResult();
        // getInt throws JSONException when code is missing or not a number, so such a reply fails
        // instead of producing a result.
        result.code = root.getInt("code");
        // optString does not fail on a missing msg; it supplies its default instead.
        result.msg = root.optString("msg");
        return result;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(URL).buildUpon();
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("login_key", loginKey);
        builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
        // A null entrust number is sent as an empty entrust_no parameter rather than being passed
        // on as null.
        builder.appendQueryParameter("entrust_no", entrustNo == null ? "" : entrustNo);
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(TransResult data) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public TransResult local() {
        return null;
    }
}
