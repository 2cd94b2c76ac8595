/*
 * Posts a phone-unbinding request as a URL-encoded form carrying a signature, the login
 * credentials and the Crypt-encrypted mobile number. It reads the reply's code and msg into a
 * BaseResult by hand with org.json.
 */
package com.stock.rador.model.request.user;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UnBindPhoneRequest extends BaseRequest<BaseResult> {

	private final static String URL = Consts.HOST_HTTP_GU360 + "/Ucenterapi/MobileUnbind";

	private String uid;
	private String key;
	private String mobile;


	public UnBindPhoneRequest(String uid, String key, String mobile) {
		this.uid = uid;
		this.key = key;
		this.mobile = mobile;
	}

	@Override
	protected BaseResult convertJsonStr(String jsonStr) throws JSONException {
		BaseResult result = new BaseResult();
		JSONObject json = new JSONObject(jsonStr);
		// Both keys must be present; a missing code or msg, or a non-integer code, throws
		// JSONException.
		result.code = json.getInt("code");
		result.msg = json.getString("msg");
		return result;
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpPost post = new HttpPost(URL);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The signature is computed over uid followed by the plain mobile number. For example, uid
		// "12" and mobile "5550100" sign "125550100", while the mobile field itself carries the
		// encrypted form.
		String wholeS = uid + mobile;
		String s = Crypt.generalSignWithString(wholeS);
		// The signature is added first, and UrlEncodedFormEntity writes the pairs in list order.
		params.add(new BasicNameValuePair("s", s));
		params.add(new BasicNameValuePair("device_id", Consts.DEVICE_ID));
		params.add(new BasicNameValuePair("login_uid", uid));
		params.add(new BasicNameValuePair("login_key", key));
		params.add(new BasicNameValuePair("mobile", Crypt.encrypt(mobile)));
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params);
			post.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return post;
	}
}
