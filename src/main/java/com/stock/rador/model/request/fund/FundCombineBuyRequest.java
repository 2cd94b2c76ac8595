package com.stock.rador.model.request.fund;

/**
 * Buys a fund portfolio (an "ofa" code) for an amount; on code 0 msg holds the order id.
 */
public class FundCombineBuyRequest extends FundRequest<FundResult> {

    public FundCombineBuyRequest(String channel, String investCode, String amount) {
        super("combine", true, FundResult.class);
        param("channel", channel);
        param("code", investCode);
        param("amount", amount);
    }
}
