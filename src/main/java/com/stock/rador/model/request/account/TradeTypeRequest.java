/*
 * Looks up a user's trade type by uid with a GET to GetUserType and returns the trade_type integer
 * from the undecrypted JSON; nothing is cached locally.
 */
package com.stock.rador.model.request.account;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeTypeRequest extends BaseRequest<Integer> {

	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/GetUserType?uid=%d";
	private int uid;

	public TradeTypeRequest(int uid) {
		this.uid = uid;
	}

	/**
	 * There is no default: a missing trade_type, or one that cannot convert to an int, throws
	 * JSONException.
	 */
	@Override
	protected Integer convertJsonStr(String json) throws JSONException {
		return new JSONObject((json)).getInt("trade_type");
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

	@Override
	public HttpUriRequest getRequest() {
		// %d inserts the uid, so uid 42 gives ".../api/GetUserType?uid=42".
		return new HttpGet(String.format(URL, uid));
	}

	@Override
	public void store(Integer data) {
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public Integer local() {
		return null;
	}

}
