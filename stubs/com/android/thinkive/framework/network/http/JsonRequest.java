// Stand-in for the vendor mobile framework: a request with a JSON body (POST; GET without one) whose
// answer is parsed as a JSONObject; Volley's JsonObjectRequest does the work.
package com.android.thinkive.framework.network.http;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class JsonRequest extends JsonObjectRequest {
    public JsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }
}
