/*
 * Requests one page of blog entries for a stock and maps the JSON data array into StockBlog
 * objects in reply order. The page is picked by offset, and view_cnt fixes its size at "20". store
 * does nothing, isLocalValid returns false and local returns null.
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

public class StockBlogListRequest extends BaseRequest<List<StockBlog>> {

	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/content/bloglist";
	private String stockId;// 股票id
	private int offset;// 资讯的页数
	/**
	 * Kept as a string because it is passed verbatim as the view_cnt query value.
	 */
	private String limit = "20";// 每页资讯的数量
	
	public StockBlogListRequest(String stockId,int offfset){
    	this.stockId = stockId;
    	this.offset = offfset;
    }
	
	@Override
	public HttpUriRequest getRequest() {
		// appendQueryParameter percent-encodes each value, and the offset int is converted to text
		// first, so offset 2 gives offset=2.
		Uri uri = Uri.parse(URL);
		Uri.Builder builder= uri.buildUpon();
		builder.appendQueryParameter("stock", stockId);
		builder.appendQueryParameter("offset", String.valueOf(offset));
		builder.appendQueryParameter("view_cnt", limit);
		
		return new HttpGet(builder.toString());
	}

	@Override
	public void store(List<StockBlog> data) {
		
		
	}

	@Override
	public boolean isLocalValid() {
		
		return false;
	}

	@Override
	public List<StockBlog> local() {
		
		return null;
	}

	@Override
	protected List<StockBlog> convertJsonStr(String result) throws JSONException {
		JSONObject jsonObj = new JSONObject(result);
		JSONArray dataArr = jsonObj.getJSONArray("data");
		List<StockBlog> blogs = new ArrayList<StockBlog>();
		// An empty data array gives an empty list. A missing key in any element throws
		// JSONException, so no partial list is returned.
		for (int i = 0; i < dataArr.length(); i++) {
			JSONObject blogObj = dataArr.getJSONObject(i);
			StockBlog blog = new StockBlog();
			blog.setId(blogObj.getString("id"));
			blog.setTitle(blogObj.getString("title"));
			blog.setDate(blogObj.getString("pub_date"));
			blog.setExpertId(blogObj.getString("expert_id"));
			blog.setSite(blogObj.getString("site"));
			blog.setStockId(blogObj.getString("stock"));
			blog.setTrend(blogObj.getString("trend"));
			
			blogs.add(blog);
			
		}
		
		return blogs;
	}

}
