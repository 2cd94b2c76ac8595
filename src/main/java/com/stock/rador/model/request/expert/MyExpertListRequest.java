/*
 * Pages through the experts the given user follows, via /user/myexpert with 20 entries per page
 * and the login taken from the User argument. Each data entry becomes an Expert carrying profile,
 * rate, forecast and weekly values. Entries that fail to parse are dropped one by one rather than
 * failing the whole list. store does nothing and local returns null.
 */
package com.stock.rador.model.request.expert;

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

public class MyExpertListRequest extends BaseRequest<List<Expert>> {
    private int offset;
    /**
     * Sent as view_cnt; twice the 10 used by the expert feed requests.
     */
    private int limit=20;
    private User user;
    public MyExpertListRequest(int offset, User user){
        this.offset=offset;
        this.user=user;

    }
    @Override
    public HttpUriRequest getRequest() {
        Uri uri=Uri.parse(Consts.HOST_APIV2_66ZHANG_COM+"/user/myexpert");
        Uri.Builder builder=uri.buildUpon();
        builder.appendQueryParameter("view_cnt",String.valueOf(limit));
        builder.appendQueryParameter("offset",String.valueOf(offset));
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        builder.appendQueryParameter("login_uid",String.valueOf(user.getUid()));
        builder.appendQueryParameter("login_key",user.getLoginKey());
        HttpUriRequest getRequest=new HttpGet(builder.toString());
        return getRequest;
    }

    @Override
    public void store(List<Expert> cache) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public List<Expert> local() {
        return null;
    }

    @Override
    protected List<Expert> convertJsonStr(String json) throws JSONException {
        // A missing data array still throws here, outside the per-entry try.
        JSONArray array=new JSONObject(json).getJSONArray("data");
        List<Expert> experts=new ArrayList<>();
        for(int i=0;i<array.length();i++){
            // For example, with 3 entries where the second lacks site_name, the result holds the
            // first and third. experts.add comes last, so a half-filled Expert is never added.
            try{
                JSONObject obj=array.getJSONObject(i);
                Expert expert=new Expert();

                expert.setExpertId(obj.getString("expert_id"));
                expert.setNickName(obj.getString("nickname"));
                expert.setUserType(obj.getString("user_type"));
                expert.setAddr(obj.getString("user_addr"));
                expert.setImageUrl(obj.getString("avatar"));
                // rate_profit fills rate, unlike ExpertListRequest where the key varies by title.
                expert.setRate(obj.getString("rate_profit"));
                expert.setTypeType(obj.getString("trade_type"));
                expert.setSiteNema(obj.getString("site_name"));
                expert.setForecastRate(obj.getString("rate_forecast"));
                expert.setWeekProfit(obj.getString("rate_profit_week"));
                experts.add(expert);
            }catch(Exception e){
                // entries with missing fields are skipped
            }

        }
        return experts;
    }
}
