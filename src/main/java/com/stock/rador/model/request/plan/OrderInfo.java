/*
 * Holds an order reply: an int code, a message and an int deposit_status.
 */
package com.stock.rador.model.request.plan;

import com.stock.rador.model.JsonBean;

@JsonBean
public class OrderInfo {

	public int code;
	public String msg;
	public int deposit_status;
	
}
