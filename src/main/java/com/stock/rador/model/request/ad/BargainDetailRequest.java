/*
 * Loads one activity's detail by activity type with a GET and builds a BargainDetail by hand from
 * the data object. It reads the end time, the title, the image URLs with their heights, the weibo
 * and weixin share fields and the share link. Each of these keys is required, and a missing one
 * throws JSONException.
 */
package com.stock.rador.model.request.ad;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BargainDetailRequest extends BaseRequest<BargainDetail> {

	private String URL = Consts.HOST_DATA_STOCKRADAR_NET
			+ "/ActivityApi/IsOngoing?activity_type=%d";
	/**
	 * Sent as activity_type in the query.
	 */
	private int id;

	public BargainDetailRequest(int id) {
		this.id = id;
	}

	@Override
	protected BargainDetail convertJsonStr(String json) throws JSONException {
		BargainDetail b = new BargainDetail();
		JSONObject root = new JSONObject(json);
		JSONObject data = root.getJSONObject("data");
		b.setEndDate(data.getString("end_time"));
		b.setTitle(data.getString("activity_title"));

		// Each url[i] pairs with a sibling key height_i in activity_detail; for two URLs the
		// object must also hold height_0 and height_1.
		JSONObject detail = data.getJSONObject("activity_detail");
		JSONArray urls = detail.getJSONArray("url");
		// Both lists are filled in the same loop, so index i in urls and in heights describes the
		// same image.
		List<Integer> heights = new ArrayList<Integer>();
		List<String> urlHeights = new ArrayList<String>();
		for (int i = 0; i < urls.length(); i++) {
			urlHeights.add(urls.getString(i));
			heights.add(detail.getInt("height_" + i));
		}
		b.setUrls(urlHeights);
		b.setHeights(heights);

		b.setWeiboImage(detail.getString("weibo_share_image"));
		b.setWeiboTitle(detail.getString("weibo_share_title"));

		b.setWxImage(detail.getString("weixin_share_image"));
		b.setWxTitle(detail.getString("weixin_share_title"));

		b.setShareUrl(detail.getString("share_url"));
		return b;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

	@Override
	public HttpUriRequest getRequest() {
		return new HttpGet(String.format(URL, id));
	}

	@Override
	public void store(BargainDetail data) {
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public BargainDetail local() {
		return null;
	}

}
