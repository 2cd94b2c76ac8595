/*
 * Requests one page of reports on a stock and maps each element of the JSON data array into a
 * StockYanBao with date, id, site name, title and url. getRequest sends stock, offset and a fixed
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

public class StockYanbaoRequest extends BaseRequest<List<StockYanBao>> {
	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/content/report";
	private String stockId;// 股票id
	private int offset;// 资讯的页数
	private String limit = "20";// 每页资讯的数量
	
	public StockYanbaoRequest(String stockId,int offfset){
    	this.stockId = stockId;
    	this.offset = offfset;
    }
	
	@Override
	public HttpUriRequest getRequest() {
		// offset is written as decimal text, and appendQueryParameter percent-encodes every value.
		Uri uri = Uri.parse(URL);
		Uri.Builder builder= uri.buildUpon();
		builder.appendQueryParameter("stock", stockId);
		builder.appendQueryParameter("offset", String.valueOf(offset));
		builder.appendQueryParameter("view_cnt", limit);
		
		return new HttpGet(builder.toString());
	}

	@Override
	public void store(List<StockYanBao> data) {
		
		
	}

	@Override
	public boolean isLocalValid() {
		
		return false;
	}

	@Override
	public List<StockYanBao> local() {
		
		return null;
	}

	@Override
	protected List<StockYanBao> convertJsonStr(String result) throws JSONException {
		JSONObject jsonObj = new JSONObject(result);
		JSONArray dataArr = jsonObj.getJSONArray("data");
		List<StockYanBao> stockYanBaos = new ArrayList<>();
		// Elements are mapped in index order, with pub_date filling date and site_name filling
		// siteName. An empty array gives an empty list, while a missing key throws JSONException
		// and drops the whole page.
		for (int i = 0; i < dataArr.length(); i++) {
			JSONObject yanbaoObj = dataArr.getJSONObject(i);
			StockYanBao yanBao = new StockYanBao();
			yanBao.setDate(yanbaoObj.getString("pub_date"));
			yanBao.setId(yanbaoObj.getString("id"));
			yanBao.setSiteName(yanbaoObj.getString("site_name"));
			yanBao.setTitle(yanbaoObj.getString("title"));
			yanBao.setUrl(yanbaoObj.getString("url"));
			
			stockYanBaos.add(yanBao);
			
		}
		
		return stockYanBaos;
	}

}
