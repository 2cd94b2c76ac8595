/*
 * Keeps the logged-in account in the user SharedPreferences and reads it back. A stored, non-empty
 * "key" is what counts as logged in: saveUser writes the account fields one by one, getLoginUser
 * rebuilds a User from them with defaults, and logout removes them. Writing a trade type also
 * repoints the static v2 API host in Consts, with trade type "10" selecting HOST_API_66ZHANG_COM
 * and any other value HOST_AAPIV_66ZHANG_COM; logout restores the former. The trade, broker and
 * US-stock account getters all derive from the stored trade type.
 */
package com.dorvolin.a1.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorvolin.a1.common.SharedPreferenceUtils;
import com.dorvolin.a1.home.HomeFragment;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.AccountProvider;
import com.stock.rador.model.request.account.User;

import roboguice.util.Strings;

public class UserCenter implements AccountProvider{
	private String userName;

	private Context context;

	public UserCenter(Context context) {
		this.context = context;
	}

	/**
	 * Logged in means the "key" entry exists and is not empty; a missing entry reads as "" and so
	 * counts as logged out.
	 */
	public boolean isLogin() {
		return !TextUtils.isEmpty(SharedPreferenceUtils.getUserSharedPreferences(context).getString(
				"key", ""));
	}
	
	
	/**
	 * A missing trade_type reads as "10" through getLoginUser, so a logged-in account with no
	 * stored type is not counted as real.
	 */
	public boolean isRealStock() {
		return isLogin() && !"10".equals(getLoginUser().getTradeType());
	}

	/**
	 * Static, so it can run with only a Context. Besides the account keys it blanks the selfStock
	 * list, resets the v2 host to HOST_API_66ZHANG_COM and empties HomeFragment.loginKey. commit
	 * writes synchronously, so isLogin reads false as soon as this returns.
	 */
	public static void logout(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("selfStock", Context.MODE_PRIVATE);
		prefs.edit().putString("selfStock", "").commit();
		
		SharedPreferences sharedPreference = SharedPreferenceUtils.getUserSharedPreferences(context);
		SharedPreferences.Editor editor=sharedPreference.edit();
		editor.remove("key");
		editor.remove("email");
		editor.remove("provider");
		editor.remove("name");
		editor.remove("url");
		editor.remove("trade_type");
		editor.remove("desc");
		editor.remove("id");
    	editor.commit();        
    	com.stock.rador.model.request.Consts.HOST_APIV2_66ZHANG_COM = com.stock.rador.model.request.Consts.HOST_API_66ZHANG_COM;
    	HomeFragment.loginKey = "";
	}

	/**
	 * Hashes the uid, Consts.DEVICE_ID and the login key joined in that order, so the result
	 * changes whenever any of the three does.
	 */
	public String getUserKey(User user) {
		return Strings.md5(user.getUid() + Consts.DEVICE_ID
				+ user.getLoginKey());
	}

	public void saveUser(User user) {
		saveUser(user, null);
	}

