/*
 * Bean for one stock the user holds, filled by MyHoldValueRequest from an entry of the hold array.
 */
package com.stock.rador.model.request.trade;

/**我的持仓**/
public class MyHoldValue {
	/**
	 * stockId is filled from the reply's code key and stockName from name.
	 */
	private String stockId; 
	private String stockName;
	
	/**
	 * holdProfit comes from the reply's profit key, while earn comes from earn.
	 */
	private double holdProfit;
	
	/**
	 * MyHoldValueRequest never sets scale or privacy, so after parsing they stay null unless a
	 * caller sets them.
	 */
	private String scale; 
	private String privacy;
	
	/**
	 * sellCount is read from aqty and stockNum from qty.
	 */
	private int sellCount;
	private int stockNum;
	
	/**
	 * costPrice comes from buy_price and nowPrice from cur_price.
	 */
	private double costPrice;
	private double nowPrice;
	private double earn;
	
	
	
	
	public String getScale() {
		return scale;
	}
	
	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getPrivacy() {
		return privacy;
	}
	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}
	public double getEarn() {
		return earn;
	}
	public void setEarn(double earn) {
		this.earn = earn;
	}
	public double getHoldProfit() {
		return holdProfit;
	}
	public void setHoldProfit(double holdProfit) {
		this.holdProfit = holdProfit;
	}
	public String getStockId() {
		return stockId;
	}
	public void setStockId(String stockId) {
		this.stockId = stockId;
	}
	public String getStockName() {
		return stockName;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public double getCostPrice() {
		return costPrice;
	}
	public void setCostPrice(double costPrice) {
		this.costPrice = costPrice;
	}
	public int getSellCount() {
		return sellCount;
	}
	public void setSellCount(int sellCount) {
		this.sellCount = sellCount;
	}
	public double getNowPrice() {
		return nowPrice;
	}
	public void setNowPrice(double profit) {
		this.nowPrice = profit;
	}
	public int getStockNum() {
		return stockNum;
	}
	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}
	
}
