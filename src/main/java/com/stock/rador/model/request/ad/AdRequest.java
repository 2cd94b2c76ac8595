/*
 * Fetches the current promotional ad with a GET to activity.php and maps isDisplay, pic and url
 * into an Ad; store is empty and local returns null.
 */
package com.stock.rador.model.request.ad;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest extends BaseRequest<Ad>{

	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/activity.php";
	
	/**
	 * Only isDisplay equal to 1 marks the ad as shown; 0 or any other number hides it. A missing
	 * key throws JSONException.
	 */
	@Override
	protected Ad convertJsonStr(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		Ad ad = new Ad();
		int display = object.getInt("isDisplay");
		ad.setDisplay(display==1);
		ad.setPicUrl(object.getString("pic"));
		ad.setWebUrl(object.getString("url"));
		return ad;
	}

	@Override
	public HttpUriRequest getRequest() {
		return new HttpGet(URL);
	}

	@Override
	public void store(Ad data) {
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public Ad local() {
		return null;
	}

}
