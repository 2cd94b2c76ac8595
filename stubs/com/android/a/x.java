// Stand-in for the vendor framework's obfuscated Volley: Response.Listener under another name.
package com.android.a;

import com.android.volley.Response;

public interface x<T> extends Response.Listener<T> {
}
