/*
 * Subscribes a user to a given subscription type, by a GET to the SubscribeAdd path with dev_id,
 * stype and uid, and reports the result as a Boolean. Only a reply code of 200 gives true. Every
 * other code gives false, and this class stores nothing locally.
 */
package com.stock.rador.model.request.feature;

import android.net.Uri;
import android.net.Uri.Builder;

import com.google.gson.JsonObject;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class SubFeatureRequest extends BaseRequest<Boolean>{
	private String URL = Consts.HOST_DATA_STOCKRADAR_NET+"/ProductApi/SubscribeAdd";
	private String type;
	private int uid;
	public SubFeatureRequest(String type,int uid) {
		this.type = type;
		this.uid = uid;
	}

	@Override
	protected Boolean convertJsonStr(String jsonResult) throws JSONException {
		JsonObject result = parser.parse(jsonResult).getAsJsonObject();
		// A missing code field throws from getAsInt instead of returning false.
		if (result.get("code").getAsInt() == 200) {
			//订阅成功
			return true;
		}
		return false;
	}

	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Builder builder = uri.buildUpon();
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		// type is sent as stype unchanged, and the builder percent-encodes it.
		builder.appendQueryParameter("stype", type);
		builder.appendQueryParameter("uid", String.valueOf(uid));
		return new HttpGet(builder.toString());
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public void store(Boolean request) {
		
	}

	@Override
	public Boolean local() {
		return null;
	}
	@Override
	public boolean useDecrypt() {
		return false;
	}
}
