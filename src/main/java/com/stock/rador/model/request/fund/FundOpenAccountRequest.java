package com.stock.rador.model.request.fund;

/**
 * Opens a fund account in a channel; the reply's openId goes with the SMS code to
 * FundVerifyCodeRequest (a failed opening gives no openId and the reason in msg).
 */
public class FundOpenAccountRequest extends FundRequest<OpenId> {

    public FundOpenAccountRequest(String channel, String mobile, String name, String idNo, String card, String bankId, String branchId, String province, String city) {
        super("open", true, OpenId.class);
        param("channel", channel);
        param("mobile", mobile);
        param("name", name);
        param("id_no", idNo);
        param("card", card);
        param("bank_id", bankId);
        param("branch_id", branchId);
        param("province", province);
        param("city", city);
    }
}
