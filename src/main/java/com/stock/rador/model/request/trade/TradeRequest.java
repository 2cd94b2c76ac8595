/*
 * Places a trade order with a GET and reports the server's code and message, plus the new order's
 * id and creation time when the reply gives them. getRequest turns the stock, price, quantity,
 * trade type and the user's credentials into query parameters, adding price only when it is
 * nonzero and fuid only when it is non-empty. convertJsonStr requires code and msg but treats the
 * data object as optional.
 */
package com.stock.rador.model.request.trade;

import android.net.Uri;
import android.text.TextUtils;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeRequest extends BaseRequest<TradeResult> {
	private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/trade";
	private String stockId;
	private double price;
	private double num;
	private int tradeType;
	private User user;
	private String fuid;

	@Override
	protected TradeResult convertJsonStr(String content) throws JSONException {
		JSONObject jsonObject = new JSONObject(content);
		TradeResult result = new TradeResult();
		result.setCode(jsonObject.getInt("code"));
		result.setMsg(jsonObject.getString("msg"));
		// data is optional, and any failure while reading it is swallowed, so fields set before
		// the failure stay set. For example, an order_id with no created_at leaves orderId filled
		// and createdAt unset.
		if (jsonObject.has("data")) {
			try {
				JSONObject dataObj = jsonObject.getJSONObject("data");
				result.setOrderId(dataObj.getString("order_id"));
				result.setCreatedAt(dataObj.getString("created_at"));
			} catch (Exception e) {
			}

		}
		return result;
	}

	public TradeRequest(String stockId, double price,double num,
			int tradeType,User user,String fuid) {
		this.stockId = stockId;
		this.price = price;
	    this.num = num;
	    this.tradeType = tradeType;
	    this.user = user;
	    this.fuid = fuid;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

	
	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("uid", String.valueOf(user.getUid()));
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("stock", stockId);
		builder.appendQueryParameter("key", user.getLoginKey());
		// A price of exactly 0 leaves the price parameter out of the query, while 12.5 is sent as
		// 12.5.
		if (price != 0) {
			builder.appendQueryParameter("price", String.valueOf(price));
		}
		builder.appendQueryParameter("trans_type", String.valueOf(tradeType));
		// num is a double, so 100 shares go out as 100.0.
		builder.appendQueryParameter("qty", String.valueOf(num));
		builder.appendQueryParameter("app_type", "3");
		builder.appendQueryParameter("imei", Consts.DEVICE_ID);
		builder.appendQueryParameter("mac", Consts.DEVICE_MAC);
		builder.appendQueryParameter("ip", Consts.DEVICE_IP);
		// TextUtils.isEmpty is true for null and for a zero-length string, so fuid is sent only
		// when it holds text.
		if(!TextUtils.isEmpty(fuid)){
			builder.appendQueryParameter("fuid", String.valueOf(fuid));
		}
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
