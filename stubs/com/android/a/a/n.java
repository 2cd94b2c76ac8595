// Stand-in for the vendor framework's obfuscated Volley: Volley (newRequestQueue) under another name.
package com.android.a.a;

import android.content.Context;

import com.android.a.s;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class n {
    public static s a(Context context, j stack) {
        s queue = new s(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(stack));
        queue.start();
        return queue;
    }
}
