/*
 * Fetches the outcome of an ended activity for a user. getRequest builds a GET to ActivityApi/End
 * with uid, device id, key and activity type, and convertJsonStr maps the data object to
 * EndedLottery with Gson.
 */
package com.stock.rador.model.request.ad;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class EndedLotteryRequest extends BaseRequest<EndedLottery> {

	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/ActivityApi/End";
	private String key;
	private int uid;
	/**
	 * Kept as a String and sent as activity_type exactly as given, with no number formatting.
	 */
	private String type;

	public EndedLotteryRequest(String key, int uid, String type) {
		this.key = key;
		this.uid = uid;
		this.type = type;
	}

	/**
	 * Every parse failure, including a missing data field, is swallowed and gives null; callers
	 * can tell a failure only by that null.
	 */
	@Override
	protected EndedLottery convertJsonStr(String json) throws JSONException {
		EndedLottery info= null;
		try{
			JsonObject root = parser.parse(json).getAsJsonObject();
			JsonObject data = root.get("data").getAsJsonObject();
			
			Gson gson = new Gson();
			info = gson.fromJson(data,EndedLottery.class);
		}catch(Exception e){}
		return info;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}
	@Override
	public HttpUriRequest getRequest() {
		Uri url = Uri.parse(URL);
		Uri.Builder builder =url.buildUpon();
		builder.appendQueryParameter("uid", String.valueOf(uid));
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("key", key);
		builder.appendQueryParameter("activity_type", type);

		return new HttpGet(builder.toString());
	}

	@Override
	public void store(EndedLottery data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public EndedLottery local() {
		return null;
	}

}
