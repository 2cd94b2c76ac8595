/*
 * Asks the user-center service to send a phone verification code for one of the type constants
 * below. getRequest first calls getSign, which packs uid, device id, login key, type and phone
 * into a JSON object and stores the encrypted JSON in u. getSign then returns the first eight
 * characters of an md5 over the same JSON text plus a fixed suffix, which fills the sign query
 * parameter. The POST form carries u as its only field. convertJsonStr turns code 200 into
 * "success" and anything else into null.
 */
package com.stock.rador.model.request.realstock;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPhoneCodeRequest extends BaseRequest<String>{


	private int uid;
	private String key;
	private String type;
	private String phone;
	/**
	 * The %s is filled with the eight-character signature each time getRequest runs.
	 */
	private String URL = Consts.HOST_HTTPS_GU360+"/ucenterapi/sendphonecode?sign=%s";
	
	//发送绑定手机验证码
	public static final String TYPE_BIND = "1";
	//发送修改手机验证码
	public static final String TYPE_UPDATE = "2";
	//发送解绑手机验证码
	public static final String TYPE_UN_BIND = "3";
	//绑定手机验证码
	public static final String TYPE_BIND_PHONE = "4";
	

	/**
	 * Assigned only as a side effect of getSign, so it stays null until getRequest has computed
	 * the signature.
	 */
	private String u;//加密串
	
	/**
	 * @param type 1:绑定，2:修改,3:解绑
	 */
	public GetPhoneCodeRequest(int uid,String key,String type,String phone){
		this.uid = uid;
		this.key = key;
		this.type = type;
		this.phone = phone;
	}
	
	
	@Override
	protected String convertJsonStr(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		int code = json.getInt("code");
		// Example: {"code":200} gives "success" and {"code":500} gives null; a body without code
		// makes getInt throw JSONException.
		switch (code) {
		case 200:
			return "success";
		default:
			return null;
		}
	}

	@Override
	public HttpUriRequest getRequest() {
		
		// getSign must run here, before the form is built, because it is the call that assigns u.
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
	
	private String getSign(){
		JSONObject json = new JSONObject();
        
		try {
			json.put("uid", String.valueOf(uid));
			json.put("dev_id", Consts.DEVICE_ID);
			json.put("login_key", key);
			json.put("type", type);
			json.put("phone", phone);
		} catch (JSONException e) {
		}
		
        u = Crypt.encrypt(json.toString());
        String sign = Strings.md5(json.toString() + "SIGN_SALT_PLACEHOLDER");
        // The digest covers the same json.toString() text that was encrypted into u, so the
        // signature and the payload describe identical content.
        return sign.substring(0, 8);
	}

	@Override
	public void store(String result) {
	}


	@Override
	public boolean isLocalValid() {
		return false;
	}


	@Override
	public String local() throws IOException {
		return null;
	}
}
