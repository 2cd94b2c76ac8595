/*
 * Requests a certificate for the user by sending a PKCS#10 request to the trade endpoint.
 * getRequest calls getSign, which builds the JSON payload, keeps it in data and signs it; the
 * signature goes into the URL and the payload into the POST body. The reply always yields a
 * Certificate: on success it carries cert, dn and sn, otherwise the server's message sits in its
 * cert slot.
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

public class CertificateInstallRequest extends BaseRequest<Certificate> {
	private String URL = Consts.TRADE_66ZHANG_COM + "?t=get_cert&s=%s";
	private String tradeType;
	private String clientId;
	private String pkcs10;
	private String data;
	private String cookie;
	private String mobile;

	/**
	 * As in CertQueryRequest, argument roles follow the assignments: the second argument becomes
	 * clientId and the third becomes tradeType.
	 */
	public CertificateInstallRequest(String cookie, String data, String clientId, String mobile, String pkcs10) {
		this.pkcs10 = pkcs10;
		this.cookie = cookie;
		this.clientId = data;
		this.tradeType = clientId;
		this.mobile = mobile;
	}

	@Override
	protected Certificate convertJsonStr(String jsonStr) throws JSONException {
		JSONObject object = new JSONObject(jsonStr);
		Certificate certificate = new Certificate();
		// The has("code") check sends a reply with no code to the error branch instead of
		// throwing. That branch still needs msg, so a reply lacking both code and msg throws
		// JSONException.
		if (object.has("code") && "0".equals(object.getString("code"))) {
			certificate.setCert(object.getString("cert"));
			certificate.setDn(object.getString("dn"));
			certificate.setSn(object.getString("sn"));
		} else {
			// On this path dn and sn stay unset. That is the only thing separating an error result
			// from a success result.
			certificate.setCert(object.getString("msg"));
		}
		return certificate;
	}

	@Override
	public HttpUriRequest getRequest() {
		// getSign runs first, inside the format call, because it assigns data, which the entity
		// below posts.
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
			object.put("cookie", cookie);
			object.put("uid", String.valueOf(accountProvider.getLoginUid()));
			object.put("client_id", clientId);
			// The PKCS#10 request travels inside the signed payload, so it is covered by the same
			// signature as the other fields.
			object.put("pkcs10", pkcs10);
			JSONObject mobileObject = new JSONObject();
			mobileObject.put("type", "3");
			mobileObject.put("imei", Consts.DEVICE_ID);
			mobileObject.put("mac", Consts.DEVICE_MAC);
			mobileObject.put("mobile", mobile);
			object.put("local", mobileObject);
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
