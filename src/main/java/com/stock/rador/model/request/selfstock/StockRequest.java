/*
 * Queries institutional info for one stock and reads the reply as a protocol buffer instead of
 * JSON. getRequest builds the query from the stock code and the type, and handleResponse is
 * overridden to parse the response body straight into StockInstInfoResult.
 */
package com.stock.rador.model.request.selfstock;

import com.stock.rador.model.request.Consts;
import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class StockRequest extends BaseRequest<StockInstInfoProto.StockInstInfoResult> {
	private static final String URL = Consts.host("http://quotes.stockapp.example:8888") + "/query?q=inst";
	/**
	 * These are candidate values for the stockType constructor argument, which getRequest sends as
	 * the "t" parameter.
	 */
	public static final String TYPE_MEDIUM = "medium";
	public static final String TYPE_SMALL = "small";
	public static final String TYPE_LARGE = "large";
	public static final String TYPE_ALL = "all";
	private String type ;
	private	String stockId;
	
	public StockRequest(String stockCode , String stockType) {
			this.type = stockType;
			this.stockId = stockCode ;
	}

	@Override
	public HttpUriRequest getRequest() {
		
		// Appends s (stock code), t (type) and f=pb after the existing q=inst. Uri.decode then
		// undoes the builder's percent-encoding before the string reaches HttpGet.
		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("s", stockId);
		builder.appendQueryParameter("t", type);
		builder.appendQueryParameter("f", "pb");
		
		return new HttpGet(Uri.decode(builder.toString()));
	}
	
	@Override
	public StockInstInfoProto.StockInstInfoResult handleResponse(HttpResponse resp) throws IOException{
		// Reads the entity stream directly as a protobuf message. A body that is not a valid
		// message makes parseFrom throw, and that surfaces as an IOException.
		return StockInstInfoProto.StockInstInfoResult.parseFrom(resp.getEntity().getContent());
	}

	@Override
	protected StockInstInfoProto.StockInstInfoResult convertJsonStr(String jsonStr) throws JSONException {
		return null;
	}

}
