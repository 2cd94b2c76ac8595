package com.dorvolin.a1.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.stock.rador.model.request.update.UpdateInfo;

/**
 * Offers a newer build described by an UpdateInfo and downloads an apk through the system
 * DownloadManager (also used for the brokers' account-opening apps).
 */
public class UpdateChecker {

    private final Activity activity;
    private UpdateInfo updateInfo;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public UpdateChecker(Activity activity, UpdateInfo updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    /** Shows the update text with 立即升级 (download) and 稍后再说. */
    public void checkoutUpdate() {
        if (updateInfo == null || activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(updateInfo.getUpdateText())
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownLoad(updateInfo.getApkUrl());
                    }
                })
                .setNegativeButton("稍后再说", null)
                .show();
    }

    /** Queues the file at url in the DownloadManager; an empty url does nothing. */
    public long startDownLoad(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        String name = uri.getLastPathSegment();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                TextUtils.isEmpty(name) ? "update.apk" : name);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        return id;
    }
}
