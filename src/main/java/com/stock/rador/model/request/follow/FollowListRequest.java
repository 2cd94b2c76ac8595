/*
 * Loads one page of another account's stock holdings. getRequest POSTs uid, login key, fo_uid,
 * dev_id, count and page to the hold path, and convertJsonStr turns each element of the reply's
 * data array into a MyHoldValue. The caller sets page, while the page size comes from limit. store
 * ignores its input and local returns null, so nothing is kept between calls.
 */
package com.stock.rador.model.request.follow;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.trade.MyHoldValue;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowListRequest extends BaseRequest<List<MyHoldValue>>{
	private User user;
	private String foUid;
	private int page = 1;
	/**
	 * Page size, sent as count. It is fixed at 50 with no setter, so every call asks for 50 rows
	 * per page.
	 */
	private int limit = 50;
	private static final String URL=Consts.HOST_DATA_STOCKRADAR_NET+"/api/hold";
	
	public FollowListRequest(User user,String foUid,int page){
		this.user=user;
		this.foUid=foUid;
		this.page=page;
	}
	@Override
	protected List<MyHoldValue> convertJsonStr(String jsonResult) throws JSONException {
		List<MyHoldValue> list=new ArrayList<MyHoldValue>();
		JSONObject result=new JSONObject(jsonResult);
		// getJSONArray throws JSONException if data is absent or not an array. An empty array
		// yields an empty list, not null.
		JSONArray jsonArray=result.getJSONArray("data");
		for(int i=0;i<jsonArray.length();i++){
			JSONObject object=jsonArray.getJSONObject(i);
			// A missing or non-numeric key in any one row throws JSONException, so one bad row
			// fails the whole page instead of being skipped.
			MyHoldValue value=new MyHoldValue();
			value.setCostPrice(object.getDouble("buy_price"));
			value.setNowPrice(object.getDouble("cur_price"));
			value.setSellCount(object.getInt("aqty"));
			value.setStockId(object.getString("stock"));
			value.setStockName(object.getString("name"));
			value.setStockNum(object.getInt("qty"));
			value.setHoldProfit(object.getDouble("earn"));
			list.add(value);
		}
		return list;
	}

	@Override
	public HttpUriRequest getRequest() {
		HttpPost httpRequest = new HttpPost(URL);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid",String.valueOf(user.getUid())));
		params.add(new BasicNameValuePair("key",user.getLoginKey()));
		// String.valueOf turns a null foUid into the text "null".
		params.add(new BasicNameValuePair("fo_uid",String.valueOf(foUid)));
		params.add(new BasicNameValuePair("dev_id",Consts.DEVICE_ID));
		params.add(new BasicNameValuePair("count",String.valueOf(limit)));
		params.add(new BasicNameValuePair("page",String.valueOf(page)));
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
	public void store(List<MyHoldValue> request) {
		
	}

	@Override
	public List<MyHoldValue> local() {
		return null;
	}
	@Override
	public boolean useDecrypt() {
		return false;
	}	
}
