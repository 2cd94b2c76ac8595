/*
 * Registers a new account by POSTing a signed, form-encoded sign-up to /user/sreg, then turns the
 * JSON reply into a User whose message follows the server's code. The three-argument constructor
 * serves email sign-up. The four-argument one adds an SMS code, and getRequest then also sends the
 * login name as the mobile number. store is empty, isLocalValid is false and local returns null,
 * so nothing is kept or read locally.
 */
package com.stock.rador.model.request.account;

import android.text.TextUtils;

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

public class RegisterRequest extends BaseRequest<User> {

	private static final String URL = Consts.HOST_APIV2_66ZHANG_COM + "/user/sreg";
	/**
	 * Holds an email, or the phone number for phone sign-up; either way it is sent as login_name.
	 */
	private String email;
	private String userName;
	private String pwd;
	/**
	 * Stays null for email sign-up; a non-null code is what switches getRequest into phone mode.
	 */
	private String code;

	public RegisterRequest(String email, String userName, String pwd) {
		this.email = email;
		this.userName = userName;
		this.pwd = pwd;
	}

	/**
	 * Phone sign-up: the phone number is the login name and the SMS code goes with it.
	 */
	public RegisterRequest(String phone, String userName, String pwd, String code) {
		this(phone, userName, pwd);
		this.code = code;
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpPost request = new HttpPost(URL);

		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		// The signature covers email, user name and password concatenated in that order; a null
		// user name enters the concatenation as the text "null".
		paramsList.add(new BasicNameValuePair("s", Crypt.generalSignWithString(email + userName + pwd)));
		paramsList.add(new BasicNameValuePair("device_id", Consts.DEVICE_ID));
		paramsList.add(new BasicNameValuePair("login_name", email));
		// user_name is sent only when non-empty, so a blank nickname leaves the field out
		// entirely.
		if(!TextUtils.isEmpty(userName)){
			paramsList.add(new BasicNameValuePair("user_name", userName));
		}
		// Both password fields get the same password, each through its own Crypt.encrypt call.
		paramsList.add(new BasicNameValuePair("password1", Crypt.encrypt(pwd)));
		paramsList.add(new BasicNameValuePair("password2", Crypt.encrypt(pwd)));
		paramsList.add(new BasicNameValuePair("user_type", String.valueOf("101")));
		// In phone mode the login name goes out a second time as mobile, beside verify_code.
		if (code != null) {
			paramsList.add(new BasicNameValuePair("mobile", email));
			paramsList.add(new BasicNameValuePair("verify_code", code));
		}

		try {
			request.setEntity(new UrlEncodedFormEntity(paramsList, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return request;
	}

	/**
	 * The message is picked from the numeric code: "300" gives the email-or-nickname-exists text,
	 * and unknown codes get the generic failure text. Next uid, login_key and user_name are read,
	 * with trade_type optional. If any required key is missing, the catch returns the User with
	 * only what was set so far. A non-numeric code throws in Integer.valueOf and leaves even the
	 * message unset. Invalid JSON throws JSONException before the try.
	 */
	@Override
	protected User convertJsonStr(String json) throws JSONException {
		User u = new User();
		JSONObject o = new JSONObject(json);
		try {
			String codeStr = o.getString("code");
			switch (Integer.valueOf(codeStr)) {
			case 200:
				u.setMgs("注册成功");
				break;
			case 300:
				u.setMgs("邮箱或昵称已存在，请修改后重试");
				break;
			case 301:
				u.setMgs("写入注册数据失败");
				break;
			case 302:
				u.setMgs("无法获取用户UID");
				break;
			case 400:
				u.setMgs("设备id为空");
				break;
			case 401:
				u.setMgs("邮箱不正确");
				break;
			case 404:
				u.setMgs("密码小于6位或大于16位");
				break;
			case 407:
				u.setMgs("用户输入的昵称不合法");
				break;
			default:
				u.setMgs("注册失败");
				break;
			}
			u.setUid(o.getInt("uid"));
			u.setLoginKey(o.getString("login_key"));
			if(o.has("trade_type")){
				u.setTradeType(o.getString("trade_type"));
			}
			u.setUserName(o.getString("user_name"));
		} catch (Exception e) {
			return u;
		}
		return u;
	}

	@Override
	public void store(User data) {
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public User local() {
		return null;
	}

}
