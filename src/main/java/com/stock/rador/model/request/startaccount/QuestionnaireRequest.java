/*
 * Fetches the eligibility ("elig_paper") questionnaire with a signed POST and parses the reply
 * into a list of Question objects. getRequest calls getSign while it formats the URL. getSign
 * builds the body from the trade type, cookie, login uid and device fields, stores it in data and
 * signs it, and data then becomes the POST entity. Unlike the revisit paper request, the body
 * carries no client id.
 */
package com.stock.rador.model.request.startaccount;

import android.text.TextUtils;
import android.util.Log;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireRequest extends BaseRequest<List<Question>> {
    /**
     * The single %s takes the signature returned by getSign.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=elig_paper&s=%s";
    private String trade_type, cookie, mobile;
    private String data = null;

    public QuestionnaireRequest(String trade_type, String cookie, String mobile) {
        this.trade_type = trade_type;
        this.cookie = cookie;
        this.mobile = mobile;
    }

    @Override
    public HttpUriRequest getRequest() {
        // Because getSign runs inside this format call, data is already filled when StringEntity
        // is built.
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
        // Logs the full raw reply under a fixed tag.
        Log.d("zzzzzzzzzzz", "str=============" + jsonStr);
        List<Question> lists = null;
        // A null or empty reply gives null. A reply without "array", or with an element missing a
        // field read below, throws JSONException.
        if (TextUtils.isEmpty(jsonStr)) {
            return lists = null;
        } else {
            JSONObject object = new JSONObject(jsonStr);
            JSONArray array = object.getJSONArray("array");

            lists = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                List<String> aLists = new ArrayList<>();
                JSONObject jsonObject = array.getJSONObject(i);
                Question question = new Question();
                question.setDefault_answer(jsonObject.getString("default_answer"));
                question.setKind(jsonObject.getString("kind"));
                question.setQ_content(jsonObject.getString("q_content"));
                question.setQuestion_no(jsonObject.getString("question_no"));
                question.setType(jsonObject.getString("type"));
                JSONObject object2 = jsonObject.getJSONObject("a_content");
                // Reads the keys "1" through n, where n is the number of entries. For example,
                // {"1":"A","2":"B"} gives [A, B]. If the keys do not run from 1 without gaps, such
                // as {"1":"A","3":"C"}, key "2" is missing and getString throws JSONException.
                for (int j = 0; j < object2.length(); j++) {
                    aLists.add(object2.getString((j + 1) + ""));
                }
                question.setQ_answer(aLists);
                lists.add(question);
            }
        }
        return lists;
    }

}
