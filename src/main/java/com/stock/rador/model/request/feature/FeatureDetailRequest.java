/*
 * Fetches one feature article for a user. getRequest builds a GET to the NewsDetail path with uid,
 * dev_id and the article id as nid. convertJsonStr maps the reply's data object onto a
 * FeatureDetail with Gson and does not check the reply's code field. store does nothing and local
 * returns null, so this class keeps no copy between calls.
 */
package com.stock.rador.model.request.feature;

import android.net.Uri;
import android.net.Uri.Builder;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class FeatureDetailRequest extends BaseRequest<FeatureDetail> {
	private String URL = Consts.HOST_DATA_STOCKRADAR_NET+"/ProductApi/NewsDetail";
	private String featureId;
	private int uid;
	public FeatureDetailRequest(String featureId,int uid) {
		this.featureId = featureId;
		this.uid = uid;
	}
	@Override
	protected FeatureDetail convertJsonStr(String jsonResult)
			throws JSONException {
		// Throws JSONException if the reply has no "data" object or any parse step throws, because the
		// catch reports every exception as a JSONException.
		FeatureDetail result = null;
		try {
			Gson gson = new Gson();
			result = gson.fromJson(parser
					.parse(jsonResult).getAsJsonObject().get("data").getAsJsonObject(), FeatureDetail.class);
		} catch (Exception e) {
			// e.toString keeps the original exception's class and message in the text, but no
			// cause is attached, unlike FeatureListRequest.
			throw new JSONException(e.toString());
		}
		return result;
	}

	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Builder builder = uri.buildUpon();
		builder.appendQueryParameter("uid", String.valueOf(uid));
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		// featureId is sent as nid unchanged, and the builder percent-encodes it.
		builder.appendQueryParameter("nid", featureId);
		return new HttpGet(builder.toString());
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public void store(FeatureDetail request) {
		
	}

	@Override
	public FeatureDetail local() {
		return null;
	}

}
