// Stand-in for the vendor framework's obfuscated Volley: RequestQueue under another name (a(request) = add, a(tag) = cancelAll).
package com.android.a;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

public class s extends RequestQueue {
    public s(Cache cache, Network network) {
        super(cache, network);
    }

    public <T> p<T> a(p<T> request) {
        add(request);
        return request;
    }

    public void a(Object tag) {
        cancelAll(tag);
    }
}
