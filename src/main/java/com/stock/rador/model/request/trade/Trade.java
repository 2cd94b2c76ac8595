/*
 * Plain Serializable bean with a getter and setter for each field and no logic, so a whole order
 * can be put into an Intent extra or a Bundle. Every value is whatever the parser or caller set.
 */
package com.stock.rador.model.request.trade;

import java.io.Serializable;

/**
 * One order, pending or filled, as TradeInProgressRequest and TradeHistoryRequest read it.
 * trandType 1 is a buy, 0 a sell.
 */
public class Trade implements Serializable {
	/**
	 * createTime, endTime and tradeAt stay strings in the server's format; nothing here parses or
	 * compares them.
	 */
	private String createTime;
	private String orderId;
	/**
	 * Kept as the raw int; values other than 1 and 0 are not rejected.
	 */
	private int trandType;
	private String stockName;
	private int stockType;
	private String stockId;
	private String endTime;
	/**
	 * orderStatus is a raw code that nothing in this class maps to text.
	 */
	private int orderStatus;
	/**
	 * price, num and tradeValue are independent fields, and tradeValue is not computed from the
	 * other two. For example, setting price 10.5 and num 200 leaves tradeValue at 0.0 until
	 * setTradeValue is called.
	 */
	private double price;
	private int num;
	private String note;
	private double tradeValue;
	private String tradeAt;

	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public int getTrandType() { return trandType; }
	public void setTrandType(int trandType) { this.trandType = trandType; }
	public String getStockName() { return stockName; }
	public void setStockName(String stockName) { this.stockName = stockName; }
	public int getStockType() { return stockType; }
	public void setStockType(int stockType) { this.stockType = stockType; }
	public String getStockId() { return stockId; }
	public void setStockId(String stockId) { this.stockId = stockId; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public int getOrderStatus() { return orderStatus; }
	public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }
	public double getPrice() { return price; }
	public void setPrice(double price) { this.price = price; }
	public int getNum() { return num; }
	public void setNum(int num) { this.num = num; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public double getTradeValue() { return tradeValue; }
	public void setTradeValue(double tradeValue) { this.tradeValue = tradeValue; }
	public String getTradeAt() { return tradeAt; }
	public void setTradeAt(String tradeAt) { this.tradeAt = tradeAt; }
}
