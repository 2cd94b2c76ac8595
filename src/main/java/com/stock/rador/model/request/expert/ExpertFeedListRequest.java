/*
 * Fetches one page of an expert's feed from /expert/feed with the same query parameters as
 * ExpertDiscussListRequest minus v, and maps the data array to ExpertFeed objects with Gson. The
 * store, isLocalValid and local overrides keep nothing locally and never report a local copy as
 * valid.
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

public class ExpertFeedListRequest extends BaseRequest<List<ExpertFeed>> {
    private int offset;
    private int limit=10;
    private String expertId;
    private int type;
    public ExpertFeedListRequest(int offset,String expertId,int type){
        this.offset=offset;
        this.expertId=expertId;
        this.type=type;
    }
    @Override
    public HttpUriRequest getRequest() {
        // Built on each call rather than held in a field; the query values come from the
        // constructor and from accountProvider at the moment getRequest runs.
        String url= Consts.HOST_APIV2_66ZHANG_COM+"/expert/feed";
        Uri uri=Uri.parse(url);
        Uri.Builder builder=uri.buildUpon();
        builder.appendQueryParameter("expert_id",expertId);
        builder.appendQueryParameter("type",String.valueOf(type));
        builder.appendQueryParameter("view_cnt",String.valueOf(limit));
        builder.appendQueryParameter("offset",String.valueOf(offset));
        builder.appendQueryParameter("login_uid",String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key",accountProvider.getLoginKey());
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        HttpUriRequest request=new HttpGet(builder.toString());
        return request;
    }

    @Override
    public void store(List<ExpertFeed> cache) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public List<ExpertFeed> local() {
        return null;
    }

    @Override
    protected List<ExpertFeed> convertJsonStr(String json) throws JSONException {
        // A missing or non-array data throws here, before the try, so it is not turned into an
        // empty list.
        JsonArray jsonArray=parser.parse(json).getAsJsonObject().get("data").getAsJsonArray();
        List<ExpertFeed> experts=new ArrayList<>();
        try {

            Gson gson=new Gson();
            experts=gson.fromJson(jsonArray,new TypeToken<List<ExpertFeed>>(){}.getType());
        }catch (Exception e){
            // Any Gson failure leaves experts as the empty list, so the caller cannot tell a bad
            // reply from an empty page.
            e.printStackTrace();
        }

        return experts;
    }
}
