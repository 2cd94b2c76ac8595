/*
 * Requests one page of a user's expert feed and converts each entry of the response's data array
 * into a HomeExpertFeed. getRequest puts uid, type, offset and a fixed page size into a GET query.
 * convertJsonStr copies the expert fields shared by all entries, then the feed fields chosen by
 * the entry's numeric type. Nothing is cached: store discards results, isLocalValid is false and
 * local returns null.
 */
package com.stock.rador.model.request.home;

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

public class HomeFeedRequest extends BaseRequest<List<HomeExpertFeed>> {
    /**
     * Sent as view_cnt; no constructor or setter changes it, so every page asks for 15 entries.
     */
    private int limit = 15;
    private int offset = 0;
    private String uid;
    private int type = 0;
    
    /**
     * offset and type go into the query unchanged; nothing in this class advances offset between
     * pages.
     */
    public HomeFeedRequest(String uid, int offset, int type) {
        this.uid = uid;
        this.offset = offset;
        this.type = type;
    }
    
    @Override
    protected List<HomeExpertFeed> convertJsonStr(String jsonStr)
            throws JSONException {
        List<HomeExpertFeed> list = new ArrayList<HomeExpertFeed>();
        // This lookup sits outside the per-item try, so a response without a data array throws
        // JSONException instead of yielding a list; an empty array yields an empty list.
        JSONArray dataList = new JSONObject(jsonStr).getJSONArray("data");
        
        for(int i=0; i<dataList.length(); i++) {
            // a malformed item is skipped, the rest are still parsed
            try {
                HomeExpertFeed feed = new HomeExpertFeed();
                
                JSONObject item = dataList.getJSONObject(i);
                // expert, expert_id, name and avatar are required; lacking any of them drops the
                // item.
                JSONObject expertObject = item.getJSONObject("expert");
                feed.setExpertId(expertObject.getString("expert_id"));
				feed.setExpertName(expertObject.getString("name"));
				feed.setImageUrl(expertObject.getString("avatar"));
                
				JSONObject feedObject = item.getJSONObject("feed");
                // The stock, operation, optype and scale fields are optional and left unset when
                // absent.
                if(feedObject.has("stock_id")) {
                    feed.setStockId(feedObject.getString("stock_id"));
                }
                if(feedObject.has("stock_name")) {
                    feed.setStockName(feedObject.getString("stock_name"));
                }
                
                if(feedObject.has("operate")) {
                    feed.setOperation(feedObject.getInt("operate"));
                    
                    
                }
                if(feedObject.has("optype")) {
                    feed.setOptype(feedObject.getInt("optype"));
                }
                if(feedObject.has("scale")) {
                    feed.setScale(feedObject.getString("scale"));
                }
                feed.setType(item.getInt("type"));
                // trade_type is read from the expert object, not from feed.
                if(expertObject.has("trade_type"))
                    feed.setTradeType(expertObject.getString("trade_type"));
                // Branches on the type read back from the feed: 1 requires operate_time, shares,
                // price, profit and desc; 3 takes desc from content, time from create_date, and
                // trend; 7 needs only operate_time; 6 needs f_user_name, fuid and operate_time.
                // Any other type keeps only the common fields.
                if(feed.getType() == 1) {
                    feed.setOpTime(feedObject.getString("operate_time"));
                    feed.setShares(feedObject.getString("shares"));
                    feed.setPrice(feedObject.getString("price"));
                    feed.setProfit(feedObject.getString("profit"));
                    // Both keys must be present; if either is missing neither value is set, and
                    // the item is still kept.
                    if(feedObject.has("positions") && feedObject.has("is_positions")) {
                        feed.setPositions(feedObject.getString("positions"));
                        feed.setIsPositions(feedObject.getInt("is_positions"));
                    }
                     
                    feed.setDesc(feedObject.getString("desc"));
                } else if(feed.getType() == 3) {
                    feed.setDesc(feedObject.getString("content"));
                    feed.setOpTime(feedObject.getString("create_date"));
                    feed.setTrend(feedObject.getInt("trend"));
                } else if(feed.getType() == 7) {
                    feed.setOpTime(feedObject.getString("operate_time"));
                } else if(feed.getType() == 6) {
                    feed.setfName(feedObject.getString("f_user_name"));
                    feed.setfUid(feedObject.getString("fuid"));
                    feed.setOpTime(feedObject.getString("operate_time"));
                }
                
                // Reached only when every required read succeeded, so a partly filled feed is
                // never added.
                list.add(feed);
            } catch (Exception e) {
            }
        }
        
        return list;
        
    }
    
    

    @Override
    public HttpUriRequest getRequest() {
        Uri requestPath = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM
                + "/user/myfeeds");
        Uri.Builder builder = requestPath.buildUpon();
        
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("v", "2");
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("offset", String.valueOf(offset));
        builder.appendQueryParameter("view_cnt", String.valueOf(limit));
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(List<HomeExpertFeed> result) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public List<HomeExpertFeed> local() {
        return null;
    }

}
