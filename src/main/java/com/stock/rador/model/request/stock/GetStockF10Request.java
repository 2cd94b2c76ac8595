/*
 * Builds an authenticated GET for a stock's F10 data and turns the JSON reply into a StockF10
 * holding the reply's code, msg and data strings. The three constructor values are stored and only
 * read when getRequest assembles the query. store does nothing, isLocalValid returns false and
 * local returns null.
 */
package com.stock.rador.model.request.stock;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStockF10Request extends BaseRequest<StockF10> {

	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/stock/stockf10";
	private String login_uid, login_key, stockId;
	
	public GetStockF10Request(String login_uid,String login_key,String stockId) {
		this.login_uid = login_uid;
		this.login_key = login_key;
		this.stockId = stockId;
	}
	
	@Override
	public HttpUriRequest getRequest() {
		// The device id comes from Consts and the login pair and stock code come from the
		// constructor; appendQueryParameter percent-encodes each value.
		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("login_uid", login_uid);
		builder.appendQueryParameter("login_key", login_key);
		builder.appendQueryParameter("stockcode", stockId);
		
		return new HttpGet(builder.toString());
	}

	@Override
	public void store(StockF10 data) {
		
		
	}

	@Override
	public boolean isLocalValid() {
		
		return false;
	}

	@Override
	public StockF10 local() {
		
		return null;
	}

	@Override
	protected StockF10 convertJsonStr(String result) throws JSONException {
		StockF10 stockF10 = new StockF10();
		// A null or empty body skips parsing and returns a StockF10 with no field set; otherwise a
		// missing code, msg or data key throws JSONException.
		if (result != null && !result.equals("")) {
			JSONObject jsonObj = new JSONObject(result);
			stockF10.setCode(jsonObj.getString("code"));
			stockF10.setMsg(jsonObj.getString("msg"));
			stockF10.setData(jsonObj.getString("data"));

		}
		
		return stockF10;
	}

}
