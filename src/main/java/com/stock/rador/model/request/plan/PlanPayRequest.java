/*
 * Opens a payment for a plan by GET, carrying the purchase type, the payment channel and the
 * amounts paid in coins and in money. Gson reads the reply into the nested Order. The Order's
 * deposit_id is the id that PlanPayResultRequest and PlanPayCancelRequest take afterwards.
 */
package com.stock.rador.model.request.plan;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Opens a money payment for a plan: the deposit id and the payment order (tn) for the pay SDK. */
public class PlanPayRequest extends BaseRequest<PlanPayRequest.Order> {

    private String plan_id;
    private int purchase_type;
    private String pay_type;
    /**
     * pay_coin and pay_money are sent side by side. This class does not check that they add up to
     * any price.
     */
    private long pay_coin;
    private double pay_money;

    public PlanPayRequest(String plan_id, int purchase_type, String pay_type, long pay_coin, double pay_money) {
        this.plan_id = plan_id;
        this.purchase_type = purchase_type;
        this.pay_type = pay_type;
        this.pay_coin = pay_coin;
        this.pay_money = pay_money;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/pay/create").buildUpon();
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        builder.appendQueryParameter("plan_id", String.valueOf(plan_id));
        builder.appendQueryParameter("purchase_type", String.valueOf(purchase_type));
        builder.appendQueryParameter("pay_type", String.valueOf(pay_type));
        builder.appendQueryParameter("pay_coin", String.valueOf(pay_coin));
        // String.valueOf(double) always prints a decimal part and switches to exponent form for
        // small or large values. For example, 10 becomes "10.0" and 0.0001 becomes "1.0E-4".
        builder.appendQueryParameter("pay_money", String.valueOf(pay_money));
        return new HttpGet(builder.toString());
    }

    @Override
    protected PlanPayRequest.Order convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, PlanPayRequest.Order.class);
    }

    /** The payment order: code 200 when it was opened. */
    public static class Order {
        /**
         * Stays 0 when the reply has no code, so a missing code never reads as 200.
         */
        public int code;
        public String msg;
        public String deposit_id;
        /**
         * Null when the reply carries no tn, as Gson leaves absent fields unset.
         */
        public String tn;
    }
}
