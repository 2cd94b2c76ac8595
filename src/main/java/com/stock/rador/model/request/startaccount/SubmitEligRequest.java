/*
 * Submits the answers to the eligibility paper with a signed POST and parses the reply into a
 * SubmitElig. getRequest calls getSign inside the URL format. getSign builds the body JSON (trade
 * type, cookie, uid, client id, answer, and a "local" device object), stores it in data and signs
 * it. That stored data then becomes the POST entity. No local storage is used: store is empty,
 * isLocalValid is false and local returns null.
 */
package com.stock.rador.model.request.startaccount;

import android.text.TextUtils;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitEligRequest extends BaseRequest<SubmitElig> {
    /**
     * The single %s receives the signature from getSign.
     */
    private String URL = Consts.TRADE_66ZHANG_COM + "?t=submit_elig_paper&s=%s";
    /**
     * answer is put into the body as one string, exactly as the caller passed it.
     */
    private String trade_type, cookie, mobile, client_id, answer;
    private String data = null;

    public SubmitEligRequest(String trade_type, String cookie, String client_id, String answer, String mobile) {
        this.trade_type = trade_type;
        this.cookie = cookie;
        this.client_id = client_id;
        this.answer = answer;
        this.mobile = mobile;
    }

    @Override
    public HttpUriRequest getRequest() {
        // Calling getSign here, before the entity line, is what makes data non-null when
        // StringEntity reads it.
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
            object.put("client_id", client_id);//传入参数
            object.put("answer", answer);//传入参数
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
    public void store(SubmitElig submitElig) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public boolean useDecrypt() {
        return true;
    }

    @Override
    public SubmitElig local() {
        return null;
    }

    @Override
    protected SubmitElig convertJsonStr(String jsonStr) throws JSONException {

        SubmitElig submitElig = null;
        // A null or empty reply gives null rather than a SubmitElig.
        if (TextUtils.isEmpty(jsonStr)) {
            return submitElig = null;
        } else {
            JSONObject object = new JSONObject(jsonStr);
            submitElig = new SubmitElig();
            // A non-"0" code reads only "msg". Code "0" reads the four result fields and leaves
            // msg null. Any key missing from the branch that runs throws JSONException.
            if (!"0".equals(object.getString("code"))) {
                submitElig.setCode(object.getString("code"));
                submitElig.setMsg(object.getString("msg"));
            } else {
                submitElig.setCode(object.getString("code"));
                submitElig.setCorp_risk_level(object.getString("corp_risk_level"));
                submitElig.setInvest_advice(object.getString("invest_advice"));
                submitElig.setPaper_score(object.getString("paper_score"));
                submitElig.setRisk_level_name(object.getString("risk_level_name"));
            }

        }
        return submitElig;
    }
}
