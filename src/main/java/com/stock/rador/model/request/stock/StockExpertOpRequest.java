/*
 * Requests one page of expert trading operations on a stock and maps each element of the JSON data
 * array into a StockExpertOp, keeping the array order. getRequest sends stock, offset and a fixed
 * view_cnt of "20". store does nothing, isLocalValid returns false and local returns null.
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

public class StockExpertOpRequest extends BaseRequest<List<StockExpertOp>> {

	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/content/deal";
	private String stockId;// 股票id
	private int offset;// 资讯的页数
	/**
	 * Stored as text since it goes into the query unchanged.
	 */
	private String limit = "20";// 每页资讯的数量
	
	public StockExpertOpRequest(String stockId,int offfset){
    	this.stockId = stockId;
    	this.offset = offfset;
    }
	
	@Override
	public HttpUriRequest getRequest() {
		// Uses the same query layout as the other stock content lists: stock, then offset as
		// decimal text, then view_cnt.
		Uri uri = Uri.parse(URL);
		Uri.Builder builder= uri.buildUpon();
		builder.appendQueryParameter("stock", stockId);
		builder.appendQueryParameter("offset", String.valueOf(offset));
		builder.appendQueryParameter("view_cnt", limit);
		
		return new HttpGet(builder.toString());
	}

	@Override
	public void store(List<StockExpertOp> data) {
		
		
	}

	@Override
	public boolean isLocalValid() {
		
		return false;
	}

	@Override
	public List<StockExpertOp> local() {
		
		return null;
	}

	@Override
	protected List<StockExpertOp> convertJsonStr(String result) throws JSONException {
		JSONObject jsonObj = new JSONObject(result);
		JSONArray dataArr = jsonObj.getJSONArray("data");
		List<StockExpertOp> stockExpertOps = new ArrayList<StockExpertOp>();
		for (int i = 0; i < dataArr.length(); i++) {
			// Some JSON keys differ from the setter names: avatar fills imageUrl, optime fills
			// Opttime and stockname fills stockName. Every listed key must exist, or JSONException
			// aborts the whole list.
			JSONObject opObj = dataArr.getJSONObject(i);
			StockExpertOp stockExpertOp = new StockExpertOp();
			stockExpertOp.setCnt(opObj.getString("cnt"));
			stockExpertOp.setContent(opObj.getString("content"));
			stockExpertOp.setExpertId(opObj.getString("expert_id"));
			stockExpertOp.setImageUrl(opObj.getString("avatar"));
			stockExpertOp.setOpttime(opObj.getString("optime"));
			stockExpertOp.setPrice(opObj.getString("price"));
			stockExpertOp.setStockId(opObj.getString("stock"));
			stockExpertOp.setStockName(opObj.getString("stockname"));
			stockExpertOp.setTrend(opObj.getString("trend"));
			stockExpertOp.setUserName(opObj.getString("username"));
			
			// Elements are added in array index order, so the list matches the server's order; an
			// empty array yields an empty list.
			stockExpertOps.add(stockExpertOp);
			
		}
		
		return stockExpertOps;
	}

}
