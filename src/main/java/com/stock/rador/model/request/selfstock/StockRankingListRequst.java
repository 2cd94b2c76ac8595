/*
 * Fetches every stock ranking list with a plain GET and turns the JSON reply into Ranking objects,
 * each holding its own RankingStock entries. getRequest supplies the fixed URL and convertJsonStr
 * does all the parsing. store, isLocalValid and local keep nothing and report no usable local
 * copy.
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

public class StockRankingListRequst extends BaseRequest<List<Ranking>> {
	private static String URL = Consts.HOST_DATA_STOCKRADAR_NET+"/api/stockrankinglist";

	@Override
	public HttpUriRequest getRequest() {
		return new HttpGet(URL);
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

	@Override
	public void store(List<Ranking> data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public List<Ranking> local() {
		return null;
	}

	@Override
	protected List<Ranking> convertJsonStr(String jsonStr) throws JSONException {
		// The reply must be an object with a "data" array. A missing key (data, info or any of the
		// string fields) makes getString or getJSONArray throw JSONException, and that aborts the
		// whole list rather than skipping one entry.
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray jsonArray = jsonObject.getJSONArray("data");
		List<Ranking> rankings = new ArrayList<Ranking>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject ranking = (JSONObject) jsonArray.get(i);
			JSONArray jsonArraystocks = ranking.getJSONArray("info");
			Ranking ranking1 = new Ranking();
			ranking1.setRankingId(ranking.getString("ranking_id"));
			ranking1.setRankingFiledSuffix(ranking.getString("field_suffix"));
			ranking1.setRankingName(ranking.getString("ranking_name"));
			ranking1.setRankingShowFiled(ranking.getString("show_field"));
			// A fresh list for each ranking keeps one ranking's stocks out of the next. When a
			// ranking's "info" array is empty the inner loop never runs, so no list is set on that
			// Ranking.
			List<RankingStock> rankingStocks = new ArrayList<RankingStock>();
			for (int j = 0; j < jsonArraystocks.length(); j++) {
				JSONObject rankingStock = (JSONObject) jsonArraystocks.get(j);
				RankingStock rankingStock1 = new RankingStock();
				rankingStock1.setStockChange(rankingStock.getString("stock_change"));
				rankingStock1.setStockCode(rankingStock.getString("stock_code"));
				rankingStock1.setStockPrice(rankingStock.getString("stock_price"));
				rankingStock1.setStockName(rankingStock.getString("stock_name"));
				rankingStocks.add(rankingStock1);
				ranking1.setRankings(rankingStocks);
			}
			rankings.add(ranking1);
		}
		return rankings;
	}

}
