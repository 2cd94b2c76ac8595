/*
 * Fetches the strategy list from the API host through BlobRequestBase and parses the JSON with
 * Gson into an AttentionStockBean.
 */
package com.stock.rador.model.request.attention;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import org.json.JSONException;

public class AttentionStockRequest extends BlobRequestBase<AttentionStockBean> {
    public AttentionStockRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return Consts.HOST_APIV2_66ZHANG_COM + "/strategy/list";
    }

    @Override
    protected AttentionStockBean convertJsonStr(String json) throws JSONException {
        Gson gson = new Gson();
        AttentionStockBean list = null;
        // Syntax errors are printed and swallowed, so callers receive null for malformed JSON
        // instead of an exception.
        try {
            list = gson.fromJson(json, AttentionStockBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return list;
    }


}
