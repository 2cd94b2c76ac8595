package com.stock.rador.model.request.trade;

/**
 * Order panel data of one stock: cash, the most shares that can be bought or sold, the day's
 * prices and five bid and five ask levels (index 0 is level 1).
 */
public class TradeStockInfo {
	private String money;
	private int sellNum;
	private String open;
	private String now;
	private String yesterday;
	private String high;
	private String low;
	private String[] buyFive;
	private String[] seelFive;

	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	public int getSellNum() { return sellNum; }
	public void setSellNum(int sellNum) { this.sellNum = sellNum; }
	public String getOpen() { return open; }
	public void setOpen(String open) { this.open = open; }
	public String getNow() { return now; }
	public void setNow(String now) { this.now = now; }
	public String getYesterday() { return yesterday; }
	public void setYesterday(String yesterday) { this.yesterday = yesterday; }
	public String getHigh() { return high; }
	public void setHigh(String high) { this.high = high; }
	public String getLow() { return low; }
	public void setLow(String low) { this.low = low; }
	public String[] getBuyFive() { return buyFive; }
	public void setBuyFive(String[] buyFive) { this.buyFive = buyFive; }
	public String[] getSeelFive() { return seelFive; }
	public void setSeelFive(String[] seelFive) { this.seelFive = seelFive; }
}
