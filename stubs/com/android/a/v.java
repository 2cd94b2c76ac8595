// Stand-in for the vendor framework's obfuscated Volley: Response under another name (a = success / error); wraps Volley's Response.
package com.android.a;

import com.android.volley.Cache;
import com.android.volley.Response;

public class v<T> {
    final Response<T> response;

    private v(Response<T> response) {
        this.response = response;
    }

    public static <T> v<T> a(T result, Cache.Entry cacheEntry) {
        return new v<T>(Response.success(result, cacheEntry));
    }

    public static <T> v<T> a(ac error) {
        return new v<T>(Response.<T>error(error));
    }
}
