/*
 * Starts a trading-password reset with a GET to the broker host carrying the nickname, the
 * optional trade type and the device id, with no login pair. Gson reads the reply into DWReset.
 * The local-cache hooks are empty, so nothing is kept between calls.
 */
package com.stock.rador.model.request.realstock;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * Forgotten trading password, step 1 (ForgetDWPWActivity, and the resend of DWPWResetActivity):
 * the nickname of the account; the server mails a code and answers the email and reset_id.
 */
public class DWForgetPasswordRequest extends BaseRequest<DWReset> {
    /**
     * A fixed address per instance, with no placeholders to fill.
     */
    private String URL = Consts.HOST_HTTPS_GU360 + "/dw/forgetpwd";

    private String nickname;
    private String tradeType;

    public DWForgetPasswordRequest(String nickname, String tradeType) {
        this.nickname = nickname;
        this.tradeType = tradeType;
    }

    @Override
    protected DWReset convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, DWReset.class);
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(URL).buildUpon();
        builder.appendQueryParameter("nickname", nickname);
        // When tradeType is null, trade_type is left out entirely rather than sent empty.
        if (tradeType != null)
            builder.appendQueryParameter("trade_type", tradeType);
        // The device id is the only value here that does not come from the caller.
        builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(DWReset data) {
    }

    @Override
    public boolean isLocalValid() {
        // Never valid, so no stored copy can stand in for the server's answer.
        return false;
    }

    @Override
    public DWReset local() {
        return null;
    }
}
