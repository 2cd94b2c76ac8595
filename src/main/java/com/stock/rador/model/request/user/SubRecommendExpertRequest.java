/*
 * Subscribes a user to chosen experts by posting the credentials and a single expert_ids string as
 * a URL-encoded form, then maps the JSON reply onto BaseResult. The reply is first parsed into a
 * JsonObject with the inherited parser. A reply that is not a JSON object therefore throws before
 * Gson binds it.
 */
package com.stock.rador.model.request.user;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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

public class SubRecommendExpertRequest extends BaseRequest<BaseResult> {
	
	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/user/akeysube";
	
	private String uid;
	private String key;
	/**
	 * Sent as one form value exactly as given, so any list of ids must already be joined into this
	 * string by the caller.
	 */
	private String expertIds;
	
	public SubRecommendExpertRequest(String uid,String key,String expertIds) {
		this.uid = uid;
		this.key = key;
		this.expertIds = expertIds;
	}

	@Override
	protected BaseResult convertJsonStr(String jsonStr) throws JSONException {
		Gson gson = new Gson();
		JsonObject json = parser.parse(jsonStr).getAsJsonObject();
		BaseResult result = gson.fromJson(json, BaseResult.class);
		return result;
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpPost post = new HttpPost(URL);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("device_id", Consts.DEVICE_ID));
		params.add(new BasicNameValuePair("login_uid", uid));
		params.add(new BasicNameValuePair("login_key", key));
		params.add(new BasicNameValuePair("expert_ids", expertIds));
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params);
			post.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return post;
	}

}
