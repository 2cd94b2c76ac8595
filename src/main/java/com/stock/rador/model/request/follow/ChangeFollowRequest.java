/*
 * Posts a money change for one follow to /api/change_follow on the data host, as a form holding
 * the user's uid and login key, the device id, the followed uid, the type and the amount. The
 * reply's code and msg are read by hand into a new BaseResult. It keeps no local copy: the local
 * check is false, store does nothing and local returns null.
 */
package com.stock.rador.model.request.follow;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds money to a follow (type 1, from the available money) or takes idle money back (type 2).
 * The server's code and msg come back in a BaseResult.
 */
public class ChangeFollowRequest extends BaseRequest<BaseResult> {
	private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/change_follow";
	/**
	 * Must be non-null before getRequest, which reads the uid and login key from it.
	 */
	private User user;
	private String foUid;
	private int type;
	/**
	 * Kept as text and sent exactly as given; nothing here checks its format.
	 */
	private String money;

	public ChangeFollowRequest(User user, String foUid, int type, String money) {
		this.user = user;
		this.foUid = foUid;
		this.type = type;
		this.money = money;
	}

	@Override
	protected BaseResult convertJsonStr(String jsonResult) throws JSONException {
		JSONObject result = new JSONObject(jsonResult);
		BaseResult res = new BaseResult();
		// getInt and getString throw JSONException when code or msg is missing, so a partial reply
		// fails instead of giving a half-filled result.
		res.code = result.getInt("code");
		res.msg = result.getString("msg");
		return res;
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpPost httpRequest = new HttpPost(URL);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
		params.add(new BasicNameValuePair("key", user.getLoginKey()));
		params.add(new BasicNameValuePair("dev_id", Consts.DEVICE_ID));
		params.add(new BasicNameValuePair("fo_uid", foUid));
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		params.add(new BasicNameValuePair("money", money));
		try {
			// With no charset given, the form is encoded in HttpClient's default ISO-8859-1. If
			// encoding fails, the exception is only printed and the post is returned without a
			// body.
			httpRequest.setEntity(new UrlEncodedFormEntity(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpRequest;
	}

	@Override
	public boolean isLocalValid() {
		// No cached answer counts as valid, and none is stored or returned.
		return false;
	}

	@Override
	public void store(BaseResult data) {
	}

	@Override
	public BaseResult local() {
		return null;
	}
}
