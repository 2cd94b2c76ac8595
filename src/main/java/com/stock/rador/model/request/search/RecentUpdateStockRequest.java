/*
 * Fetches stock-code changes made since a given time and folds them into the stock list cached by
 * SearchListRequest. getRequest puts the time into the query string. convertJsonStr parses each
 * entry into a SearchStock that carries an op marker, loads the cached list through
 * SearchListRequest.local(), applies each change with processStock, and writes the list back with
 * store(). The result is the side effect on the cache: convertJsonStr itself returns null.
 */
package com.stock.rador.model.request.search;

import com.stock.rador.model.request.Consts;
import android.content.Context;

import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentUpdateStockRequest extends BaseRequest<List<SearchStock>> {
    private String URL = Consts.host("http://apiv2.stockdata.example") + "/scode_update.php?from=%s";
    private long time;
    private Context context;

    public RecentUpdateStockRequest(Context context, long time) {
        this.time = time;
        this.context = context;
    }

    @Override
    public HttpUriRequest getRequest() {
        // time becomes its decimal text, so a value of 12345 gives from=12345.
        return new HttpGet(String.format(URL, String.valueOf(time)));
    }

    @Override
    protected List<SearchStock> convertJsonStr(String responseStr) throws JSONException {
        // The body must be an object with a "scode" array. In each entry op, type and stock are
        // read with getString, so a missing one throws JSONException; name and acronym are
        // optional.
        JSONArray jsonArray = new JSONObject(responseStr).getJSONArray("scode");
        List<SearchStock> newStocks = new ArrayList<SearchStock>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            SearchStock feed = new SearchStock();
            feed.setOperitation(obj.getString("op"));
            feed.setType(obj.getString("type"));
            feed.setCode(obj.getString("stock"));
            if (obj.has("name"))
                feed.setName(obj.getString("name"));
            if (obj.has("acronym"))
                feed.setAcronym(obj.getString("acronym"));
            newStocks.add(feed);
        }

        // With an empty key, local() matches every cached entry because each code starts with the
        // empty string, so oldStock is the whole cached list.
        SearchListRequest searchListRequest= new SearchListRequest(this.context,"");
        List<SearchStock> oldStock = searchListRequest.local();
        // When the cache is null or empty, no change is applied and that same value is passed to
        // store below.
        if (oldStock != null && oldStock.size() > 0) {
            for (SearchStock stock : newStocks) {
                processStock(stock, oldStock);
            }
        }
        searchListRequest.store(oldStock);
        return null;
    }

    private void processStock(SearchStock stock, List<SearchStock> oldStock) {
        // '*' updates name and acronym on the entry with the same type and code, or appends the
        // change when none matches. A name or acronym absent from the JSON is copied in whatever
        // state convertJsonStr left it.
        if ("*".equals(stock.getOperitation())) {
            for (SearchStock searchStock : oldStock) {
                if (stock.getType().equals(searchStock.getType()) && stock.getCode().equals(searchStock.getCode())) {
                    searchStock.setAcronym(stock.getAcronym());
                    searchStock.setName(stock.getName());
                    return;
                }
            }
            oldStock.add(stock);
        } else if ("+".equals(stock.getOperitation())) {
            for (SearchStock searchStock : oldStock) {
                if (stock.getType().equals(searchStock.getType()) && stock.getCode().equals(searchStock.getCode())) {
                    return;
                }
            }
            oldStock.add(stock);
        } else if ("-".equals(stock.getOperitation())) {
            for (SearchStock searchStock : oldStock) {
                if (stock.getName().equals(searchStock.getName())) {
                    stock = searchStock;
                }
            }
            oldStock.remove(stock);
        }
    }
}
