/*
 * Builds a GET for the plan search on the API host, with the keyword and page number as query
 * parameters, and reads the JSON reply with Gson into a CommentPlanBean. One instance asks for
 * exactly one page, fixed by its constructor.
 */
package com.stock.rador.model.request.search;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Plans whose name holds the keyword, 20 a page from page 0 (CommentSearchActivity's plan search). */
public class CommentPlanRequest extends BaseRequest<CommentPlanBean> {

    private String keyword;
    private int page;

    public CommentPlanRequest(String keyword, int page) {
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/plan/search").buildUpon();
        // appendQueryParameter percent-encodes the keyword, so spaces, '&' or Chinese text in it
        // cannot break the query string.
        builder.appendQueryParameter("keyword", keyword);
        builder.appendQueryParameter("page", String.valueOf(page));
        return new HttpGet(builder.toString());
    }

    @Override
    protected CommentPlanBean convertJsonStr(String json) throws JSONException {
        // The whole reply maps straight onto CommentPlanBean; a key missing from the JSON leaves
        // that bean field at its default.
        return new Gson().fromJson(json, CommentPlanBean.class);
    }
}
