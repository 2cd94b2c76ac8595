package com.stock.rador.model.request.trade;

/**
 * The server's answer to an order or a cancel: code (200 accepted), msg, and for a new order its
 * id and time.
 */
public class TradeResult {
	private int code;
	private String msg;
	private String orderId;
	private String createdAt;

	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getCreatedAt() { return createdAt; }
	public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
}
