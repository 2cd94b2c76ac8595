/*
 * Asks whether the fund-transfer entry should be shown for a user and answers true only on code
 * 200. getRequest first calls getSign, which encrypts a JSON of uid, device id and login key into
 * u. getSign returns the first eight characters of an md5 over that JSON plus a fixed suffix,
 * which fills the sign parameter. The POST form sends uid, device id and login key in plain form
 * alongside u.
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

public class ShowTransformGateRequest extends BaseRequest<Boolean>{

	private String uid;

	private String URL = Consts.HOST_HTTPS_GU360+"/ucenterapi/istrans?sign=%s";
	private String key;
	private String u;
	
	public ShowTransformGateRequest(String uid,String key){
		this.uid = uid;
		this.key = key;
	}
	
	@Override
	protected Boolean convertJsonStr(String jsonStr) throws JSONException {
		
		// Codes other than 200 give false; a body without code throws JSONException instead.
		if(new JSONObject(jsonStr).getInt("code")==200){
			return true;
		}
		return false;
	}

	@Override
	public HttpUriRequest getRequest() {
		
		String url = String.format(URL, getSign());
		HttpPost request = new HttpPost(url);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("u", u));
		// uid is already a String, so String.valueOf only changes a null uid, which becomes the
		// text "null".
		params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
		params.add(new BasicNameValuePair("dev_id", Consts.DEVICE_ID));
		params.add(new BasicNameValuePair("login_key", key));
		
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
		} catch (JSONException e) {
		}
		
        u = Crypt.encrypt(json.toString());
        String sign = Strings.md5(json.toString() + "SIGN_SALT_PLACEHOLDER");
        return sign.substring(0, 8);
	}

	@Override
	public void store(Boolean result) {
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public Boolean local() throws IOException {
		return null;
	}
}
