/*
 * Fetches the ranking categories from /expert/toplist and maps the data array to ExpertTitle
 * objects with Gson. The context and a fixed long value are handed to BlobRequestBase.
 */
package com.stock.rador.model.request.expert;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BlobRequestBase;
import com.stock.rador.model.request.Consts;

import java.util.List;

import org.json.JSONException;

public class ExpertTitleRequest extends BlobRequestBase<List<ExpertTitle>> {

    public ExpertTitleRequest(Context context){
        super(context,300000L);
    }
    @Override
    protected List<ExpertTitle> convertJsonStr(String json) throws JSONException {
        // There is no try here, so a missing data array or a Gson mapping error propagates to the
        // caller.
        JsonArray jsonArray=parser.parse(json).getAsJsonObject().get("data").getAsJsonArray();
        List<ExpertTitle> expertTitles=new Gson().fromJson(jsonArray,new TypeToken<List<ExpertTitle>>(){}.getType());
        return expertTitles;
    }

    @Override
    protected String getUrl() {
        String url= Consts.HOST_APIV2_66ZHANG_COM+"/expert/toplist";
        return url;
    }

}
