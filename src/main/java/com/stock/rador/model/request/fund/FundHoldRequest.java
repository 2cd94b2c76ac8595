package com.stock.rador.model.request.fund;

/**
 * The user's fund holdings in one channel.
 */
public class FundHoldRequest extends FundRequest<FundHoldValue> {

    public FundHoldRequest(String channel) {
        super("hold", false, FundHoldValue.class);
        param("channel", channel);
    }
}
