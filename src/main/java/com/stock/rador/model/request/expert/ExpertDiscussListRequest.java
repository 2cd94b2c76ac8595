/*
 * Fetches one page of feed entries for an expert from /expert/feed and turns the data array into
 * ExpertDiscuss objects with Gson. getRequest adds the expert, type, page size and offset as query
 * parameters, plus the login from accountProvider, the device id and v=1. The v parameter and the
 * element type set it apart from ExpertFeedListRequest, which calls the same path.
 */
package com.stock.rador.model.request.expert;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class ExpertDiscussListRequest extends BaseRequest<List<ExpertDiscuss>> {
    private static String URL=Consts.HOST_APIV2_66ZHANG_COM+"/expert/feed";
    private int offset;
    /**
     * Sent as view_cnt, so each page asks for 10 entries.
     */
    private int limit=10;
    private String expertId;
    private int type;
    public ExpertDiscussListRequest(int offset,String expertId,int type){
        this.offset=offset;
        this.expertId=expertId;
        this.type=type;
    }
    @Override
    public HttpUriRequest getRequest() {
        Uri uri=Uri.parse(URL);
        Uri.Builder builder=uri.buildUpon();
        builder.appendQueryParameter("expert_id",expertId);
        builder.appendQueryParameter("type",String.valueOf(type));
        builder.appendQueryParameter("view_cnt",String.valueOf(limit));
        builder.appendQueryParameter("offset",String.valueOf(offset));
        builder.appendQueryParameter("login_uid",String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key",accountProvider.getLoginKey());
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        builder.appendQueryParameter("v", "1");
        HttpUriRequest request=new HttpGet(builder.toString());
        return request;
    }

    @Override
    protected List<ExpertDiscuss> convertJsonStr(String json) throws JSONException {
        // This runs outside the try, so a reply without a data array fails here instead of
        // yielding an empty list.
        JsonArray jsonArray=parser.parse(json).getAsJsonObject().get("data").getAsJsonArray();
        List<ExpertDiscuss> experts=new ArrayList<>();
        try {
            Gson gson=new Gson();
            // If Gson cannot map the array, the exception is printed and the empty list made above
            // is returned.
            experts=gson.fromJson(jsonArray,new TypeToken<List<ExpertDiscuss>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return experts;
    }
}
