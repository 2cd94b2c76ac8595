/*
 * Fetches the user's asset summary by POST form and copies seven amounts from the reply into a
 * MyTradeValue. getRequest sends the user's uid and login key plus the device values from Consts.
 * convertJsonStr reads the data object only when code is 200. No local copy is kept, since store
 * does nothing and local returns null.
 */
package com.stock.rador.model.request.trade;

import com.stock.rador.dao.MyTradeValue;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTradeValueRequest extends BaseRequest<MyTradeValue> {
	private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/asset";
	private User user;
	
	

	@Override
	protected MyTradeValue convertJsonStr(String content)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(content);
		MyTradeValue result = new MyTradeValue();
		// For any code other than 200, the MyTradeValue is returned without any setter called.
		int code = jsonObject.getInt("code");
		if(code == 200){
			// With code 200, all seven keys must be present in data or JSONException is thrown.
			// asset is stored as total and frozen as freeze.
			JSONObject datObj = jsonObject.getJSONObject("data");
			result.setTotal(datObj.getDouble("asset"));
			result.setFoAsset(datObj.getDouble("fo_asset"));
			result.setStockValue(datObj.getDouble("stock_value"));
			result.setAvaiable(datObj.getDouble("available"));
			result.setProfit(datObj.getDouble("profit"));
			result.setHoldProfit(datObj.getDouble("hold_profit"));
			result.setFreeze(datObj.getDouble("frozen"));
		}
		return result;
	}

	public MyTradeValueRequest(User user) {
		this.user = user;
	}
	
	/**
	 * Leaves user null, and getRequest reads user's uid and key, so getRequest must not be called
	 * on an instance built this way.
	 */
	public MyTradeValueRequest() {
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

	
	@Override
	public HttpUriRequest getRequest() {
		HttpPost post = new HttpPost(URL);
		List <NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
		pairs.add(new BasicNameValuePair("key", user.getLoginKey()));
		pairs.add(new BasicNameValuePair("dev_id", Consts.DEVICE_ID));
		pairs.add(new BasicNameValuePair("app_type", "3"));
		pairs.add(new BasicNameValuePair("imei", Consts.DEVICE_ID));
		pairs.add(new BasicNameValuePair("mac", Consts.DEVICE_MAC));
		pairs.add(new BasicNameValuePair("ip", Consts.DEVICE_IP));
		try {
			// If encoding fails, the trace is printed and the post is returned without a body.
			post.setEntity(new UrlEncodedFormEntity(pairs));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return post;
	}

	@Override
	public void store(MyTradeValue data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public MyTradeValue local() {
		return null;
	}
}
