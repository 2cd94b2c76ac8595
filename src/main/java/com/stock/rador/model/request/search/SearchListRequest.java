/*
 * Supplies the full stock list, fetched from a data host and cached through BlobRequestBase, and
 * filters it by a search key. local() first takes the cached list from the base class and falls
 * back to a file on external storage when that list is empty. It then keeps stocks whose code or
 * acronym starts with the keyword, optionally narrowed by a type prefix, and returns them in
 * reverse order. convertJsonStr turns the server's "data" array into SearchStock objects with
 * Gson. RecentUpdateStockRequest reuses this class with an empty key to read and rewrite the whole
 * cached list.
 */
package com.stock.rador.model.request.search;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.dao.SearchStock;
import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.cache.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class SearchListRequest extends BlobRequestBase<List<SearchStock>> {
    private String URL = Consts.HOST_DATA_66ZHANG_COM + "/stock_list";
    private String searchKey;

    public SearchListRequest(Context context, String searchKey) {
        super(context, 30 * 60 * 1000000L);
        this.searchKey = searchKey;
    }

    @Override
    protected String getUrl() {
        return URL;
    }

    @Override
    public List<SearchStock> local() {
        try {
            List<SearchStock> all = super.local();
            if (all == null || all.size() == 0) {
                // When the base cache is empty, the JSON list is read from a liststock file in an
                // app cache folder on external storage. If that file is missing, FileInputStream
                // throws and the IOException handler below returns null.
                File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.format("/Android/data/%s/cache/", "com.dorvolin.a1"));
                InputStream inputStream = new FileInputStream(f + "/liststock");
                if (inputStream != null) {
                    String Result = Strings.toString(inputStream);
                    all = new Gson().fromJson(Result, getType());
                }
            }
            List<SearchStock> stocks = new ArrayList<SearchStock>();
            // The key is split on '-'. "sh-600" gives type "sh" and keyword "600"; "600" gives no
            // type and keyword "600"; parts after the second are ignored. An empty key gives
            // keyword "", which matches every stock.
            String[] items = this.searchKey.split("-");
            String type = null;
            if (items.length > 1) {
                type = items[0].toLowerCase();
            }
            String keyword;
            if (items.length > 1) keyword = items[1].toLowerCase();
            else {
                keyword = items[0].toLowerCase();
            }

            if (all != null && all.size() > 0) {
                for (SearchStock stock : all) {
                    // Matching is a case-insensitive prefix test on the code, or on the acronym
                    // when one is present.
                    if (stock.getCode().toLowerCase().startsWith(keyword) || (stock.getAcronym() != null && stock.getAcronym().toLowerCase().startsWith(keyword))) {
                        stocks.add(stock);
                    }
                }
            }

            try {
                List<SearchStock> newStocks = new ArrayList<>();
                for (SearchStock stock : stocks) {
                    // When type is null, String.startsWith(null) throws NullPointerException,
                    // which lands in the catch below.
                    if (stock.getType().toLowerCase().startsWith(type))
                        newStocks.add(stock);
                }
                // Reversal makes the result run from the last stored match to the first.
                Collections.reverse(newStocks);
                return newStocks;
            } catch (Exception e) {
                // no type prefix in the key: fall through and return all matches
            }
            Collections.reverse(stocks);
            return stocks;

        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected List<SearchStock> convertJsonStr(String responseStr) throws JSONException {
        JsonArray jsonObject = parser.parse(responseStr).getAsJsonObject().get("data").getAsJsonArray();
        List<SearchStock> searchStocks = new Gson().fromJson(jsonObject, new TypeToken<List<SearchStock>>() {
        }.getType());
        // An empty array is turned into null, so callers get null rather than an empty list when
        // there is no data.
        if (searchStocks == null || searchStocks.size() == 0)
            searchStocks = null;
        return searchStocks;
    }
}
