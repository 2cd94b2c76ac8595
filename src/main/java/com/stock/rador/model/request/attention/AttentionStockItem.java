package com.stock.rador.model.request.attention;

import java.io.Serializable;

/**
 * One stock of a strategy: its code and name.
 */
public class AttentionStockItem implements Serializable {

	String code;
	String stock_name;

	public String getCode() {
		return code;
	}
	public String getStock_name() {
		return stock_name;
	}
}
