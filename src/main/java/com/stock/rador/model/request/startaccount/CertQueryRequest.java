/*
 * Asks the trade endpoint for the status of the user's certificate. getRequest calls getSign,
 * which builds the JSON payload (trade type, uid, client id and a device block), stores it in data
 * and signs it. The signature goes in the URL and the payload is posted. A reply with code "0" is
 * mapped to a Certificate; any other code gives null.
 */
package com.stock.rador.model.request.startaccount;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class CertQueryRequest extends BaseRequest<Certificate> {
	private String URL = Consts.TRADE_66ZHANG_COM + "?t=query_cert&s=%s";
	private String tradeType;
	private String clientId;
	private String data;
	private String mobile;

	/**
	 * Argument roles follow the assignments below, not the parameter names: the first argument
	 * becomes clientId and the second becomes tradeType.
	 */
	public CertQueryRequest(String data, String clientId, String mobile) {
		this.clientId = data;
		this.tradeType = clientId;
		this.mobile = mobile;
	}

	@Override
	protected Certificate convertJsonStr(String jsonStr) throws JSONException {
		JSONObject object = new JSONObject(jsonStr);
		Certificate certificate = null;
		// Only code "0" builds a Certificate, and status, dn and sn must all be present then or
		// JSONException is thrown. The status value is stored through setCert.
		if ("0".equals(object.getString("code"))) {
			certificate = new Certificate();
			certificate.setCert(object.getString("status"));
			certificate.setDn(object.getString("dn"));
			certificate.setSn(object.getString("sn"));
		}
		return certificate;
	}

	@Override
	public HttpUriRequest getRequest() {
		// getSign is evaluated inside the format call, so data is assigned before the entity below
		// reads it.
		HttpPost request = new HttpPost(String.format(this.URL, getSign()));
		try {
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
			object.put("uid", String.valueOf(accountProvider.getLoginUid()));
			object.put("client_id", clientId);
			JSONObject mobileObject = new JSONObject();
			mobileObject.put("type", "3");
			mobileObject.put("imei", Consts.DEVICE_ID);
			mobileObject.put("mac", Consts.DEVICE_MAC);
			mobileObject.put("mobile", mobile);
			object.put("local", mobileObject);
			// data keeps the exact string being signed, and getRequest later posts it unchanged.
			data = object.toString();
			sign = Crypt.generalSignWithString(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

	@Override
	public void store(Certificate data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public Certificate local() {
		return null;
	}

	@Override
	public boolean useDecrypt() {
		return true;
	}
}
