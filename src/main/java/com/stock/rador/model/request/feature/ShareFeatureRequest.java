/*
 * Reports that a user shared a feature, by a GET to the ShareNews path with uid, dev_id and key,
 * and turns the reply into an integer. Code 200 returns the reply's money value, code 202 returns
 * -2, and any other code returns 0.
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

public class ShareFeatureRequest extends BaseRequest<Integer>{
	private String URL = Consts.HOST_DATA_STOCKRADAR_NET+"/ProductApi/ShareNews";
	private int uid;
	private String key;
	public ShareFeatureRequest(int uid,String key) {
		this.key = key;
		this.uid = uid;
	}
	@Override
	protected Integer convertJsonStr(String jsonResult) throws JSONException {
		JsonObject result = parser.parse(jsonResult).getAsJsonObject();
		if (result.get("code").getAsInt() == 200) {
			//转发增加金币
			return result.get("money").getAsInt();
		} else if (result.get("code").getAsInt() == 202) {
			// Callers tell the outcomes apart by value alone: -2 for this code, 0 for codes not
			// listed here, and otherwise the money amount.
			return -2;
		}
		return 0;
	}

	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Builder builder = uri.buildUpon();
		builder.appendQueryParameter("uid", String.valueOf(uid));
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		// String.valueOf turns a null key into the text "null".
		builder.appendQueryParameter("key", String.valueOf(key));
		return new HttpGet(builder.toString());
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public void store(Integer request) {
		
	}

	@Override
	public Integer local() {
		return null;
	}
	@Override
	public boolean useDecrypt() {
		return false;
	}
}
