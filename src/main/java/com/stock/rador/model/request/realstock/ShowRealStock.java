/*
 * Queries the same isshow endpoint as RealStockConfigRequest, but with an int uid formatted by %d.
 * The raw response text is returned unparsed, so callers must interpret it themselves. Nothing is
 * decrypted, stored or read locally.
 */
package com.stock.rador.model.request.realstock;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class ShowRealStock extends BaseRequest<String>{

	private int uid;
	/**
	 * %d needs an integer argument; formatting a String into it would throw
	 * IllegalFormatConversionException.
	 */
	private String URL = Consts.HOST_HTTPS_GU360+"/ucenterapi/isshow?uid=%d";
	
	public ShowRealStock(int uid){
		this.uid = uid;
	}
	
	@Override
	public boolean useDecrypt() {
		return false;
	}
	
	@Override
	protected String convertJsonStr(String jsonStr) throws JSONException {
		
		return jsonStr;
		
	}

	@Override
	public HttpUriRequest getRequest() {
		
		return new HttpGet(String.format(URL, uid));
	}


	@Override
	public void store(String result) {
		
	}


	@Override
	public boolean isLocalValid() {
		return false;
	}


	@Override
	public String local() throws IOException {
		return null;
	}
}
