/*
 * Holds an expert's trading statistics as Gson fills them: counts of trades and winning trades,
 * week, month and year profit, the largest gain and loss, and a risk value. @SerializedName maps
 * the snake_case keys, while risk and opType are matched by their own field names.
 */
package com.stock.rador.model.request.account;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class ProfileTradeInfo {

	/**
	 * Filled from "earn_trans_num"; an absent key leaves it at 0, like the other int fields.
	 */
	@SerializedName("earn_trans_num")
	private int earnTransNum;
	private int risk;
	@SerializedName("week_profit")
	private String weekProfit;
	@SerializedName("month_profit")
	private String monthProfit;
	@SerializedName("year_profit")
	private String yearProfit;
	@SerializedName("trans_num")
	private int transNum;
	/**
	 * Filled from "trans_num_str", a text form kept alongside the int transNum; the two are not
	 * checked against each other.
	 */
	@SerializedName("trans_num_str")
	private String transNumStr;
	/**
	 * Kept as the server's string from "trans_num_per"; no number is parsed from it here.
	 */
	@SerializedName("trans_num_per")
	private String transNumPer;
	@SerializedName("max_earn")
	private String maxEarn;
	@SerializedName("max_loss")
	private String maxLoss;
	private String opType;
	
	public int getEarnTransNum() {
		return earnTransNum;
	}
	public void setEarnTransNum(int earnTransNum) {
		this.earnTransNum = earnTransNum;
	}
	public int getRisk() {
		return risk;
	}
	public void setRisk(int risk) {
		this.risk = risk;
	}
	public String getWeekProfit() {
		return weekProfit;
	}
	public void setWeekProfit(String weekProfit) {
		this.weekProfit = weekProfit;
	}
	public String getMonthProfit() {
		return monthProfit;
	}
	public void setMonthProfit(String monthProfit) {
		this.monthProfit = monthProfit;
	}
	public String getYearProfit() {
		return yearProfit;
	}
	public void setYearProfit(String yearProfit) {
		this.yearProfit = yearProfit;
	}
	public int getTransNum() {
		return transNum;
	}
	public void setTransNum(int transNum) {
		this.transNum = transNum;
	}
	public String getTransNumStr() {
		return transNumStr;
	}
	public void setTransNumStr(String transNumStr) {
		this.transNumStr = transNumStr;
	}
	public String getTransNumPer() {
		return transNumPer;
	}
	public void setTransNumPer(String transNumPer) {
		this.transNumPer = transNumPer;
	}
	public String getMaxEarn() {
		return maxEarn;
	}
	public void setMaxEarn(String maxEarn) {
		this.maxEarn = maxEarn;
	}
	public String getMaxLoss() {
		return maxLoss;
	}
	public void setMaxLoss(String maxLoss) {
		this.maxLoss = maxLoss;
	}
	public String getOpType() {
		return opType;
	}
	public void setOpType(String opType) {
		this.opType = opType;
	}
	
	
	
	
}
