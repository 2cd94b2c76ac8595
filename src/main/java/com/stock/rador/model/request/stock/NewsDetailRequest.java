/*
 * Fetches one news item's detail through the cached blob request base and maps the JSON into a
 * NewsDetail. getUrl puts type, id and uid into the query. convertJsonStr reads the fields from
 * the reply's data object, and the item type decides whether source and link are read.
 */
package com.stock.rador.model.request.stock;

import android.content.Context;
import android.net.Uri;

import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailRequest extends BlobRequestBase<NewsDetail>  {
	private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/content/view";
	private String id;// 资讯id
	private int type;// 资讯类型
	private int uid;//用户id
	
	@Override
	protected NewsDetail convertJsonStr(String result) throws JSONException {
		// The body must be a JSON object containing a data object, or JSONException is thrown.
		JSONObject jsonObj = new JSONObject(result);
		JSONObject dataObj = jsonObj.getJSONObject("data");
		NewsDetail news = new NewsDetail();
		news.setContent(dataObj.getString("content"));
		news.setTitle(dataObj.getString("title"));
		news.setDate(dataObj.getString("pub_date"));
		news.setId(dataObj.getString("id"));
		// For type 10 the org and url keys are not read, so from and url stay unset; any other
		// type requires both keys.
		if(10 != type){
			news.setFrom(dataObj.getString("org"));
			news.setUrl(dataObj.getString("url"));
		}
	
		return news;
		
	}
	
	public NewsDetailRequest(Context context,int type,String id,int uid){
		super(context);
    	
		this.type = type;
		this.id = id;
		this.uid = uid;
		
    }

	@Override
	protected String getUrl() {
		Uri uri = Uri.parse(URL);
		Uri.Builder builder= uri.buildUpon();
		builder.appendQueryParameter("type", String.valueOf(type));
		builder.appendQueryParameter("id", id);
		builder.appendQueryParameter("uid", String.valueOf(uid));
		
		return builder.toString();
	}

}
