/*
 * Loads one expert ranking list whose path segment comes from ExpertTitle.getType. The result is a
 * mixed list: the ExpertTitle first, as a header, then one Expert per data entry. Each expert's
 * rate is read from the key that ExpertTitle.getFields names, so the title decides both where to
 * fetch and which value to show.
 */
package com.stock.rador.model.request.expert;

import android.content.Context;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertListRequest extends BaseRequest<List<Object>> {
    private int offset;
    private int limit=10;
    private ExpertTitle expertTitle;
    public ExpertListRequest(Context context,ExpertTitle expertTitle,int offset){

        this.offset=offset;
        this.expertTitle=expertTitle;

    }
    protected String getUrl(){
        // A type t gives HOST_APIV2_66ZHANG_COM + "/expert/" + t.
        return Consts.HOST_APIV2_66ZHANG_COM+"/expert/"+expertTitle.getType();
    }
    @Override
    protected List<Object> convertJsonStr(String json) throws JSONException {
        JSONArray array = new JSONObject(json).getJSONArray("data");
        List<Object> experts=new ArrayList<>();
        // With the header at index 0, a reply of 3 entries gives a list of 4, and an empty data
        // array still gives a list of 1.
        experts.add(expertTitle);
        for(int i=0;i<array.length();i++){
            JSONObject obj=array.getJSONObject(i);
            Expert expert=new Expert();
            expert.setExpertId(obj.getString("expert_id"));
            expert.setRate(obj.getString(expertTitle.getFields()));
            expert.setNickName(obj.getString("nickname"));
            expert.setUserType(obj.getString("user_type"));
            expert.setImageUrl(obj.getString("avatar"));
            expert.setTypeType(obj.getString("trade_type"));
            if(obj.has("trans_num")){
                expert.setTrans_num(obj.getString("trans_num"));
            }
            if(obj.has("year_profit")){
                expert.setYear_profit(obj.getString("year_profit"));
            }
            if(obj.has("odds")){
                expert.setOdds(obj.getString("odds"));
            }
            experts.add(expert);
        }
        return experts;
    }

    @Override
    public HttpUriRequest getRequest() {
        // A bare GET to getUrl; no login or paging parameters are appended.
        HttpUriRequest request=new HttpGet(getUrl());
        return request;
    }

}
