/*
 * Lists the electronic agreements for a given business id and contract type. getRequest calls
 * getSign, which builds a JSON payload from trade type, uid, biz id, cookie, contract type and
 * device details, stores it in data and signs it; the signature goes into the URL and the payload
 * is posted. convertJsonStr accepts two reply shapes: an "array" of agreements, or a single
 * agreement's fields at the top level. Both shapes produce a list.
 */
package com.stock.rador.model.request.startaccount;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreementListRequest extends BaseRequest<List<AgreeMent>> {
	private String URL = Consts.TRADE_66ZHANG_COM + "?t=elist&s=%s";
	private String tradeType;
	private String data;
	private String bizId;
	private String econtractType;
	private String mobile;
	private String cookie;

	/**
	 * The second argument is stored as the trade type. econtracttype and bizId only reach the
	 * server inside the signed payload.
	 */
	public AgreementListRequest(String cookie, String data, String econtracttype, String mobile, String bizId) {
		this.tradeType = data;
		this.econtractType = econtracttype;
		this.bizId = bizId;
		this.mobile = mobile;
		this.cookie = cookie;
	}

	@Override
	protected List<AgreeMent> convertJsonStr(String jsonStr) throws JSONException {
		JSONObject object = new JSONObject(jsonStr);
		// The result stays null unless code is "0", so a refused request (null) is distinct from a
		// successful reply with no agreements (an empty list).
		List<AgreeMent> agreeMents = null;
		if ("0".equals(object.getString("code"))) {
			agreeMents = new ArrayList<AgreeMent>();
			// When "array" is present, every element must carry all seven fields or JSONException
			// is thrown. For example, two elements give a list of two, and an empty array gives an
			// empty, non-null list.
			if (object.has("array")) {
				JSONArray array = object.getJSONArray("array");
				for (int i = 0; i < array.length(); i++) {
					JSONObject agreeObject = array.getJSONObject(i);
					AgreeMent agreeMent = new AgreeMent();
					agreeMent.setId(agreeObject.getString("id"));
					agreeMent.setMd5(agreeObject.getString("md5"));
					agreeMent.setName(agreeObject.getString("name"));
					agreeMent.setNo(agreeObject.getString("no"));
					agreeMent.setRemark(agreeObject.getString("remark"));
					agreeMent.setType(agreeObject.getString("type"));
					agreeMent.setVersion(agreeObject.getString("version"));
					agreeMents.add(agreeMent);
				}
			} else {
				AgreeMent agreeMent = new AgreeMent();
				agreeMent.setId(object.getString("id"));
				agreeMent.setMd5(object.getString("md5"));
				agreeMent.setName(object.getString("name"));
				agreeMent.setNo(object.getString("no"));
				agreeMent.setRemark(object.getString("remark"));
				agreeMent.setType(object.getString("type"));
				agreeMent.setVersion(object.getString("version"));
				agreeMents.add(agreeMent);
			}
		}
		return agreeMents;
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpPost request = new HttpPost(String.format(this.URL, getSign()));
		try {
			// data was set by getSign during the URL formatting just above, so it exists by the
			// time the body is built.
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
			// The uid comes from the inherited accountProvider at the moment the request is built,
			// not when it is constructed.
			object.put("uid", String.valueOf(accountProvider.getLoginUid()));
			object.put("biz_id", bizId);
			object.put("cookie", cookie);
			object.put("econtract_type", econtractType);
			JSONObject mobileObject = new JSONObject();
			mobileObject.put("type", "3");
			mobileObject.put("imei", Consts.DEVICE_ID);
			mobileObject.put("mac", Consts.DEVICE_MAC);
			mobileObject.put("mobile", mobile);
			object.put("local", mobileObject);
			// data is kept on the instance because getRequest reads it right after this method
			// returns. The signature is computed over this exact string.
			data = object.toString();
			sign = Crypt.generalSignWithString(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

	@Override
	public void store(List<AgreeMent> data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public List<AgreeMent> local() {
		return null;
	}

	@Override
	public boolean useDecrypt() {
		return true;
	}
}
