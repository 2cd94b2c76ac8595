/*
 * A POST request carrying file and text fields for upload, whose response body is parsed as a JSON
 * object. Callers fill the two maps through the add or set methods before queueing it, and
 * MultiPartStack reads them through the getters to build the multipart body.
 */
package com.android.thinkive.framework.network.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiPartStringRequest extends Request<JSONObject> implements MultiPartRequest {

    private final Response.Listener<JSONObject> mListener;
    private Map<String, FileBody> fileUploads = new HashMap<String, FileBody>();
    private Map<String, String> stringUploads = new HashMap<String, String>();

    public MultiPartStringRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
    {
        super(Method.POST, url, errorListener);
        mListener = listener;
    }

    @Override
    public void addFileUpload(String name, FileBody file) {
        // A second upload under the same name replaces the first.
        fileUploads.put(name, file);
    }

    @Override
    public void addStringUpload(String name, String string) {
        stringUploads.put(name, string);
    }

    public void setFileUploads(Map<String, FileBody> fileUploads) {
        // The given map itself is kept, not copied, so later changes by the caller show up in the
        // upload.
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

    @Override public String getBodyContentType() {
        // Returning null keeps MultiPartStack from adding a Content-Type header of its own,
        // leaving the multipart entity's type in force.
        return null;
    }

    @Override protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
    {
        String jsonString;
        try {
            // The body is decoded with the charset named in the response headers. If the runtime
            // does not support that charset, the platform default is used instead.
            jsonString =  new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }
        try {
            // Invalid JSON becomes a ParseError sent to the error listener instead of a success.
            // Valid JSON is returned with a cache entry built from the response's cache headers.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override protected void deliverResponse(JSONObject response)
    {
        // A null listener makes successful delivery a no-op.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

}
