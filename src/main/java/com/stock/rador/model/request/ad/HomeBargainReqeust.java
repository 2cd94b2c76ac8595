/*
 * Loads the list of activities as Bargain objects through BlobRequestBase, asking for a given
 * version and image size, then prefetches each activity image with Picasso once the data arrives.
 * convertJsonStr maps the data array with Gson. onGotData first runs the base handling and then
 * downloads the images.
 */
package com.stock.rador.model.request.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HomeBargainReqeust extends BlobRequestBase<List<Bargain>> {

	private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/ActivityApi/GetActivity?ver=%s&img_size=%s";
	private Picasso picasso;
	private String img_size;
	
	private String version;
	
	public HomeBargainReqeust(Context context,Picasso picasso,String versoin,String img_size) {
		super(context);
		this.version = versoin;
		this.picasso = picasso;
		this.img_size = img_size;
	}

	/**
	 * A parse failure gives an empty list instead of null. This covers a body that is not JSON and
	 * a missing or non-array data field.
	 */
	@Override
	protected List<Bargain> convertJsonStr(String json) throws JSONException {
		List<Bargain> bargains= null;
		try{
			
			JsonObject root = parser.parse(json).getAsJsonObject();
			JsonArray data = root.get("data").getAsJsonArray();
			
			Gson gson = new Gson();
			bargains = gson.fromJson(data,
					new TypeToken<List<Bargain>>() {
			}.getType());
		}catch(Exception e){
			bargains = new ArrayList<Bargain>();
		}
		return bargains;
	}
	
	/**
	 * picasso.load(...).get() downloads synchronously, so the loop blocks the calling thread once
	 * per non-empty image URL. An IOException on one image is ignored and the loop moves on. super
	 * runs before any download starts.
	 */
	@Override
	public void onGotData(List<Bargain> data) {
		super.onGotData(data);
		if(data != null){
			for(Bargain b:data){
				try {
					if(!TextUtils.isEmpty(b.getImageUrl()))
						picasso.load(b.getImageUrl()).get();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public boolean useDecrypt() {
		return false;
	}
	
	/**
	 * Version "2.1" and img_size "720" give ".../GetActivity?ver=2.1&img_size=720"; String.format
	 * does no URL encoding.
	 */
	@Override
	protected String getUrl() {
		return String.format(URL, version, img_size);
	}

}
