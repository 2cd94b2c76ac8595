/*
 * Fetches a user's trade profile as a ProfileTradeInfo through BlobRequestBase. getUrl builds the
 * request address from key, uid and the device id, and convertJsonStr maps the response's data
 * object with Gson. useDecrypt returns false, so the response is parsed as it arrives.
 */
package com.stock.rador.model.request.account;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import org.json.JSONException;

public class ProfileTradeRequest extends BlobRequestBase<ProfileTradeInfo> {

	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/apiCount";
	private String key;
	private String uid;

	public ProfileTradeRequest(Context context, String key,String uid) {
		super(context);
		this.key = key;
		this.uid = uid;
	}
	
	/**
	 * Any failure while parsing is swallowed, including a body that is not JSON or a missing or
	 * non-object data field, and the method then returns null rather than throwing, so callers
	 * must check for null.
	 */
	@Override
	protected ProfileTradeInfo convertJsonStr(String json) throws JSONException {
		ProfileTradeInfo info= null;
		try{
			JsonObject root = parser.parse(json).getAsJsonObject();
			JsonObject data = root.get("data").getAsJsonObject();
			
			Gson gson = new Gson();
			info = gson.fromJson(data,ProfileTradeInfo.class);
			
		}catch(Exception e){}
		return info;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}
	
	/**
	 * appendQueryParameter percent-encodes each value, so a key containing '&' or '=' still stays
	 * one parameter.
	 */
	@Override
	protected String getUrl() {
		Uri url = Uri.parse(URL);
		Uri.Builder builder =url.buildUpon();
		builder.appendQueryParameter("key", key);
		builder.appendQueryParameter("uid", uid);
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		return builder.toString();
	}

	
	
}
