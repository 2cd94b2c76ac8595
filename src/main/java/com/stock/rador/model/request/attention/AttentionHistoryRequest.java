/*
 * Requests one page of strategy history over HTTP GET and parses the reply with Gson into an
 * AttentionHistoryBean. Responses are never cached: store does nothing, isLocalValid is false and
 * local returns null. Decryption is switched off.
 */
package com.stock.rador.model.request.attention;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class AttentionHistoryRequest extends BaseRequest<AttentionHistoryBean> {
    /**
     * Placeholders are filled in the order type, page, page_size and inserted verbatim; for
     * example "1", "2" and "20" give /strategy/history?type=1&page=2&page_size=20.
     */
    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/strategy/history?type=%s&page=%s&page_size=%s";
    private String type;
    private String page;
    private String page_size;

    public AttentionHistoryRequest(String type, String page, String page_size) {
        this.type = type;
        this.page = page;
        this.page_size = page_size;
    }

    @Override
    public HttpUriRequest getRequest() {
        String uriAPI = String.format(URL, type, page, page_size);

        return new HttpGet(uriAPI);
    }

    @Override
    public void store(AttentionHistoryBean data) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public AttentionHistoryBean local() {
        return null;
    }

    @Override
    protected AttentionHistoryBean convertJsonStr(String json) throws JSONException {
        Log.d("zzzzzzzzzzzzzzzzz", "===========AttentionHistoryBean============" + json);
        Gson gson = new Gson();
        AttentionHistoryBean list = null;
        // A JsonSyntaxException is only printed, so malformed JSON makes this method return null
        // rather than throw.
        try {
            list = gson.fromJson(json, AttentionHistoryBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public boolean useDecrypt() {
        return false;
    }


}
