/*
 * Loads an expert's trade chart from the apiCountChart endpoint, with the time type, key and uid
 * as query parameters. convertJsonStr turns the reply's data.g and data.m arrays of [time, rate]
 * pairs into the two lists of a ProfileChartData. Any parse problem makes it return null instead
 * of partial data.
 */
package com.stock.rador.model.request.account;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProfileTradeChartRequest extends BlobRequestBase<ProfileChartData>{

	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/apiCountChart";
	private String type;
	private String uid;
	private String key;
	
	public ProfileTradeChartRequest(Context context, String type, String uid, String key) {
		// Hands 60 * 60 * 1000 = 3,600,000, the number of milliseconds in one hour, to the base
		// constructor along with the context.
		super(context,60 * 60 * 1000);
		this.type = type;
		this.uid = uid;
		this.key = key;
	}
	
	
	@Override
	protected ProfileChartData convertJsonStr(String jstr)
			throws JSONException {
		ProfileChartData data;
		try {
			data = new ProfileChartData();
			List<ProfileChartItem> gList;
			
			JsonArray gArray = (parser.parse(jstr).getAsJsonObject().get("data").getAsJsonObject().get("g").getAsJsonArray());
			gList = new ArrayList<ProfileChartItem>();
			// Each element must itself be an array with a long at index 0 and a float at index 1.
			// For [[1400000000,1.5]], one item is added with time 1400000000 and rate 1.5.
			for(int i = 0;  i < gArray.size(); i++){
				ProfileChartItem item = new ProfileChartItem();
				item.time = gArray.get(i).getAsJsonArray().get(0).getAsLong();
				item.rate = gArray.get(i).getAsJsonArray().get(1).getAsFloat();
				gList.add(item);
				// Set inside the loop, so an empty "g" array leaves gList null.
				data.setgList(gList);
			}
			
			// The reply is parsed a second time to reach "m"; a missing "m" still discards the
			// already built g series, because the catch returns null.
			JsonArray mArray = (parser.parse(jstr).getAsJsonObject().get("data").getAsJsonObject().get("m").getAsJsonArray());
			List<ProfileChartItem> mList = new ArrayList<ProfileChartItem>();
			for(int i = 0;  i < mArray.size(); i++){
				ProfileChartItem item = new ProfileChartItem();
				item.time =  mArray.get(i).getAsJsonArray().get(0).getAsLong();
				item.rate =   mArray.get(i).getAsJsonArray().get(1).getAsFloat();
				
				mList.add(item);
				data.setmList(mList);
			}
		} catch (Exception e) {
			// Any exception, including a missing key or a wrong element type, yields null rather
			// than throwing JSONException.
			data = null;
		}
		return data;
	}
	
	@Override
	public boolean useDecrypt() {
		return false;
	}


	@Override
	protected String getUrl() {
		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("timetype", type);
		builder.appendQueryParameter("key", key);
		builder.appendQueryParameter("uid", uid);
		return builder.toString();
	}
}
