package com.android.thinkive.framework.network.http;

import com.android.a.ac;
import com.android.a.w;
import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;

/**
 * Passes each error unchanged to the wrapped listener, which must not be null.
 */
public class JsonErrorResponseListener implements w
{

    private ResponseListener<JSONObject> mResponseListener;

    public JsonErrorResponseListener(ResponseListener<JSONObject> responseListener)
    {
        mResponseListener = responseListener;
    }

    @Override public void onErrorResponse(ac error)
    {
        mResponseListener.onErrorResponse(error);
    }
}
