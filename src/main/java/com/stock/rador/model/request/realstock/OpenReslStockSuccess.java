/*
 * Reports a successful account opening for a user with a GET carrying device id, login uid and a
 * fixed device_type of 101. convertJsonStr returns null for every body, so callers get no parsed
 * result.
 */
package com.stock.rador.model.request.realstock;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * 开户成功回调
 */
public class OpenReslStockSuccess extends BaseRequest<String>{
	
	private String uid;
	private String URL = Consts.HOST_APIV2_66ZHANG_COM+"/user/openacctsucc";
	

	@Override
	protected String convertJsonStr(String jsonStr) throws JSONException {
		return null;
	}
	
	public OpenReslStockSuccess(String uid){
		this.uid = uid;
	}

	@Override
	public HttpUriRequest getRequest() {
		
		Uri originalUri = Uri.parse(URL);
		Uri.Builder builder = originalUri.buildUpon();
		
		builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("login_uid", uid);
		// The device type is a literal here, not read from Consts like the device id.
		builder.appendQueryParameter("device_type", "101");
		
		return new HttpGet(builder.toString());
	}

}
