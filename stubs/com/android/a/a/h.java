// Stand-in for the vendor framework's obfuscated Volley: HttpHeaderParser under another name (a = parseCharset / parseCacheHeaders).
package com.android.a.a;

import com.android.a.m;
import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class h extends HttpHeaderParser {
    public static String a(Map<String, String> headers) {
        return parseCharset(headers);
    }

    public static Cache.Entry a(m response) {
        return parseCacheHeaders(response);
    }
}
