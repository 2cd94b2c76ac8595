/*
 * Fetches the price factors of one follow with a GET to /api/price_factor on the data host,
 * sending uid, login key, device id and followed uid as query parameters, and reads the reply into
 * a PriceFactor with Gson. Nothing is kept locally.
 */
package com.stock.rador.model.request.follow;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * The price float of one follow: the user's buy and sell factors and the choices (conf_buy,
 * conf_sell) ChangePriceFCTActivity offers.
 */
public class PriceFactorRequest extends BaseRequest<PriceFactor> {
	private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/price_factor";
	/**
	 * Must be non-null before getRequest, which reads its uid and login key.
	 */
	private User user;
	private String foUid;

	public PriceFactorRequest(User user, String foUid) {
		this.user = user;
		this.foUid = foUid;
	}

	@Override
	protected PriceFactor convertJsonStr(String json) throws JSONException {
		// Gson fills PriceFactor by field name, so the reply's keys must match its fields.
		return new Gson().fromJson(json, PriceFactor.class);
	}

	@Override
	public HttpUriRequest getRequest() {
		// Unlike the saving call this read is a GET, so the login key sits in the query string.
		Uri.Builder builder = Uri.parse(URL).buildUpon();
		builder.appendQueryParameter("uid", String.valueOf(user.getUid()));
		builder.appendQueryParameter("key", user.getLoginKey());
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("fo_uid", foUid);
		return new HttpGet(builder.toString());
	}

	@Override
	public boolean isLocalValid() {
		// A local copy is never valid, store keeps nothing and local has nothing to return.
		return false;
	}

	@Override
	public void store(PriceFactor data) {
	}

	@Override
	public PriceFactor local() {
		return null;
	}
}
