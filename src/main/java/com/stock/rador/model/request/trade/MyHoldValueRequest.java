/*
 * Fetches one page of holdings by POST form and splits the reply into the follow list and the
 * user's own stock list of a HoldValue. getRequest sends the uid given to the constructor with the
 * login key of user, a page size of 10 and the page number. convertJsonStr reads data.follow and
 * the optional data.hold. Nothing is kept locally, since store ignores the data and local returns
 * null.
 */
package com.stock.rador.model.request.trade;

import com.stock.rador.model.request.BaseRequest;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHoldValueRequest extends BaseRequest<HoldValue> {
	private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/hold_info";
	private User user;
	/**
	 * Sent as count, and no constructor changes it.
	 */
	private int limit = 10;
	private int page = 1;
	/**
	 * Sent as the uid form field instead of user.getUid(), so it can differ from the user whose
	 * key is sent.
	 */
	private String uid;

	@Override
	protected HoldValue convertJsonStr(String content)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(content);
		HoldValue result = new HoldValue();
		// Any code other than 200 returns a HoldValue whose two lists are still the empty lists it
		// was created with.
		int code = jsonObject.getInt("code");
		if(code == 200){
			List<FollowHoldValue> mylist1 = new ArrayList<FollowHoldValue>();
			// follow must exist under data or JSONException is thrown, and every entry must carry
			// all seven keys read below.
			JSONArray followArray = jsonObject.getJSONObject("data").getJSONArray("follow");
			for(int i=0;i<followArray.length();i++){
				JSONObject obj = followArray.getJSONObject(i);
				FollowHoldValue f = new FollowHoldValue();
				f.uid = obj.getString("uid");
				f.userName = obj.getString("uname");
				f.imageUrl = obj.getString("avatar");
				f.money = obj.getDouble("money");
				f.holdValue = obj.getDouble("hold_val");
				f.profit = obj.getDouble("profit");
				f.holdProfit = obj.getDouble("hold_profit");
				mylist1.add(f);
			}
			// hold is optional; when it is absent, holdValueList keeps its initial empty list.
			if(jsonObject.getJSONObject("data").has("hold")){
				JSONArray holdArray = jsonObject.getJSONObject("data").getJSONArray("hold");
				List<MyHoldValue> mylist2 = new ArrayList<MyHoldValue>();
				for(int i=0;i<holdArray.length();i++){
					JSONObject obj = holdArray.getJSONObject(i);
					MyHoldValue myHoldValue = new MyHoldValue();
					myHoldValue.setCostPrice(obj.getDouble("buy_price"));
					myHoldValue.setNowPrice(obj.getDouble("cur_price"));
					myHoldValue.setSellCount(obj.getInt("aqty"));
					myHoldValue.setStockId(obj.getString("code"));
					myHoldValue.setStockName(obj.getString("name"));
					myHoldValue.setStockNum(obj.getInt("qty"));
					myHoldValue.setEarn(obj.getDouble("earn"));
					myHoldValue.setHoldProfit(obj.getDouble("profit"));
					mylist2.add(myHoldValue);
				}
				result.holdValueList = mylist2;
			}
			// The follow list is stored even when it is empty, and getType then treats every row
			// as an own holding.
			result.followValueList = mylist1;
		}
		return result;
	}
	

	public MyHoldValueRequest(User user,int page,String uid) {
		this.user = user;
		this.page = page;
		this.uid = uid;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

	
	@Override
	public HttpUriRequest getRequest() {
		HttpPost post = new HttpPost(URL);
		List <NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("uid", uid));
		pairs.add(new BasicNameValuePair("key", user.getLoginKey()));
		pairs.add(new BasicNameValuePair("dev_id", Consts.DEVICE_ID));
		pairs.add(new BasicNameValuePair("count", String.valueOf(limit)));
		pairs.add(new BasicNameValuePair("page", String.valueOf(page)));
		pairs.add(new BasicNameValuePair("app_type", "3"));
		pairs.add(new BasicNameValuePair("imei", Consts.DEVICE_ID));
		pairs.add(new BasicNameValuePair("mac", Consts.DEVICE_MAC));
		pairs.add(new BasicNameValuePair("ip", Consts.DEVICE_IP));
		try {
			// If form encoding fails, the stack trace is printed and the post is returned with no
			// body.
			post.setEntity(new UrlEncodedFormEntity(pairs));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return post;
	}

	@Override
	public void store(HoldValue data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public HoldValue local() {
		return null;
	}
}
