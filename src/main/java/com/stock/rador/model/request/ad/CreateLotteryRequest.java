/*
 * Asks the server to create a lottery code for a user in one activity. getRequest sends uid,
 * device id, key and activity type as a GET. convertJsonStr returns a Lottery parsed from data or,
 * on failure, one that holds only the server's msg.
 */
package com.stock.rador.model.request.ad;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class CreateLotteryRequest extends BaseRequest<Lottery> {

	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/ActivityApi/CreateCode";
	private String key;
	private int uid;
	private int type;
	
	public CreateLotteryRequest(String key, int uid, int type) {
		this.key = key;
		this.uid = uid;
		this.type = type;
	}
	
	/**
	 * For a reply such as {"msg":"..."} with no data, root.get("data") is null and the call on it
	 * throws, so a Lottery carrying just that msg is returned. If the body is not a JSON object or
	 * lacks msg, the second parse in the catch throws to the caller.
	 */
	@Override
	protected Lottery convertJsonStr(String json) throws JSONException {
		Lottery lottery = null;
		try{
			JsonObject root = parser.parse(json).getAsJsonObject();
			JsonObject data = root.get("data").getAsJsonObject();
			
			Gson gson = new Gson();
			lottery = gson.fromJson(data,Lottery.class);
		} catch(Exception e){
			lottery = new Lottery();
			JsonObject root = parser.parse(json).getAsJsonObject();
			String msg = root.get("msg").getAsString();
			lottery.setMsg(msg);
		}
		return lottery;
	}

	
	@Override
	public boolean useDecrypt() {
		return false;
	}
	@Override
	public HttpUriRequest getRequest() {
		
		Uri url = Uri.parse(URL);
		Uri.Builder builder =url.buildUpon();
		builder.appendQueryParameter("uid", String.valueOf(uid));
		builder.appendQueryParameter("dev_id", Consts.DEVICE_ID);
		builder.appendQueryParameter("key", key);
		// The int type is converted to text for activity_type; each value is percent-encoded and
		// added in this order.
		builder.appendQueryParameter("activity_type", String.valueOf(type));
		
		return new HttpGet(builder.toString());
	}

	@Override
	public void store(Lottery data) {

	}

	@Override
	public boolean isLocalValid() {
		return false;
	}

	@Override
	public Lottery local() {
		return null;
	}

}
