/*
 * Sends a user's text and point about a stock as a GET request carrying login credentials, and
 * reduces the reply to one string. getRequest needs a non-null user for its login key and uid.
 * convertJsonStr prefers a money amount over an info message.
 */
package com.stock.rador.model.request.home;

import android.net.Uri;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishCommentRequest extends BaseRequest<String> {

    private User user;
    private String stockId;
    private String content;
    private String point;

    public PublishCommentRequest(User user, String stockId, String content,
            String point) {
        this.user = user;
        this.stockId = stockId;
        this.content = content;
        this.point = point;
    }

    @Override
    protected String convertJsonStr(String jsonStr) throws JSONException {
        JSONObject object = new JSONObject(jsonStr);
        // Default when neither key exists, so the caller gets an empty string rather than null.
        String info = "";
        // money wins when both are present: {"money":10,"info":"ok"} yields "10", while
        // {"info":"ok"} yields "ok". A money value that is not an integer raises JSONException.
        if (object.has("money")) {
            int amount = object.getInt("money");
            info = String.valueOf(amount);
        } else if (object.has("info")) {
            info = object.getString("info");
        }

        return info;
    }

    @Override
    public HttpUriRequest getRequest() {
        Uri requestPath = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM
                + "/user/pubfeed");
        Uri.Builder builder = requestPath.buildUpon();
        builder.appendQueryParameter("login_key", user.getLoginKey());
        builder.appendQueryParameter("login_uid", String.valueOf(user.getUid()));
        builder.appendQueryParameter("device_id", Consts.DEVICE_ID);
        builder.appendQueryParameter("stockid", stockId);
        // user_type is always sent as 101.
        builder.appendQueryParameter("user_type",
                String.valueOf("101"));
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("point", point);
        HttpGet get = new HttpGet(builder.toString());
        return get;
    }

}
