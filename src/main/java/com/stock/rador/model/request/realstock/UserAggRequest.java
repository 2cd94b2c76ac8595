/*
 * Loads the DealLiability data through BlobRequestBase; getUrl supplies the endpoint, and the
 * reply is not decrypted. convertJsonStr maps the JSON onto UserAgg with Gson.
 */
package com.stock.rador.model.request.realstock;

import android.content.Context;

import com.google.gson.Gson;
import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import org.json.JSONException;

public class UserAggRequest extends BlobRequestBase<UserAggRequest.UserAgg>{

	public UserAggRequest(Context context) {
		super(context);
	}
	
	@JsonBean
	public static class UserAgg {
		/**
		 * Gson fills these three strings by key name; a key missing from the reply leaves its
		 * field null, and extra keys are ignored.
		 */
		public String portfolio;
		public String follow;
		public String trading;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}
	@Override
	protected String getUrl() {
		return Consts.HOST_DATA_STOCKRADAR_NET + "/api/DealLiability";
	}
	@Override
	protected UserAgg convertJsonStr(String jsonStr) throws JSONException {
		return new Gson().fromJson(jsonStr, UserAgg.class);
	}
	
}
