/*
 * Reads market summary data from a quote host with a GET and builds up to two SzStock entries from
 * fixed keys of the reply object. The result list holds 0, 1 or 2 entries. When both keys exist,
 * the "shz-000001" entry comes ahead of the "szz-399001" one. Local storage is not used.
 */
package com.stock.rador.model.request.more;

import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class SzRequest extends BaseRequest<List<SzStock>> {

    /**
     * Static, so it is built once from Consts.host applied to the given base address, and every
     * instance shares it.
     */
    private static final String URL = Consts.host("http://quotes.quotehost.example") + "/price/market";

    @Override
    public List<SzStock> local() {
        return null;
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpUriRequest request = new HttpGet(URL);
        return request;
    }

    @Override
    public void store(List<SzStock> data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    protected List<SzStock> convertJsonStr(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        List<SzStock> list = new ArrayList<SzStock>();
        // Each key is optional and an absent key is simply skipped. A present key missing any of
        // change, change_price, down, up, name or now_price throws JSONException and drops the
        // whole list. Price and change values stay strings; only up and down are read as int.
        if (root.has("shz-000001")) {
            JSONObject s = root.getJSONObject("shz-000001");
            SzStock stock = new SzStock();
            stock.setChange(s.getString("change"));
            stock.setChangePrice(s.getString("change_price"));
            stock.setDown(s.getInt("down"));
            stock.setUp(s.getInt("up"));
            stock.setName(s.getString("name"));
            stock.setNowPrice(s.getString("now_price"));
            list.add(stock);
        }
        if (root.has("szz-399001")) {
            JSONObject s = root.getJSONObject("szz-399001");
            SzStock stock = new SzStock();
            stock.setChange(s.getString("change"));
            stock.setChangePrice(s.getString("change_price"));
            stock.setDown(s.getInt("down"));
            stock.setUp(s.getInt("up"));
            stock.setName(s.getString("name"));
            stock.setNowPrice(s.getString("now_price"));
            list.add(stock);
        }
        return list;
    }
}
