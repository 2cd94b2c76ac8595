// Stand-in for the vendor framework's obfuscated Volley: NetworkResponse under another name (b = data, c = headers).
package com.android.a;

import com.android.volley.NetworkResponse;

import java.util.Map;

public class m extends NetworkResponse {
    public final byte[] b;
    public final Map<String, String> c;

    public m(NetworkResponse response) {
        super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
        b = data;
        c = headers;
    }
}
