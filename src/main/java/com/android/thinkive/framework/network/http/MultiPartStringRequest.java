package com.android.thinkive.framework.network.http;

import com.android.a.a.h;
import com.android.a.m;
import com.android.a.o;
import com.android.a.p;
import com.android.a.v;
import com.android.a.w;
import com.android.a.x;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST request that carries file and string parts and parses the response body as a JSONObject.
 */
public class MultiPartStringRequest extends p<JSONObject> implements MultiPartRequest {

    private final x<JSONObject> mListener;
    private Map<String, FileBody> fileUploads = new HashMap<String, FileBody>();
    private Map<String, String> stringUploads = new HashMap<String, String>();

    public MultiPartStringRequest(String url, x<JSONObject> listener, w errorListener)
    {
        // 1 = POST
        super(1, url, errorListener);
        mListener = listener;
    }

    @Override
    public void addFileUpload(String name, FileBody file) {
        fileUploads.put(name, file);
    }

    @Override
    public void addStringUpload(String name, String string) {
        stringUploads.put(name, string);
    }

    /**
     * Replaces the map by reference; it must not be null when the body is built.
     */
    public void setFileUploads(Map<String, FileBody> fileUploads) {
        this.fileUploads = fileUploads;
    }

    public void setStringUploads(Map<String, String> stringUploads) {
        this.stringUploads = stringUploads;
    }

    @Override
    public Map<String, FileBody> getFileUploads() {
        return fileUploads;
    }

    @Override
    public Map<String, String> getStringUploads() {
        return stringUploads;
    }

    /**
     * Returns null so the multipart entity supplies its own boundary-bearing content type.
     */
    @Override public String getBodyContentType() {
        return null;
    }

    @Override protected v<JSONObject> parseNetworkResponse(m response)
    {
        String jsonString;
        try {
            jsonString =  new String(response.b,
                    h.a(response.c));
        } catch (UnsupportedEncodingException e) {
            // If the response charset is not supported, the platform default charset is used.
            jsonString = new String(response.b);
        }
        try {
            return v.a(new JSONObject(jsonString),
                    h.a(response));
        } catch (JSONException e) {
            e.printStackTrace();
            return v.a(new o(e));
        }
    }

    @Override protected void deliverResponse(JSONObject response)
    {
        // With a null listener, successful responses are dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

}
