/*
 * Fetches one page of feature items. getRequest sends a GET to NewsList with uid, dev_id, page and
 * num, and convertJsonStr turns the reply into one of two shapes chosen by its code field. Code
 * 200 yields a List<Feature> from data.data, and codes 203 and 205 yield a FeatureResult from the
 * first element of the data array. Any other code yields null, so callers must check the runtime
 * type of the Object result.
 */
package com.stock.rador.model.request.feature;

import android.net.Uri;
import android.net.Uri.Builder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class FeatureListRequest extends BaseRequest<Object>{
	
	private String URL = Consts.HOST_DATA_STOCKRADAR_NET+"/ProductApi/NewsList";
	private int page,num,uid;
	public FeatureListRequest(int num,int uid,int page) {
		this.num = num;
		this.uid = uid;
		this.page = page;
	}
	@SuppressWarnings("serial")
	@Override
	protected Object convertJsonStr(String jsonResult) throws JSONException {
		// Any other code leaves this null; a parse failure throws JSONException.
		Object results = null;
		try {
			JsonObject object = parser.parse(jsonResult).getAsJsonObject();
			// Example: {"code":200,"data":{"data":[{"id":1}]}} gives a one-element list, and an
			// empty inner array gives an empty list.
			if (object.get("code").getAsInt() == 200) {
				//请求成功
				JsonArray docsArr = parser
						.parse(jsonResult).getAsJsonObject().get("data").getAsJsonObject().get("data").getAsJsonArray();
				Gson gson=new Gson();
				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// Feature objects rather than untyped maps.
				Type type = new TypeToken<List<Feature>>() {}.getType();
				results = gson.fromJson(docsArr,type);
			} else if (object.get("code").getAsInt() == 205 || object.get("code").getAsInt() == 203) {
				Gson gson=new Gson();
				results = gson.fromJson(object.get("data").getAsJsonArray().get(0).getAsJsonObject(), FeatureResult.class);
			}
		} catch (Exception e) {
			// initCause attaches the original exception, so its stack trace survives the rewrap as
			// a JSONException.
			throw (JSONException) new JSONException(String.valueOf(e)).initCause(e);
		}
		return results;
		
	}
	
	@Override
	public boolean useDecrypt() {
		return false;
	}
	
	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Builder builder = uri.buildUpon();
		builder.appendQueryParameter("uid", String.valueOf(uid));
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("page", String.valueOf(page));
		builder.appendQueryParameter("num", String.valueOf(num));
		return new HttpGet(builder.toString());
	}
	@Override
	public boolean isLocalValid() {
		return false;
	}
	@Override
	public void store(Object request) {
		
	}
	@Override
	public List<Object> local() {
		return null;
	}

}
