/*
 * Saves the buy and sell factors of one follow with a form POST to /api/set_price_factor on the
 * data host, holding uid, login key, device id, followed uid and both factors, and reads the reply
 * into a BeanParent with Gson. Nothing is cached.
 */
package com.stock.rador.model.request.follow;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BeanParent;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/** Saves the buy and sell price factors of one follow (e.g. 1.02 and 0.98). */
public class SetPriceFactorRequest extends BaseRequest<BeanParent> {
	private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/set_price_factor";
	/**
	 * Must be non-null before getRequest, which reads its uid and login key.
	 */
	private User user;
	private String foUid;
	/**
	 * Stored as doubles and turned into text only when the form is built.
	 */
	private double buyFactor, sellFactor;

	public SetPriceFactorRequest(User user, String foUid, double buyFactor, double sellFactor) {
		this.user = user;
		this.foUid = foUid;
		this.buyFactor = buyFactor;
		this.sellFactor = sellFactor;
	}

	@Override
	protected BeanParent convertJsonStr(String json) throws JSONException {
		// Gson fills BeanParent by field name.
		return new Gson().fromJson(json, BeanParent.class);
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpPost httpRequest = new HttpPost(URL);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
		params.add(new BasicNameValuePair("key", user.getLoginKey()));
		params.add(new BasicNameValuePair("dev_id", Consts.DEVICE_ID));
		params.add(new BasicNameValuePair("fo_uid", foUid));
		// String.valueOf prints the double's shortest form: 1.02 gives "1.02" and 1.0 gives "1.0",
		// but a factor computed as 0.1 + 0.2 goes out as "0.30000000000000004".
		params.add(new BasicNameValuePair("buy_factor", String.valueOf(buyFactor)));
		params.add(new BasicNameValuePair("sell_factor", String.valueOf(sellFactor)));
		try {
			// The form is encoded in HttpClient's default ISO-8859-1; a failure is only printed,
			// and the post then has no body.
			httpRequest.setEntity(new UrlEncodedFormEntity(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpRequest;
	}

	@Override
	public boolean isLocalValid() {
		// No local copy is ever valid, and none is stored or returned.
		return false;
	}

	@Override
	public void store(BeanParent data) {
	}

	@Override
	public BeanParent local() {
		return null;
	}
}
