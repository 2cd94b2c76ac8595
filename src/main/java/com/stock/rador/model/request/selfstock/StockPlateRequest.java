/*
 * Fetches one page of plates from the data host and maps each into a Plate, including the stock
 * the reply lists with it. Page and page size are formatted into the URL. useDecrypt returns
 * false, and store, isLocalValid and local keep nothing.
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

public class StockPlateRequest extends BaseRequest<List<Plate>> {

    private String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/plate?page=%s&pagesize=%s";
    private String page, pageSize;

    public StockPlateRequest(String page, String pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public HttpUriRequest getRequest() {
        // page and pageSize are inserted as given; for example, "2" and "10" give
        // page=2&pagesize=10.
        return new HttpGet(String.format(URL, page, pageSize));
    }

    @Override
    public void store(List<Plate> data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public List<Plate> local() {
        return null;
    }

    public boolean useDecrypt() {
        return false;
    }

    @Override
    protected List<Plate> convertJsonStr(String responseStr) throws JSONException {
        // An empty "data" array yields an empty list. A reply without that array throws
        // JSONException, as does a missing field in any element.
        JSONArray array = new JSONObject(responseStr).getJSONArray("data");
        List<Plate> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = (JSONObject) array.get(i);
            Plate plate = new Plate();
            plate.setPlateChange(object.getString("plate_change"));
            plate.setPlateId(object.getString("plate_id"));
            plate.setPlateName(object.getString("plate_name"));
            // The f_stock_* fields fill the plate's stock code, name and change.
            plate.setPlateStockCode(object.getString("f_stock_code"));
            plate.setPlateStockName(object.getString("f_stock_name"));
            plate.setPlateStockChange(object.getString("f_stock_change"));
            items.add(plate);
        }
        return items;
    }
}
