/*
 * Asks whether the given user follows the account foUid, by POSTing uid, login key, dev_id and
 * fo_uid as a form to the is_follow path. Unlike CancelFollowRequest it reads a status field
 * rather than code: status 1 gives true and any other number gives false. user must be non-null,
 * because getRequest reads its uid and login key.
 */
package com.stock.rador.model.request.follow;

import com.stock.rador.model.request.BaseRequest;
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

public class CheckFollowRequest extends BaseRequest<Boolean> {

	private User user;
	private String foUid;
	private static final String URL=Consts.HOST_DATA_STOCKRADAR_NET+"/api/is_follow";
	public CheckFollowRequest(User user,String foUid){
		this.foUid=foUid;
		this.user=user;
	}
	@Override
	protected Boolean convertJsonStr(String jsonResult) throws JSONException {
		JSONObject result=new JSONObject(jsonResult);
		// getInt throws JSONException if status is missing or not numeric. A numeric string such
		// as "1" is also accepted and gives true.
		if(result.getInt("status")==1)
			return true;
		return false;
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpPost httpRequest = new HttpPost(URL);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid",String.valueOf( user.getUid())));
		params.add(new BasicNameValuePair("key",user.getLoginKey()));
		params.add(new BasicNameValuePair("dev_id",Consts.DEVICE_ID));
		params.add(new BasicNameValuePair("fo_uid",foUid));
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
	public void store(Boolean request) {
		
	}

	@Override
	public Boolean local() {
		return null;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

}
