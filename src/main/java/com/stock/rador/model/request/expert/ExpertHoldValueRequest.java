/*
 * Loads one page of stock holdings for a given uid from /api/port on the data host and turns them
 * into a HoldValue. The query carries uid, page and a count of 10, along with the login from
 * accountProvider and several device fields. Parsing fills holdValueList only when the reply code
 * is 200, and in that case it also assigns an empty followValueList. useDecrypt returns false for
 * this request.
 */
package com.stock.rador.model.request.expert;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;
import com.stock.rador.model.request.trade.FollowHoldValue;
import com.stock.rador.model.request.trade.HoldValue;
import com.stock.rador.model.request.trade.MyHoldValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertHoldValueRequest extends BaseRequest<HoldValue> {
    private User user;
    private String uid;
    private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/api/port";
    private int limit=10;
    /**
     * Default first page; the constructor always replaces it with its page argument.
     */
    private int page=1;
    /**
     * 获取持仓数据与跟庄
     * @param user
     * @param page
     * @param uid
     */
    public ExpertHoldValueRequest(User user,int page,String uid){
        this.user=user;

        this.page=page;
        this.uid=uid;
    }

    @Override
    protected HoldValue convertJsonStr(String json) throws JSONException {
        JSONObject jsonObject=new JSONObject(json);
        HoldValue holdValue=new HoldValue();
        // For any other code the HoldValue is returned without the two lists being assigned here.
        // A reply with no code key throws JSONException.
        if(jsonObject.getInt("code")==200){

            // Nothing adds to this list, so followValueList is empty even on success.
            List<FollowHoldValue> followHoldValueList=new ArrayList<>();

            JSONArray array=jsonObject.getJSONArray("data");

            List<MyHoldValue> myHoldValueList=new ArrayList<>();
            for (int i=0;i<array.length();i++){
                JSONObject obj=array.getJSONObject(i);
                MyHoldValue myHoldValue=new MyHoldValue();

                // These five keys are required: if any entry lacks one, getDouble, getInt or
                // getString throws and the whole parse fails, not just that entry.
                myHoldValue.setCostPrice(obj.getDouble("cost_price"));
                myHoldValue.setNowPrice(obj.getDouble("now_price"));
                myHoldValue.setSellCount(obj.getInt("can_sell_count"));
                myHoldValue.setStockId(obj.getString("stock_id"));
                myHoldValue.setStockName(obj.getString("stock_name"));
                // The remaining keys are optional, and their setters are simply not called when a
                // key is absent. Note that hold_profit is stored through setEarn and profit_rate
                // through setHoldProfit.
                if(obj.has("stock_num")){
                    myHoldValue.setStockNum(obj.getInt("stock_num"));
                }
                if(obj.has("hold_profit")){
                    myHoldValue.setEarn(obj.getDouble("hold_profit"));
                }
                if(obj.has("profit_rate")){
                    myHoldValue.setHoldProfit(obj.getDouble("profit_rate"));
                }
                if(obj.has("privacy")){
                    myHoldValue.setPrivacy(obj.getString("privacy"));
                }
	                if(obj.has("scale")){
	                	myHoldValue.setScale(obj.getString("scale"));
	                }
                myHoldValueList.add(myHoldValue);
            }
            holdValue.holdValueList=myHoldValueList;
            holdValue.followValueList=followHoldValueList;
        }
        return holdValue;
    }

    @Override
    public boolean useDecrypt() {
        return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri=Uri.parse(URL);

        Uri.Builder builder=uri.buildUpon();
        builder.appendQueryParameter("uid",uid);
        builder.appendQueryParameter("count",String.valueOf(limit));
        builder.appendQueryParameter("page",String.valueOf(page));
        //登陆信息
        builder.appendQueryParameter("login_uid", accountProvider.getLoginUid());
        builder.appendQueryParameter("login_key", accountProvider.getLoginKey());
        builder.appendQueryParameter("device_id",Consts.DEVICE_ID);
        // 设备信息
        builder.appendQueryParameter("app_type", "3");
        // imei repeats the DEVICE_ID value already sent as device_id.
        builder.appendQueryParameter("imei", Consts.DEVICE_ID);
        builder.appendQueryParameter("mac", Consts.DEVICE_MAC);
        builder.appendQueryParameter("ip", Consts.DEVICE_IP);
        HttpUriRequest request=new HttpGet(builder.toString());
        return request;
    }
}
