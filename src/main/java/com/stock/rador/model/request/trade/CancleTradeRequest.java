/*
 * Asks the trading data host to cancel one order by its id and reports the server's code and
 * message. getRequest puts the order id, the user's key and uid, and the device values from Consts
 * into a GET query. convertJsonStr reads code and msg from the top level of the reply. Nothing is
 * cached, since store ignores its argument and local returns null.
 */
package com.stock.rador.model.request.trade;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class CancleTradeRequest extends BaseRequest<TradeResult> {
	private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/cancel";
	private String orderId;
	private User user;

	@Override
	protected TradeResult convertJsonStr(String content) throws JSONException {
		// Both code and msg must be present or JSONException is thrown. The code is not checked
		// here, so a failed cancel still comes back as a TradeResult for the caller to inspect.
		JSONObject jsonObject = new JSONObject(content);
		TradeResult result = new TradeResult();
		result.setCode(jsonObject.getInt("code"));
		result.setMsg(jsonObject.getString("msg"));
		return result;
	}
	
	public CancleTradeRequest(User user,String orderId) {
		this.orderId = orderId;
		this.user = user;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

	
	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("key", user.getLoginKey());
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("uid", String.valueOf(user.getUid()));
		builder.appendQueryParameter("order_id", orderId);
		builder.appendQueryParameter("app_type", "3");
		// imei carries the same device id that was already sent as dev_id.
		builder.appendQueryParameter("imei", Consts.DEVICE_ID);
		builder.appendQueryParameter("mac", Consts.DEVICE_MAC);
		builder.appendQueryParameter("ip", Consts.DEVICE_IP);
		HttpGet get = new HttpGet(builder.toString());
		return get;
	}
	
	@Override
	public void store(TradeResult data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public TradeResult local() {
		return null;
	}
}
