/*
 * Adapts Volley's success callback for JSON requests to the framework's ResponseListener by
 * forwarding each parsed JSONObject unchanged to its onResponse. The wrapped listener is fixed at
 * construction.
 */
package com.android.thinkive.framework.network.http;

import com.android.volley.Response;
import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;

public class JsonResponseListener implements Response.Listener<JSONObject>
{

    private ResponseListener<JSONObject> mResponseListener;

    public JsonResponseListener(ResponseListener<JSONObject> responseListener)
    {
        mResponseListener = responseListener;
    }

    @Override public void onResponse(JSONObject response)
    {
        mResponseListener.onResponse(response);
    }

}
