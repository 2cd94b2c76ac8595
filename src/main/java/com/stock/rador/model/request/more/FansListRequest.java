/*
 * Builds a GET to /user/fanslist for one page of either of a user's two lists, and also sends the
 * viewer's uid. It returns the reply's data array as Fans objects.
 */
package com.stock.rador.model.request.more;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.account.User;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

import java.util.List;

/**
 * One page of a user's fans (fans true) or subscriptions, each with whether the logged-in user
 * (login_uid, 0 when logged out) subscribes to them. Reply: {"data":[Fans...]}.
 */
public class FansListRequest extends BaseRequest<List<Fans>> {
    /**
     * All five values are final, so moving to another page means building a new request with a
     * different page value.
     */
    private final String uid;
    private final boolean fans;
    private final int page;
    private final int pageSize;
    private final User loginUser;

    public FansListRequest(String uid, boolean fans, int page, int pageSize, User loginUser) {
        this.uid = uid;
        this.fans = fans;
        this.page = page;
        this.pageSize = pageSize;
        this.loginUser = loginUser;
    }

    @Override
    public HttpUriRequest getRequest() {
        // The boolean fans picks type=fans or type=follow, and page 2 of size 20 sends
        // page=2&page_size=20. A null loginUser sends login_uid=0; otherwise the request sends
        // that user's getUid value.
        Uri uri = Uri.parse(Consts.HOST_APIV2_66ZHANG_COM + "/user/fanslist").buildUpon()
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("type", fans ? "fans" : "follow")
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("page_size", String.valueOf(pageSize))
                .appendQueryParameter("login_uid", String.valueOf(loginUser == null ? 0 : loginUser.getUid()))
                .appendQueryParameter("device_id", Consts.DEVICE_ID).build();
        return new HttpGet(uri.toString());
    }

    @Override
    protected List<Fans> convertJsonStr(String json) throws JSONException {
        // Only data is read; if it is missing, the result is null.
        return new Gson().fromJson(parser.parse(json).getAsJsonObject().get("data"),
                new TypeToken<List<Fans>>() {
                }.getType());
    }
}
