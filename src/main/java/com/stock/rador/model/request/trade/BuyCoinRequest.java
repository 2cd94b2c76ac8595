/*
 * Sends a purchase request for the logged-in user as a GET and pulls a single token out of the
 * reply. getRequest turns the amount and the user's key and uid into query parameters.
 * convertJsonStr expects a data object holding a string tn and returns that string. No result is
 * kept locally, since store does nothing and local returns null.
 */
package com.stock.rador.model.request.trade;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCoinRequest extends BaseRequest<String> {
	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/pay/upmpfront?action=purchase";
	private float money;
	private User user;
	
	public BuyCoinRequest(float money,User user) {
		this.money = money;
		this.user = user;
	}

	@Override
	protected String convertJsonStr(String content) throws JSONException {
		JSONObject jsonObject = new JSONObject(content);
		JSONObject dataObj = jsonObject.getJSONObject("data");
		// Throws JSONException if data or tn is absent.
		return dataObj.getString("tn");
	}

	@Override
	public HttpUriRequest getRequest() {
		// user must be non-null, because both its login key and its uid are read below.
		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("action", "purchase");
		builder.appendQueryParameter("login_key",user.getLoginKey());
		builder.appendQueryParameter("user_type", "android");
		builder.appendQueryParameter("device_id",Consts.DEVICE_ID);
		// The amount is multiplied by ten and sent as a float string, e.g. money 5.0 gives 50.0
		// and 2.5 gives 25.0.
		builder.appendQueryParameter("money",String.valueOf(money*10));
		builder.appendQueryParameter("login_uid", String.valueOf(user.getUid()));
		HttpGet get = new HttpGet(builder.toString());
		return get;
	}
	
	@Override
	public void store(String data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public String local() {
		return null;
	}

}
