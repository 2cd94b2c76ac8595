/*
 * Fetches the market index snapshot as a binary MarketIndexResult from a fixed quotes URL with no
 * per-request parameters. getRequest always issues the same GET, and handleResponse parses the
 * reply body into the result.
 */
package com.stock.rador.model.request.stock;

import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.BaseRequest;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class StockMarketRequest extends BaseRequest<StockInfoDP.MarketIndexResult> {

    private static final String URL = Consts.host("http://quotes.rador.example:8888") + "/query?q=market&f=tb";

	@Override
	public HttpUriRequest getRequest() {
		String url = URL;
		return new HttpGet(url);
	}

    @Override
	public StockInfoDP.MarketIndexResult handleResponse(
			HttpResponse response) throws IOException {
		// A missing entity becomes an IOException, since there is no body stream to parse.
		if (response.getEntity() == null)
			throw new IOException("Failed to get response's entity");	
		return StockInfoDP.MarketIndexResult.parseFrom(response
				.getEntity().getContent());
	}

	@Override
	protected StockInfoDP.MarketIndexResult convertJsonStr(String result) throws JSONException {
		
		return null;
	}

}
