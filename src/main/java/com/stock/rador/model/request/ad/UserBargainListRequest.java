/*
 * Lists the activities a user takes part in. getRequest sends uid, device id and key as a GET to
 * ActivityList, and convertJsonStr turns the data array into LotteryStatus objects with Gson.
 * store is empty and local returns null, so nothing is kept locally.
 */
package com.stock.rador.model.request.ad;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class UserBargainListRequest extends BaseRequest<List<LotteryStatus>> {

	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/ActivityApi/ActivityList";
	private String key;
	private int uid;

	public UserBargainListRequest(String key, int uid) {
		this.key = key;
		this.uid = uid;
	}

	/**
	 * Unlike HomeBargainReqeust, nothing is caught here. A missing data field throws
	 * NullPointerException and a non-array one throws IllegalStateException, both unchecked rather
	 * than JSONException. An empty array gives an empty list.
	 */
	@Override
	protected List<LotteryStatus> convertJsonStr(String json)
			throws JSONException {
		List<LotteryStatus> bargains= null;

		JsonObject root = parser.parse(json).getAsJsonObject();
		JsonArray data = root.get("data").getAsJsonArray();

		Gson gson = new Gson();
		bargains = gson.fromJson(data,
				new TypeToken<List<LotteryStatus>>() {
		}.getType());
		return bargains;
	}

	@Override
	public HttpUriRequest getRequest() {
		Uri url = Uri.parse(URL);
		Uri.Builder builder =url.buildUpon();
		builder.appendQueryParameter("uid", String.valueOf(uid));
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("key", key);

		return new HttpGet(builder.toString());
	}

	@Override
	public void store(List<LotteryStatus> data) {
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
	public List<LotteryStatus> local() {
		return null;
	}

}
