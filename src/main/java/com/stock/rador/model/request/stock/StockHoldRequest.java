/*
 * Requests one page of experts holding a stock and maps each element of the JSON data array into a
 * StockHoldExpert with user id, holding value, holding profit, name and avatar. getRequest sends
 * stock, offset and a fixed view_cnt of "20". store does nothing, isLocalValid returns false and
 * local returns null.
 */
package com.stock.rador.model.request.stock;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockHoldRequest extends BaseRequest<List<StockHoldExpert>> {

	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/content/hold";
	private String stockId;// 股票id
	private int offset;// 资讯的页数
	private String limit = "20";// 每页资讯的数量
	
	public StockHoldRequest(String stockId,int offfset){
    	this.stockId = stockId;
    	this.offset = offfset;
    }
	
	@Override
	public HttpUriRequest getRequest() {
		// appendQueryParameter percent-encodes each value, so a stock id with reserved characters
		// still yields a valid query; offset is sent as decimal text.
		Uri uri = Uri.parse(URL);
		Uri.Builder builder= uri.buildUpon();
		builder.appendQueryParameter("stock", stockId);
		builder.appendQueryParameter("offset", String.valueOf(offset));
		builder.appendQueryParameter("view_cnt", limit);
		
		return new HttpGet(builder.toString());
	}

	@Override
	public void store(List<StockHoldExpert> data) {
		
		
	}

	@Override
	public boolean isLocalValid() {
		
		return false;
	}

	@Override
	public List<StockHoldExpert> local() {
		
		return null;
	}

	@Override
	protected List<StockHoldExpert> convertJsonStr(String result) throws JSONException {
		JSONObject jsonObj = new JSONObject(result);
		JSONArray dataArr = jsonObj.getJSONArray("data");
		List<StockHoldExpert> stockHoldExperts = new ArrayList<StockHoldExpert>();
		// Each element must carry user_id, holdvalue, holdprofit, username and avatar, or
		// JSONException aborts the list. An empty array gives an empty list, and otherwise the
		// list keeps the server's order.
		for (int i = 0; i < dataArr.length(); i++) {
			JSONObject holdExpertObj = dataArr.getJSONObject(i);
			StockHoldExpert expert = new StockHoldExpert();
			expert.setUserId(holdExpertObj.getString("user_id"));
			expert.setHoldValue(holdExpertObj.getString("holdvalue"));
			expert.setHoldProfit(holdExpertObj.getString("holdprofit"));
			expert.setUserName(holdExpertObj.getString("username"));
			expert.setImageUrl(holdExpertObj.getString("avatar"));
			
			stockHoldExperts.add(expert);
			
		}
		
		return stockHoldExperts;
	}

}
