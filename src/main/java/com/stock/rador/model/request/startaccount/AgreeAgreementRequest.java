/*
 * Submits the user's acceptance of a set of electronic agreements to the trade endpoint.
 * getRequest first calls getSign, which builds the JSON payload, keeps it in the data field and
 * signs it. The signature goes into the URL's s parameter and that same payload becomes the POST
 * body, so the two must be produced together in that order. The reply is reduced to the server's
 * error message, or to null on success.
 */
package com.stock.rador.model.request.startaccount;

import android.text.TextUtils;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreeAgreementRequest extends BaseRequest<String> {
	private String URL = Consts.TRADE_66ZHANG_COM + "?t=esign&s=%s";
	private String tradeType;
	private List<AgreeMent> agreeMents;
	private String data;
	private String mobile;
	private String cookie;
	private String clientId;

	/**
	 * The second argument is stored as the trade type. The data field stays unset until getSign
	 * fills it.
	 */
	public AgreeAgreementRequest(String cookie, String data, List<AgreeMent> agreements, String mobile, String clientId) {
		this.tradeType = data;
		this.agreeMents = agreements;
		this.mobile = mobile;
		this.cookie = cookie;
		this.clientId = clientId;
	}

	@Override
	protected String convertJsonStr(String jsonStr) throws JSONException {
		// Returns null both for an empty reply and for code "0". Any other code returns the
		// server's msg. A non-empty reply lacking code, or a failing reply lacking msg, throws
		// JSONException.
		String msg = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			JSONObject object = new JSONObject(jsonStr);
			if (!"0".equals(object.getString("code"))) {
				msg = object.getString("msg");
			}
		}
		return msg;
	}

	@Override
	public HttpUriRequest getRequest() {
		// getSign runs inside the format call, before the entity is built. It has to run first
		// because it is what assigns data, the body posted below.
		HttpPost request = new HttpPost(String.format(this.URL, getSign()));
		try {
			StringEntity entity = new StringEntity(data, "UTF-8");
			request.setEntity(entity);
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return request;
	}

	private String getSign() {
		String sign = null;
		try {
			JSONObject object = new JSONObject();
			object.put("trade_type", tradeType);
			object.put("cookie", cookie);
			// count is sent as a string: two agreements give "2". If agreeMents were null, this
			// line would throw inside the try, the catch would swallow it, and both sign and data
			// would stay null.
			object.put("count", agreeMents.size() + "");
			object.put("uid", String.valueOf(accountProvider.getLoginUid()));
			JSONArray array = new JSONArray();
			// Each agreement adds its id, name, version and md5 under econtract_* keys, in list
			// order.
			for (AgreeMent agreeMent :agreeMents){
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("econtract_id", agreeMent.getId());
				jsonObject.put("econtract_name", agreeMent.getName());
				jsonObject.put("econtract_ver", agreeMent.getVersion());
				jsonObject.put("econtract_md5", agreeMent.getMd5());
				array.put(jsonObject);
			}
			object.put("array", array);
			object.put("client_id", clientId);
			JSONObject mobileObject = new JSONObject();
			// The device block holds the fixed type "3" plus the device id, the MAC and the phone
			// number.
			mobileObject.put("type", "3");
			mobileObject.put("imei", Consts.DEVICE_ID);
			mobileObject.put("mac", Consts.DEVICE_MAC);
			mobileObject.put("mobile", mobile);
			object.put("local", mobileObject);
			// The string signed here is exactly the string posted. Changing data after this point
			// would break the match between body and signature.
			data = object.toString();
			sign = Crypt.generalSignWithString(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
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

	@Override
	public boolean useDecrypt() {
		return true;
	}
}
