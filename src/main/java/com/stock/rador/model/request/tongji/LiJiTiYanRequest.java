/*
 * Builds a plain GET to the API host's /inhome path and ignores whatever the server answers, so a
 * caller learns only that the request was made.
 */
package com.stock.rador.model.request.tongji;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class LiJiTiYanRequest extends BaseRequest<Void>{
	
	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/inhome";
	
	public LiJiTiYanRequest() {
	}
	
	@Override
	protected Void convertJsonStr(String content) throws JSONException {
		// The body is never parsed, so the result type is Void and every reply yields null.
		return null;
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpGet get = new HttpGet(URL);
		return get;
	}
}
