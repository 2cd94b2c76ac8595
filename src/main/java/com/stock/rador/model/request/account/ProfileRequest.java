/*
 * Fetches one expert's profile with a GET to the expert detail endpoint. The query carries the
 * expert id, the device id, and the current login key and uid from the inherited accountProvider.
 */
package com.stock.rador.model.request.account;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class ProfileRequest extends BaseRequest<Profile>{

	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/expert/detail";
	private String uid;
	public ProfileRequest(Context context, String uid) {
		this.uid = uid;
	}

	@Override
	protected Profile convertJsonStr(String jstr) throws JSONException {
		// Only the "data" object is mapped. A reply without it, or with a non-object there, throws
		// at runtime rather than returning null.
		JsonObject obj = parser.parse(jstr).getAsJsonObject().get("data").getAsJsonObject();
		Gson gson = new Gson();
		Profile profile = gson.fromJson(obj, Profile.class);
		return profile;
	}

	protected String getUrl() {
		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("expert_id", uid);
		builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
		// accountProvider must be set before getRequest runs, because both login values are read
		// from it each time the URL is built.
		builder.appendQueryParameter("login_key", accountProvider.getLoginKey());
		builder.appendQueryParameter("login_uid", accountProvider.getLoginUid());
		return builder.toString();
	}
	
	@Override
	public HttpUriRequest getRequest() {
		return new HttpGet(getUrl());
	}
}
