package com.stock.rador.model.request.realstock;

import com.stock.rador.model.JsonBean;

/**
 * One row of the bank transfer log (TransLogHistoryRequest, read with Gson): direction "0" bank to
 * broker, "1" broker to bank; money; bank name; status; the date it was made.
 */
@JsonBean
public class TransLog {
	private String direction;
	private String money;
	private String bank_name;
	private String status;
	private String created_at;

	public String getDirection() { return direction; }
	public String getMoney() { return money; }
	public String getBank_name() { return bank_name; }
	public String getStatus() { return status; }
	public String getCreated_at() { return created_at; }
}
