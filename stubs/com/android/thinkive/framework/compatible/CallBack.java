// Stand-in for the vendor mobile framework: callbacks run on the main thread by the TaskScheduler.
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.os.Bundle;

public class CallBack {
    public interface MessageCallBack {
        void handler(Context context, int what, Bundle data);
    }
}
