/*
 * Posts a dictionary lookup and turns the reply into a list of Dict entries. getRequest calls
 * getSign first. getSign builds the JSON body from entry, tradeType, the logged-in uid and a
 * nested local block of device and phone data, stores that body in data, and signs it with Crypt.
 * The signature fills the query string, and data becomes the POST body. Nothing is cached: store
 * does nothing, local returns null and isLocalValid is false.
 */
package com.stock.rador.model.request.startaccount;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictRequest extends BaseRequest<List<Dict>> {

    /**
     * The %s slot receives the signature returned by getSign.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=dict&s=%s";

    /**
     * Written only by getSign, so it holds a body only after getSign has run for this instance.
     */
    private String data;
    private String entry;
    private String tradeType;
    private String mobile;

    public DictRequest(String entry,String tradeType, String mobile) {
        this.entry = entry;
        this.tradeType = tradeType;
        this.mobile = mobile;
    }

    @Override
    protected List<Dict> convertJsonStr(final String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);

        List<Dict> list = new ArrayList<Dict>();

        // With code "0", each element of "array" becomes one Dict. Any other code yields a single
        // Dict carrying code and msg, so callers tell the cases apart by the first entry's code. A
        // successful reply with an empty array gives an empty list.
        if ("0".equals(jsonObject.getString("code"))){
            JSONArray jsonArray = jsonObject.getJSONArray("array");

            for (int i =0; i<jsonArray.length();i++){

                JSONObject array = jsonArray.getJSONObject(i);
                Dict dict = new Dict();
                // Each entry takes its code from the top-level object, not from the array element.
                dict.setCode(jsonObject.getString("code"));
                dict.setAttr1(array.getString("attr1"));
                dict.setBranchNo(array.getString("branch_no"));
                dict.setSubentry(array.getString("subentry"));
                dict.setDictEntry(array.getString("dict_entry"));
                dict.setMemo(array.getString("memo"));
                dict.setDictPrompt(array.getString("dict_prompt"));

                list.add(dict);
            }

        }else{
            Dict dict = new Dict();
            dict.setCode(jsonObject.getString("code"));
            dict.setMsg(jsonObject.getString("msg"));
            list.add(dict);
        }


        return list;
    }

    @Override
    public HttpUriRequest getRequest() {
        // getSign has to run before the entity is built, because it is the call that fills data.
        HttpPost httpPost = new HttpPost(String.format(URL, getSign()));

        try {
            StringEntity myEntity = new StringEntity(data);
            httpPost.setEntity(myEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    /*
     * 获取sign签名
     */
    private String getSign() {
        String sign = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trade_type",tradeType);
            jsonObject.put("uid",String.valueOf(accountProvider.getLoginUid()));
            jsonObject.put("entry", entry);

            JSONObject localObj = new JSONObject();
            localObj.put("type", "3");
            localObj.put("imei", Consts.DEVICE_ID);
            localObj.put("mac", Consts.DEVICE_MAC);
            localObj.put("mobile",mobile);

            jsonObject.put("local", localObj);

            data = jsonObject.toString();

            sign = Crypt.generalSignWithString(data);
        } catch (Exception localJSONException) {
            localJSONException.printStackTrace();
        }
        return sign;
    }

    /**
     * store, local and isLocalValid together keep every lookup going to the network.
     */
    @Override
    public void store(List<Dict> data) {

    }

    @Override
    public List<Dict> local() {
        return null;
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }
}
