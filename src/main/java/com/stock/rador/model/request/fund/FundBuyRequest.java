package com.stock.rador.model.request.fund;

/**
 * Buys a fund for an amount; on code 0 msg holds the order id, else the reason.
 */
public class FundBuyRequest extends FundRequest<FundResult> {

    public FundBuyRequest(String channel, String fundCode, String amount) {
        super("purchase", true, FundResult.class);
        param("channel", channel);
        param("code", fundCode);
        param("amount", amount);
    }
}
