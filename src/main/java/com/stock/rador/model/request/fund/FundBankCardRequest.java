package com.stock.rador.model.request.fund;

/**
 * The bank card the user's fund account of one channel pays with (bank, card, quotas).
 */
public class FundBankCardRequest extends FundRequest<BankInfoDetail> {

    public FundBankCardRequest(String channel) {
        super("card", false, BankInfoDetail.class);
        param("channel", channel);
    }
}
