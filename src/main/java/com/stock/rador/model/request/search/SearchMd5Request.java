/*
 * Fetches a plain-text digest string from the getcode endpoint and returns the response body
 * unchanged. Nothing is kept locally: store is empty, isLocalValid is false, local is null, and
 * useDecrypt returns false.
 */
package com.stock.rador.model.request.search;

import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.Consts;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class SearchMd5Request extends BaseRequest<String> {

    private String URL = Consts.HOST_APIV2_66ZHANG_COM + "/getcode.md5";

    @Override
    public HttpUriRequest getRequest() {
        return new HttpGet(URL);
    }

    @Override
    public void store(String data) {
    }

    @Override
    public boolean isLocalValid() {
        return false;
    }

    @Override
    public String local() {
        return null;

    }

    @Override
    protected String convertJsonStr(String responseStr) throws JSONException {
        // The body is returned as is without JSON parsing, so this method never throws
        // JSONException.
        return responseStr;
    }
    public boolean useDecrypt() {
        return false;
    }
}
