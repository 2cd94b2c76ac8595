/*
 * Fetches the revisit ("revisit_paper") questionnaire with a signed POST and turns the reply into
 * a list of Question objects. getRequest calls getSign inside the URL format. getSign builds the
 * body JSON, stores it in data and signs it, and the same data then becomes the POST entity.
 * convertJsonStr reads each element of the reply's "array" and collects that question's answer
 * options into a numerically sorted map.
 */
package com.stock.rador.model.request.startaccount;

import android.text.TextUtils;
import android.util.Log;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionHuiFangRequest extends BaseRequest<List<Question>> {
    /**
     * The single %s is filled with the signature from getSign.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=revisit_paper&s=%s";
    private String trade_type, cookie, mobile, client_id;
    private String data = null;

    public QuestionHuiFangRequest(String trade_type, String cookie, String mobile, String client_id) {
        this.trade_type = trade_type;
        this.cookie = cookie;
        this.mobile = mobile;
        this.client_id = client_id;
    }

    @Override
    public HttpUriRequest getRequest() {
        // getSign has to run before StringEntity reads data, and evaluating it inside the format
        // call ensures that order.
        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));
        try {
            StringEntity myEntity = new StringEntity(data);
            httpPost.setEntity(myEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpPost;
    }

    private String getSign() {
        JSONObject object = new JSONObject();
        try {
            object.put("trade_type", trade_type);//传入参数
            object.put("cookie", cookie);//传入参数
            object.put("client_id", client_id);//传入参数
            // The uid is put as returned by getLoginUid, without converting it to text first.
            object.put("uid", accountProvider.getLoginUid());//传入参数

            //设备参数，此参数默认为此参数
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "3");
            jsonObject.put("mobile", mobile);//传入参数
            jsonObject.put("imei", Consts.DEVICE_ID);
            jsonObject.put("mac", Consts.DEVICE_MAC);
            object.put("local", jsonObject);
        } catch (JSONException e) {
        }
        data = object.toString();//添加请求包体
        return Crypt.generalSignWithString(data);
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

    @Override
    protected List<Question> convertJsonStr(String jsonStr) throws JSONException {
        // Logs the whole raw reply under a fixed tag.
        Log.d("zzzzzzzzzzz", "str=============" + jsonStr);
        List<Question> lists = null;
        // A null or empty reply gives null, not an empty list.
        if (TextUtils.isEmpty(jsonStr)) {
            return lists = null;
        } else {
            JSONObject object = new JSONObject(jsonStr);
            // A reply without "array", or an element missing any field read below, throws
            // JSONException.
            JSONArray array = object.getJSONArray("array");

            lists = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Question question = new Question();
                question.setDefault_answer(jsonObject.getString("default_answer"));
                question.setKind(jsonObject.getString("kind"));
                question.setQ_content(jsonObject.getString("q_content"));
                question.setQuestion_no(jsonObject.getString("question_no"));
                // The "warn_tip" value is what ends up in the question's type.
                question.setType(jsonObject.getString("warn_tip"));
                JSONObject object2 = jsonObject.getJSONObject("a_content");

                // Each key of "a_content" must be an integer string, or Integer.parseInt throws
                // NumberFormatException. For example, {"2":"B","1":"A"} becomes the map {1=A,
                // 2=B}.
                Iterator<String> jo = object2.keys();
                Map<Integer, String> map = new TreeMap<>();
                map.clear();
                while (jo.hasNext()) {
                    String key = jo.next();
                    int MapKey = Integer.parseInt(key);
                    map.put(MapKey, object2.getString(key));
                }
                question.setQ_map(map);
                lists.add(question);
            }
        }
        return lists;
    }

}
