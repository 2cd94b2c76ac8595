/*
 * Builds a GET on /coin/task with the given user's uid and login key plus the device id, and maps
 * the whole reply with Gson into UserTaskList. Unlike the coin paging requests, the login values
 * come from the User passed in rather than from accountProvider.
 */
package com.stock.rador.model.request.coin;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * The coin tasks of the logged-in user (CoinMissionActivity).
 */
public class UserTaskListRequest extends BaseRequest<UserTaskList> {
    /**
     * The User object is fixed at construction, but its uid and key are read only when getRequest
     * runs.
     */
    private final User user;

    public UserTaskListRequest(User user) {
        this.user = user;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM + "/coin/task").buildUpon();
        builder.appendQueryParameter("login_uid", String.valueOf(user.getUid()));
        builder.appendQueryParameter("login_key", user.getLoginKey());
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        return new HttpGet(builder.toString());
    }

    @Override
    protected UserTaskList convertJsonStr(String json) throws JSONException {
        // The whole reply is mapped, so share and data must sit at its top level.
        return new Gson().fromJson(json, UserTaskList.class);
    }
}
