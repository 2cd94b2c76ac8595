/*
 * Fetches one page of feed entries for a stock through the cached blob request base and maps each
 * JSON element into a StockFeed. getUrl sends stock, offset, a fixed page size of "20", the feed
 * type and v=1. For each entry, convertJsonStr keeps both a shortened display copy and the full
 * text of the content.
 */
package com.stock.rador.model.request.stock;

import android.content.Context;
import android.net.Uri;

import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockFeedRequest extends BlobRequestBase<List<StockFeed>> {

	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/user/stockfeed";
	private String stockId;// 股票id
	private int offset;// 资讯的页数
	private String type = "weibo";
	private String limit = "20";// 每页资讯的数量
	public StockFeedRequest(Context context,String stockId,int offfset,String type){
		// The second argument is a fixed long handed to the BlobRequestBase constructor along with
		// the context.
		super(context, 300000L);
    	this.stockId = stockId;
    	this.offset = offfset;
    	this.type = type;
    }
	@Override
	protected List<StockFeed> convertJsonStr(String result) throws JSONException {
		JSONObject jsonObj = new JSONObject(result);
		JSONArray dataArr = jsonObj.getJSONArray("data");
		List<StockFeed> stockFeeds = new ArrayList<>();
		for (int i = 0; i < dataArr.length(); i++) {
			JSONObject feedObj = dataArr.getJSONObject(i);
			StockFeed feed = new StockFeed();
			feed.setTitle(feedObj.getString("title"));
			String content = feedObj.getString("content");
			// Text longer than Consts.FEED_CONTENT_COUNT is cut to that many characters plus
			// "..."; with a limit of 5, "abcdefgh" becomes "abcde...". Text at or under the limit
			// is kept as is.
			if (content.length() > Consts.FEED_CONTENT_COUNT) {
				content = content
						.substring(0, Consts.FEED_CONTENT_COUNT) + "...";
			}
			feed.setContent(content);
			// The untruncated text is read again from the JSON, so the full content stays
			// available next to the shortened copy.
			feed.setOriginContent(feedObj.getString("content"));
			feed.setStockId(feedObj.getString("stock"));
			feed.setRealtedId(feedObj.getString("related_id"));
			feed.setUserImageUrl(feedObj.getString("user_head_url"));
			feed.setExpertId(feedObj.getString("expert_id"));
			feed.setTrend(feedObj.getString("trend"));
			feed.setPubDate(feedObj.getString("pub_date"));
			feed.setSiteName(feedObj.getString("site_name"));
			feed.setStockName(feedObj.getString("stock_name"));
			
			stockFeeds.add(feed);
			
		}
		
		return stockFeeds;
	}
	@Override
	protected String getUrl() {
		Uri uri = Uri.parse(URL);
		Uri.Builder builder= uri.buildUpon();
		builder.appendQueryParameter("stock", stockId);
		builder.appendQueryParameter("offset", String.valueOf(offset));
		builder.appendQueryParameter("view_cnt", limit);
		builder.appendQueryParameter("feed_type", type);
		// v=1 is a fixed value sent with every request, while feed_type carries the constructor's
		// type.
		builder.appendQueryParameter("v", "1");

		return builder.toString();
	}


	
}
