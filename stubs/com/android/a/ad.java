// Stand-in for the vendor framework's obfuscated Volley: VolleyLog under another name (b = d).
package com.android.a;

import com.android.volley.VolleyLog;

public class ad extends VolleyLog {
    public static void b(String format, Object... args) {
        d(format, args);
    }
}
