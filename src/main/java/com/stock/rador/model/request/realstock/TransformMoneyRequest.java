/*
 * Submits a money transfer in the given direction for a bank number and returns the server's code
 * and message as a TransResult. getRequest first calls getSign, which builds JSON of uid, device
 * id, login key, direction, amount, the separately encrypted password and the bank number. getSign
 * encrypts the whole JSON into u and returns an eight-character md5 prefix of the JSON plus a
 * fixed suffix for the sign parameter. The POST form carries only u.
 */
package com.stock.rador.model.request.realstock;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TransformMoneyRequest extends BaseRequest<TransResult>{

	private String uid;
	private String loginKey;
	private String direction;
	/**
	 * Kept as a String and sent exactly as given, so any number formatting is left to the caller.
	 */
	private String money;
	private String pwd;
	private String bankNo;
	private String URL = Consts.HOST_HTTPS_GU360+"/ucenterapi/trans?sign=%s";
	
	private String u;
	
	public TransformMoneyRequest(String uid,String loginKey,String direction,String money,String pwd,String bankNo){
		this.uid = uid;
		this.loginKey = loginKey;
		this.direction = direction;
		this.money = money;
		this.pwd = pwd;
		this.bankNo = bankNo;
	}

	
	@Override
	public HttpUriRequest getRequest() {
		
		String requestURL = String.format(URL, getSign());
		
		HttpPost  request = new HttpPost(requestURL);
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("u", u));
		try {
			request.setEntity(new UrlEncodedFormEntity(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return request;
	}

	
	private String getSign() {
		
		JSONObject json = new JSONObject();
		try {
			json.put("uid", String.valueOf(uid));
			json.put("dev_id", Consts.DEVICE_ID);
			json.put("login_key", loginKey);
			json.put("direction", direction);
			json.put("money", money);
			// The password is encrypted before it goes into the JSON. It is therefore encrypted
			// twice inside u, and appears only in encrypted form in the text that is signed.
			json.put("pwd", Crypt.encrypt(pwd));
			json.put("bank_no", bankNo);
		} catch (JSONException e) {
		}
		
        u = Crypt.encrypt(json.toString());
        
        String sign = Strings.md5(json.toString() + "SIGN_SALT_PLACEHOLDER");
        
		return sign.substring(0, 8);
	}


	@Override
	protected TransResult convertJsonStr(String jsonStr) throws JSONException {
		
		TransResult result = new TransResult();
		// Both keys are required; a reply without msg throws JSONException even when code is
		// present.
		result.code = new JSONObject(jsonStr).getInt("code");
		result.msg = new JSONObject(jsonStr).getString("msg");
		
		return result;
	}
}
