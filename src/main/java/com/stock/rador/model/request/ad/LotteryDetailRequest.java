/*
 * Fetches a user's detail for one activity through BlobRequestBase. getUrl adds uid, device id,
 * key and activity type to UserActivityDetail as percent-encoded query parameters. convertJsonStr
 * maps the data object to LotteryDetail with Gson.
 */
package com.stock.rador.model.request.ad;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import org.json.JSONException;

public class LotteryDetailRequest extends BlobRequestBase<LotteryDetail> {

	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/ActivityApi/UserActivityDetail";

	private String key;
	private int uid;
	private String type;

	/**
	 * The argument order is uid then key, unlike the neighbouring requests, which take key before
	 * uid.
	 */
	public LotteryDetailRequest(Context context, int uid, String key, String type) {
		super(context);
		this.uid = uid;
		this.type = type;
		this.key = key;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	protected String getUrl() {
		Uri url = Uri.parse(URL);
		Uri.Builder builder =url.buildUpon();
		builder.appendQueryParameter("uid", String.valueOf(uid));
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("key", key);
		builder.appendQueryParameter("activity_type", type);

		return builder.toString();
	}

	/**
	 * Any failure while parsing is swallowed, including a missing or non-object data field, and
	 * the method returns null.
	 */
	@Override
	protected LotteryDetail convertJsonStr(String json) throws JSONException {
		LotteryDetail info= null;
		try{
			JsonObject root = parser.parse(json).getAsJsonObject();
			JsonObject data = root.get("data").getAsJsonObject();

			Gson gson = new Gson();
			info = gson.fromJson(data,LotteryDetail.class);
		}catch(Exception e){}
		return info;
	}

}
