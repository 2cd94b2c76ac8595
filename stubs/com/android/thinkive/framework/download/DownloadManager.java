// Stand-in for the vendor mobile framework's download manager: no downloads run.
package com.android.thinkive.framework.download;

import android.content.Context;

public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance(Context context) {
        return instance;
    }

    public void shutdown() {
    }
}
