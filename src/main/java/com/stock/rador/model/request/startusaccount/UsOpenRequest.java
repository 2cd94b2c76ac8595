package com.stock.rador.model.request.startusaccount;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * A call of the US account-opening API (/usopen/...): the logged-in user's login_uid and login_key plus the
 * call's own parameters, as a GET for reads or a form POST for orders; the JSON reply is read
 * into the type the call names (the screens name the call, its parameters and its reply type). Always asked fresh (no local copy).
 */
public class UsOpenRequest<T> extends BaseRequest<T> {

    private final String path;
    private final boolean post;
    private final Type type;
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    public UsOpenRequest(String path, boolean post, Type type) {
        this.path = path;
        this.post = post;
        this.type = type;
    }

    public UsOpenRequest<T> param(String name, String value) {
        params.add(new BasicNameValuePair(name, value == null ? "" : value));
        return this;
    }

    @Override
    public HttpUriRequest getRequest() {
        List<NameValuePair> all = new ArrayList<NameValuePair>(params);
        all.add(new BasicNameValuePair("login_uid", accountProvider == null ? "" : accountProvider.getLoginUid()));
        all.add(new BasicNameValuePair("login_key", accountProvider == null ? "" : accountProvider.getLoginKey()));
        all.add(new BasicNameValuePair("device_id", Consts.DEVICE_ID == null ? "" : Consts.DEVICE_ID));
        String url = Consts.HOST_APIV2_66ZHANG_COM + "/usopen/" + path;
        if (post) {
            HttpPost request = new HttpPost(url);
            try {
                request.setEntity(new UrlEncodedFormEntity(all, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return request;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (NameValuePair p : all)
            builder.appendQueryParameter(p.getName(), p.getValue());
        return new HttpGet(builder.toString());
    }

    @Override
    protected T convertJsonStr(String json) throws JSONException {
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            throw new JSONException("not a US opening reply: " + e.getMessage());
        }
    }

    @Override
    public void store(T data) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public T local() {
        return null;
    }
}
