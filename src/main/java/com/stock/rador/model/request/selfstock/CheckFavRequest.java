/*
 * Asks the server whether a stock is in the user's favourites and answers with a Boolean.
 * getRequest sends the stock id, a fixed info type, and the user's uid, login key and device id;
 * convertJsonStr reads the reply code. No local copy is kept.
 */
package com.stock.rador.model.request.selfstock;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckFavRequest  extends BaseRequest<Boolean>{
    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/private/check";
    private String stockId;
    private User user;
    public CheckFavRequest(String stockId,User user) {
        this.stockId = stockId;
        this.user=user;
    }

    @Override
    protected Boolean convertJsonStr(String responseStr) throws JSONException {
        JSONObject obj = new JSONObject(responseStr);
        String code = obj.getString("code");
        // code is read as a string, so both "1" and the number 1 give true. Any other value gives
        // false, and a missing code throws JSONException.
        if ("1".equals(code)){
            return true;
        }else
            return false;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri uri = Uri.parse(URL);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("info_id", stockId);
        builder.appendQueryParameter("info_type", String.valueOf("101"));
        // user must be non-null here; its uid is sent as text through String.valueOf.
        builder.appendQueryParameter("login_uid", String.valueOf(user.getUid()));
        builder.appendQueryParameter("login_key", user.getLoginKey());
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        return new HttpGet(builder.toString());
    }

    @Override
    public void store(Boolean data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public Boolean local() {
        return null;
    }
}
