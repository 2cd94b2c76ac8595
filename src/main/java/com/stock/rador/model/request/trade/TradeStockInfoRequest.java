/*
 * Builds a GET request for a stock's trading snapshot and parses the JSON reply into a
 * TradeStockInfo. getRequest puts the user credentials, the stock id, the trade direction and an
 * optional fuid into the query string. convertJsonStr reads the "data" object, taking the
 * available money, a tradable quantity, and from its "stock_info" child the price fields plus five
 * bid and five ask levels. Both methods only read the fields set in the constructor.
 */
package com.stock.rador.model.request.trade;

import android.net.Uri;
import android.text.TextUtils;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeStockInfoRequest extends BaseRequest<TradeStockInfo> {
	
	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/appapi/stockinfo";
	
	private String uid;
	private String loginKey;
	private String stockId;
	
	private String fuid;
	private int type;
	
	public TradeStockInfoRequest(String uid, String key, String stockId, int type, String fuid) {
		this.uid = uid;
		loginKey = key;
		this.stockId = stockId;
		this.type = type;
		this.fuid = fuid;
	}

	@Override
	protected TradeStockInfo convertJsonStr(String jsonStr) throws JSONException {
		TradeStockInfo stockinfo = new TradeStockInfo();
		stockinfo.setMoney(new JSONObject(jsonStr).getJSONObject("data").getString("money"));
		// The reply carries either sell_num or buy_num; sell_num wins when both are present, and
		// if neither is present getInt throws JSONException.
		if (new JSONObject(jsonStr).getJSONObject("data").has("sell_num")) {
			stockinfo.setSellNum(new JSONObject(jsonStr).getJSONObject("data").getInt("sell_num"));
		} else {
			stockinfo.setSellNum(new JSONObject(jsonStr).getJSONObject("data").getInt("buy_num"));
		}

		JSONObject json = new JSONObject(jsonStr).getJSONObject("data").getJSONObject("stock_info");
		stockinfo.setOpen(json.getString("open"));
		stockinfo.setNow(json.getString("now"));
		stockinfo.setYesterday(json.getString("yesterday"));
		stockinfo.setHigh(json.getString("high"));
		stockinfo.setLow(json.getString("low"));
        // Levels b1 to b5 and s1 to s5 are stored in that order, so index 0 holds level 1; any
        // missing key throws JSONException.
        String[] buyFive = new String[]{json.getString("b1"), json.getString("b2"), json.getString("b3"), json.getString("b4"), json.getString("b5")};
        stockinfo.setBuyFive(buyFive);
        String[] soldFive = new String[]{json.getString("s1"), json.getString("s2"), json.getString("s3"), json.getString("s4"), json.getString("s5")};
        stockinfo.setSeelFive(soldFive);
		return stockinfo;
	}

	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("uid", uid);
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("login_key", loginKey);
		builder.appendQueryParameter("stock_id", stockId);
		
		// Only type 1 maps to buy; any other value, such as 0 or 2, is sent as sell.
		builder.appendQueryParameter("type", type == 1 ? "buy" : "sell");
		// fuid is left out of the query entirely when it is null or empty.
		if (!TextUtils.isEmpty(fuid))
			builder.appendQueryParameter("fuid", fuid);
		
		return new HttpGet(builder.toString());
	}

}
