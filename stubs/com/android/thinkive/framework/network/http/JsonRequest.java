// Stand-in for the vendor mobile framework: a request with a JSON body (POST; GET without one) whose
// answer is parsed as a JSONObject.
package com.android.thinkive.framework.network.http;

import com.android.a.a.h;
import com.android.a.m;
import com.android.a.o;
import com.android.a.p;
import com.android.a.v;
import com.android.a.w;
import com.android.a.x;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends p<JSONObject> {
    private static final String CHARSET = "utf-8";
    private final JSONObject jsonRequest;
    private final x<JSONObject> listener;

    public JsonRequest(String url, JSONObject jsonRequest, x<JSONObject> listener, w errorListener) {
        super(jsonRequest == null ? Method.GET : Method.POST, url, errorListener);
        this.jsonRequest = jsonRequest;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + CHARSET;
    }

    @Override
    public byte[] getBody() {
        try {
            return jsonRequest == null ? null : jsonRequest.toString().getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected v<JSONObject> parseNetworkResponse(m response) {
        try {
            String json = new String(response.b, h.a(response.c));
            return v.a(new JSONObject(json), h.a(response));
        } catch (UnsupportedEncodingException e) {
            return v.a(new o(e));
        } catch (JSONException e) {
            return v.a(new o(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
