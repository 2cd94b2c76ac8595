/*
 * Updates a user's broker binding with a broker number and password. getRequest first calls
 * getSign, which packs uid, device id, login key, type and pwd into JSON and keeps the encrypted
 * JSON in u. getSign returns an eight-character md5 prefix of the JSON plus a fixed suffix, which
 * fills the sign query parameter. The POST form then carries u together with app type, IMEI, MAC
 * and IP from Consts. Code 200 yields a fixed success message; any other code returns the server's
 * msg.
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

public class RebindRealStockRequest extends BaseRequest<String>{

	private String uid;//用户id
	private String key;//登录key
	private String type;//券商编号
	private String pwd;//券商密码
	private String URL = Consts.HOST_HTTPS_GU360+"/ucenterapi/updatebindinfo?sign=%s";
	private String u;
	
	/**
	 * The argument order is key then uid, the reverse of GetPhoneCodeRequest; swapping them
	 * compiles but sends the wrong values.
	 */
	public RebindRealStockRequest(String key,String uid,String type,String pwd) {
		this.key = key;
		this.uid = uid;
		this.type = type;
		this.pwd = pwd;
	}

	
	@Override	
	protected String convertJsonStr(String jsonStr) throws JSONException {
		
		if(new JSONObject(jsonStr).getInt("code")==200){
			
			return "绑定成功";
		}
			
		// The body is parsed a second time here; a non-200 reply that has no msg throws
		// JSONException.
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
			json.put("type", type);
			json.put("pwd", pwd);
		} catch (JSONException e) {
		}
		
        u = Crypt.encrypt(json.toString());
        String sign = Strings.md5(json.toString() + "SIGN_SALT_PLACEHOLDER");
		return sign.substring(0, 8);

	}
}
