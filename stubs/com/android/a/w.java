// Stand-in for the vendor framework's obfuscated Volley: Response.ErrorListener under another name; Volley's errors are handed on as ac.
package com.android.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface w extends Response.ErrorListener {
    void onErrorResponse(ac error);

    @Override
    default void onErrorResponse(VolleyError error) {
        onErrorResponse(error instanceof ac ? (ac) error : new ac(error));
    }
}
