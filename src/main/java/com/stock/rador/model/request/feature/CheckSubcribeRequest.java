/*
 * Asks the server whether the user with the given uid holds a subscription, by a GET to the
 * SubscribeInfo path with uid and dev_id as query parameters. The reply's code field decides the
 * answer: 200 gives true and any other number gives false.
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

public class CheckSubcribeRequest extends BaseRequest<Boolean>{
	private String URL = Consts.HOST_DATA_STOCKRADAR_NET+"/ProductApi/SubscribeInfo";
	private int uid;
	public CheckSubcribeRequest(int uid) {
		this.uid = uid;
	}
	@Override
	protected Boolean convertJsonStr(String jsonResult) throws JSONException {
		JsonObject result = parser.parse(jsonResult).getAsJsonObject();
		// A reply with no code field makes get return null, so getAsInt throws instead of this
		// returning false.
		if (result.get("code").getAsInt() == 200) {
			//订阅
			return true;
		}
		return false;
	}

	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Builder builder = uri.buildUpon();
		builder.appendQueryParameter("uid", String.valueOf(uid));
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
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
