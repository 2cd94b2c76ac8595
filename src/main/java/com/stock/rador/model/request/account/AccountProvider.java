/*
 * Supplies the logged-in user's uid and key, which ProfileRequest appends to its query.
 */
package com.stock.rador.model.request.account;

/**
 * 账户登录信息
 * 
 */
public interface AccountProvider {
	public String getLoginUid();
	public String getLoginKey();
}
