/*
 * Requests the paid product list for a logged-in user and maps each element of the reply's
 * "product" array to a Product. Each Product carries title, intro, image address, the buyed value,
 * four tier prices and an original price. Login key, uid and device id go in the query string of a
 * GET, and nothing is stored locally.
 */
package com.stock.rador.model.request.pay;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListRequest extends BaseRequest<List<Product>>{

    private User user;

    public ProductListRequest(User user) {
        this.user = user;
    }

    @Override
    public List<Product> local() {
        return null;
    }

    /**
     * All ten fields are required and read with getInt or getString. One element missing a field,
     * say price_year, throws JSONException and no list is returned. getJSONObject also throws for
     * a non-object element.
     */
    @Override
    protected List<Product> convertJsonStr(String json) throws JSONException {
        List<Product> list = new ArrayList<Product>();
        JSONObject root = new JSONObject(json);
        JSONArray array = root.getJSONArray("product");
        for(int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Product product = new Product();
            product.setId(obj.getInt("id"));
            product.setTitle(obj.getString("title"));
            product.setIntro(obj.getString("intro"));
            // The reply's "img" key is stored through setImgUrl here, not setImg as in the other
            // ProductListRequest.
            product.setImgUrl(obj.getString("img"));
            product.setBuyed(obj.getInt("buyed"));
            product.setPriceMonth(obj.getInt("price_month"));
            product.setPrice3Month(obj.getInt("price_3month"));
            product.setPrice6Month(obj.getInt("price_6month"));
            product.setPriceYear(obj.getInt("price_year"));
            product.setOriginPrice(obj.getInt("ori_price"));
            list.add(product);
        }
        return list;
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
        Uri uri = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM + "/product/list");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("decrypt","1");
        builder.appendQueryParameter("login_key",user.getLoginKey());
        builder.appendQueryParameter("login_uid",String .valueOf(user.getUid()));
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        return new HttpGet(builder.toString());
    }
}
