/*
 * Checks whether the user already has a bound contact. It sends a GET with uid, device id and
 * login key as query parameters and answers true only when the reply code is 200. Nothing is
 * encrypted or signed, and useDecrypt returns false.
 */
package com.stock.rador.model.request.realstock;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class HasBindPhoneRequest extends BaseRequest<Boolean>{

	private String URL = Consts.HOST_HTTPS_GU360+"/ucenterapi/isbindcontact";
	
	private String uid;
	private String key;
	
	
	public HasBindPhoneRequest(String uid,String key){
		this.uid = uid;
		this.key = key;
	}
	
	@Override
	protected Boolean convertJsonStr(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		// Any code other than 200 reads as false; a body without code throws JSONException
		// instead.
		if(json.getInt("code")==200){
			
			return true;
		}
		return false;
	}
	@Override
	public boolean useDecrypt() {
		return false;
	}
	@Override
	public HttpUriRequest getRequest() {
		
		Uri originalUri = Uri.parse(URL);
		
		Uri.Builder builder = originalUri.buildUpon();
		// appendQueryParameter encodes each value, so reserved characters in the key do not break
		// the query string.
		builder.appendQueryParameter("uid", uid);
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("login_key", key);
		
		return new HttpGet(builder.toString());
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
