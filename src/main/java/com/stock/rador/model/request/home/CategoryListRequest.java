/*
 * Fetches the navigation list from a fixed versioned URL and turns each element of the response's
 * data array into a Category. getUrl supplies the address and convertJsonStr does the parsing,
 * with every field read by hand rather than through Gson.
 */
package com.stock.rador.model.request.home;

import android.content.Context;

import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListRequest extends BlobRequestBase<List<Category>> {
    private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/appapi/navigation?v=2";
    
    public CategoryListRequest(Context context) {
        super(context);
    }


    @Override
    protected String getUrl() {
        return URL;
    }

    @Override
    public boolean useDecrypt() {
        return false;
    }
    

    @Override
    protected List<Category> convertJsonStr(String jsonStr)
            throws JSONException {
        // Every key below is read with a throwing getter, so one entry lacking image, order, goto
        // or title raises JSONException and no list is returned at all.
        List<Category> list = new ArrayList<Category>();
        
        JSONObject root = new JSONObject(jsonStr);
        JSONArray categorys = root.getJSONArray("data");
        // Entries keep the server's order; the order value is stored but not used to sort.
        for(int i=0; i<categorys.length(); i++) {
            JSONObject item = categorys.getJSONObject(i);
            Category category = new Category();
            category.image = item.getString("image");
            category.order = item.getInt("order");
            category.type = item.getString("goto");
            category.title = item.getString("title");
    
            list.add(category);
        }
        return list;
    }

    

}
