/*
 * Fetches display switches for the real-stock features with a plain GET whose uid is formatted
 * into the query. The reply's "all" and "open" booleans are mapped onto a StockConfig. The reply
 * is read as plain JSON because useDecrypt is false, and nothing is stored or read locally.
 */
package com.stock.rador.model.request.realstock;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class RealStockConfigRequest extends BaseRequest<RealStockConfigRequest.StockConfig>{
	
	private String URL = Consts.HOST_HTTPS_GU360 + "/ucenterapi/isshow?uid=%s";
	
	private String uid;;

	
	public RealStockConfigRequest(String uid) {
		this.uid = uid;
	}
	
	/**
	 * A non-static inner class, so it can only be created through an instance of the request, as
	 * convertJsonStr does.
	 */
	public class StockConfig{
		
		public boolean showBroker;
		
		public boolean showTrade;
	}
	
	@Override
	protected StockConfig convertJsonStr(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		
		StockConfig config = new StockConfig();
		// showBroker comes from "all" and showTrade from "open"; if either key is missing or not a
		// boolean, getBoolean throws.
		config.showBroker = json.getBoolean("all");
		config.showTrade = json.getBoolean("open");
		
		return config;
	}


	@Override
	public boolean useDecrypt() {
		return false;
	}
	@Override
	public HttpUriRequest getRequest() {
		return new HttpGet(String.format(URL, uid));
	}


	@Override
	public void store(StockConfig result) {
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public StockConfig local() throws IOException {
		return null;
	}

}
