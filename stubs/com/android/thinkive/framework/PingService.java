// Stand-in for the vendor mobile framework's server-routing service: no server list to ping, so the
// configured addresses stay as they are.
package com.android.thinkive.framework;

import android.content.Context;

public class PingService {
    public PingService(Context context) {
    }

    public void routeServerAddress() {
        com.android.thinkive.framework.util.Log.d("PingService: no servers to route");
    }
}
