/*
 * Requests one page of news for a stock and maps each element of the JSON data array into a
 * StockNews with author, date, id, org, site, title, trend and url. The three-argument constructor
 * lets the caller set the page size; the two-argument one uses "20". store does nothing,
 * isLocalValid returns false and local returns null.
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

public class StockNewsRequest extends BaseRequest<List<StockNews>> {
	
	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/stock/news";
	private String stockId;// 股票id
	private int offset;// 资讯的页数
	private String limit = "20";// 每页资讯的数量
	
	/**
	 * limit is a string sent verbatim as view_cnt, so the caller must pass a count already in text
	 * form, such as "10".
	 */
	public StockNewsRequest(String stockId,int offfset,String limit){
		this.stockId = stockId;
		this.offset = offfset;
		this.limit = limit;
	}
	
	/**
	 * Delegates with "20", the same value as the field initializer, so both constructors set all
	 * three fields.
	 */
	public StockNewsRequest(String stockId,int offfset){
    	this(stockId, offfset,"20");
    }
	
	@Override
	public HttpUriRequest getRequest() {
		Uri uri = Uri.parse(URL);
		Uri.Builder builder= uri.buildUpon();
		builder.appendQueryParameter("stock", stockId);
		builder.appendQueryParameter("offset", String.valueOf(offset));
		builder.appendQueryParameter("view_cnt", limit);
		
		return new HttpGet(builder.toString());
	}

	@Override
	public void store(List<StockNews> data) {
		
		
	}

	@Override
	public boolean isLocalValid() {
		
		return false;
	}

	@Override
	public List<StockNews> local() {
		
		return null;
	}

	@Override
	protected List<StockNews> convertJsonStr(String result) throws JSONException {
		// The body must be an object with a data array. An empty array yields an empty list, and a
		// missing key in any element throws JSONException with no partial result.
		JSONObject jsonObj = new JSONObject(result);
		JSONArray dataArr = jsonObj.getJSONArray("data");
		List<StockNews> stockNewses = new ArrayList<StockNews>();
		for (int i = 0; i < dataArr.length(); i++) {
			JSONObject stockNewsObj = dataArr.getJSONObject(i);
			StockNews stockNews = new StockNews();
			stockNews.setAuthor(stockNewsObj.getString("author"));
			stockNews.setDate(stockNewsObj.getString("pub_date"));
			stockNews.setId(stockNewsObj.getString("id"));
			stockNews.setOrg(stockNewsObj.getString("org"));
			stockNews.setSite(stockNewsObj.getString("site"));
			stockNews.setTitle(stockNewsObj.getString("title"));
			stockNews.setTrend(stockNewsObj.getString("trend"));
			stockNews.setUrl(stockNewsObj.getString("url"));
			
			stockNewses.add(stockNews);
			
		}
		
		return stockNewses;
	}

}
