/*
 * Searches experts by keyword one page at a time and turns the reply into Profile objects.
 * getRequest builds the query from the key, the caller's offset and a fixed page size, and
 * convertJsonStr maps each element of the "data" array. No local copy is kept: store does nothing,
 * isLocalValid returns false and local returns null.
 */
package com.stock.rador.model.request.search;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.Profile;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchExpertRequest extends BaseRequest<List<Profile>> {
    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/expert/search";
    private String key;
    /**
     * Sent as view_cnt. No setter exists, so every page asks for 15 entries; the caller advances
     * offset itself.
     */
    private int limit = 15;
    private int offset = 0;

    public SearchExpertRequest(String key, int offset) {
        this.offset = offset;
        this.key = key;
    }

    @Override
    protected List<Profile> convertJsonStr(String responseStr) throws JSONException {
        JSONObject obj = new JSONObject(responseStr);
        List<Profile> profiles = new ArrayList<>();
        // Each key is read with getString, so one element lacking any of them aborts the whole
        // parse with JSONException. rate_profit_week is stored through setWeakProfit.
        JSONArray dataArray = obj.getJSONArray("data");
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject dataObj = dataArray.getJSONObject(i);
            Profile profile = new Profile();
            profile.setUid(dataObj.getString("uid"));
            profile.setExpertId(dataObj.getString("expert_id"));
            profile.setNickName(dataObj.getString("nickname"));
            profile.setImgurl(dataObj.getString("user_head_url"));
            profile.setRateProfit(dataObj.getString("rate_profit"));
            profile.setRateForecast(dataObj.getString("rate_forecast"));
            profile.setWeakProfit(dataObj.getString("rate_profit_week"));
            profiles.add(profile);
        }
        return profiles;
    }

    @Override
    public HttpUriRequest getRequest() {
        android.net.Uri uri = android.net.Uri.parse(URL);
        Uri.Builder builder = uri.buildUpon();
        // appendQueryParameter percent-encodes the key, so spaces or non-ASCII search text arrive
        // as one q value.
        builder.appendQueryParameter("q", key);
        builder.appendQueryParameter("offset", String.valueOf(offset));
        builder.appendQueryParameter("view_cnt", String.valueOf(limit));
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(List<Profile> data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public List<Profile> local() {
        return null;
    }
}
