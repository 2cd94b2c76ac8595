// Stand-in for the vendor framework's obfuscated Volley: HurlStack under another name; Volley's calls for a p reach performRequest(p, ...).
package com.android.a.a;

import com.android.a.p;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public class j extends HurlStack {
    public HttpResponse performRequest(p<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        return super.performRequest(request, additionalHeaders);
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (request instanceof p) {
            return performRequest((p<?>) request, additionalHeaders);
        }
        return super.performRequest(request, additionalHeaders);
    }
}
