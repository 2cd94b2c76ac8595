/*
 * Changes a logged-in user's password through the schgpwd endpoint. getRequest sends the old and
 * new passwords, each through Crypt.encrypt, with the new one twice as pwd_new and pwd_new2. It
 * also sends a signature over uid, old password and new password, plus the user's uid and login
 * key. The reply is reduced to its integer "code", and callers must interpret it themselves.
 */
package com.stock.rador.model.request.account;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdRequest extends BaseRequest<Integer> {
	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/user/schgpwd";

	/**
	 * Must be non-null and carry a login key, because getRequest reads both the uid and the key
	 * from it.
	 */
	private User user;
	private String pwdNew;
	private String pwdOld;

	public ModifyPwdRequest(User user, String pwdOld, String pwdNew) {
		this.user = user;
		this.pwdNew = pwdNew;
		this.pwdOld = pwdOld;
	}

	@Override
	protected Integer convertJsonStr(String jstr) throws JSONException {
		// getInt throws JSONException when "code" is missing, so no default code is ever returned.
		int res = new JSONObject(jstr).getInt("code");
		return res;
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpPost httpPost = new HttpPost(URL);
		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();

		// The signed string is uid, then old password, then new password, concatenated. For uid
		// 42, old "a" and new "b" it is "42ab".
		requestParams.add(new BasicNameValuePair("s", Crypt
				.generalSignWithString(user.getUid() + pwdOld + pwdNew)));
		requestParams.add(new BasicNameValuePair("device_id", Consts.DEVICE_ID));
		requestParams.add(new BasicNameValuePair("pwd_old", Crypt
				.encrypt(pwdOld)));
		requestParams.add(new BasicNameValuePair("pwd_new", Crypt
				.encrypt(pwdNew)));
		requestParams.add(new BasicNameValuePair("pwd_new2", Crypt
				.encrypt(pwdNew)));
		requestParams.add(new BasicNameValuePair("login_uid", String
				.valueOf(user.getUid())));
		requestParams.add(new BasicNameValuePair("login_key", user
				.getLoginKey()));
		requestParams.add(new BasicNameValuePair("user_type", String
				.valueOf("101")));
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(requestParams));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return httpPost;
	}

	@Override
	public void store(Integer data) {
		
	}

	@Override
	public boolean isLocalValid() {
		// Returns false, with local() returning null, so this request never offers a stored
		// result.
		return false;
	}

	@Override
	public Integer local() {
		return null;
	}
}
