package com.dorvolin.a1.fund;

import com.stock.rador.model.request.account.TradeTypeInfo;

/**
 * The fund trade account of the user in this run: its channel (trade_type) is what the fund
 * requests send as "channel". One place for what the screens reach as userSession,
 * userCenter.getTradeAccount() and getFundAccount(). Null until the account is known (after
 * opening one, FundOpenResultActivity loads it).
 */
public class FundSession {
    private static TradeTypeInfo tradeAccount;
    private static String userId;

    public static TradeTypeInfo getTradeAccount() {
        return tradeAccount;
    }

    /** The uid of the user the account belongs to. */
    public static String getUserId() {
        return userId;
    }

    static void setTradeAccount(String uid, TradeTypeInfo account) {
        userId = uid;
        tradeAccount = account;
    }
}
