/*
 * Fetches time-line data for one stock as a binary TimeLineInfoResult rather than JSON. getRequest
 * fills the stock id into the URL template, and handleResponse reads the reply body straight into
 * the result type.
 */
package com.stock.rador.model.request.stock;

import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.BaseRequest;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class HourLineRequest  extends BaseRequest<TimeLineInfoProto.TimeLineInfoResult>{
	private String stockId;
	/**
	 * The single %s is filled by getRequest; for stockId "abc" the query becomes q=tl&s=abc&f=pb.
	 */
	private static final String URL = Consts.host("http://quotes.rador.example:8888") + "/query?q=tl&s=%s&f=pb";
    public HourLineRequest(String stockId){
    	this.stockId = stockId;
    }

	@Override
	public HttpUriRequest getRequest() {
		String url = String.format(URL, stockId);
		return new HttpGet(url);
	}

	@Override
	public TimeLineInfoProto.TimeLineInfoResult handleResponse(
			HttpResponse response) throws IOException {
		// A response without an entity has no body to parse, so it is reported as an IOException
		// instead of failing inside parseFrom.
		if (response.getEntity() == null)
			throw new IOException("Failed to get response's entity");
		return TimeLineInfoProto.TimeLineInfoResult.parseFrom(response
				.getEntity().getContent());
	}

	@Override
	protected TimeLineInfoProto.TimeLineInfoResult convertJsonStr(String result) throws JSONException {
		
		return null;
	}

}
