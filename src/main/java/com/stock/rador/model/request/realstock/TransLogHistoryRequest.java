/*
 * Fetches one page of a user's processed transfer log for a trade type and turns the reply's data
 * array into TransLog objects with Gson. getRequest first calls getSign, which builds JSON with
 * uid, device id, login key, trade type, a status of 2, the page and a page size of 10. getSign
 * encrypts that JSON into u and returns an eight-character md5 prefix for the sign parameter. The
 * POST form carries only u.
 */
package com.stock.rador.model.request.realstock;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TransLogHistoryRequest extends BaseRequest<List<TransLog>>{

	private String URL = Consts.HOST_HTTPS_GU360+"/ucenterapi/gettranslog?sign=%s";
	private int uid;
	private String loginKey;
	private String tradeType;//1,2 type 
	private int status;//当前状态 0未提交 1提交 2已处理 3取消 4失败
	private int page; 
	private String u;
	
	public TransLogHistoryRequest(int uid,String loginKey,String tradeType,int page){
		this.uid = uid;
		this.loginKey = loginKey;
		this.tradeType = tradeType;
		this.page = page;
	}
	
	@Override
	protected List<TransLog> convertJsonStr(String jsonStr) throws JSONException {
		
		// The body must be an object holding a "data" array. A missing data key makes get return
		// null, and getAsJsonArray then throws NullPointerException; a non-array value makes
		// getAsJsonArray throw IllegalStateException.
		JsonArray arr = parser.parse(jsonStr).getAsJsonObject().get("data").getAsJsonArray();
		
		Gson gson = new Gson();
		
		List<TransLog> list = gson.fromJson(arr, new TypeToken<List<TransLog>>() {}.getType());
		
		return list;
	}

	@Override
	public HttpUriRequest getRequest() {
		
		String url = String.format(URL, getSign());
		
		HttpPost  request = new HttpPost(url);
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("u", u));
		
		try {
			request.setEntity(new UrlEncodedFormEntity(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return request;
	}
	
	private String getSign(){
		
		JSONObject json = new JSONObject();
        
		try {
			json.put("uid", String.valueOf(uid));
			json.put("dev_id", Consts.DEVICE_ID);
			json.put("login_key", loginKey);
			json.put("trade_type", tradeType);
			json.put("status", 2);//查询已处理的
			// The page size is fixed at 10 here, so callers choose only which page to fetch.
			json.put("page", page);
			json.put("page_size", 10);
		} catch (JSONException e) {
		}
		
        u = Crypt.encrypt(json.toString());
        
        String sign = Strings.md5(json.toString() + "SIGN_SALT_PLACEHOLDER");
		
		return sign.substring(0, 8);
	}
}
