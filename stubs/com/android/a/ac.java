// Stand-in for the vendor framework's obfuscated Volley: VolleyError under another name; hands on to com.android.volley.
package com.android.a;

import com.android.volley.VolleyError;

public class ac extends VolleyError {
    public ac(Throwable cause) {
        super(cause);
    }
}
