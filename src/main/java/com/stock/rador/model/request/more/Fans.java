/*
 * Holds one fan entry as a bean marked with JsonBean: user id, name, avatar, trade type, monthly
 * profit text and a favorite flag. Values come in through the seven-argument constructor or the
 * public fields and setters. The favorite flag is stored as an int, and getIs_favorite turns it
 * into a boolean.
 */
package com.stock.rador.model.request.more;

import com.stock.rador.model.JsonBean;

@JsonBean
public class Fans {
	public String uid;
	public String user_name;
	public String avatar;
	public String trade_type;
	public String month_profite;
	/**
	 * Stored as a raw int, so any number the source supplies is kept as is.
	 */
	public int is_favorite;

	public Fans(String uid, String user_name, String avatar, String trade_type,
			String intro, String month_profite,int is_favorite) {
		this.uid = uid;
		this.user_name = user_name;
		this.avatar = avatar;
		this.trade_type = trade_type;
		this.month_profite = month_profite;
		this.is_favorite = is_favorite;
	}
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	public String getMonth_profite() {
		return month_profite;
	}

	public void setMonth_profite(String month_profite) {
		this.month_profite = month_profite;
	}

	
	/**
	 * Any value other than 0 counts as a favorite, so 1, 2 and -1 all give true and only 0 gives
	 * false.
	 */
	public boolean getIs_favorite() {
		if(is_favorite ==0 ){
			return false;
		}
		return true;
	}

	public void setIs_favorite(int is_favorite) {
		this.is_favorite = is_favorite;
	}

	@Override
	public String toString() {
		return "Fans{" +
				"uid='" + uid + '\'' +
				", user_name='" + user_name + '\'' +
				", avatar='" + avatar + '\'' +
				", trade_type='" + trade_type + '\'' +
				", month_profite='" + month_profite + '\'' +
				", is_favorite=" + is_favorite +
				'}';
	}
}
