/*
 * Sends a follow action for one expert to /user/favorexpert, taking login details from the given
 * User rather than from accountProvider. The reply yields true only when its code is 0. Every
 * other outcome, including an empty reply, yields null, never false. store does nothing and local
 * returns null.
 */
package com.stock.rador.model.request.expert;

import android.net.Uri;
import android.text.TextUtils;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowExpertRequest extends BaseRequest<Boolean> {
    private String action;
    private User user;
    private String expertId;
    public FollowExpertRequest(String action, User user, String expertId){
        this.user=user;
        this.action=action;
        this.expertId=expertId;
    }
    @Override
    public HttpUriRequest getRequest() {
        Uri uri=Uri.parse(Consts.HOST_APIV2_66ZHANG_COM + "/user/favorexpert");
        Uri.Builder builder=uri.buildUpon();
        builder.appendQueryParameter("action",action);
        // uuid is always sent, with an empty value.
        builder.appendQueryParameter("uuid","");
        builder.appendQueryParameter("expert_id",expertId);
        builder.appendQueryParameter("device_id",Consts.DEVICE_ID);
        // A null user throws NullPointerException here, as getUid is called on it.
        builder.appendQueryParameter("login_uid",String.valueOf(user.getUid()));
        builder.appendQueryParameter("login_key",user.getLoginKey());
        builder.appendQueryParameter("os","android");
        HttpUriRequest geRequest=new HttpGet(builder.toString());
        return geRequest;
    }

    @Override
    public void store(Boolean cache) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public Boolean local() {
        return null;
    }

    @Override
    protected Boolean convertJsonStr(String json) throws JSONException {
        if(!TextUtils.isEmpty(json)){
            JSONObject jsonObject=new JSONObject(json);
            int code=jsonObject.getInt("code");
            // The value is discarded, but a reply without an info key throws JSONException even
            // when code is 0.
            jsonObject.getString("info");
            if(code==0){
                return true;
            }
        }
        return null;
    }
}
