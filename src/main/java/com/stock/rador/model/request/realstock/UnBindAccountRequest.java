/*
 * Unbinds a user's securities account, identified by an ID number and its type, optionally with a
 * phone and verification code. getRequest first calls getSign, which encrypts a JSON of these
 * fields into u and returns an eight-character md5 prefix of the JSON plus a fixed suffix for the
 * sign parameter. The POST form then sends u with app type, IMEI, MAC and IP. Code 200 yields a
 * fixed success message; any other code returns the server's msg.
 */
package com.stock.rador.model.request.realstock;

import android.text.TextUtils;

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

/**
 * 解绑证券账户
 */
public class UnBindAccountRequest extends BaseRequest<String>{

	
	private String uid;//用户id
	private String key;//登录key
	private String account;//证件号码
	private String type;//类型，1身份证
	private String phone;//手机号
	private String phoneCode;//验证码
	private String URL = Consts.HOST_HTTPS_GU360+"/ucenterapi/unbindaccount?sign=%s";
	private String u;
	
	public UnBindAccountRequest(String key,String uid,String account,String type,String phone,String phoneCode) {
		this.key = key;
		this.uid = uid;
		this.account = account;
		this.type = type;
		this.phone = phone;
		this.phoneCode = phoneCode;
	}

	
	@Override	
	protected String convertJsonStr(String jsonStr) throws JSONException {
		
		if(new JSONObject(jsonStr).getInt("code")==200){
			
			return "解绑成功";
		}
			
		// A non-200 reply that has no msg throws JSONException here.
		return new JSONObject(jsonStr).getString("msg");
	}

	
	@Override
	public HttpUriRequest getRequest() {
		
		String url = String.format(URL, getSign());
		HttpPost request = new HttpPost(url);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("u", u));
		
		//设备信息
		params.add(new BasicNameValuePair("app_type", "3"));
		params.add(new BasicNameValuePair("imei", Consts.DEVICE_ID));
		params.add(new BasicNameValuePair("mac", Consts.DEVICE_MAC));
		params.add(new BasicNameValuePair("ip", Consts.DEVICE_IP));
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
			json.put("account", account);
			json.put("type", type);
			// A null or empty phone or code is left out of the JSON, so the payload and signature
			// cover only the fields given. For example, with phone "" and code "123456" the JSON
			// holds uid, dev_id, login_key, account, type and code, but no phone.
			if(!TextUtils.isEmpty(phone)){
				json.put("phone", phone);
			}
			if(!TextUtils.isEmpty(phoneCode)){
				json.put("code", phoneCode);
			}
			
		} catch (JSONException e) {
		}
		
        u = Crypt.encrypt(json.toString());
        String sign = Strings.md5(json.toString() + "SIGN_SALT_PLACEHOLDER");
		return sign.substring(0, 8);

	}
}
