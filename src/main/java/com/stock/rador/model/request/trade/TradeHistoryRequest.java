/*
 * Loads one page of the user's trade records with a GET and turns each element of the reply's data
 * array into a Trade. getRequest builds the query from the user's uid and key, acc_type 0, the
 * page and a count of 10, plus device values from Consts. convertJsonStr parses only when code is
 * 200. TradeInProgressRequest calls the same /api/info path with acc_type 2, and no results are
 * stored locally.
 */
package com.stock.rador.model.request.trade;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeHistoryRequest extends BaseRequest<List<Trade>> {
	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/info";
	private User user;
	/**
	 * Sent as count and fixed at 10, since no constructor sets it.
	 */
	private int limit = 10;
	private int page = 1;

	@Override
	protected List<Trade> convertJsonStr(String content) throws JSONException {
		JSONObject jsonObject = new JSONObject(content);
		List<Trade> list = new ArrayList<Trade>();
		// Any code but 200 yields an empty list, not null.
		int code = jsonObject.getInt("code");
		if (code == 200) {
			JSONArray datObj = jsonObject.getJSONArray("data");
			for (int i = 0; i < datObj.length(); i++) {
				// Each element must hold all thirteen keys read below, including trade_at. A
				// missing key throws JSONException, and no list is returned.
				JSONObject obj = datObj.getJSONObject(i);
				Trade tradeValue = new Trade();
				tradeValue.setCreateTime(obj.getString("created_at"));
				tradeValue.setOrderId(obj.getString("order_id"));
				tradeValue.setTrandType(obj.getInt("trans_type"));
				tradeValue.setStockName(obj.getString("stock_name"));
				tradeValue.setStockType(obj.getInt("stock_type"));
				tradeValue.setStockId(obj.getString("stock"));
				tradeValue.setEndTime(obj.getString("end_date"));
				tradeValue.setOrderStatus(obj.getInt("order_status"));
				tradeValue.setPrice(obj.getDouble("price"));
				tradeValue.setNum(obj.getInt("num"));
				tradeValue.setNote(obj.getString("note"));
				tradeValue.setTradeValue(obj.getDouble("trade_value"));
				tradeValue.setTradeAt( obj.getString("trade_at"));
				list.add(tradeValue);
			}
		}
		return list;
	}

	/**
	 * page replaces the default of 1 and is passed to the query unchanged, so the caller picks
	 * which page is fetched.
	 */
	public TradeHistoryRequest(User user,int page) {
		this.user = user;
		this.page = page;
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
		builder.appendQueryParameter("key", user.getLoginKey());
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("acc_type", "0");
		builder.appendQueryParameter("page",String.valueOf(page) );
		builder.appendQueryParameter("count", String.valueOf(limit));
		builder.appendQueryParameter("app_type", "3");
		builder.appendQueryParameter("imei", Consts.DEVICE_ID);
		builder.appendQueryParameter("mac", Consts.DEVICE_MAC);
		builder.appendQueryParameter("ip", Consts.DEVICE_IP);
		HttpGet get = new HttpGet(builder.toString());
		return get;
	}

	@Override
	public void store(List<Trade> data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public List<Trade> local() {
		return null;
	}

}
