/*
 * Fetches guide information for a user and a trade type with a GET, then turns the reply into a
 * CheckUser. The uid being checked comes from the constructor. The login uid and key are taken
 * from the inherited accountProvider at the moment getRequest runs. useDecrypt is overridden to
 * return true, unlike the user-update requests in this package.
 */
package com.stock.rador.model.request.user;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckUserRequest extends BaseRequest<CheckUser> {
    private static final String URL = Consts.HOST_DATA_STOCKRADAR_NET + "/ucenterapi/guide";

    private String tradeType;
    private String uid;

    public CheckUserRequest(String uid, String tradeType) {
        this.tradeType = tradeType;
        this.uid = uid;
    }

    @Override
    protected CheckUser convertJsonStr(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        CheckUser holdValue = new CheckUser();
        // Any code other than 200 yields a CheckUser with first-trade flag "0" and no URL or
        // instructions, rather than an exception. With 200, all three keys must be present, or
        // getString throws.
        if (jsonObject.getInt("code") == 200) {
            holdValue.setGuideUrl(jsonObject.getString("guide_url"));
            holdValue.setIsFirstTrans(jsonObject.getString("is_frist_trans"));
            holdValue.setInstructions(jsonObject.getString("instructions"));
        } else {
            holdValue.setIsFirstTrans("0");
            holdValue.setGuideUrl(null);
            holdValue.setInstructions(null);
        }
        return holdValue;
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(URL);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("uid", uid);
        // Two uids are sent: the one passed in goes as uid, and the logged-in one from
        // accountProvider goes as login_uid.
        builder.appendQueryParameter("login_uid", accountProvider.getLoginUid());
        builder.appendQueryParameter("login_key", accountProvider.getLoginKey());
        builder.appendQueryParameter("trade_type", tradeType);
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        builder.appendQueryParameter("app_type", "3");
        // The imei parameter carries the same DEVICE_ID value as device_id.
        builder.appendQueryParameter("imei", Consts.DEVICE_ID);
        builder.appendQueryParameter("mac", Consts.DEVICE_MAC);
        builder.appendQueryParameter("ip", Consts.DEVICE_IP);

        return new HttpGet(builder.toString());
    }

}
