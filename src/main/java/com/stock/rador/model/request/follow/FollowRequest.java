/*
 * Starts following the account foUid for the given user, by POSTing a form to the follow path. The
 * form carries uid, login key, dev_id, fo_uid, buy_hold, fo_type and fo_money. The server's code
 * and msg come back in a BaseResult without any success check here, so the caller has to interpret
 * the code.
 */
package com.stock.rador.model.request.follow;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowRequest extends BaseRequest<BaseResult>{
	private User user;
	private String foUid;
	/**
	 * buyHold and foMoney are package-private rather than private, so code in the same package can
	 * change them before getRequest builds the form.
	 */
	boolean buyHold;
	String foMoney;
	private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET+"/api/follow";
	public FollowRequest(final User user,String foUid,boolean buyHold,String followMoney){
		this.foUid=foUid;
		this.user=user;
		this.buyHold=buyHold;
		this.foMoney=followMoney;
	}
	@Override
	protected BaseResult convertJsonStr(String jsonResult) throws JSONException {
		JSONObject result = new JSONObject(jsonResult);
		BaseResult res = new BaseResult();
		res.code = result.getInt("code");
		// getString throws JSONException when msg is missing, so a reply that has only a code
		// still fails.
		res.msg = result.getString("msg");
		return res;
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpPost httpRequest = new HttpPost(URL);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid",String.valueOf( user.getUid())));
		params.add(new BasicNameValuePair("key",user.getLoginKey()));
		params.add(new BasicNameValuePair("dev_id",Consts.DEVICE_ID));
		params.add(new BasicNameValuePair("fo_uid",foUid));
		// The boolean is sent as "1" for true and "0" for false, and fo_type is always the literal
		// "1".
		params.add(new BasicNameValuePair("buy_hold",buyHold?"1":"0"));
		params.add(new BasicNameValuePair("fo_type","1"));
		params.add(new BasicNameValuePair("fo_money",foMoney));
		try {
			HttpEntity httpentity = new UrlEncodedFormEntity(params);
			httpRequest.setEntity(httpentity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpRequest;
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public void store(BaseResult request) {
		
	}

	@Override
	public BaseResult local() {
		return null;
	}
	@Override
	public boolean useDecrypt() {
		return false;
	}

}
