/*
 * Downloads the recommended broker list with a plain GET and maps each JSON array element to a
 * Brokers object. Nothing is cached locally and no decryption is used.
 */
package com.stock.rador.model.request.broker;

import android.text.TextUtils;
import android.util.Log;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推荐券商列表
 */
public class BrokersListRequest extends BaseRequest<List<Brokers>> {

	private String URL = Consts.HOST_HTTPS_GU360 + "/Ucenterapi/GetLocationnew?v=1";

	@Override
	protected List<Brokers> convertJsonStr(String json) throws JSONException {
		// The reply must be a top-level JSON array; an object or malformed text throws
		// JSONException.
		JSONArray json_array = new JSONArray(json);
		List<Brokers> list_brokers = new ArrayList<Brokers>();
		if (json_array != null) {
			for (int i = 0; i < json_array.length(); i++) {
				JSONObject item = json_array.getJSONObject(i);
				Brokers brokers = new Brokers();
				brokers.setLogo(item.getString("image"));
				brokers.setName(item.getString("name"));
				brokers.setTrade_type(item.getString("trade_type"));
				brokers.setDestribe(item.getString("instructions"));
				// Each element needs image, name, trade_type, instructions and info keys, or
				// getString throws and the whole parse fails; an empty info string skips the
				// Android lookup.
				if (!TextUtils.isEmpty(item.getString("info"))) {
					// Otherwise info must be an object whose android array holds the package name
					// at index 0 and the download URL at index 1.
					JSONArray androidArray = item.getJSONObject("info").getJSONArray("android");
					brokers.setPackageName(androidArray.getString(0));
					brokers.setDownUrl(androidArray.getString(1));
				}
				list_brokers.add(brokers);
			}
		}
		return list_brokers;
	}

	@Override
	public HttpUriRequest getRequest() {
		Log.d("test", URL);
		return new HttpGet(URL);
	}

	@Override
	public void store(List<Brokers> data) {
	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public List<Brokers> local() throws IOException {
		return null;
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}

}
