/*
 * Sends a JSON request whose body is gzip-compressed from the bytes the parent class builds. It
 * also adds an Accept-Encoding header asking the server for gzip or deflate responses.
 */
package com.android.thinkive.framework.network.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class GzipJsonRequest extends JsonRequest {

    public GzipJsonRequest(String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    @Override
    public byte[] getBody() {
        byte[] bodyJson = super.getBody();
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bodyJson.length);
        GZIPOutputStream gzipOutputStream = null;
        try {
            gzipOutputStream = new GZIPOutputStream(baos);
            gzipOutputStream.write(bodyJson);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Closing the gzip stream writes its final block and trailer, so the bytes read below
            // form a complete gzip stream only after this runs.
            gzipOutputStream.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // An empty map from the parent is swapped for a new HashMap, so the put below works even
        // if that map is immutable; a non-empty map is changed in place and returned.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        headers.put("Accept-Encoding", "gzip,deflate");
        return headers;
    }

}
