/*
 * Serializable record for one stock in an attention history entry: its date, name, code, buy price
 * and day and week rates, all held as strings.
 */
package com.stock.rador.model.request.attention;

import java.io.Serializable;

public class AttentionHistoryItem implements Serializable {

	String pub_date;
	String stock_name;
	String stock_code;
	/**
	 * The price and both rates stay raw text, and nothing here parses or checks them, so the
	 * caller must convert them before doing any arithmetic.
	 */
	String buy_price;
	String day_rate;
	String week_rate;
	
	public String getPub_date() {
		return pub_date;
	}
	public void setPub_date(String pub_date) {
		this.pub_date = pub_date;
	}
	public String getStock_name() {
		return stock_name;
	}
	public void setStock_name(String stock_name) {
		this.stock_name = stock_name;
	}
	public String getStock_code() {
		return stock_code;
	}
	public void setStock_code(String stock_code) {
		this.stock_code = stock_code;
	}
	public String getBuy_price() {
		return buy_price;
	}
	public void setBuy_price(String buy_price) {
		this.buy_price = buy_price;
	}
	public String getDay_rate() {
		return day_rate;
	}
	public void setDay_rate(String day_rate) {
		this.day_rate = day_rate;
	}
	public String getWeek_rate() {
		return week_rate;
	}
	public void setWeek_rate(String week_rate) {
		this.week_rate = week_rate;
	}
	@Override
	public String toString() {
		// Each field is wrapped in single quotes, so a null value prints as 'null'.
		return "AttentionHistoryItem{" +
				"pub_date='" + pub_date + '\'' +
				", stock_name='" + stock_name + '\'' +
				", stock_code='" + stock_code + '\'' +
				", buy_price='" + buy_price + '\'' +
				", day_rate='" + day_rate + '\'' +
				", week_rate='" + week_rate + '\'' +
				'}';
	}
	
	
}
