/*
 * Sends the user's privacy setting as a GET whose query carries the device id, login uid, login
 * key and privacy value. The uid and the privacy value go through Crypt.encrypt first, while the
 * key is sent as given.
 */
package com.stock.rador.model.request.setting;

import android.net.Uri;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class PrivateSettingRequest extends BaseRequest<BaseResult> {
	private String URL = Consts.HOST_APIV2_66ZHANG_COM+"/Privacy";
	private String uid,key,privacy;

	public PrivateSettingRequest(String uid,String key,String privacy)
	{
		this.uid = uid;
		this.key = key;
		this.privacy = privacy;
	}
	@Override
	protected BaseResult convertJsonStr(String jsonStr) throws JSONException {
		return null;
	}

	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();
		// appendQueryParameter percent-encodes each value. This lets encrypted output that
		// contains reserved characters survive intact in the final URL.
		builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("login_uid", Crypt.encrypt(this.uid));
		builder.appendQueryParameter("login_key", this.key);
		builder.appendQueryParameter("privacy", Crypt.encrypt(this.privacy));
		return new HttpGet(builder.toString());
	}

}
