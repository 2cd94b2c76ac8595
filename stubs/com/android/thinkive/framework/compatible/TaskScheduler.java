// Stand-in for the vendor mobile framework's task scheduler: holds the main-thread handler that runs
// the callbacks.
package com.android.thinkive.framework.compatible;

import android.os.Handler;

public class TaskScheduler {
    private final Handler handler;

    public TaskScheduler(Handler handler) {
        this.handler = handler;
    }
}
