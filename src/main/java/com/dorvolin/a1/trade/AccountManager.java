package com.dorvolin.a1.trade;

import com.dorvolin.a1.MyApplication;
import com.dorvolin.a1.account.UserCenter;
import com.stock.rador.model.request.account.TradeTypeInfo;

import roboguice.RoboGuice;

/**
 * Static access to the logged-in user's accounts for screens that hold no injected UserCenter
 * (MyTradeMoneyFragment): the same accounts UserCenter gives.
 */
public class AccountManager {

    private static UserCenter userCenter() {
        return RoboGuice.getInjector(MyApplication.getInstance()).getInstance(UserCenter.class);
    }

    /** The US-stock account, or null when the user has none. */
    public static TradeTypeInfo getUsAccount() {
        return userCenter().getUsStockAccount();
    }

    /** The US account's trade type ("2010" while not yet opened), or null when there is none. */
    public static String getUsAccountStatus() {
        TradeTypeInfo account = getUsAccount();
        return account == null ? null : account.getTrade_type();
    }

    /** The A-share trade account; an empty one (no trade type) while logged out. */
    public static TradeTypeInfo getAccountInfo() {
        TradeTypeInfo account = userCenter().getTradeAccount();
        return account != null ? account : new TradeTypeInfo();
    }

    /** The broker account (the trade account under the name the click handlers read). */
    public static TradeTypeInfo getBrokerInfo() {
        return getAccountInfo();
    }

    public static String getUserId() {
        return userCenter().getUserId();
    }
}
