/*
 * Posts the login credentials as a URL-encoded form to fetch recommended experts. It converts the
 * "data" array of the reply into RecommendExpert objects with Gson, using the parser field
 * inherited from BaseRequest.
 */
package com.stock.rador.model.request.user;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class RecommendExpertRequest extends BaseRequest<List<RecommendExpert>> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/user/akeysubelist";

    private String uid;
    private String key;

    public RecommendExpertRequest(String uid, String key) {
        this.uid = uid;
        this.key = key;
    }

    @Override
    protected List<RecommendExpert> convertJsonStr(String jsonStr) throws JSONException {
        // Any failure while parsing, such as a missing data key or data that is not an array, is
        // caught. The method then returns null instead of throwing, so callers must handle a null
        // list.
        List<RecommendExpert> list = null;
        try {
            Gson gson = new Gson();
            JsonArray array = parser.parse(jsonStr).getAsJsonObject().get("data").getAsJsonArray();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // RecommendExpert items rather than generic maps.
            list = gson.fromJson(array, new TypeToken<List<RecommendExpert>>() {
            }.getType());
        } catch (Exception e) {
        }
        return list;
    }

    @Override
    public HttpUriRequest getRequest() {
        HttpPost post = new HttpPost(URL);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("device_id", Consts.DEVICE_ID));
        params.add(new BasicNameValuePair("login_uid", uid));
        params.add(new BasicNameValuePair("login_key", key));

        try {
            HttpEntity entity = new UrlEncodedFormEntity(params);
            post.setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return post;
    }

}
