package com.stock.rador.model.request.fund;

/**
 * Confirms a fund account opening with the SMS code sent to the mobile; code 0 means opened.
 */
public class FundVerifyCodeRequest extends FundRequest<FundResult> {

    public FundVerifyCodeRequest(String openId, String code, String channel) {
        super("verify", true, FundResult.class);
        param("open_id", openId);
        param("verify_code", code);
        param("channel", channel);
    }
}
