/*
 * Fetches one page of the stocks in a plate and maps each to a PlateItem holding code, name, price
 * and change. Page, page size and plate id arrive as strings and are formatted into the URL in
 * that order. No local copy is kept, and useDecrypt returns false.
 */
package com.stock.rador.model.request.selfstock;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfPlateRequest extends BaseRequest<List<PlateItem>> {

    private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/getplatedetail?page=%s&pagesize=%s&plate_id=%s";
    private String page, pageSize, plateId;

    public SelfPlateRequest(String page, String pageSize, String plateId) {
        this.page = page;
        this.pageSize = pageSize;
        this.plateId = plateId;
    }

    @Override
    public HttpUriRequest getRequest() {
        // The three values fill the %s slots without encoding; for example, page "1", size "20"
        // and plate "7" give page=1&pagesize=20&plate_id=7.
        return new HttpGet(String.format(URL, page, pageSize, plateId));
    }

    @Override
    public void store(List<PlateItem> data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public List<PlateItem> local() {
        return null;
    }

    public boolean useDecrypt() {
        return false;
    }

    @Override
    protected List<PlateItem> convertJsonStr(String responseStr) throws JSONException {
        JSONArray array = new JSONObject(responseStr).getJSONArray("data");
        List<PlateItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // The cast assumes every element of "data" is an object, since anything else throws
            // ClassCastException. A missing stock_* key throws JSONException.
            JSONObject object = (JSONObject) array.get(i);
            PlateItem plate = new PlateItem();
            plate.setStockChange(object.getString("stock_change"));
            plate.setStockCode(object.getString("stock_code"));
            plate.setStockName(object.getString("stock_name"));
            plate.setStockPrice(object.getString("stock_price"));
            items.add(plate);
        }
        return items;
    }
}
