/*
 * Requests one user's coin balance. The uid is formatted into the pay info URL, and that URL is
 * passed through Crypt.generalSign with "sign" and sent as a GET. The money value is then read
 * from the data object of the reply. The empty store, the false isLocalValid and the null local
 * keep no local copy.
 */
package com.stock.rador.model.request.coin;

import com.gu360.Crypt;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinInfoRequest extends BaseRequest<CoinInfo> {
    private String url= Consts.HOST_APIV2_66ZHANG_COM+"/pay/mobile?type=info&uid=%s";
    private int uid;
    public CoinInfoRequest(int uid){
        this.uid=uid;
    }
    @Override
    protected CoinInfo convertJsonStr(String json) throws JSONException {
        JSONObject jsonObject=new JSONObject(json);
        JSONObject data=jsonObject.getJSONObject("data");
        CoinInfo coinInfo=new CoinInfo();
        // A reply without data or money throws JSONException, and code is never set in this
        // method.
        coinInfo.money=data.getInt("money");
        return coinInfo;
    }

    @Override
    public HttpUriRequest getRequest() {
        String signedUrl= Crypt.generalSign(String.format(url,String.valueOf(uid)), "sign");
        HttpUriRequest request=new HttpGet(signedUrl);
        return request;
    }

    @Override
    public void store(CoinInfo cache) {

    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public CoinInfo local() {
        return null;
    }
}
