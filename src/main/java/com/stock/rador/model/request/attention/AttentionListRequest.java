/*
 * Fetches the hot-stock list and turns the comma-separated "hotstocks" string from the JSON reply
 * into a list of codes.
 */
package com.stock.rador.model.request.attention;

import android.content.Context;

import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionListRequest extends BlobRequestBase<List<String>> {
    public AttentionListRequest(Context context) {
            super(context);
    }

    @Override
    protected String getUrl() {
        return Consts.HOST_APIV2_66ZHANG_COM + "/stock/hot";
    }

    @Override
    protected List<String> convertJsonStr(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String str = jsonObject.getString("hotstocks");
        String[] tempStrArr = str.split(",");
        // Copying into an ArrayList makes the list resizable; for example "600000,000001" yields
        // two items, and an empty string yields one empty item.
        List<String> list = new ArrayList<String>(Arrays.asList(tempStrArr));
        return list;
    }
}
