// Stand-in for the Tencent XG push SDK: the screen a notification click opens; no notifications
// arrive from the stand-in, so it only closes.
package com.tencent.android.tpush;

import android.app.Activity;
import android.os.Bundle;

public class XGPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
