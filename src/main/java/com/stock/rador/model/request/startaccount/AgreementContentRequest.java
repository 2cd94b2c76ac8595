/*
 * Fetches the full text of one electronic agreement, by contract id, from the trade endpoint.
 * getRequest calls getSign to build and sign the JSON payload, then sends the signature in the URL
 * and the payload as the POST body. A reply with code "0" becomes an AgreeMent whose content is
 * URL-decoded; any other code yields null.
 */
package com.stock.rador.model.request.startaccount;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreementContentRequest extends BaseRequest<AgreeMent> {
	private String URL = Consts.TRADE_66ZHANG_COM + "?t=etext&s=%s";
	private String tradeType;
	private String econtractid;
	private String data;
	private String mobile;
	private String cookie;

	/**
	 * The second argument is stored as the trade type. The data field is filled later by getSign.
	 */
	public AgreementContentRequest(String cookie, String data, String econtractid, String mobile) {
		this.tradeType = data;
		this.econtractid = econtractid;
		this.mobile = mobile;
		this.cookie = cookie;
	}

	@Override
	protected AgreeMent convertJsonStr(String jsonStr) throws JSONException {
		// Only code "0" is parsed. In that case id, md5, name, content, remark and version must
		// all be present, or JSONException is thrown.
		JSONObject object = new JSONObject(jsonStr);
		AgreeMent agreeMent = null;
		if ("0".equals(object.getString("code"))) {
			agreeMent = new AgreeMent();
			agreeMent.setId(object.getString("id"));
			agreeMent.setMd5(object.getString("md5"));
			agreeMent.setName(object.getString("name"));
			// content arrives URL-encoded. The one-argument URLDecoder.decode uses the platform
			// default charset and also turns '+' into a space.
			agreeMent.setContent(URLDecoder.decode(object.getString("content")));
			agreeMent.setRemark(object.getString("remark"));
			agreeMent.setVersion(object.getString("version"));
		}
		return agreeMent;
	}

	@Override
	public HttpUriRequest getRequest() {
		// getSign must run before the entity is created, because it is what fills data.
		HttpPost request = new HttpPost(String.format(this.URL, getSign()));
		try {
			// The single-argument StringEntity encodes the body with HttpClient's default charset,
			// ISO-8859-1.
			StringEntity entity = new StringEntity(data);
			request.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return request;
	}

	private String getSign() {
		String sign = null;
		try {
			JSONObject object = new JSONObject();
			object.put("trade_type", tradeType);
			// uid is the logged-in id from the inherited accountProvider, sent as a string.
			object.put("uid", String.valueOf(accountProvider.getLoginUid()));
			object.put("econtract_id", econtractid);
			object.put("cookie", cookie);
			JSONObject mobileObject = new JSONObject();
			mobileObject.put("type", "3");
			mobileObject.put("imei", Consts.DEVICE_ID);
			mobileObject.put("mac", Consts.DEVICE_MAC);
			mobileObject.put("mobile", mobile);
			object.put("local", mobileObject);
			// The payload is serialized once; the same string is signed and then posted by
			// getRequest.
			data = object.toString();
			sign = Crypt.generalSignWithString(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

	@Override
	public void store(AgreeMent data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public AgreeMent local() {
		return null;
	}

	@Override
	public boolean useDecrypt() {
		return true;
	}
}
