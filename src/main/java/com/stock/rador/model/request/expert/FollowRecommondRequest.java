/*
 * Fetches recommended accounts from /user/acelist using the login from accountProvider and turns
 * each data entry into an Expert. useDecrypt returns true here, unlike ExpertHoldValueRequest, and
 * store simply hands the list to the base class.
 */
package com.stock.rador.model.request.expert;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowRecommondRequest extends BaseRequest<List<Expert>> {

    @Override
    public HttpUriRequest getRequest() {
        Uri uri=Uri.parse(Consts.HOST_APIV2_66ZHANG_COM+"/user/acelist");
        Uri.Builder builder=uri.buildUpon();
        builder.appendQueryParameter("login_uid",String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key",accountProvider.getLoginKey());
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        HttpUriRequest geRequest=new HttpGet(builder.toString());
        return geRequest;
    }

    @Override
    protected List<Expert> convertJsonStr(String json) throws JSONException {
        JSONArray array=new JSONObject(json).getJSONArray("data");
        List<Expert> experts=new ArrayList<>();
        // All four keys are required; one incomplete entry aborts the whole list with
        // JSONException.
        for(int i=0;i<array.length();i++){
            JSONObject jsonObject=array.getJSONObject(i);
            Expert expert=new Expert();
            // The account's uid is stored as expertId and its description as siteNema, so the same
            // Expert fields serve both this list and the expert lists.
            expert.setExpertId(jsonObject.getString("uid"));
            expert.setNickName(jsonObject.getString("nick"));
            expert.setImageUrl(jsonObject.getString("avatar"));
            expert.setSiteNema(jsonObject.getString("description"));
            experts.add(expert);
        }
        return experts;
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }
    @Override
    public void store(List<Expert> cache) {
        super.store(cache);
    }
}
