/*
 * Requests one page of stocks for a given ranking type and maps each element of the reply's "data"
 * array to a PlateItem. getRequest formats the constructor's page, page size and type into the
 * query string. Nothing is cached: store does nothing and isLocalValid is false.
 */
package com.stock.rador.model.request.selfstock;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockRankingTypeRequest extends BaseRequest<List<PlateItem>> {
	/**
	 * The three %s slots are filled in the order page, pagesize, type. For example, ("1", "20",
	 * "up") gives ...?page=1&pagesize=20&type=up, with the values inserted unescaped.
	 */
	private String URL = Consts.HOST_DATA_STOCKRADAR_NET+"/api/stockranking?page=%s&pagesize=%s&type=%s";
	private String page;
	private String pageSize;
	private String type;
	public StockRankingTypeRequest(String page,String pagesize,String type) {
		this.page = page;
		this.pageSize = pagesize;
		this.type = type;
	}

	@Override
	public HttpUriRequest getRequest() {
		return new HttpGet(String.format(URL, page,pageSize,type));
	}

	@Override
	public void store(List<PlateItem> data) {
		
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public List<PlateItem> local() {
		return null;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}
	@Override
	protected List<PlateItem> convertJsonStr(String rawJsonStr) throws JSONException {
		// Each element must carry all four string fields, or JSONException is thrown and no
		// partial list is returned. An empty "data" array gives an empty list.
		JSONObject jsonobj = new JSONObject(rawJsonStr);
		JSONArray jsonArray = jsonobj.getJSONArray("data");
		List<PlateItem> plateItems = new ArrayList<PlateItem>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = (JSONObject) jsonArray.get(i);
			PlateItem plateItem  = new PlateItem();
			plateItem.setStockChange(object.getString("stock_change"));
			plateItem.setStockCode(object.getString("stock_code"));
			plateItem.setStockName(object.getString("stock_name"));
			plateItem.setStockPrice(object.getString("stock_price"));
			plateItems.add(plateItem);
		}
		return plateItems;
	}

}
