package com.stock.rador.model.request;

import android.content.SharedPreferences;

import com.google.gson.JsonParser;
import com.gu360.Crypt;
import com.stock.rador.model.request.account.AccountProvider;
import com.stock.rador.model.request.cache.Strings;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * A request to the backend. getRequest() builds the HTTP call, handleResponse() reads the reply
 * (decrypting it first when useDecrypt() says so) and convertJsonStr() turns it into a T; a reply
 * that does not parse gives null. execute(NET) always asks the server; execute(BOTH) answers from
 * local() while isLocalValid(), else from the server. A POST is never answered from the default
 * local copy. A result from the server is passed to
 * store() and onGotData(). By default the local copy is the raw reply kept in the user
 * preferences for LOCAL_EXPIRY milliseconds.
 */
public abstract class BaseRequest<T> implements Request<T>, ResponseHandler<T> {

    /** How long the default local copy stays valid: five minutes. */
    public static final long LOCAL_EXPIRY = 5 * 60 * 1000L;

    protected JsonParser parser = new JsonParser();
    protected AccountProvider accountProvider;
    protected HttpClient httpClient;
    protected SharedPreferences preferences;

    /** The last reply read from the server, after decryption. */
    private String responseStr;

    public BaseRequest() {
        accountProvider = DefaultRequestFactory.getAccountProvider();
        httpClient = DefaultRequestFactory.getHttpClient();
        preferences = DefaultRequestFactory.getUserSharePreferences();
    }

    public abstract HttpUriRequest getRequest();

    protected abstract T convertJsonStr(String json) throws JSONException;

    @Override
    public T execute(Request.Origin origin) throws IOException {
        if (origin == Request.Origin.BOTH && isLocalValid()) {
            T data = local();
            if (data != null)
                return data;
        }
        T data = httpClient.execute(getRequest(), this);
        if (data != null)
            store(data);
        onGotData(data);
        return data;
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        int status = response.getStatusLine().getStatusCode();
        if (status < 200 || status >= 300)
            throw new IOException("HTTP " + status + " from " + getRequest().getURI());
        HttpEntity entity = response.getEntity();
        if (entity == null)
            throw new IOException("Failed to get response's entity");
        String body = EntityUtils.toString(entity, "UTF-8");
        if (useDecrypt()) {
            body = decrypt(body);
            if (body == null)
                return null;
        }
        responseStr = body;
        return parse(body);
    }

    private T parse(String body) {
        try {
            return convertJsonStr(body);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Plain JSON passes as it is; anything else is read as Crypt text. Null when it is neither. */
    private static String decrypt(String body) {
        String trimmed = body.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[") || trimmed.length() == 0)
            return body;
        try {
            return Crypt.decrypt(trimmed);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether the reply comes encrypted by Crypt. */
    public boolean useDecrypt() {
        return false;
    }

    /** Called with every result from the server, on the thread that ran execute(). */
    public void onGotData(T data) {
    }

    /** The preferences key of the local copy: method, URL and (repeatable) body of the request. */
    private String localKey() throws IOException {
        HttpUriRequest request = getRequest();
        String key = request.getMethod() + " " + request.getURI();
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            if (entity != null && entity.isRepeatable()) {
                // writeTo, as every entity (multipart too) writes its body; not all give getContent()
                java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
                entity.writeTo(body);
                key += " " + body;
            }
        }
        return "request_" + Strings.md5(key);
    }

    public void store(T data) {
        if (preferences == null || responseStr == null)
            return;
        try {
            String key = localKey();
            preferences.edit().putString(key, responseStr)
                    .putLong(key + "_time", System.currentTimeMillis()).apply();
        } catch (IOException e) {
            // no key, no local copy
        }
    }

    public boolean isLocalValid() {
        if (preferences == null || "POST".equals(getRequest().getMethod()))
            return false;
        try {
            String key = localKey();
            return preferences.contains(key)
                    && System.currentTimeMillis() - preferences.getLong(key + "_time", 0) < LOCAL_EXPIRY;
        } catch (IOException e) {
            return false;
        }
    }

    public T local() throws IOException {
        if (preferences == null)
            return null;
        String body = preferences.getString(localKey(), null);
        return body == null ? null : parse(body);
    }
}
