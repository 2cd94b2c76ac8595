/*
 * Applies for a refund by GET, sending the plan_id, a phone number and the Alipay account and
 * holder name as query parameters. Gson reads the reply into BaseResult. RefundShowRequest gives
 * the amounts beforehand, and this request does not check them.
 */
package com.stock.rador.model.request.plan;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.BaseResult;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Asks for the refund of a plan; money goes to the Alipay account given (code 200 on success). */
public class PlanRefundRequest extends BaseRequest<BaseResult> {

    private String plan_id;
    private String phone;
    private String alipay_account;
    private String alipay_name;

    public PlanRefundRequest(String plan_id, String phone, String alipay_account, String alipay_name) {
        this.plan_id = plan_id;
        this.phone = phone;
        this.alipay_account = alipay_account;
        this.alipay_name = alipay_name;
    }

    @Override
    public HttpUriRequest getRequest() {
        // As a GET, the phone number and Alipay details travel inside the request URL.
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/refund/apply").buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        builder.appendQueryParameter("plan_id", String.valueOf(plan_id));
        // Each of these passes through String.valueOf, so a null phone or account arrives as the
        // literal text "null". Nothing here checks the format of the phone number or account.
        builder.appendQueryParameter("phone", String.valueOf(phone));
        builder.appendQueryParameter("alipay_account", String.valueOf(alipay_account));
        builder.appendQueryParameter("alipay_name", String.valueOf(alipay_name));
        return new HttpGet(builder.toString());
    }

    @Override
    protected BaseResult convertJsonStr(String json) throws JSONException {
        // The caller reads success from BaseResult's code. Gson leaves fields absent from the
        // reply at their defaults.
        return new Gson().fromJson(json, BaseResult.class);
    }
}
