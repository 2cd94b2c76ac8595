package com.stock.rador.model.request.fund;

import com.stock.rador.model.request.account.TradeTypeInfo;

/**
 * The user's fund trade account (channel as trade_type, its name as info); code other than "0"
 * (no account opened yet) gives an account with no trade_type.
 */
public class FundAccountRequest extends FundRequest<TradeTypeInfo> {

    public FundAccountRequest() {
        super("account", false, TradeTypeInfo.class);
    }
}
