package com.stock.rador.model.request.realstock;

/**
 * The answer to a bank transfer (TransformMoneyRequest): code and msg as the server sent them.
 */
public class TransResult {
	public int code;
	public String msg;
}
