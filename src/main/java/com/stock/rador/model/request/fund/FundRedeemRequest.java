package com.stock.rador.model.request.fund;

/**
 * Redeems an amount of a holding; on code 0 msg holds the order id, else the reason.
 */
public class FundRedeemRequest extends FundRequest<FundResult> {

    public FundRedeemRequest(String channel, String fundCode, String amount) {
        super("redeem", true, FundResult.class);
        param("channel", channel);
        param("code", fundCode);
        param("amount", amount);
    }
}
