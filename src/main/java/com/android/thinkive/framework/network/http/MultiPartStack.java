/*
 * Executes Volley requests, sending those that implement MultiPartRequest through Apache
 * HttpClient with a multipart body and all others through the parent HurlStack. For a multipart
 * request, createMultiPartRequest picks the HTTP method object and, via setMultiPartBody, turns
 * the request's file and string maps into its entity. performMultiPartRequest then copies headers
 * and the socket timeout onto it and executes it with a fresh DefaultHttpClient.
 */
package com.android.thinkive.framework.network.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MultiPartStack extends HurlStack {

    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String TAG = MultiPartStack.class.getSimpleName();

    @Override public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError
    {
        // The type check decides the transport: only MultiPartRequest instances leave the parent's
        // HttpURLConnection path.
        if (!(request instanceof MultiPartRequest))
        {
            return super.performRequest(request, additionalHeaders);
        }
        else
        {
            return performMultiPartRequest(request, additionalHeaders);
        }

    }

    private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        for (String key : headers.keySet()) {
            httpRequest.setHeader(key, headers.get(key));
        }
    }

    public HttpResponse performMultiPartRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError
    {
        HttpUriRequest httpRequest = createMultiPartRequest(request, additionalHeaders);

        // setHeader replaces a header of the same name, so Volley's additional headers go first
        // and the request's own headers second; on a name clash the request's value is the one
        // sent.
        addHeaders(httpRequest, additionalHeaders);
        addHeaders(httpRequest, request.getHeaders());
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        // A timeout of -1 leaves the socket timeout at the client default, while any other value,
        // e.g. 2500, sets a 2500 ms read timeout. The connect timeout is not set here.
        if (timeoutMs != -1) {
            HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        }
        // A new client is built for every call, carrying the params taken from the request object.
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        return httpClient.execute(httpRequest);
    }

    /**
     * Maps the Volley method code to an Apache request object. GET and DELETE carry no body, POST,
     * PUT and PATCH get the multipart entity, and any other code throws IllegalStateException.
     */
    static HttpUriRequest createMultiPartRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws AuthFailureError {
        switch (request.getMethod()) {
            case Method.DEPRECATED_GET_OR_POST: {
                // If the request's body is null it is sent as GET, otherwise as POST.
                byte[] postBody = request.getBody();
                // For the legacy method, the raw body bytes are sent as they are, not as
                // multipart, when a body is present.
                if (postBody != null) {
                    HttpPost postRequest = new HttpPost(request.getUrl());
                    if (request.getBodyContentType() != null) {
                        postRequest.addHeader(HEADER_CONTENT_TYPE, request.getBodyContentType());
                    }
                    HttpEntity entity;
                    entity = new ByteArrayEntity(postBody);
                    postRequest.setEntity(entity);
                    return postRequest;
                } else {
                    return new HttpGet(request.getUrl());
                }
            }
            case Method.GET:
                return new HttpGet(request.getUrl());
            case Method.DELETE:
                return new HttpDelete(request.getUrl());
            case Method.POST: {
                HttpPost httpPost = new HttpPost(request.getUrl());
                // The Content-Type header is added only when the request names one.
                // MultiPartStringRequest returns null, so the type comes from the multipart
                // entity, which carries its boundary.
                if (request.getBodyContentType() != null) {
                    httpPost.addHeader(HEADER_CONTENT_TYPE, request.getBodyContentType());
                }
                setMultiPartBody(httpPost, request);
                return httpPost;
            }
            case Method.PUT: {
                HttpPut putRequest = new HttpPut(request.getUrl());
                if (request.getBodyContentType() != null) {
                    putRequest.addHeader(HEADER_CONTENT_TYPE, request.getBodyContentType());
                }
                setMultiPartBody(putRequest, request);
                return putRequest;
            }
            case Method.PATCH: {
                HttpClientStack.HttpPatch patchRequest = new HttpClientStack.HttpPatch(request.getUrl());
                if (request.getBodyContentType() != null) {
                    patchRequest.addHeader(HEADER_CONTENT_TYPE, request.getBodyContentType());
                }
                setMultiPartBody(patchRequest, request);
                return patchRequest;
            }
            default:
                throw new IllegalStateException("Unknown request method.");
        }
    }

    private static void setMultiPartBody(HttpEntityEnclosingRequestBase postRequest, Request<?> request) {
        // Requests that are not MultiPartRequest get no entity here and go out with an empty body.
        if (request instanceof MultiPartRequest) {
            HttpEntity entity;
            MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
            entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

            // File parts are added before string parts. Within each map the order is whatever its
            // entry iteration gives, which a HashMap does not fix.
            Map<String, FileBody> fileUploads = ((MultiPartRequest) request).getFileUploads();
            for (Map.Entry<String, FileBody> fileEntry : fileUploads.entrySet()) {
                entityBuilder.addPart(fileEntry.getKey(), fileEntry.getValue());
            }

            // Every string part is sent as text/plain in UTF-8.
            ContentType textContentType = ContentType.create("text/plain", "UTF-8");

            Map<String, String> stringUploads = ((MultiPartRequest) request).getStringUploads();
            for (Map.Entry<String, String> stringEntry : stringUploads.entrySet()) {

                try {
                    entityBuilder.addPart(stringEntry.getKey(), new StringBody(stringEntry.getValue(), textContentType));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            entity = entityBuilder.build();
            postRequest.setEntity(entity);
        }
    }

}