	/**
	 * Each field goes through its own editor, so entries are written one after another rather than
	 * as one batch. provider may be null, which the one-argument overload passes. A null trade
	 * type is not "10" and so selects HOST_AAPIV_66ZHANG_COM.
	 */
	public void saveUser(User user, String provider) {
		SharedPreferences sharedPreference = SharedPreferenceUtils.getUserSharedPreferences(context);
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("key", user.getLoginKey()));
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("email", user.getUserEmail()));
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("provider", provider));
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("name", user.getUserName()));
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("url", user.getImageUrl()));
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("desc", user.getDesc()));
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("trade_type", user.getTradeType()));
		SharedPreferenceUtils.apply(sharedPreference.edit().putInt("id", user.getUid()));
		if(!"10".equals(user.getTradeType())){
			com.stock.rador.model.request.Consts.HOST_APIV2_66ZHANG_COM = com.stock.rador.model.request.Consts.HOST_AAPIV_66ZHANG_COM;
		}else{
			com.stock.rador.model.request.Consts.HOST_APIV2_66ZHANG_COM = com.stock.rador.model.request.Consts.HOST_API_66ZHANG_COM;
		}
	}

	public String getProvider() {
		return SharedPreferenceUtils.getUserSharedPreferences(context).getString("provider",
				"");
	}

	/**
	 * Missing entries get defaults: empty strings, trade type "10" and uid 0. isLogin is not
	 * checked here, so after logout this returns such a default user rather than null.
	 */
	public User getLoginUser() {
		User user = new User();
		SharedPreferences sharedPreferences = SharedPreferenceUtils.getUserSharedPreferences(context);
		user.setLoginKey(sharedPreferences.getString("key", ""));
		user.setUserName(sharedPreferences.getString("name", ""));
		user.setUserEmail(sharedPreferences.getString("email",
				""));
		user.setImageUrl(sharedPreferences.getString("url",
				""));
		user.setTradeType(sharedPreferences.getString("trade_type",
		"10"));
		user.setDesc(sharedPreferences.getString("desc",
		""));
		user.setPhone(sharedPreferences.getString("phone",
		""));
		user.setUid(sharedPreferences.getInt("id",
		0));
		return user;
	}
	
	/**
	 * Stores the argument under "desc", the same entry saveUser fills from User.getDesc.
	 */
	public void setDesc(String imgurl){
		SharedPreferences sharedPreference = SharedPreferenceUtils.getUserSharedPreferences(context);
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("desc", imgurl));
	}
	
	public void setPhone(String phone){
		SharedPreferences sharedPreference = SharedPreferenceUtils.getUserSharedPreferences(context);
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("phone", phone));
	}
	
	public void setImageUrl(String imgurl){
		SharedPreferences sharedPreference = SharedPreferenceUtils.getUserSharedPreferences(context);
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("url", imgurl));
	}
	
	/**
	 * The value is stored as its decimal text: 10 gives "10" and the API host, while 2010 gives
	 * "2010" and the other host. A null Integer becomes the text "null", which is not "10".
	 */
	public void setTradeType(Integer tradeType){
		SharedPreferences sharedPreference = SharedPreferenceUtils.getUserSharedPreferences(context);
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("trade_type", String.valueOf(tradeType)));
		if(!"10".equals(String.valueOf(tradeType))){
			com.stock.rador.model.request.Consts.HOST_APIV2_66ZHANG_COM = com.stock.rador.model.request.Consts.HOST_AAPIV_66ZHANG_COM;
		}else{
			com.stock.rador.model.request.Consts.HOST_APIV2_66ZHANG_COM = com.stock.rador.model.request.Consts.HOST_API_66ZHANG_COM;
		}
	}
	

	public void setUserName(String userName){
		SharedPreferences sharedPreference = SharedPreferenceUtils.getUserSharedPreferences(context);
		SharedPreferenceUtils.apply(sharedPreference.edit().putString("name", userName));
	}
	
	/**
	 * A missing id gives "-1", while getLoginUser defaults the uid to 0.
	 */
	@Override
	public String getLoginUid() {
		return String.valueOf(SharedPreferenceUtils.getUserSharedPreferences(context).getInt("id", -1));
	}

	/**
	 * Unlike isLogin, which reads a missing key as "", this returns "-1" when none is stored.
	 */
	@Override
	public String getLoginKey() {
		return SharedPreferenceUtils.getUserSharedPreferences(context).getString("key", "-1");
	}

	/** The logged-in uid as text (the name other screens use for getLoginUid). */
	public String getUserId() {
		return getLoginUid();
	}

	/**
	 * Falls back to "10" when no type is stored.
	 */
	public String getTradeType() {
		return getLoginUser().getTradeType();
	}

	/**
	 * The user's trade account: its trade_type is the login's trade type and its info the account's
	 * name (模拟炒股 for the mock type "10", else 实盘交易). Null while logged out.
	 */
	public com.stock.rador.model.request.account.TradeTypeInfo getTradeAccount() {
		if (!isLogin()) return null;
		com.stock.rador.model.request.account.TradeTypeInfo account = new com.stock.rador.model.request.account.TradeTypeInfo();
		account.setTrade_type(getTradeType());
		account.setInfo("10".equals(getTradeType()) ? "模拟炒股" : "实盘交易");
		return account;
	}

	/** The broker account orders go to: the trade account. */
	public com.stock.rador.model.request.account.TradeTypeInfo getBrokerAccount() {
		return getTradeAccount();
	}

	/** The fund account, kept by FundSession; null until one is known. */
	public com.stock.rador.model.request.account.TradeTypeInfo getFundAccount() {
		return com.dorvolin.a1.fund.FundSession.getTradeAccount();
	}

	/** The trade account when it is a US-stock one (four-digit types "20xx", e.g. "2010"), else null. */
	public com.stock.rador.model.request.account.TradeTypeInfo getUsStockAccount() {
		// Trace: "2010" has length 4 and starts with "20", so the account is returned; "10", "201"
		// or "3010" give null, as does being logged out.
		com.stock.rador.model.request.account.TradeTypeInfo account = getTradeAccount();
		String type = account == null ? null : account.getTrade_type();
		return type != null && type.length() == 4 && type.startsWith("20") ? account : null;
	}

	/** The account's notice (its info, "" when none was kept under "notice"). */
	public com.stock.rador.model.request.account.TradeTypeInfo getNotice() {
		// Unlike the account getters, this returns an object even when logged out; its trade_type
		// is not set here.
		com.stock.rador.model.request.account.TradeTypeInfo notice = new com.stock.rador.model.request.account.TradeTypeInfo();
		notice.setInfo(SharedPreferenceUtils.getUserSharedPreferences(context).getString("notice", ""));
		return notice;
	}
}
