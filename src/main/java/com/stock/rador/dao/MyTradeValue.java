package com.stock.rador.dao;

/**
 * The account summary MyTradeValueRequest reads from /api/asset: total asset, stock value, frozen
 * money, fo_asset, available money, profit and holding profit.
 */
public class MyTradeValue {
	private double total;
	private double foAsset;
	private double stockValue;
	private double avaiable;
	private double profit;
	private double holdProfit;
	private double freeze;

	public double getTotal() { return total; }
	public void setTotal(double total) { this.total = total; }
	public double getFoAsset() { return foAsset; }
	public void setFoAsset(double foAsset) { this.foAsset = foAsset; }
	public double getStockValue() { return stockValue; }
	public void setStockValue(double stockValue) { this.stockValue = stockValue; }
	public double getAvaiable() { return avaiable; }
	public void setAvaiable(double avaiable) { this.avaiable = avaiable; }
	public double getProfit() { return profit; }
	public void setProfit(double profit) { this.profit = profit; }
	public double getHoldProfit() { return holdProfit; }
	public void setHoldProfit(double holdProfit) { this.holdProfit = holdProfit; }
	public double getFreeze() { return freeze; }
	public void setFreeze(double freeze) { this.freeze = freeze; }

	/** The same summary in the nested shape ChangeFollowActivity reads (getData().getAvailable()). */
	public MyTradeValue getData() { return this; }
	public double getAvailable() { return avaiable; }
}
