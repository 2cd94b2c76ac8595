/*
 * Fetches an activity's web page details by activity type and maps the data object to
 * BargainWebDetail with Gson. It then rewrites the page URLs to carry the logged-in uid and the
 * activity type.
 */
package com.stock.rador.model.request.ad;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class BargainWebDetailRequest extends BaseRequest<BargainWebDetail> {

	private String URL = Consts.HOST_DATA_STOCKRADAR_NET
			+ "/ActivityApi/IsOngoing?activity_type=%d";
	private int id;

	public BargainWebDetailRequest(int id) {
		this.id = id;
	}

	/**
	 * Nothing here is caught: a body that is not a JSON object, or a missing or non-object data
	 * field, throws out of this method. The login uid comes from the inherited accountProvider.
	 */
	@Override
	protected BargainWebDetail convertJsonStr(String json) throws JSONException {
		JsonObject root = parser.parse(json).getAsJsonObject();
		JsonObject data = root.get("data").getAsJsonObject();
		
		Gson gson = new Gson();
		BargainWebDetail bargainDetail =  gson.fromJson(data, BargainWebDetail.class);
		// activityUrl is rewritten before shareUrl is built from it, so shareUrl carries both
		// queries. For example, activity_url "/p" with login uid 7 and id 3 gives "/p?a=7&type=3"
		// and "/p?a=7&type=3&web=1".
		bargainDetail.setActivityUrl(bargainDetail.getActivityUrl() + "?"+ "a=" + accountProvider.getLoginUid() +"&type=" + this.id);
		bargainDetail.setShareUrl(bargainDetail.getActivityUrl() + "&web=1");
		return bargainDetail;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

	@Override
	public HttpUriRequest getRequest() {
		return new HttpGet(String.format(URL, id));
	}

}
