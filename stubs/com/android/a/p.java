// Stand-in for the vendor framework's obfuscated Volley: Request under another name; Volley runs it, the parse goes through m and v.
package com.android.a;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

public abstract class p<T> extends Request<T> {
    public p(int method, String url, w errorListener) {
        super(method, url, errorListener);
    }

    protected abstract v<T> parseNetworkResponse(m response);

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        return parseNetworkResponse(new m(response)).response;
    }

    @Override
    public Map<String, String> getHeaders() {
        try {
            return super.getHeaders();
        } catch (AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public byte[] getBody() {
        try {
            return super.getBody();
        } catch (AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }
}
