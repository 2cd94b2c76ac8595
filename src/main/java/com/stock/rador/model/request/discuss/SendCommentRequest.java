/*
 * Posts a comment through a GET to /sns/comment/add: the login pair of the inherited
 * accountProvider, the thread's type and type_id, the text and the two reply fields all travel as
 * query parameters, and the reply is read into a BaseResult with Gson.
 */
package com.stock.rador.model.request.discuss;

import android.net.Uri;

import com.google.gson.Gson;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.BaseResult;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/** Posts a comment on a thread, or a reply when re_user_id / re_comment_id are set (code 200 on success). */
public class SendCommentRequest extends BaseRequest<BaseResult> {

    private String type;
    private String type_id;
    private String comment;
    /**
     * Both stay null for a plain comment; they are set only when answering another user's comment.
     */
    private String re_user_id;
    private String re_comment_id;

    public SendCommentRequest(String type, String type_id, String comment, String re_user_id, String re_comment_id) {
        this.type = type;
        this.type_id = type_id;
        this.comment = comment;
        this.re_user_id = re_user_id;
        this.re_comment_id = re_comment_id;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri.Builder builder = Uri.parse(Consts.HOST_API_66ZHANG_COM + "/sns/comment/add").buildUpon();
        // Without an accountProvider the login values are sent empty.
        builder.appendQueryParameter("login_uid", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginUid()));
        builder.appendQueryParameter("login_key", accountProvider == null ? "" : String.valueOf(accountProvider.getLoginKey()));
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("type_id", String.valueOf(type_id));
        // The text rides in the query string; Uri.Builder percent-encodes it, so spaces and
        // non-ASCII letters arrive intact.
        builder.appendQueryParameter("comment", String.valueOf(comment));
        // Every key is always present: String.valueOf turns a null reply field into the text
        // "null", so a plain comment still carries both reply keys.
        builder.appendQueryParameter("re_user_id", String.valueOf(re_user_id));
        builder.appendQueryParameter("re_comment_id", String.valueOf(re_comment_id));
        return new HttpGet(builder.toString());
    }

    @Override
    protected BaseResult convertJsonStr(String json) throws JSONException {
        return new Gson().fromJson(json, BaseResult.class);
    }
}
