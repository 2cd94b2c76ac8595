/*
 * Plain holder for one recommended broker, filled field by field by BrokersListRequest from its
 * JSON reply.
 */
package com.stock.rador.model.request.broker;

public class Brokers {

	/**
	 * logo 券商logo名称 name 券商名称 destribe 券商交易说明 downUrl 券商下载地址
	 */
	private String logo;
	private String name;
	private String destribe;
	private String downUrl;
	/**
	 * packageName and downUrl come from the first and second entries of the reply's info.android
	 * array, and stay null when info is empty.
	 */
	private String packageName;
	/**
	 * Copied unchanged from the reply's trade_type key.
	 */
	private String trade_type;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDestribe() {
		return destribe;
	}

	public void setDestribe(String destribe) {
		this.destribe = destribe;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}
}
