/*
 * Adapts a Volley error callback to the framework's ResponseListener by passing each VolleyError
 * straight to its onErrorResponse. Paired with JsonResponseListener, one ResponseListener can
 * receive both outcomes of a request.
 */
package com.android.thinkive.framework.network.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;

public class JsonErrorResponseListener implements Response.ErrorListener
{

    private ResponseListener<JSONObject> mResponseListener;

    public JsonErrorResponseListener(ResponseListener<JSONObject> responseListener)
    {
        mResponseListener = responseListener;
    }

    @Override public void onErrorResponse(VolleyError error)
    {
        mResponseListener.onErrorResponse(error);
    }
}
