/*
 * Fetches the product list with a plain GET to a fixed address and turns the "product" array of
 * the reply into Product objects, one per element, in array order. No local copy is used or
 * stored.
 */
package com.stock.rador.model.request.more;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListRequest extends BaseRequest<List<Product>> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/product/list";

    @Override
    public List<Product> local() {
        return null;
    }

    @Override
    protected List<Product> convertJsonStr(String json) throws JSONException {
        // Parsing is strict, so the caller never gets a partial list. A missing "product" key, or
        // any element missing id, title, intro, img or buyed, throws JSONException, and a
        // non-object element fails at the cast.
        List<Product> products = new ArrayList<Product>();
        JSONObject jsonRoot = new JSONObject(json);
        JSONArray array = jsonRoot.getJSONArray("product");
        for (int i = 0;i < array.length(); i++) {
            JSONObject obj =  (JSONObject) array.get(i);
            Product product = new Product();
            product.setId(obj.getInt("id"));
            product.setTitle(obj.getString("title"));
            product.setIntro(obj.getString("intro"));
            product.setImg(obj.getString("img"));
            product.setBuyed(obj.getInt("buyed"));
            products.add(product);
        }
        return products;
    }

    @Override
    public void store(List<Product> data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        return new HttpGet(URL);
    }
}
