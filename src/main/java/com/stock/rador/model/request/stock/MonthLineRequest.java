/*
 * Loads month, week or day K-line data for one stock as a binary StockKInfoResult, backed by the
 * inherited blob cache. getUrl builds the address from the stock id and type. Before touching the
 * cache, both local and store set the cache key from that same address, so for an equal stockId
 * and type a result saved by store is looked up by local under the same key input. handleResponse
 * parses the network body.
 */
package com.stock.rador.model.request.stock;

import com.stock.rador.model.request.Consts;
import android.content.Context;

import com.stock.rador.model.request.BlobRequestBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.json.JSONException;

public class MonthLineRequest extends BlobRequestBase<StockKInfoProto.StockKInfoResult>{
	private String stockId;
	private String type;
	private String URL;
	public static final String TYPE_MONTH = "m";
	public static final String TYPE_WEEK = "w";
	public static final String TYPE_DAY = "d";

    public MonthLineRequest(Context context,String stockId,String type){
    	super(context);
    	this.stockId = stockId;
    	this.type = type;
    	
    	// The template has two %s slots, filled by getUrl with stockId first and then type.
    	URL = Consts.host("http://quotes.rador.example:8888") + "/query?q=kl&s=%s&t=%s&f=pb";
    }
    
	@Override
	public StockKInfoProto.StockKInfoResult local() throws IOException {
		// The shared cache object holds one key at a time, so the key is set here before reading.
		cache.setKey(makeKey(getUrl()));
        InputStream stream = cache.get();
        try {
            // A result is returned only when the cache reports an entry and the stream is
            // non-null; if either check fails the method returns null. The finally block closes
            // the stream on every path, including after parseFrom returns or throws.
            if (cache.hasCache()) {
                if (stream != null) {
                    StockKInfoProto.StockKInfoResult result = StockKInfoProto.StockKInfoResult.parseFrom(stream);
                    return result;
                }
            }
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        return null;
	}

	@Override
	public void store(StockKInfoProto.StockKInfoResult data) {
		// A null result is not saved; otherwise its serialized bytes are written under the key
		// built from getUrl().
		if (data != null) {
            cache.setKey(makeKey(getUrl()));
            cache.save(new ByteArrayInputStream(data.toByteArray()));
        }
		
	}


	@Override
	protected StockKInfoProto.StockKInfoResult convertJsonStr(String result) throws JSONException {
		
		return null;
	}
	
	@Override
	protected String getUrl() {
		String url = URL;
		// Only the day type adds &m=4, appended before formatting. With stockId "X", type "d"
		// gives q=kl&s=X&t=d&f=pb&m=4, while "w" gives q=kl&s=X&t=w&f=pb.
		if("d".equals(type))
			url += "&m=4"; 
		
		return String.format(url, stockId,type);
	}
	
	@Override
	public StockKInfoProto.StockKInfoResult handleResponse(HttpResponse response) throws IOException{
		if (response.getEntity() == null) 
	        throw new IOException("Failed to get response's entity");
				
		return StockKInfoProto.StockKInfoResult.parseFrom(response.getEntity().getContent());
	}

}
